package app.events.base;

import app.events.Event;

/**
 * An event made by the registry: its name, the request that was sent and the response that came
 * back. The typed events of the handlers in app.events extend it; a name no handler knows gets a
 * plain BaseEvent.
 */
public class BaseEvent<Req, Resp> extends Event {
	private final String eventName;
	private final Req request;
	private final Resp response;

	public BaseEvent(String eventName, Req request, Resp response) {
		this.eventName = eventName;
		this.request = request;
		this.response = response;
	}

	public Req getRequest() {
		return request;
	}

	public Resp getResponse() {
		return response;
	}

	public Resp getData() {
		return response;
	}

	/** The event's name, as the registry made it (receipts tell the operation by it). */
	public String getReference() {
		return eventName;
	}

}
