/*
 * Wraps the trace number of a cheque book issue response as the value of a new ValueHolder.
 */
package com.valvirix.mobilebank.rest.model.response;

import com.valvirix.mobilebank.rest.model.IModelConverter;

import app.model.ValueHolder;

public class ChequebookIssueRespParams extends AbstractResponse implements IModelConverter<ValueHolder> {
    private String traceNum;

    public ValueHolder toChequebookIssue() {
        ValueHolder res = new ValueHolder();
        res.setValue(traceNum);
        return res;
    }
}
