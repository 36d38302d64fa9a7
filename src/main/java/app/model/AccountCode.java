package app.model;

import java.io.Serializable;

/**
 * The code (alias) of one of the customer's accounts.
 */
public class AccountCode implements Serializable {

    private String code;

    public AccountCode(String code) {
        this.code = code;
    }
}
