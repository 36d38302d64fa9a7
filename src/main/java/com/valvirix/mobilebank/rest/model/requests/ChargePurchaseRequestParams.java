/*
 * Request parameters for a charge purchase, carried to and from a customer profile whose fields
 * hold unrelated data. fromModel copies each profile field into one parameter, and toModel writes
 * the same pairings back into a new profile. The SIM type and payment type travel as enum codes.
 */
package com.valvirix.mobilebank.rest.model.requests;

import com.valvirix.mobilebank.model.enums.OperatorType;
import com.valvirix.mobilebank.model.enums.PaymentType2;
import com.valvirix.mobilebank.rest.model.IModelConverter;

import app.model.CustomerProfile;

/**
 * Param model for the request of charge purchase
 */
public class ChargePurchaseRequestParams extends AbstractRequest
        implements IModelConverter<CustomerProfile> {

    private String amount;
    private String accountCode;
    private String accountPin;
    private String cardNo;
    private String cardPin2;
    private String mobileToCharge;
    private String simType;
    private String type;

    @Override
    public void fromModel(CustomerProfile model) {
        amount = model.getAddress();
        accountCode = model.getPhone();
        accountPin = model.getEmail();
        cardNo = model.getFirstName();
        cardPin2 = model.getLastName();
        mobileToCharge = model.getTaxCode();
        // A null card type or status yields an empty string rather than null, so these two fields
        // are never null after fromModel.
        simType = (model.getCardType() != null) ? model.getCardType().getCode() : "";
        type = (model.getStatus() != null) ? model.getStatus().getCode() : "";
    }

    /**
     * Builds a fresh profile on each call, so the result shares no state with earlier results.
     */
    public CustomerProfile toModel() {
        CustomerProfile paymentRecord = new CustomerProfile();
        paymentRecord.setAddress(amount);
        paymentRecord.setPhone(accountCode);
        paymentRecord.setEmail(accountPin);
        paymentRecord.setFirstName(cardNo);
        paymentRecord.setLastName(cardPin2);
        paymentRecord.setTaxCode(mobileToCharge);
        // The stored codes are turned back into enums by code lookup; an empty code from fromModel
        // is passed to the lookup unchanged.
        paymentRecord.setCardType(OperatorType.getOperatorTypeByCode(simType));
        paymentRecord.setStatus(PaymentType2.getPaymentTypeByCode(type));

        return paymentRecord;
    }
}
