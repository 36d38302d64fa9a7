/*
 * Client-side controller for money transfers, batch transfers and standing orders. Each public
 * method builds request params, creates a TransferService call from ApiClient and passes it, with
 * a dedicated callback, to executeRequest in BaseController. Results reach screens only as
 * EventBus events built by ApiClient.createEvent, each tagged with an operation name such as
 * "standingOrderList" or "moneyTransferStepTwo". Several flows are split into a first and a final
 * step, and callers must send them in that order. The two batch-check submits store accountNo and
 * iban on the shared instance, and their callbacks read those fields back when the reply arrives.
 */
package app.account;

import com.valvirix.mobilebank.model.enums.TransferType2;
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
import com.valvirix.mobilebank.rest.model.response.StandingOrder;
import com.valvirix.mobilebank.rest.model.response.StandingOrderLimitRespParams;
import com.valvirix.mobilebank.rest.model.response.StandingOrderListResponse;

import java.util.ArrayList;
import java.util.List;

import app.config.AppConfig;
import app.mobilebank.api.TransferService;
import app.model.CodeValue;
import app.model.ServiceResponse;
import app.model.ServiceResponse2;
import app.model.TransferOrder;
import app.model.TransferRecord2;
import app.network.ApiClient;
import app.network.ResponseCallback;
import app.util.AppState;
import de.greenrobot.event.EventBus;
import retrofit2.Call;
import retrofit2.Response;

public class StandingOrderController extends BaseController {

    /**
     * Created on the first getInstance call. BaseController's constructor registers each new
     * controller on the EventBus, so reusing this one instance keeps a single subscriber.
     */
    private static StandingOrderController instance;
    /**
     * Set from the order's display text by submitBatchTransfer and submitBatchTransferWithIban,
     * and written into the reply as the settlement id by the batch callbacks. A second submit
     * before the first reply arrives overwrites it.
     */
    private String accountNo;
    /**
     * Set from the order's getCode3 by the same two submits, and written into the reply's id by
     * the batch callbacks. It follows the same overwrite rule as accountNo.
     */
    private String iban;

    public static StandingOrderController getInstance() {
        if (instance == null) {
            instance = new StandingOrderController();
        }
        return instance;
    }

    /**
     * Uses the same "moneyTransferStepOne" name as MoneyTransferStepOneCallback. Subscribers
     * therefore receive a locally built self-transfer result and a server result for step one in
     * the same form.
     */
    private void postMoneyTransferEvent(MoneyTransferRequestParams params, MoneyTransferRespParams response) {
        EventBus.getDefault().post(
                AppState.getApiClient().createEvent("moneyTransferStepOne", params.toModel(), response.toModel()));
    }

    /**
     * Calls the account-check endpoint. The recipient name and currency are not sent; the callback
     * keeps them and attaches them to the reply before converting it with toTransferRequest. The
     * posted event is "batchTransferAccountCheck".
     */
    public void submitBatchTransfer(final TransferOrder transfer) {
        accountNo = transfer.getDisplayText();
        iban = transfer.getCode3();
        final BatchTransferRequestParams params = new BatchTransferRequestParams();
        params.fromModel(transfer);

        Call<GeneralResponse<BatchTransferAccountRespParams>> request = ApiClient.getInstance()
                .createService(TransferService.class)
                .checkBatchAccountTransfer(params);
        executeRequest(request, new BatchTransferAccountCallback(params, transfer.getRecipientName(), transfer.getCurrency()));
    }

    /**
     * Sends to the finalizeBatchAccountTransfer endpoint and posts
     * "batchFundTransferAccountFinal". The matching start request is submitBatchFundTransfer.
     */
    public void finalizeBatchFundTransfer(BatchFundTransferFinalRequestParam params) {
        Call<GeneralResponse<BatchFundTransferAccountRespParams>> request = ApiClient.getInstance()
                .createService(TransferService.class)
                .finalizeBatchAccountTransfer(params);
        executeRequest(request, new BatchFundTransferAccountFinalCallback(params));
    }

    /**
     * Sends to the startBatchAccountTransfer endpoint and posts "batchFundTransferAccountFirst"
     * with the raw params and the reply data.
     */
    public void submitBatchFundTransfer(BatchFundTransferRequestParam params) {
        Call<GeneralResponse<BatchFundTransferAccountRespParams>> request = ApiClient.getInstance()
                .createService(TransferService.class)
                .startBatchAccountTransfer(params);
        executeRequest(request, new BatchFundTransferAccountFirstCallback(params));
    }

    /**
     * Same flow as submitBatchTransfer, including overwriting accountNo and iban. It calls the
     * ibanOwnerName endpoint instead, and its callback converts with toIbanTransferRequest and
     * posts "batchIbanTransferAccountCheck".
     */
    public void submitBatchTransferWithIban(final TransferOrder transfer) {
        accountNo = transfer.getDisplayText();
        iban = transfer.getCode3();
        final BatchTransferRequestParams params = new BatchTransferRequestParams();
        params.fromModel(transfer);

        Call<GeneralResponse<BatchTransferIbanRespParams>> request = ApiClient.getInstance()
                .createService(TransferService.class)
                .ibanOwnerName(params);
        executeRequest(request, new BatchTransferIbanCallback(params, transfer.getRecipientName(), transfer.getCurrency()));
    }

    /**
     * Final IBAN step, sent to finalizeBatchIbanTransfer. The reply is posted as
     * "batchIbanFundTransferAccountFinal".
     */
    public void finalizeBatchFundIbanTransfer(BatchFundIbanTransferFinalRequestParam params) {
        Call<GeneralResponse<BatchFundTransferIbanRespParams>> request = ApiClient.getInstance()
                .createService(TransferService.class)
                .finalizeBatchIbanTransfer(params);
        executeRequest(request, new BatchFundIbanTransferFinalCallback(params));
    }

    /**
     * First IBAN step, sent to startBatchIbanTransfer. The reply is posted as
     * "batchIbanFundTransferAccountFirst".
     */
    public void submitBatchFundIbanTransfer(BatchFundIbanTransferRequestParam params) {
        Call<GeneralResponse<BatchFundTransferIbanRespParams>> request = ApiClient.getInstance()
                .createService(TransferService.class)
                .startBatchIbanTransfer(params);
        executeRequest(request, new BatchFundIbanTransferFirstCallback(params));
    }

    /**
     * Sends to the disableStandingOrder endpoint. The reply payload is a plain Object, so the
     * callback posts the server message rather than any data.
     */
    public void deleteStandingOrder(StandingOrderDeleteRequestParams params) {
        Call<GeneralResponse<Object>> request = ApiClient.getInstance()
                .createService(TransferService.class)
                .disableStandingOrder(params);
        executeRequest(request, new DeleteStandingOrderCallback(params));
    }

    public void editStandingOrder(StandingOrderParams requestParams) {
        Call<GeneralResponse<Object>> request = ApiClient.getInstance()
                .createService(TransferService.class)
                .editStandingOrder(requestParams);
        executeRequest(request, new EditStandingOrderCallback(requestParams));
    }

    /**
     * The event "standingOrderList" carries the request model and the reply data as received.
     */
    public void listStandingOrders(StandingOrderRequestParams params) {
        Call<GeneralResponse<StandingOrderListResponse>> request = ApiClient.getInstance().createService(TransferService.class)
                .standingOrderList(params);
        executeRequest(request, new StandingOrderListCallback(params));
    }

    /**
     * isSelected and the invest key are not sent in the request. PolInquiryCallback holds them,
     * together with the transfer, and puts them on the posted record.
     */
    public void inquirePol(InquiryPolRequestParams requestParams, TransferOrder transfer, boolean isSelected) {
        Call<GeneralResponse<InquiryPolRespParams>> inquiryApiCall = ApiClient.getInstance()
                .createService(TransferService.class)
                .polEnquiry(requestParams);
        executeRequest(inquiryApiCall, new PolInquiryCallback(transfer, isSelected, requestParams.getInvestKey()));
    }

    /**
     * Only the endpoint depends on isFirstStep. Both steps use the same callback type with the
     * same params, so results from either step arrive under the one event name
     * "standingOrderRegistration".
     */
    public void registerStandingOrderOld(boolean isFirstStep, StandingOrderRequestParamsOld requestParams) {
        TransferService transferService = ApiClient.getInstance().createService(TransferService.class);
        Call<GeneralResponse<CodeValue>> apiCall;
        StandingOrderRegistrationCallback callback;
        if (isFirstStep) {
            apiCall = transferService.registerStandingOrderStep1Legacy(requestParams);
            callback = new StandingOrderRegistrationCallback(requestParams);
        } else {
            apiCall = transferService.registerStandingOrderStep2Legacy(requestParams);
            callback = new StandingOrderRegistrationCallback(requestParams);

        }
        executeRequest(apiCall, callback);
    }

    /**
     * Converts the StandingOrder model into step-one params with fromModel. The reply is posted as
     * "standingOrderRegistrationStepOne".
     */
    public void registerStandingOrderStepOne(StandingOrder standingOrder) {
        TransferService transferService = ApiClient.getInstance().createService(TransferService.class);
        final StandingOrderStepOneRequestParams params = new StandingOrderStepOneRequestParams();
        params.fromModel(standingOrder);
        Call<GeneralResponse<ServiceResponse2>> apiCall;
        apiCall = transferService.registerStandingOrderStep1(params);
        executeRequest(apiCall, new StandingOrderStepOneCallback(params));
    }

    /**
     * Second registration step, built the same way from the model. Unlike step one, its callback
     * posts the raw params rather than params.toModel().
     */
    public void registerStandingOrderStepTwo(StandingOrder requestParams) {
        TransferService transferService = ApiClient.getInstance().createService(TransferService.class);
        final StandingOrderStepTwoRequestParams params = new StandingOrderStepTwoRequestParams();
        params.fromModel(requestParams);
        Call<GeneralResponse<ServiceResponse>> apiCall;
        apiCall = transferService.registerStandingOrderStep2(params);
        executeRequest(apiCall, new StandingOrderStepTwoCallback(params));
    }

    /**
     * The amount string is sent exactly as given; it is not parsed or checked here. The reply is
     * posted as "limitStandingOrder" with the raw params.
     */
    public void limitStandingOrder(String amount) {

        StandingOrderLimitRequestParams params = new StandingOrderLimitRequestParams();
        params.setAmount(amount);

        TransferService transferService = ApiClient.getInstance().createService(TransferService.class);
        Call<GeneralResponse<StandingOrderLimitRespParams>> apiCall = transferService.standingOrderLimitation(params);
        executeRequest(apiCall, new StandingOrderLimitCallback(params));
    }

    public void submitMoneyTransfer(MoneyTransferRequestParams params) {
        // The SELF check ignores case. A null transfer type throws NullPointerException here,
        // because equalsIgnoreCase is called on it.
        if (params.getTransferType().equalsIgnoreCase(TransferType2.SELF.getCode())) {
            // A transfer between the user's own accounts is answered locally without a server call
            MoneyTransferRespParams response = new MoneyTransferRespParams();
            response.loadFromRequest(params);

            // The response is filled from the request itself. The destination name is the current
            // user's IBAN, or an empty string when there is no user.
            if (AppState.getAccountController().getUser() != null) {
                response.setDestinationName(AppState.getAccountController().getUser().getIban());
            } else {
                response.setDestinationName("");
            }

            postMoneyTransferEvent(params, response);
        } else {
            Call<GeneralResponse<MoneyTransferRespParams>> request;
            TransferService service = ApiClient.getInstance().createService(TransferService.class);
            // The flag only chooses the endpoint version. Both branches use the same callback and
            // therefore post the same event.
            if (AppConfig.isTransferV2Enabled()) {
                request = service.startTransferV2(params);
                executeRequest(request, new MoneyTransferStepOneCallback(params));
            } else {
                request = service.startTransfer(params);
                executeRequest(request, new MoneyTransferStepOneCallback(params));
            }
        }
    }

    /**
     * Unlike step one, this has no local shortcut for SELF transfers, so every step two goes to
     * the server. The v2 flag chooses the endpoint, as it does in step one.
     */
    public void submitMoneyTransferStepTwo(MoneyTransferRequestParams params) {
        Call<GeneralResponse<MoneyTransferRespParams>> request;
        TransferService service = ApiClient.getInstance().createService(TransferService.class);
        if (AppConfig.isTransferV2Enabled()) {
            request = service.finalizeTransferV2(params);
            executeRequest(request, new MoneyTransferStepTwoCallback(params));
        } else {
            request = service.finalizeTransfer(params);
            executeRequest(request, new MoneyTransferStepTwoCallback(params));
        }
    }

    /**
     * Every callback here extends ResponseCallback and turns a reply into an EventBus event in
     * handleErrorResponse. All except PolInquiryCallback also pass their params to the base
     * constructor.
     */
    class StandingOrderRegistrationCallback extends ResponseCallback<CodeValue> {
        StandingOrderRequestParamsOld params;

        public StandingOrderRegistrationCallback(StandingOrderRequestParamsOld params) {
            super(params);
            this.params = params;
        }

        @Override
        public void handleErrorResponse(Call<GeneralResponse<CodeValue>> call, Response<GeneralResponse<CodeValue>> response) {
            // Posts the request model together with the CodeValue data from the reply body.
            EventBus.getDefault().post(AppState.getApiClient().createEvent("standingOrderRegistration", params.toModel(), response.body()
                    .getData()));
        }
    }

    class StandingOrderStepOneCallback extends ResponseCallback<ServiceResponse2> {
        StandingOrderStepOneRequestParams params;

        public StandingOrderStepOneCallback(StandingOrderStepOneRequestParams params) {
            super(params);
            this.params = params;
        }

        @Override
        public void handleErrorResponse(Call<GeneralResponse<ServiceResponse2>> call, Response<GeneralResponse<ServiceResponse2>> response) {
            // Posts the request model and the ServiceResponse2 data under the step-one event name.
            EventBus.getDefault().post(AppState.getApiClient().createEvent("standingOrderRegistrationStepOne", params.toModel(), response.body()
                    .getData()));
        }
    }

    class StandingOrderStepTwoCallback extends ResponseCallback<ServiceResponse> {
        StandingOrderStepTwoRequestParams params;

        public StandingOrderStepTwoCallback(StandingOrderStepTwoRequestParams params) {
            super(params);
            this.params = params;
        }

        @Override
        public void handleErrorResponse(Call<GeneralResponse<ServiceResponse>> call, Response<GeneralResponse<ServiceResponse>> response) {
            // Here the params object itself is the event's request, not a model converted from it.
            EventBus.getDefault().post(AppState.getApiClient().createEvent("standingOrderRegistrationStepTwo", params, response.body()
                    .getData()));
        }
    }

    class StandingOrderListCallback extends ResponseCallback<StandingOrderListResponse> {
        StandingOrderRequestParams params;

        public StandingOrderListCallback(StandingOrderRequestParams params) {
            super(params);
            this.params = params;
        }

        @Override
        public void handleErrorResponse(Call<GeneralResponse<StandingOrderListResponse>> call, Response<GeneralResponse<StandingOrderListResponse>> response) {

            List<StandingOrder> standingOrders = new ArrayList<>();
            if (response.body().getData() != null) {
                if (!response.body().getData().getStandingOrders().isEmpty()) {
                    for (StandingOrder items : response.body().getData().getStandingOrders()) {
                        standingOrders.add(items);
                    }
                }
            }
            // The event carries the reply data itself, which may be null, together with the
            // request model.
            EventBus.getDefault().post(AppState.getApiClient().createEvent("standingOrderList", params.toModel(), response.body()
                    .getData()));
        }
    }

    class DeleteStandingOrderCallback extends ResponseCallback<Object> {
        StandingOrderDeleteRequestParams params;

        public DeleteStandingOrderCallback(StandingOrderDeleteRequestParams params) {
            super(params);
            this.params = params;
        }

        @Override
        public void handleErrorResponse(Call<GeneralResponse<Object>> call, Response<GeneralResponse<Object>> response) {
            // Only the server message goes into the event; any data in the reply is ignored.
            EventBus.getDefault().post(AppState.getApiClient().createEvent("deleteStandingOrder", params.toModel(), response.body()
                    .getMessage()));
        }
    }

    class EditStandingOrderCallback extends ResponseCallback<Object> {
        StandingOrderParams params;

        public EditStandingOrderCallback(StandingOrderParams params) {
            super(params);
            this.params = params;
        }

        @Override
        public void handleErrorResponse(Call<GeneralResponse<Object>> call, Response<GeneralResponse<Object>> response) {
            // Same shape as the delete event: the request model plus the server message, under
            // "editStandingOrder".
            EventBus.getDefault().post(AppState.getApiClient().createEvent("editStandingOrder", params.toModel(), response.body()
                    .getMessage()));
        }
    }

    /**
     * Overrides onResponse and onFailure as well as handleErrorResponse. Every path posts a
     * "polInquiry" event with a null request and a TransferRecord2 payload.
     */
    class PolInquiryCallback extends ResponseCallback<InquiryPolRespParams> {
        TransferOrder transfer;
        String investKey;
        boolean flag = false;

        PolInquiryCallback(TransferOrder transfer, boolean flag, String investKey) {
            this.transfer = transfer;
            this.flag = flag;
            this.investKey = investKey;
        }

        @Override
        public void onResponse(Call<GeneralResponse<InquiryPolRespParams>> call, Response<GeneralResponse<InquiryPolRespParams>> response) {
            // The base handling runs only when the AppState retry count is 0 or less. The record
            // below is built and posted on every call either way.
            if (AppState.getRetryCount() <= 0) {
                super.onResponse(call, response);
            }

            // Starts as an empty record carrying only the selected flag. It is replaced on success
            // and otherwise filled in as a failure record.
            TransferRecord2 outputResponse = new TransferRecord2();
            outputResponse.setSelected(flag);

            // Success means HTTP success plus result code "0". In that case the mapped model
            // replaces outputResponse, and the selected flag, transfer and invest key are set on
            // it again.
            if (response.isSuccessful() && response.body().getStatus().equals("0")) {
                outputResponse = response.body().getData().toModel();
                outputResponse.setOrder(transfer);
                outputResponse.setSelected(flag);
                outputResponse.setAccountNumber(investKey);

            } else {
                // Failure is marked by the key "serverfailure". The record keeps the selected flag
                // set above, plus the invest key and the transfer, so subscribers still get the
                // context.
                outputResponse.setKey("serverfailure");
                outputResponse.setAccountNumber(investKey);
                outputResponse.setOrder(transfer);
            }

            EventBus.getDefault().post(AppState.getApiClient().createEvent("polInquiry", null, outputResponse));
        }

        @Override
        public void onFailure(Call<GeneralResponse<InquiryPolRespParams>> call, Throwable t) {
            super.onFailure(call, t);

            // On a transport failure the record holds only the "serverfailure" key. Unlike the
            // non-success path in onResponse, it has no transfer, invest key or selected flag.
            TransferRecord2 response = new TransferRecord2();
            response.setKey("serverfailure");

            EventBus.getDefault().post(AppState.getApiClient().createEvent("polInquiry", null, response));
        }

        @Override
        public void handleErrorResponse(Call<GeneralResponse<InquiryPolRespParams>> call, Response<GeneralResponse<InquiryPolRespParams>> response) {

            // Maps the reply data with toModel and then attaches the same three values as the
            // success path in onResponse.
            TransferRecord2 outputResponse = response.body().getData().toModel();
            outputResponse.setOrder(transfer);
            outputResponse.setSelected(flag);
            outputResponse.setAccountNumber(investKey);

            EventBus.getDefault().post(AppState.getApiClient().createEvent("polInquiry", null, outputResponse));
        }
    }

    class StandingOrderLimitCallback extends ResponseCallback<StandingOrderLimitRespParams> {
        StandingOrderLimitRequestParams params;

        public StandingOrderLimitCallback(StandingOrderLimitRequestParams params) {
            super(params);
            this.params = params;
        }

        @Override
        public void handleErrorResponse(Call<GeneralResponse<StandingOrderLimitRespParams>> call, Response<GeneralResponse<StandingOrderLimitRespParams>> response) {
            // Posts the raw params and the limit data under "limitStandingOrder".
            EventBus.getDefault().post(AppState.getApiClient().createEvent("limitStandingOrder", params, response.body().getData()));
        }

    }

    class BatchTransferAccountCallback extends ResponseCallback<BatchTransferAccountRespParams> {
        BatchTransferRequestParams params;
        String recipientName;
        String currency;

        public BatchTransferAccountCallback(BatchTransferRequestParams params, String recipientName, String currency) {
            super(params);
            this.params = params;
            this.recipientName = recipientName;
            this.currency = currency;
        }

        @Override
        public void handleErrorResponse(Call<GeneralResponse<BatchTransferAccountRespParams>> call, Response<GeneralResponse<BatchTransferAccountRespParams>> response) {
            // accountNo and iban are read from the controller when the reply arrives, not when the
            // request was made. They therefore reflect the latest batch submit.
            response.body().getData().setSettlementId(accountNo);
            response.body().getData().setId(iban);
            // This local shadows the params field. The event below uses this.params to refer to
            // the request, not this reply data.
            BatchTransferAccountRespParams params = response.body().getData();
            // The recipient name and currency stored at submit time go into the babat fields
            // before toTransferRequest converts the data.
            params.setBabat(recipientName);
            params.setBabatDesc(currency);
            EventBus.getDefault().post(AppState.getApiClient().createEvent("batchTransferAccountCheck", this.params, response.body().getData().toTransferRequest()));
        }
    }

    class BatchTransferIbanCallback extends ResponseCallback<BatchTransferIbanRespParams> {
        BatchTransferRequestParams params;
        String recipientName;
        String currency;

        public BatchTransferIbanCallback(BatchTransferRequestParams params, String recipientName, String currency) {
            super(params);
            this.params = params;
            this.recipientName = recipientName;
            this.currency = currency;
        }

        @Override
        public void handleErrorResponse(Call<GeneralResponse<BatchTransferIbanRespParams>> call, Response<GeneralResponse<BatchTransferIbanRespParams>> response) {
            // Same stamping as the account callback, using the controller's current accountNo and
            // iban.
            response.body().getData().setSettlementId(accountNo);
            response.body().getData().setId(iban);
            BatchTransferIbanRespParams params = response.body().getData();
            // Recipient name and currency are copied in before toIbanTransferRequest converts the
            // data for the event.
            params.setBabat(recipientName);
            params.setBabatDesc(currency);
            EventBus.getDefault().post(AppState.getApiClient().createEvent("batchIbanTransferAccountCheck", this.params, response.body().getData().toIbanTransferRequest()));
        }
    }

    class BatchFundTransferAccountFirstCallback extends ResponseCallback<BatchFundTransferAccountRespParams> {
        BatchFundTransferRequestParam params;

        public BatchFundTransferAccountFirstCallback(BatchFundTransferRequestParam params) {
            super(params);
            this.params = params;
        }

        @Override
        public void handleErrorResponse(Call<GeneralResponse<BatchFundTransferAccountRespParams>> call, Response<GeneralResponse<BatchFundTransferAccountRespParams>> response) {
            // The first and final account callbacks differ only in event name. Both post the raw
            // params and the reply data.
            EventBus.getDefault().post(AppState.getApiClient().createEvent("batchFundTransferAccountFirst", params, response.body().getData()));
        }
    }

    class BatchFundTransferAccountFinalCallback extends ResponseCallback<BatchFundTransferAccountRespParams> {
        BatchFundTransferRequestParam params;

        public BatchFundTransferAccountFinalCallback(BatchFundTransferRequestParam params) {
            super(params);
            this.params = params;
        }

        @Override
        public void handleErrorResponse(Call<GeneralResponse<BatchFundTransferAccountRespParams>> call, Response<GeneralResponse<BatchFundTransferAccountRespParams>> response) {
            // Posts the request and data under the final-step name, so subscribers can tell this
            // reply from the first-step one.
            EventBus.getDefault().post(AppState.getApiClient().createEvent("batchFundTransferAccountFinal", params, response.body().getData()));
        }
    }

    class BatchFundIbanTransferFirstCallback extends ResponseCallback<BatchFundTransferIbanRespParams> {
        BatchFundIbanTransferRequestParam params;

        public BatchFundIbanTransferFirstCallback(BatchFundIbanTransferRequestParam params) {
            super(params);
            this.params = params;
        }

        @Override
        public void handleErrorResponse(Call<GeneralResponse<BatchFundTransferIbanRespParams>> call, Response<GeneralResponse<BatchFundTransferIbanRespParams>> response) {
            // First IBAN step: posts the raw params and the reply data.
            EventBus.getDefault().post(AppState.getApiClient().createEvent("batchIbanFundTransferAccountFirst", params, response.body().getData()));
        }
    }

    class BatchFundIbanTransferFinalCallback extends ResponseCallback<BatchFundTransferIbanRespParams> {
        BatchFundIbanTransferFinalRequestParam params;

        public BatchFundIbanTransferFinalCallback(BatchFundIbanTransferFinalRequestParam params) {
            super(params);
            this.params = params;
        }

        @Override
        public void handleErrorResponse(Call<GeneralResponse<BatchFundTransferIbanRespParams>> call, Response<GeneralResponse<BatchFundTransferIbanRespParams>> response) {
            // Final IBAN step, with the same payload shape as the first step.
            EventBus.getDefault().post(AppState.getApiClient().createEvent("batchIbanFundTransferAccountFinal", params, response.body().getData()));
        }
    }

    class MoneyTransferStepOneCallback extends ResponseCallback<MoneyTransferRespParams> {

        MoneyTransferRequestParams params;

        public MoneyTransferStepOneCallback(MoneyTransferRequestParams params) {
            super(params);
            this.params = params;
        }

        @Override
        public void handleErrorResponse(Call<GeneralResponse<MoneyTransferRespParams>> call, Response<GeneralResponse<MoneyTransferRespParams>> response) {
            // When the server leaves ttype unset, the request's transfer type is used. The
            // converted model then carries a type even if the server sent none.
            if (response.body().getData().getTtype() == null) {
                response.body().getData().setTtype(params.getTransferType());
            }
            EventBus.getDefault().post(
                    AppState.getApiClient().createEvent("moneyTransferStepOne", params.toModel(), response.body().getData().toModel()));
        }
    }

    class MoneyTransferStepTwoCallback extends ResponseCallback<MoneyTransferRespParams> {

        MoneyTransferRequestParams params;

        public MoneyTransferStepTwoCallback(MoneyTransferRequestParams params) {
            super(params);
            this.params = params;
        }

        @Override
        public void handleErrorResponse(Call<GeneralResponse<MoneyTransferRespParams>> call, Response<GeneralResponse<MoneyTransferRespParams>> response) {
            // Same fallback as step one, applied before converting to the model posted as
            // "moneyTransferStepTwo".
            if (response.body().getData().getTtype() == null) {
                response.body().getData().setTtype(params.getTransferType());
            }
            EventBus.getDefault().post(
                    AppState.getApiClient().createEvent("moneyTransferStepTwo", params.toModel(), response.body().getData().toModel()));
        }
    }
}
