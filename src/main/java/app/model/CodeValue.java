package app.model;

import java.io.Serializable;

/**
 * A code with its name and value.
 */
public class CodeValue implements Serializable {

    private String code;
    private String name;
    private String value;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
