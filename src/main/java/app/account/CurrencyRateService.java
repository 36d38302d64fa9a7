/*
 * Fetches currency rates through the Retrofit CurrencyRateService interface and posts the reply,
 * converted with toCurrencyRate, as a "getCurrencyRate" EventBus event from the callback's
 * handleErrorResponse.
 */
package app.account;

import app.network.ApiClient;
import app.network.ResponseCallback;
import app.util.AppState;
import com.valvirix.mobilebank.rest.model.requests.CurrencyRateRequestParams;
import com.valvirix.mobilebank.rest.model.response.CurrencyRateRespParams;
import com.valvirix.mobilebank.rest.model.response.GeneralResponse;
import de.greenrobot.event.EventBus;
import retrofit2.Call;
import retrofit2.Response;


public class CurrencyRateService extends BaseController {

    /**
     * Lazily created on the first getInstance call and returned unchanged afterwards; the class
     * keeps no other state.
     */
    private static CurrencyRateService instance;

    public static CurrencyRateService getInstance() {
        if (instance == null)
            instance = new CurrencyRateService();
        return instance;
    }

    public void getCurrencyRate(CurrencyRateRequestParams params) {
        final app.mobilebank.api.CurrencyRateService currencyRateService = ApiClient.getInstance().createService(app.mobilebank.api.CurrencyRateService.class);
        // The request params are not kept in the callback, so the posted event has a null request
        // value.
        executeRequest(currencyRateService.currencyRate(params), new CurrencyRateCallback());
    }

    class CurrencyRateCallback extends ResponseCallback<CurrencyRateRespParams> {

        @Override
        public void handleErrorResponse(Call<GeneralResponse<CurrencyRateRespParams>> call, Response<GeneralResponse<CurrencyRateRespParams>> error) {
            EventBus.getDefault().post(AppState.getApiClient().createEvent("getCurrencyRate", null,
                    error.body().getData().toCurrencyRate()));
        }
    }
}
