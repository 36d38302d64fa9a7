/*
 * Adds a memo string to ChequeDetails and inherits all cheque fields and their accessors.
 */
package app.model;

public class ExtendedChequeDetails extends ChequeDetails {
    private String memo;

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setTag(String s) {
    }
}
