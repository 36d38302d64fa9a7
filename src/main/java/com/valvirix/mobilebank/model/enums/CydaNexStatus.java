package com.valvirix.mobilebank.model.enums;

import com.valvirix.bminew.R;

/**
 * تعریف وضعیت چک واگذار شده
 */
public enum CydaNexStatus {

    /**
     * نامشخص
     */
    UNKNOWN_CHEQUE("00", R.string.assigned_cheque_status_unknown),
    /**
     * چک تایید شد
     */
    PASSED_CHEQUE("01", R.string.assigned_cheque_status_passed),
    /**
     * چک رد شد
     */
    REJECTED_CHEQUE("02", R.string.assigned_cheque_status_rejected),
    /**
     * چک برگشت خورد
     */
    RETURNED_CHEQUE("03", R.string.assigned_cheque_status_returned),
    /**
     * دیگر
     */
    OTHER_CHEQUE("200", R.string.assigned_cheque_status_other),
    /**
     * Fallback for every unrecognised code, shown with an empty label.
     */
    NO_STATUS("", R.string.empty_string);

    /**
     * کد وضعیت چک واگذار شده
     */
    private String code;

    /**
     * نام وضعیت چک واگذار شده
     */
    private int name;

    CydaNexStatus(String code, int name) {
        this.code = code;
        this.name = name;
    }

    /**
     * متد استاتیک برای بازیابی وضعیت چک واگذار شده بر اساس کد داده شده
     *
     * @param status کد وضعیت چک واگذار شده
     * @return وضعیت چک واگذار شده
     */
    public static CydaNexStatus getCydaNexStatusByCode(String status) {
        if (status.equalsIgnoreCase("00")) {
            return UNKNOWN_CHEQUE;
        } else if (status.equalsIgnoreCase("01")) {
            return PASSED_CHEQUE;
        } else if (status.equalsIgnoreCase("02")) {
            return REJECTED_CHEQUE;
        } else if (status.equalsIgnoreCase("03")) {
            return RETURNED_CHEQUE;
        } else if (status.equalsIgnoreCase("200")) {
            return OTHER_CHEQUE;

        }
        return NO_STATUS;
    }

    public String getCode() {
        return code;
    }

    public int getName() {
        return name;
    }
}
