/*
 * Carries a transfer record's text fields, its account number, an enabled flag, a selected flag
 * and an optional parent TransferOrder, as a serializable bean. The constructors set the account
 * number and, optionally, the flags and parent. All other fields are filled through setters and
 * read back unchanged. enabled starts true and selected starts false unless a constructor or
 * setter changes them.
 */
package app.model;

import java.io.Serializable;

public class TransferRecord2 implements Serializable {
    /**
     * The fields from label to text, plus enabled and selected, are package-private, so classes in
     * app.model can read and write them without the accessors.
     */
    String label;
    String caption;
    String header;
    String footer;
    String note;
    String remark;
    String hint;
    String summary;
    String detail;
    String comment;
    String tag;
    String info;
    String extra;
    /**
     * message is private, unlike the text fields around it, so only its accessors reach it.
     */
    private String message;
    String text;
    /**
     * Defaults to true, so the no-argument and single-argument constructors produce enabled
     * records.
     */
    boolean enabled = true;
    private String accountNumber;

    boolean selected;

    /**
     * The parent order, set only by the four-argument constructor or setOrder; null otherwise.
     */
    private TransferOrder order;

    /**
     * key through branch are private text fields, each with one getter and one setter and no
     * conversion.
     */
    private String key;
    private String reference;
    private String date;
    private String time;
    private String status;
    private String code;
    /**
     * The amount is text; no parsing or rounding happens here.
     */
    private String amount;
    private String title;
    private String description;
    private String type;
    private String category;
    private String currency;
    private String branch;

    public TransferRecord2() {

    }

    public TransferRecord2(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    /**
     * enable is unboxed into the primitive field, so passing null throws a NullPointerException.
     */
    public TransferRecord2(String accountNumber, Boolean enable) {
        this.accountNumber = accountNumber;
        enabled = enable;
    }

    /**
     * Sets all four values: value becomes selected, and enable is unboxed, so it must not be null.
     */
    public TransferRecord2(String accountNumber, Boolean enable, TransferOrder parent, boolean value) {
        this.selected = value;
        this.accountNumber = accountNumber;
        this.enabled = enable;
        this.order = parent;
    }

    public String getHeader() {
        return header;
    }

    public void setText(String text) {
        this.text = text;
    }

    // The value is not stored.
    public void setSubtitle(String subtitle) {
    }

    public String getInfo() {
        return info;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getMessage() {
        return message;
    }

    public String getText() {
        return text;
    }

    public String getNote() {
        return note;
    }

    public String getRemark() {
        return remark;
    }

    public String getHint() {
        return hint;
    }

    public String getTag() {
        return tag;
    }

    public String getLabel() {
        return label;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getFooter() {
        return footer;
    }

    public String getExtra() {
        return extra;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCategory() {
        return category;
    }

    public String getCaption() {
        return caption;
    }

    public String getSummary() {
        return summary;
    }

    public String getDetail() {
        return detail;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getComment() {
        return comment;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * The Boolean is unboxed into the primitive field, so passing null throws a
     * NullPointerException.
     */
    public void setSelected(Boolean selected) {
        this.selected = selected;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public TransferOrder getOrder() {
        return order;
    }

    public void setOrder(TransferOrder order) {
        this.order = order;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getBranch() {
        return branch;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

}
