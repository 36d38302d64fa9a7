package com.valvirix.mobilebank.rest.model.response;

import java.io.Serializable;

/**
 * A receiver of a cheque, by kind and number of identity document.
 */
public class PichakReceiver implements Serializable {

    private int idType;
    private String idCode;

    public int getIdType() {
        return idType;
    }

    public void setIdType(int idType) {
        this.idType = idType;
    }

    public String getIdCode() {
        return idCode;
    }

    public void setIdCode(String idCode) {
        this.idCode = idCode;
    }
}
