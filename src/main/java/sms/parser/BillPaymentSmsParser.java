/*
 * Parses a bill SMS into bill ID, payment ID and amount, each read as the text after a Persian
 * label and cleaned by AmountFormatter.normalize. The values go into a FormattedField tagged
 * BillType.bEL, which is passed to the secondary service's processBill. A BillReceivedEvent
 * follows when the app flags are active, a dialog otherwise, and a ServiceException becomes an
 * ErrorEvent.
 */
package sms.parser;

import android.content.Context;

import com.valvirix.mobilebank.model.enums.BillType;

import app.util.AmountFormatter;
import app.util.AppState;
import app.locator.ServiceLocator;
import app.model.FormattedField;
import app.service.MessageDialogs;
import app.sms2.SmsHandler;


import app.error2.ServiceException;

import events.BillReceivedEvent;
import events.ErrorEvent;
import de.greenrobot.event.EventBus;

public class BillPaymentSmsParser implements SmsHandler {
    @Override
    public void handle(Context context, String otp, String s) {

        BillType type = BillType.bEL;
//        شناسه قبض
        String billIdString, paymentIdString, amountString;
        try {
            // Each offset equals its label's length (9 and 12 characters), so the value starts
            // right after the label. The bill ID ends one character before the payment label
            // rather than at a newline.
            billIdString = AmountFormatter.normalize(s.substring(s.indexOf("شناسه قبض") + 9, s.indexOf("شناسه پرداخت") - 1));
            // A payment ID with no newline after it gives an end index of -1, which throws and
            // drops the message silently.
            paymentIdString = AmountFormatter.normalize(s.substring(s.indexOf("شناسه پرداخت") + 12, s.indexOf("\n", s.indexOf("شناسه پرداخت"))));
            amountString = "";
            // The amount is optional and stays empty when its label is absent.
            if (s.contains("مبلغ")) {
                amountString = AmountFormatter.normalize(s.substring(s.indexOf("مبلغ") + 4, s.indexOf("\n", s.indexOf("مبلغ"))));
            }
        } catch (IndexOutOfBoundsException e) {
            return;
        }

        try {
            FormattedField field = new FormattedField();
            field.setType(type);
            // The payment ID goes into the raw field and the bill ID into the text field.
            field.setRaw(AmountFormatter.format(paymentIdString));
            field.setText(AmountFormatter.format(billIdString));
            field.setAmount(AmountFormatter.format(amountString));
            ServiceLocator.getSecondary().processBill(field);

            if (AppState.getFlags().isActive()) {
                EventBus.getDefault().post(new BillReceivedEvent());
            } else {
                MessageDialogs.showIxtaDorDialog(context);
            }
        } catch (ServiceException e) {
            e.printStackTrace();
            EventBus.getDefault().post(new ErrorEvent(e));
        }
    }
}
