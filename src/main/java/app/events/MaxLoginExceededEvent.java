package app.events;

import events.ErrorEvent;

public class MaxLoginExceededEvent extends ErrorEvent {

	public MaxLoginExceededEvent() {
		super("max.login.exceeded");
	}

}
