package app.util;

import android.os.SystemClock;

/**
 * The session flags that AppState.getFlags() hands out: whether a user is logged in, whether
 * the device is registered, the SMS reply lock and the session timer.
 */
public class SessionFlags {

    private boolean loggedIn;
    private boolean locked;
    private long lastActivity = SystemClock.elapsedRealtime();
    private long timeoutMillis = 10 * 60 * 1000L;

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public boolean isActive() {
        return loggedIn;
    }

    public boolean isSessionValid() {
        return loggedIn;
    }

    // This device has registered or logged in before (setRegistered), or the fingerprint login is
    // sending its own (it sets PrefsStore.setLoggedIn just before asking).
    public boolean isEnabled() {
        return PrefsStore.isSmsRegistered() || PrefsStore.isLoggedIn();
    }

    public boolean isDashboardEnabled() {
        return loggedIn;
    }

    public boolean isTimeoutEnabled() {
        return loggedIn;
    }

    // A logged-in session has an instance number, sent with each request.
    public boolean isActivated() {
        return loggedIn && AppState.getSessionId() != null;
    }

    public void setRegistered(boolean registered) {
        PrefsStore.setSmsRegistered(registered);
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
        touch();
    }

    public void setLoggedOut(boolean loggedOut) {
        setLoggedIn(!loggedOut);
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    // The app runs on its own, never inside a host app.
    public boolean isEmbeddedMode() {
        return false;
    }

    public boolean isSessionExpired() {
        return loggedIn && SystemClock.elapsedRealtime() - lastActivity > timeoutMillis;
    }

    void touch() {
        lastActivity = SystemClock.elapsedRealtime();
    }

    long timeoutMillis() {
        return timeoutMillis;
    }

    void setTimeoutMillis(long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }
}
