package events;

/**
 * A locked password; the dialog leads on to the credential recovery.
 */
public class SessionExpiredEvent extends ErrorEvent {

	public SessionExpiredEvent() {
		super("password.locked");
	}

}
