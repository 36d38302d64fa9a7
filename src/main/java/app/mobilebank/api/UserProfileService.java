/*
 * Reads and updates the user's info and profile, reads the FT max amount and FT types, and changes
 * the mobile number in a first step and a final step. Some calls read typed models and others read
 * ResponseBody.
 */
package app.mobilebank.api;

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


import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import okhttp3.ResponseBody;

public interface UserProfileService {

    /**
     * fetchUserInfo posts to the tmp path. It shares UserInfoRequestParams with the email and
     * profile updates, and the profile update reads the same UserInfoRespParams.
     */
    @POST("/mbackend/rest/service/tmp")
    Call<GeneralResponse<UserInfoRespParams>> fetchUserInfo(@Body UserInfoRequestParams params);

    @GET("/mbackend/rest/service/info")
    Call<GeneralResponse<InfoRespParams>> getInfo();

    /**
     * Email update reads ResponseBody instead of a model, so no fields are parsed for it.
     */
    @POST("/mbackend/rest/service/user/email/update")
    Call<GeneralResponse<ResponseBody>> updateUserEmail(@Body UserInfoRequestParams params);

    /**
     * Despite the get prefix this is a POST carrying a body, answered with ResponseBody.
     */
    @POST("/mbackend/rest/service/FT/UserMaxAmount")
    Call<GeneralResponse<ResponseBody>> getUserFtMaxAmount(@Body UserFTMaxAmountParam param);

    @POST("/mbackend/rest/service/user/profile/update")
    Call<GeneralResponse<UserInfoRespParams>> updateUserProfile(@Body UserInfoRequestParams params);

    /**
     * Both mobile change steps post ChangeMobileNumberRequestParams. Only the final step reads a
     * typed ChangeMobileNumberRespParams; the first step reads ResponseBody.
     */
    @POST("/mbackend/rest/service/mobile/change/first")
    Call<GeneralResponse<ResponseBody>> startMobileChange(@Body ChangeMobileNumberRequestParams params);

    @POST("/mbackend/rest/service/mobile/change/final")
    Call<GeneralResponse<ChangeMobileNumberRespParams>> finalizeMobileChange(@Body ChangeMobileNumberRequestParams params);

    /**
     * Although its name starts with get, this is a POST that carries FTTypeListParam, and it reads
     * a list of FTTypeListResponse.
     */
    @POST("/mbackend/rest/service/FT/Types")
    Call<GeneralResponse<List<FTTypeListResponse>>> getFtTypes(@Body FTTypeListParam params);
}
