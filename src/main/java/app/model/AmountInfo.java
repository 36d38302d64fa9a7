/*
 * Amount breakdown holding principal, amount, fee, limit and total as strings, and a currency
 * typed as ChequeReportType. Only setAmount and setLimit normalise their input; the other setters
 * store values unchanged.
 */
package app.model;

import com.valvirix.mobilebank.model.enums.ChequeReportType;

public class AmountInfo {
    private String principal;
    private String amount;
    private String fee;
    private ChequeReportType currency;
    private String limit;
    private String total;

    public String getPrincipal() {
        return principal;
    }

    public String getAmount() {
        return amount;
    }

    public String getFee() {
        return fee;
    }

    public ChequeReportType getCurrency() {
        return currency;
    }

    public String getLimit() {
        return limit;
    }

    public String getTotal() {
        return total;
    }

    public void setPrincipal(String principal) {
        this.principal = principal;
    }

    // missing or non-positive values are stored as "0"
    public void setAmount(String amount) {
        this.amount = (amount == null || amount.isEmpty() || Long.parseLong(amount) <= 0) ? "0" : amount;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public void setCurrency(ChequeReportType id) {
        this.currency = id;
    }

    public void setLimit(String limit) {
        // Uses the same rule as setAmount: null, empty, or a parsed value of 0 or less is stored
        // as "0". So "-5" becomes "0" and "1200" stays "1200". Text that Long.parseLong cannot
        // read, such as "12.5", throws NumberFormatException.
        this.limit = (limit == null || limit.isEmpty() || Long.parseLong(limit) <= 0) ? "0" : limit;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
