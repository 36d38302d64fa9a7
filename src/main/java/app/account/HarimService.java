/*
 * Sends card OTP and related requests through the Retrofit OtpService interface: Harim OTP
 * requests, disabling financial services, an exchange call, and sending or resending an SMS OTP.
 * requestHarimService picks the public or the regular card OTP endpoint from the command code, and
 * both paths share HarimCallback. Callbacks that post events build them with
 * AppState.getApiClient().createEvent from the request model and, where read, the converted reply
 * data. HarimCallback also overrides onResponse and onFailure to post a "harimTimer" event
 * whenever the call fails or the reply is not a success with status "0".
 */
package app.account;

import app.mobilebank.api.OtpService;
import app.network.ApiClient;
import app.network.ResponseCallback;
import app.util.AppState;
import com.valvirix.mobilebank.model.enums.HarimOtpService;
import com.valvirix.mobilebank.rest.model.requests.DisableFinancialServicesRequestParams;
import com.valvirix.mobilebank.rest.model.requests.ExchangeRequestParams;
import com.valvirix.mobilebank.rest.model.requests.HarimServiceRequestParams;
import com.valvirix.mobilebank.rest.model.requests.ResendSMSOtpRequestParams;
import com.valvirix.mobilebank.rest.model.requests.SMSOtpRequestParams;
import com.valvirix.mobilebank.rest.model.response.ExchangeRespParams;
import com.valvirix.mobilebank.rest.model.response.GeneralResponse;
import com.valvirix.mobilebank.rest.model.response.HarimRespParams;
import de.greenrobot.event.EventBus;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;



public class HarimService extends BaseController {
    /**
     * Lazily created single instance; the only field of the class.
     */
    private static HarimService instance;

    public static HarimService getInstance() {
        if (instance == null) {
            instance = new HarimService();
        }
        return instance;
    }

    /**
     * Both branches build the same HarimCallback; only the endpoint differs. The command code is
     * compared without regard to case against transaction type 1 of the register and
     * forget-passcode OTP types.
     */
    public void requestHarimService(HarimServiceRequestParams params) {
        OtpService service = ApiClient.getInstance().createService(OtpService.class);
        Call<GeneralResponse<HarimRespParams>> call;
        HarimCallback callback;

        // Registration and passcode recovery use the public OTP endpoint
        if (params.getCommandCode().equalsIgnoreCase(HarimOtpService.HARIM_OTP_REGISTER.getTransactionType1()) ||
                params.getCommandCode().equalsIgnoreCase(HarimOtpService.HARIM_OTP_FORGETPASSCODE.getTransactionType1())) {
            call = service.publicCardOtp(params);
            callback = new HarimCallback(params);
        } else {
            call = service.cardOtpRequest(params);
            callback = new HarimCallback(params);
        }

        executeRequest(call, callback);
    }

    public void disableFinancialServices(DisableFinancialServicesRequestParams params) {
        final OtpService harimService = ApiClient.getInstance().createService(OtpService.class);
        executeRequest(
                harimService.disableFinancialServices(params),
                new DisableFinancialServicesCallback(params));
    }

    /**
     * The reply is posted under "getPaymentRequestEncryptionKeys", with the request model and the
     * reply converted by toExchange.
     */
    public void requestExchange(ExchangeRequestParams params) {
        final OtpService harimService = ApiClient.getInstance().createService(OtpService.class);
        executeRequest(
                harimService.exchange(params),
                new ExchangeCallback(params));
    }

    public void sendSmsOtp(SMSOtpRequestParams params) {
        final OtpService harimService = ApiClient.getInstance().createService(OtpService.class);
        // Sends an SMS OTP request; the reply type is okhttp's raw ResponseBody wrapped in
        // GeneralResponse, so no model conversion is set up for it.
        executeRequest(harimService.requestSmsOtp(params), new SmsOtpCallback(params));
    }

    public void resendSmsOtp(ResendSMSOtpRequestParams params) {
        final OtpService harimService = ApiClient.getInstance().createService(OtpService.class);
        executeRequest(harimService.resendSmsOtp(params), new ResendSmsOtpCallback(params));
    }

    class ResendSmsOtpCallback extends ResponseCallback<ResponseBody> {
        public ResendSmsOtpCallback(ResendSMSOtpRequestParams params) {
            super();
        }

        @Override
        public void handleErrorResponse(Call<GeneralResponse<ResponseBody>> call, Response<GeneralResponse<ResponseBody>> error) {

        }
    }

    class SmsOtpCallback extends ResponseCallback<ResponseBody> {
        public SmsOtpCallback(SMSOtpRequestParams params) {
            super();
        }

        @Override
        public void handleErrorResponse(Call<GeneralResponse<ResponseBody>> call, Response<GeneralResponse<ResponseBody>> error) {

        }
    }

    class ExchangeCallback extends ResponseCallback<ExchangeRespParams> {
        private final ExchangeRequestParams request;

        public ExchangeCallback(ExchangeRequestParams params) {
            super(params);
            request = params;
        }

        @Override
        public void handleErrorResponse(Call<GeneralResponse<ExchangeRespParams>> call, Response<GeneralResponse<ExchangeRespParams>> error) {
            EventBus.getDefault().post(AppState.getApiClient().createEvent("getPaymentRequestEncryptionKeys", request.toModel(),
                    error.body().getData().toExchange()));
        }
    }

    class HarimCallback extends ResponseCallback<HarimRespParams> {

        /**
         * Kept so handleErrorResponse can post the request model next to the converted reply under
         * "harimServices".
         */
        private final HarimServiceRequestParams request;

        public HarimCallback(HarimServiceRequestParams params) {
            super(params);
            request = params;
        }

        @Override
        public void onResponse(Call<GeneralResponse<HarimRespParams>> call, Response<GeneralResponse<HarimRespParams>> response) {
            // The parent's handling runs first; the timer event below is an extra post on top of
            // it.
            super.onResponse(call, response);
            // Example: HTTP 200 with status "0" posts nothing extra; HTTP 200 with any other
            // status, or any unsuccessful HTTP code, posts "harimTimer". Because the check
            // short-circuits, body() is only read when isSuccessful is true, since Retrofit gives
            // a null body for unsuccessful replies.
            if (!response.isSuccessful() || !response.body().getStatus().equals("0")) {
                EventBus.getDefault().post(AppState.getApiClient().createEvent("harimTimer", null, null));
            }
        }

        @Override
        public void onFailure(Call<GeneralResponse<HarimRespParams>> call, Throwable t) {
            // Network or conversion failures arrive here instead of onResponse, so "harimTimer" is
            // posted on this path too, after the parent's handling.
            super.onFailure(call, t);
            EventBus.getDefault().post(AppState.getApiClient().createEvent("harimTimer", null, null));
        }

        @Override
        public void handleErrorResponse(Call<GeneralResponse<HarimRespParams>> call, Response<GeneralResponse<HarimRespParams>> error) {
            EventBus.getDefault().post(AppState.getApiClient().createEvent("harimServices", request.toModel(),
                    error.body().getData().toModel()));
        }
    }

    class DisableFinancialServicesCallback extends ResponseCallback<ResponseBody> {

        private final DisableFinancialServicesRequestParams request;

        public DisableFinancialServicesCallback(DisableFinancialServicesRequestParams params) {
            super(params);
            request = params;
        }

        @Override
        public void handleErrorResponse(Call<GeneralResponse<ResponseBody>> call, Response<GeneralResponse<ResponseBody>> error) {
            // Posts the request model with a null payload; the reply body is not read.
            EventBus.getDefault().post(AppState.getApiClient().createEvent("disableFinancialServices", request.toModel(),
                    null));
        }
    }
}
