/*
 * IbanTransfer subclass that adds attempts, reference, recipients, purpose, currency and source
 * account. Only getters are declared, so nothing in this class sets these fields; attempts reads 0
 * and the rest read null unless they are set by other means.
 */
package app.model;

import com.valvirix.mobilebank.rest.model.requests.IbanTransfer;

import java.util.List;

public class ScheduledIbanTransfer extends IbanTransfer {

    private int attempts;
    private String reference;
    private List<String> recipients;
    private String purpose;
    private String currency;
    private String sourceAccount;

    public String getReference() {
        return reference;
    }

    public List<String> getRecipients() {
        return recipients;
    }

    public int getAttempts() {
        return attempts;
    }

    public String getSourceAccount() {
        return sourceAccount;
    }

    public String getPurpose() {
        return purpose;
    }

    public String getCurrency() {
        return currency;
    }
}
