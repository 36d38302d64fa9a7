package app.events;

import events.ErrorEvent;

/**
 * A failed login on a device that has never logged in.
 */
public class LoginFailedGenericEvent extends ErrorEvent {

	public LoginFailedGenericEvent() {
		super("login.failed");
	}

}
