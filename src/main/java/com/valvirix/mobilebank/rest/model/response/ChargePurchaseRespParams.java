/*
 * Converts a charge purchase response into a CustomerProfile, placing each string in a profile
 * slot whose name differs from its meaning, for example accountCode as phone, cardNo as first name
 * and traceNo as reference.
 */
package com.valvirix.mobilebank.rest.model.response;

import com.valvirix.mobilebank.model.enums.OperatorType;
import com.valvirix.mobilebank.rest.model.IModelConverter;

import app.model.CustomerProfile;

public class ChargePurchaseRespParams extends AbstractResponse implements IModelConverter<CustomerProfile> {
    private String chargePin;
    private String cardNo;
    private String chargeSerial;
    private String amount;
    private String simType;
    private String mobileToCharge;
    private String traceNo;
    private String accountCode;
    private String date;
    private String time;

    public CustomerProfile toChargePurchase() {
        CustomerProfile res = new CustomerProfile();
        res.setPhone(accountCode);
        res.setFirstName(cardNo);
        res.setAddress(amount);
        res.setTaxCode(mobileToCharge);
        // simType is resolved through OperatorType only when it is present. A null code leaves
        // card type null without calling the lookup.
        res.setCardType(simType != null ? OperatorType.getOperatorTypeByCode(simType) : null);
        res.setCountry(chargePin);
        res.setZip(chargeSerial);
        res.setReference(traceNo);
        res.setCity(date);
        res.setNickname(time);
        return res;
    }
}
