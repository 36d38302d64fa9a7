/*
 * Serializable holder of one phone number string; MobileNumber extends it with a country code.
 */
package app.model;

import java.io.Serializable;

public class PhoneNumber implements Serializable {


    private String number;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
