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

import qb.b_2;

import sb.a_2;
import sb.c_2;
import sb.e_2;
import sb.f_2;
import sb.o_2;

/**
 * Login, registration and password reset endpoints. Note the mix of public and non-public service
 * paths and of raw and wrapped responses.
 */
public interface UserAuthApi {

    @o_2("/mbackend/rest/public/service/reset/final")
    b_2<GeneralResponse<ForgetUserPassRespParams>> confirmPasswordReset(@a_2 ForgetUserPassRequestParams request);

    /**
     * loginWithSmsPin and loginWithPassword share this path and differ only in the second field
     * name, smsPin versus password, and in the return type.
     */
    @e_2
    @o_2("/mbackend/loginFinalStep")
    b_2<GeneralResponse<LoginFinalStepRespParams>> loginWithSmsPin(@c_2("username") String username, @c_2("smsPin") String smsPin);

    @o_2("/mbackend/rest/public/service/confirm")
    b_2<GeneralResponse<ResponseBody>> confirmRegistration(@a_2 RegisterRequestParams request);

    @o_2("/mbackend/logout")
    b_2<GeneralResponse<ResponseBody>> logout();

    /**
     * Returns a raw ResponseBody, unlike loginWithSmsPin on the same path, so callers must parse
     * the body themselves.
     */
    @e_2
    @o_2("/mbackend/loginFinalStep")
    b_2<ResponseBody> loginWithPassword(@c_2("username") String username, @c_2("password") String password);

    @o_2("/mbackend/rest/public/service/versionInfo")
    b_2<GeneralResponse<VersionInfoRespParams>> fetchVersionInfo();

    /**
     * Same two field names as loginWithPassword but a different path; it returns a raw body as
     * well.
     */
    @e_2
    @o_2("/mbackend/loginStepOne")
    b_2<ResponseBody> loginStepOne(@c_2("username") String username, @c_2("password") String password);

    @o_2("/mbackend/rest/public/service/loginconfirm")
    b_2<GeneralResponse<RegisterConfirmRespParams>> confirmLogin(@a_2 RegisterRequestParams request);

    /**
     * The BSI reset calls are separate paths from the plain reset ones but reuse the same request
     * and response classes.
     */
    @o_2("/mbackend/rest/public/service/reset/finalBSI")
    b_2<GeneralResponse<ForgetUserPassRespParams>> confirmPasswordResetBsi(@a_2 ForgetUserPassRequestParams request);

    @o_2("/mbackend/rest/public/service/reset/step2BSI")
    b_2<GeneralResponse<ForgetUserPassRespParams>> resetPasswordStep2Bsi(@a_2 ForgetUserPassRequestParams request);

    /**
     * Step one of a two-call pair with changeLoginNameStep2; both use
     * ChangeLoginNameRequestParams.
     */
    @o_2("/mbackend/rest/service/change/lgnn1")
    b_2<GeneralResponse<ResponseBody>> changeLoginNameStep1(@a_2 ChangeLoginNameRequestParams request);

    @o_2("/mbackend/rest/public/service/get/news")
    b_2<GeneralResponse<List<NewsRespParams>>> fetchNews(@a_2 NewsRequestParams request);

    @o_2("/mbackend/rest/service/change/lgnn2")
    b_2<GeneralResponse<ResponseBody>> changeLoginNameStep2(@a_2 ChangeLoginNameRequestParams request);

    @o_2("/mbackend/rest/public/service/finalize")
    b_2<GeneralResponse<RegisterConfirmRespParams>> finalizeRegistration(@a_2 RegisterRequestParams request);

    /**
     * Returns raw bytes in a ResponseBody with no wrapper, so it is read differently from the
     * other calls.
     */
    @f_2("/mbackend/captcha")
    b_2<ResponseBody> fetchCaptcha();

    @o_2("/mbackend/rest/service/change/password")
    b_2<GeneralResponse<ResponseBody>> changePassword(@a_2 PasswordRequestParams request);

    /**
     * preFinalizeRegistration and finalizeRegistration use the same request type; only finalize
     * returns RegisterConfirmRespParams.
     */
    @o_2("/mbackend/rest/public/service/prefinalize")
    b_2<GeneralResponse<ResponseBody>> preFinalizeRegistration(@a_2 RegisterRequestParams request);

    @o_2("/mbackend/rest/public/service/reset/first")
    b_2<GeneralResponse<ResponseBody>> startPasswordReset(@a_2 ForgetUserPassRequestParams request);

    @o_2("/mbackend/rest/public/service/loginregister")
    b_2<GeneralResponse<ResponseBody>> registerLogin(@a_2 RegisterRequestParams request);
}
