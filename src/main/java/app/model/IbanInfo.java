package app.model;

import java.io.Serializable;

/**
 * An account with its IBAN, as asked for over SMS.
 */
public class IbanInfo implements Serializable {

    private String accountNumber;
    private String iban;
    private String description;

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setIban(String iban) {
        this.iban = iban;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
