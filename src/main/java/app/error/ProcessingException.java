/*
 * Coded exception subtype whose only constructor needs both a code and a cause.
 */
package app.error;

public class ProcessingException extends CodedException {
	public ProcessingException(int code, Throwable cause) {
		super(code, cause);
	}
}
