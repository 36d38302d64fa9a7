package app.uievents;

import events.ErrorEvent;

public class ResetSettingsEvent extends ErrorEvent {

	public ResetSettingsEvent(String message) {
		super(message);
	}

}
