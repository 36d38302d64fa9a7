/*
 * Serializable option entry holding key, value, label, hint, color and icon strings, plus a
 * nullable enabled flag. All of them are exposed through simple accessors.
 */
package app.model;

import java.io.Serializable;

public class OptionalFlags implements Serializable {
    private String key;
    private String value;
    private String label;
    private String hint;
    private Boolean enabled;
    private String color;
    private String icon;

    public void setValue(String value) {
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public String getHint() {
        return hint;
    }

    public String getValue() {
        return value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setRemark(String remark) {

    }

    public void setTooltip(String tooltip) {

    }

    /**
     * A missing flag counts as enabled: null returns true, so only an explicit setEnabled(false)
     * makes this false. The return type is boxed, but the value is never null.
     */
    public Boolean getEnabled() {
        return enabled == null ? true : enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public String getColor() {
        return color;
    }

    public String getIcon() {
        return icon;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

}
