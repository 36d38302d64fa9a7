/*
 * Builds a standing-order deletion request from a StandingOrder, keeping the source account, its
 * PIN and the order's uuID as trace number.
 */
package com.valvirix.mobilebank.rest.model.requests;

import com.valvirix.mobilebank.rest.model.IModelConverter;
import com.valvirix.mobilebank.rest.model.response.StandingOrder;

@SuppressWarnings("unused")
public class StandingOrderDeleteRequestParams extends AbstractRequest implements IModelConverter<StandingOrder> {
	private String accountNo;
	private String accountPin;
	private String traceNo;


	@Override
	public void fromModel(StandingOrder model) {
		this.accountNo = model.getSrcAccountNo();
		this.accountPin = model.getSrcAccountPin();
		this.traceNo = model.getUuID();
	}

	@Override
	public StandingOrder toModel() {
		// The rebuilt order gets only these three values; no other property is set here.
		StandingOrder stOr = new StandingOrder();
		stOr.setSrcAccountNo(accountNo);
		stOr.setSrcAccountPin(accountPin);
		stOr.setUuID(traceNo);
		return stOr;
	}
}
