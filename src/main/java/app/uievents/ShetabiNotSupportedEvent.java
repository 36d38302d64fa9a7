package app.uievents;

public class ShetabiNotSupportedEvent {
}
