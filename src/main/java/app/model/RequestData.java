package app.model;

import java.io.Serializable;

/**
 * An account and a card to disconnect from each other.
 */
public class RequestData implements Serializable {

    private String accountNumber;
    private String cardNumber;

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getAccountNo() {
        return accountNumber;
    }

    public String getCardNo() {
        return cardNumber;
    }
}
