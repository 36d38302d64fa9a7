/*
 * Converts a standing-order request to and from StandingOrder using a subset of its properties,
 * each under the same name on both sides. Title, amount, description, balance percent and
 * destination account are not copied, so toModel returns an order without them.
 */
package com.valvirix.mobilebank.rest.model.requests;

import com.valvirix.mobilebank.rest.model.IModelConverter;
import com.valvirix.mobilebank.rest.model.response.StandingOrder;

@SuppressWarnings("unused")
public class StandingOrderParams extends AbstractRequest implements IModelConverter<StandingOrder> {

	/**
	 * Int fields are 0 before fromModel runs.
	 */
	private int count;
	private String fromDate;
	private int interval;
	private int paymentFrequentType;
	private int retryCount;
	private String srcAccountNo;
	private String srcAccountPin;
	private String toDate;
	private int transactionType;
	private String uuID;

	@Override
	public void fromModel(StandingOrder model) {
		this.count = model.getCount();
		this.fromDate = model.getFromDate();
		this.toDate = model.getToDate();
		this.interval = model.getInterval();
		this.retryCount = model.getRetryCount();
		this.transactionType = model.getTransactionType();
		this.srcAccountNo = model.getSrcAccountNo();
		this.srcAccountPin = model.getSrcAccountPin();
		this.paymentFrequentType = model.getPaymentFrequentType();
		this.uuID = model.getUuID();
	}

	@Override
	public StandingOrder toModel() {
		// Every field copied in fromModel is written back here, so a fromModel then toModel round
		// trip keeps exactly these ten properties.
		StandingOrder stOr = new StandingOrder();
		stOr.setCount(count);
		stOr.setFromDate(fromDate);
		stOr.setToDate(toDate);
		stOr.setInterval(interval);
		stOr.setRetryCount(retryCount);
		stOr.setTransactionType(transactionType);
		stOr.setSrcAccountNo(srcAccountNo);
		stOr.setSrcAccountPin(srcAccountPin);
		stOr.setPaymentFrequentType(paymentFrequentType);
		stOr.setUuID(uuID);
		return stOr;
	}
}
