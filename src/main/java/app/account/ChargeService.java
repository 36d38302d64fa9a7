/*
 * Sends mobile charge requests through ChargeApi and reports each reply as an EventBus event built
 * by createEvent. Purchase and top-up build request params from a CustomerProfile and choose the
 * Shetabi or the plain endpoint from AppConfig.isShetabiEnabled(). The amount list and the charge
 * log need no profile. Each inner callback reads resp.body().getData(), converts it and posts it
 * under its own event name.
 */
package app.account;

import app.util.AppState;
import app.config.AppConfig;
import retrofit2.Call;
import retrofit2.Response;
import app.mobilebank.api.ChargeApi;
import app.model.CustomerProfile;
import app.network.ApiClient;
import app.network.ResponseCallback;


import com.valvirix.mobilebank.rest.model.requests.ChargeLogRequestParams;
import com.valvirix.mobilebank.rest.model.requests.ChargePurchaseRequestParams;
import com.valvirix.mobilebank.rest.model.requests.ChargePurchaseRequestParamsShetabi;
import com.valvirix.mobilebank.rest.model.response.ChargeAmountRespParams;
import com.valvirix.mobilebank.rest.model.response.ChargeLogResponse;
import com.valvirix.mobilebank.rest.model.response.ChargePurchaseRespParams;
import com.valvirix.mobilebank.rest.model.response.GeneralResponse;

import java.util.ArrayList;
import java.util.List;
import de.greenrobot.event.EventBus;

public class ChargeService extends BaseController {

  private static ChargeService instance;

  public static ChargeService getInstance() {
    // Created on the first call; every later call returns the same instance.
    if (instance == null) instance = new ChargeService();
    return instance;
  }

  /**
   * The flag is read on each call, so a change takes effect on the next purchase. Both branches
   * end in the same ChargePurchaseCallback and the same chargePurchase event.
   */
  public void purchaseCharge(CustomerProfile customer) {
    Call<GeneralResponse<ChargePurchaseRespParams>> caller;
    ResponseCallback<ChargePurchaseRespParams> callback;
    if (AppConfig.isShetabiEnabled()) {
      ChargePurchaseRequestParamsShetabi params = new ChargePurchaseRequestParamsShetabi();
      params.fromModel(customer);
      ChargeApi srv = ApiClient.getInstance().createService(ChargeApi.class);
      caller = srv.purchaseChargeShetabi(params);
      // ChargePurchaseCallback takes ChargePurchaseRequestParams, so the Shetabi params must be
      // assignable to that type for this line to compile.
      callback = new ChargePurchaseCallback(params);
    } else {
      ChargePurchaseRequestParams params = new ChargePurchaseRequestParams();
      params.fromModel(customer);
      ChargeApi srv = ApiClient.getInstance().createService(ChargeApi.class);
      caller = srv.purchaseCharge(params);
      callback = new ChargePurchaseCallback(params);
    }
    executeRequest(caller, callback);
  }

  class ChargePurchaseCallback extends ResponseCallback<ChargePurchaseRespParams> {

    private ChargePurchaseRequestParams params;

    public ChargePurchaseCallback(ChargePurchaseRequestParams params) {
      super(params);
      this.params = params;
    }

    @Override
    public void handleErrorResponse(Call<GeneralResponse<ChargePurchaseRespParams>> call, Response<GeneralResponse<ChargePurchaseRespParams>> resp) {
      ChargePurchaseRespParams rp = resp.body().getData();
      Object nc = rp.toChargePurchase();
      // Pairs the request model with the converted purchase result, letting subscribers see what
      // was bought.
      EventBus.getDefault().post(AppState.getApiClient().createEvent("chargePurchase", params.toModel(), nc));
    }
  }

  /**
   * Needs no input. Its callback posts the result of toChargeAmounts under getChargeAmounts.
   */
  public void getChargeAmounts() {
    ChargeApi srv = ApiClient.getInstance().createService(ChargeApi.class);
    Call<GeneralResponse<ChargeAmountRespParams>> caller = srv.fetchChargeAmounts();
    executeRequest(caller, new ChargeAmountsCallback());
  }

  class ChargeAmountsCallback extends ResponseCallback<ChargeAmountRespParams> {
    @Override
    public void handleErrorResponse(Call<GeneralResponse<ChargeAmountRespParams>> call, Response<GeneralResponse<ChargeAmountRespParams>> resp) {
      ChargeAmountRespParams params = resp.body().getData();
      Object nc = params.toChargeAmounts();
      EventBus.getDefault().post(AppState.getApiClient().createEvent("getChargeAmounts", null, nc));
    }
  }

  /**
   * Calls fetchSimChargeReport and posts the log entries under chargeLogRequest.
   */
  public void getChargeLog(ChargeLogRequestParams chargeLogParam) {

    ChargeApi srv = ApiClient.getInstance().createService(ChargeApi.class);
    Call<GeneralResponse<List<ChargeLogResponse>>> caller = srv.fetchSimChargeReport(chargeLogParam);
    executeRequest(caller, new ChargeLogCallback());
  }

  class ChargeLogCallback extends ResponseCallback<List<ChargeLogResponse>> {

    @Override
    public void handleErrorResponse(Call<GeneralResponse<List<ChargeLogResponse>>> call, Response<GeneralResponse<List<ChargeLogResponse>>> resp) {
      // A null or empty data list posts an empty list. Otherwise each entry is added through
      // copy() in server order, so 4 entries give 4 items.
      List<Object> items = new ArrayList<Object>();
      List<ChargeLogResponse> rp = resp.body().getData();
      if (rp != null && rp.size() > 0) {
        for (ChargeLogResponse item : rp) {
          Object nc = item.copy();
          items.add(nc);
        }
      }
      EventBus.getDefault().post(AppState.getApiClient().createEvent("chargeLogRequest", null, items));
    }
  }

  /**
   * Follows purchaseCharge but uses the topUp endpoints and TopUpChargeCallback, which posts under
   * topUpCharge instead of chargePurchase.
   */
  public void topUpCharge(CustomerProfile customer) {
    Call<GeneralResponse<ChargePurchaseRespParams>> caller;
    ResponseCallback<ChargePurchaseRespParams> callback;

    if (AppConfig.isShetabiEnabled()) {
      ChargePurchaseRequestParamsShetabi params = new ChargePurchaseRequestParamsShetabi();
      params.fromModel(customer);
      ChargeApi srv = ApiClient.getInstance().createService(ChargeApi.class);
      caller = srv.topUpShetabi(params);
      callback = new TopUpChargeCallback(params);
    } else {
      ChargePurchaseRequestParams params = new ChargePurchaseRequestParams();
      params.fromModel(customer);
      ChargeApi srv = ApiClient.getInstance().createService(ChargeApi.class);
      caller = srv.topUp(params);
      callback = new TopUpChargeCallback(params);
    }
    executeRequest(caller, callback);
  }

  class TopUpChargeCallback extends ResponseCallback<ChargePurchaseRespParams> {

    private ChargePurchaseRequestParams params;

    public TopUpChargeCallback(ChargePurchaseRequestParams params) {
      super(params);
      this.params = params;
    }

    @Override
    public void handleErrorResponse(Call<GeneralResponse<ChargePurchaseRespParams>> call, Response<GeneralResponse<ChargePurchaseRespParams>> resp) {
      ChargePurchaseRespParams rp = resp.body().getData();
      Object nc = rp.toChargePurchase();
      EventBus.getDefault().post(AppState.getApiClient().createEvent("topUpCharge", params.toModel(), nc));
    }
  }
}
