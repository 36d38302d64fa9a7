/*
 * Declares the transfer calls: single money transfers as first and final steps on two path
 * versions, standing order registration, listing, editing, disabling and limits, and batch
 * transfers to accounts and to IBANs. Batch transfers also have a check call and an IBAN
 * owner-name call, and there is a pol enquiry. Each two-step flow is two separate Calls, so the
 * caller must send first before final. Standing order registration has two method pairs on the
 * same two paths, each pair with different models.
 */
package app.mobilebank.api;

import com.valvirix.mobilebank.rest.model.requests.BatchFundIbanTransferFinalRequestParam;
import com.valvirix.mobilebank.rest.model.requests.BatchFundIbanTransferRequestParam;
import com.valvirix.mobilebank.rest.model.requests.BatchFundTransferFinalRequestParam;
import com.valvirix.mobilebank.rest.model.requests.BatchFundTransferRequestParam;
import com.valvirix.mobilebank.rest.model.requests.BatchTransferRequestParams;
import com.valvirix.mobilebank.rest.model.requests.InquiryPolRequestParams;
import com.valvirix.mobilebank.rest.model.requests.MoneyTransferRequestParams;
import com.valvirix.mobilebank.rest.model.requests.StandingOrderDeleteRequestParams;
import com.valvirix.mobilebank.rest.model.requests.StandingOrderLimitRequestParams;
import com.valvirix.mobilebank.rest.model.requests.StandingOrderParams;
import com.valvirix.mobilebank.rest.model.requests.StandingOrderRequestParams;
import com.valvirix.mobilebank.rest.model.requests.StandingOrderRequestParamsOld;
import com.valvirix.mobilebank.rest.model.requests.StandingOrderStepOneRequestParams;
import com.valvirix.mobilebank.rest.model.requests.StandingOrderStepTwoRequestParams;
import com.valvirix.mobilebank.rest.model.response.BatchFundTransferAccountRespParams;
import com.valvirix.mobilebank.rest.model.response.BatchFundTransferIbanRespParams;
import com.valvirix.mobilebank.rest.model.response.BatchTransferAccountRespParams;
import com.valvirix.mobilebank.rest.model.response.BatchTransferIbanRespParams;
import com.valvirix.mobilebank.rest.model.response.GeneralResponse;
import com.valvirix.mobilebank.rest.model.response.InquiryPolRespParams;
import com.valvirix.mobilebank.rest.model.response.MoneyTransferRespParams;
import com.valvirix.mobilebank.rest.model.response.StandingOrderLimitRespParams;
import com.valvirix.mobilebank.rest.model.response.StandingOrderListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

import app.model.ServiceResponse;
import app.model.CodeValue;
import app.model.ServiceResponse2;

public interface TransferService {

    /**
     * Start and finalize post the same MoneyTransferRequestParams type and read
     * MoneyTransferRespParams, so only the path tells the two steps apart.
     */
    @POST("/mbackend/rest/service/transfer/first")
    Call<GeneralResponse<MoneyTransferRespParams>> startTransfer(@Body MoneyTransferRequestParams params);

    @POST("/mbackend/rest/service/transfer/final")
    Call<GeneralResponse<MoneyTransferRespParams>> finalizeTransfer(@Body MoneyTransferRequestParams params);

    //----------------Standing Order-----------------

    @POST("/mbackend/rest/service/transfer/standingOrderRegistrationStep1")
    Call<GeneralResponse<CodeValue>> registerStandingOrderStep1Legacy(@Body StandingOrderRequestParamsOld request);

    /**
     * The Legacy pair and the pair below hit the same registration paths. The Legacy methods send
     * StandingOrderRequestParamsOld for both steps and read CodeValue, while the others send a
     * model per step and read ServiceResponse2, then ServiceResponse. The model you pick must
     * match what the server returns.
     */
    @POST("/mbackend/rest/service/transfer/standingOrderRegistrationStep2")
    Call<GeneralResponse<CodeValue>> registerStandingOrderStep2Legacy(@Body StandingOrderRequestParamsOld request);

    @POST("/mbackend/rest/service/transfer/standingOrderRegistrationStep1")
    Call<GeneralResponse<ServiceResponse2>> registerStandingOrderStep1(@Body StandingOrderStepOneRequestParams request);

    @POST("/mbackend/rest/service/transfer/standingOrderRegistrationStep2")
    Call<GeneralResponse<ServiceResponse>> registerStandingOrderStep2(@Body StandingOrderStepTwoRequestParams request);

    /**
     * Disable and edit declare Object as the payload type, so no model class is bound to what
     * comes back.
     */
    @POST("/mbackend/rest/service/transfer/standingOrderDisable")
    Call<GeneralResponse<Object>> disableStandingOrder(@Body StandingOrderDeleteRequestParams request);

    /**
     * Listing standing orders is a POST that carries StandingOrderRequestParams, not a GET.
     */
    @POST("/mbackend/rest/service/transfer/standingOrderList")
    Call<GeneralResponse<StandingOrderListResponse>> standingOrderList(@Body StandingOrderRequestParams request);

    @POST("/mbackend/rest/service/transfer/standingOrderEdit")
    Call<GeneralResponse<Object>> editStandingOrder(@Body StandingOrderParams params);

    /**
     * This path uses StandingOrder with a capital S and no transfer segment, and Retrofit sends it
     * exactly as written.
     */
    @POST("/mbackend/rest/service/StandingOrder/limitation")
    Call<GeneralResponse<StandingOrderLimitRespParams>> standingOrderLimitation(@Body StandingOrderLimitRequestParams params);

    /**
     * The check call and ibanOwnerName take the same BatchTransferRequestParams but read the
     * account result and the IBAN result. The owner-name path sits under sheba.
     */
    @POST("/mbackend/rest/service/transfer/batchacc/check")
    Call<GeneralResponse<BatchTransferAccountRespParams>> checkBatchAccountTransfer(@Body BatchTransferRequestParams request);

    @POST("/mbackend/rest/service/sheba/ownername")
    Call<GeneralResponse<BatchTransferIbanRespParams>> ibanOwnerName(@Body BatchTransferRequestParams request);

    /**
     * The account batch uses a different request model for first and for final, but both steps
     * read BatchFundTransferAccountRespParams.
     */
    @POST("/mbackend/rest/service/transfer/batchacc/first")
    Call<GeneralResponse<BatchFundTransferAccountRespParams>> startBatchAccountTransfer(@Body BatchFundTransferRequestParam request);

    @POST("/mbackend/rest/service/transfer/batchacc/final")
    Call<GeneralResponse<BatchFundTransferAccountRespParams>> finalizeBatchAccountTransfer(@Body BatchFundTransferFinalRequestParam request);

    /**
     * The IBAN batch runs on the batchpaya paths in the same way: separate first and final models,
     * one shared BatchFundTransferIbanRespParams.
     */
    @POST("/mbackend/rest/service/transfer/batchpaya/first")
    Call<GeneralResponse<BatchFundTransferIbanRespParams>> startBatchIbanTransfer(@Body BatchFundIbanTransferRequestParam request);

    @POST("/mbackend/rest/service/transfer/batchpaya/final")
    Call<GeneralResponse<BatchFundTransferIbanRespParams>> finalizeBatchIbanTransfer(@Body BatchFundIbanTransferFinalRequestParam request);

    @POST("/mbackend/rest/service/pol/enquiry")
    Call<GeneralResponse<InquiryPolRespParams>> polEnquiry(@Body InquiryPolRequestParams params);

    /**
     * The v2 pair repeats startTransfer and finalizeTransfer with the same models on paths ending
     * in /v2, so switching versions changes only which method is called.
     */
    @POST("/mbackend/rest/service/transfer/first/v2")
    Call<GeneralResponse<MoneyTransferRespParams>> startTransferV2(@Body MoneyTransferRequestParams params);

    @POST("/mbackend/rest/service/transfer/final/v2")
    Call<GeneralResponse<MoneyTransferRespParams>> finalizeTransferV2(@Body MoneyTransferRequestParams params);

}
