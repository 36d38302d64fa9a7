package app.event;

import events.ErrorEvent;

/**
 * A request to the user named by a string resource, such as "disable_vpn".
 */
public class AppEvent extends ErrorEvent {

	public AppEvent(String code) {
		super(code);
	}

}
