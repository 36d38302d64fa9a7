/*
 * Converts a card statement response into a TransactionList, placing balance, time and date in
 * title, note and subject. Each nested transaction is turned into a PaymentReference through its
 * own converter.
 */
package com.valvirix.mobilebank.rest.model.response;

import com.valvirix.mobilebank.rest.model.IModelConverter;

import java.util.ArrayList;
import java.util.List;

import app.model.PaymentReference;
import app.model.TransactionList;

public class CardInvoiceRespParams extends AbstractResponse implements IModelConverter<TransactionList> {
    private String balance;
    private String time;
    private String date;
    private List<CardTransactionRespParams> txns;

    public TransactionList toCardInvoice() {
        TransactionList res = new TransactionList();
        res.setTitle(balance);
        res.setNote(time);
        res.setSubject(date);
        List<PaymentReference> items = new ArrayList<>();
        // Items keep the order of txns. A null txns list throws NullPointerException.
        for (CardTransactionRespParams item : txns) {
            items.add(item.toCardTransaction());
        }
        res.setItems(items);
        return res;
    }
}
