/*
 * Maps a received SMS type, and for bills the body text, to the handler that should process it.
 * Bill bodies are tested against fixed groups of keywords in order, and the first group that is
 * fully present picks the parser, so reordering the checks changes which parser wins.
 * Confirm-code, SMS-PIN and server-response types map directly to handlers, and the second-PIN
 * type does so only when its config flag is on. Anything unmatched gets a NoOpSmsHandler.
 */
package app.sms2;

import com.valvirix.mobilebank.sms.receive.ReceivedSmsType;

import app.sms3.SmsPasswordListener;
import app.sms4.SmsResponseHandler;
import app.config.AppConfig;
import sms.SmsPinReceiver;
import sms.parser.BillPaymentSmsParser;
import sms.parser.BillPaymentSmsParserAlt;
import sms.parser.DepositSmsParser;
import sms.parser.PrepaidSmsParser;
import sms.parser.PurchaseSmsParser;
import sms.parser.WithdrawalSmsParser;

/**
 * Factory class for creating the right SmsHandler given sms contents.
 */
public class SmsHandlerFactory {

    public static SmsHandler create(ReceivedSmsType type, String body) {
        // A bill body that matches none of the groups falls through to the no-op handler at the
        // end.
        if (type.equals(ReceivedSmsType.BILL)) {
            boolean variant1 = body.contains("آب") && body.contains("مبلغ")
                    && body.contains("ش پرداخت");
            if (variant1) {
                return new WithdrawalSmsParser();
            }

            variant1 = body.contains("برق") && body.contains("شناسه قبض")
                    && body.contains("شناسه پرداخت");
            if (variant1) {
                return new BillPaymentSmsParser();
            }

            boolean variant2 = body.contains("گاز") && body.contains("ش.ق")
                    && body.contains("ش.پ");

            // Either this group or the one just above selects the alternate bill parser.
            variant1 = body.contains("gas") && body.contains("شناسه قبض")
                    && body.contains("شناسه پرداخت");

            if (variant2 || variant1) {
                return new BillPaymentSmsParserAlt();
            }
            variant1 = body.contains("مخابرات") && body.contains("شناسه قبض")
                    && body.contains("شناسه پرداخت");

            if (variant1) {
                return new PrepaidSmsParser();
            }

            variant1 = body.contains("مخابرات") && body.contains("ش قبض")
                    && body.contains("ش پرداخت");

            if (variant1) {
                return new PrepaidSmsParser();
            }

            // These looser two-keyword checks run only after the specific groups, so earlier
            // matches take priority.
            if (body.contains("ش ق") && body.contains("ش پ")) {
                return new DepositSmsParser();
            }

            if (body.contains("ش.ق") && body.contains("ش.پ")) {
                return new DepositSmsParser();
            }
            boolean t = AppConfig.isGeneralBillSmsEnabled() && body.contains("مبلغ") && body.contains("ش پ") && body.contains("ش ق");
            if (t) {
                return new PurchaseSmsParser();
            }
        } else if (type.equals(ReceivedSmsType.CONFIRM_CODE)) {
            return SmsPinReceiver.getInstance();
        } else if(type.equals(ReceivedSmsType.Pin2_Code) && AppConfig.isPin2SmsEnabled()) {
            return SmsPasswordListener.getInstance();
        } else if (type.equals(ReceivedSmsType.SMS_PIN)) {
            return SmsPinHandler.getInstance();
        } else if (type.equals(ReceivedSmsType.SERVER_RESPONSE)) {
            return new SmsResponseHandler(true);
        }

        return new NoOpSmsHandler();
    }
}
