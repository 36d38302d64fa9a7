package v4;

import app.uievents.ResetSettingsEvent;

/**
 * A failure of the local encryption; the dialog leads on to resetting the settings.
 */
public class ErrorEvent2 extends ResetSettingsEvent {

	public ErrorEvent2(String message) {
		super(message);
	}

}
