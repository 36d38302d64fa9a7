/*
 * Builds a CardAccount from a card summary, wrapping the account number in an Account and
 * resolving the status and type codes through their enum lookups.
 */
package com.valvirix.mobilebank.rest.model.response;

import com.valvirix.mobilebank.model.enums.CardStatus;
import com.valvirix.mobilebank.model.enums.CardType;
import com.valvirix.mobilebank.rest.model.IModelConverter;

import app.model.Account;
import app.model.CardAccount;

public class CardSummaryRespParams extends AbstractResponse implements IModelConverter<CardAccount> {
    private String cardNo;
    private String cardStatus;
    private String cardType;
    private String accountNo;

    public CardAccount toCardSummary() {
        Account account = new Account(accountNo);
        // cardNo must be non-null because it is trimmed, so " 1234 " is stored as "1234".
        return new CardAccount(account, CardStatus.getCardStatusByCode(cardStatus), CardType.getCardTypeByCode(cardType), cardNo.trim());
    }
}
