package sms;

import android.content.Context;
import android.text.TextUtils;


import com.valvirix.mobilebank.model.enums.ConfirmCodeType;

import app.navigation.BankingFacade;

import app.sms2.SmsHandler;

import events.ErrorEvent;
import app.uievents.ProgressEvent;

import app.events.Event;

import app.util.DragState;

import app.util.AppState;

import app.model.TransferDetails;

import app.config.AppConfig;

import app.service.PinValidator;

import app.error2.ServiceException;
import de.greenrobot.event.EventBus;

public class SmsPinReceiver implements SmsHandler {

    private static final SmsPinReceiver INSTANCE = new SmsPinReceiver();

    private ConfirmCodeType pendingAction;
    private TransferDetails pendingRequest;

    private SmsPinReceiver() {
    }

    public static SmsPinReceiver getInstance() {
        return INSTANCE;
    }

    /**
     * The receiver is a single shared instance, so setting an action here replaces any action
     * still waiting.
     */
    public static SmsPinReceiver forAction(ConfirmCodeType action) {
        INSTANCE.pendingAction = action;
        return INSTANCE;
    }

    @Override
    public void handle(Context context, String sender, String body) {
        // An SMS that arrives while no action is pending is ignored.
        if (pendingAction == null) {
            return;
        }

        String pin = null;
        // The body is split on the keyword, so each chunk after the first begins right after one
        // occurrence of it.
        String[] chunks = body.split("رمز");
        // the six-digit code follows the keyword after a single space
        for (String chunk : chunks) {
            // Only a chunk that starts with a space and then six digits can hold a code, so the
            // code sits at positions 1 to 6. If several chunks match, the last one wins.
            if (chunk.matches(" \\d{6}(.*)") || chunk.matches(" \\d{6}\n(.*)")) {
                pin = chunk.substring(1, 7);
            }
        }
        if (pin == null || TextUtils.isEmpty(pin)) {
            return;
        }
        if (pendingAction.equals(ConfirmCodeType.FORGET_USER_PASS)) {
            pendingAction = null;
            EventBus.getDefault().post(new SmsPinEvent(pin));
        } else if (pendingAction.equals(ConfirmCodeType.SMS_PIN_FILL_TEXT)) {
            Event event = AppState.getApiClient().createEvent("hamrahBankSmsPinFillText", "", pin);
            EventBus.getDefault().post(event);
        } else if (pendingAction.equals(ConfirmCodeType.BATCH_TRANSFER_PASS)) {
            pendingAction = null;
            EventBus.getDefault().post(new SmsPinEvent(pin));
        }
        else if (pendingAction.equals(ConfirmCodeType.BATCH_IBAN_TRANSFER_PASS)) {
            pendingAction = null;
            EventBus.getDefault().post(new SmsPinEvent(pin));
        }
        else if (pendingAction.equals(ConfirmCodeType.CHANGE_MOBILE_NUMBER)) {
            // The action is cleared before the mobile number check, so an empty number drops this
            // code for good.
            pendingAction = null;
            if (TextUtils.isEmpty(DragState.getMobileNumber())) {
                return;
            }
            EventBus.getDefault().post(new ProgressEvent(true));
            BankingFacade.showDialog(null, DragState.getMobileNumber(), pin);
        } else {
            // This is true only for LOGIN_CONFIRM. Every other action that reaches this branch,
            // REGISTER_CONFIRM included, takes the non-login path.
            boolean login = pendingAction.equals(ConfirmCodeType.REGISTER_CONFIRM) != true &&
                    pendingAction.equals(ConfirmCodeType.LOGIN_CONFIRM);

            // The action is cleared before the request check, so a missing request still ends this
            // wait for a code.
            pendingAction = null;
            TransferDetails request = pendingRequest;
            if (request == null) {
                return;
            }
            try {
                request = PinValidator.createConfirmRequest(login, request, pin);
                EventBus.getDefault().post(new ProgressEvent(true));
                if (login) {
                    Event event = AppState.getApiClient().createEvent("hamrahBankSmsPinFillText", "", pin);
                    EventBus.getDefault().post(event);
                    if (AppConfig.isFeatureM()) {
                        // This reads the field rather than the local request, so it uses the user name
                        // from before createConfirmRequest returned a new value.
                        BankingFacade.showAlert(null, pendingRequest.getBankName(), pin);
                    } else {
                        BankingFacade.openAddress(null, request);
                    }
                } else {
                    BankingFacade.openAddressView(null, request);
                }
            } catch (ServiceException e) {
                e.printStackTrace();
                EventBus.getDefault().post(new ErrorEvent(e));
            }
        }
    }

    public void clearAction() {
        SmsPinReceiver.INSTANCE.pendingAction = null;
    }

    public void setPendingRequest(TransferDetails pendingRequest) {
        this.pendingRequest = pendingRequest;
    }
}
