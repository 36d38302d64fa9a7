/*
 * Drives the loan screens' server calls: calculator data, loan details and summaries, transaction
 * lists, payment limits, loan payments, the two-step interbank loan payment and the two-step loan
 * standing order. Every public method builds a service from ApiClient, creates one call and passes
 * it with a dedicated inner callback to the inherited executeRequest. The callbacks report results
 * only by posting EventBus events, each built by createEvent from a fixed name, an optional
 * request-side value and the response data. For the two-step flows the caller issues the first
 * method, waits for its event, then calls the confirming method; nothing here links the steps.
 */
package app.account;

import app.mobilebank.api.AccountApi;
import app.network.ApiClient;
import app.network.ResponseCallback;
import app.util.AppState;
import com.valvirix.mobilebank.rest.model.requests.AccountLimitParam;
import com.valvirix.mobilebank.rest.model.requests.InterbankLoanPaymentRequestParams;
import com.valvirix.mobilebank.rest.model.requests.LoanCalculatorRequestParams;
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
import com.valvirix.mobilebank.rest.model.response.TashilatLimitResponse;

import java.util.ArrayList;
import java.util.List;


import app.model.BalanceInfo;
import app.model.CodeValue;
import de.greenrobot.event.EventBus;
import retrofit2.Call;
import retrofit2.Response;

public class LoanService extends BaseController {

    private static LoanService instance;

    /**
     * Created on first use and shared by all callers afterwards; the instance keeps no per-request
     * state, since each request's data lives in its callback.
     */
    public static LoanService getInstance() {
        if (instance == null) {
            instance = new LoanService();
        }
        return instance;
    }

    /**
     * The param argument is not sent to the server, as loanCalculators takes no arguments; it only
     * reaches the callback, which hands it to the ResponseCallback constructor.
     */
    public void calculateLoan(LoanCalculatorRequestParams param) {
        app.mobilebank.api.LoanService service = ApiClient.getInstance().createService(app.mobilebank.api.LoanService.class);
        Call<GeneralResponse<List<LoanCalculatorRespParams>>> call = service.loanCalculators();
        executeRequest(call, new LoanCalculationCallback(param));
    }

    public void loadLoanDetails(LoanDetailsRequestParams params) {
        app.mobilebank.api.LoanService service = ApiClient.getInstance().createService(app.mobilebank.api.LoanService.class);
        Call<GeneralResponse<LoanDetailsRespParams>> call = service.loanDetails(params);
        executeRequest(call, new LoanDetailsCallback());
    }

    /**
     * Uses AccountApi rather than the loan API, and the callback keeps the request so the posted
     * aldaTo event pairs the limits with the request that asked for them.
     */
    public void loadPaymentLimit(AccountLimitParam param) {
        AccountApi service = ApiClient.getInstance().createService(AccountApi.class);
        Call<GeneralResponse<TashilatLimitResponse>> call = service.fetchTashilatLimits(param);
        executeRequest(call, new AldaToCallback(param));
    }

    public void loadLoanSummary() {
        app.mobilebank.api.LoanService service = ApiClient.getInstance().createService(app.mobilebank.api.LoanService.class);
        Call<GeneralResponse<List<LoanSummaryRespParams>>> call = service.loanSummary();
        executeRequest(call, new LoanSummaryCallback());
    }

    public void loadLoanTransactions(LoanTransactionRequestParams params) {
        app.mobilebank.api.LoanService service = ApiClient.getInstance().createService(app.mobilebank.api.LoanService.class);
        Call<GeneralResponse<List<LoanTransactionRespParams>>> call = service.loanTransactions(params);
        executeRequest(call, new LoanTransactionsCallback());
    }

    /**
     * First of two steps; the callback keeps params so the subscriber of the step-one event
     * receives both the request model and the server's converted reply.
     */
    public void startInterbankLoanPayment(InterbankLoanPaymentRequestParams params) {
        app.mobilebank.api.LoanService service = ApiClient.getInstance().createService(app.mobilebank.api.LoanService.class);
        Call<GeneralResponse<InterbankLoanPaymentRespParams>> call = service.interbankLoanPaymentStep1(params);
        executeRequest(call, new InterbankPaymentStepOneCallback(params));
    }

    /**
     * Second step; the caller must send the full request again, because nothing from step one is
     * kept in this class.
     */
    public void confirmInterbankLoanPayment(InterbankLoanPaymentRequestParams params) {
        app.mobilebank.api.LoanService service = ApiClient.getInstance().createService(app.mobilebank.api.LoanService.class);
        Call<GeneralResponse<InterbankLoanPaymentRespParams>> call = service.interbankLoanPaymentStep2(params);
        executeRequest(call, new InterbankPaymentStepTwoCallback(params));
    }

    public void payLoan(LoanPaymentRequestParams params) {
        app.mobilebank.api.LoanService service = ApiClient.getInstance().createService(app.mobilebank.api.LoanService.class);
        Call<GeneralResponse<LoanPaymentRespParams>> call = service.finalizeLoanPayment(params);
        executeRequest(call, new LoanPaymentCallback(params));
    }

    /**
     * Step one takes a StandingOrderLoanParam and replies with BalanceInfo, while step two takes a
     * different type, LoanStandingOrderRequestParam, and replies with CodeValue; the caller builds
     * the second request itself.
     */
    public void createLoanStandingOrder(StandingOrderLoanParam param) {
        app.mobilebank.api.LoanService service = ApiClient.getInstance().createService(app.mobilebank.api.LoanService.class);
        Call<GeneralResponse<BalanceInfo>> call = service.loanStandingOrderStep1(param);
        executeRequest(call, new LoanStandingOrderStepOneCallback(param));
    }

    public void confirmLoanStandingOrder(LoanStandingOrderRequestParam param) {
        app.mobilebank.api.LoanService service = ApiClient.getInstance().createService(app.mobilebank.api.LoanService.class);
        Call<GeneralResponse<CodeValue>> call = service.loanStandingOrderStep2(param);
        executeRequest(call, new LoanStandingOrderStepTwoCallback(param));
    }

    class LoanStandingOrderStepTwoCallback extends ResponseCallback<CodeValue> {

        /**
         * Kept so the posted event carries the request's model alongside the server's CodeValue.
         */
        LoanStandingOrderRequestParam request;

        public LoanStandingOrderStepTwoCallback(LoanStandingOrderRequestParam params) {
            super(params);
            this.request = params;
        }

        @Override
        public void handleErrorResponse(Call<GeneralResponse<CodeValue>> call, Response<GeneralResponse<CodeValue>> response) {

            // Unlike most callbacks here, the response data is posted as is without toModel, since
            // CodeValue is already a type from the app model package.
            EventBus.getDefault().post(AppState.getApiClient().createEvent("loanStandingOrderStepTwo", request.toModel(), response.body().getData()));
        }

    }

    class AldaToCallback extends ResponseCallback<TashilatLimitResponse> {

        /**
         * Posted unchanged as the request slot of the aldaTo event, so subscribers see exactly the
         * AccountLimitParam that was sent, next to the converted limits.
         */
        private final AccountLimitParam limitParam;

        public AldaToCallback(AccountLimitParam param) {
            super(param);
            this.limitParam = param;
        }

        @Override
        public void handleErrorResponse(Call<GeneralResponse<TashilatLimitResponse>> call, Response<GeneralResponse<TashilatLimitResponse>> response) {

            new ArrayList<>();
            EventBus.getDefault().post(AppState.getApiClient().createEvent("aldaTo", limitParam, response.body().getData().toModel()));
        }
    }

    class LoanStandingOrderStepOneCallback extends ResponseCallback<BalanceInfo> {

        StandingOrderLoanParam params;

        public LoanStandingOrderStepOneCallback(StandingOrderLoanParam param) {
            super(param);
            this.params = param;
        }

        @Override
        public void handleErrorResponse(Call<GeneralResponse<BalanceInfo>> call, Response<GeneralResponse<BalanceInfo>> response) {

            // BalanceInfo, like CodeValue, is posted without conversion, paired with the request's
            // model.
            EventBus.getDefault().post(AppState.getApiClient().createEvent("loanStandingOrderStepOne", params.toModel(), response.body().getData()));
        }

    }

    class LoanCalculationCallback extends ResponseCallback<List<LoanCalculatorRespParams>> {

        public LoanCalculationCallback(LoanCalculatorRequestParams params) {
            super(params);
        }

        @Override
        public void handleErrorResponse(Call<GeneralResponse<List<LoanCalculatorRespParams>>> call, Response<GeneralResponse<List<LoanCalculatorRespParams>>> response) {

            // Each calculator entry is converted with toModel in server order; a null or empty
            // list yields an empty list, and the event's request slot is null even though the
            // callback was built from the request.
            List models = new ArrayList<>();
            if (response.body().getData() != null && response.body().getData().size() > 0) {
                for (LoanCalculatorRespParams param : response.body().getData()) {
                    models.add(param.toModel());
                }
            }
            EventBus.getDefault().post(AppState.getApiClient().createEvent("loanCalculation", null, models));
        }
    }

    class InterbankPaymentStepTwoCallback extends ResponseCallback<InterbankLoanPaymentRespParams> {

        private final InterbankLoanPaymentRequestParams params;

        public InterbankPaymentStepTwoCallback(InterbankLoanPaymentRequestParams params) {
            super(params);
            this.params = params;
        }

        @Override
        public void handleErrorResponse(Call<GeneralResponse<InterbankLoanPaymentRespParams>> call, Response<GeneralResponse<InterbankLoanPaymentRespParams>> response) {

            // The interbank steps share one response type, so a subscriber can tell step-two
            // results from step-one results only by the event name.
            EventBus.getDefault().post(AppState.getApiClient().createEvent("interbankLoanPaymentStepTwo", params.toModel(), response.body().getData().toModel()));
        }

    }

    /**
     * Holds the step-one request so its model can be posted next to the converted reply under
     * interbankLoanPaymentStepOne.
     */
    class InterbankPaymentStepOneCallback extends ResponseCallback<InterbankLoanPaymentRespParams> {

        private final InterbankLoanPaymentRequestParams params;

        public InterbankPaymentStepOneCallback(InterbankLoanPaymentRequestParams params) {
            super(params);
            this.params = params;
        }

        @Override
        public void handleErrorResponse(Call<GeneralResponse<InterbankLoanPaymentRespParams>> call, Response<GeneralResponse<InterbankLoanPaymentRespParams>> response) {

            EventBus.getDefault().post(AppState.getApiClient().createEvent("interbankLoanPaymentStepOne", params.toModel(), response.body().getData().toModel()));
        }

    }

    class LoanPaymentCallback extends ResponseCallback<LoanPaymentRespParams> {

        private final LoanPaymentRequestParams params;

        public LoanPaymentCallback(LoanPaymentRequestParams params) {
            super(params);
            this.params = params;
        }

        @Override
        public void handleErrorResponse(Call<GeneralResponse<LoanPaymentRespParams>> call, Response<GeneralResponse<LoanPaymentRespParams>> response) {

            // The payment event pairs the request's model with the converted reply, so subscribers
            // receive what was paid together with the server's answer.
            EventBus.getDefault().post(AppState.getApiClient().createEvent("loanPayment", params.toModel(), response.body().getData().toModel()));
        }

    }

    class LoanDetailsCallback extends ResponseCallback<LoanDetailsRespParams> {

        @Override
        public void handleErrorResponse(Call<GeneralResponse<LoanDetailsRespParams>> call, Response<GeneralResponse<LoanDetailsRespParams>> response) {
            // No request is kept for details, so the request slot is null and subscribers get only
            // the converted details.
            EventBus.getDefault().post(AppState.getApiClient().createEvent("loanDetails", null, response.body().getData().toModel()));
        }

    }

    class LoanSummaryCallback extends ResponseCallback<List<LoanSummaryRespParams>> {

        @Override
        public void handleErrorResponse(Call<GeneralResponse<List<LoanSummaryRespParams>>> call, Response<GeneralResponse<List<LoanSummaryRespParams>>> response) {

            List models = new ArrayList<>();
            // Same conversion as the calculator list: null or empty data gives an empty list,
            // otherwise each entry is turned into a model in order.
            if (response.body().getData() != null && response.body().getData().size() > 0) {
                for (LoanSummaryRespParams param : response.body().getData()) {
                    models.add(param.toModel());
                }
            }

            EventBus.getDefault().post(AppState.getApiClient().createEvent("loanSummary", null, models));
        }
    }

    class LoanTransactionsCallback extends ResponseCallback<List<LoanTransactionRespParams>> {

        @Override
        public void handleErrorResponse(Call<GeneralResponse<List<LoanTransactionRespParams>>> call, Response<GeneralResponse<List<LoanTransactionRespParams>>> response) {

            List models = new ArrayList<>();
            // The event is named loanTransaction, singular, unlike the method; subscribers must
            // match this exact string.
            if (response.body().getData() != null && response.body().getData().size() > 0) {
                for (LoanTransactionRespParams param : response.body().getData()) {
                    models.add(param.toModel());
                }
            }

            EventBus.getDefault().post(AppState.getApiClient().createEvent("loanTransaction", null, models));
        }
    }
}
