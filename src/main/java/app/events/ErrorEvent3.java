package app.events;

import events.ErrorEvent;

/**
 * An error result of the bank: its code, the values the message is filled with and the message
 * the server sent, if any.
 */
public class ErrorEvent3 extends ErrorEvent {

	public ErrorEvent3(String code) {
		super(code);
	}

	public ErrorEvent3(String code, String[] args, String message) {
		super(code, args, message);
	}

}
