/*
 * Extends FundTransfer with a day count, a note and a list of recipient strings; only getters
 * exist for these three fields.
 */
package app.model;

import com.valvirix.mobilebank.rest.model.requests.FundTransfer;

import java.util.List;

public class ScheduledTransfer extends FundTransfer {
    private int days;
    private String note;
    private List<String> recipients;

    public String getNote() {
        return note;
    }

    public List<String> getRecipients() {
        return recipients;
    }

    public int getDays() {
        return days;
    }
}
