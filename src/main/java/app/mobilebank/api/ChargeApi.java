/*
 * Declares the mobile charge endpoints as a Retrofit interface that returns unexecuted Calls
 * around GeneralResponse. Top-up and purchase each have two methods on one path, one per request
 * class.
 */
package app.mobilebank.api;

import com.valvirix.mobilebank.rest.model.requests.ChargeLogRequestParams;
import com.valvirix.mobilebank.rest.model.requests.ChargePurchaseRequestParams;
import com.valvirix.mobilebank.rest.model.requests.ChargePurchaseRequestParamsShetabi;
import com.valvirix.mobilebank.rest.model.response.ChargeAmountRespParams;
import com.valvirix.mobilebank.rest.model.response.ChargeLogResponse;
import com.valvirix.mobilebank.rest.model.response.ChargePurchaseRespParams;
import com.valvirix.mobilebank.rest.model.response.GeneralResponse;

import java.util.List;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;



public interface ChargeApi {

    @POST("/mbackend/rest/service/charge/simChargeReport")
    Call<GeneralResponse<List<ChargeLogResponse>>> fetchSimChargeReport(@Body ChargeLogRequestParams request);

    /**
     * Same path as topUp, and the JSON sent follows whichever request class is passed.
     */
    @POST("/mbackend/rest/service/charge/topup")
    Call<GeneralResponse<ChargePurchaseRespParams>> topUpShetabi(@Body ChargePurchaseRequestParamsShetabi param);

    @POST("/mbackend/rest/service/charge/purchase")
    Call<GeneralResponse<ChargePurchaseRespParams>> purchaseCharge(@Body ChargePurchaseRequestParams request);

    /**
     * Shares the purchase path with purchaseCharge, and both decode ChargePurchaseRespParams.
     */
    @POST("/mbackend/rest/service/charge/purchase")
    Call<GeneralResponse<ChargePurchaseRespParams>> purchaseChargeShetabi(@Body ChargePurchaseRequestParamsShetabi request);

    /**
     * A GET with no arguments, so the request has no body or query string.
     */
    @GET("/mbackend/rest/service/charge/amounts")
    Call<GeneralResponse<ChargeAmountRespParams>> fetchChargeAmounts();

    @POST("/mbackend/rest/service/charge/topup")
    Call<GeneralResponse<ChargePurchaseRespParams>> topUp(@Body ChargePurchaseRequestParams request);
}
