/*
 * Per-item result of an account batch transfer, converted into a ContactItem for display. The
 * setters fill the id, settlement id and babat fields. toTransferRequest then copies every field
 * except channel and langId into ContactItem slots and fixes the kind to ACCOUNT_TO_ACCOUNT.
 */
package com.valvirix.mobilebank.rest.model.response;

import com.valvirix.mobilebank.model.enums.TransferType2;
import com.valvirix.mobilebank.rest.model.IModelConverter;

import app.model.ContactItem;

public class BatchTransferAccountRespParams extends AbstractResponse implements IModelConverter<ContactItem> {
    private String babat;
    private String babatDesc;
    private String id;
    private String settlementId;
    private String source;
    private String destination;
    private String destName;
    private String amount;
    private String channel;
    private String langId;

    public void setBabat(String babat) {
        this.babat = babat;
    }

    public void setBabatDesc(String babatDesc) {
        this.babatDesc = babatDesc;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSettlementId(String settlementId) {
        this.settlementId = settlementId;
    }

    /**
     * Target slots do not match the field names: source goes to subtitle, destination to image
     * URL, amount to category and settlementId to code. Code reading the ContactItem must use this
     * same mapping.
     */
    public ContactItem toTransferRequest() {
        ContactItem res = new ContactItem();
        res.setTitle(id);
        res.setSubtitle(source);
        res.setImageUrl(destination);
        res.setCategory(amount);
        res.setDetail(destName);
        res.setCode(settlementId);
        res.setKind(TransferType2.ACCOUNT_TO_ACCOUNT);
        res.setFirstLine(babat);
        res.setSecondLine(babatDesc);
        return res;
    }
}
