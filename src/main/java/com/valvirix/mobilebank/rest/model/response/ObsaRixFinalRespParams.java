/*
 * Holds a final bill-batch response: an error flag, batch id and bill list, plus slogan and
 * srcName, which have no getters.
 */
package com.valvirix.mobilebank.rest.model.response;

import java.util.List;

public class ObsaRixFinalRespParams extends AbstractResponse {
    /**
     * The error flag is a string, so callers compare its text rather than testing a boolean.
     */
    private String hasError ;
    private String batchId;
    private List<BillInfoRespParams> billInfoList;
    private String slogan;
    private String srcName;

    public String getBatchId() {
        return batchId;
    }

    public List<BillInfoRespParams> getBillInfoList() {
        return billInfoList;
    }

    public String getHasError() {
        return hasError;
    }
}
