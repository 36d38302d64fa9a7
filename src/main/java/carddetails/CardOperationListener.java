/*
 * Declares the card operations that the adapter's rows call back. Every method receives the card's
 * raw account number as cardIdentifier. Methods that also need the card's CardType receive it too,
 * with the argument order differing between methods.
 */
package carddetails;

import com.valvirix.mobilebank.model.enums.CardType;

import app.grouplist.BaseListListener;

public interface CardOperationListener extends BaseListListener {

    void showTicketList(String cardIdentifier);
    void showAttachedAccounts(CardType cardType, String cardIdentifier);
    void blockCard(String cardIdentifier, CardType cardType);
    void showInvoice(String cardIdentifier, CardType cardType);
    void showBalance(String cardIdentifier, CardType cardType);
    void getIban(String cardIdentifier);
    void atmWithdrawal(String cardIdentifier);
    void moneyTransfer(String cardIdentifier);
    void deactivatePin2(String cardIdentifier);
    void requestOtp(String cardIdentifier);
    void changePin2(String cardIdentifier);
}
