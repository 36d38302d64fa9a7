/*
 * Holds a person's first and last name, father's name, place of birth, national id, phone and
 * address as plain text. Each value is read and replaced through one getter and one setter, with
 * no checks or conversions.
 */
package app.model;

import java.io.Serializable;

public class PartyDetails implements Serializable {
    private String firstName;
    private String lastName;
    private String fatherName;
    private String placeOfBirth;
    /**
     * Holds the value set through setNationalIdNo and read through getNationalIdNo. No accessor
     * uses the name id.
     */
    private String id;
    private String phone;
    private String address;

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setFatherName(String fatherName) {
        this.fatherName = fatherName;
    }

    public void setNationalIdNo(String nationalCode) {
        this.id = nationalCode;
    }

    /**
     * The birth place accessors are named getBirthPlace and setBirthPlace, while the field is
     * placeOfBirth.
     */
    public String getBirthPlace() {
        return placeOfBirth;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }

    public String getFatherName() {
        return fatherName;
    }

    public String getNationalIdNo() {
        return id;
    }

    public void setBirthPlace(String placeOfBirth) {
        this.placeOfBirth = placeOfBirth;
    }

    /**
     * The parameter is called name, but the value goes into firstName.
     */
    public void setFirstName(String name) {
        this.firstName = name;
    }

}
