/*
 * Holds the texts for one form field: label, title, subtitle, hint, placeholder, error text, tag
 * and current value. Each has its own plain getter and setter, and the fields have no links
 * between them, so setting the value leaves the error text as it was. Any field never set stays
 * null.
 */
package app.model;

import java.io.Serializable;

public class FormModel implements Serializable {
    private String label;

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void resetSubtitle(String value) {
    }

    private String hint;

    private String subtitle;

    private String title;

    public void resetValue(String value) {
    }

    /**
     * Message for a failed check of the field; only setErrorText changes it.
     */
    private String errorText;

    public void resetPlaceholder(String value) {
    }

    private String tag;
    /**
     * Current input of the field, always stored as text.
     */
    private String value;

    public void resetHint(String value) {
    }

    public void resetTag(String value) {
    }

    public void setErrorText(String errorText) {
        this.errorText = errorText;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    private String placeholder;

    public FormModel() {
    }

    public String getPlaceholder() {
        return placeholder;
    }

    public String getHint() {
        return hint;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void resetErrorText(String value) {
    }

    public String getLabel() {
        return label;
    }

    public String getTitle() {
        return title;
    }

    public String getErrorText() {
        return errorText;
    }

    public void resetLabel(String label) {
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getTag() {
        return tag;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getValue() {
        return value;
    }

    public void setPlaceholder(String placeholder) {
        this.placeholder = placeholder;
    }
}
