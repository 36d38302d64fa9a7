/*
 * Keeps a session id and a device id as strings, each with a getter and setter that store the
 * value unchanged.
 */
package app.model;

import java.io.Serializable;

public class SessionInfo implements Serializable {
    private String sessionId;
    private String deviceId;

    public String getSessionId() {
        return sessionId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
