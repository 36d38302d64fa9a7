package event;

import com.valvirix.bminew.R;

import events.ErrorEvent;

public class NetworkErrorEvent extends ErrorEvent {

	public NetworkErrorEvent() {
		super(R.string.internet_connection_problem);
	}

	public NetworkErrorEvent(String code) {
		super(code);
	}

}
