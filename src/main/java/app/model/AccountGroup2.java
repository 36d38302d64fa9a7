package app.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the accounts that share one currency. Instances are built from their first account.
 */
public final class AccountGroup2 implements Serializable {

    private List<Account> accounts;

    private AccountGroup2() {
        accounts = new ArrayList<>();
    }

    public AccountGroup2(Account account) {
        this();

        // The return value is discarded. A null account throws here.
        account.getCurrency2();
        addAccount(account);
    }

    public void addAccount(Account account) {
        accounts.add(account);
    }

    public List<Account> getAccounts() {
        return accounts;
    }

    /**
     * Adds up each non-empty getIbanCode value after removing '+' and any '-' other than a leading
     * minus. A leading minus is kept, so "-5" and "+5" total "0". If isAll is false, only primary
     * accounts count. A non-numeric value throws NumberFormatException.
     */
    public String sumAmounts(Boolean isAll) {

        Long amountSum = new Long(0);
        for (Account account : accounts) {
            if(!TextUtils.isEmpty(account.getIbanCode())) {
                if(isAll || account.isPrimary()) {
                    String amount = account.getIbanCode().replaceAll("[+]", "");
                    amount = amount.replaceAll("(?<!^)[-]", "");
                    amountSum += Long.parseLong(amount);
                }
            }
        }

        return amountSum.toString();
    }
}
