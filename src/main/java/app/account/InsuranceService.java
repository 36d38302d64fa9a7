/*
 * Fetches the insurance list and submits insurance payments to the server, then publishes each
 * result on the default EventBus instead of returning it. Each public method builds a service from
 * ApiClient, creates one call and hands it, with a matching inner callback, to the inherited
 * executeRequest. The callback turns the response data into model objects and posts an event
 * identified by a fixed string name, which is how screens receive the outcome.
 */
package app.account;

import app.network.ApiClient;
import app.network.ResponseCallback;
import app.util.AppState;
import com.valvirix.mobilebank.rest.model.requests.InsurancePaymentRequestParams;
import com.valvirix.mobilebank.rest.model.response.GeneralResponse;
import com.valvirix.mobilebank.rest.model.response.InsurancePaymentRespParams;
import com.valvirix.mobilebank.rest.model.response.InsuranceRespParams;

import java.util.ArrayList;
import java.util.List;
import de.greenrobot.event.EventBus;
import retrofit2.Call;
import retrofit2.Response;


public class InsuranceService extends BaseController {

    private static InsuranceService instance;

    /**
     * Created on the first call and reused after that, so every caller shares one instance; it
     * holds no per-request state of its own.
     */
    public static InsuranceService getInstance() {
        if (instance == null) {
            instance = new InsuranceService();
        }
        return instance;
    }

    public void loadInsuranceList() {
        app.mobilebank.api.InsuranceService service = ApiClient.getInstance().createService(app.mobilebank.api.InsuranceService.class);
        Call<GeneralResponse<List<InsuranceRespParams>>> call = service.listInsurance();
        executeRequest(call, new InsuranceListCallback());
    }

    public void payInsurance(InsurancePaymentRequestParams param) {
        app.mobilebank.api.InsuranceService service = ApiClient.getInstance().createService(app.mobilebank.api.InsuranceService.class);
        Call<GeneralResponse<InsurancePaymentRespParams>> call = service.payInsurance(param);
        executeRequest(call, new InsurancePaymentCallback());
    }

    class InsurancePaymentCallback extends ResponseCallback<InsurancePaymentRespParams> {
        @Override
        public void handleErrorResponse(Call<GeneralResponse<InsurancePaymentRespParams>> call, Response<GeneralResponse<InsurancePaymentRespParams>> response) {

            // The request slot of the event is null, so subscribers get only the converted payment
            // result, not what was paid.
            EventBus.getDefault().post(AppState.getApiClient().createEvent("insurancePayment", null, response.body().getData().toModel()));
        }

    }

    class InsuranceListCallback extends ResponseCallback<List<InsuranceRespParams>> {
        @Override
        public void handleErrorResponse(Call<GeneralResponse<List<InsuranceRespParams>>> call, Response<GeneralResponse<List<InsuranceRespParams>>> response) {

            List insurances = new ArrayList<>();
            // A null list and an empty list both end in posting an empty list, so subscribers of
            // insuranceList get a list object, never null, in either case.
            if (response.body().getData() != null && response.body().getData().size() > 0) {
                for (InsuranceRespParams param : response.body().getData()) {
                    insurances.add(param.toModel());
                }
            }
            EventBus.getDefault().post(AppState.getApiClient().createEvent("insuranceList", null, insurances));
        }
    }
}
