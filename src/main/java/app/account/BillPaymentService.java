/*
 * Sends bill-payment requests through a BillPaymentApi service and turns each server reply into an
 * event posted on the default EventBus. Each submit method builds a Retrofit call, pairs it with a
 * callback that holds the request, and passes both to executeRequest. The two ordinary bill flows
 * also store the bill number, payer number and payment code in fields of the one shared instance,
 * and their callbacks copy those values into the response data. The callbacks read the fields when
 * the reply arrives, so they see whatever the most recent submit stored. Subscribers tell the
 * replies apart by the string name given to each event.
 */
package app.account;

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
import com.valvirix.mobilebank.model.enums.PaymentType2;
import app.mobilebank.api.BillPaymentApi;
import app.config.AppConfig;
import app.events.EventDispatcher;
import app.model.TransactionRecord;
import app.util.AppState;
import app.network.ResponseCallback;
import retrofit2.Call;
import retrofit2.Response;
import de.greenrobot.event.EventBus;

public class BillPaymentService extends BaseController {
    /**
     * Created on the first getInstance call, so every caller shares the same instance and the same
     * stored fields below.
     */
    private static BillPaymentService instance;
    /**
     * Set by submitBillPaymentStepOne from billData and by submitBillPayment from the record
     * reference; both bill callbacks write it into the response id.
     */
    private String billNumber;
    /**
     * Set only by submitBillPayment and read only by the step-two callback, so step one leaves any
     * earlier value untouched.
     */
    private String payerNumber;
    /**
     * Same lifecycle as payerNumber: written by submitBillPayment, read into the response's source
     * code by the step-two callback.
     */
    private String paymentCode;

    public static BillPaymentService getInstance() {
        if (instance == null) instance = new BillPaymentService();
        return instance;
    }

    /**
     * The final batch step; its reply is posted under "obsaRixStepFinal" together with the request
     * passed in here.
     */
    public void submitBatchFinal(ObsaRixFinalRequestParams requestParams) {
        BillPaymentApi webService = AppState.getApiClient().createService(BillPaymentApi.class);
        ObsaRixFinalStepCallback callback = new ObsaRixFinalStepCallback(requestParams);
        executeRequest(webService.finalizeObsaRix(requestParams), callback);
    }

    /**
     * The first batch step; its reply goes out as "obsaRixStepFirst" without any stored field
     * being applied.
     */
    public void submitBatchFirst(ObsaRixRequestParams requestParams) {
        BillPaymentApi webService = AppState.getApiClient().createService(BillPaymentApi.class);
        ObsaRixFirstStepCallback callback = new ObsaRixFirstStepCallback(requestParams);
        executeRequest(webService.startObsaRix(requestParams), callback);
    }

    /**
     * billData is kept in a field and not taken from requestParams, because the step-one callback
     * stamps it onto the enquiry result as its id.
     */
    public void submitBillPaymentStepOne(String billData, BillPaymentRequestParams requestParams) {
        this.billNumber = billData;
        BillPaymentApi webService = AppState.getApiClient().createService(BillPaymentApi.class);
        BillPaymentStepOneCallback callback = new BillPaymentStepOneCallback(requestParams);
        executeRequest(webService.enquireBill(requestParams), callback);
    }

    public void submitBillPayment(TransactionRecord parameters) {
        // A null record leaves all three fields null, but it is still handed to fromModel below.
        billNumber = parameters != null ? parameters.getReference() : null;
        // The status picks the payer: a status equal to CARD takes the merchant name, and any
        // other status, including null, takes the target name.
        payerNumber = parameters != null ? (PaymentType2.CARD.equals(parameters.getStatus()) ? parameters.getMerchantName() : parameters.getTargetName()) : null;
        paymentCode = parameters != null ? parameters.getSourceName() : null;
        Call<GeneralResponse<BillPaymentRespParams>> webService;
        BillPaymentStepTwoCallback callback;
        // Shetabi mode sends its own request type to a separate endpoint
        if (AppConfig.isShetabiEnabled()) {
            BillPaymentRequestParamsShetabi billPaymentRequestParams = new BillPaymentRequestParamsShetabi();
            billPaymentRequestParams.fromModel(parameters);
            webService = AppState.getApiClient().createService(BillPaymentApi.class).payBillShetabi(billPaymentRequestParams);
            // The Shetabi params are accepted by a constructor typed for BillPaymentRequestParams,
            // so both branches share one callback class and one event name.
            callback = new BillPaymentStepTwoCallback(billPaymentRequestParams);
        } else {
            BillPaymentRequestParams billPaymentRequestParams = new BillPaymentRequestParams();
            billPaymentRequestParams.fromModel(parameters);
            webService = AppState.getApiClient().createService(BillPaymentApi.class).payBill(billPaymentRequestParams);
            callback = new BillPaymentStepTwoCallback(billPaymentRequestParams);
        }

        // The call is sent only here, after the branch chose the endpoint, so the stored fields
        // are already set when the reply is handled.
        executeRequest(webService, callback);
    }

    /**
     * Enquiry step of the WeldeRen payment; the reply is posted as "weldeRenPaymentStepOne".
     */
    public void submitSpecialStepOne(WeldeRenPaymentRequestParams requestParams) {
        BillPaymentApi webService = AppState.getApiClient().createService(BillPaymentApi.class);
        WeldeRenPaymentStepOneCallback callback = new WeldeRenPaymentStepOneCallback(requestParams);
        executeRequest(webService.enquireWeldeRen(requestParams), callback);
    }

    /**
     * Payment step of the WeldeRen flow; it uses the same request type as the enquiry and posts
     * "weldeRenPaymentStepTwo".
     */
    public void submitSpecialStepTwo(WeldeRenPaymentRequestParams requestParams) {
        BillPaymentApi webService = AppState.getApiClient().createService(BillPaymentApi.class);
        WeldeRenPaymentStepTwoCallback callback = new WeldeRenPaymentStepTwoCallback(requestParams);
        executeRequest(webService.payWeldeRen(requestParams), callback);
    }

    //region Callbacks
    class ObsaRixFinalStepCallback extends ResponseCallback<ObsaRixFinalRespParams> {
        /**
         * Kept in the callback as well as passed to super so the handler can attach it to the
         * posted event.
         */
        private ObsaRixFinalRequestParams request;

        public ObsaRixFinalStepCallback(ObsaRixFinalRequestParams request) {
            super(request);
            this.request = request;
        }

        @Override
        public void handleErrorResponse(Call<GeneralResponse<ObsaRixFinalRespParams>> call, Response<GeneralResponse<ObsaRixFinalRespParams>> response) {
            // The body is used without a null check, so this relies on ResponseCallback calling
            // handleErrorResponse only when a body with data is present.
            GeneralResponse<ObsaRixFinalRespParams> generalResponse = response.body();
            // The event carries the raw request object and the unconverted response data, unlike
            // the bill callbacks, which convert both.
            EventBus.getDefault().post(EventDispatcher.getInstance().createEvent("obsaRixStepFinal", request, generalResponse.getData()));
        }
    }


    /**
     * Same shape as the final-step callback; only the response type and the event name differ.
     */
    class ObsaRixFirstStepCallback extends ResponseCallback<ObsaRixRespParams> {
        private ObsaRixRequestParams request;

        public ObsaRixFirstStepCallback(ObsaRixRequestParams request) {
            super(request);
            this.request = request;
        }

        @Override
        public void handleErrorResponse(Call<GeneralResponse<ObsaRixRespParams>> call, Response<GeneralResponse<ObsaRixRespParams>> response) {
            GeneralResponse<ObsaRixRespParams> generalResponse = response.body();
            EventBus.getDefault().post(EventDispatcher.getInstance().createEvent("obsaRixStepFirst", request, generalResponse.getData()));
        }
    }


    /**
     * Handles the payment reply and is the only callback that applies all three stored fields.
     */
    class BillPaymentStepTwoCallback extends ResponseCallback<BillPaymentRespParams> {
        private BillPaymentRequestParams request;

        public BillPaymentStepTwoCallback(BillPaymentRequestParams request) {
            super(request);
            this.request = request;
        }

        @Override
        public void handleErrorResponse(Call<GeneralResponse<BillPaymentRespParams>> call, Response<GeneralResponse<BillPaymentRespParams>> response) {
            GeneralResponse<BillPaymentRespParams> generalResponse = response.body();
            // The fields are written into the data before toBillPayment runs, so the converted
            // payment carries the id, source and source code from the latest submitBillPayment
            // call.
            generalResponse.getData().setId(billNumber);
            generalResponse.getData().setSrc(payerNumber);
            generalResponse.getData().setSrcCode(paymentCode);
            // The request is turned back into a model with toModel, so subscribers get model
            // objects for both the request and the result.
            EventBus.getDefault().post(EventDispatcher.getInstance().createEvent("billPaymentStepTwo", request.toModel(), generalResponse.getData().toBillPayment()));
        }
    }


    /**
     * Handles the enquiry reply, which is shared with step two through the response type.
     */
    class BillPaymentStepOneCallback extends ResponseCallback<BillPaymentRespParams> {
        private BillPaymentRequestParams request;

        public BillPaymentStepOneCallback(BillPaymentRequestParams request) {
            super(request);
            this.request = request;
        }

        @Override
        public void handleErrorResponse(Call<GeneralResponse<BillPaymentRespParams>> call, Response<GeneralResponse<BillPaymentRespParams>> response) {
            GeneralResponse<BillPaymentRespParams> generalResponse = response.body();
            // Only the id is stamped here; src and srcCode stay as the server sent them because
            // step one never sets payerNumber or paymentCode.
            generalResponse.getData().setId(billNumber);
            EventBus.getDefault().post(EventDispatcher.getInstance().createEvent("billPaymentStepOne", request.toModel(), generalResponse.getData().toBillPayment()));
        }
    }


    /**
     * Both the request and the response are converted with toModel before posting.
     */
    class WeldeRenPaymentStepOneCallback extends ResponseCallback<WeldeRenPaymentRespParams> {
        private WeldeRenPaymentRequestParams request;

        public WeldeRenPaymentStepOneCallback(WeldeRenPaymentRequestParams request) {
            super(request);
            this.request = request;
        }

        @Override
        public void handleErrorResponse(Call<GeneralResponse<WeldeRenPaymentRespParams>> call, Response<GeneralResponse<WeldeRenPaymentRespParams>> response) {
            GeneralResponse<WeldeRenPaymentRespParams> generalResponse = response.body();
            EventBus.getDefault().post(EventDispatcher.getInstance().createEvent("weldeRenPaymentStepOne", request.toModel(), generalResponse.getData().toModel()));
        }
    }


    /**
     * Identical to the step-one callback apart from the event name, so subscribers tell enquiry
     * and payment apart only by that name.
     */
    class WeldeRenPaymentStepTwoCallback extends ResponseCallback<WeldeRenPaymentRespParams> {
        private WeldeRenPaymentRequestParams request;

        public WeldeRenPaymentStepTwoCallback(WeldeRenPaymentRequestParams request) {
            super(request);
            this.request = request;
        }

        @Override
        public void handleErrorResponse(Call<GeneralResponse<WeldeRenPaymentRespParams>> call, Response<GeneralResponse<WeldeRenPaymentRespParams>> response) {
            GeneralResponse<WeldeRenPaymentRespParams> generalResponse = response.body();
            EventBus.getDefault().post(EventDispatcher.getInstance().createEvent("weldeRenPaymentStepTwo", request.toModel(), generalResponse.getData().toModel()));
        }
    }
    //endregion
}
