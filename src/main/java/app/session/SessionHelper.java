package app.session;

import app.util.AppState;

public final class SessionHelper {

    private SessionHelper() {
    }

    // A user is logged in.
    public static boolean isActive() {
        return AppState.getFlags().isActive();
    }
}
