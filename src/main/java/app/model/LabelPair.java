/*
 * Pairs a code with a display title; toString returns the title, so a pair converted to text shows
 * its title, or null when none is set.
 */
package app.model;

import java.io.Serializable;

public class LabelPair implements Serializable {
    private String code;
    private String title;

    public String getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return title;
    }

}
