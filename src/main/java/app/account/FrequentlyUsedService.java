/*
 * Manages the user's frequently used items on the server: adding, listing, updating, removing and
 * syncing a batch kept offline. Every public method builds the Retrofit FrequentlyUsedService
 * interface through ApiClient and passes one endpoint call with a matching ResponseCallback to the
 * inherited executeRequest. The add, update and remove callbacks receive the request params, hand
 * them to the ResponseCallback constructor and keep them, so their events can report which item
 * was affected. Each callback posts one EventBus event from handleErrorResponse; only the add and
 * list callbacks read the reply data.
 */
package app.account;

import app.network.ApiClient;
import app.network.ResponseCallback;
import app.util.AppState;
import com.valvirix.mobilebank.model.enums.FrequentlyUsedType;
import com.valvirix.mobilebank.rest.model.requests.FrequentlyUsedBatchRequestParams;
import com.valvirix.mobilebank.rest.model.requests.FrequentlyUsedItemRequestParams;
import com.valvirix.mobilebank.rest.model.response.FrequentlyUsedItemRespParams;
import com.valvirix.mobilebank.rest.model.response.GeneralResponse;

import java.util.ArrayList;
import java.util.List;
import de.greenrobot.event.EventBus;
import retrofit2.Call;
import retrofit2.Response;


public class FrequentlyUsedService extends BaseController {

    /**
     * Single instance created lazily by getInstance and reused; it is the class's only field.
     */
    private static FrequentlyUsedService instance;

    public static FrequentlyUsedService getInstance() {
        if (instance == null)
            instance = new FrequentlyUsedService();
        return instance;
    }

    public void addItem(FrequentlyUsedItemRequestParams requestParams) {
        final app.mobilebank.api.FrequentlyUsedService service = ApiClient.getInstance().createService(app.mobilebank.api.FrequentlyUsedService.class);
        // The callback keeps the params, and the event pairs the request model with the server's
        // item model.
        executeRequest(service.addFrequentlyUsed(requestParams), new AddItemCallback(requestParams));
    }

    public void getFrequentlyUsedItems() {
        final app.mobilebank.api.FrequentlyUsedService service = ApiClient.getInstance().createService(app.mobilebank.api.FrequentlyUsedService.class);
        // Always asks for FrequentlyUsedType.ALL; callers cannot filter by type through this
        // method.
        executeRequest(service.getFrequentlyUsed(FrequentlyUsedType.ALL), new FrequentlyUsedListCallback());
    }

    public void removeItem(FrequentlyUsedItemRequestParams requestParams) {
        final app.mobilebank.api.FrequentlyUsedService service = ApiClient.getInstance().createService(app.mobilebank.api.FrequentlyUsedService.class);
        // Only the item id from the params ends up in the event; the reply data is not read.
        executeRequest(service.removeFrequentlyUsed(requestParams), new RemoveItemCallback(requestParams));
    }

    public void syncOfflineItems(FrequentlyUsedBatchRequestParams requestParams) {
        final app.mobilebank.api.FrequentlyUsedService service = ApiClient.getInstance().createService(app.mobilebank.api.FrequentlyUsedService.class);
        // The batch reply is ignored; the "syncOfflineFrequentlyUsedItemList" event carries null
        // for both values, so subscribers learn only that it came back.
        executeRequest(service.syncAllFrequentlyUsed(requestParams), new OfflineSyncCallback());
    }

    public void updateItem(FrequentlyUsedItemRequestParams requestParams) {
        final app.mobilebank.api.FrequentlyUsedService service = ApiClient.getInstance().createService(app.mobilebank.api.FrequentlyUsedService.class);
        // The event carries the request converted with toModel and no reply payload.
        executeRequest(service.updateFrequentlyUsed(requestParams), new UpdateItemCallback(requestParams));
    }

    class OfflineSyncCallback extends ResponseCallback<List<FrequentlyUsedItemRespParams>> {

        @Override
        public void handleErrorResponse(Call<GeneralResponse<List<FrequentlyUsedItemRespParams>>> call, Response<GeneralResponse<List<FrequentlyUsedItemRespParams>>> error) {
            EventBus.getDefault().post(AppState.getApiClient().createEvent("syncOfflineFrequentlyUsedItemList", null,
                    null));
        }
    }

    class RemoveItemCallback extends ResponseCallback<FrequentlyUsedItemRespParams> {

        /**
         * Package-private reference to the params, which are also passed to the ResponseCallback
         * constructor.
         */
        FrequentlyUsedItemRequestParams request;

        public RemoveItemCallback(FrequentlyUsedItemRequestParams requestParams) {
            super(requestParams);
            this.request = requestParams;
        }

        @Override
        public void handleErrorResponse(Call<GeneralResponse<FrequentlyUsedItemRespParams>> call, Response<GeneralResponse<FrequentlyUsedItemRespParams>> error) {
            EventBus.getDefault().post(AppState.getApiClient().createEvent("removeFrequentlyUsedItem", request.getId(),
                    null));
        }
    }

    class UpdateItemCallback extends ResponseCallback<FrequentlyUsedItemRespParams> {

        FrequentlyUsedItemRequestParams request;

        public UpdateItemCallback(FrequentlyUsedItemRequestParams requestParams) {
            super(requestParams);
            this.request = requestParams;
        }

        @Override
        public void handleErrorResponse(Call<GeneralResponse<FrequentlyUsedItemRespParams>> call, Response<GeneralResponse<FrequentlyUsedItemRespParams>> error) {
            EventBus.getDefault().post(AppState.getApiClient().createEvent("updateFrequentlyUsedItem", request.toModel(),
                    null));
        }
    }

    class AddItemCallback extends ResponseCallback<FrequentlyUsedItemRespParams> {

        FrequentlyUsedItemRequestParams request;

        public AddItemCallback(FrequentlyUsedItemRequestParams requestParams) {
            super(requestParams);
            this.request = requestParams;
        }

        @Override
        public void handleErrorResponse(Call<GeneralResponse<FrequentlyUsedItemRespParams>> call, Response<GeneralResponse<FrequentlyUsedItemRespParams>> error) {
            // Both sides are converted: the request with toModel for the request value and the
            // reply data with toModel for the payload.
            EventBus.getDefault().post(AppState.getApiClient().createEvent("addFrequentlyUsedItem", request.toModel(),
                    error.body().getData().toModel()));
        }
    }

    class FrequentlyUsedListCallback extends ResponseCallback<List<FrequentlyUsedItemRespParams>> {

        @Override
        public void handleErrorResponse(Call<GeneralResponse<List<FrequentlyUsedItemRespParams>>> call, Response<GeneralResponse<List<FrequentlyUsedItemRespParams>>> error) {
            // A null or empty reply posts an empty list rather than null. Example: 4 items from
            // the server give a raw List of 4 models, in reply order.
            List items = new ArrayList<>();
            if (error.body().getData() != null && error.body().getData().size() > 0) {
                for (FrequentlyUsedItemRespParams frequentlyUsedItem : error.body().getData()) {
                    items.add(frequentlyUsedItem.toModel());
                }
            }
            EventBus.getDefault().post(AppState.getApiClient().createEvent("getFrequentlyUsedItems", null, items));
        }
    }
}
