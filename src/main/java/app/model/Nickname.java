/*
 * Serializable wrapper around a single string value, with a getter and setter.
 */
package app.model;

import java.io.Serializable;

public class Nickname implements Serializable {

    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
