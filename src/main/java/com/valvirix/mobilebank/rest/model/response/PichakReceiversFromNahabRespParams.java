/*
 * Wraps the receivers list in a ReceiverList with no per-item conversion. The field goes straight
 * to setReceivers, so a null list reaches it as null.
 */
package com.valvirix.mobilebank.rest.model.response;

import com.valvirix.mobilebank.rest.model.IModelConverter;

import java.util.List;

import app.model.ReceiverList;

public class PichakReceiversFromNahabRespParams extends AbstractResponse
        implements IModelConverter<ReceiverList> {

    private List<PichakReceiversForNahab> receiversList;

    @Override
    public ReceiverList toModel() {
        ReceiverList result = new ReceiverList();
        result.setReceivers(this.receiversList);
        return result;
    }
}
