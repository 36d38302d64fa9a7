/*
 * One key and one value as two strings, set and read independently; nothing requires the key to be
 * non-null or unique.
 */
package app.model;

import java.io.Serializable;

public class KeyValuePair implements Serializable {
    private String key;
    private String value;

    public String getValue() {
        return value;
    }

    public String getKey() {
        return key;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
