/*
 * Declares the bill payment endpoints as a Retrofit interface whose methods return unexecuted
 * Calls around GeneralResponse. It covers plain enquire and pay calls, a WeldeRen pair and a
 * two-call batch sequence. startObsaRix opens that batch and finalizeObsaRix closes it.
 */
package app.mobilebank.api;

import com.valvirix.mobilebank.rest.model.requests.ObsaRixFinalRequestParams;
import com.valvirix.mobilebank.rest.model.requests.ObsaRixRequestParams;
import com.valvirix.mobilebank.rest.model.requests.BillPaymentRequestParams;
import com.valvirix.mobilebank.rest.model.requests.BillPaymentRequestParamsShetabi;
import com.valvirix.mobilebank.rest.model.requests.WeldeRenPaymentRequestParams;
import com.valvirix.mobilebank.rest.model.response.ObsaRixFinalRespParams;
import com.valvirix.mobilebank.rest.model.response.ObsaRixRespParams;
import com.valvirix.mobilebank.rest.model.response.BillPaymentRespParams;
import com.valvirix.mobilebank.rest.model.response.GeneralResponse;
import com.valvirix.mobilebank.rest.model.response.WeldeRenPaymentRespParams;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;



public interface BillPaymentApi {

    /**
     * Enquiry and payment use the same WeldeRen request and response classes and differ only in
     * path.
     */
    @POST("/mbackend/rest/service/special/bill/enquiry")
    Call<GeneralResponse<WeldeRenPaymentRespParams>> enquireWeldeRen(@Body WeldeRenPaymentRequestParams request);

    /**
     * Posts to the same path as payBill with a different request class. The JSON sent follows
     * whichever class is passed, while both methods decode BillPaymentRespParams.
     */
    @POST("/mbackend/rest/service/bill/pay")
    Call<GeneralResponse<BillPaymentRespParams>> payBillShetabi(@Body BillPaymentRequestParamsShetabi request);

    @POST("/mbackend/rest/service/special/bill/pay")
    Call<GeneralResponse<WeldeRenPaymentRespParams>> payWeldeRen(@Body WeldeRenPaymentRequestParams request);

    @POST("/mbackend/rest/service/batch/bill/final")
    Call<GeneralResponse<ObsaRixFinalRespParams>> finalizeObsaRix(@Body ObsaRixFinalRequestParams request);

    @POST("/mbackend/rest/service/bill/pay")
    Call<GeneralResponse<BillPaymentRespParams>> payBill(@Body BillPaymentRequestParams request);

    /**
     * Enquiry and payment share BillPaymentRequestParams and BillPaymentRespParams, so one built
     * request object fits either call.
     */
    @POST("/mbackend/rest/service/bill/enquiry")
    Call<GeneralResponse<BillPaymentRespParams>> enquireBill(@Body BillPaymentRequestParams request);

    /**
     * First call of a batch pair; finalizeObsaRix uses separate request and response
     * classes.
     */
    @POST("/mbackend/rest/service/batch/bill/first")
    Call<GeneralResponse<ObsaRixRespParams>> startObsaRix(@Body ObsaRixRequestParams request);
}
