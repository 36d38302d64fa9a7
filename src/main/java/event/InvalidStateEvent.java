package event;

import events.ErrorEvent;

public class InvalidStateEvent extends ErrorEvent {

	public InvalidStateEvent() {
		super("invalid.state");
	}

}
