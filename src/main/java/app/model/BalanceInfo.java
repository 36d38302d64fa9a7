/*
 * Carries a code, three display strings and two counts. Only getters exist, so nothing in this
 * class assigns the fields, and they read as null or zero unless filled from outside.
 */
package app.model;

import java.io.Serializable;

public class BalanceInfo implements Serializable {
    private String code;
    private String title;
    private String subtitle;
    private String label;
    private int count;
    private int total;

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getCount() {
        return count;
    }

    public String getLabel() {
        return label;
    }

    public int getTotal() {
        return total;
    }

    public String getCode() {
        return code;
    }
}
