/*
 * Request parameters for an exchange, mapped both ways through a QR exchange config: the config's
 * name carries the mobile number, and its type travels by name.
 */
package com.valvirix.mobilebank.rest.model.requests;

import com.valvirix.mobilebank.rest.model.IModelConverter;

import app.model.QrExchangeConfig;
import app.model.QrExchangeType;

public class ExchangeRequestParams extends AbstractRequest implements IModelConverter<QrExchangeConfig> {

    private String mobileNo;
    private String exchangeType;

    @Override
    public void fromModel(QrExchangeConfig model) {
        mobileNo = model.getName();
        // Requires a type on the model; a null type throws NullPointerException.
        exchangeType = model.getType().getName();
    }

    public QrExchangeConfig toModel() {
        QrExchangeConfig paymentRecord = new QrExchangeConfig();
        // The stored name is turned back into the exchange type enum by name lookup.
        paymentRecord.setType(QrExchangeType.getExchangeTypeEnumByName(exchangeType));
        paymentRecord.setName(mobileNo);

        return paymentRecord;
    }
}
