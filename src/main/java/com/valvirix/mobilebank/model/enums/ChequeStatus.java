/*
 * Maps textual cheque status codes to constants, each carrying the code and the string resource id
 * of its label. getChequeStatusByCode is the only lookup and never throws: it returns UNKNOWN for
 * anything it does not recognise.
 */
package com.valvirix.mobilebank.model.enums;

import com.valvirix.bminew.R;

/**
 * Represents the status about cheques
 */
public enum ChequeStatus {
    PASSED("chq.passed", R.string.cheque_status_passed),

    REJECTED("chq.rejected", R.string.cheque_status_rejected),

    /**
     * This constant and NOT_PAY_COMPLETELY use the chk. prefix rather than chq., and incoming
     * codes must match that spelling to be found.
     */
    NOT_PAYABLE("chk.notpayable", R.string.cheque_status_not_payable),

    NOT_PAY_COMPLETELY("chk.notpaycompletely", R.string.cheque_status_not_pay_completely),

    UNDELIVERED("chq.undelivered", R.string.cheque_status_undelivered),

    INVALID("chq.invalid", R.string.cheque_status_invalid),

    REJECTED_SHORT("chq.rejected.short", R.string.cheque_status_rejected_short),

    PASSED_SHORT("chq.passed.short", R.string.cheque_status_passed_short),

    BLOCKED("chq.blocked", R.string.cheque_status_blocked),

    REVOKED("chq.revoked", R.string.cheque_status_revoked),

    REJECTED_REVOKED("chq.rejected.revoked", R.string.cheque_status_rejected_revoked),

    RETURNED_REVOKED("chq.returned.revoked", R.string.cheque_status_returned_revoked),

    BLOCKED_REVOKED("chq.blocked.revoked", R.string.cheque_status_blocked_revoked),

    RETURNED("chq.returned", R.string.cheque_status_returned),

    UNBLOCKED("chq.unblocked", R.string.cheque_status_unblocked),

    /**
     * Fallback result of the lookup; its own code is never compared, but chq.unknown still ends up
     * here through the final else.
     */
    UNKNOWN("chq.unknown", R.string.cheque_status_unknown);

    private String code;

    /**
     * String resource id of the label, used with Android resources.
     */
    private int name;

    private ChequeStatus(String code, int name) {
        this.code = code;
        this.name = name;
    }

    /**
     * Compares the argument with each constant's code in declaration order, ignoring case, so
     * CHQ.Passed returns PASSED. A null argument matches nothing, because equalsIgnoreCase returns
     * false for null, and so yields UNKNOWN. A new constant needs its own branch here or it is
     * never returned.
     */
    public static ChequeStatus getChequeStatusByCode(String code) {
        if (PASSED.getCode().equalsIgnoreCase(code)) {
            return PASSED;
        } else if (REJECTED.getCode().equalsIgnoreCase(code)) {
            return REJECTED;
        } else if (NOT_PAYABLE.getCode().equalsIgnoreCase(code)) {
            return NOT_PAYABLE;
        } else if (NOT_PAY_COMPLETELY.getCode().equalsIgnoreCase(code)) {
            return NOT_PAY_COMPLETELY;
        } else if (UNDELIVERED.getCode().equalsIgnoreCase(code)) {
            return UNDELIVERED;
        } else if (INVALID.getCode().equalsIgnoreCase(code)) {
            return INVALID;
        } else if (REJECTED_SHORT.getCode().equalsIgnoreCase(code)) {
            return REJECTED_SHORT;
        } else if (PASSED_SHORT.getCode().equalsIgnoreCase(code)) {
            return PASSED_SHORT;
        } else if (BLOCKED.getCode().equalsIgnoreCase(code)) {
            return BLOCKED;
        } else if (REVOKED.getCode().equalsIgnoreCase(code)) {
            return REVOKED;
        } else if (REJECTED_REVOKED.getCode().equalsIgnoreCase(code)) {
            return REJECTED_REVOKED;
        } else if (RETURNED_REVOKED.getCode().equalsIgnoreCase(code)) {
            return RETURNED_REVOKED;
        } else if (BLOCKED_REVOKED.getCode().equalsIgnoreCase(code)) {
            return BLOCKED_REVOKED;
        } else if (RETURNED.getCode().equalsIgnoreCase(code)) {
            return RETURNED;
        } else if (UNBLOCKED.getCode().equalsIgnoreCase(code)) {
            return UNBLOCKED;
        } else {

            // Reached for null, empty and unrecognised codes alike, so callers cannot tell these
            // cases apart from the result.
            return UNKNOWN;
        }
    }

    public String getCode() {
        return this.code;
    }

    public int getName() {
        return name;
    }

}
