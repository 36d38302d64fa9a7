/*
 * Requests transaction history through the API client and posts each call's result on the default
 * EventBus; neither method builds or sends an SMS.
 */
package app.sms;

import android.app.Activity;

import com.valvirix.mobilebank.model.enums.TransactionType;

import java.util.ArrayList;

import app.util.AppState;
import de.greenrobot.event.EventBus;

public class HistorySms extends SmsMessageBuilder {
  private static HistorySms mInstance;

  /**
   * Creates the instance lazily on the first call; every later call returns that same object.
   */
  public static HistorySms getInstance() {
    if (mInstance == null) {
      mInstance = new HistorySms();
    }
    return mInstance;
  }

  public void getHistory(
      Activity activity, TransactionType transactionType, int index, int pageSize) {
    // The call gets a new empty list as its third argument.
    EventBus.getDefault()
        .post(
            AppState.getApiClient()
                .call("getHistory", null, new ArrayList<>()));
  }

  public void getPagerHistory(){
    EventBus.getDefault()
        .post(
            AppState.getApiClient()
                .call("getPagerHistorySMS", null, null));
  }
}
