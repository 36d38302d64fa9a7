/*
 * Serializable holder for one string value; getValue returns it unchanged, or null before setValue
 * is called.
 */
package app.model;

import java.io.Serializable;

public class SimpleCode implements Serializable {
    private String value;

    public void setValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
