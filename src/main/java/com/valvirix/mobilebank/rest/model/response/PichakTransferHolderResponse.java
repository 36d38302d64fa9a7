/*
 * Holds a transfer holder's name, ID code, last action date and an int acceptTransfer value. Each
 * of the four is read through a getter, and the class declares no setter or constructor that
 * assigns them.
 */
package com.valvirix.mobilebank.rest.model.response;

import com.valvirix.mobilebank.rest.model.IModelConverter;

import app.model.FenteRa;

public class PichakTransferHolderResponse extends AbstractResponse
        implements IModelConverter<FenteRa> {

    private String name;

    private String idCode;

    private String lastActionDate;

    private int acceptTransfer;

    public int getAcceptTransfer() {
        return acceptTransfer;
    }

    public String getIdCode() {
        return idCode;
    }

    public String getLastActionDate() {
        return lastActionDate;
    }

    public String getName() {
        return name;
    }
}
