/*
 * Builds a card-info request from an AccountStore: cardShowList is set to true, and cards lists
 * each card account's number in the order the store returns them.
 */
package com.valvirix.mobilebank.rest.model.requests;

import com.valvirix.mobilebank.rest.model.IModelConverter;

import java.util.ArrayList;
import java.util.List;

import app.model.AccountStore;
import app.model.CardAccount;

public class UserCardInfoRequestParams extends AbstractRequest implements IModelConverter<AccountStore> {

    private Boolean cardShowList;
    private List<String> cards;


    public void fromModel(AccountStore model) {
        // Set to true on every call, whatever the model holds.
        this.cardShowList = true;

        // Recreated on each call, so calling fromModel twice does not append duplicates; an empty
        // store gives an empty list, not null.
        this.cards = new ArrayList<>();
        List<String> list = new ArrayList<>();
        for (CardAccount msgText : model.getAccounts()) {
            list.add(msgText.getAccountNumber());
        }
        this.cards.addAll(list);
    }

}
