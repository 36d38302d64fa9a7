package app.uievents;

public class SessionChangedEvent {
}
