/*
 * Declares the backend calls for cheque dues, chequebook issuing and status, cheque lists and
 * reports, and the Belnotix and Pichak cheque flows. Each method binds one backend path to a
 * request model and to a GeneralResponse whose type argument sets how the payload is read. Several
 * flows are split into steps or pairs that share models, and the caller has to send them in order.
 * Each path starts with a slash, so Retrofit resolves it against the host of the base URL and
 * drops any path the base URL has.
 */
package app.mobilebank.api;

import com.valvirix.mobilebank.rest.model.requests.CydaNexReportRequestParams;
import com.valvirix.mobilebank.rest.model.requests.ChequeBookRequestParams;
import com.valvirix.mobilebank.rest.model.requests.ChequeRequestParams;
import com.valvirix.mobilebank.rest.model.requests.ChequebookIssueParams;
import com.valvirix.mobilebank.rest.model.requests.ChequebookRequestStatusParam;
import com.valvirix.mobilebank.rest.model.requests.PichakLansaNexRequestParam;
import com.valvirix.mobilebank.rest.model.requests.PichakChequeRegisterRequestParam;
import com.valvirix.mobilebank.rest.model.requests.PichakInquiryFromNahabRequestParam;
import com.valvirix.mobilebank.rest.model.requests.PichakRecieverConfirmRequestParam;
import com.valvirix.mobilebank.rest.model.requests.PichakTransferRequestParam;
import com.valvirix.mobilebank.rest.model.requests.BelnotixInquiryRequestParams;
import com.valvirix.mobilebank.rest.model.response.AbstractResponse;
import com.valvirix.mobilebank.rest.model.response.CydaNexReportRespParams;
import com.valvirix.mobilebank.rest.model.response.ChequeBookRespParams;
import com.valvirix.mobilebank.rest.model.response.ChequeDiscardReasonParams;
import com.valvirix.mobilebank.rest.model.response.ChequeRespParams;
import com.valvirix.mobilebank.rest.model.response.ChequebookIssueRespParams;
import com.valvirix.mobilebank.rest.model.response.ChequebookRequestStatusResponse;
import com.valvirix.mobilebank.rest.model.response.GeneralResponse;
import com.valvirix.mobilebank.rest.model.response.PichackChequeTransferInquiryResponse;
import com.valvirix.mobilebank.rest.model.response.PichakLansaNexResponseParam;
import com.valvirix.mobilebank.rest.model.response.PichakChequeRegisterResponseParam;
import com.valvirix.mobilebank.rest.model.response.PichakReceiversFromNahabRespParams;
import com.valvirix.mobilebank.rest.model.response.BelnotixInquiryRespParams;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Retrofit interface for cheque, chequebook, Belnotix and Pichak endpoints; every method returns an
 * unexecuted Call, so nothing is sent until the caller runs execute or enqueue.
 */
public interface ChequeService {

    /**
     * The four due calls take the same ChequeRequestParams and read the same ChequeRespParams, so
     * the path alone tells the backend which operation to run.
     */
    @POST("/mbackend/rest/service/cheque/amount")
    Call<GeneralResponse<ChequeRespParams>> chequeAmount(@Body ChequeRequestParams param);

    @POST("/mbackend/rest/service/cheque/addDue")
    Call<GeneralResponse<ChequeRespParams>> addDue(@Body ChequeRequestParams param);

    @POST("/mbackend/rest/service/cheque/delDue")
    Call<GeneralResponse<ChequeRespParams>> deleteDue(@Body ChequeRequestParams param);

    @POST("/mbackend/rest/service/cheque/updateDue")
    Call<GeneralResponse<ChequeRespParams>> updateDue(@Body ChequeRequestParams param);

    /**
     * Inquiry and request share both ChequebookIssueParams and ChequebookIssueRespParams, so one
     * filled-in object type can be sent to either. A Call runs only once, so sending it again
     * needs clone().
     */
    @POST("/mbackend/rest/service/chequebook/inquiry")
    Call<GeneralResponse<ChequebookIssueRespParams>> chequebookInquiry(@Body ChequebookIssueParams param);

    @POST("/mbackend/rest/service/chequebook/request")
    Call<GeneralResponse<ChequebookIssueRespParams>> requestChequebook(@Body ChequebookIssueParams param);

    /**
     * This is a GET with no body or parameters, and its payload is read as a List of
     * ChequeBookRespParams.
     */
    @GET("/mbackend/rest/service/cheque/book/summary")
    Call<GeneralResponse<List<ChequeBookRespParams>>> chequeBookSummary();

    /**
     * Unlike the summary, this is a POST that carries ChequeBookRequestParams. Its list holds
     * ChequeRespParams, the same type the due calls return singly.
     */
    @POST("/mbackend/rest/service/cheque/book/info")
    Call<GeneralResponse<List<ChequeRespParams>>> chequeBookInfo(@Body ChequeBookRequestParams param);

    @POST("/mbackend/rest/service/cheque/report")
    Call<GeneralResponse<List<CydaNexReportRespParams>>> cydaNexReport(@Body CydaNexReportRequestParams param);

    /**
     * This is a GET with no input, and the discard reasons come back as one list.
     */
    @GET("/mbackend/rest/service/cheque/discardReason")
    Call<GeneralResponse<List<ChequeDiscardReasonParams>>> chequeDiscardReasons();

    @POST("/mbackend/rest/service/chequebook/request/status")
    Call<GeneralResponse<ChequebookRequestStatusResponse>> chequebookRequestStatus(@Body ChequebookRequestStatusParam param);

    /**
     * The Belnotix inquiry is posted to the sayyad/inquiry path, so the method name and the server
     * path do not match.
     */
    @POST("/mbackend/rest/service/cheque/sayyad/inquiry")
    Call<GeneralResponse<BelnotixInquiryRespParams>> belnotixInquiry(@Body BelnotixInquiryRequestParams param);

    /**
     * Transfer, registration step 2 and confirm all answer with PichakChequeRegisterResponseParam,
     * so one payload handler can serve all three.
     */
    @POST("/mbackend/rest/service/cheque/Pichak/transfer")
    Call<GeneralResponse<PichakChequeRegisterResponseParam>> pichakTransfer(@Body PichakTransferRequestParam p);

    @POST("/mbackend/rest/service/cheque/Pichak/registrationStep1")
    Call<GeneralResponse<AbstractResponse>> pichakRegistrationStep1();

    /**
     * This interface does not enforce the order of step 1 then step 2; the caller has to keep it.
     */
    @POST("/mbackend/rest/service/cheque/Pichak/registrationStep2")
    Call<GeneralResponse<PichakChequeRegisterResponseParam>> pichakRegistrationStep2(@Body PichakChequeRegisterRequestParam param);

    /**
     * pichakInquiry and pichakTransferInquiry send the same PichakLansaNexRequestParam but read
     * different payload types.
     */
    @POST("/mbackend/rest/service/cheque/Pichak/inquiry")
    Call<GeneralResponse<PichakLansaNexResponseParam>> pichakInquiry(@Body PichakLansaNexRequestParam param);

    @POST("/mbackend/rest/service/cheque/Pichak/transfer/inquiry")
    Call<GeneralResponse<PichackChequeTransferInquiryResponse>> pichakTransferInquiry(@Body PichakLansaNexRequestParam param);

    @POST("/mbackend/rest/service/cheque/Pichak/confirm")
    Call<GeneralResponse<PichakChequeRegisterResponseParam>> pichakConfirm(@Body PichakRecieverConfirmRequestParam param);

    @POST("/mbackend/rest/service/cheque/Pichak/ReceiversNameInquiry")
    Call<GeneralResponse<PichakReceiversFromNahabRespParams>> pichakReceiversNameInquiry(@Body PichakInquiryFromNahabRequestParam param);
}
