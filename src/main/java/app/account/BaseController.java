/*
 * Base class for request controllers. Each instance registers itself on the default EventBus when
 * it is built. Subclasses send every Retrofit call through executeRequest, which checks VPN state,
 * SMS mode and network availability before enqueueing. Request ids come from one counter that all
 * controllers share.
 */
package app.account;

import com.valvirix.bminew.R;

import app.service.PinValidator;
import app.util.AndroidUtils;
import app.util.AppState;
import app.network.ApiClient;
import app.error2.ServiceException;
import v4.ControllerEvent;
import v4.ControllerNotice;
import v4.NoNetworkEvent;
import de.greenrobot.event.EventBus;
import retrofit2.Call;
import retrofit2.Callback;

public class BaseController {

    private static int requestCount = 0;

    BaseController() {
        if (PinValidator.isVpnActive()) {
            try {
                PinValidator.disableVpn();
                throw new ServiceException(R.string.disable_vpn);
            } catch (ServiceException vpnServiceException) {
                // swallowed here; the controller is registered on the bus either way
            }
        }
        EventBus.getDefault().register(this);
    }

    /**
     * Post-increment, so the first id is 0, then 1, 2 and so on. The counter is static, so the ids
     * are unique across all subclasses, not per controller.
     */
    private static int nextRequestId() {
        return requestCount++;
    }

    private void refreshSessionIfExpired() {
        if (AppState.getFlags().isSessionExpired()) {
            AppState.scheduleSessionTimeout();
        }
    }

    /**
     * The id is returned even when nothing is sent. With a VPN active, the VPN is disabled and the
     * call is dropped. In SMS mode the call is dropped without any event. With no network, a
     * NoNetworkEvent is posted instead.
     */
    int executeRequest(Call call, Callback callback) {
        int requestId = nextRequestId();
        if (PinValidator.isVpnActive()) {
            PinValidator.disableVpn();
        } else {
            boolean isNetworkOn = AndroidUtils.isNetworkAvailable(ApiClient.getInstance().getContext());
            if (!AppState.isSmsMode()) {
                if (isNetworkOn) {
                    refreshSessionIfExpired();
                    call.enqueue(callback);
                } else {
                    EventBus.getDefault().post(new NoNetworkEvent());
                }
            }
        }
        return requestId;
    }

    public void onEventMainThread(ControllerNotice event) {
    }

    public void onEventMainThread(ControllerEvent event) {
    }
}
