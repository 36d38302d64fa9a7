package event;

import com.valvirix.bminew.R;

import events.ErrorEvent;

public class TimeoutEvent extends ErrorEvent {

	public TimeoutEvent(Throwable cause) {
		super(R.string.internet_connection_problem);
	}

}
