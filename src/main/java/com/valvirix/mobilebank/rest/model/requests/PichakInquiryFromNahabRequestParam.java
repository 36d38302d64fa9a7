package com.valvirix.mobilebank.rest.model.requests;

import com.valvirix.mobilebank.rest.model.IModelConverter;
import com.valvirix.mobilebank.rest.model.response.PichakReceiversForNahab;

import java.util.List;

import app.model.NahabReceivers;

/**
 * Inquiry request. The belnotix ID comes from the receiver name, and the receiver list is assigned as
 * is.
 */
@SuppressWarnings("unused")
public class PichakInquiryFromNahabRequestParam extends AbstractRequest implements IModelConverter<NahabReceivers> {
    private String belnotixId;
    private List<PichakReceiversForNahab> receiversId;

    @Override
    public void fromModel(NahabReceivers model) {
        belnotixId = model.getReceiverName();
        receiversId = model.getReceivers();
    }
}
