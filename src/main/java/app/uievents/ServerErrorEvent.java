package app.uievents;

import events.ErrorEvent;

/**
 * A failure on the server side; the dialog adds the number of the backup center.
 */
public class ServerErrorEvent extends ErrorEvent {

	public ServerErrorEvent(String code) {
		super(code);
	}

}
