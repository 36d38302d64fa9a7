package app.event;

import events.ErrorEvent;

/**
 * An SMS reply with the error status: the result code and the values its message is filled with.
 */
public class SmsResultEvent extends ErrorEvent {

	public SmsResultEvent(String code, String[] extras, String[] parts) {
		super(code, extras, null);
	}

}
