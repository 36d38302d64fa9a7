/*
 * Holds a cheque transfer inquiry result and builds a ReportDetails from it. Strings and integer
 * status codes are copied onto report setters, and the holders list is rebuilt as FenteRa rows.
 */
package com.valvirix.mobilebank.rest.model.response;

import com.valvirix.mobilebank.rest.model.IModelConverter;

import java.util.ArrayList;
import java.util.List;

import app.model.ReportDetails;
import app.model.FenteRa;

public class PichackChequeTransferInquiryResponse extends AbstractResponse
        implements IModelConverter<ReportDetails>
{
    private String amount;
    private String bankCode;
    private int blockStatus;
    private String branchCode;
    private int chequeMedia;
    private int chequeStatus;
    private int chequeType;
    private String curTransferDescription;
    private String curTransferReason;
    private String currency;
    private String description;
    private String dueDate;
    private String fromIBAN;
    private int giveBack;
    private int guaranteeStatus;
    /**
     * toModel reads four values from each holder: name, id code, accept flag and last action date.
     */
    private List<PichakTransferHolderResponse> holders;
    private int locked;
    private String reason;
    private String belnotixID;
    private String serialNo;
    private String seriesNo;

    public ReportDetails toModel()
    {
        ReportDetails lModel = new ReportDetails();
        lModel.setTitle(belnotixID);
        lModel.setSubtitle(serialNo);
        lModel.setAuthor(seriesNo);
        lModel.setPrinterName(fromIBAN);
        lModel.setSummary(amount);
        lModel.setHeader(dueDate);
        lModel.setFooter(description);
        lModel.setNotes(reason);
        lModel.setWatermark(bankCode);
        lModel.setLegend(branchCode);
        lModel.setCaption(currency);
        // The integer codes for type, media, status, guarantee, block, lock and give-back go in as
        // raw numbers. They land in page break, page count, row count, margin, column count, scale
        // and total rows, and nothing here interprets them.
        lModel.setPageBreak(chequeType);
        lModel.setPageCount(chequeMedia);
        lModel.setRowCount(chequeStatus);
        lModel.setMargin(guaranteeStatus);
        lModel.setColumnCount(blockStatus);
        lModel.setScale(locked);
        lModel.setTotalRows(giveBack);
        // The current transfer description and reason go to sort order and filter text.
        lModel.setSortOrder(curTransferDescription);
        lModel.setFilterText(curTransferReason);

        // The rows list is always created, so the model gets an empty list rather than null when
        // holders is missing.
        List<FenteRa> lRows = new ArrayList<>();
        if (holders != null)
        {
            // Each holder becomes one FenteRa. Its accept flag goes into the id kind and
            // its last action date into the nationality.
            for (PichakTransferHolderResponse lHolder : holders)
            {
                FenteRa lFenteRa = new FenteRa();
                lFenteRa.setName(lHolder.getName());
                lFenteRa.setPersonalId(lHolder.getIdCode());
                lFenteRa.setIdKind(lHolder.getAcceptTransfer());
                lFenteRa.setNationality(lHolder.getLastActionDate());

                lRows.add(lFenteRa);
            }
        }

        lModel.setRows(lRows);

        return lModel;
    }
}
