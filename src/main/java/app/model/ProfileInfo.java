/*
 * Holds a person's profile as six strings: first, middle and last name, email, phone and mobile.
 * Each is set and read on its own with no validation or formatting. A full name must be assembled
 * by the caller from the three name parts, and phone and mobile are kept as two separate numbers.
 */
package app.model;

import java.io.Serializable;

public class ProfileInfo implements Serializable {
    private String firstName;
    private String lastName;
    private String middleName;
    private String email;
    private String phone;
    private String mobile;

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getEmail() {
        return email;
    }

    public String getMiddleName() {
        return middleName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getPhone() {
        return phone;
    }

    public String getMobile() {
        return mobile;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }
}
