/*
 * Wraps one ContactInfo recipient for serialization. getRecipientName dereferences the recipient,
 * so it throws NullPointerException until setRecipient has been given a non-null value.
 */
package app.model;

import java.io.Serializable;

public class RecipientInfo implements Serializable {
    private ContactInfo recipient;

    public String getRecipientName() {
        return recipient.getPhone();
    }

    public RecipientInfo() {
    }

    public ContactInfo getRecipient() {
        return recipient;
    }

    public void applyHeader(DetailRecord header) {
    }

    public void setRecipient(ContactInfo recipient) {
        this.recipient = recipient;
    }
}
