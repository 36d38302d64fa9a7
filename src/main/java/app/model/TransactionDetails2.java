/*
 * Mutable transaction record holding an Account and string fields for amount, fee, tax, balance,
 * beneficiary name and account, bank name, card number, branch code, city, payment date, receipt
 * number, tracking code, reason, subject, purpose and description. It has only the implicit
 * constructor and does not implement Serializable. Every getter simply returns what its setter
 * stored, or null if nothing was stored.
 */
package app.model;

public class TransactionDetails2 {
    private String fee;
    private String reason;
    private String description;
    /**
     * Amount, fee, tax and balance are all kept as strings, so this class does no arithmetic. A
     * figure such as amount plus fee must be parsed and computed by the caller.
     */
    private String amount;
    private String tax;
    private String bankName;
    private String receiptNumber;
    private String beneficiaryAccount;
    private String beneficiaryName;
    private String subject;
    private String trackingCode;
    private String purpose;
    private String cardNumber;
    private String branchCode;
    private String city;
    /**
     * Stored as given with no date parsing, so its format is whatever the caller supplies.
     */
    private String paymentDate;

    /**
     * The Account passed to setAccount is kept by reference, not copied, so later changes to that
     * object show through getAccount.
     */
    private Account account;
    private String balance;

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public void setReceiptNumber(String receiptNumber) {
        this.receiptNumber = receiptNumber;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setBranchCode(String branchCode) {
        this.branchCode = branchCode;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setPaymentDate(String paymentDate) {
        this.paymentDate = paymentDate;
    }

    public Account getAccount() {
        return account;
    }

    public String getTrackingCode() {
        return trackingCode;
    }

    public String getFee() {
        return fee;
    }

    public String getTax() {
        return tax;
    }

    public String getBeneficiaryName() {
        return beneficiaryName;
    }

    public String getBeneficiaryAccount() {
        return beneficiaryAccount;
    }

    public String getBankName() {
        return bankName;
    }

    public String getDescription() {
        return description;
    }

    public String getAmount() {
        return amount;
    }

    public String getBalance() {
        return balance;
    }

    public String getPurpose() {
        return purpose;
    }

    public String getReceiptNumber() {
        return receiptNumber;
    }

    public String getReason() {
        return reason;
    }

    public String getSubject() {
        return subject;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getBranchCode() {
        return branchCode;
    }

    public String getCity() {
        return city;
    }

    public String getPaymentDate() {
        return paymentDate;
    }

    public void setAccount(Account account) {
        this.account = account;
    }

    public void setTrackingCode(String trackingCode) {
        this.trackingCode = trackingCode;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public void setTax(String tax) {
        this.tax = tax;
    }

    public void setBeneficiaryName(String beneficiaryName) {
        this.beneficiaryName = beneficiaryName;
    }

    public void setBeneficiaryAccount(String beneficiaryAccount) {
        this.beneficiaryAccount = beneficiaryAccount;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
