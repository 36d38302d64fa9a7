package com.valvirix.mobilebank.rest.model.response;

import java.io.Serializable;

/**
 * A reason the bank offers for discarding a cheque.
 */
public class ChequeDiscardReasonParams implements Serializable {

    private String label;

    public String getLabel() {
        return label;
    }
}
