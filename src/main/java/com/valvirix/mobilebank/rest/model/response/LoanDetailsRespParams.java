/*
 * Holds a loan's details and copies them into a DetailRecord. Three string flags become booleans
 * on the way.
 */
package com.valvirix.mobilebank.rest.model.response;

import com.valvirix.mobilebank.rest.model.IModelConverter;

import app.model.DetailRecord;

public class LoanDetailsRespParams extends AbstractResponse implements IModelConverter<DetailRecord> {
    private String branchCode;
    private String currentGhest;
    private String customerName;
    private String delayedInstalment;
    private String facilityOwnerAccountNO;
    private String ghabelePardakht;
    private String instalmentsNO;
    private String isAnnualFee;
    private String isOthersLoan;
    private String lastInstalmentDate;
    private String loanId;
    private String marhalei;
    private String paidAmount;
    private String paidFine;
    private String paidNO;
    private String tarikhSarresid;
    private String tedadAghsatMoavaghe;

    public DetailRecord toModel() {
        DetailRecord detailRecord = new DetailRecord();
        detailRecord.setCode(this.loanId);
        detailRecord.setName(this.currentGhest);
        detailRecord.setTag(this.customerName);
        // Boolean.valueOf gives true only for the text "true", in any letter case. Null, "1" and
        // "yes" all give false, so only a literal true turns the flag on.
        detailRecord.setEnabled(Boolean.valueOf(this.marhalei));
        detailRecord.setAlias(this.delayedInstalment);
        // ghabelePardakht goes to title, paidAmount to label, tarikhSarresid to subtitle and
        // tedadAghsatMoavaghe to note.
        detailRecord.setTitle(this.ghabelePardakht);
        detailRecord.setLabel(this.paidAmount);
        detailRecord.setSubtitle(this.tarikhSarresid);
        detailRecord.setSummary(this.lastInstalmentDate);
        detailRecord.setNote(this.tedadAghsatMoavaghe);
        detailRecord.setMemo(this.instalmentsNO);
        detailRecord.setDetail(this.paidNO);

        // Uses the same text-to-boolean parsing as marhalei above.
        detailRecord.setSelected(Boolean.valueOf(this.isAnnualFee));//IsAnnualFee
        detailRecord.setVisible(Boolean.valueOf(this.isOthersLoan));//IsOthersLoan
        return detailRecord;
    }
}
