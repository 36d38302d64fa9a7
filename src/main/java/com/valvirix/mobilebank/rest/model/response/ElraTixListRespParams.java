/*
 * Converts one entry of a ticket list into OptionalFlags. The id becomes the key, amount the
 * label, the card number the hint, and the log date and time the remark and tooltip. The expiry,
 * ticket and mobile number become color, icon and value, and resend becomes enabled.
 */
package com.valvirix.mobilebank.rest.model.response;

import com.valvirix.mobilebank.rest.model.IModelConverter;

import app.model.OptionalFlags;

public class ElraTixListRespParams implements IModelConverter<OptionalFlags> {

    private String id;
    private String cardNo;
    private String amount;
    private String logDate;
    private String logTime;
    private String wireTrnExpireDate;
    private String wireTrnTicket;
    private String destMobileNo;
    /**
     * A boxed Boolean, so it may be null if the response omits it, and it is passed on as is.
     */
    private Boolean resend;

    public OptionalFlags toModel() {
        OptionalFlags model = new OptionalFlags();
        model.setLabel(this.amount);
        model.setHint(this.cardNo);
        model.setRemark(this.logDate);
        model.setTooltip(this.logTime);
        model.setColor(this.wireTrnExpireDate);
        model.setIcon(this.wireTrnTicket);
        model.setValue(this.destMobileNo);
        model.setEnabled(this.resend);
        model.setKey(this.id);
        return model;
    }

}
