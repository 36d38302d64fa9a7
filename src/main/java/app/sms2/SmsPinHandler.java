/*
 * Singleton SMS handler that takes the first run of digits from a message body. It Base64-encodes
 * them and posts them on the default EventBus, inside a request named smsPinFillText built by the
 * app's API client.
 */
package app.sms2;

import android.content.Context;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.util.AppState;
import app.util.Base64Util;
import de.greenrobot.event.EventBus;

public class SmsPinHandler implements SmsHandler {
    private static final SmsPinHandler INSTANCE = new SmsPinHandler();

    /**
     * prevent instantiation
     */
    private SmsPinHandler() {
    }

    public static SmsPinHandler getInstance() {
        return INSTANCE;
    }

    @Override
    public void handle(Context context, String sender, String body) {
        Pattern pattern = Pattern.compile("\\d+");
        Matcher matcher = pattern.matcher(body);
        // A body with no digits yields an empty string, so nothing is posted; for example, "code
        // 4821 valid" posts 4821 encoded.
        String digits = matcher.find() ? matcher.group() : "";

        if (!digits.equals("")) {
            EventBus.getDefault().post(AppState.getApiClient().createRequest("smsPinFillText", ""
                    , Base64Util.encode(digits.trim())));
        }
    }

}
