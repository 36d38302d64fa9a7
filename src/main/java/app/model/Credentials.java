/*
 * Holds a username and password pair as plain strings, with getters and setters that store and
 * return them unchanged.
 */
package app.model;

import java.io.Serializable;

public class Credentials implements Serializable {
    private String username;
    private String password;

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
