/*
 * Wraps the account endpoints of AccountApi: each public method builds a Retrofit call from
 * ApiClient's service and hands it, with a callback made for that endpoint, to executeRequest
 * inherited from BaseController. Nothing is returned to the caller. The inner callbacks turn the
 * response data into models and post them on the default EventBus through AppState's
 * ApiClient.createEvent, under a string key such as "accountBalance". Most callbacks extend
 * ResponseCallback and override handleErrorResponse. The two file-download callbacks implement
 * Retrofit's Callback directly and post their own HTTP, timeout and network error events. Several
 * keys are shared by more than one callback, so subscribers cannot always tell the source by key
 * alone.
 */
package app.account;

import android.util.Log;

import app.config.AppConfig;
import app.mobilebank.api.AccountApi;
import app.model.ApiError;
import app.model.ChequeDetails;
import app.model.ExtendedChequeDetails;
import app.model.ServiceRequest;
import app.model.TransferRecord;
import app.network.ApiClient;
import app.network.ResponseCallback;
import app.service.PinValidator;
import app.util.AppState;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.Currency;
import com.valvirix.mobilebank.rest.model.requests.AccountBatchRequestParams;
import com.valvirix.mobilebank.rest.model.requests.AccountPinRequestParams;
import com.valvirix.mobilebank.rest.model.requests.AccountRequestParams;
import com.valvirix.mobilebank.rest.model.requests.AccountStatementRequestParams;
import com.valvirix.mobilebank.rest.model.requests.DownloadReportFileRequestParams;
import com.valvirix.mobilebank.rest.model.requests.ExtraAccInvoiceRequestParams;
import com.valvirix.mobilebank.rest.model.response.AccOpeningConfig;
import com.valvirix.mobilebank.rest.model.response.AccountIbanRespParams;
import com.valvirix.mobilebank.rest.model.response.DorbeLorRespParams;
import com.valvirix.mobilebank.rest.model.response.AccountLimitResponse;
import com.valvirix.mobilebank.rest.model.response.AccountOpeningResponse;
import com.valvirix.mobilebank.rest.model.response.AccountPinRespParams;
import com.valvirix.mobilebank.rest.model.response.AccountStatementRespParams;
import com.valvirix.mobilebank.rest.model.response.AccountSummaryRespParams;
import com.valvirix.mobilebank.rest.model.response.AccountTransferLimitRespParams;
import com.valvirix.mobilebank.rest.model.response.ExtraAccInvoiceRespParams;
import com.valvirix.mobilebank.rest.model.response.GeneralResponse;
import com.valvirix.mobilebank.rest.model.response.TotalAccountBalanceRespParams;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;


import app.error2.ServiceException;

import v4.HttpErrorEvent;
import event.NetworkErrorEvent;
import event.TimeoutEvent;
import de.greenrobot.event.EventBus;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every request method returns at once, and its result arrives later only as an EventBus event
 * built by one of the inner callbacks below.
 */
public class AccountService extends BaseController {

    /**
     * Holds the single instance handed out by getInstance.
     */
    private static AccountService instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static AccountService getInstance(){
        if(instance == null)
            instance = new AccountService();
        return instance;
    }

    /**
     * Resends the opening OTP, yet posts under "accountOpeningStepOne" with this request attached
     * to the event; the request is also given to ResponseCallback's constructor.
     */
    public void submitAccountOpeningStepOne(ServiceRequest request) {
        executeRequest(ApiClient.getInstance().createService(AccountApi.class).resendOpeningOtp(request), new OpeningStepOneCallback(request));
    }

    /**
     * Calls openAccountStep1 and posts under the same "accountOpeningStepOne" key as
     * submitAccountOpeningStepOne, but with a null request, so the request field is what tells the
     * two paths apart.
     */
    public void retryAccountOpeningStepOne(ChequeDetails accountOpeningRequest) {
        executeRequest(ApiClient.getInstance().createService(AccountApi.class).openAccountStep1(accountOpeningRequest), new SimpleOpeningStepOneCallback());
    }

    /**
     * The result is posted under "accountOpeningStepTwo" with no request attached.
     */
    public void submitAccountOpeningStepTwo(ExtendedChequeDetails accountOpeningRequest) {
        executeRequest(ApiClient.getInstance().createService(AccountApi.class).openAccountStep2(accountOpeningRequest), new OpeningStepTwoCallback());
    }

    /**
     * Shares AccountPinCallback with getAccountPin, so results from changeAccountPin and from
     * verifyPin both post under "accountPin". Only the attached request model tells them apart.
     */
    public void requestAccountPin(AccountPinRequestParams requestParams){
        executeRequest(ApiClient.getInstance().createService(AccountApi.class).changeAccountPin(requestParams), new AccountPinCallback(requestParams));
    }

    /**
     * The contract comes back as a raw ResponseBody, so ContractDownloadCallback handles HTTP
     * errors and failures itself instead of relying on ResponseCallback.
     */
    public void downloadOpeningContract(String accountNo) {
        executeRequest(ApiClient.getInstance().createService(AccountApi.class).getAccountContract(accountNo), new ContractDownloadCallback());
    }

    /**
     * Unpacks type, report format, total count and account number into separate fetchReceipts
     * arguments in that order. The params object itself goes to InvoiceDownloadCallback, which
     * later reads its report format.
     */
    public void downloadDorbeLor(DownloadReportFileRequestParams requestParams) {
        executeRequest(ApiClient.getInstance().createService(AccountApi.class).fetchReceipts(requestParams.getType(), requestParams.getReportFormat(), requestParams.getTotalCount(), requestParams.getAccountNo()), new InvoiceDownloadCallback(requestParams));
    }


    /**
     * The response is converted with toModel and posted under "accountBalance" without the
     * request.
     */
    public void getAccountBalance(AccountRequestParams requestParams){
        executeRequest(ApiClient.getInstance().createService(AccountApi.class).fetchBalance(requestParams), new AccountBalanceCallback());
    }

    /**
     * The request is kept by the callback so the posted "accountIban" event carries its model next
     * to the IBAN result.
     */
    public void getAccountIban(AccountRequestParams requestParams){
        executeRequest(ApiClient.getInstance().createService(AccountApi.class).fetchIban(requestParams), new AccountIbanCallback(requestParams));
    }

    /**
     * DorbeLorListCallback needs the account number from these params to resolve a currency and to
     * tag every returned record.
     */
    public void getDorbeLorList(AccountRequestParams requestParams){
        executeRequest(ApiClient.getInstance().createService(AccountApi.class).fetchFullStatement(requestParams), new DorbeLorListCallback(requestParams));
    }


    /**
     * The result of this single-statement fetch is posted under "dorbeLor", the same key that
     * getDorbeLorList uses for its list.
     */
    public void getDorbeLor(AccountStatementRequestParams requestParams) {
        executeRequest(ApiClient.getInstance().createService(AccountApi.class).fetchStatement(requestParams), new AccountStatementCallback(requestParams));
    }


    /**
     * Verifies the PIN rather than changing it, yet it posts under the same "accountPin" key as
     * requestAccountPin.
     */
    public void getAccountPin(AccountPinRequestParams requestParams) {
        executeRequest(ApiClient.getInstance().createService(AccountApi.class).verifyPin(requestParams), new AccountPinCallback(requestParams));
    }

    /**
     * AppConfig's flag picks both the endpoint and the event key. fetchLimitsV2 posts
     * "customizedAccountTransferLimit" with one model or null. fetchLimits posts
     * "accountTransferLimit" with a list. A subscriber must listen for the key that matches the
     * current setting.
     */
    public void getAccountTransferLimit(AccountRequestParams requestParams){
        if(AppConfig.isCustomizedTransferLimitEnabled())
            executeRequest(ApiClient.getInstance().createService(AccountApi.class).fetchLimitsV2(requestParams), new CustomizedTransferLimitCallback(requestParams));
        else executeRequest(ApiClient.getInstance().createService(AccountApi.class).fetchLimits(requestParams), new TransferLimitCallback());
    }


    public void getAccountsSummary(){
        executeRequest(ApiClient.getInstance().createService(AccountApi.class).fetchSummary(), new AccountsSummaryCallback());
    }

    /**
     * Uses the same AccountsSummaryCallback as getAccountsSummary, so both post under
     * "accountsSummary". The fixed "1" passed to fetchSummaryManual is the only difference.
     */
    public void getAccountsSummaryByDefault()
    {
        executeRequest(ApiClient.getInstance().createService(AccountApi.class).fetchSummaryManual("1"), new AccountsSummaryCallback());
    }


    /**
     * The params are handed to ExtraInvoiceCallback, but the posted "extraDorbeLor" event carries
     * a null request.
     */
    public void getExtraDorbeLor(ExtraAccInvoiceRequestParams requestParams) {
        executeRequest(ApiClient.getInstance().createService(AccountApi.class).fetchWebStatement(requestParams), new ExtraInvoiceCallback(requestParams));
    }

    /**
     * The configuration is posted under "accountOpeningConfigData" without conversion to a model.
     */
    public void getAccountOpeningConfig() {
        executeRequest(ApiClient.getInstance().createService(AccountApi.class).fetchOpeningConfig(), new OpeningConfigCallback());
    }

    /**
     * The result is posted as a list under "totalAccountBalance", one model per returned entry.
     */
    public void getTotalAccountBalance(AccountBatchRequestParams requestParams){
        executeRequest(ApiClient.getInstance().createService(AccountApi.class).fetchTotalBalance(requestParams), new TotalBalanceCallback());
    }

    /**
     * Keeps the ServiceRequest so the posted event carries it. The same object is also passed to
     * the ResponseCallback constructor.
     */
    class OpeningStepOneCallback extends ResponseCallback<AccountOpeningResponse> {

        private final ServiceRequest request;

        public OpeningStepOneCallback(ServiceRequest request) {
            super(request);
            this.request = request;
        }

        @Override
        public void handleErrorResponse(Call<GeneralResponse<AccountOpeningResponse>> call, Response<GeneralResponse<AccountOpeningResponse>> response) {
            // Posts the AccountOpeningResponse as received, without a toModel conversion, unlike
            // most callbacks here.
            AccountOpeningResponse openingResponse = response.body().getData();
            EventBus.getDefault().post(AppState.getApiClient().createEvent("accountOpeningStepOne", request, openingResponse));
        }

    }

    /**
     * Step two's event carries a null request, so subscribers get only the opening response.
     */
    class OpeningStepTwoCallback extends ResponseCallback<AccountOpeningResponse> {

        @Override
        public void handleErrorResponse(Call<GeneralResponse<AccountOpeningResponse>> call, Response<GeneralResponse<AccountOpeningResponse>> response) {
            AccountOpeningResponse openingResponse = response.body().getData();
            EventBus.getDefault().post(AppState.getApiClient().createEvent("accountOpeningStepTwo", null, openingResponse));
        }

    }

    /**
     * Posts under the same "accountOpeningStepOne" key as OpeningStepOneCallback. The null request
     * is what marks the result as coming from retryAccountOpeningStepOne.
     */
    class SimpleOpeningStepOneCallback extends ResponseCallback<AccountOpeningResponse> {

        @Override
        public void handleErrorResponse(Call<GeneralResponse<AccountOpeningResponse>> call, Response<GeneralResponse<AccountOpeningResponse>> response) {
            AccountOpeningResponse openingResponse = response.body().getData();
            EventBus.getDefault().post(AppState.getApiClient().createEvent("accountOpeningStepOne", null, openingResponse));
        }

    }

    class AccountBalanceCallback extends ResponseCallback<AccountSummaryRespParams> {

        @Override
        public void handleErrorResponse(Call<GeneralResponse<AccountSummaryRespParams>> call, Response<GeneralResponse<AccountSummaryRespParams>> response) {
            EventBus.getDefault().post(AppState.getApiClient().createEvent("accountBalance", null, response.body().getData().toModel()));
        }

    }

    class TransferLimitCallback extends ResponseCallback<List<AccountTransferLimitRespParams>> {

        @Override
        public void handleErrorResponse(Call<GeneralResponse<List<AccountTransferLimitRespParams>>> call, Response<GeneralResponse<List<AccountTransferLimitRespParams>>> response) {
            // Null or empty data yields an empty list rather than null, so "accountTransferLimit"
            // subscribers receive a list in both cases. Otherwise each entry is converted with
            // toModel in server order.
            List transferLimits = new ArrayList<>();
            if(response.body().getData() != null && response.body().getData().size() > 0)
                for(AccountTransferLimitRespParams limit: response.body().getData())
                    transferLimits.add(limit.toModel());
            EventBus.getDefault().post(AppState.getApiClient().createEvent("accountTransferLimit", null, transferLimits));
        }

    }

    class CustomizedTransferLimitCallback extends ResponseCallback<List<AccountLimitResponse>> {

        private final AccountRequestParams requestParams;

        public CustomizedTransferLimitCallback(AccountRequestParams requestParams) {
            super(requestParams);
            this.requestParams = requestParams;
        }

        @Override
        public void handleErrorResponse(Call<GeneralResponse<List<AccountLimitResponse>>> call, Response<GeneralResponse<List<AccountLimitResponse>>> response) {
            // Entries are copied unconverted here. Only the one picked below is ever turned into a
            // model.
            List<AccountLimitResponse> transferLimits = new ArrayList<>();
            if(response.body().getData() != null && response.body().getData().size() > 0)
                for(AccountLimitResponse limit: response.body().getData())
                    transferLimits.add(limit);
            // Only the first limit is used. For data holding three entries, element 0 is kept and
            // the other two are dropped. For null or empty data the payload posted is null.
            AccountLimitResponse limitResponse = transferLimits.isEmpty() ? null : transferLimits.get(0);
            // The request params object itself, not a model of it, is attached so subscribers can
            // match the limit to the account they asked about.
            EventBus.getDefault().post(AppState.getApiClient().createEvent("customizedAccountTransferLimit", requestParams, limitResponse == null ? null : limitResponse.toModel()));
        }

    }

    class AccountPinCallback extends ResponseCallback<AccountPinRespParams> {

        private final AccountPinRequestParams requestParams;

        public AccountPinCallback(AccountPinRequestParams requestParams) {
            super(requestParams);
            this.requestParams = requestParams;
        }

        @Override
        public void handleErrorResponse(Call<GeneralResponse<AccountPinRespParams>> call, Response<GeneralResponse<AccountPinRespParams>> response) {
            // Both the request params and the response data are converted with toModel before
            // posting. Subscribers therefore get model forms, not the params object.
            EventBus.getDefault().post(AppState.getApiClient().createEvent("accountPin", requestParams.toModel(), response.body().getData().toModel()));
        }

    }

    class AccountIbanCallback extends ResponseCallback<AccountIbanRespParams> {

        private final AccountRequestParams requestParams;

        public AccountIbanCallback(AccountRequestParams requestParams) {
            super(requestParams);
            this.requestParams = requestParams;
        }

        @Override
        public void handleErrorResponse(Call<GeneralResponse<AccountIbanRespParams>> call, Response<GeneralResponse<AccountIbanRespParams>> response) {
            // As with the PIN callback, the request is converted to its model and sent alongside
            // the IBAN model.
            EventBus.getDefault().post(AppState.getApiClient().createEvent("accountIban", requestParams.toModel(), response.body().getData().toModel()));
        }

    }

    class AccountStatementCallback extends ResponseCallback<AccountStatementRespParams>{

        private final AccountStatementRequestParams requestParams;

        /**
         * Uses ResponseCallback's no-argument constructor, unlike the callbacks that pass their
         * params to super. The params are only used to build the posted event.
         */
        public AccountStatementCallback(AccountStatementRequestParams requestParams) {
            this.requestParams = requestParams;
        }

        @Override
        public void handleErrorResponse(Call<GeneralResponse<AccountStatementRespParams>> call, Response<GeneralResponse<AccountStatementRespParams>> response) {
            // Posts under "dorbeLor", the same key that DorbeLorListCallback uses.
            // Here the payload is a single statement model with the request attached; there it is
            // a list of TransferRecord with a null request.
            EventBus.getDefault().post(AppState.getApiClient().createEvent("dorbeLor", requestParams.toModel(), response.body().getData().toModel()));
        }

    }

    class DorbeLorListCallback extends ResponseCallback<List<DorbeLorRespParams>> {

        private final AccountRequestParams requestParams;

        public DorbeLorListCallback(AccountRequestParams requestParams) {
            this.requestParams = requestParams;
        }

        @Override
        public void handleErrorResponse(Call<GeneralResponse<List<DorbeLorRespParams>>> call, Response<GeneralResponse<List<DorbeLorRespParams>>> response) {
            // An empty list is posted when data is null or empty, so "dorbeLor" list subscribers
            // never receive null from this callback.
            List<TransferRecord> transfers = new ArrayList<>();
            if(response.body().getData() != null && response.body().getData().size() > 0) {
                // The currency is resolved once per response from the account number. It is then
                // written onto every record, so all records of one response share it.
                Currency currency = Currency.getCurrencyByAccountNo(requestParams.getAccountNo());
                for (DorbeLorRespParams invoice : response.body().getData()) {
                    TransferRecord record = invoice.toModel();
                    record.setDirection(currency);
                    // Each record also gets the requested account number as its category, tying it
                    // back to the account it was fetched for.
                    record.setCategory(requestParams.getAccountNo());
                    transfers.add(record);
                }
            }
            EventBus.getDefault().post(AppState.getApiClient().createEvent("dorbeLor", null, transfers));
        }

    }

    /**
     * Implements Retrofit's Callback directly because the body is a raw stream, not a
     * GeneralResponse envelope. It therefore maps success, HTTP errors and transport failures to
     * events on its own.
     */
    class ContractDownloadCallback implements Callback<ResponseBody> {

        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            if(response.isSuccessful()) {
                // On success the ResponseBody is wrapped in an ApiError, and that object is the
                // payload posted under "accountOpeningContractDownload".
                ApiError error = new ApiError(response.body());
                EventBus.getDefault().post(AppState.getApiClient().createEvent("accountOpeningContractDownload", null, error));
            }
            else {
                // Every unsuccessful status, whether 503, 504 or any other, posts the same
                // HttpErrorEvent with "http.error".
                if(response.raw().code() == 503)
                    EventBus.getDefault().post(new HttpErrorEvent("http.error"));
                else if(response.raw().code() == 504)
                    EventBus.getDefault().post(new HttpErrorEvent("http.error"));
                else
                    EventBus.getDefault().post(new HttpErrorEvent("http.error"));
            }
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable throwable) {
            // When PinValidator reports no active VPN, a SocketTimeoutException becomes a
            // TimeoutEvent and any other failure is logged and becomes a NetworkErrorEvent. With a
            // VPN active, disableVpn is called and no event is posted.
            if(!PinValidator.isVpnActive()) {
                if ((throwable instanceof SocketTimeoutException)) {
                    EventBus.getDefault().post(new TimeoutEvent(throwable));
                } else {
                    // Log.e is given the throwable's message as a string, since the message may be
                    // null for some exceptions.
                    Log.e(ContractDownloadCallback.class.getName(), String.valueOf(throwable.getMessage()));
                    EventBus.getDefault().post(new NetworkErrorEvent());
                }
            } else {
                try {
                    PinValidator.disableVpn();
                    throw new ServiceException(R.string.disable_vpn);
                }catch (ServiceException e) {
                }
            }
        }
    }

    /**
     * Same flow as ContractDownloadCallback, but it keeps the request params so the posted result
     * can carry the report format.
     */
    class InvoiceDownloadCallback implements Callback<ResponseBody> {

        private final DownloadReportFileRequestParams requestParams;

        public InvoiceDownloadCallback(DownloadReportFileRequestParams requestParams) {
            this.requestParams = requestParams;
        }

        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            if(response.isSuccessful()) {
                ApiError error = new ApiError(response.body());
                // The requested report format is stored as the ApiError's message, so the
                // "dorbeLorDownload" subscriber learns which format the body holds.
                error.setMessage(requestParams.getReportFormat());
                EventBus.getDefault().post(AppState.getApiClient().createEvent("dorbeLorDownload", null, error));
            }
            else {
                // As in the contract download, every non-successful status code posts the same
                // "http.error" event.
                if(response.raw().code() == 503)
                    EventBus.getDefault().post(new HttpErrorEvent("http.error"));
                else if(response.raw().code() == 504)
                    EventBus.getDefault().post(new HttpErrorEvent("http.error"));
                else
                    EventBus.getDefault().post(new HttpErrorEvent("http.error"));
            }
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable throwable) {
            // Failure handling matches ContractDownloadCallback: timeouts and other errors are
            // told apart only when no VPN is active.
            if(!PinValidator.isVpnActive()) {
                if ((throwable instanceof SocketTimeoutException)) {
                    EventBus.getDefault().post(new TimeoutEvent(throwable));
                } else {
                    Log.e(InvoiceDownloadCallback.class.getName(), String.valueOf(throwable.getMessage()));
                    EventBus.getDefault().post(new NetworkErrorEvent());
                }
            } else {
                try {
                    PinValidator.disableVpn();
                    throw new ServiceException(R.string.disable_vpn);
                }catch (ServiceException e) {
                }
            }
        }
    }

    class AccountsSummaryCallback extends ResponseCallback<List<AccountSummaryRespParams>> {

        @Override
        public void handleErrorResponse(Call<GeneralResponse<List<AccountSummaryRespParams>>> call, Response<GeneralResponse<List<AccountSummaryRespParams>>> response) {
            // Null or empty data posts an empty list. Otherwise each summary is converted with
            // toModel and kept in server order.
            List transfers = new ArrayList<>();
            if(response.body().getData() != null && response.body().getData().size() > 0) {
                for (AccountSummaryRespParams invoice : response.body().getData()) {
                    transfers.add(invoice.toModel());
                }
            }
            EventBus.getDefault().post(AppState.getApiClient().createEvent("accountsSummary", null, transfers));
        }

    }

    class ExtraInvoiceCallback extends ResponseCallback<ExtraAccInvoiceRespParams>{

        /**
         * The params are accepted but neither stored nor passed on. The implicit no-argument
         * ResponseCallback constructor is used.
         */
        public ExtraInvoiceCallback(ExtraAccInvoiceRequestParams requestParams) {
        }

        @Override
        public void handleErrorResponse(Call<GeneralResponse<ExtraAccInvoiceRespParams>> call, Response<GeneralResponse<ExtraAccInvoiceRespParams>> response) {
            // The data is converted to its model and posted under "extraDorbeLor" with a null
            // request.
            EventBus.getDefault().post(AppState.getApiClient().createEvent("extraDorbeLor", null, response.body().getData().toModel()));
        }

    }

    class OpeningConfigCallback extends ResponseCallback<AccOpeningConfig> {

        @Override
        public void handleErrorResponse(Call<GeneralResponse<AccOpeningConfig>> call, Response<GeneralResponse<AccOpeningConfig>> response) {
            // The configuration object is posted as received, with no model conversion.
            AccOpeningConfig config = response.body().getData();
            EventBus.getDefault().post(AppState.getApiClient().createEvent("accountOpeningConfigData", null, config));
        }

    }

    class TotalBalanceCallback extends ResponseCallback<List<TotalAccountBalanceRespParams>> {

        @Override
        public void handleErrorResponse(Call<GeneralResponse<List<TotalAccountBalanceRespParams>>> call, Response<GeneralResponse<List<TotalAccountBalanceRespParams>>> response) {
            // Same shape as TransferLimitCallback: an empty list for null or empty data, otherwise
            // one converted model per entry in server order.
            List totalBalances = new ArrayList<>();
            if(response.body().getData() != null && response.body().getData().size() > 0)
                for(TotalAccountBalanceRespParams balance: response.body().getData())
                    totalBalances.add(balance.toModel());
            EventBus.getDefault().post(AppState.getApiClient().createEvent("totalAccountBalance", null, totalBalances));
        }
    }


}
