/*
 * Converts a user's settings and account list to and from an AccountSummary. fromModel flattens
 * the summary into strings: a language code, the email, the default account number and a "1"/"0"
 * flag. It turns each account into AccountSummaryRespParams. toModel reverses this and marks the
 * account whose number matches the default as favorite. toModel needs showTotalBalance and
 * accounts to be non-null, which fromModel always ensures.
 */
package com.valvirix.mobilebank.rest.model.requests;

import com.valvirix.mobilebank.model.enums.Language;
import com.valvirix.mobilebank.rest.model.IModelConverter;
import com.valvirix.mobilebank.rest.model.response.AccountSummaryRespParams;

import java.util.ArrayList;
import java.util.List;

import app.model.Account;
import app.model.AccountSummary;

public class UserInfoRequestParams extends AbstractRequest implements IModelConverter<AccountSummary> {

    private String lang;
    private String email;
    private String defaultAccount;
    private String showTotalBalance;
    private List<AccountSummaryRespParams> accounts;

    /**
     * Private and used only by toModel to build the primary account.
     */
    private String getDefaultAccount() {
        return defaultAccount;
    }

    public void fromModel(AccountSummary model) {
        // A null type becomes a null lang rather than an exception.
        this.lang = model.getType() != null ? model.getType().getCode() : null;
        this.email = model.getStatus();
        this.defaultAccount = model.getPrimaryAccount() != null ? model.getPrimaryAccount().getNumber() : null;
        // Encodes the boolean as the string "1" or "0"; toModel reads only "1", ignoring case,
        // back as true.
        this.showTotalBalance = model.isFlagged() ? "1" : "0";

        // Replaced on every call, so repeated calls do not accumulate accounts.
        this.accounts = new ArrayList<>();
        List<AccountSummaryRespParams> list = new ArrayList<>();
        for (Account msgText : model.getAllAccounts()) {
            AccountSummaryRespParams params = new AccountSummaryRespParams();
            params.fromModel(msgText);
            list.add(params);
        }
        this.accounts.addAll(list);
    }

    public String getEmail() {
        return email;
    }

    public AccountSummary toModel() {
        AccountSummary summary = new AccountSummary();
        // What a null or unknown code yields depends on Language.getLanguageByCode.
        summary.setType(Language.getLanguageByCode(this.lang));
        summary.setStatus(this.email);
        summary.setFlagged(this.showTotalBalance.equalsIgnoreCase("1"));
        // The primary account is built from the default account number and then gets the same
        // number again as its account number.
        Account primaryAccount = new Account(getDefaultAccount());
        primaryAccount.setAccountNo(this.defaultAccount);
        summary.setPrimaryAccount(primaryAccount);

        List<Account> list = new ArrayList<>();
        // Throws a NullPointerException if accounts was never filled.
        for (AccountSummaryRespParams msgText : this.accounts) {
            Account account = msgText.toModel();
            // Compares ignoring case, so with defaultAccount "ab12" an account numbered "AB12" is
            // marked favorite; every other account gets false.
            account.setFavorite(account.getNumber().equalsIgnoreCase(this.defaultAccount));
            list.add(account);
        }
        summary.setAccounts(list);
        return summary;
    }

}
