/*
 * Parses a bill SMS into bill ID, payment ID and amount, and hands them to processBill as a
 * FormattedField tagged BillType.bGA. For each ID it tries a short dotted label first and falls
 * back to the full label when the short read is not numeric. An out-of-range read ends handling
 * with no event. After processing, it posts a BillReceivedEvent when the app flags are active and
 * shows a dialog otherwise; a ServiceException is posted as an ErrorEvent.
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

public class BillPaymentSmsParserAlt implements SmsHandler {
    @Override
    public void handle(Context context, String otp, String s) {

        BillType type = BillType.bGA;
//        ش.ق
//        ش.پ
        String billIdString, paymentIdString, amountString;
        try {
            // The offset 3 is the dotted label's length. When the short label is missing, its read
            // may still succeed on unrelated text, and the numeric check then sends it to the full
            // label; a read that throws drops the message before any fallback.
            billIdString = AmountFormatter.normalize(s.substring(s.indexOf("ش.ق") + 3, s.indexOf("\n", s.indexOf("ش.ق"))));
            if (!AmountFormatter.isNumeric(billIdString)) {
                billIdString = AmountFormatter.normalize(s.substring(s.indexOf("شناسه قبض") + 9, s.indexOf("\n", s.indexOf("شناسه قبض"))));
            }


            // The payment ID uses the same fallback, with the 12-character full label.
            paymentIdString = AmountFormatter.normalize(s.substring(s.indexOf("ش.پ") + 3, s.indexOf("\n", s.indexOf("ش.پ"))));
            if (!AmountFormatter.isNumeric(paymentIdString)) {
                paymentIdString = AmountFormatter.normalize(s.substring(s.indexOf("شناسه پرداخت") + 12, s.indexOf("\n", s.indexOf("شناسه پرداخت"))));
            }

            // The amount starts empty and is read only when the amount label is present.
            amountString = "";
            if (s.contains("مبلغ")) {
                amountString = AmountFormatter.normalize(s.substring(s.indexOf("مبلغ") + 4, s.indexOf("\n", s.indexOf("مبلغ"))));
            }

            if (!AmountFormatter.isNumeric(amountString)) {
                amountString = AmountFormatter.normalize(s.substring(s.indexOf("شناسه پرداخت") + 12, s.indexOf("\n", s.indexOf("شناسه پرداخت"))));
            }
        } catch (IndexOutOfBoundsException e) {
            return;
        }

        try {
            FormattedField field = new FormattedField();
            field.setType(type);
            // The payment ID fills the raw field and the bill ID the text field, as in the other
            // parsers.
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
