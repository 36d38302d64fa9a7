package app.model;

import java.io.Serializable;

/**
 * The details of a loan, in text slots that LoanDetailsRespParams fills; the named getters read
 * the slots under their meaning. first and second carry the paying account and its PIN.
 */
public class DetailRecord implements Serializable {

    private String code;
    private String name;
    private String tag;
    private String alias;
    private String title;
    private String label;
    private String subtitle;
    private String summary;
    private String note;
    private String memo;
    private String detail;
    private boolean enabled;
    private boolean selected;
    private boolean visible;
    private String first;
    private String second;

    public DetailRecord() {
    }

    public DetailRecord(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public String getFirst() {
        return first;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public String getSecond() {
        return second;
    }

    public void setSecond(String second) {
        this.second = second;
    }

    public String getLoanNumber() {
        return code;
    }

    public String getCustomerName() {
        return tag;
    }

    public boolean isCustomerNameVisible() {
        return visible;
    }

    public boolean isAnnualFee() {
        return selected;
    }

    public boolean isStepLoan() {
        return enabled;
    }

    public String getInstallmentAmount() {
        return name;
    }

    public String getTotalDebtAmount() {
        return title;
    }

    public String getRemainedDebtAmount() {
        return alias;
    }

    public String getPaidInstallmentAndFinesAmount() {
        return label;
    }

    public String getFirstUnpaidDueDate() {
        return subtitle;
    }

    public String getLastDueDate() {
        return summary;
    }

    public String getDelayedInstallmentNumber() {
        return note;
    }

    public String getTotalInstallmentNumber() {
        return memo;
    }

    public String getPaidInstallmentNumber() {
        return detail;
    }
}
