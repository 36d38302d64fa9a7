/*
 * Sends the app's sign-in and account requests to UserAuthApi and reports every outcome on the
 * default EventBus. It covers login, registration, password and login-name changes,
 * forgotten-credential recovery, logout, version info, news and captcha images. Each public method
 * builds a UserAuthApi service through ApiClient, creates one Retrofit call and hands it, with a
 * matching callback object, to the inherited executeRequest. All public methods return void, so
 * screens see results only by subscribing to the bus, mostly as events built by
 * AppState.getApiClient().createEvent under a string key. Multi-step flows are separate methods
 * with one request each, and the only state kept between steps is the params held by each
 * callback.
 */
package app.account;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.rest.model.requests.ChangeLoginNameRequestParams;
import com.valvirix.mobilebank.rest.model.requests.ForgetUserPassRequestParams;
import com.valvirix.mobilebank.rest.model.requests.NewsRequestParams;
import com.valvirix.mobilebank.rest.model.requests.PasswordRequestParams;
import com.valvirix.mobilebank.rest.model.requests.RegisterRequestParams;
import com.valvirix.mobilebank.rest.model.response.ForgetUserPassRespParams;
import com.valvirix.mobilebank.rest.model.response.GeneralResponse;
import com.valvirix.mobilebank.rest.model.response.LoginFinalStepRespParams;
import com.valvirix.mobilebank.rest.model.response.NewsRespParams;
import com.valvirix.mobilebank.rest.model.response.RegisterConfirmRespParams;
import com.valvirix.mobilebank.rest.model.response.VersionInfoRespParams;

import app.mobilebank.api.UserAuthApi;
import app.network.ApiClient;
import app.network.ResponseCallback;
import app.config.AppConfig;
import app.service.PinValidator;
import app.util.AppState;
import app.util.PrefsStore;
import app.model.PaymentInfo;
import app.model.TransferDetails;

import app.error2.ServiceException;

import event.AuthErrorEvent;
import events.ExitEvent;
import event.InvalidStateEvent;
import events.LoginFailedEvent;
import app.events.LoginFailedGenericEvent;
import app.events.LogoutEvent;
import app.events.MaxLoginExceededEvent;
import event.NetworkErrorEvent;
import app.events.ErrorEvent3;
import events.SessionExpiredEvent;
import event.TimeoutEvent;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import de.greenrobot.event.EventBus;

/**
 * Shared controller whose request methods all go through BaseController.executeRequest, except
 * that the two raw callback families below (login and captcha) implement Retrofit's Callback
 * directly instead of ResponseCallback.
 */
public class AuthManager extends BaseController {
    /**
     * Null until the first getInstance call, then holds the one instance that getInstance hands
     * out.
     */
    private static AuthManager instance;

    /**
     * Lazily creates the instance on the first call and returns that same object on every later
     * call, so callers share one controller.
     */
    public static AuthManager getInstance() {
        if (instance == null) {
            instance = new AuthManager();
        }
        return instance;
    }

    /**
     * Requests version info. VersionInfo turns the response data into a model and posts it under
     * the key "versionInfo".
     */
    public void getVersionInfo() {
        UserAuthApi api =
                ApiClient.getInstance().createService(UserAuthApi.class);
        Call<GeneralResponse<VersionInfoRespParams>> call =
                api.fetchVersionInfo();
        executeRequest(call, new VersionInfo());
    }

    /**
     * Callback for getVersionInfo. It posts null as the second createEvent argument and the
     * converted response data as the third.
     */
    class VersionInfo extends
            ResponseCallback<VersionInfoRespParams> {

        @Override
        public void handleErrorResponse(Call<GeneralResponse<VersionInfoRespParams>> call, Response<GeneralResponse<VersionInfoRespParams>> response) {
            // response.body().getData().toModel() is called without checks, so this path expects a
            // body that carries data.
            EventBus.getDefault()
                    .post(AppState.getApiClient().createEvent("versionInfo", null, response.body().getData().toModel()));
        }
    }

    /**
     * First of the two login-name change requests. Both steps take the same
     * ChangeLoginNameRequestParams type but use different endpoints and post under different event
     * keys, so a subscriber can tell them apart.
     */
    public void changeLoginNameStepOne(
            ChangeLoginNameRequestParams params
    ) {
        UserAuthApi api = ApiClient.getInstance()
                                   .createService(UserAuthApi.class);

        Call<GeneralResponse<ResponseBody>> call =
                api.changeLoginNameStep1(params);
        executeRequest(call, new ChangeLoginNameStepOne());
    }

    /**
     * Second login-name change request. Nothing from step one is kept here, so the caller must
     * pass in everything the second endpoint needs.
     */
    public void changeLoginNameStepTwo(
            ChangeLoginNameRequestParams params
    ) {
        UserAuthApi api = ApiClient.getInstance()
                                   .createService(UserAuthApi.class);

        Call<GeneralResponse<ResponseBody>> call =
                api.changeLoginNameStep2(params);
        executeRequest(call, new ChangeLoginNameStepTwo());
    }


    /**
     * Posts the raw ResponseBody data from step two under "changeLoginNameStepTwo", with no model
     * conversion.
     */
    class ChangeLoginNameStepTwo extends
            ResponseCallback<ResponseBody> {

        @Override
        public void handleErrorResponse(Call<GeneralResponse<ResponseBody>> call, Response<GeneralResponse<ResponseBody>> response) {
            EventBus.getDefault()
                    .post(AppState.getApiClient()
                                  .createEvent("changeLoginNameStepTwo",
                                               null,
                                               response.body()
                                                       .getData()));
        }
    }

    /**
     * Posts the raw ResponseBody data from step one under "changeLoginNameStepOne", with no model
     * conversion.
     */
    class ChangeLoginNameStepOne extends
            ResponseCallback<ResponseBody> {

        @Override
        public void handleErrorResponse(Call<GeneralResponse<ResponseBody>> call, Response<GeneralResponse<ResponseBody>> response) {
            EventBus.getDefault()
                    .post(AppState.getApiClient()
                                  .createEvent("changeLoginNameStepOne",
                                               null,
                                               response.body()
                                                       .getData()));
        }
    }

    /**
     * Sends a password change. The ChangePassword callback posts only an event key, with no
     * payload.
     */
    public void changePassword(PasswordRequestParams params) {
        UserAuthApi api =
                ApiClient.getInstance().createService(UserAuthApi.class);
        Call<GeneralResponse<ResponseBody>> call =
                api.changePassword(params);
        executeRequest(call, new ChangePassword());
    }

    /**
     * Starts forgotten-credential recovery. isRememberMe is not sent to the server; the callback
     * keeps it and copies it onto the posted model.
     */
    public void forgetUserNameStepOne(ForgetUserPassRequestParams params, boolean isRememberMe) {
        UserAuthApi api = ApiClient.getInstance()
                                   .createService(UserAuthApi.class);

        Call<GeneralResponse<ResponseBody>> call =
                api.startPasswordReset(params);
        executeRequest(call, new ForgetUserNameStepOne(params, isRememberMe));
    }

    /**
     * Third recovery step, which uses the confirmPasswordResetBsi endpoint; its callback posts the
     * converted response data.
     */
    public void forgetUserNameStepThree(
            ForgetUserPassRequestParams params) {
        UserAuthApi api =
                ApiClient.getInstance().createService(UserAuthApi.class);

        Call<GeneralResponse<ForgetUserPassRespParams>> call =
                api.confirmPasswordResetBsi(params);
        executeRequest(call, new ForgetUserNameStepThree());
    }

    /**
     * Second recovery step. The endpoint and the callback are chosen together from
     * AppConfig.useForgetPasswordV1(), and the two choices post different event keys and payloads.
     */
    public void forgetUserNameStepTwo(
            ForgetUserPassRequestParams params) {
        UserAuthApi api =
                ApiClient.getInstance().createService(UserAuthApi.class);

        // If the flag is false, the call goes to confirmPasswordReset and posts
        // "forgetUserNamePasswordStepTwo". If it is true, the call goes to resetPasswordStep2Bsi
        // and posts "forgetUserNamePasswordStepTwoV1" together with the request params.
        if(!AppConfig.useForgetPasswordV1()){
            Call<GeneralResponse<ForgetUserPassRespParams>> call =
                    api.confirmPasswordReset(params);
            executeRequest(call, new ForgetUserNameStepTwo());
        }else{
            Call<GeneralResponse<ForgetUserPassRespParams>> call =
                    api.resetPasswordStep2Bsi(params);
            executeRequest(call, new ForgetUserNameStepTwoV1(params));
        }
    }

    /**
     * All six captcha getters use the same fetchCaptcha endpoint. Only the callback class differs,
     * and that class picks the event key the image bytes are posted under.
     */
    public void getAccountOpeningCaptcha() {
        UserAuthApi api = ApiClient.getInstance()
                                   .createService(UserAuthApi.class);
        Call<ResponseBody> call = api.fetchCaptcha();
        executeRequest(call, new AccountOpeningCaptcha());
    }

    /**
     * Captcha for the card PIN flow; the image is posted under "setOrChangeCardPin2GetCaptcha".
     */
    public void getSetOrChangeCardPin2Captcha() {
        UserAuthApi api = ApiClient.getInstance()
                                   .createService(UserAuthApi.class);
        Call<ResponseBody> call = api.fetchCaptcha();
        executeRequest(call, new SetOrChangeCardPin2Captcha());
    }

    /**
     * Captcha for credential recovery; the image is posted under
     * "forgetUserNamePasswordGetCaptcha".
     */
    public void getForgetUserNameCaptcha() {
        UserAuthApi api = ApiClient.getInstance()
                .createService(UserAuthApi.class);
        Call<ResponseBody> call = api.fetchCaptcha();
        executeRequest(call, new ForgetUserNameCaptcha());
    }

    /**
     * Captcha for gift-card inquiry; the image is posted under "giftCardInquiryGetCaptcha".
     */
    public void getGiftCardInquiryCaptcha() {
        UserAuthApi api = ApiClient.getInstance()
                .createService(UserAuthApi.class);
        Call<ResponseBody> call = api.fetchCaptcha();
        executeRequest(call, new GiftCardInquiryCaptcha());
    }

    /**
     * Captcha for gift-card issuance; the image is posted under "giftCardIssuanceGetCaptcha".
     */
    public void getGiftCardIssuanceCaptcha() {
        UserAuthApi api = ApiClient.getInstance()
                .createService(UserAuthApi.class);
        Call<ResponseBody> call = api.fetchCaptcha();
        executeRequest(call, new GiftCardIssuanceCaptcha());
    }

    /**
     * Fetches the news list. The News callback converts each item to a model and always posts a
     * list, which may be empty.
     */
    public void getNews(NewsRequestParams params) {
        UserAuthApi api = ApiClient.getInstance()
                .createService(UserAuthApi.class);
        Call<GeneralResponse<List<NewsRespParams>>> call = api.fetchNews(params);
        executeRequest(call, new News());
    }

    /**
     * Captcha for registration; the image is posted under "registerGetCaptcha".
     */
    public void getRegisterCaptcha() {
        UserAuthApi api = ApiClient.getInstance()
                                   .createService(UserAuthApi.class);
        Call<ResponseBody> call = api.fetchCaptcha();
        executeRequest(call, new RegisterCaptcha());
    }

    /**
     * Confirms login. LoginConfirm posts the request params as a model together with the converted
     * response data.
     */
    public void loginConfirm(RegisterRequestParams params) {
        UserAuthApi api = ApiClient.getInstance()
                                   .createService(UserAuthApi.class);
        Call<GeneralResponse<RegisterConfirmRespParams>> call =
                api.confirmLogin(params);
        executeRequest(call, new LoginConfirm(params));
    }

    public void loginRegister(RegisterRequestParams params) {
        UserAuthApi api = ApiClient.getInstance()
                                   .createService(UserAuthApi.class);
        // Workaround for having empty device info in emulator
        if (params.getDeviceInfo().isEmpty() && Build.PRODUCT.contains("sdk")) {
            // This changes the caller's params object itself. The same object is passed to
            // LoginRegister, so the model posted afterwards also shows "-" as its device info.
            params.setDeviceInfo("-");
        }
        Call<GeneralResponse<ResponseBody>> call =
                api.registerLogin(params);
        executeRequest(call, new LoginRegister(params));
    }

    /**
     * Password login. The call returns a raw ResponseBody rather than a GeneralResponse, so
     * LoginCallback reads the JSON and maps the codes itself. The user name is kept only to be
     * echoed in the success event.
     */
    public void loginStepOne(String userName, String password) {
        UserAuthApi api = ApiClient.getInstance()
                                   .createService(UserAuthApi.class);
        Call<ResponseBody> call =
                api.loginWithPassword(userName, password);
        executeRequest(call, new LoginCallback(userName));
    }

    /**
     * Final login step using an SMS PIN. It goes through ResponseCallback like the other typed
     * calls and posts the response data under "loginFinalStep".
     */
    public void loginFinalStep(String userName, String password) {
        UserAuthApi api = ApiClient.getInstance()
                .createService(UserAuthApi.class);

        Call<GeneralResponse<LoginFinalStepRespParams>> call = api.loginWithSmsPin(userName, password);
        executeRequest(call, new LoginFinalStep());
    }

    /**
     * Posts the LoginFinalStepRespParams data unconverted as the third createEvent argument.
     */
    class LoginFinalStep extends ResponseCallback<LoginFinalStepRespParams> {

        @Override
        public void handleErrorResponse(Call<GeneralResponse<LoginFinalStepRespParams>> call, Response<GeneralResponse<LoginFinalStepRespParams>> response) {
            EventBus.getDefault().post(AppState.getApiClient().createEvent("loginFinalStep", null, response.body().getData()));
        }
    }

    /**
     * Calls the loginStepOne endpoint with the same LoginCallback type. A success here therefore
     * posts the same "loginStepOne" event that loginStepOne does.
     */
    public void loginStepTwo(String userName, String password) {
        UserAuthApi api = ApiClient.getInstance()
                                   .createService(UserAuthApi.class);
        Call<ResponseBody> call = api.loginStepOne(userName, password);
        executeRequest(call, new LoginCallback(userName));
    }

    /**
     * Ends the session on the server. The Logout callback posts a plain LogoutEvent instead of a
     * createEvent event.
     */
    public void logout() {
        UserAuthApi api = ApiClient.getInstance()
                                   .createService(UserAuthApi.class);
        Call<GeneralResponse<ResponseBody>> call = api.logout();
        executeRequest(call, new Logout());
    }

    /**
     * Pre-finalizes registration. isSelected is not sent; Register stores it and sets it on the
     * posted model.
     */
    public void register(RegisterRequestParams params, boolean isSelected) {
        UserAuthApi api = ApiClient.getInstance()
                                   .createService(UserAuthApi.class);
        Call<GeneralResponse<ResponseBody>> call =
                api.preFinalizeRegistration(params);
        executeRequest(call, new Register(params, isSelected));
    }

    /**
     * Confirms registration. RegisterConfirm posts only the request params as a model.
     */
    public void registerConfirm(RegisterRequestParams params) {
        UserAuthApi api = ApiClient.getInstance()
                                   .createService(UserAuthApi.class);
        Call<GeneralResponse<ResponseBody>> call =
                api.confirmRegistration(params);
        executeRequest(call, new RegisterConfirm(params));
    }

    /**
     * Finalizes registration. RegisterFinalize posts the request model together with the converted
     * RegisterConfirmRespParams.
     */
    public void registerFinalize(RegisterRequestParams params) {
        UserAuthApi api = ApiClient.getInstance()
                                   .createService(UserAuthApi.class);
        Call<GeneralResponse<RegisterConfirmRespParams>> call =
                api.finalizeRegistration(params);
        executeRequest(call, new RegisterFinalize(params));
    }

    /**
     * Handles the raw login response. It turns HTTP status, content type, respCode and resultCode
     * into exactly one bus event, or into none when a JSON 200 has no respCode.
     */
    class LoginCallback implements Callback<ResponseBody> {

        /**
         * Set once in the constructor and used only in the success event.
         */
        private String username;

        public LoginCallback(String userName) {
            super();
            username = userName;
        }

        @Override
        public void onResponse(
                Call<ResponseBody> call,
                Response<ResponseBody> response
        ) {
            // Only an HTTP 200 is parsed as a login result. Every other status is mapped to a
            // ErrorEvent3 below, and the login events are never posted for it.
            if (response.code() == HttpURLConnection.HTTP_OK) {
                // The content type must equal the full string exactly. For example,
                // "application/json; charset=utf-8" with a space does not match and leads to
                // ExitEvent.
                if (response.body()
                            .contentType() != null && response.body()
                                                              .contentType()
                                                              .toString()
                                                              .equals("application/json;charset=UTF-8")) {
                    try {
                        // OkHttp lets a ResponseBody be read only once, so the body text is read
                        // here a single time and parsed from that copy.
                        JSONObject jsonObject =
                                new JSONObject(response.body().string());
                        // If a JSON 200 has no respCode key, no branch runs and nothing is posted
                        // for the request.
                        if (jsonObject.has("respCode")) {
                            String respCode =
                                    jsonObject.get("respCode").toString();
                            // JSONObject.get throws JSONException when the key is absent. A body
                            // with respCode but no resultCode therefore ends in NetworkErrorEvent,
                            // even when respCode is "login.failed".
                            String resultCode =
                                    jsonObject.get("resultCode").toString();

                            // Only this pairing of "a" with resultCode "0" counts as success, in
                            // the branch further down. Every code not listed here falls through to
                            // a generic ErrorEvent3 that carries the raw respCode.
                            if (respCode.equalsIgnoreCase("login.failed")) {
                                // The same "login.failed" code is reported as LoginFailedEvent
                                // when PrefsStore says the user is logged in, and as
                                // LoginFailedGenericEvent otherwise.
                                if (PrefsStore.isLoggedIn()) {
                                    EventBus.getDefault()
                                            .post(new LoginFailedEvent());
                                } else {
                                    EventBus.getDefault()
                                            .post(new LoginFailedGenericEvent());
                                }
                            } else if (respCode.equalsIgnoreCase(
                                    "password.locked")) {
                                // All respCode comparisons ignore case, so "PASSWORD.LOCKED" also
                                // ends up here as a SessionExpiredEvent.
                                EventBus.getDefault()
                                        .post(new SessionExpiredEvent());
                            } else if (respCode.equalsIgnoreCase(
                                    "invalid.state")) {
                                EventBus.getDefault()
                                        .post(new InvalidStateEvent());
                            } else if(respCode.equalsIgnoreCase("auth.error")){
                                EventBus.getDefault()
                                        .post(new AuthErrorEvent());
                            }else if(respCode.equalsIgnoreCase("max.login.exceeded")){
                                EventBus.getDefault()
                                        .post(new MaxLoginExceededEvent());
                            }else if (respCode.equalsIgnoreCase("a")  && resultCode.equalsIgnoreCase("0")) {
                                // The stored user name is the second createEvent argument. It is
                                // how a subscriber learns which user passed this step.
                                EventBus.getDefault()
                                        .post(AppState.getApiClient()
                                                      .createEvent("loginStepOne",
                                                                   username,
                                                                   null));
                            } else {
                                EventBus.getDefault()
                                        .post(new ErrorEvent3(respCode));
                            }
                        }

                    } catch (JSONException e) {
                        // JSON parse failures and body read failures are both reported as a plain
                        // NetworkErrorEvent after logging.
                        Log.e(LoginCallback.class.getName(), e.getMessage());
                        EventBus.getDefault().post(new NetworkErrorEvent());
                    } catch (IOException e) {
                        Log.e(LoginCallback.class.getName(), e.getMessage());
                        EventBus.getDefault().post(new NetworkErrorEvent());
                    }
                } else {
                    // A 200 whose content type is missing or is not the expected JSON type posts
                    // ExitEvent instead of an error event.
                    EventBus.getDefault().post(new ExitEvent());
                }
            } else if (response.raw().code() ==
                    HttpURLConnection.HTTP_UNAVAILABLE) {
                // 503 and 504 both map to the generic "http.error" code. This is the same code
                // that other statuses get below, except a 406 with a blocking page.
                EventBus.getDefault().post(new ErrorEvent3("http.error"));
            } else if (response.raw().code() ==
                    HttpURLConnection.HTTP_GATEWAY_TIMEOUT) {
                EventBus.getDefault().post(new ErrorEvent3("http.error"));
            } else {
                // The header value is wrapped in a one-element array because ErrorEvent3
                // takes a String[] of arguments. It is null when the header is absent.
                String[] blockingPage =
                        {response.headers().get("BLOCKING-PAGE")};
                // Example: status 406 with a BLOCKING-PAGE header posts "w.code01" with the header
                // value as its argument. Status 406 without the header, or 401 with it, posts
                // "http.error".
                if ((response.raw().code() ==
                        HttpURLConnection.HTTP_NOT_ACCEPTABLE) && !TextUtils.isEmpty(
                        blockingPage[0])) {
                    EventBus.getDefault()
                            .post(new ErrorEvent3("w.code01", blockingPage, ""));
                } else {
                    EventBus.getDefault().post(new ErrorEvent3("http.error"));
                }
            }
        }

        /**
         * Handles transport failures, where no HTTP response arrived. Which event is posted
         * depends first on PinValidator.isVpnActive() and then on the type of the throwable.
         */
        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {


            // When a VPN is active, no timeout or network event is posted for the failure. Only
            // PinValidator.disableVpn() runs.
            if (!PinValidator.isVpnActive()) {

                // The order of the checks matters only for throwables that match more than one
                // type. A timeout is posted as TimeoutEvent, a certificate peer failure as
                // "invalid.certificate", and anything else as "failed.to.connect.to.server".
                if (t instanceof SocketTimeoutException) {
                    EventBus.getDefault().post(new TimeoutEvent(t));
                } else if (t instanceof SSLPeerUnverifiedException) {
                    EventBus.getDefault().post(new NetworkErrorEvent("invalid.certificate"));
                } else {
                    EventBus.getDefault().post(new NetworkErrorEvent("failed.to.connect.to.server"));
                }

            } else {
                // The ServiceException for R.string.disable_vpn is thrown and caught inside this
                // block, so it never leaves onFailure.
                try {
                    PinValidator.disableVpn();
                    throw new ServiceException(R.string.disable_vpn);
                } catch (ServiceException e) {
                    // Ignore in case of login
                }
            }
        }
    }

    /**
     * Shared handling for captcha downloads. Subclasses implement only onCaptchaResponse, which
     * this class calls just for a 200 whose content type is exactly "image/png".
     */
    abstract class CaptchaCallback implements Callback<ResponseBody> {

        @Override
        public void onResponse(
                Call<ResponseBody> call,
                Response<ResponseBody> response
        ) {
            if (response.code() == HttpURLConnection.HTTP_OK) {

                // This is an exact string match on the whole media type. A value with parameters
                // such as "image/png; charset=..." is treated as a failed captcha fetch.
                if (response.body()
                            .contentType() != null && response.body()
                                                              .contentType()
                                                              .toString()
                                                              .equals(
                                                                      "image/png")) {
                    // Only this path hands the body to the subclass. Every other path posts a
                    // generic event, so subclasses never see error bodies.
                    onCaptchaResponse(call, response);

                } else {
                    // A 200 that is not a PNG is reported as a network error with the code
                    // "captcha.get.error".
                    EventBus.getDefault()
                            .post(new NetworkErrorEvent("captcha.get.error"));
                }
            } else if (response.raw().code() ==
                    HttpURLConnection.HTTP_UNAVAILABLE) {
                // All non-200 statuses end in the same "http.error" event. The separate 503 and
                // 504 branches give the same result as the final else.
                EventBus.getDefault().post(new ErrorEvent3("http.error"));
            } else if (response.raw().code() ==
                    HttpURLConnection.HTTP_GATEWAY_TIMEOUT) {
                EventBus.getDefault().post(new ErrorEvent3("http.error"));
            } else {
                EventBus.getDefault().post(new ErrorEvent3("http.error"));
            }
        }

        /**
         * Triggers when the server returns the given captcha 200 with the
         * correct content type
         *
         * @param call
         *         the call which delivered the response
         * @param response
         *         the delivered response
         */
        public abstract void onCaptchaResponse(
                Call<ResponseBody> call,
                Response<ResponseBody> response
        );

        /**
         * Unlike LoginCallback, this does not check for a VPN. Timeouts post TimeoutEvent, and
         * every other failure is logged and posts a NetworkErrorEvent without a code.
         */
        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            if (t instanceof SocketTimeoutException) {
                EventBus.getDefault().post(new TimeoutEvent(t));
            } else {
                // Log.e is given the throwable's message as a string, since the message may be
                // null for some failures.
                Log.e(getClass().getName(), String.valueOf(t.getMessage()));
                EventBus.getDefault().post(new NetworkErrorEvent());
            }
        }
    }

    /**
     * Posts the captcha image for account opening under "accountOpeningGetCaptcha".
     */
    class AccountOpeningCaptcha extends CaptchaCallback {

        @Override
        public void onCaptchaResponse(
                Call<ResponseBody> call,
                Response<ResponseBody> response
        ) {
            try {
                // bytes() reads the whole PNG body into memory. The byte array is the third
                // createEvent argument and the second is null.
                EventBus.getDefault()
                        .post(AppState.getApiClient()
                                      .createEvent("accountOpeningGetCaptcha",
                                                   null,
                                                   response.body()
                                                           .bytes()));
            } catch (IOException e) {
                Log.e(AccountOpeningCaptcha.class.getName(), e.getMessage());
                EventBus.getDefault().post(new NetworkErrorEvent());
            }
        }
    }

     /**
      * Same pattern as AccountOpeningCaptcha, differing only in the event key and the log tag.
      */
     class SetOrChangeCardPin2Captcha extends CaptchaCallback {

        @Override
        public void onCaptchaResponse(
                Call<ResponseBody> call,
                Response<ResponseBody> response
        ) {
            try {
                EventBus.getDefault()
                        .post(AppState.getApiClient()
                                      .createEvent("setOrChangeCardPin2GetCaptcha",
                                                   null,
                                                   response.body()
                                                           .bytes()));
            } catch (IOException e) {
                Log.e(SetOrChangeCardPin2Captcha.class.getName(), e.getMessage());
                EventBus.getDefault().post(new NetworkErrorEvent());
            }
        }
    }

    /**
     * Same pattern as AccountOpeningCaptcha, differing only in the event key and the log tag.
     */
    class ForgetUserNameCaptcha extends CaptchaCallback {

        @Override
        public void onCaptchaResponse(
                Call<ResponseBody> call,
                Response<ResponseBody> response
        ) {
            try {
                EventBus.getDefault()
                        .post(AppState.getApiClient()
                                .createEvent("forgetUserNamePasswordGetCaptcha",
                                        null,
                                        response.body()
                                                .bytes()));
            } catch (IOException e) {
                Log.e(ForgetUserNameCaptcha.class.getName(), e.getMessage());
                EventBus.getDefault().post(new NetworkErrorEvent());
            }
        }
    }

    /**
     * Same pattern as AccountOpeningCaptcha, differing only in the event key and the log tag.
     */
    class GiftCardInquiryCaptcha extends CaptchaCallback {

        @Override
        public void onCaptchaResponse(
                Call<ResponseBody> call,
                Response<ResponseBody> response
        ) {
            try {
                EventBus.getDefault()
                        .post(AppState.getApiClient()
                                .createEvent("giftCardInquiryGetCaptcha",
                                        null,
                                        response.body()
                                                .bytes()));
            } catch (IOException e) {
                Log.e(GiftCardInquiryCaptcha.class.getName(), e.getMessage());
                EventBus.getDefault().post(new NetworkErrorEvent());
            }
        }
    }

    /**
     * Same pattern as AccountOpeningCaptcha, differing only in the event key and the log tag.
     */
    class GiftCardIssuanceCaptcha extends CaptchaCallback {

        @Override
        public void onCaptchaResponse(
                Call<ResponseBody> call,
                Response<ResponseBody> response
        ) {
            try {
                EventBus.getDefault()
                        .post(AppState.getApiClient()
                                .createEvent("giftCardIssuanceGetCaptcha",
                                        null,
                                        response.body()
                                                .bytes()));
            } catch (IOException e) {
                Log.e(GiftCardIssuanceCaptcha.class.getName(), e.getMessage());
                EventBus.getDefault().post(new NetworkErrorEvent());
            }
        }
    }

    /**
     * Same pattern as AccountOpeningCaptcha, differing only in the event key and the log tag.
     */
    class RegisterCaptcha extends CaptchaCallback {

        @Override
        public void onCaptchaResponse(
                Call<ResponseBody> call,
                Response<ResponseBody> response
        ) {
            try {
                EventBus.getDefault()
                        .post(AppState.getApiClient()
                                      .createEvent("registerGetCaptcha",
                                                   null,
                                                   response.body()
                                                           .bytes()));
            } catch (IOException e) {
                Log.e(RegisterCaptcha.class.getName(), e.getMessage());
                EventBus.getDefault().post(new NetworkErrorEvent());
            }
        }
    }

     /**
      * Turns the news response into a list of plain models for "getNews".
      */
     class News extends
            ResponseCallback<List<NewsRespParams>> {

        @Override
        public void handleErrorResponse(Call<GeneralResponse<List<NewsRespParams>>> call, Response<GeneralResponse<List<NewsRespParams>>> response) {
            List<Object> objects = new ArrayList<>();
            // Null data and an empty list both leave objects empty. Either way the event is still
            // posted, with an empty list rather than null.
            if(response.body().getData() != null && response.body().getData().size() > 0){
                for(NewsRespParams newsRespParams : response.body().getData()){
                    objects.add(newsRespParams.toModel());
                }
            }

            // The list type is List<Object>, so subscribers must cast each element back to the
            // type that NewsRespParams.toModel returns.
            EventBus.getDefault()
                    .post(AppState.getApiClient().createEvent("getNews", null, objects));
        }
    }

    /**
     * Carries the registration params and the caller's selection flag from register() into the
     * event it posts.
     */
    class Register extends
            ResponseCallback<ResponseBody> {

        /**
         * Both fields are set once in the constructor. Only the params are sent to the server;
         * rememberMe only reaches the posted model.
         */
        RegisterRequestParams params;
        boolean rememberMe;
        public Register(RegisterRequestParams params, boolean isSelected) {
            super();
            this.params = params;
            this.rememberMe = isSelected;
        }

        @Override
        public void handleErrorResponse(Call<GeneralResponse<ResponseBody>> call, Response<GeneralResponse<ResponseBody>> response) {
            // A fresh model is built from the request params and the flag is set on it, so the
            // posted object reflects what was sent plus the caller's selection.
            TransferDetails paymentInfo = params.toModel();
            paymentInfo.setSelected(rememberMe);
            EventBus.getDefault()
                    .post(AppState.getApiClient()
                            .createEvent("register",
                                    paymentInfo,
                                    null));
        }
    }

    /**
     * Posts the confirmed registration params as a model. The response data is not used.
     */
    class RegisterConfirm extends
            ResponseCallback<ResponseBody> {

        RegisterRequestParams params;

        public RegisterConfirm(RegisterRequestParams params) {
            this.params = params;
        }

        @Override
        public void handleErrorResponse(Call<GeneralResponse<ResponseBody>> call, Response<GeneralResponse<ResponseBody>> response) {
            EventBus.getDefault()
                    .post(AppState.getApiClient()
                                  .createEvent("registerConfirm",
                                               params.toModel(),
                                               null));
        }
    }

    /**
     * Combines the request model and the converted response model in one "registerFinalize" event.
     */
    class RegisterFinalize extends
            ResponseCallback<RegisterConfirmRespParams> {

        private RegisterRequestParams params;

        public RegisterFinalize(RegisterRequestParams params) {
            super();
            this.params = params;
        }

        @Override
        public void handleErrorResponse(Call<GeneralResponse<RegisterConfirmRespParams>> call, Response<GeneralResponse<RegisterConfirmRespParams>> response) {

            // The response data is converted with toModel without checks, so this path expects a
            // body that carries data.
            EventBus.getDefault()
                    .post(AppState.getApiClient()
                                  .createEvent("registerFinalize",
                                               params.toModel(),
                                               response.body()
                                                       .getData()
                                                       .toModel()));
        }
    }

    /**
     * Like RegisterFinalize, but posts under "loginConfirm" for the loginConfirm request.
     */
    class LoginConfirm extends
            ResponseCallback<RegisterConfirmRespParams> {
        RegisterRequestParams params;

        public LoginConfirm(RegisterRequestParams params) {
            super();
            this.params = params;
        }

        @Override
        public void handleErrorResponse(Call<GeneralResponse<RegisterConfirmRespParams>> call, Response<GeneralResponse<RegisterConfirmRespParams>> response) {
            EventBus.getDefault()
                    .post(AppState.getApiClient()
                                  .createEvent("loginConfirm",
                                               params.toModel(),
                                               response.body()
                                                       .getData()
                                                       .toModel()));
        }
    }

    /**
     * Posts the registration params as sent. When loginRegister replaced an empty device info,
     * this model already holds "-".
     */
    class LoginRegister extends
            ResponseCallback<ResponseBody> {

        RegisterRequestParams params;

        public LoginRegister(RegisterRequestParams params) {
            super();
            this.params = params;
        }

        @Override
        public void handleErrorResponse(Call<GeneralResponse<ResponseBody>> call, Response<GeneralResponse<ResponseBody>> response) {
            EventBus.getDefault()
                    .post(AppState.getApiClient()
                                  .createEvent("loginRegister",
                                               params.toModel(),
                                               null));
        }

    }

    /**
     * Posts LogoutEvent whenever ResponseCallback invokes this hook. The response content is not
     * inspected.
     */
    class Logout extends
            ResponseCallback<ResponseBody> {

        @Override
        public void handleErrorResponse(Call<GeneralResponse<ResponseBody>> call, Response<GeneralResponse<ResponseBody>> response) {
            EventBus.getDefault()
                    .post(new LogoutEvent());
        }
    }

    /**
     * Posts "changePassword" with null for both payload arguments, so the key alone carries the
     * result.
     */
    class ChangePassword extends
            ResponseCallback<ResponseBody> {

        @Override
        public void handleErrorResponse(Call<GeneralResponse<ResponseBody>> call, Response<GeneralResponse<ResponseBody>> response) {

            EventBus.getDefault()
                    .post(AppState.getApiClient()
                                  .createEvent("changePassword", null, null));
        }

    }

    /**
     * Carries the recovery params and the remember-me flag from forgetUserNameStepOne into the
     * posted model.
     */
    class ForgetUserNameStepOne extends
            ResponseCallback<ResponseBody> {

        private ForgetUserPassRequestParams params;
        boolean rememberMe = false;

        public ForgetUserNameStepOne(
                ForgetUserPassRequestParams params,
                boolean isRememberMe
        ) {
            // The params go to the ResponseCallback constructor and are also kept in this class's
            // own field, which the posting code uses.
            super(params);
            this.params = params;
            this.rememberMe = isRememberMe;
        }

        @Override
        public void handleErrorResponse(Call<GeneralResponse<ResponseBody>> call, Response<GeneralResponse<ResponseBody>> response) {
            PaymentInfo paymentInfo = params.toModel();
            // The flag is set with setActive on the PaymentInfo built from the params, not with
            // setSelected as in Register.
            paymentInfo.setActive(rememberMe);
            EventBus.getDefault()
                    .post(AppState.getApiClient()
                                  .createEvent("forgetUserNamePasswordStepOne",
                                               paymentInfo,
                                               null));
        }
    }

    /**
     * Used when the V1 flag is off. It posts only the converted response data under
     * "forgetUserNamePasswordStepTwo".
     */
    class ForgetUserNameStepTwo extends
            ResponseCallback<ForgetUserPassRespParams> {

        @Override
        public void handleErrorResponse(Call<GeneralResponse<ForgetUserPassRespParams>> call, Response<GeneralResponse<ForgetUserPassRespParams>> response) {
            EventBus.getDefault()
                    .post(AppState.getApiClient()
                                  .createEvent("forgetUserNamePasswordStepTwo", null, response.body().getData().toModel()));
        }
    }

    /**
     * Used when the V1 flag is on. It keeps the request params so that they can be posted beside
     * the response.
     */
    class ForgetUserNameStepTwoV1 extends
            ResponseCallback<ForgetUserPassRespParams> {

        private ForgetUserPassRequestParams params;

        public ForgetUserNameStepTwoV1(ForgetUserPassRequestParams params){
             super(params);
             this.params = params;
        }

        @Override
        public void handleErrorResponse(Call<GeneralResponse<ForgetUserPassRespParams>> call, Response<GeneralResponse<ForgetUserPassRespParams>> response) {
            // Unlike the non-V1 callback, this posts the response data unconverted, so subscribers
            // receive ForgetUserPassRespParams itself.
            EventBus.getDefault()
                    .post(AppState.getApiClient()
                            .createEvent("forgetUserNamePasswordStepTwoV1", params.toModel(), response.body().getData()));
        }
    }

    /**
     * Posts the converted response of the third recovery step under
     * "forgetUserNamePasswordStepThree".
     */
    class ForgetUserNameStepThree extends
            ResponseCallback<ForgetUserPassRespParams> {

        @Override
        public void handleErrorResponse(Call<GeneralResponse<ForgetUserPassRespParams>> call, Response<GeneralResponse<ForgetUserPassRespParams>> response) {
            EventBus.getDefault()
                    .post(AppState.getApiClient()
                                  .createEvent("forgetUserNamePasswordStepThree", null, response.body().getData().toModel()));
        }
    }
}
