/*
 * Maps a cheque owner entry to an OptionItem: the owner name becomes the label, and the rejected
 * count string is passed unchanged to reset.
 */
package com.valvirix.mobilebank.rest.model.response;

import com.valvirix.mobilebank.rest.model.IModelConverter;

import app.model.OptionItem;

public class BelnotixChequeOwnerInfoRespParams extends AbstractResponse implements IModelConverter<OptionItem> {

    private String chequeOwnerName;

    private String rejectedCount;

    @Override
    public OptionItem toModel() {
        OptionItem result = new OptionItem();
        result.setLabel(this.chequeOwnerName);
        result.reset(this.rejectedCount);
        return result;
    }
}
