/*
 * Fills a Pichak cheque transfer request from PichakOwnerForm, whose signer properties carry the
 * destination IBAN, cheque ID, confirm code and description.
 */
package com.valvirix.mobilebank.rest.model.requests;

import com.valvirix.mobilebank.rest.model.IModelConverter;

import java.util.List;

import app.model.PichakOwnerForm;

@SuppressWarnings("unused")
public class PichakTransferRequestParam extends AbstractRequest implements IModelConverter<PichakOwnerForm> {
    private String toIBan;
    private String belnotixID;
    private String confirmCode;
    /**
     * Integer acceptance value, read from the signer role.
     */
    private int acceptTransfer;
    private String description;
    private List<PichakOwnerReceiverSigner> receivers;


    @Override
    public void fromModel(PichakOwnerForm model) {
        toIBan = model.getSignerAccount();
        belnotixID = model.getSignerPhone();
        confirmCode = model.getSignerNote();
        acceptTransfer = model.getSignerRole();
        description = model.getSignerId();
        confirmCode = model.getSignerNote();
        // The receiver list comes from the form's signers.
        receivers = model.getSigners();
    }

}
