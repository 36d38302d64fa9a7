package bankstub;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Telephony;
import android.telephony.SmsManager;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowSmsManager;

/**
 * Stand-in for the bank's SMS gateway, on the phone's side under Robolectric. It takes the SMS the
 * app sent with SmsManager.getDefault() (Robolectric's ShadowSmsManager keeps the last one) to the
 * bank's service number and hands it to BankServer.receiveSms, which answers from the shared bank
 * state; then it delivers every SMS the bank has queued (answers, confirm and one-time
 * codes) to the app as incoming SMS broadcasts: answers as DATA_SMS_RECEIVED to the app's server
 * port, codes as SMS_RECEIVED from the short service number. Tests call {@link #pump} after each
 * step that sends or expects an SMS.
 */
public final class SmsGateway {

    /** The phone's own number, which the bank sees as the sender; null means the first customer's. */
    public static String phoneNumber;

    private SmsGateway() {
    }

    /** Takes what the app sent, lets the bank answer, and delivers all that is pending; returns how many arrived. */
    public static int pump(Context context) {
        collectSent();
        return deliverPending(context);
    }

    /** Hands the SMS the app last sent to the bank (text, multipart text or data). */
    public static void collectSent() {
        ShadowSmsManager shadow = shadowOf(SmsManager.getDefault());
        ShadowSmsManager.TextSmsParams text = shadow.getLastSentTextMessageParams();
        if (text != null) {
            shadow.clearLastSentTextMessageParams();
            receive(text.getDestinationAddress(), text.getText());
        }
        ShadowSmsManager.TextMultipartParams parts = shadow.getLastSentMultipartTextMessageParams();
        if (parts != null) {
            shadow.clearLastSentMultipartTextMessageParams();
            receive(parts.getDestinationAddress(), String.join("", parts.getParts()));
        }
        ShadowSmsManager.DataMessageParams data = shadow.getLastSentDataMessageParams();
        if (data != null) {
            shadow.clearLastSentDataMessageParams();
            receive(data.getDestinationAddress(), new String(data.getData(), StandardCharsets.UTF_8));
        }
    }

    private static void receive(String to, String text) {
        BankServer server = BankServer.current();
        String number = to.replaceFirst("^\\+", "");
        if (server.bank.serviceNumber.endsWith(number) || number.endsWith(server.bank.serviceNumber)) {
            server.receiveSms(phoneNumber != null ? phoneNumber : server.bank.customers.get(0).mobile, text);
        }
    }

    /** Delivers every SMS the bank queued, in order, and runs the main looper; returns how many. */
    public static int deliverPending(Context context) {
        Bank bank = BankServer.bank();
        List<Bank.Sms> pending;
        synchronized (bank) {
            pending = new ArrayList<>(bank.outbox);
            bank.outbox.clear();
        }
        for (Bank.Sms sms : pending) {
            deliver(context, sms);
        }
        return pending.size();
    }

    /**
     * One incoming SMS as the radio hands it to apps: an ordered broadcast with its PDUs. Robolectric
     * registers manifest receivers by their actions only, so a data SMS (whose intent has data) also
     * goes explicitly to each manifest receiver whose full filter, port included, matches it.
     */
    public static void deliver(Context context, Bank.Sms sms) {
        Intent intent = sms.port > 0
                ? new Intent("android.intent.action.DATA_SMS_RECEIVED", Uri.parse("sms://localhost:" + sms.port))
                : new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
        intent.putExtra("pdus", pdus(sms.from, sms.body));
        intent.putExtra("format", "3gpp");
        context.sendOrderedBroadcast(intent, null);
        if (sms.port > 0) {
            for (ResolveInfo receiver : context.getPackageManager().queryBroadcastReceivers(intent, 0)) {
                context.sendOrderedBroadcast(new Intent(intent).setClassName(context, receiver.activityInfo.name), null);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Digits packed as the bank's SMS replies carry them (the app's AmountFormatter.reverseDigits
     * reads them back): two to a character, whose code above U+0100 is 00 to 99.
     */
    public static String pack(String digits) {
        StringBuilder packed = new StringBuilder();
        for (int i = 0; i < digits.length(); i += 2) {
            packed.append((char) (0x100 + Integer.parseInt(digits.substring(i, i + 2))));
        }
        return packed.toString();
    }

    /** 3GPP SMS-DELIVER PDUs in UCS-2, 70 characters each; the app's receiver joins their bodies. */
    static Object[] pdus(String from, String body) {
        List<Object> pdus = new ArrayList<>();
        for (int start = 0; start < body.length() || start == 0; start += 70) {
            byte[] text = body.substring(start, Math.min(body.length(), start + 70)).getBytes(StandardCharsets.UTF_16BE);
            ByteArrayOutputStream pdu = new ByteArrayOutputStream();
            pdu.write(0x00); // no SMSC address
            pdu.write(0x04); // SMS-DELIVER, no more messages
            String digits = from.replace("+", "");
            pdu.write(digits.length());
            pdu.write(from.startsWith("+") ? 0x91 : 0x81);
            String padded = digits.length() % 2 == 0 ? digits : digits + "F";
            for (int i = 0; i < padded.length(); i += 2) {
                pdu.write(Character.digit(padded.charAt(i + 1), 16) << 4 | Character.digit(padded.charAt(i), 16));
            }
            pdu.write(0x00); // protocol id
            pdu.write(0x08); // UCS-2
            pdu.write(new byte[] {0x62, 0x21, 0x41, (byte) 0x80, 0x00, 0x00, 0x00}, 0, 7); // time stamp
            pdu.write(text.length);
            pdu.write(text, 0, text.length);
            pdus.add(pdu.toByteArray());
        }
        return pdus.toArray();
    }
}
