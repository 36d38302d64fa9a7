/*
 * Wraps a single string value in a Serializable object; the value is null until setValue is
 * called.
 */
package app.model;

import java.io.Serializable;

public class ValueHolder implements Serializable {
    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
