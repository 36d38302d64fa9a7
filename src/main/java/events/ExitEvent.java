package events;

/**
 * Posted when a login or registration is done: NavigationEventHandler clears the session store and
 * reloads the main data, and the login screens close.
 */
public class ExitEvent {
}
