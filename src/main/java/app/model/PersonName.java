/*
 * Serializable person name split into first, middle and last parts. Each part is a plain string
 * that starts null and is stored as given.
 */
package app.model;

import java.io.Serializable;

public class PersonName implements Serializable {

    private String firstName;
    /**
     * Stays null when no middle name is set; no method here joins the parts together.
     */
    private String middleName;
    private String lastName;

    public PersonName () {

    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }
}
