package exception;

/**
 * Thrown when a screen lacks a view that its layout must hold.
 */
public class LayoutMissingException extends Exception {

	public LayoutMissingException(String message) {
		super(message);
	}

}
