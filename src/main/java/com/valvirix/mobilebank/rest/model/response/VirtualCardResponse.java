/*
 * Converts a virtual card result into AccountDetails by reusing its slots. cvv2 goes to holder
 * name, the card number to account type, the expiry date to holder address, the account number to
 * IBAN and the customer number to BIC. The fee amount and fee message go to bank code and
 * currency.
 */
package com.valvirix.mobilebank.rest.model.response;

import com.valvirix.mobilebank.rest.model.IModelConverter;

import app.model.AccountDetails;

public class VirtualCardResponse extends AbstractResponse implements IModelConverter<AccountDetails> {

    private String customerNo;
    private String cvv2;
    private String cardNo;
    private String expDate;
    private String accountNo;
    private String feeAmount;
    private String feeMsg;

    @Override
    public AccountDetails toModel() {
        AccountDetails result = new AccountDetails();
        result.setHolderName(this.cvv2);
        result.setAccountType(this.cardNo);
        result.setHolderAddress(this.expDate);
        result.setIban(this.accountNo);
        result.setBic(this.customerNo);
        result.setBankCode(this.feeAmount);
        result.setCurrency(this.feeMsg);

        return result;
    }
}
