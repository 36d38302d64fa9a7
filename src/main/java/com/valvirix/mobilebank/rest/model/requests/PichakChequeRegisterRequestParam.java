/*
 * Converts a Pichak cheque registration request to and from PichakRequest, whose contact and
 * paging properties carry the cheque fields. fromModel and toModel mirror each pairing, so a field
 * round-trips only while both methods keep the same getter and setter pair.
 */
package com.valvirix.mobilebank.rest.model.requests;

import com.valvirix.mobilebank.rest.model.IModelConverter;

import java.util.List;

import app.model.PichakRequest;

@SuppressWarnings("unused")
public class PichakChequeRegisterRequestParam extends AbstractRequest implements IModelConverter<PichakRequest> {
    private String belnotixID;
    private String serialNo;
    private String seriesNo;
    private String fromAccount;
    private String amount;
    private String dueDate;
    private String description;
    private String toIBan;
    private String bankCode;
    private String branchCode;
    /**
     * Cheque type, media and currency are integers held in the model's record count, page size and
     * total pages.
     */
    private int chequeType;
    private int chequeMedia;
    private int currency;
    private String confirmCode;
    /**
     * Receiver entries, each with an ID code, ID type and name.
     */
    private List<PichakOwnerReceiverSigner> receivers;
    private String reason;

    @Override
    public void fromModel(PichakRequest model) {
        // The belnotixID is stored in the model's first name, and the serial and series numbers in
        // last name and national code.
        belnotixID = model.getFirstName();
        serialNo = model.getLastName();
        seriesNo = model.getNationalCode();
        fromAccount = model.getPhone();
        amount = model.getAddress();
        dueDate = model.getCity();
        description = model.getPostalCode();
        // The destination IBAN is kept in the memo and the branch code in the fax property.
        toIBan = model.getMemo();
        branchCode = model.getFax();
        chequeType = model.getRecordCount();
        chequeMedia = model.getPageSize();
        currency = model.getTotalPages();
        confirmCode = model.getSignature();
        receivers = model.getSigners();
        reason = model.getBankCode();
    }

    @Override
    public PichakRequest toModel() {
        PichakRequest model = new PichakRequest();
        model.setFirstName(belnotixID);
        model.setLastName(serialNo);
        model.setNationalCode(seriesNo);
        model.setPhone(fromAccount);
        model.setAddress(amount);
        model.setCity(dueDate);
        model.setPostalCode(description);
        model.setMemo(toIBan);
        model.setFax(branchCode);
        model.setRecordCount(chequeType);
        model.setPageSize(chequeMedia);
        model.setTotalPages(currency);
        model.setSignature(confirmCode);
        model.setSigners(receivers);
        model.setBankCode(reason);
        return model;
    }
}
