/*
 * Carries an account number, an amount range, a date range and a report type, all filled from an
 * AmountInfo.
 */
package com.valvirix.mobilebank.rest.model.requests;

import com.valvirix.mobilebank.rest.model.IModelConverter;

import app.model.AmountInfo;

public class CydaNexReportRequestParams extends AbstractRequest implements IModelConverter<AmountInfo> {

    private String accountNo;

    private String fromAmount;
    private String toAmount;

    private String fromDate;
    private String toDate;

    private String reportType;

    @Override
    public void fromModel(AmountInfo model) {
	accountNo = model.getPrincipal();
	fromAmount = model.getAmount();
	toAmount = model.getLimit();
	fromDate = model.getFee();
	toDate = model.getTotal();
	// getCurrency() must not return null here, since its code is read directly; that code becomes
	// reportType.
	reportType = model.getCurrency().getCode();
    }

    public String getReportType() {
	return reportType;
    }
}
