package event;

import events.ErrorEvent;

/**
 * The server no longer knows the session ("session.invalid" or "session.expired").
 */
public class SessionErrorEvent extends ErrorEvent {

	public SessionErrorEvent(String code) {
		super(code);
	}

}
