/*
 * Parses a bill SMS in one of two label layouts into bill ID, payment ID and amount. The pair must
 * pass PaymentNumberValidator's check digits before it is sent to processBill as a FormattedField
 * tagged BillType.bMC. Messages that read out of range or fail validation are dropped silently.
 * Otherwise a BillReceivedEvent or a dialog follows, depending on the app flags, and a
 * ServiceException is posted as an ErrorEvent.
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

public class DepositSmsParser implements SmsHandler {
    @Override
    public void handle(Context context, String otp, String s) {

        BillType type = BillType.bMC;
//        ش پ
//        ش ق
        String billIdString, paymentIdString, amountString;
        try {
            // The dotted layout is chosen only when the amount label and both dotted labels are
            // all present; any other message is read with the spaced labels and the payable label.
            if (s.contains("مبلغ") && s.contains("ش.ق") && s.contains("ش.پ")) {

                billIdString = AmountFormatter.normalize(s.substring(s.indexOf("ش.ق") + 3, s.indexOf("\n", s.indexOf("ش.ق"))));
                // A hyphen anywhere in the message sets both payment ID and amount to "-" instead
                // of parsing them.
                if (s.contains("-")) {
                    paymentIdString = "-";
                    amountString = "-";
                } else {
                    paymentIdString = AmountFormatter.normalize(s.substring(s.indexOf("ش.پ") + 3, s.indexOf("\n", s.indexOf("ش.پ"))));
                    amountString = AmountFormatter.normalize(s.substring(s.indexOf("مبلغ") + 4, s.indexOf("\n", s.indexOf("مبلغ"))));
                }

            } else {
                billIdString = AmountFormatter.normalize(s.substring(s.indexOf("ش ق") + 3, s.indexOf("\n", s.indexOf("ش ق"))));
                paymentIdString = AmountFormatter.normalize(s.substring(s.indexOf("ش پ") + 3, s.indexOf("\n", s.indexOf("ش پ"))));
                // The offset 11 is the payable label's length, so the amount starts just after it.
                amountString = AmountFormatter.normalize(s.substring(s.indexOf("قابل پرداخت") + 11, s.indexOf("\n", s.indexOf("قابل پرداخت"))));
            }
        } catch (IndexOutOfBoundsException e) {
            return;
        }
        // Both checks must pass: the bill ID alone, then the bill and payment IDs together.
        if (!PaymentNumberValidator.isValidBillNumber(billIdString)
                || !PaymentNumberValidator.isValidBillPair(paymentIdString,billIdString)) return;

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
