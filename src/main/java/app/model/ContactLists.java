/*
 * Serializable holder of four string lists: account IBANs, card numbers, phone numbers and emails.
 * The constructor starts each one as an empty list, and each setter replaces its list outright
 * instead of copying it.
 */
package app.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ContactLists implements Serializable {

    private List<String> accountIbans;
    private List<String> cardNumbers;
    private List<String> phoneNumbers;
    private List<String> emails;

    public ContactLists() {
        this.accountIbans = new ArrayList<>();
        this.cardNumbers = new ArrayList<>();
        this.phoneNumbers = new ArrayList<>();
        this.emails = new ArrayList<>();
    }

    public List<String> getAccountIbans() {
        return accountIbans;
    }

    public List<String> getEmails() {
        return emails;
    }

    public List<String> getCardNumbers() {
        return cardNumbers;
    }

    public List<String> getPhoneNumbers() {
        return phoneNumbers;
    }

    /**
     * True only when the IBAN, card and phone lists are all empty. The email list is not
     * consulted, so a holder with only emails still counts as empty.
     */
    public boolean isEmpty() {
        return accountIbans.size() == 0 && cardNumbers.size() == 0 && phoneNumbers.size() == 0;
    }

    public void setAccountIbans(List<String> accountIbans) {
        this.accountIbans = accountIbans;
    }

    public void setEmails(List<String> emails) {
        this.emails = emails;
    }

    public void setCardNumbers(List<String> cardNumbers) {
        this.cardNumbers = cardNumbers;
    }

    public void setPhoneNumbers(List<String> phoneNumbers) {
        this.phoneNumbers = phoneNumbers;
    }
}
