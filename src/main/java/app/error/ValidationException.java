/*
 * Coded exception subtype that can likewise be built only with a code and a cause.
 */
package app.error;

public class ValidationException extends CodedException {
	public ValidationException(int code, Throwable cause) {
		super(code, cause);
	}
}
