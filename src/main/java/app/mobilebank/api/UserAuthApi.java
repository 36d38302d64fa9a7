/*
 * Declares the login, registration, password and profile-name endpoints as a Retrofit interface of
 * unexecuted Calls. The login endpoints take form-encoded fields, while most others post a request
 * object through the converter. Login, registration, password reset and login-name change each
 * span several calls. Nothing in the interface enforces their order, so callers must send the
 * steps in sequence.
 */
package app.mobilebank.api;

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

import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;



public interface UserAuthApi {

    @POST("/mbackend/rest/public/service/reset/final")
    Call<GeneralResponse<ForgetUserPassRespParams>> confirmPasswordReset(@Body ForgetUserPassRequestParams request);

    /**
     * Form-encoded fields are URL-encoded into the body as username=...&smsPin=..., and a null
     * field is left out.
     */
    @FormUrlEncoded
    @POST("/mbackend/loginFinalStep")
    Call<GeneralResponse<LoginFinalStepRespParams>> loginWithSmsPin(@Field("username") String username, @Field("smsPin") String smsPin);

    /**
     * Registration calls share RegisterRequestParams across registerLogin, confirmLogin,
     * confirmRegistration, preFinalizeRegistration and finalizeRegistration. Only the path and
     * reply type differ.
     */
    @POST("/mbackend/rest/public/service/confirm")
    Call<GeneralResponse<ResponseBody>> confirmRegistration(@Body RegisterRequestParams request);

    @POST("/mbackend/logout")
    Call<GeneralResponse<ResponseBody>> logout();

    /**
     * Posts to the same path as loginWithSmsPin but sends a password field and returns the raw
     * body, which the caller must parse and close.
     */
    @FormUrlEncoded
    @POST("/mbackend/loginFinalStep")
    Call<ResponseBody> loginWithPassword(@Field("username") String username, @Field("password") String password);

    /**
     * Posted with an empty body, since it declares no parameters.
     */
    @POST("/mbackend/rest/public/service/versionInfo")
    Call<GeneralResponse<VersionInfoRespParams>> fetchVersionInfo();

    /**
     * Returns the raw ResponseBody, so the caller must read and close it before moving on to
     * loginFinalStep.
     */
    @FormUrlEncoded
    @POST("/mbackend/loginStepOne")
    Call<ResponseBody> loginStepOne(@Field("username") String username, @Field("password") String password);

    @POST("/mbackend/rest/public/service/loginconfirm")
    Call<GeneralResponse<RegisterConfirmRespParams>> confirmLogin(@Body RegisterRequestParams request);

    /**
     * Reset calls all take ForgetUserPassRequestParams, whether on the plain or the BSI-suffixed
     * paths.
     */
    @POST("/mbackend/rest/public/service/reset/finalBSI")
    Call<GeneralResponse<ForgetUserPassRespParams>> confirmPasswordResetBsi(@Body ForgetUserPassRequestParams request);

    @POST("/mbackend/rest/public/service/reset/step2BSI")
    Call<GeneralResponse<ForgetUserPassRespParams>> resetPasswordStep2Bsi(@Body ForgetUserPassRequestParams request);

    /**
     * Step 1 and step 2 of the login-name change share ChangeLoginNameRequestParams.
     */
    @POST("/mbackend/rest/service/change/lgnn1")
    Call<GeneralResponse<ResponseBody>> changeLoginNameStep1(@Body ChangeLoginNameRequestParams request);

    @POST("/mbackend/rest/public/service/get/news")
    Call<GeneralResponse<List<NewsRespParams>>> fetchNews(@Body NewsRequestParams request);

    @POST("/mbackend/rest/service/change/lgnn2")
    Call<GeneralResponse<ResponseBody>> changeLoginNameStep2(@Body ChangeLoginNameRequestParams request);

    @POST("/mbackend/rest/public/service/finalize")
    Call<GeneralResponse<RegisterConfirmRespParams>> finalizeRegistration(@Body RegisterRequestParams request);

    /**
     * Returns image or other bytes as a raw ResponseBody that the caller must close.
     */
    @GET("/mbackend/captcha")
    Call<ResponseBody> fetchCaptcha();

    @POST("/mbackend/rest/service/change/password")
    Call<GeneralResponse<ResponseBody>> changePassword(@Body PasswordRequestParams request);

    @POST("/mbackend/rest/public/service/prefinalize")
    Call<GeneralResponse<ResponseBody>> preFinalizeRegistration(@Body RegisterRequestParams request);

    @POST("/mbackend/rest/public/service/reset/first")
    Call<GeneralResponse<ResponseBody>> startPasswordReset(@Body ForgetUserPassRequestParams request);

    @POST("/mbackend/rest/public/service/loginregister")
    Call<GeneralResponse<ResponseBody>> registerLogin(@Body RegisterRequestParams request);
}
