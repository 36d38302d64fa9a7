package app.model;

import java.io.Serializable;

/**
 * The account and trace number of a chequebook request whose status is asked.
 */
public class ChequebookRequestStatus implements Serializable {

    private String accountNo;
    private String chequebookRequestTraceNo;

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public String getChequebookRequestTraceNo() {
        return chequebookRequestTraceNo;
    }

    public void setChequebookRequestTraceNo(String chequebookRequestTraceNo) {
        this.chequebookRequestTraceNo = chequebookRequestTraceNo;
    }
}
