/*
 * Sends bill-payment requests as SMS and turns the replies into model objects for the app. Each
 * send method picks a service code from CardServiceType, joins it with record fields through the
 * inherited buildMessage, and hands the text to a new MessageDispatcher bound to the given
 * activity. The inner SmsHandler classes read positional fields from the text and quora vectors
 * and build a TransactionRecord or BillPayment, then post it on the EventBus under a fixed event
 * name. Step-one reply handlers store the pending bill in the shared ReminderRepository when the
 * reply is acknowledged. Step-two handlers read that bill back and add a TransactionItem to the
 * account controller, so step one must be stored before step two arrives.
 */
package app.sms;

import android.app.Activity;

import org.bouncycastle.crypto.CryptoException;
import app.messaging.MessageDispatcher;
import app.locator.ServiceLocator;
import app.model.BillPayment;
import app.model.TransactionItem;
import app.model.TransactionRecord;
import app.repository.ReminderRepository;
import app.error2.ServiceException;
import app.sms4.SmsHandler;
import app.util.AmountFormatter;
import app.util.AppState;
import app.util.IbanFormatter;
import com.valvirix.mobilebank.model.enums.BillType;
import com.valvirix.mobilebank.model.enums.CardServiceType;
import com.valvirix.mobilebank.model.enums.PaymentType2;
import com.valvirix.mobilebank.model.enums.TransactionType;

import java.util.Vector;
import de.greenrobot.event.EventBus;

/**
 * Handler for bill payment SMS operations.
 */
public class BillPaymentSmsHandler extends SmsMessageBuilder {
    /**
     * Obtained from ServiceLocator.getNonary at construction and shared by every inner handler,
     * because the handlers are non-static inner classes and reach it through the enclosing
     * instance.
     */
    private ReminderRepository paymentService;
    /**
     * Created lazily on the first getInstance call; later calls return the same object.
     */
    private static BillPaymentSmsHandler instance;

    public static BillPaymentSmsHandler getInstance() {
        if (instance == null) {
            instance = new BillPaymentSmsHandler();
        }
        return instance;
    }

    public BillPaymentSmsHandler() {
        paymentService = ServiceLocator.getNonary();
    }


    /**
     * The status must be non-null, since equals is called on it. CARD selects the card step-one
     * code and the merchant name; every other status selects the account code and the source name.
     * Memo and value date follow in both forms, giving four fields.
     */
    public void sendBillPaymentStepOne(Activity activity, TransactionRecord pb) {
        String[] msgArr;
        if (pb.getStatus().equals(PaymentType2.CARD))
            msgArr = new String[]{CardServiceType.BILL_PAYMENT_CARD_STEP_ONE.getFtType(), pb.getMerchantName(),
                    pb.getMemo(), pb.getValueDate()};
        else
            msgArr = new String[]{CardServiceType.BILL_PAYMENT_ACCOUNT_STEP_ONE.getFtType(), pb.getSourceName(), pb.getMemo(), pb.getValueDate()};


        MessageDispatcher dispatcher = new MessageDispatcher(activity);
        String message = buildMessage(msgArr);

        dispatcher.dispatch(message);
    }


    /**
     * Reply layout: text holds merchant name, memo and value date at indexes 0 to 2, each cleaned;
     * quora holds the bill-type code at 0 and the value stored as fee at 1.
     */
    public class BillPaymentCardStepOneSms implements SmsHandler {
        @Override
        public void process(Vector<String> text, Vector<String> quora, String status, boolean acknowLedge) throws CryptoException, ServiceException {

            String merchantName = AmountFormatter.cleanValue(text.get(0));
            String memo = AmountFormatter.cleanValue(text.get(1));
            String valueDate = AmountFormatter.cleanValue(text.get(2));
            String ftType = quora.get(0);
            String bigNo = quora.get(1);
            // The bill is stored only when acknowledged, in the order fee, type, memo, date,
            // merchant. BillPaymentCardStepTwoSms later reads it with getCardBill, so an
            // unacknowledged step one leaves step two nothing new to read.
            if (acknowLedge)
                paymentService.saveCardBill(new String[]{bigNo, ftType,
                        memo, valueDate, merchantName});

            // The record is posted whether or not it was stored, so listeners see step-one data
            // even without acknowledgement.
            TransactionRecord pb = new TransactionRecord();

            pb.setMerchantName(merchantName);
            pb.setMemo(memo);
            pb.setValueDate(valueDate);
            pb.setKind(BillType
                    .getBillTypeByCode(ftType));
            pb.setFee(bigNo);
            pb.setStatus(PaymentType2.CARD);
            EventBus.getDefault().post(
                    AppState.getApiClient().buildEvent("billPaymentStepOneSMS", null, pb));
        }

        @Override
        public boolean isReady() {
            return true;
        }
    }


    /**
     * Same layout as the card variant, but text[0] is the source name, it is saved through
     * saveAccountBill, and it is placed in the target-name field, which the account step-two
     * handler later copies into the transaction item.
     */
    public class BillPaymentAccountStepOneSms implements SmsHandler {
        @Override
        public void process(Vector<String> text, Vector<String> quora, String status, boolean acknowLedge) throws CryptoException, ServiceException {

            String sourceName = AmountFormatter.cleanValue(text.get(0));

            String memo = AmountFormatter.cleanValue(text.get(1));
            String valueDate = AmountFormatter.cleanValue(text.get(2));
            String ftType = quora.get(0);
            String bigNo = quora.get(1);
            if (acknowLedge)
                paymentService.saveAccountBill(new String[]{bigNo, ftType,
                        memo, valueDate, sourceName});

            TransactionRecord pb = new TransactionRecord();

            pb.setTargetName(sourceName);
            pb.setMemo(memo);
            pb.setValueDate(valueDate);
            pb.setKind(BillType
                    .getBillTypeByCode(ftType));
            pb.setFee(bigNo);
            pb.setStatus(PaymentType2.ACCOUNT);
            EventBus.getDefault().post(
                    AppState.getApiClient().buildEvent("billPaymentStepOneSMS", null, pb));
        }

        @Override
        public boolean isReady() {
            return true;
        }
    }

    ;

    /**
     * Reply layout: text[0] bill-type code, [1] amount, [2] date followed by bill identifier, [3]
     * change name, [4] phone, [5] service bill id, [6] value kept as bank code and time, [7]
     * balance.
     */
    public class BillPaymentCardStepTwoSms implements SmsHandler {
        @Override
        public void process(Vector<String> text, Vector<String> quora, String status, boolean acknowLedge) throws CryptoException, ServiceException {
            String amount = AmountFormatter.normalize(AmountFormatter.cleanValue(text.get(1)));
            String dateTime = AmountFormatter.cleanValue(text.get(2));

            // The first eight characters are read as year, month and day; a shorter value makes
            // substring throw. For "12345678ABC" the date becomes "1234/56/78" and the bill
            // identifier "ABC".
            String yearMonthDay = dateTime.substring(0, 8);

            String paymentDate = yearMonthDay.substring(0, 4) + "/"
                    + yearMonthDay.substring(4, 6) + "/"
                    + yearMonthDay.substring(6, 8);
            String billIdentifier = dateTime.substring(8);

            String changeName = AmountFormatter.cleanValue(text.get(3));
            String phone = AmountFormatter.cleanValue(text.get(4));
            String serviceBillId = AmountFormatter.cleanValue(text.get(5));
            // serviceBillId needs at least six characters, or substring throws before validate is
            // reached.
            IbanFormatter.validate(serviceBillId.substring(0, 6));
            String pan = text.get(6);
            String balance = AmountFormatter.cleanDigits(text.get(7));
            // The balance is reformatted only when isValid rejects the cleaned digits; a valid
            // value passes through as is.
            if (!AmountFormatter.isValid(balance))
                balance = AmountFormatter.format(balance);

            // Returns the bill saved by the card step-one handler; the setters below update that
            // stored record rather than a new one.
            TransactionRecord pb = paymentService.getCardBill();
            pb.setFee(amount);
            pb.setLimit(paymentDate);
            pb.setBankCode(pan);
            pb.setBalanceText(balance);
            pb.setStatus(PaymentType2.CARD);

            // Slashes are removed from the date and colons from text[6]; for "1234/56/78" and
            // "12:34" the sort key is "123456781234".
            String normalizedDate = paymentDate.replaceAll("/", "");
            String normalizedTime = pan.replaceAll(":", "");

            TransactionItem tranItem = new TransactionItem();
            // The id is the current time in milliseconds, so two items built in the same
            // millisecond share an id.
            tranItem.setId(String.valueOf(System.currentTimeMillis()));
            tranItem.setStatus(TransactionType.BILL);

            tranItem.setRawHash(normalizedDate);
            tranItem.setTime(normalizedTime);
            tranItem.setSortKey(normalizedDate + normalizedTime);

            tranItem.setHint(amount);
            tranItem.setExtra4(billIdentifier);
            tranItem.setTag2(changeName);
            tranItem.setExtra7(phone);
            tranItem.setExtra1(pb.getMerchantName());
            // The kind is looked up with text[0] as given, whereas the account variant prefixes
            // "b" to its code.
            tranItem.setKind(BillType
                    .getBillTypeByCode(text.get(0)));
            tranItem.setRowNo(balance);
            tranItem
                    .setExtra8(CardServiceType.BILL_PAYMENT_CARD_STEP_TWO
                            .getFtType());
            // The item is stored before the event is posted, so listeners reacting to the event
            // can already find it.
            AppState.getAccountController().addCheque(tranItem);
            EventBus.getDefault().post(
                    AppState.getApiClient().buildEvent("billPaymentStepTwoSMS", null, pb));
        }

        @Override
        public boolean isReady() {
            return true;
        }
    }

    ;


    /**
     * Reply layout: text[0] pay-type code, [1] amount, [2] date plus bill identifier, [3] change
     * name, [4] phone, [5] service bill id used as bank code and time, [6] balance.
     */
    public class BillPaymentAccountStepTwoSms implements SmsHandler {


        @Override
        public void process(Vector<String> text, Vector<String> quora, String status, boolean acknowLedge) throws CryptoException, ServiceException {

            String payType = text.get(0);
            // The lookup code is "b" followed by the pay type, so a pay type "3" is looked up as
            // "b3".
            BillType kind = BillType
                    .getBillTypeByCode("b" + payType);

            String amount = AmountFormatter.cleanValue(text.get(1));
            String dateTime = AmountFormatter.cleanValue(text.get(2));

            String yearMonthDay = dateTime.substring(0, 8);

            String paymentDate = yearMonthDay.substring(0, 4) + "/"
                    + yearMonthDay.substring(4, 6) + "/"
                    + yearMonthDay.substring(6, 8);
            String billIdentifier = dateTime.substring(8);

            String changeName = AmountFormatter.cleanValue(text.get(3));
            String phone = AmountFormatter.cleanValue(text.get(4));
            // Kept raw, without cleanValue, because it supplies both the bank code and the
            // colon-stripped time value.
            String serviceBillId = text.get(5);

            String balance = AmountFormatter.cleanDigits(text.get(6));
            if (!AmountFormatter.isValid(balance))
                balance = AmountFormatter.format(balance);

            // Returns the bill stored by the account step-one handler; here the channel receives
            // the bill identifier, the memo the change name and the value date the phone.
            TransactionRecord pb = paymentService.getAccountBill();
            pb.setFee(amount);
            pb.setLimit(paymentDate);
            pb.setBankCode(serviceBillId);
            pb.setBalanceText(balance);
            pb.setChannel(billIdentifier);

            pb.setStatus(PaymentType2.ACCOUNT);
            pb.setMemo(changeName);
            pb.setKind(kind);
            pb.setValueDate(phone);

            String normalizedDate = paymentDate.replaceAll("/", "");
            String normalizedTime = serviceBillId.replaceAll(":", "");

            TransactionItem tranItem = new TransactionItem();
            tranItem.setId(String.valueOf(System.currentTimeMillis()));
            tranItem.setStatus(TransactionType.BILL);
            tranItem.setRawHash(normalizedDate);
            tranItem.setTime(normalizedTime);
            tranItem.setSortKey(normalizedDate + normalizedTime);

            tranItem.setHint(amount);

            tranItem.setExtra4(billIdentifier);
            tranItem.setTag2(changeName);
            tranItem.setExtra7(phone);
            // The target name comes from the stored step-one record, where it was set from the
            // reply's source name.
            tranItem.setExtra1(pb.getTargetName());
            tranItem.setKind(kind);
            tranItem.setRowNo(balance);
            tranItem
                    .setExtra8(CardServiceType.BILL_PAYMENT_ACCOUNT_STEP_TWO
                            .getFtType());

            AppState.getAccountController().addCheque(tranItem);

            EventBus.getDefault().post(
                    AppState.getApiClient().buildEvent("billPaymentStepTwoSMS", null, pb));
        }

        @Override
        public boolean isReady() {
            return true;
        }
    }

    ;

    /**
     * The card form sends five fields, ending with the currency; the account form sends four,
     * using the target name in place of the merchant name. Status must be non-null.
     */
    public void sendBillPaymentStepTwo(Activity activity,
                                       TransactionRecord pb) {
        String sms;
        if (pb.getStatus().equals(PaymentType2.CARD))
            sms = buildMessage(new String[]{
                    CardServiceType.BILL_PAYMENT_CARD_STEP_TWO.getFtType(),
                    pb.getMerchantName(), pb.getMemo(), pb.getValueDate(),
                    pb.getCurrency()});

        else
            sms = buildMessage(new String[]{
                    CardServiceType.BILL_PAYMENT_ACCOUNT_STEP_TWO.getFtType(),

                    pb.getTargetName(), pb.getMemo(), pb.getValueDate()});

        MessageDispatcher dispatcher = new MessageDispatcher(activity);

        dispatcher.dispatch(sms);
    }


    /**
     * No branch on payment type: the message always carries payee name, bill number and biller
     * name after the special step-one code.
     */
    public void sendWeldeRenPaymentStepOne(Activity activity,
                                              BillPayment pb) {

        String sms = buildMessage(new String[]{
                CardServiceType.SPECIAL_BILL_PAYMENT_STEP_ONE
                        .getFtType(), pb.getPayeeName(), pb.getBillNumber(),
                pb.getBillerName()
        });
        MessageDispatcher dispatcher = new MessageDispatcher(activity);

        dispatcher.dispatch(sms);
    }

    /**
     * Same fields as step one, with the reference code appended as a fifth field.
     */
    public void sendWeldeRenPaymentStepTwo(Activity activity,
                                              BillPayment pb) {

        String sms = buildMessage(new String[]{
                CardServiceType.SPECIAL_BILL_PAYMENT_STEP_TWO
                        .getFtType(), pb.getPayeeName(), pb.getBillNumber(),
                pb.getBillerName(), pb.getReferenceCode()
        });
        MessageDispatcher dispatcher = new MessageDispatcher(activity);

        dispatcher.dispatch(sms);
    }

    ;


    /**
     * Reply layout: text[0] payee, [1] bill number, [2] biller, [3] payer account kept raw, then
     * three amounts at [4] to [6], each passed through parseAmount and then formatAmount.
     */
    public class WeldeRenPaymentStepOneSms implements SmsHandler {


        @Override
        public void process(Vector<String> text, Vector<String> quora, String status, boolean acknowLedge) {
            String payeeName = AmountFormatter.cleanValue(text.get(0));
            String billNumber = AmountFormatter.cleanValue(text.get(1));
            String billerName = AmountFormatter.cleanValue(text.get(2));
            String payerAcNumber = text.get(3);

            String lateFine = AmountFormatter.parseAmount(text.get(4));
            lateFine = AmountFormatter.formatAmount(lateFine);

            String referenceCode = AmountFormatter.parseAmount(text.get(5));
            referenceCode = AmountFormatter.formatAmount(referenceCode);

            String balance = AmountFormatter.parseAmount(text.get(6));
            balance = AmountFormatter.formatAmount(balance);

            BillPayment pb = new BillPayment();
            pb.setPayeeName(payeeName);
            pb.setBillNumber(billNumber);
            pb.setBillerName(billerName);
            pb.setPayerAccount(payerAcNumber);
            // The first amount goes into the payment-date field and the third amount is passed to
            // clearReceipt; the payment type is always set to CARD.
            pb.setPaymentDate(lateFine);
            pb.setReferenceCode(referenceCode);
            pb.clearReceipt(balance);
            pb.setPaymentType(PaymentType2.CARD);

            EventBus.getDefault().post(
                    AppState.getApiClient().buildEvent("weldeRenPaymentStepOneSMS", null, pb));

        }

        @Override
        public boolean isReady() {
            return true;
        }

    }

    ;

    /**
     * Reply layout: twelve elements, text[0] to text[11]; fewer makes get throw. Index 1 carries
     * the date in its first eight characters.
     */
    public class WeldeRenPaymentStepTwoSms implements SmsHandler {

        @Override
        public void process(Vector<String> text, Vector<String> quora, String status, boolean acknowLedge) {
            String payerAcNumber = AmountFormatter.normalize(AmountFormatter.cleanValue(text.get(0)));
            String dateTime = AmountFormatter.cleanValue(text.get(1));
            String yearMonthDay = dateTime.substring(0, 8);

            String balanceDate = yearMonthDay.substring(0, 4) + "/"
                    + yearMonthDay.substring(4, 6) + "/"
                    + yearMonthDay.substring(6, 8);
            String newBalance = AmountFormatter.cleanValue(text.get(2));
            String billNumber = AmountFormatter.cleanValue(text.get(3));

            String billerName = AmountFormatter.cleanValue(text.get(4));
            String payeeName = AmountFormatter.cleanValue(text.get(5));
            // Six asterisks are inserted after the first six characters rather than replacing any,
            // so "123456789012" becomes "123456******789012". The name needs at least six
            // characters.
            payeeName = payeeName.substring(0, 6).concat("******")
                    .concat(payeeName.substring(6));
            String pan = text.get(6);
            String lateFine = AmountFormatter.cleanDigits(text.get(7));

            String statusCode = text.get(8);

            String paymentDate = text.get(9);

            String referenceCode = text.get(10);

            String balance = AmountFormatter.cleanDigits(text.get(11));

            if (!AmountFormatter.isValid(balance))
                AmountFormatter.format(balance);

            // Unlike step one, no payment type is set on this record; every value goes in as
            // parsed above.
            BillPayment pb = new BillPayment();

            pb.setPayerAccount(payerAcNumber);
            pb.setReceiptNumber(balanceDate);
            pb.setStatusCode(statusCode);
            pb.setMemo(newBalance);
            pb.setBillNumber(billNumber);
            pb.setBillerName(billerName);
            pb.setPayeeName(payeeName);
            pb.setAmountText(pan);
            pb.clearReceipt(lateFine);
            pb.setStatusCode(statusCode);
            pb.setReferenceCode(referenceCode);
            pb.setPaymentDate(paymentDate);

            EventBus.getDefault().post(
                    AppState.getApiClient().buildEvent("weldeRenPaymentStepTwoSMS", null, pb));
        }

        @Override
        public boolean isReady() {
            return true;
        }

    }

    ;


}
