/*
 * Groups accounts under a label and a currency. The list is stored and returned by reference, so
 * callers that edit it are editing the group.
 */
package app.model;

import com.valvirix.mobilebank.model.enums.Currency;

import java.io.Serializable;
import java.util.List;

public class AccountGroup implements Serializable {
    private String label;
    /**
     * Null until setAccounts is called, since no default list is created.
     */
    private List<Account> accounts;
    private Currency currency;

    public List<Account> getAccounts() {
        return accounts;
    }

    public void setNote(String string) {
    }

    public void setLabel(String string) {
        this.label = string;
    }

    public Currency getCurrency() {
        return currency;
    }

    public void setCurrency(Currency currency) {
        this.currency = currency;
    }

    public void setAccounts(List<Account> accounts) {
        this.accounts = accounts;
    }

    public String getLabel() {
        return label;
    }
}
