/*
 * Declares event creation by name and handler registration, which may throw UnknownEventException.
 */
package app.events;

import app.exceptions.UnknownEventException;

public interface EventRegistry {

	Event createEvent(String eventName, Object requestBody, Object responseBody);

	EventRegistry register(EventHandler eventHandler) throws UnknownEventException;

}
