/*
 * Request parameters for paying a loan to an IBAN, mapped both ways through order details whose
 * fields carry unrelated values. The authentication type travels as a code and is turned back into
 * an enum only when present.
 */
package com.valvirix.mobilebank.rest.model.requests;

import android.text.TextUtils;

import com.valvirix.mobilebank.model.enums.AuthenticationType;
import com.valvirix.mobilebank.rest.model.IModelConverter;

import app.model.OrderDetails;

public class InterbankLoanPaymentRequestParams extends AbstractRequest
        implements IModelConverter<OrderDetails> {

    private String srcAccountCode;
    private String amount;
    private String destIBAN;
    private String authType;
    /**
     * The default "-" lasts only until fromModel, which overwrites it with the model's empty text
     * even when that is null.
     */
    private String settlementId = "-";
    private String accountPin;
    private String babat;
    private String babatDescription;

    @Override
    public void fromModel(OrderDetails orderDetails) {
        srcAccountCode = orderDetails.getOrderNumber();
        accountPin = orderDetails.getShippingStreet();
        amount = orderDetails.getShippingCity();
        destIBAN = orderDetails.getCustomerName();
        settlementId = orderDetails.getEmptyText();
        // A missing primary item leaves authType null.
        authType = (orderDetails.getPrimaryItem() != null) ? orderDetails.getPrimaryItem().getCode() : null;
        babatDescription = orderDetails.getStatusText();
        babat = orderDetails.getDeliveryDate();
    }

    public OrderDetails toModel() {
        OrderDetails orderDetails = new OrderDetails();
        orderDetails.setOrderNumber(srcAccountCode);
        orderDetails.setShippingStreet(accountPin);
        orderDetails.setShippingCity(amount);
        orderDetails.setCustomerName(destIBAN);
        orderDetails.setEmptyText(settlementId);
        // TextUtils.isEmpty treats both null and "" as empty, so either one gives a null primary
        // item without calling the lookup.
        orderDetails.setPrimaryItem(!TextUtils.isEmpty(authType) ? AuthenticationType.getAuthenticationTypeByCode(authType) : null);
        orderDetails.setStatusText(babatDescription);
        orderDetails.setDeliveryDate(babat);
        return orderDetails;
    }
}
