/*
 * Parses a bill SMS into three values, each taken from after a spaced label up to the next
 * newline, and passes them to processBill as a FormattedField tagged BillType.bSP. Unlike the
 * other parsers, all three fields, amount included, are read with no optional branch. An
 * out-of-range read drops the message silently. After processing, a BillReceivedEvent or a dialog
 * follows, depending on the app flags, and a ServiceException is posted as an ErrorEvent.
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

public class PurchaseSmsParser implements SmsHandler {
    @Override
    public void handle(Context context, String otp, String s) {

        BillType type = BillType.bSP;
//        ش پ
//        ش ق
//        مبلغ
        String billIdString, paymentIdString, amountString;
        try {
            // Each offset is its label's length, and each value ends at the next newline. A field
            // on the last line with no trailing newline gives an end index of -1, which throws and
            // drops the message.
            billIdString = AmountFormatter.normalize(s.substring(s.indexOf("ش پ") + 3, s.indexOf("\n", s.indexOf("ش پ"))));
            paymentIdString = AmountFormatter.normalize(s.substring(s.indexOf("ش ق") + 3, s.indexOf("\n", s.indexOf("ش ق"))));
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
            // processBill receives the field before any event or dialog; if it throws, neither is
            // shown and an ErrorEvent is posted instead.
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
