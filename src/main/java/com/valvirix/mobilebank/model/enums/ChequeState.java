/*
 * Lists the states a cheque can be in, each pairing a numeric code with the string resource id of
 * its display label. getChequeStatusbyCode turns a code back into a constant, and getList returns
 * every state in declaration order.
 */
package com.valvirix.mobilebank.model.enums;

import com.valvirix.bminew.R;

import java.util.Arrays;
import java.util.List;

public enum ChequeState {
    Issued(1, R.string.cheque_issued_status),

    Cashed(2, R.string.cheque_cashed_status),

    Invalid(3, R.string.cheque_invalid_status),

    Returned(4, R.string.cheque_returned_status),

    PartiallyReturned(5, R.string.cheque_partially_returned_status),

    WaitingForSign(6, R.string.cheque_waiting_for_sign_status),

    WaitingForِConfirmationInDraw(7, R.string.cheque_waiting_for_confirm_draw_status),

    WaitingForِConfirmationInTransfer(8, R.string.cheque_waiting_for_confirm_transfer_status);

    private final int code;

    /**
     * An Android string resource id for the label, not the text itself; resolve it through
     * resources before showing it.
     */
    private final int name;

    ChequeState(int code, int name)

    {
        this.code = code;
        this.name = name;
    }

    /**
     * Codes 1 to 8 map to the constants in declaration order, so 5 gives PartiallyReturned; any
     * other code, including 0 or a negative number, throws IllegalStateException rather than
     * returning null.
     */
    public static ChequeState getChequeStatusbyCode(int code) {
        if (code == 1)
            return Issued;
        else if (code == 2)
            return Cashed;
        else if (code == 3)
            return Invalid;
        else if (code == 4)
            return Returned;
        else if (code == 5)
            return PartiallyReturned;
        else if (code == 6)
            return WaitingForSign;
        else if (code == 7)
            return WaitingForِConfirmationInDraw;
        else if (code == 8)
            return WaitingForِConfirmationInTransfer;
        throw new IllegalStateException("There is no such a status.");
    }

    /**
     * values() gives a fresh array on each call and Arrays.asList wraps it in a fixed-size list,
     * so callers may reorder it, but add or remove throws UnsupportedOperationException.
     */
    public static List<ChequeState> getList() {
        return Arrays.asList(ChequeState.values());
    }

    public int getCode() {
        return this.code;
    }

    public int getName() {
        return this.name;
    }
}
