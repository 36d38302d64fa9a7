/*
 * Maps the status codes "0" to "3" to cheque accept-transfer states, each with a string resource
 * for its label, and lists all states for selection.
 */
package com.valvirix.mobilebank.model.enums;

import com.valvirix.bminew.R;

import java.util.Arrays;
import java.util.List;

public enum ChequeAcceptStatus {
    NOACTION("0", R.string.cheque_accept_no_action_for_transfer),
    NOTCONFIRMED("1", R.string.cheque_accept_transfer_not_confirmed),
    CONFIRMED("2", R.string.cheque_accept_transfer_confirmed),
    INPROGRESS("3", R.string.cheque_accept_transfer_confirmation_in_progress);

    /**
     * Codes are matched in order 0 to 3. Any other code throws IllegalStateException, and its
     * message does not include the code.
     */
    public static ChequeAcceptStatus getChequeAcceptTransferByCode(String code) {

        if (code.equalsIgnoreCase("0")) {
            return NOACTION;
        } else if (code.equalsIgnoreCase("1")) {
            return NOTCONFIRMED;
        } else if (code.equalsIgnoreCase("2")) {
            return CONFIRMED;
        } else if (code.equalsIgnoreCase("3")) {
            return INPROGRESS;
        } else {
            throw new IllegalStateException("There is no such a status.");
        }
    }

    /**
     * Returns all four states in declaration order, as a fixed-size list that rejects add and
     * remove.
     */
    public static List<ChequeAcceptStatus> getList() {
        return Arrays.asList(ChequeAcceptStatus.values());
    }

    private String code;
    private int name;

    ChequeAcceptStatus(String code, int name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public int getName() {
        return name;
    }
}
