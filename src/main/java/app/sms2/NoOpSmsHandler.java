/*
 * SMS handler that ignores every message; the factory's fallback when nothing matches.
 */
package app.sms2;

import android.content.Context;

public class NoOpSmsHandler implements SmsHandler {
	@Override
	public void handle(Context context, String sender, String body) {

	}
}
