/*
 * A titled group of OptionItem choices. The list given to setOptions is stored and returned as the
 * same object, so it is null until set and a caller's later changes to it show through.
 */
package app.model;

import java.io.Serializable;
import java.util.List;

public class OptionGroup implements Serializable {
    private String title;
    private List<OptionItem> options;

    public void resetTitle(String value) {
    }

    public OptionGroup() {
    }

    public List<OptionItem> getOptions() {
        return this.options;
    }

    public String getTitle() {
        return this.title;
    }

    public void setOptions(List<OptionItem> options) {
        this.options = options;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
