/*
 * Parses a bill SMS into bill ID, payment ID and amount, read from after full-word labels up to
 * the next newline. The values go to processBill as a FormattedField tagged BillType.bWA. All
 * three fields are required, and an out-of-range read drops the message silently. After
 * processing, a BillReceivedEvent is posted when the app flags are active and a dialog is shown
 * otherwise; a ServiceException becomes an ErrorEvent.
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

public class WithdrawalSmsParser implements SmsHandler {
    @Override
    public void handle(Context context, String otp, String s) {

        BillType type = BillType.bWA;
//        ش ق
//        ش پ
        String billIdString, paymentIdString, amountString;
        try {
            // Each label is two joined literals; the bill label totals five characters and the
            // payment label eight, matching the offsets 5 and 8.
            billIdString = AmountFormatter.normalize(s.substring(s.indexOf("ش ق" + "بض") + 5, s.indexOf("\n", s.indexOf("ش ق" + "بض"))));
            paymentIdString = AmountFormatter.normalize(s.substring(s.indexOf("ش پ" + "رداخت") + 8, s.indexOf("\n", s.indexOf("ش پ" + "رداخت"))));
            // The amount is mandatory here; a missing newline after it ends handling with no
            // event.
            amountString = AmountFormatter.normalize(s.substring(s.indexOf("مبلغ") + 4, s.indexOf("\n", s.indexOf("مبلغ"))));
        } catch (IndexOutOfBoundsException e) {
            return;
        }

        try {
            FormattedField field = new FormattedField();
            field.setType(type);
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
