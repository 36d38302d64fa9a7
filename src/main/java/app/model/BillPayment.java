/*
 * Holds one bill payment as display-ready values: payee and biller, bill and reference numbers,
 * due and payment dates, amount as text, paying account, receipt number, status code and memo,
 * plus a PaymentType2 category. Every value is a separate property with a plain getter and setter,
 * and no property depends on another. Nothing is validated, so callers fill whichever values they
 * have and the rest stay null.
 */
package app.model;

import java.io.Serializable;

import com.valvirix.mobilebank.model.enums.PaymentType2;

public class BillPayment implements Serializable {
    private String payeeName;
    private String billerName;
    private String billNumber;
    /**
     * Category of the payment; it stays null until setPaymentType is called.
     */
    private PaymentType2 paymentType;
    /**
     * Due and payment dates are plain strings whose format is whatever the caller supplies.
     */
    private String dueDate;
    private String paymentDate;
    private String referenceCode;
    /**
     * The amount is kept as preformatted text, so any arithmetic on it needs a parse first.
     */
    private String amountText;
    private String payerAccount;
    private String receiptNumber;
    private String statusCode;
    private String memo;

    public String getStatusCode() {
        return statusCode;
    }

    public String getMemo() {
        return memo;
    }

    public PaymentType2 getPaymentType() {
        return paymentType;
    }

    public void setPayerAccount(String payerAccount) {
        this.payerAccount = payerAccount;
    }

    public void setBillNumber(String billNumber) {
        this.billNumber = billNumber;
    }

    public void setPayeeName(String payeeName) {
        this.payeeName = payeeName;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public void clearReceipt(String value) {
    }

    public void setReceiptNumber(String receiptNumber) {
        this.receiptNumber = receiptNumber;
    }

    public void setPaymentDate(String paymentDate) {
        this.paymentDate = paymentDate;
    }

    public String getPayerAccount() {
        return payerAccount;
    }

    public String getBillNumber() {
        return billNumber;
    }

    public void setBillerName(String billerName) {
        this.billerName = billerName;
    }

    public void setAmountText(String amountText) {
        this.amountText = amountText;
    }

    public String getPayeeName() {
        return payeeName;
    }

    public String getDueDate() {
        return dueDate;
    }

    public String getReceiptNumber() {
        return receiptNumber;
    }

    public void setReferenceCode(String referenceCode) {
        this.referenceCode = referenceCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getPaymentDate() {
        return paymentDate;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setPaymentType(PaymentType2 paymentType) {
        this.paymentType = paymentType;
    }

    public String getBillerName() {
        return billerName;
    }

    public String getAmountText() {
        return amountText;
    }

    public String getReferenceCode() {
        return referenceCode;
    }
}
