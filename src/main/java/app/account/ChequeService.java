/*
 * Sends the app's cheque, chequebook, Pichak and related report requests to the server and
 * republishes each reply as an EventBus event. Every public method asks ApiClient for the Retrofit
 * interface app.mobilebank.api.ChequeService, builds one endpoint call and passes it, together
 * with a matching ResponseCallback subclass, to the inherited executeRequest. Callbacks that need
 * something from the request, such as a FeeInfo, the report type or the original params, get it
 * through their constructor, because the reply is handled later inside the callback. Each
 * callback's handleErrorResponse posts one event made by AppState.getApiClient().createEvent from
 * a string key, a request-side value and a payload; some first convert the body's data to app
 * models, others post the raw data or null.
 */
package app.account;

import app.model.AccountDetails2;
import app.model.FeeInfo;
import app.network.ApiClient;
import app.network.ResponseCallback;
import app.util.AppState;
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

import java.util.ArrayList;
import java.util.List;
import de.greenrobot.event.EventBus;
import retrofit2.Call;
import retrofit2.Response;


public class ChequeService extends BaseController {

    /**
     * Single shared instance, created lazily by getInstance; it is the only field, so the service
     * carries no per-request state and every call can go through the same object.
     */
    private static ChequeService instance;

    /**
     * Builds the instance on the first call and returns that same object on every later call.
     */
    public static ChequeService getInstance() {
        if (instance == null)
            instance = new ChequeService();
        return instance;
    }

    /**
     * Sends cheque amount data to the chequeAmount endpoint; ChequeAddAmountCallback posts the
     * reply, converted with toCheque, under the "chequeAddAmount" key.
     */
    public void addAmount(ChequeRequestParams params) {
        // A new service proxy is requested from ApiClient on each call, and only the Call built
        // from it is handed to executeRequest.
        final app.mobilebank.api.ChequeService service = ApiClient.getInstance().createService(app.mobilebank.api.ChequeService.class);
        executeRequest(service.chequeAmount(params), new ChequeAddAmountCallback());
    }

    /**
     * The reply is posted under "chequeAddDueDate" with the Cheque model produced by toCheque.
     */
    public void addDueDate(ChequeRequestParams params) {
        final app.mobilebank.api.ChequeService service = ApiClient.getInstance().createService(app.mobilebank.api.ChequeService.class);
        executeRequest(service.addDue(params), new ChequeAddDueDateCallback());
    }

    /**
     * The callback keeps the raw request object, because its event carries that object back to
     * subscribers and has no payload from the reply.
     */
    public void confirmPichakReceiver(PichakRecieverConfirmRequestParam requestParams) {
        final app.mobilebank.api.ChequeService service = ApiClient.getInstance().createService(app.mobilebank.api.ChequeService.class);
        executeRequest(service.pichakConfirm(requestParams), new PichakReceiverConfirmCallback(requestParams));
    }

    /**
     * Posts the converted Cheque under its own "chequeDeleteDueDate" key, unlike updateDueDate.
     */
    public void deleteDueDate(ChequeRequestParams params) {
        final app.mobilebank.api.ChequeService service = ApiClient.getInstance().createService(app.mobilebank.api.ChequeService.class);
        executeRequest(service.deleteDue(params), new ChequeDeleteDueDateCallback());
    }

    /**
     * Reuses ChequeAddDueDateCallback, so an update reply is posted under the same
     * "chequeAddDueDate" key as addDueDate; subscribers cannot tell the two apart by key alone.
     */
    public void updateDueDate(ChequeRequestParams params) {
        final app.mobilebank.api.ChequeService service = ApiClient.getInstance().createService(app.mobilebank.api.ChequeService.class);
        executeRequest(service.updateDue(params), new ChequeAddDueDateCallback());
    }

    /**
     * Takes no parameters; the reply list is posted under "chequeDiscardReasons" as received,
     * without conversion.
     */
    public void getDiscardReasons() {
        final app.mobilebank.api.ChequeService service = ApiClient.getInstance().createService(app.mobilebank.api.ChequeService.class);
        executeRequest(service.chequeDiscardReasons(), new ChequeDiscardReasonsCallback());
    }

    public void getCydaNexReport(CydaNexReportRequestParams requestParams) {
        final app.mobilebank.api.ChequeService service = ApiClient.getInstance().createService(app.mobilebank.api.ChequeService.class);
        // The report type is read from the params now and stored in the callback, which writes it
        // into the bank code of every row it converts.
        executeRequest(service.cydaNexReport(requestParams), new CydaNexReportCallback(requestParams.getReportType()));
    }

    /**
     * Fetches the cheque book summary; each ChequeBookRespParams becomes a model through
     * toChequeBook before posting under "chequeBookList".
     */
    public void getChequeBooks() {
        final app.mobilebank.api.ChequeService service = ApiClient.getInstance().createService(app.mobilebank.api.ChequeService.class);
        executeRequest(service.chequeBookSummary(), new ChequeBookListCallback());
    }

    public void requestChequebook(ChequebookIssueParams requestParams) {
        // The FeeInfo model is built before the request goes out, so the callback can post it even
        // though its reply payload is null.
        FeeInfo chequebookRequest = requestParams.toModel();
        final app.mobilebank.api.ChequeService service = ApiClient.getInstance().createService(app.mobilebank.api.ChequeService.class);
        // Calls the chequebookInquiry endpoint and posts under "chequebookRequest" through
        // ChequebookRequestCallback.
        executeRequest(service.chequebookInquiry(requestParams), new ChequebookRequestCallback(chequebookRequest));
    }

    public void getChequeList(ChequeBookRequestParams requestParams) {
        final app.mobilebank.api.ChequeService service = ApiClient.getInstance().createService(app.mobilebank.api.ChequeService.class);
        // The params object itself is kept by ChequeListCallback and converted with toModel only
        // when the event is posted.
        executeRequest(service.chequeBookInfo(requestParams), new ChequeListCallback(requestParams));
    }

    public void inquireChequebook(ChequebookIssueParams requestParams) {
        FeeInfo chequebookRequest = requestParams.toModel();
        final app.mobilebank.api.ChequeService service = ApiClient.getInstance().createService(app.mobilebank.api.ChequeService.class);
        // Calls the requestChequebook endpoint and posts under "chequebookInquiry" the FeeInfo
        // built above together with the reply converted by toChequebookIssue.
        executeRequest(service.requestChequebook(requestParams), new ChequebookInquiryCallback(chequebookRequest));
    }

    public void getPichakReceivers(PichakInquiryFromNahabRequestParam params) {
        final app.mobilebank.api.ChequeService service = ApiClient.getInstance().createService(app.mobilebank.api.ChequeService.class);
        // Reply data is converted with toModel and posted under "pichakReceiversFromNahab".
        executeRequest(service.pichakReceiversNameInquiry(params), new PichakReceiversFromNahabCallback());
    }

    public void getChequebookRequestStatus(ChequebookRequestStatusParam params) {
        final app.mobilebank.api.ChequeService service = ApiClient.getInstance().createService(app.mobilebank.api.ChequeService.class);
        // The reply is converted with toChequebookRequestStatus and posted under
        // "chequebookRequestStatus".
        executeRequest(service.chequebookRequestStatus(params), new ChequebookRequestStatusCallback());
    }

    /**
     * The raw PichakLansaNexResponseParam data is posted under "pichakLansaNex" without
     * conversion.
     */
    public void inquirePichakCheque(PichakLansaNexRequestParam params) {
        final app.mobilebank.api.ChequeService service = ApiClient.getInstance().createService(app.mobilebank.api.ChequeService.class);
        executeRequest(service.pichakInquiry(params), new PichakLansaNexCallback());
    }

    /**
     * Takes the same parameter type as inquirePichakCheque but calls pichakTransferInquiry and
     * posts the reply, converted with toModel, under "pichakChequeTransferInquiry".
     */
    public void inquirePichakTransfer(PichakLansaNexRequestParam params) {
        final app.mobilebank.api.ChequeService service = ApiClient.getInstance().createService(app.mobilebank.api.ChequeService.class);
        executeRequest(service.pichakTransferInquiry(params), new PichakTransferInquiryCallback());
    }

    /**
     * Step one sends no parameters and posts an event with no request value and no payload; only
     * its key, "pichakChequeRegisterStepOne", identifies it.
     */
    public void registerPichakChequeStepOne() {
        final app.mobilebank.api.ChequeService service = ApiClient.getInstance().createService(app.mobilebank.api.ChequeService.class);
        executeRequest(service.pichakRegistrationStep1(), new PichakChequeRegisterStepOneCallback());
    }

    /**
     * Step two keeps the params in its callback, and they are posted back as the event's request
     * value with a null payload.
     */
    public void registerPichakChequeStepTwo(PichakChequeRegisterRequestParam params) {
        final app.mobilebank.api.ChequeService service = ApiClient.getInstance().createService(app.mobilebank.api.ChequeService.class);
        executeRequest(service.pichakRegistrationStep2(params), new PichakChequeRegisterStepTwoCallback(params));
    }

    /**
     * The reply, converted with toModel, is posted under "chequeBelnotixInquiry".
     */
    public void inquireBelnotix(BelnotixInquiryRequestParams params) {
        final app.mobilebank.api.ChequeService service = ApiClient.getInstance().createService(app.mobilebank.api.ChequeService.class);
        executeRequest(service.belnotixInquiry(params), new BelnotixInquiryCallback());
    }

    /**
     * The transfer reply's data is not read; the "pichakChequeTransfer" event carries null for
     * both values.
     */
    public void transferPichakCheque(PichakTransferRequestParam params) {
        final app.mobilebank.api.ChequeService service = ApiClient.getInstance().createService(app.mobilebank.api.ChequeService.class);
        executeRequest(service.pichakTransfer(params), new PichakTransferCallback());
    }

    class PichakTransferInquiryCallback extends ResponseCallback<PichackChequeTransferInquiryResponse> {

        @Override
        public void handleErrorResponse(Call<GeneralResponse<PichackChequeTransferInquiryResponse>> call, Response<GeneralResponse<PichackChequeTransferInquiryResponse>> error) {
            // Unlike the pichakLansaNex inquiry, the data is converted with toModel before
            // posting.
            EventBus.getDefault().post(AppState.getApiClient().createEvent("pichakChequeTransferInquiry", null,
                    error.body().getData().toModel()));
        }
    }

    class ChequeDiscardReasonsCallback extends ResponseCallback<List<ChequeDiscardReasonParams>> {

        @Override
        public void handleErrorResponse(Call<GeneralResponse<List<ChequeDiscardReasonParams>>> call, Response<GeneralResponse<List<ChequeDiscardReasonParams>>> error) {
            List<ChequeDiscardReasonParams> items = new ArrayList<>();
            if (error.body().getData() != null && error.body().getData().size() > 0) {
                for (ChequeDiscardReasonParams chequeDiscardReasonParams : error.body().getData()) {
                    items.add(chequeDiscardReasonParams);
                }
            }
            // The event payload is the reply's own list, whatever getData returns, null included.
            EventBus.getDefault().post(AppState.getApiClient().createEvent("chequeDiscardReasons", null,
                    error.body().getData()));
        }
    }

    class PichakTransferCallback extends ResponseCallback<PichakChequeRegisterResponseParam> {

        @Override
        public void handleErrorResponse(Call<GeneralResponse<PichakChequeRegisterResponseParam>> call, Response<GeneralResponse<PichakChequeRegisterResponseParam>> error) {
            EventBus.getDefault().post(AppState.getApiClient().createEvent("pichakChequeTransfer", null, null));
        }
    }

    class PichakReceiverConfirmCallback extends ResponseCallback<PichakChequeRegisterResponseParam> {

        /**
         * Original request kept so handleErrorResponse can send it back in the event.
         */
        private PichakRecieverConfirmRequestParam request;

        public PichakReceiverConfirmCallback(PichakRecieverConfirmRequestParam request) {
            this.request = request;
        }

        @Override
        public void handleErrorResponse(Call<GeneralResponse<PichakChequeRegisterResponseParam>> call, Response<GeneralResponse<PichakChequeRegisterResponseParam>> error) {
            EventBus.getDefault().post(AppState.getApiClient().createEvent("pichakReceiverConfirmation", request,
                    null));
        }
    }

    class PichakLansaNexCallback extends ResponseCallback<PichakLansaNexResponseParam> {

        @Override
        public void handleErrorResponse(Call<GeneralResponse<PichakLansaNexResponseParam>> call, Response<GeneralResponse<PichakLansaNexResponseParam>> error) {
            // Posted as raw response-model data; subscribers receive PichakLansaNexResponseParam,
            // not an app model.
            EventBus.getDefault().post(AppState.getApiClient().createEvent("pichakLansaNex", null,
                    error.body().getData()));
        }
    }

    class PichakReceiversFromNahabCallback extends ResponseCallback<PichakReceiversFromNahabRespParams> {

        @Override
        public void handleErrorResponse(Call<GeneralResponse<PichakReceiversFromNahabRespParams>> call, Response<GeneralResponse<PichakReceiversFromNahabRespParams>> error) {
            // Converted with toModel, so subscribers receive the app model rather than
            // PichakReceiversFromNahabRespParams.
            EventBus.getDefault().post(AppState.getApiClient().createEvent("pichakReceiversFromNahab", null,
                    error.body().getData().toModel()));
        }
    }

    class PichakChequeRegisterStepTwoCallback extends ResponseCallback<PichakChequeRegisterResponseParam> {

        /**
         * Original step-two params kept so they can be returned as the event's request value.
         */
        private PichakChequeRegisterRequestParam request;

        public PichakChequeRegisterStepTwoCallback(PichakChequeRegisterRequestParam request) {
            this.request = request;
        }

        @Override
        public void handleErrorResponse(Call<GeneralResponse<PichakChequeRegisterResponseParam>> call, Response<GeneralResponse<PichakChequeRegisterResponseParam>> error) {
            EventBus.getDefault().post(AppState.getApiClient().createEvent("pichakChequeRegisterStepTwo", request,
                    null));
        }
    }

    /**
     * Typed on AbstractResponse because step one's reply data is never read here.
     */
    class PichakChequeRegisterStepOneCallback extends ResponseCallback<AbstractResponse> {

        @Override
        public void handleErrorResponse(Call<GeneralResponse<AbstractResponse>> call, Response<GeneralResponse<AbstractResponse>> error) {
            EventBus.getDefault().post(AppState.getApiClient().createEvent("pichakChequeRegisterStepOne", null,
                    null));
        }
    }

    /**
     * Converts with toChequebookRequestStatus rather than toModel; the event has no request value.
     */
    class ChequebookRequestStatusCallback extends ResponseCallback<ChequebookRequestStatusResponse> {

        @Override
        public void handleErrorResponse(Call<GeneralResponse<ChequebookRequestStatusResponse>> call, Response<GeneralResponse<ChequebookRequestStatusResponse>> error) {
            EventBus.getDefault().post(AppState.getApiClient().createEvent("chequebookRequestStatus", null,
                    error.body().getData().toChequebookRequestStatus()));
        }
    }

    class ChequebookInquiryCallback extends ResponseCallback<ChequebookIssueRespParams> {

        /**
         * Request-side FeeInfo built by inquireChequebook before the call; it rides along in the
         * event next to the converted reply.
         */
        private FeeInfo chequebookRequest;

        public ChequebookInquiryCallback(FeeInfo chequebookRequest) {
            this.chequebookRequest = chequebookRequest;
        }

        @Override
        public void handleErrorResponse(Call<GeneralResponse<ChequebookIssueRespParams>> call, Response<GeneralResponse<ChequebookIssueRespParams>> error) {
            EventBus.getDefault().post(AppState.getApiClient().createEvent("chequebookInquiry", chequebookRequest,
                    error.body().getData().toChequebookIssue()));
        }
    }

    class ChequebookRequestCallback extends ResponseCallback<ChequebookIssueRespParams> {

        /**
         * FeeInfo from requestChequebook; it is the only data in this callback's event, whose
         * payload is null.
         */
        private FeeInfo chequebookRequest;

        public ChequebookRequestCallback(FeeInfo chequebookRequest) {
            this.chequebookRequest = chequebookRequest;
        }

        @Override
        public void handleErrorResponse(Call<GeneralResponse<ChequebookIssueRespParams>> call, Response<GeneralResponse<ChequebookIssueRespParams>> error) {
            EventBus.getDefault().post(AppState.getApiClient().createEvent("chequebookRequest", chequebookRequest,
                    null));
        }
    }

    class CydaNexReportCallback extends ResponseCallback<List<CydaNexReportRespParams>> {

        /**
         * Report type captured from the request; package-private and set once in the constructor.
         */
        String reportKey;

        public CydaNexReportCallback(String reportKey) {
            this.reportKey = reportKey;
        }

        @Override
        public void handleErrorResponse(Call<GeneralResponse<List<CydaNexReportRespParams>>> call, Response<GeneralResponse<List<CydaNexReportRespParams>>> error) {
            // Rows are converted one by one and each gets reportKey as its bank code. Example:
            // report type R and a reply of 3 rows give 3 AccountDetails2 objects, all with bank
            // code R; a null or empty reply posts an empty list, never null.
            List<AccountDetails2> items = new ArrayList<>();
            if (error.body().getData() != null && error.body().getData().size() > 0) {
                for (CydaNexReportRespParams cydaNexReportRespParams : error.body().getData()) {
                    AccountDetails2 accountInfo = cydaNexReportRespParams.toModel();
                    accountInfo.setBankCode(reportKey);
                    items.add(accountInfo);
                }
            }
            EventBus.getDefault().post(AppState.getApiClient().createEvent("cydaNexReport", null, items));
        }
    }

    class BelnotixInquiryCallback extends ResponseCallback<BelnotixInquiryRespParams> {

        @Override
        public void handleErrorResponse(Call<GeneralResponse<BelnotixInquiryRespParams>> call, Response<GeneralResponse<BelnotixInquiryRespParams>> error) {
            EventBus.getDefault().post(AppState.getApiClient().createEvent("chequeBelnotixInquiry", null,
                    error.body().getData().toModel()));
        }
    }

    class ChequeDeleteDueDateCallback extends ResponseCallback<ChequeRespParams> {

        @Override
        public void handleErrorResponse(Call<GeneralResponse<ChequeRespParams>> call, Response<GeneralResponse<ChequeRespParams>> error) {
            EventBus.getDefault().post(AppState.getApiClient().createEvent("chequeDeleteDueDate", null,
                    error.body().getData().toCheque()));
        }
    }

    class ChequeAddDueDateCallback extends ResponseCallback<ChequeRespParams> {

        @Override
        public void handleErrorResponse(Call<GeneralResponse<ChequeRespParams>> call, Response<GeneralResponse<ChequeRespParams>> error) {
            EventBus.getDefault().post(AppState.getApiClient().createEvent("chequeAddDueDate", null,
                    error.body().getData().toCheque()));
        }
    }

    class ChequeAddAmountCallback extends ResponseCallback<ChequeRespParams> {

        @Override
        public void handleErrorResponse(Call<GeneralResponse<ChequeRespParams>> call, Response<GeneralResponse<ChequeRespParams>> error) {
            EventBus.getDefault().post(AppState.getApiClient().createEvent("chequeAddAmount", null,
                    error.body().getData().toCheque()));
        }
    }

    class ChequeListCallback extends ResponseCallback<List<ChequeRespParams>> {

        private ChequeBookRequestParams request;

        public ChequeListCallback(ChequeBookRequestParams params) {
            // The params are also passed to the ResponseCallback constructor, besides being kept
            // in request for the event.
            super(params);
            this.request = params;
        }

        @Override
        public void handleErrorResponse(Call<GeneralResponse<List<ChequeRespParams>>> call, Response<GeneralResponse<List<ChequeRespParams>>> error) {
            // Raw List filled with Cheque models from toCheque. Example: a reply of 2 rows posts a
            // 2-element list; null or empty data posts an empty list rather than null, so
            // subscribers need no null check.
            List items = new ArrayList<>();
            if (error.body().getData() != null && error.body().getData().size() > 0) {
                for (ChequeRespParams chequeRespParams : error.body().getData()) {
                    items.add(chequeRespParams.toCheque());
                }
            }
            // request.toModel() is evaluated here, at posting time, not when the request was sent.
            EventBus.getDefault().post(AppState.getApiClient().createEvent("chequeList", request.toModel(), items));
        }
    }

    class ChequeBookListCallback extends ResponseCallback<List<ChequeBookRespParams>> {

        @Override
        public void handleErrorResponse(Call<GeneralResponse<List<ChequeBookRespParams>>> call, Response<GeneralResponse<List<ChequeBookRespParams>>> error) {
            // Same conversion rule as the cheque list: a null or empty reply yields an empty list,
            // otherwise one chequebook model per row in server order.
            List items = new ArrayList<>();
            if (error.body().getData() != null && error.body().getData().size() > 0) {
                for (ChequeBookRespParams chequeBook : error.body().getData()) {
                    items.add(chequeBook.toChequeBook());
                }
            }
            EventBus.getDefault().post(AppState.getApiClient().createEvent("chequeBookList", null, items));
        }
    }
}
