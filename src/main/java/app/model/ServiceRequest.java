/*
 * Extends AbstractRequest with a token string, which is the only value this class stores. getToken
 * and setToken read and write it unchanged.
 */
package app.model;

import com.valvirix.mobilebank.rest.model.requests.AbstractRequest;

import java.io.Serializable;

public class ServiceRequest extends AbstractRequest implements Serializable {
    /**
     * Null until setToken is called.
     */
    private String token;

    public void setChannel(String channel) {
    }

    public void setLanguage(String language) {
    }

    public String getToken() {
        return token;
    }

    public void setDeviceModel(String deviceModel) {
    }

    public void setOsVersion(String osVersion) {
    }

    public void setAppVersion(String appVersion) {
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setPlatform(String platform) {
    }

    public void setManufacturer(String manufacturer) {
    }

    public void setClientVersion(String clientVersion) {
    }

    public void setScreenSize(String screenSize) {
    }
}
