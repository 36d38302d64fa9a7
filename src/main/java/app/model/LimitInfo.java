/*
 * Serializable limit entry with a code, name, description, unit and an int maxCount, all exposed
 * through plain accessors.
 */
package app.model;

import java.io.Serializable;

public class LimitInfo implements Serializable {
    private String code;
    /**
     * Starts as the empty string rather than null, so getUnit can be appended to text without a
     * null check unless setUnit(null) is called.
     */
    private String unit = "";
    private String name;
    private String description;
    private int maxCount;

    public void setCode(String code) {
        this.code = code;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public String getDescription() {
        return description;
    }

    public String getUnit() {
        return unit;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setName(String name) {
        this.name = name;
    }
}
