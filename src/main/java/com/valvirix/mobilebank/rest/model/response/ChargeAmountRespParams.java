/*
 * Converts per-operator charge amount lists into a ContactLists, with one string list per
 * operator. Each element is an OperatorRespParams whose only value is its amount, and the amounts
 * are extracted in their original order.
 */
package com.valvirix.mobilebank.rest.model.response;

import com.valvirix.mobilebank.rest.model.IModelConverter;

import java.util.ArrayList;
import java.util.List;

import app.model.ContactLists;

public class ChargeAmountRespParams extends AbstractResponse implements IModelConverter<ContactLists> {

    private List<OperatorRespParams> MCI;
    private List<OperatorRespParams> MCI_TCC;
    private List<OperatorRespParams> MTN;
    private List<OperatorRespParams> RTL;

    /**
     * Operators map to unrelated slots: MCI to account IBANs, MTN to card numbers, RTL to phone
     * numbers and MCI_TCC to emails. MCI, MTN and MCI_TCC must be non-null, or their loops throw
     * NullPointerException.
     */
    public ContactLists toChargeAmounts() {
        ContactLists res = new ContactLists();

        List<String> array1 = new ArrayList<>();
        for (OperatorRespParams item : MCI) {
            array1.add(item.getAmount());
        }
        res.setAccountIbans(array1);

        List<String> array3 = new ArrayList<>();
        for (OperatorRespParams item : MTN) {
            array3.add(item.getAmount());
        }
        res.setCardNumbers(array3);

        // Only RTL is optional. When it is null, the phone number list is left as ContactLists
        // created it.
        if (RTL != null) {
            List<String> array4 = new ArrayList<>();
            for (OperatorRespParams item : RTL) {
                array4.add(item.getAmount());
            }
            res.setPhoneNumbers(array4);
        }

        List<String> array2 = new ArrayList<>();
        for (OperatorRespParams item : MCI_TCC) {
            array2.add(item.getAmount());
        }
        res.setEmails(array2);
        return res;
    }

    public class OperatorRespParams {

        public String getAmount() {
            return amount;
        }

        private String amount;
    }
}
