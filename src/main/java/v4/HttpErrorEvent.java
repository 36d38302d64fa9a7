package v4;

import app.uievents.ServerErrorEvent;

public class HttpErrorEvent extends ServerErrorEvent {

	public HttpErrorEvent(String code) {
		super(code);
	}

}
