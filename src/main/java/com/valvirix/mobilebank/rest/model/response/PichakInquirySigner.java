/*
 * Read-only signer entry for a cheque inquiry: a name and an integer legal stamp, with getters and
 * no setters.
 */
package com.valvirix.mobilebank.rest.model.response;

import java.io.Serializable;

public class PichakInquirySigner implements Serializable
{
    private int legalStamp;
    private String name;

    public int getLegalStamp()
    {
        return legalStamp;
    }

    public String getName()
    {
        return name;
    }
}
