/*
 * Turns one incoming server reply, whether or not it came by SMS, into an event on the default
 * EventBus. handle first screens SMS text for corruption markers and dash-separated key data. It
 * then decrypts the body unless encryption is disabled and parses it into service code, status,
 * result code, extras and pipe-separated parts. For SMS with no valid session, it also logs the
 * reply and shows a notification. Status 1 replies are posted directly; any other status goes to
 * the handler built by SmsHandlerFactory, which reads the fields parsing left in this instance.
 */
package app.sms4;

import android.content.Context;
import android.util.Log;

import com.valvirix.mobilebank.model.enums.CardServiceType;

import app.sms2.NotificationSoundPlayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Vector;

import app.repository.ProfileRepository;
import app.repository.ReminderRepository;

import app.locator.ServiceLocator;

import events.ErrorMessageEvent;
import app.event.SmsErrorEvent;
import app.event.SmsResultEvent;


import app.util.AmountFormatter;
import app.util.AppState;
import app.util.PrefsStore;
import app.util.SecureStore;
import app.util.StringCipher;

import app.config.AppConfig;
import app.service.MessageDialogs;

import app.persian.DateFormatter;

import app.model.Beneficiary;
import app.model.StatusEntry;

import org.bouncycastle.crypto.CryptoException;
import app.error2.ServiceException;
import de.greenrobot.event.EventBus;

public class SmsResponseHandler implements app.sms2.SmsHandler {

    private String resultCode;
    private String status;
    private String serviceCode;
    private Vector<String> extras = new Vector<>();
    private Vector<String> parts = new Vector<>();
    /**
     * True for SMS replies. This enables the corruption and multipart checks, the log and
     * notification, and the sound in clearSessionIfNeeded.
     */
    private boolean fromSms;
    private ReminderRepository smsStore = ServiceLocator.getNonary();
    private ProfileRepository keyStore = ServiceLocator.getSeptenary();

    public SmsResponseHandler(boolean fromSms) {
        this.fromSms = fromSms;
    }

    /**
     * Picks the key record in this order: the default profile if one exists; otherwise, for text
     * starting with cor==, the stored mobile number, after those five characters are stripped;
     * otherwise keyStore.getProfile(). A record marked valid holds its key encrypted with
     * SecureStore and is decrypted first; the mobile-number record is built with false and used
     * raw. Returns null when every attempt fails, which makes parseMessage throw so handle reports
     * response.corrupt.
     */
    private String decryptMessage(String message) {
        String secretPassword = "";
        StatusEntry sessionRecord;

        try {
            if (hasSession()) {
                sessionRecord = keyStore.getDefaultProfile();
            } else if (message.startsWith("cor==")) {
                message = message.substring(5);
                sessionRecord = new StatusEntry(false, PrefsStore.getMobileNumber());
            } else {
                sessionRecord = keyStore.getProfile();
            }

            StringCipher stringCipher = new StringCipher();

            secretPassword = sessionRecord.getMessage();
            if (sessionRecord.isValid()) {
                secretPassword = SecureStore.decrypt(sessionRecord.getMessage());
            }

            return stringCipher.decrypt(message, AmountFormatter.decodeKey(secretPassword));
        } catch (Exception e) {
            // Fallback only when a default profile exists. Each stored profile key is tried in
            // turn, skipping any whose SecureStore decryption throws and any equal, ignoring case,
            // to the key already tried. The first non-null result wins.
            if (hasSession()) {
                // try the other stored keys
                ArrayList<StatusEntry> smsKeyTableModels = (ArrayList<StatusEntry>) keyStore.getProfiles();
                for (int i = 0; i < smsKeyTableModels.size(); i++) {
                    StatusEntry entry = smsKeyTableModels.get(i);
                    String key = entry.getMessage();
                    try {
                        if (entry.isValid()) {
                            key = SecureStore.decrypt(key);
                        }
                    } catch (Exception ignore) {
                        continue;
                    }
                    if (secretPassword == null || !secretPassword.equalsIgnoreCase(key)) {
                        String result = decryptWith(message, key);
                        if (result != null) {
                            return result;
                        }
                    }
                }
            }
            e.printStackTrace();
        }
        return null;
    }

    private String getStatus() {
        return status;
    }

    private String getServiceCode() {
        return serviceCode;
    }

    private void handleError(String errorMessage) {
        status = "1";
        resultCode = errorMessage;
        postResult();
    }

    /**
     * Returns true after posting when the text contains request.corrupt or new.sim.sahand, telling
     * handle to stop. request.corrupt is checked first, so text with both markers is reported as
     * request.corrupt without parsing.
     */
    private boolean handleCorruptSms(String message) {
        if (message.contains("request.corrupt") || message.contains("new.sim.sahand")) {
            if (message.contains("request.corrupt")) {
                resultCode = "request.corrupt";
            } else if (message.contains("new.sim.sahand")) {
                parseSahandMessage(message);
            }
            status = "1";
            postResult();
            return true;
        }
        return false;
    }

    private void handleResponseCorrupt() {
        status = "1";
        resultCode = "response.corrupt";
        postResult();
    }

    /**
     * Text containing a dash is treated as key material, and its first four dash-separated fields
     * are saved as a profile. Fewer than four fields throws ArrayIndexOutOfBoundsException, which
     * handle reports as response.corrupt. If a profile value exists for the mobile field, it
     * replaces the message and that profile becomes current; otherwise the partOfSMS marker tells
     * handle to stop. Text without a dash is returned unchanged.
     */
    private String parseSmsBody(String message) throws ServiceException {
        if (message.indexOf("-") != -1) {
            Vector<String> split = new Vector<>();
            Collections.addAll(split, message.split("-"));
            String pass = split.get(0);
            String mobile = split.get(1);
            String phoneNumber = split.get(2);
            String token = split.get(3);
            keyStore.saveProfiles(new String[]{pass, mobile, phoneNumber, token});

            if (keyStore.hasProfile(mobile)) {
                message = keyStore.getProfileValue(mobile);
                keyStore.setProfileId(mobile);
            } else {
                message = "partOfSMS";
            }
        }
        return message;
    }

    private void parseMessage(String message) {
        parseFields(message, "~", message.indexOf("|"));
    }

    /**
     * Fixed layout: three characters of service code, one status character, then the result code
     * up to endIndex, optionally followed by delimiter-separated extras. Example: ABC0ok~x~y|p1|p2
     * gives service ABC, status 0, result ok, extras x and y, parts p1 and p2. An endIndex below
     * 4, as when there is no pipe, throws StringIndexOutOfBoundsException.
     */
    private void parseFields(String message, String delimiter, int endIndex) {
        serviceCode = message.substring(0, 3);
        status = message.substring(3, 4);
        String temp = message.substring(4, endIndex);
        if (temp.contains(delimiter)) {
            Collections.addAll(extras, temp.split(delimiter));
            resultCode = extras.firstElement();
            extras.remove(extras.firstElement());
        } else {
            resultCode = temp;
        }
        // Removing the first element drops the header just parsed; with no pipe in the text, parts
        // ends up empty.
        Collections.addAll(parts, message.split("\\|"));
        parts.remove(parts.firstElement());
    }

    private void parseSahandMessage(String message) {
        // The last character is excluded from the result code and extras, and dashes separate the
        // extras.
        parseFields(message, "-", message.length() - 1);
    }

    private boolean hasSession() {
        return keyStore.getDefaultProfile() != null;
    }

    /**
     * Its only effect is NotificationSoundPlayer.playIfRinging, for SMS replies while no session
     * is valid.
     */
    private void clearSessionIfNeeded() {
        if (fromSms && !AppState.getFlags().isSessionValid()) {
            NotificationSoundPlayer.playIfRinging();
        }
    }

    /**
     * Adjusts the result before posting. A version reply gets AppConfig.getWebsite() appended to
     * extras, and ft.duplicate or tn0ft.duplicate gets a suffix, e.g. ft.duplicate becomes
     * ft.duplicate.sms.
     */
    private void handleVersion() {
        if (resultCode.equals("version")) {
            String smsNumber = AppConfig.getWebsite();
            extras.add(smsNumber);
        }
        if (resultCode.equals("ft.duplicate") || resultCode.equals("tn0ft.duplicate")) {
            resultCode = resultCode + ".sms";
        }
        postResult();
    }

    private void dispatchResult() throws CryptoException, ServiceException {
        if (status.equals("1")) {
            handleVersion();
        } else {
            SmsHandler smsHandler = SmsHandlerFactory.create(CardServiceType.getSmsServiceTypeEnumByFtType(serviceCode));
            // Equivalent to !isReady() || isSessionValid(). A handler runs unless it reports ready
            // while no session is valid, in which case the reply is dropped and no event is
            // posted.
            if (!smsHandler.isReady() || (smsHandler.isReady() && AppState.getFlags().isSessionValid())) {
                smsHandler.process(parts, extras, resultCode, fromSms);
                clearSessionIfNeeded();
            }
        }
    }

    private void saveSmsLog(String message) throws ServiceException {
        // Login and register replies are never logged. For the listed step-one codes, a status 0
        // reply first dismisses the reminder for that code. Every logged reply is then stored with
        // the current date and time.
        if (!serviceCode.equalsIgnoreCase(CardServiceType.REGISTER.getFtType()) && !serviceCode.equalsIgnoreCase(CardServiceType.LOGIN.getFtType())) {
            if (serviceCode.equalsIgnoreCase(CardServiceType.TRANSFER_ACCOUNT_TO_CARD_STEP_ONE.getFtType()) ||
                    serviceCode.equalsIgnoreCase(CardServiceType.TRANSFER_ACCOUNT_TO_ACCOUNT_STEP_ONE.getFtType()) ||
                    (serviceCode.equalsIgnoreCase(CardServiceType.TRANSFER_CARD_TO_CARD_STEP_ONE.getFtType())) ||
                    (serviceCode.equalsIgnoreCase(CardServiceType.TRANSFER_PAYA_STEP_ONE.getFtType())) ||
                    serviceCode.equalsIgnoreCase(CardServiceType.BILL_PAYMENT_ACCOUNT_STEP_ONE.getFtType()) ||
                    serviceCode.equalsIgnoreCase(CardServiceType.BILL_PAYMENT_CARD_STEP_ONE.getFtType()) ||
                    serviceCode.equalsIgnoreCase(CardServiceType.INTERBANK_LOAN_PAYMENT_STEP_ONE.getFtType())) {
                if ("0".equalsIgnoreCase(getStatus())) {
                    smsStore.dismissReminder(serviceCode);
                }
            }

            String time = DateFormatter.getCurrentDate() + " " + DateFormatter.formatTime(System.currentTimeMillis());

            Beneficiary beneficiary = new Beneficiary(message, time, serviceCode);
            smsStore.addReminder(beneficiary);
        }
    }

    /**
     * user.not.registered, new.sim.sahand and request.corrupt go out as SmsErrorEvent.
     * card.pin2.mismatched goes out as ErrorMessageEvent without extras or parts, and everything
     * else as SmsResultEvent. Matching ignores case.
     */
    private void postResult() {
        clearSessionIfNeeded();
        if (resultCode.equalsIgnoreCase("user.not.registered") || resultCode.equalsIgnoreCase("new.sim.sahand") || resultCode.equalsIgnoreCase("request.corrupt")) {
            EventBus.getDefault().post(new SmsErrorEvent(resultCode, extras.toArray(new String[extras.size()]), parts.toArray(new String[parts.size()])));
        } else if (resultCode.equalsIgnoreCase("card.pin2.mismatched")) {
            EventBus.getDefault().post(new ErrorMessageEvent("card.pin2.mismatched"));
        } else {
            EventBus.getDefault().post(new SmsResultEvent(resultCode, extras.toArray(new String[extras.size()]), parts.toArray(new String[parts.size()])));
        }
    }

    private void updateSessionState() {
        if (!AppState.getFlags().isSessionValid() && !CardServiceType.LOGIN.getFtType().equalsIgnoreCase(getServiceCode()) && !CardServiceType.REGISTER.getFtType().equalsIgnoreCase(getServiceCode())) {
            MessageDialogs.showNotification(AppState.getContext(), null);
        }
    }

    /**
     * Returns null on CryptoException so the caller can go on to the next key.
     */
    private String decryptWith(String message, String key) {
        try {
            StringCipher stringCipher = new StringCipher();
            return stringCipher.decrypt(message, AmountFormatter.decodeKey(key));
        } catch (CryptoException ignore) {
        }
        return null;
    }

    /**
     * Corruption markers are checked on the raw SMS text before parseSmsBody can replace it with a
     * stored profile value.
     */
    @Override
    public void handle(Context context, String bulk, String sms) {
        String messageBody = sms;
        try {
            if (fromSms) {
                if (handleCorruptSms(messageBody)) {
                    return;
                }

                messageBody = parseSmsBody(messageBody);
                // the rest of a multipart message has not arrived yet
                if ("partOfSMS".equalsIgnoreCase(messageBody)) {
                    return;
                }
            }

            // With encryption disabled the body is parsed as is. Otherwise a failed decryption
            // yields null, and the exception that follows becomes response.corrupt.
            parseMessage(AppConfig.isEncryptionDisabled() ? messageBody : decryptMessage(messageBody));
            if (!AppState.getFlags().isSessionValid() && fromSms) {
                // The log stores the body as it stands after parseSmsBody, before decryption.
                saveSmsLog(messageBody);
                updateSessionState();
            }
            dispatchResult();
        } catch (CryptoException e) {
            Log.e("CryptoException", e.getMessage(), e);
            e.printStackTrace();
            EventBus.getDefault().post(new SmsErrorEvent(e.getMessage()));
        } catch (ServiceException e) {
            e.printStackTrace();
            handleError(context.getString(e.getErrorRes()));
        } catch (Exception e) {
            handleResponseCorrupt();
        }
    }
}
