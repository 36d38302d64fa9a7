/*
 * Holds a general info response and flattens it into a TransferDescriptions. The response holds
 * bank, date, time, client version data, two description lists and nested user info.
 */
package com.valvirix.mobilebank.rest.model.response;

import com.valvirix.mobilebank.rest.model.IModelConverter;

import java.util.List;

import app.model.TransferDescriptions;

public class InfoRespParams extends AbstractResponse implements IModelConverter<TransferDescriptions> {

    private List<TransferDescriptionResponse> babatList;
    private String bank;
    private String bin;
    private String clientLatestVersion;
    private String clientLatestVersionLink;
    private String date;
    private List<TransferDescriptionResponse> pichakBabatList;
    private String st;
    private String time;
    private UserInfoRespParams userInfo;

    public TransferDescriptions toModel() {
        TransferDescriptions model = new TransferDescriptions();
        model.setLabel(this.bank);
        model.setHint(this.date);
        model.setSummary(this.time);
        model.setFooter(this.bin);
        model.setTitle(this.clientLatestVersion);
        model.setSubtitle(this.st);
        // The nested user info is converted through its own toModel only when it is present. When
        // it is absent, setCategory is not called and the model keeps whatever category it started
        // with.
        UserInfoRespParams userInfoRespParams = this.userInfo;
        if (userInfoRespParams != null) {
            model.setCategory(userInfoRespParams.toModel());
        }
        model.setCode(this.clientLatestVersionLink);
        // Both description lists go across unconverted, as TransferDescriptionResponse items:
        // babatList to descriptions and pichakBabatList to history.
        model.setDescriptions(this.babatList);
        model.setHistory(this.pichakBabatList);
        return model;
    }
}
