/*
 * Forwards add, remove and update requests for frequently used items straight to the API client
 * and posts each call's result on the default EventBus; no method here builds or sends an SMS.
 */
package app.sms;

import android.app.Activity;

import app.util.AppState;
import de.greenrobot.event.EventBus;
import app.model.Payment;

public class FrequentItemSms extends SmsMessageBuilder {

  private static FrequentItemSms mInstance;

  /**
   * Creates the instance lazily on the first call; every later call returns that same object.
   */
  public static FrequentItemSms getInstance() {
    if (mInstance == null) {
      mInstance = new FrequentItemSms();
    }
    return mInstance;
  }

  public void addFrequentItem(Activity activity, Payment payment) {
    EventBus.getDefault()
        .post(AppState.getApiClient().call("addFrequentlyUsedItem", null, payment));
  }

  public void removeFrequentItem(Activity activity, String paymentId) {
    EventBus.getDefault()
        .post(AppState.getApiClient().call("removeFrequentlyUsedItem", paymentId, null));
  }

  public void updateFrequentItem(Activity activity, Payment payment) {
    EventBus.getDefault()
        .post(AppState.getApiClient().call("updateFrequentlyUsedItem", payment, null));
  }
}
