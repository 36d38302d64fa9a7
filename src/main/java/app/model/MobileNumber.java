/*
 * PhoneNumber subclass that adds a country code string, kept separate from the inherited number.
 */
package app.model;

public class MobileNumber extends PhoneNumber {

    private String countryCode;

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }
}
