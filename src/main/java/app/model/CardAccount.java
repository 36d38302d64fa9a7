/*
 * Represents a card as a payment source by wrapping the card's Account data together with an
 * account number and two enum descriptors. It answers the payment-source queries from these
 * values. Title and label both resolve to the account number, and the reported status is always
 * the fixed CARD payment type rather than either stored enum. clone builds a separate CardAccount
 * that holds the same field values.
 */
package app.model;

import java.io.Serializable;

import com.valvirix.mobilebank.model.enums.CardStatus;
import com.valvirix.mobilebank.model.enums.CardType;
import com.valvirix.mobilebank.model.enums.CodedItem;
import com.valvirix.mobilebank.model.enums.PaymentType2;

public class CardAccount extends AbstractPaymentSource implements Serializable {
    private Account cardInfo;
    private String accountNumber;
    private CardStatus cardType;
    private CardType cardStatus;
    private String extraInfo;

    /**
     * The short constructor sets only the number; cardInfo, both enums and extraInfo stay null.
     */
    public CardAccount(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public CardAccount(Account cardInfo, CardStatus cardType, CardType cardStatus, String accountNumber) {
        this(accountNumber);
        this.cardInfo = cardInfo;
        this.cardType = cardType;
        this.cardStatus = cardStatus;
    }

    public CardType getCardStatus() {
        return cardStatus;
    }

    @Override
    public PaymentType2 getPaymentType() {
        return PaymentType2.CARD;
    }

    public void setCardInfo(Account cardInfo) {
        this.cardInfo = cardInfo;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setCardType(CardStatus cardType) {
        this.cardType = cardType;
    }

    public void setCardStatus(CardType cardStatus) {
        this.cardStatus = cardStatus;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    @Override
    public String getTitle() {
        return getLabel();
    }

    @Override
    public CodedItem getStatus() {
        return getPaymentType();
    }

    @Override
    public String getLabel() {
        return accountNumber;
    }

    @Override
    public CardAccount clone() {
        final CardAccount cardAccount = new CardAccount(accountNumber);
        cardAccount.setCardStatus(this.cardStatus);
        cardAccount.setAccountNumber(this.accountNumber);
        cardAccount.setCardType(this.cardType);
        cardAccount.setCardInfo(this.cardInfo);
        cardAccount.setExtraInfo(this.extraInfo);
        return cardAccount;
    }

    public Account getCardInfo() {
        return cardInfo;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public CardStatus getCardType() {
        return cardType;
    }
}
