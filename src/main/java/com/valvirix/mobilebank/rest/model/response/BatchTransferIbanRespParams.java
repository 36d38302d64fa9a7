/*
 * Per-item result of an IBAN batch transfer that converts into a BatchIbanAccountResult. Setters
 * exist only for the id, settlement id and babat fields. Source, destination, amount and the
 * destination name fields have no setter here, and toIbanTransferRequest copies all nine fields
 * one to one onto same-named properties.
 */
package com.valvirix.mobilebank.rest.model.response;

import com.valvirix.mobilebank.rest.model.IModelConverter;

import app.model.BatchIbanAccountResult;

public class BatchTransferIbanRespParams extends AbstractResponse implements IModelConverter<BatchIbanAccountResult> {
    private String id;
    private String destination;
    private String amount;
    private String settlementId;
    private String babat;
    private String babatDesc;
    private String source;
    private String destFirstName;
    private String destLastName;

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
     * Fields that were never set stay null in the result. Each call builds a new object, so setter
     * calls made afterwards do not reach results that were already returned.
     */
    public BatchIbanAccountResult toIbanTransferRequest() {
        BatchIbanAccountResult batchAccountResult = new BatchIbanAccountResult();
        batchAccountResult.setId(id);

        batchAccountResult.setSource(source);
        batchAccountResult.setDestination(destination);
        batchAccountResult.setAmount(amount);
        batchAccountResult.setSettlementId(settlementId);
        batchAccountResult.setDestFirstName(destFirstName);
        batchAccountResult.setDestLastName(destLastName);
        batchAccountResult.setBabat(babat);
        batchAccountResult.setBabatDesc(babatDesc);
        return batchAccountResult;
    }
}
