/*
 * Represents one row of a transaction list. It holds many string fields for names, account and
 * IBAN codes, time, amount and free-form extra and tag values, plus four enum fields for status,
 * category, level and kind. Most members are plain accessors. The only logic is compareTo, which
 * orders items by a numeric sort key so that sorting a list puts larger keys first. Comparing
 * rewrites "null" inside both items' keys, so sorting a list also normalises those keys.
 */
package app.model;

import com.valvirix.mobilebank.model.enums.BillType;
import com.valvirix.mobilebank.model.enums.OperatorType;
import com.valvirix.mobilebank.model.enums.TransactionType;
import com.valvirix.mobilebank.model.enums.TransferType2;

import java.io.Serializable;

public class TransactionItem implements Serializable, Comparable<TransactionItem> {
    private String sourceName;
    private String accountNo;
    private String time;
    private String targetName;
    private String id;
    /**
     * Read only by compareTo and never exposed through a getter. After "null" is replaced it must
     * be a valid long, or comparison throws.
     */
    private String sortKey;
    private String currency;
    private String branchName;
    private String extra7;
    private String extra4;
    private String label;
    private String tag2;
    private String extra6;
    private TransactionType status;
    private String extra3;
    private String ownerName;
    private String code;
    private String extra8;
    private String extra1;
    private String summary;
    private String rowNo;
    private boolean flag;
    private String tag;
    private String tagValue;
    private String extra5;
    private String extra2;
    private String hint;
    private TransferType2 category;
    private String ibanCode;
    private String rawHash;
    /**
     * Amount and count stay as strings; nothing in this class parses them.
     */
    private String amount;
    private String count;
    private OperatorType level;
    private BillType kind;
    private String fullName;

    public String getTag() {
        return tag;
    }

    public void setAccountNo(String string) {
        this.accountNo = string;
    }

    public String getCount() {
        return count;
    }

    public void setHint(String string) {
        this.hint = string;
    }

    public String getExtra8() {
        return extra8;
    }

    public void setTime(String string) {
        this.time = string;
    }

    public void setSummary(String string) {
        this.summary = string;
    }

    public String getId() {
        return id;
    }

    public void setTag(String string) {
        this.tag = string;
    }

    public String getTagValue() {
        return tagValue;
    }

    public void setTagValue(String string) {
        this.tagValue = string;
    }

    public void setOwnerName(String string) {
        this.ownerName = string;
    }

    /**
     * Returns the value last given to setFlag, or false if it was never set.
     */
    public boolean getFlag() {
        return flag;
    }

    public void setCode(String string) {
        this.code = string;
    }

    public void setFlag(boolean b) {
        this.flag = b;
    }

    public void setRawHash(String string) {
        this.rawHash = string;
    }

    public void setFullName(String string) {
        this.fullName = string;
    }

    public void setSortKey(String string) {
        this.sortKey = string;
    }

    public String getTime() {
        return time;
    }

    public String getExtra3() {
        return extra3;
    }

    public void setCurrency(String string) {
        this.currency = string;
    }

    public void setRowNo(String string) {
        this.rowNo = string;
    }

    public String getExtra5() {
        return extra5;
    }

    public void setExtra2(String string) {
        this.extra2 = string;
    }

    public void setLevel(OperatorType transactionLevel) {
        this.level = transactionLevel;
    }

    public String getCurrency() {
        return currency;
    }

    public void setAmount(String string) {
        this.amount = string;
    }

    public void setExtra7(String string) {
        this.extra7 = string;
    }

    public String getHint() {
        return hint;
    }

    public void setKind(BillType billType) {
        this.kind = billType;
    }

    public void setSourceName(String string) {
        this.sourceName = string;
    }

    public void setExtra8(String string) {
        this.extra8 = string;
    }

    public void setExtra3(String string) {
        this.extra3 = string;
    }

    public void setExtra4(String string) {
        this.extra4 = string;
    }

    public void setBranchName(String string) {
        this.branchName = string;
    }

    public void setTag2(String string) {
        this.tag2 = string;
    }

    public String getExtra2() {
        return extra2;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public void setStatus(TransactionType transactionStatus) {
        this.status = transactionStatus;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getTag2() {
        return tag2;
    }

    public String getLabel() {
        return label;
    }

    public void setTargetName(String string) {
        this.targetName = string;
    }

    public String getAmount() {
        return amount;
    }

    public String getExtra7() {
        return extra7;
    }

    public String getExtra1() {
        return extra1;
    }

    public String getSummary() {
        return summary;
    }

    public OperatorType getLevel() {
        return level;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setLabel(String string) {
        this.label = string;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setCategory(TransferType2 transferType) {
        this.category = transferType;
    }

    public String getIbanCode() {
        return ibanCode;
    }

    public String getExtra4() {
        return extra4;
    }

    public void setExtra6(String string) {
        this.extra6 = string;
    }

    public void setExtra1(String string) {
        this.extra1 = string;
    }

    public void setIbanCode(String string) {
        this.ibanCode = string;
    }

    public void setExtra5(String string) {
        this.extra5 = string;
    }

    public TransferType2 getCategory() {
        return category;
    }

    public String getRawHash() {
        return rawHash;
    }

    public void setUnusedFlag(boolean b) {
    }

    public TransactionType getStatus() {
        return status;
    }

    public String getTargetName() {
        return targetName;
    }

    public String getFullName() {
        return fullName;
    }

    public BillType getKind() {
        return kind;
    }

    public String getRowNo() {
        return rowNo;
    }

    // Newest first: larger sort keys come before smaller ones; "null" parts count as zeros
    @Override
    public int compareTo(TransactionItem other) {
        // Rewrites this item's stored key rather than a local copy, so the change remains after
        // sorting; a null key throws NullPointerException here.
        this.sortKey = sortKey.replaceAll("null", "000000");
        // The other item's key is rewritten as well: for example "12null" becomes "12000000", so
        // it still parses as a number.
        other.sortKey = other.sortKey.replaceAll("null", "000000");
        // A smaller key returns 1, which places this item after the other. For keys 9 and
        // 12000000, comparing the item with key 9 against the other returns 1.
        if (Long.parseLong(sortKey) < Long.parseLong(other.sortKey)) {
            return 1;
        }
        // A larger key returns -1, which places this item first. A key that is not a valid long,
        // such as one with letters or a value past the long range, makes Long.parseLong throw
        // NumberFormatException.
        if (Long.parseLong(sortKey) > Long.parseLong(other.sortKey)) {
            return -1;
        }
        // Equal keys compare as 0, so a stable sort such as Collections.sort keeps their existing
        // order.
        return 0;
    }

    public void setId(String string) {
        this.id = string;
    }

    public String getCode() {
        return code;
    }

    public String getExtra6() {
        return extra6;
    }

    public void setCount(String string) {
        this.count = string;
    }
}
