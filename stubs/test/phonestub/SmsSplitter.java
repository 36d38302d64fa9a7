package phonestub;

import android.telephony.SmsManager;

import java.util.ArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSmsManager;

/**
 * Stand-in for the phone's SMS splitting: a Robolectric shadow of SmsManager (robolectric.properties
 * gives it to every test, as the phone's one SmsManager is made once) that divides a long text as
 * a phone does, where Robolectric's own refuses ("Sms is not supported"). A text of GSM 7-bit
 * characters fits 160 septets in one SMS and 153 in each part of a longer one (a character of the
 * extension table takes two, and is never cut in half); any other text goes in UCS-2, 70
 * characters in one SMS and 67 in each part.
 * Sending stays as ShadowSmsManager keeps it: the parts of sendMultipartTextMessage, which the
 * bank's SMS gateway stand-in joins again.
 */
@Implements(SmsManager.class)
public class SmsSplitter extends ShadowSmsManager {

    private static final String GSM = "@£$¥èéùìòÇ\nØø\rÅåΔ_ΦΓΛΩΠΨΣΘΞÆæßÉ !\"#¤%&'()*+,-./0123456789:;<=>?"
            + "¡ABCDEFGHIJKLMNOPQRSTUVWXYZÄÖÑÜ§¿abcdefghijklmnopqrstuvwxyzäöñüà";
    private static final String GSM_EXTENDED = "\f^{}\\[~]|€";

    @Implementation
    protected ArrayList<String> divideMessage(String text) {
        boolean gsm = true;
        for (char c : text.toCharArray()) {
            gsm &= GSM.indexOf(c) >= 0 || GSM_EXTENDED.indexOf(c) >= 0;
        }
        ArrayList<String> parts = new ArrayList<>();
        if (size(text, gsm) <= (gsm ? 160 : 70)) {
            parts.add(text);
            return parts;
        }
        for (int start = 0, end = 0; start < text.length(); start = end) {
            for (int used = 0; end < text.length(); ) {
                // a surrogate pair stays whole
                int next = Character.isHighSurrogate(text.charAt(end)) && end + 1 < text.length() ? end + 2 : end + 1;
                used += size(text.substring(end, next), gsm);
                if (used > (gsm ? 153 : 67)) {
                    break;
                }
                end = next;
            }
            parts.add(text.substring(start, end));
        }
        return parts;
    }

    /** Septets in GSM 7-bit, else UTF-16 units. */
    private static int size(String text, boolean gsm) {
        int size = 0;
        for (char c : text.toCharArray()) {
            size += gsm && GSM_EXTENDED.indexOf(c) >= 0 ? 2 : 1;
        }
        return size;
    }
}
