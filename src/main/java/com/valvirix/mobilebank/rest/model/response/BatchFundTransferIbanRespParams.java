/*
 * Carries a batch transfer result with batch id, auth types, a string error flag, payer name and
 * an untyped list of per-transfer entries. There are no setters and no conversion method, so
 * callers read these values only through the getters.
 */
package com.valvirix.mobilebank.rest.model.response;

import com.valvirix.mobilebank.rest.model.IModelConverter;

import java.util.List;

public class BatchFundTransferIbanRespParams extends AbstractResponse implements IModelConverter<BatchFundTransferIbanRespParams> {
    private String batchId;
    private String authTypes;
    private String hasError;
    private String payerName;
    private List<Object> payaListResponse;
    private String langId;

    public String getAuthTypes() {
        return authTypes;
    }

    public String getBatchId() {
        return batchId;
    }

    public String getHasError() {
        return hasError;
    }

    public List<Object> getPayaListResponse() {
        return payaListResponse;
    }

    public String getPayerName() {
        return payerName;
    }
}
