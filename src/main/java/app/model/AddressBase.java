/*
 * Serializable address record holding a code, name, street, city, region, postal code and country
 * as plain strings, each with a getter and setter that store the value as given.
 */
package app.model;

import java.io.Serializable;

public class AddressBase implements Serializable {

    /**
     * The code and name sit beside the address lines; no method checks or formats any of them.
     */
    private String code;
    private String name;
    private String street;
    private String city;
    private String region;
    private String postalCode;
    private String country;

    /**
     * Sets nothing, so every field starts null; ExtendedRecord builds on this no-argument form.
     */
    public AddressBase() {

    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getStreet() {
        return street;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getRegion() {
        return region;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }
}
