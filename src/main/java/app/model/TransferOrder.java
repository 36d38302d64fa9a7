/*
 * Serializable transfer order carrying the sender and beneficiaries, amounts, IBANs, dates,
 * signing data, status and display fields through plain accessors. Construction reads the current
 * language from AppState to fill locale and puts "-" in displayText, so both have values before
 * any setter runs. Amounts, dates and codes stay unparsed strings. The class does no validation or
 * arithmetic, so callers decide the format of every value.
 */
package app.model;

import app.util.AppState;

import com.valvirix.mobilebank.model.enums.AuthenticationType;
import com.valvirix.mobilebank.model.enums.TokenType;
import com.valvirix.mobilebank.model.enums.TransferChannel;
import com.valvirix.mobilebank.model.enums.TransferType2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TransferOrder implements Serializable {

    /**
     * Holds a list of AuthenticationType values; setBeneficiaries stores the given list itself,
     * not a copy.
     */
    private List<AuthenticationType> beneficiaries;
    /**
     * Holds a single AuthenticationType value.
     */
    private AuthenticationType sender;
    /**
     * Kept as text; nothing here parses it, so the decimal separator and sign are whatever the
     * caller supplies.
     */
    private String amount;
    private String recipientName;
    private String senderIban;
    private String recipientIban;
    private String bic;
    private String purpose;
    private String description;
    /**
     * Holds a TokenType value.
     */
    private TokenType paymentType;
    /**
     * Holds a TransferType2 value.
     */
    private TransferType2 transferType;
    private List<String> attachments;
    private boolean urgent;
    /**
     * Boxed, so it stays null until setPriority runs; unboxing it before then throws
     * NullPointerException.
     */
    private Integer priority;
    private String reference;
    private String executionDate;
    /**
     * Declared as ArrayList rather than List, so setSchedule accepts only ArrayList instances.
     */
    private ArrayList<Integer> schedule;
    /**
     * Preset by the constructor; setLocale overrides it.
     */
    private String locale;
    private String signature;
    private String checksum;
    private String signer;
    private String memo;
    private String subject;
    private String currency;

    private String branch;
    private String iban;
    private String channel;
    private String category;
    private String code;
    private String taxAmount;
    private String displayText;
    private String valueDate;
    private String comment;
    private String reviewer;
    /**
     * Holds a TransferChannel value.
     */
    private TransferChannel status;
    private String rejectReason;
    private String chargeAmount;
    private String id;

    /**
     * AppState.getLanguage() must return a non-null value here, because getCode() is called on it
     * directly. The locale is fixed at construction and does not follow later language changes
     * unless setLocale is called.
     */
    public TransferOrder() {
        // A dash rather than null, so getDisplayText returns text even before setDisplayText runs.
        displayText = "-";
        this.locale = AppState.getLanguage().getCode();
    }

    public String getReference() {
        return reference;
    }

    public String getSignature() {
        return signature;
    }

    public String getChecksum() {
        return checksum;
    }

    public String getAmount() {
        return amount;
    }

    public TransferType2 getTransferType() {
        return transferType;
    }

    /**
     * Primitive, so it reads false until setUrgent(true) is called.
     */
    public boolean isUrgent() {
        return urgent;
    }

    public void setSigner(String signer) {
        this.signer = signer;
    }

    public void setIban(String iban) {
        this.iban = iban;
    }

    public void setBeneficiaries(List<AuthenticationType> beneficiaries) {
        this.beneficiaries = beneficiaries;
    }

    public String getBranch() {
        return branch;
    }

    public void setSender(AuthenticationType sender) {
        this.sender = sender;
    }

    public void setRecipientName(String recipientName) {
        this.recipientName = recipientName;
    }

    public String getBic() {
        return bic;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getExecutionDate() {
        return executionDate;
    }

    public void setValueDate(String valueDate) {
        this.valueDate = valueDate;
    }

    public void setIgnoredA(String ignored) {
        // value is not stored
    }

    public void setRejectReason(String rejectReason) {
        this.rejectReason = rejectReason;
    }

    public void setStatus(TransferChannel status) {
        this.status = status;
    }

    public String getReviewer() {
        return reviewer;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public String getComment() {
        return comment;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    public void setBic(String bic) {
        this.bic = bic;
    }

    public void setExecutionDate(String executionDate) {
        this.executionDate = executionDate;
    }

    public String getTaxAmount() {
        return taxAmount;
    }

    public void setReviewer(String reviewer) {
        this.reviewer = reviewer;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * Returns the code field that setCode stores.
     */
    public String getCode3() {
        return code;
    }

    public void setTaxAmount(String taxAmount) {
        this.taxAmount = taxAmount;
    }

    public void setUrgent(boolean urgent) {
        this.urgent = urgent;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Stores the given list itself, so later edits to it show through getSchedule.
     */
    public void setSchedule(ArrayList<Integer> schedule) {
        this.schedule = schedule;
    }

    public ArrayList<Integer> getSchedule() {
        return schedule;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public String getSigner() {
        return signer;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    /**
     * Keeps the given list itself; no copy is made.
     */
    public void setAttachments(List<String> attachments) {
        this.attachments = attachments;
    }

    public void setIgnoredB(String ignored) {
        // value is not stored
    }

    public String getIban() {
        return iban;
    }

    public void setSenderIban(String senderIban) {
        this.senderIban = senderIban;
    }

    /**
     * Passing null replaces the "-" default with null.
     */
    public void setDisplayText(String displayText) {
        this.displayText = displayText;
    }

    public void setRecipientIban(String recipientIban) {
        this.recipientIban = recipientIban;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public Integer getPriority() {
        return priority;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * Returns the AppState language code captured by the constructor, unless setLocale has
     * replaced it.
     */
    public String getLocale() {
        return locale;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public List<AuthenticationType> getBeneficiaries() {
        return beneficiaries;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public AuthenticationType getSender() {
        return sender;
    }

    public void setIgnoredC(String ignored) {
        // value is not stored
    }

    public String getRecipientName() {
        return recipientName;
    }

    public List<String> getAttachments() {
        return attachments;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSenderIban() {
        return senderIban;
    }

    /**
     * Stores a TokenType value, despite the String types used by most other setters here.
     */
    public void setPaymentType(TokenType paymentType) {
        this.paymentType = paymentType;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    public String getCurrency() {
        return currency;
    }

    public void setTransferType(TransferType2 transferType) {
        this.transferType = transferType;
    }

    public String getDisplayText() {
        return displayText;
    }

    public String getRecipientIban() {
        return recipientIban;
    }

    public String getChannel() {
        return channel;
    }

    public String getValueDate() {
        return valueDate;
    }

    public String getCategory() {
        return category;
    }

    public String getRejectReason() {
        return rejectReason;
    }

    public String getSubject() {
        return subject;
    }

    /**
     * Returns the TransferChannel value last given to setStatus, or null if it was never set.
     */
    public TransferChannel getStatus() {
        return status;
    }

    public String getMemo() {
        return memo;
    }

    public String getDescription() {
        return description;
    }

    public TokenType getPaymentType() {
        return paymentType;
    }

    public String getPurpose() {
        return purpose;
    }

    public void setChargeAmount(String chargeAmount) {
        this.chargeAmount = chargeAmount;
    }

    public String getId() {
        return id;
    }
}
