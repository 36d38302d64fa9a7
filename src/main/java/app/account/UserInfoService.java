/*
 * Sends profile changes and profile queries for account settings, email, mobile number,
 * funds-transfer amount and types, general info and the mobile transfer permission, and reports
 * each outcome as an EventBus event. Each public method builds a UserProfileService from
 * ApiClient, creates one call and hands it with its own callback to the inherited executeRequest.
 * Callbacks that need the request keep it and put a model or a single field of it into the event,
 * while the response data is posted raw, converted with toModel, or dropped. The mobile-number
 * change is two calls, startMobileNumberChange then confirmMobileNumberChange, made in that order
 * by the caller, with nothing kept between them here.
 */
package app.account;

import app.mobilebank.api.UserProfileService;
import app.network.ApiClient;
import app.network.ResponseCallback;
import app.util.AppState;
import app.util.PrefsStore;
import com.valvirix.mobilebank.rest.model.requests.ChangeMobileNumberRequestParams;
import com.valvirix.mobilebank.rest.model.requests.FTTypeListParam;
import com.valvirix.mobilebank.rest.model.requests.UserFTMaxAmountParam;
import com.valvirix.mobilebank.rest.model.requests.UserInfoRequestParams;
import com.valvirix.mobilebank.rest.model.response.ChangeMobileNumberRespParams;
import com.valvirix.mobilebank.rest.model.response.FTTypeListResponse;
import com.valvirix.mobilebank.rest.model.response.GeneralResponse;
import com.valvirix.mobilebank.rest.model.response.InfoRespParams;
import com.valvirix.mobilebank.rest.model.response.UserInfoRespParams;

import java.util.List;
import de.greenrobot.event.EventBus;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;



public class UserInfoService extends BaseController {

    private static UserInfoService instance;

    /**
     * Shared instance created on the first call; it keeps no state, as each request's data lives
     * only in its callback.
     */
    public static UserInfoService getInstance() {
        if (instance == null) {
            instance = new UserInfoService();
        }
        return instance;
    }

    public void changeAccountSetting(UserInfoRequestParams params) {
        UserProfileService service = ApiClient.getInstance().createService(UserProfileService.class);
        Call<GeneralResponse<UserInfoRespParams>> call = service.updateUserProfile(params);
        executeRequest(call, new ChangeAccountSettingCallback(params));
    }

    /**
     * Same request type as changeAccountSetting but a different endpoint, whose reply carries a
     * ResponseBody.
     */
    public void changeEmail(UserInfoRequestParams params) {
        UserProfileService service = ApiClient.getInstance().createService(UserProfileService.class);
        Call<GeneralResponse<ResponseBody>> call = service.updateUserEmail(params);
        executeRequest(call, new ChangeEmailCallback(params));
    }

    /**
     * Step one builds its callback without the request, so its event carries nothing; step two
     * keeps the request to report the new number.
     */
    public void startMobileNumberChange(ChangeMobileNumberRequestParams params) {
        UserProfileService service = ApiClient.getInstance().createService(UserProfileService.class);
        Call<GeneralResponse<ResponseBody>> call = service.startMobileChange(params);
        executeRequest(call, new ChangeMobileNumberStepOneCallback());
    }

    public void confirmMobileNumberChange(ChangeMobileNumberRequestParams params) {
        UserProfileService service = ApiClient.getInstance().createService(UserProfileService.class);
        Call<GeneralResponse<ChangeMobileNumberRespParams>> call = service.finalizeMobileChange(params);
        executeRequest(call, new ChangeMobileNumberStepTwoCallback(params));
    }

    /**
     * Sends param through getUserFtMaxAmount; the reply's data is posted unconverted under
     * defineFtMaxAmount.
     */
    public void defineFtMaxAmount(UserFTMaxAmountParam param) {
        UserProfileService service = ApiClient.getInstance().createService(UserProfileService.class);
        Call<GeneralResponse<ResponseBody>> call = service.getUserFtMaxAmount(param);
        executeRequest(call, new FtMaxAmountCallback());
    }

    public void loadFtTypes(FTTypeListParam param) {
        UserProfileService service = ApiClient.getInstance().createService(UserProfileService.class);
        Call<GeneralResponse<List<FTTypeListResponse>>> call = service.getFtTypes(param);
        executeRequest(call, new FtTypeListCallback());
    }

    public void loadInfo() {
        UserProfileService service = ApiClient.getInstance().createService(UserProfileService.class);
        Call<GeneralResponse<InfoRespParams>> call = service.getInfo();
        executeRequest(call, new GetInfoCallback());
    }

    /**
     * Uses the fetchUserInfo endpoint; the callback ignores the reply body and also updates a
     * stored preference.
     */
    public void changeMobileTransferPermission(UserInfoRequestParams params) {
        UserProfileService service = ApiClient.getInstance().createService(UserProfileService.class);
        Call<GeneralResponse<UserInfoRespParams>> call = service.fetchUserInfo(params);
        executeRequest(call, new MobileTransferPermissionCallback(params));
    }

    class FtMaxAmountCallback extends ResponseCallback<ResponseBody> {
        @Override
        public void handleErrorResponse(Call<GeneralResponse<ResponseBody>> call, Response<GeneralResponse<ResponseBody>> response) {
            EventBus.getDefault().post(AppState.getApiClient().createEvent("defineFtMaxAmount", null, response.body().getData()));
        }
    }

    class FtTypeListCallback extends ResponseCallback<List<FTTypeListResponse>> {
        @Override
        public void handleErrorResponse(Call<GeneralResponse<List<FTTypeListResponse>>> call, Response<GeneralResponse<List<FTTypeListResponse>>> response) {

            // Only a non-empty list is posted; for null or empty data no getFundtransferTypes
            // event is sent at all, so a subscriber waiting on it receives nothing.
            if (response.body().getData() != null && response.body().getData().size() > 0) {
                // The list goes out as FTTypeListResponse objects, without toModel conversion.
                EventBus.getDefault().post(AppState.getApiClient().createEvent("getFundtransferTypes", null, response.body().getData()));
            }
        }
    }

    class ChangeMobileNumberStepTwoCallback extends ResponseCallback<ChangeMobileNumberRespParams> {

        private ChangeMobileNumberRequestParams request;

        public ChangeMobileNumberStepTwoCallback(ChangeMobileNumberRequestParams params) {
            super(params);
            this.request = params;
        }

        @Override
        public void handleErrorResponse(Call<GeneralResponse<ChangeMobileNumberRespParams>> call, Response<GeneralResponse<ChangeMobileNumberRespParams>> response) {

            // The event's request slot holds just the new mobile number from the request, paired
            // with the converted reply.
            EventBus.getDefault().post(AppState.getApiClient().createEvent("changeMobileNumberStepTwo", request.getNewMobile(), response.body().getData().toModel()));
        }
    }

    class ChangeMobileNumberStepOneCallback extends ResponseCallback<ResponseBody> {
        @Override
        public void handleErrorResponse(Call<GeneralResponse<ResponseBody>> call, Response<GeneralResponse<ResponseBody>> response) {

            // Both slots are null; the event name alone signals that step one came back.
            EventBus.getDefault().post(AppState.getApiClient().createEvent("changeMobileNumberStepOne", null, null));
        }
    }

    /**
     * Keeps the request so its model can be posted; unlike ChangeAccountSettingCallback, which
     * shares the response type, it discards the returned UserInfoRespParams.
     */
    class MobileTransferPermissionCallback extends ResponseCallback<UserInfoRespParams> {

        private UserInfoRequestParams request;

        public MobileTransferPermissionCallback(UserInfoRequestParams params) {
            super(params);
            this.request = params;
        }

        @Override
        public void handleErrorResponse(Call<GeneralResponse<UserInfoRespParams>> call, Response<GeneralResponse<UserInfoRespParams>> response) {

            EventBus.getDefault().post(AppState.getApiClient().createEvent("mobileTransferPermission", request.toModel(), null));
            // The preference is written only after the post, so a subscriber delivered
            // synchronously during post still reads the earlier value; it is set to true whatever
            // the request asked for.
            PrefsStore.setSmsRefreshPermit(AppState.getContext(), true);
        }
    }

    class ChangeAccountSettingCallback extends ResponseCallback<UserInfoRespParams> {

        private UserInfoRequestParams request;

        public ChangeAccountSettingCallback(UserInfoRequestParams param) {
            super(param);
            this.request = param;
        }

        @Override
        public void handleErrorResponse(Call<GeneralResponse<UserInfoRespParams>> call, Response<GeneralResponse<UserInfoRespParams>> response) {

            // Pairs the settings that were requested with the converted profile the server
            // returned.
            EventBus.getDefault().post(AppState.getApiClient().createEvent("changeAccountSetting", request.toModel(), response.body().getData().toModel()));
        }

    }

    class ChangeEmailCallback extends ResponseCallback<ResponseBody> {

        private UserInfoRequestParams request;

        public ChangeEmailCallback(UserInfoRequestParams param) {
            super(param);
            this.request = param;
        }

        @Override
        public void handleErrorResponse(Call<GeneralResponse<ResponseBody>> call, Response<GeneralResponse<ResponseBody>> response) {

            // Only the email string from the request is posted; the ResponseBody reply is not
            // read.
            EventBus.getDefault().post(AppState.getApiClient().createEvent("changeEmail", request.getEmail(), null));
        }

    }

    class GetInfoCallback extends ResponseCallback<InfoRespParams> {

        @Override
        public void handleErrorResponse(Call<GeneralResponse<InfoRespParams>> call, Response<GeneralResponse<InfoRespParams>> response) {

            // General info is converted with toModel and posted with a null request slot.
            EventBus.getDefault().post(AppState.getApiClient().createEvent("getInfo", null, response.body().getData().toModel()));
        }

    }
}
