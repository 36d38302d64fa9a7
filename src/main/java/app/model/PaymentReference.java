/*
 * Serializable triple of code, value and description strings. Each is stored by its setter as
 * given, with no checks, and all three start null.
 */
package app.model;

import java.io.Serializable;

public class PaymentReference implements Serializable {


    private String code;

    private String value;

    private String description;

    public String getCode() {
        return code;
    }

    public String getValue() {
        return value;
    }

    public String getDescription() {
        return description;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
