/*
 * Maps a card's attached accounts into a SelectionData, with the card number as code, the default
 * account as label and the account list as items.
 */
package com.valvirix.mobilebank.rest.model.response;

import com.valvirix.mobilebank.rest.model.IModelConverter;
import com.valvirix.mobilebank.rest.model.requests.AbstractRequest;

import java.util.ArrayList;
import java.util.List;

import app.model.SelectionData;

public class CardAttachedAccountsRespParams extends AbstractRequest implements IModelConverter<SelectionData> {
    private String cardNo;
    private String defaultAccount;
    private List<String> accounts;

    public SelectionData toCardAttachedAccounts() {
        SelectionData res = new SelectionData();
        res.setCode(cardNo);
        res.setLabel(defaultAccount);
        List<String> items = new ArrayList<>();
        // The accounts are copied into a new list, so later changes to either list leave the other
        // untouched. A null accounts list throws NullPointerException here.
        items.addAll(accounts);
        res.setItems(items);
        return res;
    }
}
