/*
 * Holds a bill-batch response: a string error flag, a batch id and the list of bill details, each
 * with a getter.
 */
package com.valvirix.mobilebank.rest.model.response;

import java.util.List;

public class ObsaRixRespParams extends AbstractResponse {
    private String hasError ;
    private String batchId;
    private List<BillInfoRespParams> billInfoList;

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
