/*
 * Requests and resends SMS one-time passwords, asks for card OTPs on both the service path and the
 * public/service path, and posts exchange and disable-financial-services requests. Each call maps
 * one path to one request model.
 */
package app.mobilebank.api;

import com.valvirix.mobilebank.rest.model.requests.DisableFinancialServicesRequestParams;
import com.valvirix.mobilebank.rest.model.requests.ExchangeRequestParams;
import com.valvirix.mobilebank.rest.model.requests.HarimServiceRequestParams;
import com.valvirix.mobilebank.rest.model.requests.ResendSMSOtpRequestParams;
import com.valvirix.mobilebank.rest.model.requests.SMSOtpRequestParams;
import com.valvirix.mobilebank.rest.model.response.ExchangeRespParams;
import com.valvirix.mobilebank.rest.model.response.GeneralResponse;
import com.valvirix.mobilebank.rest.model.response.HarimRespParams;


import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import okhttp3.ResponseBody;

public interface OtpService {

    /**
     * The payload type is ResponseBody, so callers get the body as that type rather than a parsed model.
     */
    @POST("/mbackend/rest/service/reqOtpSms")
    Call<GeneralResponse<ResponseBody>> requestSmsOtp(@Body SMSOtpRequestParams request);

    /**
     * Resend uses its own request model, ResendSMSOtpRequestParams, not the SMSOtpRequestParams of
     * the first request.
     */
    @POST("/mbackend/rest/service/resendOtpSms")
    Call<GeneralResponse<ResponseBody>> resendSmsOtp(@Body ResendSMSOtpRequestParams request);

    /**
     * cardOtpRequest and publicCardOtp send the same HarimServiceRequestParams and read
     * HarimRespParams. They differ only in path, and the second one sits under /rest/public/.
     */
    @POST("/mbackend/rest/service/card/otpRequest")
    Call<GeneralResponse<HarimRespParams>> cardOtpRequest(@Body HarimServiceRequestParams params);

    @POST("/mbackend/rest/public/service/cardOtp")
    Call<GeneralResponse<HarimRespParams>> publicCardOtp(@Body HarimServiceRequestParams params);

    @POST("/mbackend/rest/service/exchange")
    Call<GeneralResponse<ExchangeRespParams>> exchange(@Body ExchangeRequestParams request);

    /**
     * Answers with ResponseBody like the SMS OTP calls.
     */
    @POST("/mbackend/rest/service/disable/financial")
    Call<GeneralResponse<ResponseBody>> disableFinancialServices(@Body DisableFinancialServicesRequestParams request);
}
