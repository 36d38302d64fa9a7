package app.uievents;

public class ReturnToMainEvent {
}
