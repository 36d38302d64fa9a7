package com.valvirix.mobilebank.rest.model.requests;

/**
 * A signer of a cheque transfer, by role.
 */
public class PichakTransferSigners {

    private int signerRole;

    public void setSignerRole(int signerRole) {
        this.signerRole = signerRole;
    }
}
