/*
 * Builds an OptionGroup whose title is the IBAN and whose resetTitle value is the sayyadId. Each
 * cheque owner entry converts itself with its own toModel, and the results are collected in list
 * order.
 */
package com.valvirix.mobilebank.rest.model.response;

import com.valvirix.mobilebank.rest.model.IModelConverter;

import java.util.ArrayList;
import java.util.List;

import app.model.OptionGroup;
import app.model.OptionItem;

/**
 * Converts a Belnotix inquiry result into an OptionGroup, with one option per cheque owner.
 */
public class BelnotixInquiryRespParams extends AbstractResponse implements IModelConverter<OptionGroup> {

    private List<BelnotixChequeOwnerInfoRespParams> chequeOwnerInfo;

    private String iban;

    private String sayyadId;

    @Override
    public OptionGroup toModel() {
        OptionGroup result = new OptionGroup();
        result.setTitle(this.iban);
        result.resetTitle(this.sayyadId);

        List<OptionItem> owners = new ArrayList<>();
        // A null chequeOwnerInfo throws NullPointerException here. An empty list gives the group
        // an empty options list.
        for (BelnotixChequeOwnerInfoRespParams owner : this.chequeOwnerInfo) {
            owners.add(owner.toModel());
        }
        result.setOptions(owners);
        return result;
    }
}
