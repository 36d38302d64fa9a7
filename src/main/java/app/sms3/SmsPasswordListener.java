package app.sms3;

import android.content.Context;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.sms2.SmsHandler;
import app.util.AppState;
import de.greenrobot.event.EventBus;

/**
 * Takes the card's one-time second PIN from the bank's SMS and fills it into the PIN2 field of the
 * open screen. Single shared instance, since it holds no state.
 */
public class SmsPasswordListener implements SmsHandler {

	private static final SmsPasswordListener INSTANCE = new SmsPasswordListener();

	private SmsPasswordListener() {
	}

	public static SmsPasswordListener getInstance() {
		return INSTANCE;
	}

	@Override
	public void handle(Context context, String sender, String body) {
		Matcher matcher = Pattern.compile("\\d+").matcher(body);
		if (matcher.find()) {
			EventBus.getDefault().post(AppState.getApiClient().createEvent("harimFillText", "", matcher.group()));
		}
	}

}
