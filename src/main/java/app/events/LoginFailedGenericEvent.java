package app.events;

import events.ErrorEvent;

/**
 * A failed login outside the fingerprint login (PrefsStore.isLoggedIn is its mark).
 */
public class LoginFailedGenericEvent extends ErrorEvent {

	public LoginFailedGenericEvent() {
		super("login.failed");
	}

}
