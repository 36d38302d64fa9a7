/*
 * Wraps a list of PaymentReference items. setItems stores the given list and getItems returns that
 * same reference, so edits through either one show in the other.
 */
package app.model;

import java.io.Serializable;
import java.util.List;

public class TransactionList implements Serializable {
    private List<PaymentReference> items;

    public List<PaymentReference> getItems() {
        return items;
    }

    public void setTitle(String code) {
    }

    public void setItems(List<PaymentReference> items) {
        this.items = items;
    }

    public void setNote(String message) {
    }

    public void setSubject(String description) {
    }
}
