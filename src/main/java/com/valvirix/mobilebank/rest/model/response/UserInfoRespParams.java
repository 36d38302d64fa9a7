/*
 * Builds an AccountSummary from a user-info response. Profile strings go into summary slots, the
 * language code becomes a Language, and the default account becomes the primary Account. Accounts
 * and cards are then converted one by one, and any account matching the default is marked as
 * favorite.
 */
package com.valvirix.mobilebank.rest.model.response;

import android.text.TextUtils;

import com.valvirix.mobilebank.model.enums.Language;
import com.valvirix.mobilebank.rest.model.IModelConverter;

import java.util.ArrayList;
import java.util.List;

import app.model.Account;
import app.model.AccountSummary;
import app.model.CardAccount;

public class UserInfoRespParams implements IModelConverter<AccountSummary> {

    private List<AccountSummaryRespParams> accounts;
    private String lang;
    private String username;
    private String email;
    private String customerName;
    private String customerNo;
    private String mobileNo;

    private String cardTicketFee;
    private String defaultAccount;
    private String defaultAccountCode;
    private List<CardSummaryRespParams> cardList;
    private String showTotalBalance;
    private String clientKey;
    private List<String> accTrnTokens;
    private List<String> payaTrnTokens;
    private List<String> satnaTrnTokens;

    @Override
    public AccountSummary toModel() {
        AccountSummary result = new AccountSummary();
        result.setBranch(this.customerNo);
        result.setType(Language.getLanguageByCode(this.lang));
        result.setCode(this.mobileNo);
        result.setOwner(this.username);
        result.setIban(this.customerName);
        result.setStatus(this.email);

        // The flag defaults to true. An empty or null showTotalBalance counts as true; otherwise
        // only "1", compared case-insensitively, does, so "0" gives false.
        result.setFlagged(TextUtils.isEmpty(this.showTotalBalance) || this.showTotalBalance.equalsIgnoreCase("1"));

        // The primary Account is built from defaultAccount even when that value is null or empty,
        // and it takes defaultAccountCode as its alias.
        Account primaryAccount = new Account(this.defaultAccount);
        primaryAccount.setAlias(this.defaultAccountCode);
        result.setPrimaryAccount(primaryAccount);

        List<Account> accountList = new ArrayList<>();
        // A null accounts list yields an empty account list instead of throwing. The card list
        // below is handled the same way.
        if (this.accounts != null) {
            for (AccountSummaryRespParams accountParams : this.accounts) {
                Account act = accountParams.toModel();
                // The match against defaultAccount ignores case. A null number from toModel throws
                // NullPointerException, and if the same number appears twice, both entries become
                // favorites.
                act.setFavorite(act.getNumber().equalsIgnoreCase(this.defaultAccount));
                accountList.add(act);
            }
        }

        List<CardAccount> cardAccountList = new ArrayList<>();
        if (this.cardList != null) {
            for (CardSummaryRespParams cardParams : this.cardList) {
                // Cards are converted through toCardSummary, not toModel.
                CardAccount cardSum = cardParams.toCardSummary();
                cardAccountList.add(cardSum);
            }
        }

        result.setAccounts(accountList);
        result.setCards(cardAccountList);
        result.setNote(this.clientKey);
        // The three token lists are passed on as they are, with no null check, unlike the accounts
        // and cards above.
        result.setLabels(this.accTrnTokens);
        result.setWarnings(this.payaTrnTokens);
        result.setAlerts(this.satnaTrnTokens);
        result.setReference(this.cardTicketFee);

        return result;
    }
}
