/*
 * Pairs a contact's name and phone with a CustomerRole. Every accessor simply stores or returns
 * the value.
 */
package app.model;

import com.valvirix.mobilebank.model.enums.CustomerRole;

import java.io.Serializable;

public class ContactInfo implements Serializable {
    private String phone;
    private String name;
    /**
     * The role is held under the name kind; setKind and getKind are its only accessors.
     */
    private CustomerRole kind;

    public String getName() {
        return name;
    }

    public CustomerRole getKind() {
        return kind;
    }

    public String getPhone() {
        return phone;
    }

    public void setName(String string) {
        this.name = string;
    }

    public void setKind(CustomerRole customerRole) {
        this.kind = customerRole;
    }

    public void setPhone(String string) {
        this.phone = string;
    }
}
