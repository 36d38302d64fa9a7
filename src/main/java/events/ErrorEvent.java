package events;

import android.content.Context;
import android.text.TextUtils;

import app.error2.ServiceException;
import app.util.AppState;

/**
 * Base of the errors posted on the bus. BaseActivity shows getMessage() in a dialog; the bus also
 * hands every subclass to the subscribers of this type.
 */
public class ErrorEvent {
	private final String code;
	private final String[] args;
	private final String message;
	private final int messageResId;

	public ErrorEvent() {
		this(null, null, null, 0);
	}

	/**
	 * A result code such as "http.error", or a text that is shown as it is.
	 */
	public ErrorEvent(String code) {
		this(code, null, null, 0);
	}

	public ErrorEvent(ServiceException exception) {
		this(null, null, null, exception.getErrorRes());
	}

	protected ErrorEvent(int messageResId) {
		this(null, null, null, messageResId);
	}

	protected ErrorEvent(String code, String[] args, String message) {
		this(code, args, message, 0);
	}

	private ErrorEvent(String code, String[] args, String message, int messageResId) {
		this.code = code;
		this.args = args;
		this.message = message;
		this.messageResId = messageResId;
	}

	/**
	 * The server's message when it sent one; else the string resource given, or the one named
	 * after the code (dots as underscores) filled with the arguments; else the code itself.
	 */
	public String getMessage() {
		if (!TextUtils.isEmpty(message)) {
			return message;
		}
		Context context = AppState.getContext();
		if (messageResId != 0) {
			return context.getString(messageResId);
		}
		if (code == null) {
			return null;
		}
		int id = context.getResources().getIdentifier(code.replace('.', '_'), "string", context.getPackageName());
		return id == 0 ? code : context.getString(id, (Object[]) args);
	}

}
