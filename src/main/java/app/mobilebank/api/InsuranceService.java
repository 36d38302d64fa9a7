/*
 * Lists insurance entries with a GET and pays one with a POST. The payout path sits under
 * transfer, not under insurance.
 */
package app.mobilebank.api;

import com.valvirix.mobilebank.rest.model.requests.InsurancePaymentRequestParams;
import com.valvirix.mobilebank.rest.model.response.GeneralResponse;
import com.valvirix.mobilebank.rest.model.response.InsurancePaymentRespParams;
import com.valvirix.mobilebank.rest.model.response.InsuranceRespParams;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface InsuranceService {

    @GET("/mbackend/rest/service/insurance/list")
    Call<GeneralResponse<List<InsuranceRespParams>>> listInsurance();

    /**
     * The payment payload is read as InsurancePaymentRespParams, a different model from the
     * InsuranceRespParams items in the list.
     */
    @POST("/mbackend/rest/service/transfer/insurancePayout")
    Call<GeneralResponse<InsurancePaymentRespParams>> payInsurance(@Body InsurancePaymentRequestParams params);
}
