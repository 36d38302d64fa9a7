/*
 * Holds a postal address as four independent strings: street, city, postal code and country. Each
 * is set and read through a plain accessor with no checking, so any part may be null until it is
 * set, and the whole object can be serialized along with the models that hold it.
 */
package app.model;

import java.io.Serializable;

public class AddressInfo implements Serializable {
    private String street;
    private String city;
    private String postalCode;
    private String country;

    public String getPostalCode() {
        return postalCode;
    }

    public String getCountry() {
        return country;
    }

    public String getStreet() {
        return street;
    }

    public String getCity() {
        return city;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
