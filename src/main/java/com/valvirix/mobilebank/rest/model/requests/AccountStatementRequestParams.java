/*
 * Holds an account code, a date range, a total count and a sequence value, and moves them to and
 * from a PersonRecord.
 */
package com.valvirix.mobilebank.rest.model.requests;

import com.valvirix.mobilebank.rest.model.IModelConverter;

import app.model.PersonRecord;

public class AccountStatementRequestParams extends AbstractRequest implements IModelConverter<PersonRecord> {

    private String accountCode;
    private String fromDate;
    private String toDate;
    private String totalCount;
    private String termIdSeqNo;

    @Override
    public void fromModel(PersonRecord model) {
	// Each field is stored in one PersonRecord property: name, surname, nickname, count and
	// nationality in that order; toModel writes them back to the same properties.
	accountCode = model.getName();
	fromDate = model.getSurname();
	toDate = model.getNickname();
	totalCount = model.getCount();
	termIdSeqNo = model.getNationality();
    }

    @Override
    public PersonRecord toModel() {
	PersonRecord personRecord = new PersonRecord();
	personRecord.setName(accountCode);
	personRecord.setSurname(fromDate);
	personRecord.setNickname(toDate);
	personRecord.setCount(totalCount);
	personRecord.setNationality(termIdSeqNo);

	return personRecord;
    }

}
