/*
 * Converts an account's transfer-limit response into a TransactionDetails2 model. The limits cover
 * own-account, other-account, the two transfer kinds and their token-based variants, each as a
 * maximum, per-transfer or remaining amount. Every one of the seventeen limit strings maps to one
 * model field, such as maxTransferToOwn into bankName and payaSatnaTime into description.
 */
package com.valvirix.mobilebank.rest.model.response;

import android.text.TextUtils;

import com.valvirix.mobilebank.rest.model.IModelConverter;

import app.model.Account;
import app.model.TransactionDetails2;

public class AccountTransferLimitRespParams extends AbstractResponse implements IModelConverter<TransactionDetails2> {

    /**
     * All amounts are strings and are copied without parsing or checking.
     */
    private String maxTransferToOwn;
    private String remTransferToOwn;
    private String maxTransferToOther;
    private String perTransferToOther;
    private String remTransferToOther;
    private String maxPayaTransfer;
    private String perPayaTransfer;
    private String remPayaTransfer;
    /**
     * The only field that is checked before use; every other field is copied even when null.
     */
    private String accountNo;
    private String maxSatnaTransfer;
    private String maxTransferToOtherTokenBase;
    private String perTransferToOtherTokenBase;
    private String remTransferToOtherTokenBase;
    private String maxSatnaTransferTokenBase;
    private String perSatnaTransferTokenBase;
    private String remSatnaTransferTokenBase;
    private String remSatnaTransfer;
    private String payaSatnaTime;

    public TransactionDetails2 toModel() {
        TransactionDetails2 model = new TransactionDetails2();
        // Null or empty account numbers leave the model's account unset instead of creating an
        // Account with no number.
        if (!TextUtils.isEmpty(accountNo)) {
            model.setAccount(new Account(accountNo));
        }
        // From here on each limit goes to one model setter; a maintainer changing a field must
        // change its partner setter too.
        model.setBeneficiaryName(this.maxTransferToOther);
        model.setBeneficiaryAccount(this.maxTransferToOtherTokenBase);
        model.setTrackingCode(this.maxPayaTransfer);
        model.setBankName(this.maxTransferToOwn);
        model.setBranchCode(this.remTransferToOther);
        model.setCity(this.remTransferToOtherTokenBase);
        model.setCardNumber(this.remPayaTransfer);
        model.setPaymentDate(this.remTransferToOwn);
        model.setFee(this.maxSatnaTransfer);
        model.setTax(this.maxSatnaTransferTokenBase);
        model.setReason(this.remSatnaTransfer);
        model.setSubject(this.remSatnaTransferTokenBase);
        model.setAmount(this.perPayaTransfer);
        model.setBalance(this.perSatnaTransferTokenBase);
        model.setPurpose(this.perTransferToOther);
        model.setReceiptNumber(this.perTransferToOtherTokenBase);
        // The time window for the two transfer kinds travels as the model's description.
        model.setDescription(this.payaSatnaTime);
        return model;
    }

}
