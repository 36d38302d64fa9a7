package app.uievents;

import events.ErrorEvent;

public class LoginConfirmErrorEvent extends ErrorEvent {
}
