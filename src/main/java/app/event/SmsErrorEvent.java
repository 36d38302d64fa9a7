package app.event;

import events.ErrorEvent;

/**
 * An SMS reply that the bank could not serve (the user is not registered, a new SIM, a corrupt
 * request).
 */
public class SmsErrorEvent extends ErrorEvent {

	public SmsErrorEvent(String code) {
		super(code);
	}

	public SmsErrorEvent(String code, String[] extras, String[] parts) {
		super(code, extras, null);
	}

}
