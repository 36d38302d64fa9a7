/*
 * Abstract Retrofit callback that turns each response or failure of a GeneralResponse call into an
 * EventBus event. onResponse first splits on HTTP status: a 200 is read from the parsed body, the
 * fixed codes 400, 500, 503 and 504 post ErrorEvent3 codes, and any other status reads the
 * BLOCKING-PAGE header and the raw error body. Subclasses supply handleErrorResponse, which runs
 * only for a 200 whose body status is "0". onFailure maps transport errors to timeout or network
 * events unless a VPN is reported active.
 */
package app.network;

import android.text.TextUtils;
import android.util.Log;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.rest.model.requests.AbstractRequest;
import com.valvirix.mobilebank.rest.model.response.GeneralResponse;

import java.io.IOException;
import java.net.SocketTimeoutException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import event.AuthErrorEvent;
import event.CardPinMismatchEvent;
import app.events.ErrorEvent3;
import event.InvalidStateEvent;
import events.LoginFailedEvent;
import event.NetworkErrorEvent;
import event.SessionErrorEvent;
import events.SessionExpiredEvent;
import event.TimeoutEvent;
import app.error2.ServiceException;
import app.service.PinValidator;
import de.greenrobot.event.EventBus;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class ResponseCallback<T> implements Callback<GeneralResponse<T>> {

    public ResponseCallback(AbstractRequest request) {
    }

    public ResponseCallback() {

    }

    /**
     * Passes the three values to ErrorEvent3 as given; errorMessage is null on the blocking-page
     * path.
     */
    private void postErrorEvent(String errorCode, String[] errorArray, String errorMessage) {
        EventBus.getDefault().post(new ErrorEvent3(errorCode, errorArray, errorMessage));
    }

    @Override
    public void onResponse(Call<GeneralResponse<T>> call,
                  Response<GeneralResponse<T>> response) {

        // Only the HTTP code picks the branch; a 200 body is read through response.body() with no
        // null check, so a 200 with an empty body fails here.
        if (response.raw().code() == 200) {
            // Status "1" is dispatched on the body's code, compared without case. Seven known
            // codes map to dedicated events (password.locked posts SessionExpiredEvent), and any
            // other code posts ErrorEvent3 with the body's code, errorArray and message.
            if (response.body().getStatus().equals("1")) {
                if (response.body().getCode().equalsIgnoreCase("session.invalid")) {
                    EventBus.getDefault().post(new SessionErrorEvent("session.invalid"));
                } else if (response.body().getCode().equalsIgnoreCase("session.expired")) {
                    EventBus.getDefault().post(new SessionErrorEvent("session.expired"));
                } else if (response.body().getCode().equalsIgnoreCase("invalid.state")) {
                    EventBus.getDefault().post(new InvalidStateEvent());
                } else if (response.body().getCode().equalsIgnoreCase("auth.error")) {
                    EventBus.getDefault().post(new AuthErrorEvent());
                } else if (response.body().getCode().equalsIgnoreCase("password.locked")) {
                    EventBus.getDefault().post(new SessionExpiredEvent());
                } else if (response.body().getCode().equalsIgnoreCase("login.failed")) {
                    EventBus.getDefault().post(new LoginFailedEvent());
                } else if (response.body().getCode().equalsIgnoreCase("card.pin2.mismatched")) {
                    EventBus.getDefault().post(new CardPinMismatchEvent("card.pin2.mismatched"));
                } else {
                    postErrorEvent(response.body().getCode(), response.body().getErrorArray(), response.body().getMessage());
                }
            } else if (response.body().getStatus().equals("0")) {
                handleErrorResponse(call, response);
            }
        } else if (response.raw().code() == 500) {
            EventBus.getDefault().post(new ErrorEvent3("http.error"));
        } else if (response.raw().code() == 400) {
            EventBus.getDefault().post(new ErrorEvent3("badRequest"));
        } else if (response.raw().code() == 503) {
            EventBus.getDefault().post(new ErrorEvent3("http.error"));
        } else if (response.raw().code() == 504) {
            EventBus.getDefault().post(new ErrorEvent3("http.error"));
        } else {
            // Every other status, such as 401, 403 or 406, lands here.
            try {
                String BlockingPageList = response.headers().get("BLOCKING-PAGE");
                String[] blockingPages = new String[1];
                blockingPages[0] = BlockingPageList;
                // Example: a 406 with BLOCKING-PAGE "p" posts ErrorEvent3("w.code01", ["p"], null)
                // and returns; a 406 without the header falls through to the body parsing below.
                if (response.raw().code() == 406) {
                    if (!TextUtils.isEmpty(blockingPages[0])) {
                        postErrorEvent("w.code01", blockingPages, null);
                        return;
                    }
                }
                // The media type is compared as an exact string, so a variant such as a space
                // before charset or a lowercase utf-8 goes to the NetworkErrorEvent branch. The
                // error body is a one-shot stream, read once either here or in the else branch.
                if (response.errorBody().contentType() != null && response.errorBody().contentType().toString().
                        equals("application/json;charset=UTF-8")) {

                    JSONObject jsonObject = new JSONObject(response.errorBody().string());
                    String respCode = "";
                    String respMessage = "";
                    // A missing respCode or respMessage stays "", and those values reach
                    // postErrorEvent unchanged.
                    String[] errorArray = new String[0];
                    if (jsonObject.has("respCode")) {
                        respCode = jsonObject.get("respCode").toString();
                    }

                    // errorArray takes precedence. respParams is used only when errorArray is
                    // absent and respParams is a JSON array, because JSONObject.NULL equals null.
                    if (jsonObject.has("errorArray")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("errorArray");
                        errorArray = new String[jsonArray.length()];
                        for (int i = 0; i < jsonArray.length(); i++) {
                            errorArray[i] = jsonArray.get(i).toString();
                        }
                    } else if (jsonObject.has("respParams") && !jsonObject.get("respParams").equals(null)) {
                        if (jsonObject.get("respParams") instanceof JSONArray) {
                            JSONArray jsonArray = new JSONArray(String.valueOf(jsonObject.get("respParams")));
                            errorArray = new String[jsonArray.length()];
                            for (int i = 0; i < jsonArray.length(); i++) {
                                errorArray[i] = jsonArray.get(i).toString();
                            }
                        }
                    }
                    if (jsonObject.has("respMessage")) {
                        respMessage = jsonObject.get("respMessage").toString();
                    }
                    // Only five codes get dedicated events here; login.failed and
                    // card.pin2.mismatched, handled on the 200 path, fall to the generic
                    // ErrorEvent3 in this branch. Example: a 401 JSON body with respCode
                    // "auth.error" posts AuthErrorEvent.
                    if (respCode.equalsIgnoreCase("password.locked")) {
                        EventBus.getDefault().post(new SessionExpiredEvent());
                    } else if (respCode.equalsIgnoreCase("invalid.state")) {
                        EventBus.getDefault().post(new InvalidStateEvent());
                    } else if (respCode.equalsIgnoreCase("session.invalid")) {
                        EventBus.getDefault().post(new SessionErrorEvent("session.invalid"));
                    } else if (respCode.equalsIgnoreCase("session.expired")) {
                        EventBus.getDefault().post(new SessionErrorEvent("session.expired"));
                    } else if (respCode.equalsIgnoreCase("auth.error")) {
                        EventBus.getDefault().post(new AuthErrorEvent());
                    } else {
                        postErrorEvent(respCode, errorArray, respMessage);
                    }

                } else {
                    EventBus.getDefault().post(new NetworkErrorEvent());
                    Log.e(getClass().getName(), response.errorBody().string());
                }

            } catch (JSONException e) {
                Log.e(getClass().getName(), e.getMessage());
                EventBus.getDefault().post(new NetworkErrorEvent());
            } catch (IOException e) {
                Log.e(getClass().getName(), e.getMessage());
                EventBus.getDefault().post(new NetworkErrorEvent());
            }
        }
    }

    @Override
    public void onFailure(Call<GeneralResponse<T>> call, Throwable t) {
        // With no active VPN, a SocketTimeoutException posts TimeoutEvent carrying the throwable,
        // and every other failure posts NetworkErrorEvent; String.valueOf logs "null" for a
        // throwable without a message.
        if (!PinValidator.isVpnActive()) {
            if (t instanceof SocketTimeoutException) {
                EventBus.getDefault().post(new TimeoutEvent(t));
            } else {
                Log.e(getClass().getName(), String.valueOf(t.getMessage()));
                EventBus.getDefault().post(new NetworkErrorEvent());
            }
        } else {
            // With a VPN active, PinValidator.disableVpn() is called and no event is posted for
            // this failure.
            try {
                PinValidator.disableVpn();
                throw new ServiceException(R.string.disable_vpn);
            } catch (ServiceException ignore) {
            }
        }
    }

    /**
     * Receives the same call and response that onResponse got; the body has already been read once
     * and its status is "0".
     */
    public abstract void handleErrorResponse(Call<GeneralResponse<T>> call,
                                             Response<GeneralResponse<T>> errorResponse);
}
