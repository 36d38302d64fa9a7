package app.mobilebank.api;

import com.valvirix.mobilebank.rest.model.requests.AccountBatchRequestParams;
import com.valvirix.mobilebank.rest.model.requests.AccountLimitParam;
import com.valvirix.mobilebank.rest.model.requests.AccountPinRequestParams;
import com.valvirix.mobilebank.rest.model.requests.AccountRequestParams;
import com.valvirix.mobilebank.rest.model.requests.AccountStatementRequestParams;
import com.valvirix.mobilebank.rest.model.requests.ExtraAccInvoiceRequestParams;
import com.valvirix.mobilebank.rest.model.response.AccOpeningConfig;
import com.valvirix.mobilebank.rest.model.response.AccountIbanRespParams;
import com.valvirix.mobilebank.rest.model.response.DorbeLorRespParams;
import com.valvirix.mobilebank.rest.model.response.AccountLimitResponse;
import com.valvirix.mobilebank.rest.model.response.AccountOpeningResponse;
import com.valvirix.mobilebank.rest.model.response.AccountPinRespParams;
import com.valvirix.mobilebank.rest.model.response.AccountStatementRespParams;
import com.valvirix.mobilebank.rest.model.response.AccountSummaryRespParams;
import com.valvirix.mobilebank.rest.model.response.AccountTransferLimitRespParams;
import com.valvirix.mobilebank.rest.model.response.ExtraAccInvoiceRespParams;
import com.valvirix.mobilebank.rest.model.response.GeneralResponse;
import com.valvirix.mobilebank.rest.model.response.TashilatLimitResponse;
import com.valvirix.mobilebank.rest.model.response.TotalAccountBalanceRespParams;

import app.model.ChequeDetails;
import app.model.ExtendedChequeDetails;
import app.model.ServiceRequest;

import java.util.List;

import okhttp3.ResponseBody;

import qb.b_2;

import sb.a_2;
import sb.f_2;
import sb.o_2;
import sb.t_2;

/**
 * Account endpoints. Several methods share one path but differ in request or response type, so a
 * path change must be applied to each sibling listed below.
 */
public interface AccountApi {

    @o_2("/mbackend/rest/service/account/total/balance")
    b_2<GeneralResponse<List<TotalAccountBalanceRespParams>>> fetchTotalBalance(@a_2 AccountBatchRequestParams request);

    @o_2("/mbackend/rest/service/account/statement/full")
    b_2<GeneralResponse<List<DorbeLorRespParams>>> fetchFullStatement(@a_2 AccountRequestParams request);

    /**
     * Returns a raw ResponseBody rather than GeneralResponse, so the caller reads and closes the
     * body itself.
     */
    @f_2("/mbackend/rest/service/accountOpening/contract")
    b_2<ResponseBody> getAccountContract(@t_2("accType") String accType);

    /**
     * Same path as fetchStatement; only the request and response classes differ, so changing the
     * path here affects both.
     */
    @o_2("/mbackend/rest/service/account/statement/web")
    b_2<GeneralResponse<ExtraAccInvoiceRespParams>> fetchWebStatement(@a_2 ExtraAccInvoiceRequestParams request);

    /**
     * Takes ChequeDetails, while openAccountStep2 takes ExtendedChequeDetails on a separate path;
     * keep the two request types in step if either changes.
     */
    @o_2("/mbackend/rest/service/account/openingStep1")
    b_2<GeneralResponse<AccountOpeningResponse>> openAccountStep1(@a_2 ChequeDetails request);

    /**
     * All four values are passed as Strings, including totalCount, so any number must be converted
     * to text by the caller; the result is a raw ResponseBody.
     */
    @f_2("/mbackend/report/receipts")
    b_2<ResponseBody> fetchReceipts(@t_2("type") String type, @t_2("reportFormat") String reportFormat, @t_2("totalCount") String totalCount, @t_2("accountNo") String accountNo);

    @o_2("/mbackend/rest/service/account/limits")
    b_2<GeneralResponse<List<AccountTransferLimitRespParams>>> fetchLimits(@a_2 AccountRequestParams request);

    /**
     * Shares its path with fetchWebStatement; keep the two path strings identical unless they are
     * meant to split.
     */
    @o_2("/mbackend/rest/service/account/statement/web")
    b_2<GeneralResponse<AccountStatementRespParams>> fetchStatement(@a_2 AccountStatementRequestParams request);

    @o_2("/mbackend/rest/service/tashilat/limits")
    b_2<GeneralResponse<TashilatLimitResponse>> fetchTashilatLimits(@a_2 AccountLimitParam request);

    /**
     * Same request type as fetchLimits, but returns a list of AccountLimitResponse instead of
     * AccountTransferLimitRespParams.
     */
    @o_2("/mbackend/rest/service/account/limits/v2")
    b_2<GeneralResponse<List<AccountLimitResponse>>> fetchLimitsV2(@a_2 AccountRequestParams request);

    /**
     * Same path as fetchSummaryManual, which only adds the manual value; both must change
     * together.
     */
    @f_2("/mbackend/rest/service/account/summary")
    b_2<GeneralResponse<List<AccountSummaryRespParams>>> fetchSummary();

    /**
     * Differs from fetchSummary only by the extra manual string.
     */
    @f_2("/mbackend/rest/service/account/summary")
    b_2<GeneralResponse<List<AccountSummaryRespParams>>> fetchSummaryManual(@t_2("manual") String manual);

    @o_2("/mbackend/rest/service/account/changepin")
    b_2<GeneralResponse<AccountPinRespParams>> changeAccountPin(@a_2 AccountPinRequestParams request);

    @f_2("/mbackend/rest/service/accountOpening")
    b_2<GeneralResponse<AccOpeningConfig>> fetchOpeningConfig();

    /**
     * Uses the same request and response types as changeAccountPin on a separate path, so the two
     * calls cannot be told apart by type alone.
     */
    @o_2("/mbackend/rest/service/account/pin")
    b_2<GeneralResponse<AccountPinRespParams>> verifyPin(@a_2 AccountPinRequestParams request);

    @o_2("/mbackend/rest/service/account/openingStep2")
    b_2<GeneralResponse<AccountOpeningResponse>> openAccountStep2(@a_2 ExtendedChequeDetails request);

    /**
     * The same path string is used by CardApi.fetchCardIban with CardRequestParams, and it lies
     * under the public prefix rather than the service one used elsewhere here.
     */
    @o_2("/mbackend/rest/public/service/iban")
    b_2<GeneralResponse<AccountIbanRespParams>> fetchIban(@a_2 AccountRequestParams request);

    @o_2("/mbackend/rest/service/account/balance")
    b_2<GeneralResponse<AccountSummaryRespParams>> fetchBalance(@a_2 AccountRequestParams request);

    /**
     * Takes the generic ServiceRequest rather than either cheque details class used by the opening
     * steps.
     */
    @o_2("/mbackend/rest/service/account/openingResendOtp")
    b_2<GeneralResponse<AccountOpeningResponse>> resendOpeningOtp(@a_2 ServiceRequest request);
}
