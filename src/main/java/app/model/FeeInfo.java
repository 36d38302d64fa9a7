/*
 * Serializable fee range with a label and int minimum and maximum. Nothing checks that minimum is
 * at most maximum, and both read 0 until set.
 */
package app.model;

import java.io.Serializable;

public class FeeInfo implements Serializable {
    private String label;
    private int minimum;
    private int maximum;

    public String getLabel() {
        return label;
    }

    public int getMaximum() {
        return maximum;
    }

    public int getMinimum() {
        return minimum;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setMaximum(int maximum) {
        this.maximum = maximum;
    }

    public void setMinimum(int minimum) {
        this.minimum = minimum;
    }
}
