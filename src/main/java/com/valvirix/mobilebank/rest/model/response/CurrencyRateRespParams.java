/*
 * Converts one currency rate response into a CardInfo, holding the reference, purchase and sale
 * rates with their dates and times in card slots, for example referenceRate as card number and
 * saleRate as security code.
 */
package com.valvirix.mobilebank.rest.model.response;

import com.valvirix.mobilebank.model.enums.Currency;
import com.valvirix.mobilebank.rest.model.IModelConverter;

import app.model.CardInfo;

public class CurrencyRateRespParams extends AbstractResponse implements IModelConverter<CardInfo> {
    private String currencyCode;
    private String referenceRate;
    private String referenceRateDate;
    private String referenceRateTime;
    private String purchaseRate;
    private String purchaseRateDate;
    private String purchaseRateTime;
    private String saleRate;
    private String saleRateDate;
    private String saleRateTime;

    public CardInfo toCurrencyRate() {
        CardInfo res = new CardInfo();
        // The currency is resolved by code name through Currency and stored as card type. All rate
        // values stay strings.
        res.setCardType(Currency.getCurrencyByCodeName(currencyCode));
        res.setCardNumber(referenceRate);
        res.setExpiry(referenceRateDate);
        res.setHolder(referenceRateTime);
        res.setBankName(purchaseRate);
        res.setBranch(purchaseRateDate);
        res.setShebaNumber(purchaseRateTime);
        res.setSecurityCode(saleRate);
        res.setAccountNumber(saleRateDate);
        res.setAlias(saleRateTime);
        return res;
    }
}
