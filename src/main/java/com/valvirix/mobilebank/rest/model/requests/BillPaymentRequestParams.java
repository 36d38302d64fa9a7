/*
 * Bill payment request fields copied to and from a TransactionRecord, one record property per
 * field.
 */
package com.valvirix.mobilebank.rest.model.requests;

import com.valvirix.mobilebank.model.enums.PaymentType2;
import com.valvirix.mobilebank.rest.model.IModelConverter;

import app.model.TransactionRecord;

public class BillPaymentRequestParams extends AbstractRequest implements IModelConverter<TransactionRecord> {

    private String accountCode;

    private String accountPin;

    private String cardNo;

    private String cardPin2;

    private String type;

    private String billId;

    private String paymentId;

    @Override
    public void fromModel(TransactionRecord model) {
	accountCode = model.getSourceName();
	billId = model.getMemo();
	cardNo = model.getMerchantName();
	paymentId = model.getValueDate();
	// A null status leaves type as an empty string.
	type = model.getStatus() != null ? model.getStatus().getCode() : "";
	accountPin = model.getAmountValue();
	cardPin2 = model.getCurrency();
    }

    @Override
    public TransactionRecord toModel() {
	TransactionRecord record = new TransactionRecord();
	record.setSourceName(accountCode);
	record.setMemo(billId);
	record.setMerchantName(cardNo);
	record.setValueDate(paymentId);
	// The status is rebuilt by looking the stored code up through PaymentType2, so what comes back
	// for an empty type depends on that lookup.
	record.setStatus(PaymentType2.getPaymentTypeByCode(type));
	record.setAmountValue(accountPin);
	record.setCurrency(cardPin2);

	return record;
    }

}
