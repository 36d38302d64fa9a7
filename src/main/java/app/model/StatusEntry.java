/*
 * Couples a validity flag with a message; the constructor sets both and setters can change them
 * later. Unlike most classes here, it is not Serializable.
 */
package app.model;

public class StatusEntry {
    private boolean valid;
    private String message;

    public StatusEntry(boolean valid, String message) {
        this.valid = valid;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public boolean isValid() {

        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
