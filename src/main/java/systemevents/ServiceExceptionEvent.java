package systemevents;

import app.error2.ServiceException;
import events.ErrorEvent;

public class ServiceExceptionEvent extends ErrorEvent {

	public ServiceExceptionEvent(ServiceException exception) {
		super(exception);
	}

}
