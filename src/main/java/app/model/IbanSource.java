/*
 * Transfer source backed by a single IBAN string. It extends AbstractTransferBase and answers its
 * title, currency and status calls from that number and fixed values.
 */
package app.model;

import com.valvirix.mobilebank.model.enums.PaymentDestinationType;

import app.util.IbanFormatter;

import java.io.Serializable;

public class IbanSource  extends AbstractTransferBase implements Serializable{
    private String number;
    public IbanSource(String number) {
        this.number = number;
    }

    @Override
    public String getTitle() {
        return number;
    }

    @Override
    public String getCurrency() {
        // Returns the text that IbanFormatter.getString gives for the key "payment.source.name";
        // this result does not depend on number.
        return IbanFormatter.getString("payment.source.name");
    }

    @Override
    public PaymentDestinationType getStatus() {
        return PaymentDestinationType.IBAN;
    }

    public String getValue() {
        return number;
    }
}
