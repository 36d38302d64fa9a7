/*
 * Covers the loan backend calls: the details and transactions of one loan, a summary and a
 * calculator list fetched by GET, and payments. An interbank payment runs as step 1 then step 2,
 * and both steps use the same request and response models. Setting up a loan standing order also
 * takes two steps, but each step has its own request model. The standing order calls read
 * app.model types, BalanceInfo and CodeValue, instead of RespParams classes.
 */
package app.mobilebank.api;

import com.valvirix.mobilebank.rest.model.requests.InterbankLoanPaymentRequestParams;
import com.valvirix.mobilebank.rest.model.requests.LoanDetailsRequestParams;
import com.valvirix.mobilebank.rest.model.requests.LoanPaymentRequestParams;
import com.valvirix.mobilebank.rest.model.requests.LoanStandingOrderRequestParam;
import com.valvirix.mobilebank.rest.model.requests.LoanTransactionRequestParams;
import com.valvirix.mobilebank.rest.model.requests.StandingOrderLoanParam;
import com.valvirix.mobilebank.rest.model.response.GeneralResponse;
import com.valvirix.mobilebank.rest.model.response.InterbankLoanPaymentRespParams;
import com.valvirix.mobilebank.rest.model.response.LoanCalculatorRespParams;
import com.valvirix.mobilebank.rest.model.response.LoanDetailsRespParams;
import com.valvirix.mobilebank.rest.model.response.LoanPaymentRespParams;
import com.valvirix.mobilebank.rest.model.response.LoanSummaryRespParams;
import com.valvirix.mobilebank.rest.model.response.LoanTransactionRespParams;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

import app.model.BalanceInfo;
import app.model.CodeValue;

public interface LoanService {

    @POST("/mbackend/rest/service/loan/info")
    Call<GeneralResponse<LoanDetailsRespParams>> loanDetails(@Body LoanDetailsRequestParams params);

    @POST("/mbackend/rest/service/loan/transaction")
    Call<GeneralResponse<List<LoanTransactionRespParams>>> loanTransactions(@Body LoanTransactionRequestParams params);

    /**
     * Both paya steps post InterbankLoanPaymentRequestParams, so the same object type can be
     * filled further and sent to step 2. The caller keeps the step order.
     */
    @POST("/mbackend/rest/service/loan/paya/step1")
    Call<GeneralResponse<InterbankLoanPaymentRespParams>> interbankLoanPaymentStep1(
            @Body InterbankLoanPaymentRequestParams params);

    @POST("/mbackend/rest/service/loan/paya/step2")
    Call<GeneralResponse<InterbankLoanPaymentRespParams>> interbankLoanPaymentStep2(
            @Body InterbankLoanPaymentRequestParams params);

    /**
     * Posts LoanPaymentRequestParams to the pay/final path and reads LoanPaymentRespParams; it
     * uses none of the paya models.
     */
    @POST("/mbackend/rest/service/loan/pay/final")
    Call<GeneralResponse<LoanPaymentRespParams>> finalizeLoanPayment(@Body LoanPaymentRequestParams params);

    @GET("/mbackend/rest/service/loan/summary")
    Call<GeneralResponse<List<LoanSummaryRespParams>>> loanSummary();

    @GET("/mbackend/rest/service/loans")
    Call<GeneralResponse<List<LoanCalculatorRespParams>>> loanCalculators();

    /**
     * These two paths start with a capital Loan, unlike the other loan paths. Retrofit sends a
     * path exactly as written, so the case must be kept.
     */
    @POST("/mbackend/rest/service/Loan/standingOrderLoanStep1")
    Call<GeneralResponse<BalanceInfo>> loanStandingOrderStep1(@Body StandingOrderLoanParam request);

    @POST("/mbackend/rest/service/Loan/standingOrderLoanStep2")
    Call<GeneralResponse<CodeValue>> loanStandingOrderStep2(@Body LoanStandingOrderRequestParam request);
}
