/*
 * Builds an AccountGroup from a total-balance response. The effective and available totals go to
 * label and note. The currency code is resolved through Currency.getCurrencyByCode. Each account
 * summary converts itself with its own toModel, and the results fill the group's account list in
 * list order.
 */
package com.valvirix.mobilebank.rest.model.response;

import com.valvirix.mobilebank.model.enums.Currency;
import com.valvirix.mobilebank.rest.model.IModelConverter;

import java.util.ArrayList;
import java.util.List;

import app.model.Account;
import app.model.AccountGroup;

public class TotalAccountBalanceRespParams extends AbstractResponse implements IModelConverter<AccountGroup> {

    private String currency;
    private List<AccountSummaryRespParams> accounts;
    private String effectiveTotalBalance;
    private String availableTotalBalance;

    @Override
    public AccountGroup toModel() {
        AccountGroup result = new AccountGroup();
        result.setLabel(this.effectiveTotalBalance);
        result.setNote(this.availableTotalBalance);

        // Only the resolved Currency reaches the group; the raw code string is not stored anywhere
        // in the result.
        result.setCurrency(Currency.getCurrencyByCode(this.currency));

        List<Account> accountList = new ArrayList<>();
        // Throws NullPointerException if accounts is null. Each entry is converted with toModel.
        for (AccountSummaryRespParams account : this.accounts) {
            accountList.add(account.toModel());
        }
        result.setAccounts(accountList);

        return result;
    }
}
