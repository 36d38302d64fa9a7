/*
 * Serializable snapshot of a customer's accounts and cards, with header fields such as owner,
 * branch and status. setAccounts fills two shared views at once: a flat list, and a map from each
 * account's currency code to an AccountGroup2. getAllAccounts falls back to rebuilding the list
 * from that map when the list is empty. The filter methods for enabled, funding and IRR accounts
 * all read through getAllAccounts and return fresh lists. clone copies accounts and cards one by
 * one and builds the copy through the same setters.
 */
package app.model;

import app.config.AppConfig;

import com.valvirix.mobilebank.model.enums.AccountType;
import com.valvirix.mobilebank.model.enums.Currency;
import com.valvirix.mobilebank.model.enums.Language;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AccountSummary implements Serializable {

    private String owner;
    private String branch;
    private String code;
    private Language type;

    private String iban;
    private String note;
    private String reference;

    private Account primaryAccount;

    private String status;

    private boolean flagged;

    private List<String> labels;
    private List<String> warnings;

    private List<String> alerts;

    /**
     * Flat list of every account, kept in step with groupsByCode by setAccounts; initMaps replaces
     * it rather than clearing it.
     */
    private List<Account> accounts;
    private List<CardAccount> cards;

    /**
     * Keyed by the Currency getCode() of each account; each group holds the accounts that share
     * that code, in input order.
     */
    private Map<String, AccountGroup2> groupsByCode;

    /**
     * Both collections start empty, so getAllAccounts and getCards work before any setter runs;
     * the string lists such as labels stay null until set.
     */
    public AccountSummary() {
        initMaps();
        initCards();
    }

    /**
     * Replaces both the list and the map with new empty ones, so a list handed out earlier by
     * getAccounts keeps its old content.
     */
    private void initMaps() {
        groupsByCode = new HashMap<>();
        accounts= new ArrayList<>();
    }

    private void initCards() {
        cards = new ArrayList<>();
    }

    /**
     * Returns null, not an empty list, when no card is held, so callers must check for null before
     * iterating.
     */
    public List<CardAccount> getCards() {
        if (cards.size() != 0) {
            return cards;
        } else {
            return null;
        }
    }

    public void setType(Language type) {
        this.type = type;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Keeps the accounts whose isPrimary is true, in getAllAccounts order, and returns a new list
     * that is empty if none match.
     */
    public List<Account> getEnabledAccounts() {
        List<Account> enabledAccounts = new ArrayList<>();
        for (Account account : getAllAccounts()) {
            if (account.isPrimary()) {
                enabledAccounts.add(account);
            }
        }
        return enabledAccounts;
    }

    public void setWarnings(List<String> warnings) {
        this.warnings = warnings;
    }

    public void setAlerts(List<String> alerts) {
        this.alerts = alerts;
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getReference() {
        return reference;
    }

    public String getNote() {
        return note;
    }

    public String getIban() {
        return iban;
    }

    public String getBranch() {
        return branch;
    }

    public Account getPrimaryAccount() {
        return primaryAccount;
    }

    public String getStatus() {
        return status;
    }

    public Language getType() {
        return type;
    }

    public String getCode2() {
        return code;
    }

    public List<String> getWarnings() {
        return warnings;
    }

    public List<String> getAlerts() {
        return alerts;
    }

    /**
     * Returns the same list as getAllAccounts, not a copy, so changes made to it alter this
     * summary.
     */
    public List<Account> getAccounts() {
        return getAllAccounts();
    }

    /**
     * Keeps current, short and saving accounts. When AppConfig.isFeatureU is true, every such
     * account passes; otherwise only primary ones do. Example: a primary current account and a
     * non-primary saving account give both with the feature on, and only the current one with it
     * off.
     */
    public List<Account> getFundingAccounts() {
        List<Account> ibanAccounts = new ArrayList<>();
        for (Account account : getAllAccounts()) {
            if (account.getAccountType().equals(AccountType.CURRENT_ACCOUNT) ||
                    account.getAccountType().equals(AccountType.SHORT_ACCOUNT) ||
                    account.getAccountType().equals(AccountType.SAVING_ACCOUNT)) {
                if (AppConfig.isFeatureU() || !AppConfig.isFeatureU() && account.isPrimary()) {
                    ibanAccounts.add(account);
                }
            }
        }

        return ibanAccounts;
    }

    public String getOwner() {
        return owner;
    }

    public boolean isFlagged() {
        return flagged;
    }

    /**
     * Keeps accounts whose currency is Currency.IRR and whose type is current, short or saving;
     * unlike getFundingAccounts, primary status is not checked.
     */
    public List<Account> getIrrAccounts() {
        List<Account> accounts = new ArrayList<>();
        for (Account account : getAllAccounts()) {
            if (account.getCurrency2().equals(Currency.IRR)) {
                if (account.getAccountType().equals(AccountType.CURRENT_ACCOUNT) ||
                        account.getAccountType().equals(AccountType.SHORT_ACCOUNT) ||
                        account.getAccountType().equals(AccountType.SAVING_ACCOUNT))
                accounts.add(account);
            }
        }
        return accounts;
    }

    public void setLabels(List<String> labels) {
        this.labels = labels;
    }

    /**
     * Rebuilds both views from scratch, so a second call drops the accounts from the first call.
     * Example: accounts A, B and C with currency codes x, y and x give groups x to [A, C] and y to
     * [B], and the list [A, B, C].
     */
    public void setAccounts(List<Account> accounts) {
        initMaps();
        for (Account account : accounts) {
            // The first account with a given code creates its group through the AccountGroup2
            // constructor; later accounts with that code are appended to the group.
            if (groupsByCode.containsKey(account.getCurrency2().getCode())) {
                groupsByCode.get(account.getCurrency2().getCode()).addAccount(account);
            } else {
                AccountGroup2 group = new AccountGroup2(account);
                groupsByCode.put(account.getCurrency2().getCode(), group);
            }
            this.accounts.add(account);
        }
    }

    /**
     * Starts from a fresh empty list and copies the given items into it, so later changes to the
     * argument list do not reach this summary.
     */
    public void setCards(List<CardAccount> cards) {
        initCards();
        for (CardAccount card : cards) {
            this.cards.add(card);
        }
    }

    public List<String> getLabels() {
        return labels;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    /**
     * Returns the live map; getAllAccounts sees changes made to it only while the flat list is
     * empty.
     */
    public Map<String,AccountGroup2> getGroupsByCode() {
        return groupsByCode;
    }

    public void setNote(String note) {
        this.note = note;
    }

    /**
     * When the list is empty, it is rebuilt from the groups in HashMap iteration order, which need
     * not match the order passed to setAccounts. After setAccounts both views hold the same
     * accounts, so the rebuild only yields something when the map holds groups but the list holds
     * none, for example after entries are added through getGroupsByCode.
     */
    public List<Account> getAllAccounts() {
        if (accounts.size() == 0) {
            accounts = new ArrayList<>();
            for (AccountGroup2 group : groupsByCode.values()) {
                accounts.addAll(group.getAccounts());
            }
        }
        return accounts;
    }

    public void setIban(String iban) {
        this.iban = iban;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    public void setPrimaryAccount(Account primaryAccount) {
        this.primaryAccount = primaryAccount;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Accounts and cards are copied by their own clone methods and re-added through setAccounts
     * and setCards, so the copy gets its own groups map. primaryAccount must be non-null, because
     * it is cloned without a check.
     */
    @Override
    public AccountSummary clone() {
        List<Account> accounts = new ArrayList<>();
        for (Account account : getAllAccounts()) {
            accounts.add(account.clone());
        }

        List<CardAccount> cards = new ArrayList<>();
        // Checks the field directly because getCards returns null for an empty list.
        if (this.cards.size() != 0) {
            for (CardAccount card : getCards()) {
                cards.add(card.clone());
            }
        }

        AccountSummary summary = new AccountSummary();
        summary.setAccounts(accounts);
        summary.setCards(cards);
        summary.setOwner(owner);
        summary.setBranch(branch);
        summary.setCode(code);
        summary.setType(type);
        summary.setIban(iban);
        summary.setPrimaryAccount(primaryAccount.clone());
        summary.setStatus(status);
        summary.setFlagged(flagged);
        summary.setNote(note);
        summary.setReference(reference);

        return summary;
    }
}
