package app.model;

/**
 * An account with its IBAN, as asked for over SMS: the receipt reads it as the IBAN reply's
 * PersonName (account number, IBAN, then the owner or a description).
 */
public class IbanInfo extends PersonName {

    public void setAccountNumber(String accountNumber) {
        setFirstName(accountNumber);
    }

    public void setIban(String iban) {
        setMiddleName(iban);
    }

    public void setDescription(String description) {
        setLastName(description);
    }
}
