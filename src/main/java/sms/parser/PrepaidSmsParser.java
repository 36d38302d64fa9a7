/*
 * Parses a bill SMS into bill ID, payment ID and amount, and sends them to processBill as a
 * FormattedField tagged BillType.bTC. The full payable-amount label selects a long-label layout,
 * and its absence selects short labels. Values run from the end of a label to the next newline,
 * and an out-of-range read drops the message silently. After processing, a BillReceivedEvent is
 * posted when the app flags are active and a dialog is shown otherwise; a ServiceException becomes
 * an ErrorEvent.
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

public class PrepaidSmsParser implements SmsHandler {
    @Override
    public void handle(Context context, String otp, String s) {

        BillType type = BillType.bTC;
//        ش پ
//        ش ق
//        قابل پرداخت
        String billIdString, paymentIdString, amountString;
        try {
            // The presence of the full payable-amount label decides the layout for all three
            // fields.
            if (s.contains("مبلغ قابل پرداخت")) {
                billIdString = AmountFormatter.normalize(s.substring(s.indexOf("شناسه قبض") + 9, s.indexOf("\n", s.indexOf("شناسه قبض"))));
                paymentIdString = AmountFormatter.normalize(s.substring(s.indexOf("شناسه پرداخت") + 12, s.indexOf("\n", s.indexOf("شناسه پرداخت"))));
                amountString = "";
                if(s.contains("مبلغ قابل پرداخت")) {
                    // The offset 16 is that label's full length, spaces included.
                    amountString = AmountFormatter.normalize(s.substring(s.indexOf("مبلغ قابل پرداخت") + 16, s.indexOf("\n", s.indexOf("مبلغ قابل پرداخت"))));
                }
            } else {
                // The short layout uses five- and eight-character labels, matching the offsets 5
                // and 8.
                billIdString = AmountFormatter.normalize(s.substring(s.indexOf("ش قبض") + 5, s.indexOf("\n", s.indexOf("ش قبض"))));
                paymentIdString = AmountFormatter.normalize(s.substring(s.indexOf("ش پرداخت") + 8, s.indexOf("\n", s.indexOf("ش پرداخت"))));
                amountString = "";
                // In the short layout, the amount stays empty unless the payable label appears.
                if(s.contains("قابل پرداخت")) {
                    amountString = AmountFormatter.normalize(s.substring(s.indexOf("قابل پرداخت") + 11, s.indexOf("\n", s.indexOf("قابل پرداخت"))));
                }
            }
        } catch (IndexOutOfBoundsException e) {
            return;
        }

        try {
            FormattedField field = new FormattedField();
            field.setType(type);
            // The payment ID fills the raw field and the bill ID the text field.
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
