/*
 * Holds source, destination, amount, description, language and channel of a transfer request and
 * fills them from a TransferOrder. The language starts as the current app language, but fromModel
 * replaces it with the order's locale.
 */
package com.valvirix.mobilebank.rest.model.requests;

import com.valvirix.mobilebank.model.enums.TransferType2;
import com.valvirix.mobilebank.rest.model.IModelConverter;

import app.util.AppState;

import app.model.TransferOrder;

public class BatchTransferRequestParams extends AbstractRequest implements IModelConverter<TransferOrder> {

    private String source;

    private String destination;

    private String amount;

    private String babat;

    private String babatDescription;

    private String langId = AppState.getLanguage().getCode();

    private String channel;

    @Override
    public void fromModel(TransferOrder model) {
	source = model.getCategory();
	// For PAYA, SATNA and POL transfers the destination comes from the execution date property, so
	// a SATNA order copies getExecutionDate(); every other type, including a null type, uses the
	// branch.
	if (model.getTransferType() == TransferType2.PAYA || model.getTransferType() == TransferType2.SATNA
		|| model.getTransferType() == TransferType2.POL)
	    destination = model.getExecutionDate();
	else
	    destination = model.getBranch();
	amount = model.getIban();
	langId = model.getLocale();
	// A missing status gives an empty channel rather than null.
	channel = model.getStatus() != null ? model.getStatus().getCode() : "";
	babatDescription = model.getCurrency();
	babat = model.getRecipientName();
    }

    public void setAmount(String amount) {
	this.amount = amount;
    }

    public void setChannel(String channel) {
	this.channel = channel;
    }

    public void setDestination(String destination) {
	this.destination = destination;
    }

    public void setLangId(String langId) {
	this.langId = langId;
    }

    public void setSource(String source) {
	this.source = source;
    }

}
