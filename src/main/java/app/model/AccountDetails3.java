package app.model;

import java.io.Serializable;

/**
 * Serializable flat account record with thirteen optional text fields, including currency and
 * status. Nothing is validated or converted.
 */
public class AccountDetails3 implements Serializable {
    private String label;
    private String code;
    private String accountType;
    private String accountNo;
    private String note;
    private String currency;
    private String reference;
    private String detail;
    private String summary;
    private String remark;
    private String tag;
    private String status;
    private String extra;

    public String getCurrency() {
        return currency;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public String getStatus() {
        return status;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getLabel() {
        return label;
    }

    public String getTag() {
        return tag;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getReference() {
        return reference;
    }

    public String getSummary() {
        return summary;
    }

    public String getNote() {
        return note;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getCode() {
        return code;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getExtra() {
        return extra;
    }

    public String getDetail() {
        return detail;
    }

    public String getRemark() {
        return remark;
    }

}
