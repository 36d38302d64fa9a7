/*
 * Base for payment sources: the currency text comes from an IbanFormatter key lookup, and
 * subclasses supply the label and payment type.
 */
package app.model;

import app.util.IbanFormatter;

import com.valvirix.mobilebank.model.enums.PaymentType2;

public abstract class AbstractPaymentSource extends AccountBase {

    @Override
    public String getCurrency() {
        return IbanFormatter.getString("payment.source.name");
    }

    public abstract String getLabel();
    public abstract PaymentType2 getPaymentType();
}
