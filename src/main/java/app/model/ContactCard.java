/*
 * Serializable contact with name, phone and email strings, each stored by its setter exactly as
 * given.
 */
package app.model;

import java.io.Serializable;

public class ContactCard implements Serializable {

    private String name;
    private String phone;
    private String email;

    /**
     * Leaves all three fields null.
     */
    public ContactCard() {

    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
