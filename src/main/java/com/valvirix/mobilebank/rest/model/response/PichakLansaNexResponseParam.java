/*
 * Holds a cheque inquiry result and converts it to PichakInquiry. Strings and integer codes are
 * copied field by field, and the holder and signer lists are passed through as given rather than
 * rebuilt.
 */
package com.valvirix.mobilebank.rest.model.response;

import com.valvirix.mobilebank.rest.model.IModelConverter;
import com.valvirix.mobilebank.rest.model.requests.PichakOwnerReceiverSigner;

import java.util.List;

import app.model.PichakInquiry;

public class PichakLansaNexResponseParam extends AbstractResponse
        implements IModelConverter<PichakInquiry>
{
    private String amount;
    private String bankCode;
    private int blockStatus;
    private String branchCode;
    private int chequeMedia;
    private int chequeStatus;
    private int chequeType;
    private String currency;
    private String description;
    private String dueDate;
    private String fromIban;
    private int guaranteeStatus;
    private List<PichakOwnerReceiverSigner> holders;
    private int locked;
    private String reason;
    private String belnotixId;
    private String serialNo;
    private String seriesNo;
    private List<PichakInquirySigner> signers;

    public PichakInquiry toModel()
    {
        PichakInquiry lModel = new PichakInquiry();
        // belnotixId goes to request number, serialNo to tracking number, fromIban to version and
        // amount to status.
        lModel.setRequestNumber(belnotixId);
        lModel.setTrackingNumber(serialNo);
        lModel.setVersion(fromIban);
        lModel.setStatus(amount);
        lModel.setCustomerName(dueDate);
        lModel.setCustomerCode(description);
        lModel.setCaption(bankCode);
        lModel.setMessage(branchCode);
        lModel.setLocale(currency);
        // The integer codes go into numeric slots: cheque type to total count, media to page size,
        // status to page number, guarantee to count, block to result count and locked to limit.
        lModel.setTotalCount(chequeType);
        lModel.setPageSize(chequeMedia);
        lModel.setPageNumber(chequeStatus);
        lModel.setCount(guaranteeStatus);
        lModel.setResultCount(blockStatus);
        lModel.setLimit(locked);
        // Unlike the transfer inquiry response, these holders are PichakOwnerReceiverSigner items.
        // They are passed by reference without a null check, so a missing list stays null.
        lModel.setOwners(holders);
        lModel.setNote(reason);
        lModel.setReference(seriesNo);
        lModel.setSigners(signers);

        return lModel;
    }
}
