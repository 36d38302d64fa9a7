package com.valvirix.mobilebank.rest.model.requests;

import java.util.List;

/**
 * The accounts whose balances are asked for in one request.
 */
public class AccountBatchRequestParams extends AbstractRequest {

    private List<AccountRequestParams> accounts;

    public void setAccounts(List<AccountRequestParams> accounts) {
        this.accounts = accounts;
    }
}
