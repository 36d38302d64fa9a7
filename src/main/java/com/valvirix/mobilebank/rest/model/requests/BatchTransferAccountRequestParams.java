/*
 * Fills batch transfer parameters from a TransferOrder with its own mapping, adding a destination
 * name, an id and a settlement id.
 */
package com.valvirix.mobilebank.rest.model.requests;

import app.model.TransferOrder;

public class BatchTransferAccountRequestParams extends BatchTransferRequestParams {

    @Override
    public void fromModel(TransferOrder model) {
	super.setSource(model.getCategory());
	super.setDestination(model.getBranch());
	super.setAmount(model.getIban());
	super.setLangId(model.getLocale());
	super.setChannel(model.getStatus() != null ? model.getStatus().getCode() : "");
	id = model.getId();
	settlementId = model.getDisplayText();
	setDestName(model.getComment());

    }

    private String destName;

    public void setDestName(String destName) {
	this.destName = destName;
    }

    private String id;

    private String settlementId;
}
