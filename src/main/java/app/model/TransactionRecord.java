/*
 * Holds one transaction: reference, value date, fee, memo, a BillType kind, merchant, amount,
 * currency, balance text, channel, bank code, category, description, extra data, source and target
 * names, a PaymentType2 status and a limit. Numbers and dates are all kept as strings, so no
 * arithmetic or date handling happens here. TransactionSummary's copy constructor reads most of
 * these getters to build its Parcelable form.
 */
package app.model;

import java.io.Serializable;

import com.valvirix.mobilebank.model.enums.BillType;
import com.valvirix.mobilebank.model.enums.PaymentType2;

public class TransactionRecord implements Serializable {
    private String reference;
    private String valueDate;
    private String fee;
    private String memo;
    private BillType kind;
    private String merchantName;
    /**
     * Amount as text, with its currency held separately in the currency field.
     */
    private String amountValue;
    private String currency;
    private String balanceText;
    private String channel;
    private String bankCode;
    /**
     * TransactionSummary's copy constructor does not carry category or description across.
     */
    private String category;
    private String description;
    /**
     * A plain string here, while TransactionSummary keeps an Object under the same name; the
     * summary's copy constructor does not copy this value.
     */
    private String extraData;
    private String sourceName;
    private String targetName;
    /**
     * Typed as PaymentType2 and copied unchanged into TransactionSummary's status.
     */
    private PaymentType2 status;
    /**
     * Limit as text; it is not checked against amountValue.
     */
    private String limit;

    public TransactionRecord() {
    }

    public String getExtraData() {
        return extraData;
    }

    public void setBalanceText(String balanceText) {
        this.balanceText = balanceText;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getLimit() {
        return limit;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setStatus(PaymentType2 status) {
        this.status = status;
    }

    public String getCategory() {
        return category;
    }

    public String getReference() {
        return reference;
    }

    public String getValueDate() {
        return valueDate;
    }

    public String getBalanceText() {
        return balanceText;
    }

    public String getBankCode() {
        return bankCode;
    }

    public String getChannel() {
        return channel;
    }

    public PaymentType2 getStatus() {
        return status;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getSourceName() {
        return sourceName;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public void setAmountValue(String amountValue) {
        this.amountValue = amountValue;
    }

    public String getAmountValue() {
        return amountValue;
    }

    public String getFee() {
        return fee;
    }

    public String getDescription() {
        return description;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setKind(BillType kind) {
        this.kind = kind;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public BillType getKind() {
        return kind;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public String getCurrency() {
        return currency;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setValueDate(String valueDate) {
        this.valueDate = valueDate;
    }
}
