/*
 * Request parameters for querying a cheque book request's status, copied one way from a status
 * model: the account number and the request trace number.
 */
package com.valvirix.mobilebank.rest.model.requests;

import com.valvirix.mobilebank.rest.model.IModelConverter;

import app.model.ChequebookRequestStatus;

public class ChequebookRequestStatusParam extends AbstractRequest
        implements IModelConverter<ChequebookRequestStatus> {

    private String chequebookRequestTraceNo;
    private String accountNo;

    @Override
    public void fromModel(ChequebookRequestStatus responseParams) {
        accountNo = responseParams.getAccountNo();
        chequebookRequestTraceNo = responseParams.getChequebookRequestTraceNo();
    }
}
