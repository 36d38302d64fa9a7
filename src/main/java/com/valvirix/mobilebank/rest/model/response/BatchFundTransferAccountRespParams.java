/*
 * Holds the batch-level result of an account batch fund transfer: batch id, auth types, an error
 * flag kept as a string, source name and a list of per-transfer entries typed only as Object. Only
 * getters are declared, so nothing in the shown code writes these fields.
 */
package com.valvirix.mobilebank.rest.model.response;

import com.valvirix.mobilebank.rest.model.IModelConverter;

import java.util.List;

public class BatchFundTransferAccountRespParams extends AbstractResponse implements IModelConverter<BatchFundTransferAccountRespParams> {
    private String batchId;
    private String authTypes;
    private List<Object> ftListResponse;
    private String hasError;
    private String babat;
    private String babatDescription;
    private String srcName;
    private String langId;

    public String getAuthTypes() {
        return authTypes;
    }

    public String getBatchId() {
        return batchId;
    }

    public List<Object> getFtListResponse() {
        return ftListResponse;
    }

    public String getHasError() {
        return hasError;
    }

    public String getSrcName() {
        return srcName;
    }
}
