package app.events;

/**
 * The class implementing this interface is intended to create events of related event group
 */
public interface EventHandler {

	/**
	 * Builds the event for one of the names this handler lists; request and response are cast to
	 * the types that name expects, so passing the wrong type fails with a ClassCastException.
	 */
	Event createEvent(String eventName, Object request, Object response);

	/**
	 * @return array of event names which event group created by this event handler
	 */
	String[] getEventNames();

}
