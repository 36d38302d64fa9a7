/*
 * Serializable entry for one cheque party with an ID code, numeric ID type and name, plus a lookup
 * from ID type to title string.
 */
package com.valvirix.mobilebank.rest.model.requests;

import com.valvirix.bminew.R;

import java.io.Serializable;

@SuppressWarnings("unused")
public class PichakOwnerReceiverSigner implements Serializable {

    private String idCode;
    private int idType;
    private String name;

    public String getIdCode() {
        return idCode;
    }

    public int getIdType() {
        return idType;
    }

    public String getName() {
        return name;
    }

    /**
     * Uses the argument, not the idType field, so callers pass getIdType(); for example 3 gives
     * cheque_receiver_personal_foreigners_id, while 0 or 5 return 0.
     */
    public int getTitleResIdByType(int type) {
        switch (type) {
            case 1:
                return R.string.cheque_receiver_personal_id;
            case 2:
                return R.string.cheque_receiver_impersonal_id;
            case 3:
                return R.string.cheque_receiver_personal_foreigners_id;
            case 4:
                return R.string.cheque_receiver_impersonal_foreigners_id;
        }
        return 0;
    }

    public void setIdCode(String idCode) {
        this.idCode = idCode;
    }

    public void setIdType(int idType) {
        this.idType = idType;
    }

    public void setName(String name) {
        this.name = name;
    }
}
