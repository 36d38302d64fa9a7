/*
 * Serializable postal address made of street, house number, postcode, city and country strings.
 * Each is set and read through plain accessors with no checks.
 */
package app.model;

import java.io.Serializable;

public class PostalAddress implements Serializable {

    private String street;
    /**
     * Held apart from the street; no method here combines the two.
     */
    private String houseNumber;
    private String postcode;
    private String city;
    private String country;

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getStreet() {
        return street;
    }

    public String getHouseNumber() {
        return houseNumber;
    }

    public String getPostcode() {
        return postcode;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setHouseNumber(String houseNumber) {
        this.houseNumber = houseNumber;
    }
}
