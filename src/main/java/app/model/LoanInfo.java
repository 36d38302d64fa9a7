/*
 * Extends PhoneNumber with a loan number string and its getter and setter.
 */
package app.model;

public class LoanInfo extends PhoneNumber {
    private String loanNo;

    public String getLoanNo() {
        return loanNo;
    }

    public void setLoanNo(String loanNo) {
        this.loanNo = loanNo;
    }
}
