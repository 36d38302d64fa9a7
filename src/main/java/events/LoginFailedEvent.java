package events;

public class LoginFailedEvent extends ErrorEvent {

	public LoginFailedEvent() {
		super("login.failed");
	}

}
