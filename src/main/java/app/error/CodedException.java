/*
 * Checked exception carrying an integer code, read with getCode, and an optional cause.
 */
package app.error;

public class CodedException extends Exception {
	private int code;

	public CodedException(int code) {
		this.code = code;
	}

	public CodedException(int code, Throwable cause) {
		super(cause);
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
