package exception;

/**
 * Thrown when a credential is rejected by a local check (PinValidator); the callers answer it
 * with an ErrorEvent.
 */
public class AuthException extends Exception {

	public AuthException() {
	}

}
