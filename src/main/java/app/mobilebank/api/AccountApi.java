/*
 * Declares the account endpoints of the mobile banking backend as a Retrofit service interface.
 * Retrofit builds the implementation, and each method returns an unexecuted Call that is sent only
 * on execute or enqueue and can run once unless cloned. Typed replies arrive wrapped in
 * GeneralResponse and are decoded by the converter the Retrofit instance was built with, while
 * getAccountContract and fetchReceipts return the raw ResponseBody instead. The interface holds no
 * state, and account opening is split into step 1, an OTP resend and step 2, with any order
 * between them left to callers.
 */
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
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;



public interface AccountApi {

    @POST("/mbackend/rest/service/account/total/balance")
    Call<GeneralResponse<List<TotalAccountBalanceRespParams>>> fetchTotalBalance(@Body AccountBatchRequestParams request);

    @POST("/mbackend/rest/service/account/statement/full")
    Call<GeneralResponse<List<DorbeLorRespParams>>> fetchFullStatement(@Body AccountRequestParams request);

    /**
     * Returns the raw body rather than a GeneralResponse, so the caller reads the bytes itself and
     * must close the ResponseBody. A null accType drops the query parameter from the URL.
     */
    @GET("/mbackend/rest/service/accountOpening/contract")
    Call<ResponseBody> getAccountContract(@Query("accType") String accType);

    /**
     * Shares its path with fetchStatement and differs only in the request and response classes.
     * The converter serializes whichever body class is passed and decodes the reply as
     * ExtraAccInvoiceRespParams.
     */
    @POST("/mbackend/rest/service/account/statement/web")
    Call<GeneralResponse<ExtraAccInvoiceRespParams>> fetchWebStatement(@Body ExtraAccInvoiceRequestParams request);

    @POST("/mbackend/rest/service/account/openingStep1")
    Call<GeneralResponse<AccountOpeningResponse>> openAccountStep1(@Body ChequeDetails request);

    /**
     * All four values travel as string query parameters, so a count of 20 is passed as "20". Any
     * null argument is left out of the URL, and the raw ResponseBody must be closed by the caller.
     */
    @GET("/mbackend/report/receipts")
    Call<ResponseBody> fetchReceipts(@Query("type") String type, @Query("reportFormat") String reportFormat, @Query("totalCount") String totalCount, @Query("accountNo") String accountNo);

    @POST("/mbackend/rest/service/account/limits")
    Call<GeneralResponse<List<AccountTransferLimitRespParams>>> fetchLimits(@Body AccountRequestParams request);

    @POST("/mbackend/rest/service/account/statement/web")
    Call<GeneralResponse<AccountStatementRespParams>> fetchStatement(@Body AccountStatementRequestParams request);

    @POST("/mbackend/rest/service/tashilat/limits")
    Call<GeneralResponse<TashilatLimitResponse>> fetchTashilatLimits(@Body AccountLimitParam request);

    @POST("/mbackend/rest/service/account/limits/v2")
    Call<GeneralResponse<List<AccountLimitResponse>>> fetchLimitsV2(@Body AccountRequestParams request);

    @GET("/mbackend/rest/service/account/summary")
    Call<GeneralResponse<List<AccountSummaryRespParams>>> fetchSummary();

    /**
     * With manual set to null, Retrofit omits the query parameter and the request matches
     * fetchSummary. Any non-null value is appended as manual=value.
     */
    @GET("/mbackend/rest/service/account/summary")
    Call<GeneralResponse<List<AccountSummaryRespParams>>> fetchSummaryManual(@Query("manual") String manual);

    @POST("/mbackend/rest/service/account/changepin")
    Call<GeneralResponse<AccountPinRespParams>> changeAccountPin(@Body AccountPinRequestParams request);

    @GET("/mbackend/rest/service/accountOpening")
    Call<GeneralResponse<AccOpeningConfig>> fetchOpeningConfig();

    @POST("/mbackend/rest/service/account/pin")
    Call<GeneralResponse<AccountPinRespParams>> verifyPin(@Body AccountPinRequestParams request);

    @POST("/mbackend/rest/service/account/openingStep2")
    Call<GeneralResponse<AccountOpeningResponse>> openAccountStep2(@Body ExtendedChequeDetails request);

    /**
     * Posts to the same path as CardApi.fetchCardIban, here with an AccountRequestParams body.
     */
    @POST("/mbackend/rest/public/service/iban")
    Call<GeneralResponse<AccountIbanRespParams>> fetchIban(@Body AccountRequestParams request);

    @POST("/mbackend/rest/service/account/balance")
    Call<GeneralResponse<AccountSummaryRespParams>> fetchBalance(@Body AccountRequestParams request);

    /**
     * Takes a generic ServiceRequest rather than the cheque detail classes of the two opening
     * steps, yet decodes the same AccountOpeningResponse type.
     */
    @POST("/mbackend/rest/service/account/openingResendOtp")
    Call<GeneralResponse<AccountOpeningResponse>> resendOpeningOtp(@Body ServiceRequest request);
}
