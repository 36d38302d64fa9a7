/*
 * Loads paged transaction history, either filtered by transaction kind or unfiltered, and
 * publishes the converted list on the default EventBus. Both public methods build a service from
 * ApiClient, pick an endpoint and send the call through the inherited executeRequest. The two
 * callbacks share toParamList for conversion and differ only in the event name, getHistory or
 * getPagerHistory, which is how subscribers tell the two paths apart.
 */
package app.account;

import app.network.ApiClient;
import app.network.ResponseCallback;
import app.util.AppState;
import com.valvirix.mobilebank.model.enums.TransactionType;
import com.valvirix.mobilebank.rest.model.response.GeneralResponse;
import com.valvirix.mobilebank.rest.model.response.TransactionRespParams;

import java.util.ArrayList;
import java.util.List;
import de.greenrobot.event.EventBus;
import retrofit2.Call;
import retrofit2.Response;


/**
 * Transaction service
 */
public class TransactionHistoryService extends BaseController {

    private static TransactionHistoryService instance;

    public static TransactionHistoryService getInstance() {
        if (instance == null) {
            instance = new TransactionHistoryService();
        }
        return instance;
    }

    /**
     * Converts each response entry with toModel in order; null or empty data gives an empty list
     * rather than null, and for example three entries give a three-element list.
     */
    private List toParamList(Response<GeneralResponse<List<TransactionRespParams>>> response) {
        List transactions = new ArrayList<>();
        if (response.body().getData() != null && response.body().getData().size() > 0) {
            for (TransactionRespParams param : response.body().getData()) {
                transactions.add(param.toModel());
            }
        }
        return transactions;
    }

    public void loadHistoryByType(TransactionType type, int page, int numberOfItems) {
        app.mobilebank.api.TransactionHistoryService service = ApiClient.getInstance().createService(app.mobilebank.api.TransactionHistoryService.class);
        // Paging values go to the server as strings, so page 2 with 20 items becomes "2" and "20".
        String pg = String.valueOf(page);
        String number = String.valueOf(numberOfItems);
        // This unfiltered call stays in effect for any type not matched below; type must not be
        // null, since equals is called on it.
        Call<GeneralResponse<List<TransactionRespParams>>> call = service.allHistory(pg, number);

        if (type.equals(TransactionType.ALL)) {
            call = service.allHistory(pg, number);
        } else if (type.equals(TransactionType.TRANSFER)) {
            call = service.transferHistory(pg, number);
        } else if (type.equals(TransactionType.BILL)) {
            call = service.billHistory(pg, number);
        } else if (type.equals(TransactionType.CHARGE)) {
            call = service.chargeHistory(pg, number);
        } else if (type.equals(TransactionType.INSURANCE)) {
            call = service.insuranceHistory(pg, number);
        } else if (type.equals(TransactionType.LOAN)) {
            // The LOAN type is served by facilityHistory, not by a loan-named endpoint.
            call = service.facilityHistory(pg, number);
        }
        // One callback serves every type and its event carries no type, so a subscriber cannot
        // tell from the event which filter produced the list.
        executeRequest(call, new HistoryCallback());
    }

    public void loadPagerHistory(int pageIndex, int pageSize) {
        app.mobilebank.api.TransactionHistoryService service = ApiClient.getInstance().createService(app.mobilebank.api.TransactionHistoryService.class);
        Call<GeneralResponse<List<TransactionRespParams>>> call = service.allHistory(String.valueOf(pageIndex), String.valueOf(pageSize));
        executeRequest(call, new PagerHistoryCallback());
    }

    class PagerHistoryCallback extends ResponseCallback<List<TransactionRespParams>> {
        @Override
        public void handleErrorResponse(Call<GeneralResponse<List<TransactionRespParams>>> call, Response<GeneralResponse<List<TransactionRespParams>>> response) {
            List transactions = toParamList(response);
            EventBus.getDefault().post(AppState.getApiClient().createEvent("getPagerHistory", null, transactions));
        }
    }

    class HistoryCallback extends ResponseCallback<List<TransactionRespParams>> {
        @Override
        public void handleErrorResponse(Call<GeneralResponse<List<TransactionRespParams>>> call, Response<GeneralResponse<List<TransactionRespParams>>> response) {
            List transactions = toParamList(response);
            EventBus.getDefault().post(AppState.getApiClient().createEvent("getHistory", null, transactions));
        }
    }
}
