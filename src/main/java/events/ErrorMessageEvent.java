package events;

public class ErrorMessageEvent extends ErrorEvent {

	public ErrorMessageEvent(String message) {
		super(message);
	}

}
