/*
 * Serializable holder for a username, password and token. Each is a plain string with a getter and
 * setter and no checks, and all three start null.
 */
package app.model;

import java.io.Serializable;

public class Credentials2 implements Serializable {

    private String username;
    private String password;
    private String token;

    public String getUsername() {
        return username;
    }

    public String getToken() {
        return token;
    }

    public String getPassword() {
        return password;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
