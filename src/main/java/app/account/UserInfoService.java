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

import okhttp3.d0_2;

import qb.b_2;
import qb.u_2;

/**
 * Profile requests. Each public method builds a call, hands it to executeRequest, and pairs it
 * with a callback that publishes a named event through the API client's event factory.
 */
public class UserInfoService extends BaseController {

    /**
     * Lazily created shared instance. The null check has no synchronization, so access is expected
     * from a single thread.
     */
    private static UserInfoService instance;

    public static UserInfoService getInstance() {
        if (instance == null) {
            instance = new UserInfoService();
        }
        return instance;
    }

    /**
     * The callback keeps params so that the published event carries the request model next to the
     * response model.
     */
    public void changeAccountSetting(UserInfoRequestParams params) {
        UserProfileService service = ApiClient.getInstance().createService(UserProfileService.class);
        b_2<GeneralResponse<UserInfoRespParams>> call = service.updateUserProfile(params);
        executeRequest(call, new ChangeAccountSettingCallback(params));
    }

    public void changeEmail(UserInfoRequestParams params) {
        UserProfileService service = ApiClient.getInstance().createService(UserProfileService.class);
        b_2<GeneralResponse<d0_2>> call = service.updateUserEmail(params);
        executeRequest(call, new ChangeEmailCallback(params));
    }

    /**
     * First of two steps for changing the mobile number; confirmMobileNumberChange is the second.
     * Only step two puts the new number into its event.
     */
    public void startMobileNumberChange(ChangeMobileNumberRequestParams params) {
        UserProfileService service = ApiClient.getInstance().createService(UserProfileService.class);
        b_2<GeneralResponse<d0_2>> call = service.startMobileChange(params);
        executeRequest(call, new ChangeMobileNumberStepOneCallback());
    }

    public void confirmMobileNumberChange(ChangeMobileNumberRequestParams params) {
        UserProfileService service = ApiClient.getInstance().createService(UserProfileService.class);
        b_2<GeneralResponse<ChangeMobileNumberRespParams>> call = service.finalizeMobileChange(params);
        executeRequest(call, new ChangeMobileNumberStepTwoCallback(params));
    }

    /**
     * Sends param through getUserFtMaxAmount. The "defineFtMaxAmount" event carries the response
     * data unconverted.
     */
    public void defineFtMaxAmount(UserFTMaxAmountParam param) {
        UserProfileService service = ApiClient.getInstance().createService(UserProfileService.class);
        b_2<GeneralResponse<d0_2>> call = service.getUserFtMaxAmount(param);
        executeRequest(call, new FtMaxAmountCallback());
    }

    public void loadFtTypes(FTTypeListParam param) {
        UserProfileService service = ApiClient.getInstance().createService(UserProfileService.class);
        b_2<GeneralResponse<List<FTTypeListResponse>>> call = service.getFtTypes(param);
        executeRequest(call, new FtTypeListCallback());
    }

    public void loadInfo() {
        UserProfileService service = ApiClient.getInstance().createService(UserProfileService.class);
        b_2<GeneralResponse<InfoRespParams>> call = service.getInfo();
        executeRequest(call, new GetInfoCallback());
    }

    /**
     * Uses fetchUserInfo. The callback also updates stored preferences, so this request changes
     * local state as well.
     */
    public void changeMobileTransferPermission(UserInfoRequestParams params) {
        UserProfileService service = ApiClient.getInstance().createService(UserProfileService.class);
        b_2<GeneralResponse<UserInfoRespParams>> call = service.fetchUserInfo(params);
        executeRequest(call, new MobileTransferPermissionCallback(params));
    }

    class FtMaxAmountCallback extends ResponseCallback<d0_2> {
        @Override
        public void handleErrorResponse(b_2<GeneralResponse<d0_2>> call, u_2<GeneralResponse<d0_2>> response) {
            ca.c_2.c().i(AppState.getApiClient().createEvent("defineFtMaxAmount", null, response.a().getData()));
        }
    }

    class FtTypeListCallback extends ResponseCallback<List<FTTypeListResponse>> {
        @Override
        public void handleErrorResponse(b_2<GeneralResponse<List<FTTypeListResponse>>> call, u_2<GeneralResponse<List<FTTypeListResponse>>> response) {

            // The event is published only when the list has at least one entry. On null or empty
            // data, no "getFundtransferTypes" event is sent, and listeners receive nothing for
            // this request.
            if (response.a().getData() != null && response.a().getData().size() > 0) {
                ca.c_2.c().i(AppState.getApiClient().createEvent("getFundtransferTypes", null, response.a().getData()));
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
        public void handleErrorResponse(b_2<GeneralResponse<ChangeMobileNumberRespParams>> call, u_2<GeneralResponse<ChangeMobileNumberRespParams>> response) {

            // The response data must be non-null, because toModel is called on it without a check.
            // The event key is the new mobile number taken from the request, not from the
            // response.
            ca.c_2.c().i(AppState.getApiClient().createEvent("changeMobileNumberStepTwo", request.getNewMobile(), response.a().getData().toModel()));
        }
    }

    class ChangeMobileNumberStepOneCallback extends ResponseCallback<d0_2> {
        @Override
        public void handleErrorResponse(b_2<GeneralResponse<d0_2>> call, u_2<GeneralResponse<d0_2>> response) {

            // The event carries neither request nor data. Listeners only learn that step one
            // completed.
            ca.c_2.c().i(AppState.getApiClient().createEvent("changeMobileNumberStepOne", null, null));
        }
    }

    class MobileTransferPermissionCallback extends ResponseCallback<UserInfoRespParams> {

        private UserInfoRequestParams request;

        public MobileTransferPermissionCallback(UserInfoRequestParams params) {
            super(params);
            this.request = params;
        }

        @Override
        public void handleErrorResponse(b_2<GeneralResponse<UserInfoRespParams>> call, u_2<GeneralResponse<UserInfoRespParams>> response) {

            // The event is published first, and then the SMS refresh permit is stored as true. The
            // permit is set whatever the response data holds.
            ca.c_2.c().i(AppState.getApiClient().createEvent("mobileTransferPermission", request.toModel(), null));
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
        public void handleErrorResponse(b_2<GeneralResponse<UserInfoRespParams>> call, u_2<GeneralResponse<UserInfoRespParams>> response) {

            // Both request and response data are converted. Null response data would throw before
            // any event is published.
            ca.c_2.c().i(AppState.getApiClient().createEvent("changeAccountSetting", request.toModel(), response.a().getData().toModel()));
        }

    }

    class ChangeEmailCallback extends ResponseCallback<d0_2> {

        private UserInfoRequestParams request;

        public ChangeEmailCallback(UserInfoRequestParams param) {
            super(param);
            this.request = param;
        }

        @Override
        public void handleErrorResponse(b_2<GeneralResponse<d0_2>> call, u_2<GeneralResponse<d0_2>> response) {

            // Only the requested email address goes into the event; the response body is not
            // passed on.
            ca.c_2.c().i(AppState.getApiClient().createEvent("changeEmail", request.getEmail(), null));
        }

    }

    class GetInfoCallback extends ResponseCallback<InfoRespParams> {

        @Override
        public void handleErrorResponse(b_2<GeneralResponse<InfoRespParams>> call, u_2<GeneralResponse<InfoRespParams>> response) {

            // Response data must be non-null for toModel to succeed.
            ca.c_2.c().i(AppState.getApiClient().createEvent("getInfo", null, response.a().getData().toModel()));
        }

    }
}
