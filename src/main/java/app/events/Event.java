package app.events;

/**
 * Base class of all event types.
 */
abstract public class Event {
	/**
	 * Constructs a new Event.
	 *
	 */
	protected Event() {
	}

}
