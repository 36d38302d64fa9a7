/*
 * Wraps the string-to-string parameter map of an exchange response in a QrExchangeConfig.
 */
package com.valvirix.mobilebank.rest.model.response;

import com.valvirix.mobilebank.rest.model.IModelConverter;

import java.util.Map;

import app.model.QrExchangeConfig;

public class ExchangeRespParams extends AbstractResponse implements IModelConverter<QrExchangeConfig> {
    private Map<String, String> responseParamsHashMap;

    public QrExchangeConfig toExchange() {

        QrExchangeConfig res = new QrExchangeConfig();
        // The map reference is passed on as is, and a null map stays null here.
        res.setParams(responseParamsHashMap);
        return res;

    }
}
