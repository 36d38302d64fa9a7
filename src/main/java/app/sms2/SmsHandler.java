/*
 * Contract for processing one received SMS, given its sender and body.
 */
package app.sms2;

import android.content.Context;

public interface SmsHandler {
	void handle(Context context, String sender, String body);
}
