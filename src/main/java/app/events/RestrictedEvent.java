package app.events;

import app.uievents.ShetabiNotSupportedEvent;

/**
 * An operation this edition or the SMS channel does not offer.
 */
public class RestrictedEvent extends ShetabiNotSupportedEvent {
}
