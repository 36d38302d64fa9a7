/*
 * A single selectable choice that carries only its display label, which is null until setLabel is
 * called.
 */
package app.model;

import java.io.Serializable;

public class OptionItem implements Serializable {
    public void reset(String value) {
    }

    private String label;

    public OptionItem() {
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
