package exception;

import app.error2.ServiceException;

/**
 * A ServiceException for a session that has run out; callers catch it before the general case.
 */
public class ExpiredSessionException extends ServiceException {

	public ExpiredSessionException(int messageResId) {
		super(messageResId);
	}

}
