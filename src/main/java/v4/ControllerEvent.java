package v4;

/**
 * Gives the bus a handler on every service controller, which registers itself on it.
 */
public class ControllerEvent {
}
