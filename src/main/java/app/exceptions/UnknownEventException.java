package app.exceptions;

/**
 * Thrown by the event registry and its handlers for an event name they do not know or that is
 * already taken.
 */
public class UnknownEventException extends RuntimeException {

	public UnknownEventException(String message) {
		super(message);
	}

}
