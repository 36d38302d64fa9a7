/*
 * Groups a contact's name, email, phone and a single-string address as plain settable properties,
 * each null until set. Unlike most models here, it implements no serialization interface.
 */
package app.model;

public class ContactInfo2 {
    private String name;
    private String email;
    private String phone;
    private String address;

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
