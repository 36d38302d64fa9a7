/*
 * Converts a cheque book request status into a ProfileInfo, storing accountNo as first name,
 * approvalFlag as last name, approvalDescription as middle name, approvalDate as email,
 * approvalTime as phone and approvalUser as mobile. Readers must apply this same mapping.
 */
package com.valvirix.mobilebank.rest.model.response;

import com.valvirix.mobilebank.rest.model.IModelConverter;

import app.model.ProfileInfo;

public class ChequebookRequestStatusResponse extends AbstractResponse implements IModelConverter<ProfileInfo> {
    private String approvalDescription;
    private String approvalFlag;
    private String approvalDate;
    private String approvalTime;
    private String accountNo;
    private String approvalUser;

    public ProfileInfo toChequebookRequestStatus() {
        ProfileInfo res = new ProfileInfo();
        res.setFirstName(accountNo);
        res.setLastName(approvalFlag);
        res.setMiddleName(approvalDescription);
        res.setEmail(approvalDate);
        res.setPhone(approvalTime);
        res.setMobile(approvalUser);
        return res;
    }
}
