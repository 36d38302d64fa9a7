/*
 * Holder of a from string and a to string; it does not implement Serializable.
 */
package app.model;

public class FromToPair {

    private String to;
    private String from;

    public String getTo() {
        return to;
    }

    public String getFrom() {
        return from;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public void setFrom(String from) {
        this.from = from;
    }
}
