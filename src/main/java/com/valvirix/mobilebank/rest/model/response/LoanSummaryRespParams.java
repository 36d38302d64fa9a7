/*
 * Turns a loan summary into ContactInfo, carrying the branch code as name and the loan id as
 * phone.
 */
package com.valvirix.mobilebank.rest.model.response;

import com.valvirix.mobilebank.model.enums.CustomerRole;
import com.valvirix.mobilebank.rest.model.IModelConverter;

import app.model.ContactInfo;

public class LoanSummaryRespParams extends AbstractResponse implements IModelConverter<ContactInfo> {
    private String branchCode;
    private String customerRole;
    private String loanId;

    public ContactInfo toModel() {
        ContactInfo model = new ContactInfo();
        model.setName(this.branchCode);
        // The role code is resolved to a CustomerRole, and that lookup decides what an unknown or
        // null code maps to.
        model.setKind(CustomerRole.getCustomerRoleByCode(this.customerRole));
        model.setPhone(this.loanId);
        return model;
    }
}
