package app.events;

import java.util.HashMap;
import java.util.Map;

import app.events.base.BaseEvent;
import app.exceptions.UnknownEventException;

public class EventDispatcher implements EventRegistry {

	private static final EventDispatcher instance = new EventDispatcher();

	/**
	 * The app's registry. The Application registers the handlers of every event group at start
	 * (EventHandlers.registerAll); until then every name gets a plain BaseEvent.
	 */
	public static EventDispatcher getInstance() {
		return instance;
	}

	/**
	 * Keys are lowercased event names; each maps to the one handler that claimed it.
	 */
	private Map handlers = new HashMap();

	@Override
	public Event createEvent(String eventName, Object checkItem, Object resp) {
		// Names without a registered handler fall back to a plain event
		if (!handlers.containsKey(eventName.toLowerCase())) {
			// The name keeps its original case in the fallback event.
			return new BaseEvent(eventName, checkItem, resp);
		}

		EventHandler eventHandler = (EventHandler) handlers.get(eventName.toLowerCase());
		return eventHandler.createEvent(eventName, checkItem, resp);
	}

	@Override
	public EventRegistry register(EventHandler eventHandler) throws UnknownEventException {
		String[] eventNames = eventHandler.getEventNames();
		for (int i = 0; i < eventNames.length; i++) {
			String eventName = eventNames[i];
			// Duplicates are checked case-insensitively. A clash throws partway through, leaving
			// names seen earlier in the array already registered.
			if (handlers.containsKey(eventName.toLowerCase())) {
				throw new UnknownEventException("You can not name your event as '" + eventName + "' from the class '" + eventHandler.getClass().getName() + "'. This name is already used. Please use another one");
			}
			handlers.put(eventName.toLowerCase(), eventHandler);
		}
		// Returns this so that register calls can be chained.
		return this;
	}

}
