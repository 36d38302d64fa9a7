/*
 * Holds a loan payment response and maps it into OrderDetails, including how the payment must be
 * authenticated. Unlike most of its siblings, it does not extend AbstractResponse.
 */
package com.valvirix.mobilebank.rest.model.response;

import android.text.TextUtils;

import com.valvirix.mobilebank.model.enums.AuthenticationType;
import com.valvirix.mobilebank.rest.model.IModelConverter;

import java.util.Arrays;

import app.model.OrderDetails;

public class InterbankLoanPaymentRespParams implements IModelConverter<OrderDetails>
{
    private String amount;
    private String authType;
    private String authTypes;
    private String babat;
    private String destIBAN;
    private String destinationName;
    private boolean hasMultiAuthentication;
    private String settlementId;
    private String srcAccountCode;
    private String traceNo;
    private String transferDate;
    private String transferTime;

    public OrderDetails toModel()
    {
        OrderDetails lModel = new OrderDetails();
        lModel.setOrderNumber(srcAccountCode);
        lModel.setShippingCity(amount);
        lModel.setCustomerName(destIBAN);
        lModel.setCustomerCode(destinationName);
        lModel.setEmptyText(settlementId);
        lModel.setNote(transferDate);
        lModel.setPriceText(transferTime);
        lModel.setTrackingCode(traceNo);
        // Urgent is true only when authType is exactly "1", compared ignoring case. When authType
        // is null or empty, the result is false and equalsIgnoreCase is never reached.
        lModel.setUrgent(!TextUtils.isEmpty(authType) && authType.equalsIgnoreCase("1"));
        // An empty or null authType leaves no primary authentication type. Otherwise
        // AuthenticationType resolves the code.
        lModel.setPrimaryItem(TextUtils.isEmpty(authType) ? null
                : AuthenticationType.getAuthenticationTypeByCode(authType));
        // authTypes is a list of codes separated by commas: "1,2" splits into ["1","2"] before the
        // lookup. Spaces around the commas stay in the pieces. An empty or null value gives null
        // items.
        lModel.setItems(!TextUtils.isEmpty(authTypes) ?
                AuthenticationType.getAuthTypeListByCodeList(Arrays.asList(authTypes.split(","))) : null);
        lModel.setDeliveryDate(babat);

        return lModel;

    }
}
