package app.messaging;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.telephony.SmsManager;


import app.config.AppConfig;
import app.uievents.ProgressEvent;
import de.greenrobot.event.EventBus;

/**
 * Sends the requests of the SMS channel as text SMS to the bank's service number; the bank
 * answers by SMS, which SMSReceiver hands on.
 */
public class MessageDispatcher {

	public MessageDispatcher(Activity activity) {
	}

	/**
	 * Sends the request and shows the progress dialog until the answer's event arrives.
	 */
	public void send(String message) {
		EventBus.getDefault().post(new ProgressEvent(true));
		sendQuietly(message);
	}

	public void dispatch(String message) {
		send(message);
	}

	/**
	 * Sends once the main thread has finished what it is doing, showing nothing: the answers of its
	 * callers (transfer limits, one-time PIN) close no progress dialog.
	 */
	public void sendDeferred(final String message) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				sendQuietly(message);
			}
		});
	}

	/**
	 * Sends the request without showing anything; a text longer than one SMS goes in parts.
	 */
	public void sendQuietly(String message) {
		SmsManager smsManager = SmsManager.getDefault();
		// One SMS holds 160 plain characters, or 70 once any falls outside them.
		if (message.length() > (message.matches("\\p{ASCII}*") ? 160 : 70)) {
			smsManager.sendMultipartTextMessage(AppConfig.getServiceNumber(), null, smsManager.divideMessage(message), null, null);
		} else {
			smsManager.sendTextMessage(AppConfig.getServiceNumber(), null, message, null, null);
		}
	}

}
