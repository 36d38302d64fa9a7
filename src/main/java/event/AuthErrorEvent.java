package event;

import events.ErrorEvent;

public class AuthErrorEvent extends ErrorEvent {

	public AuthErrorEvent() {
		super("auth.error");
	}

}
