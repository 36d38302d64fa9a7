/*
 * Builds outgoing loan SMS requests and parses the matching replies. Each send method lists its
 * fields, starting with a CardServiceType code, joins them with the inherited buildMessage and
 * passes the text to a MessageDispatcher. The nested SmsHandler callbacks slice reply fields at
 * fixed positions and fill model objects. Some results are saved through the account controller or
 * the repository, and each callback posts a named event on EventBus. The step-two callback reads
 * OrderDetails back from the shared repository, and the step-one callback stores draft data there.
 */
package app.sms;

import android.app.Activity;
import android.text.TextUtils;

import com.valvirix.mobilebank.model.enums.AuthenticationType;
import com.valvirix.mobilebank.model.enums.BabatType;
import com.valvirix.mobilebank.model.enums.CardServiceType;
import com.valvirix.mobilebank.model.enums.CustomerRole;
import com.valvirix.mobilebank.model.enums.TransactionType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import app.util.AmountFormatter;

import app.model.ContactInfo;
import app.model.TransactionItem;
import app.model.OrderDetails;
import app.model.DetailRecord;
import app.model.CardInfo2;

import app.config.AppConfig;
import app.locator.ServiceLocator;
import app.repository.ReminderRepository;
import app.sms4.SmsHandler;
import app.util.AppState;
import org.bouncycastle.crypto.CryptoException;
import app.messaging.MessageDispatcher;
import app.error2.ServiceException;
import app.persian.DateFormatter;
import de.greenrobot.event.EventBus;

public class LoanSmsSender extends SmsMessageBuilder {
    private static LoanSmsSender instance;
    /**
     * Taken from ServiceLocator when the instance is built; the non-static inner callbacks reach
     * it through the outer instance.
     */
    private final ReminderRepository repository = ServiceLocator.getNonary();

    /**
     * Lazily creates the single shared instance on the first call and returns it on every later
     * call.
     */
    public static LoanSmsSender getInstance() {
        if (instance == null) {
            instance = new LoanSmsSender();
        }
        return instance;
    }

    public void sendLoanDetails(Activity activity, DetailRecord detailRecord) {
        String[] message = {
            CardServiceType.LOAN_DETAILS.getFtType(),
            detailRecord.getCode(),
            detailRecord.getFirst(),
            detailRecord.getSecond()
        };
        // Fields go out in the listed order, separated by spaces, with the version suffix
        // appended.
        new MessageDispatcher(activity).send(buildMessage(message));
    }

    public void sendLoanSummary(Activity activity) {
        String[] message = {
            CardServiceType.LOAN_SUMMARY.getFtType()
        };
        new MessageDispatcher(activity).send(buildMessage(message));
    }

    public void sendInterbankLoanPaymentStepOne(Activity activity, OrderDetails orderDetails) {
        String[] message = {
            CardServiceType.INTERBANK_LOAN_PAYMENT_STEP_ONE.getFtType(),
            orderDetails.getOrderNumber(),
            AmountFormatter.normalizeNumber(orderDetails.getCustomerName().substring(2)),
            orderDetails.getShippingCity(),
            orderDetails.getEmptyText()
        };
        new MessageDispatcher(activity).send(buildMessage(message));
    }

    public void sendInterbankLoanPaymentStepTwo(Activity activity, OrderDetails orderDetails) {
        ArrayList<String> message = new ArrayList<>();
        message.add(CardServiceType.INTERBANK_LOAN_PAYMENT_STEP_TWO.getFtType());
        message.add(orderDetails.getOrderNumber());
        message.add(AmountFormatter.normalizeNumber(orderDetails.getCustomerName()));
        message.add(orderDetails.getShippingCity());
        message.add(orderDetails.getEmptyText());
        message.add(orderDetails.getShippingStreet());
        // The primary item's code is added only when present, so the field count varies and the
        // optional fields that follow shift position.
        if (orderDetails.getPrimaryItem() != null) {
            message.add(orderDetails.getPrimaryItem().getCode());
        }
        // With Babat on, two trailing fields are added: the delivery date, or the GPAC code when
        // it is empty, then the status text padded with '-' to 25 and encoded. The reply callbacks
        // read back their last two fields.
        if (AppConfig.isBabatEnabled()) {
            message.add(orderDetails.getDeliveryDate().isEmpty() ? BabatType.GPAC.getCode() : orderDetails.getDeliveryDate());
            message.add(AmountFormatter.encodeText(AmountFormatter.padRight(orderDetails.getStatusText(), '-', 25)));
        }
        // A presized array lets toArray fill it in place for the varargs call.
        String[] array = new String[message.size()];
        new MessageDispatcher(activity).send(buildMessage(message.toArray(array)));
    }

    public void sendLoanPayment(Activity activity, CardInfo2 cardInfo) {
        ArrayList<String> message = new ArrayList<>();
        message.add(CardServiceType.LOAN_PAYMENT.getFtType());
        message.add(cardInfo.getType());
        message.add(cardInfo.getNumber());
        message.add(cardInfo.getAmount());
        message.add(cardInfo.getCurrency());
        message.add(cardInfo.getStatus());
        // Same two trailing Babat fields as step two, taken from the card's holder and owner.
        if (AppConfig.isBabatEnabled()) {
            message.add(cardInfo.getHolder().isEmpty() ? BabatType.GPAC.getCode() : cardInfo.getHolder());
            message.add(AmountFormatter.encodeText(AmountFormatter.padRight(cardInfo.getOwner(), '-', 25)));
        }
        String[] array = new String[message.size()];
        new MessageDispatcher(activity).send(buildMessage(message.toArray(array)));
    }

    public class InterbankLoanStepTwoCallback implements SmsHandler {
        @Override
        public boolean isReady() {
            return true;
        }

        @Override
        public void process(Vector<String> data, Vector<String> secure, String phoneNumber, boolean isDraft) throws CryptoException, ServiceException {
            // The decoded first field is split by fixed width: characters 0–23 are the name value,
            // 24–29 the tracking code and the rest the city. Anything shorter than 30 characters
            // throws.
            String message = AmountFormatter.decode(data.get(0));
            String t1 = message.substring(0, 24);
            String trackingCode = message.substring(24, 30);
            String city = message.substring(30);
            // Relies on OrderDetails already stored in the repository; the reply is merged into it
            // instead of building a new object.
            OrderDetails orderDetails = repository.getReminderAlarm();
            if (AppConfig.isBabatEnabled()) {
                // The Babat code and its encoded text are the last two fields, whatever the total
                // count.
                String babatCode = data.get(data.size() - 2);
                BabatType babatType = BabatType.getBabatByCode(babatCode);
                String babat = AppState.getContext().getString(babatType.getName()) + '-' + AmountFormatter.trimLeading(AmountFormatter.decodeText(data.get(data.size() - 1)), '-');
                orderDetails.setDeliveryDate(babat);
            }
            // Strips "IR" and every dash, so "IR12-34" becomes "1234"; the result is used as both
            // the customer name and the amount.
            t1 = t1.replace("IR", "").replaceAll("-", "");
            orderDetails.setNote(DateFormatter.getCurrentDate());
            orderDetails.setTrackingCode(trackingCode);
            orderDetails.setShippingCity(city);
            orderDetails.setCustomerName(t1);
            // Separators are removed from the current date and time, so the sort key is the date
            // digits followed by the time digits.
            String date = DateFormatter.getCurrentDate().replaceAll("/", "");
            String time = DateFormatter.getCurrentTime().replaceAll(":", "");
            TransactionItem transactionItem = new TransactionItem();
            // The current time in milliseconds serves as the transaction id.
            transactionItem.setId(String.valueOf(System.currentTimeMillis()));
            transactionItem.setStatus(TransactionType.LOAN);
            transactionItem.setRawHash(date);
            transactionItem.setTime(time);
            transactionItem.setSortKey(date + time);
            transactionItem.setExtra1(orderDetails.getOrderNumber());
            transactionItem.setAmount(t1);
            transactionItem.setHint(city);
            transactionItem.setExtra4(trackingCode);
            transactionItem.setExtra7(orderDetails.getEmptyText());
            transactionItem.setExtra8(CardServiceType.LOAN_PAYMENT.getFtType());
            AppState.getAccountController().saveTransaction(transactionItem);
            EventBus.getDefault().post(
                AppState.getApiClient().createEvent("interbankLoanPaymentStepTwoSMS", null, orderDetails)
            );
        }
    }

    public class LoanPaymentCallback implements SmsHandler {
        @Override
        public boolean isReady() {
            return true;
        }

        @Override
        public void process(Vector<String> data, Vector<String> secure, String phoneNumber, boolean isDraft) throws CryptoException, ServiceException {
            // Field 0 decodes to a 13-character card, a 6-character amount and the remaining
            // currency. Field 2 decodes to a 13-character description, an 8-character date and a
            // 6-character time, so it needs at least 27 characters.
            String message = AmountFormatter.decode(data.get(0));
            String status = data.get(1);
            String t = AmountFormatter.decode(data.get(2));
            String card = message.substring(0, 13);
            String amount = message.substring(13, 19);
            String currency = message.substring(19);
            String description = t.substring(0, 13);
            String transactionDate = t.substring(13, 21);
            String transactionTime = t.substring(21, 27);
            String date = transactionDate.replaceAll("/", "");
            // Slashes, colons and spaces are stripped so the time is digits only before it joins
            // the sort key.
            String time = transactionTime.replaceAll("/", "").replaceAll(":", "").replaceAll(" ", "");
            TransactionItem transactionItem = new TransactionItem();
            transactionItem.setId(String.valueOf(System.currentTimeMillis()));
            transactionItem.setStatus(TransactionType.LOAN);
            transactionItem.setRawHash(date);
            transactionItem.setTime(time);
            transactionItem.setSortKey(date + time);
            transactionItem.setExtra1(description);
            transactionItem.setAmount(card);
            transactionItem.setHint(currency);
            transactionItem.setExtra4(amount);
            transactionItem.setExtra8(CardServiceType.LOAN_PAYMENT.getFtType());
            AppState.getAccountController().saveTransaction(transactionItem);
            // The transaction is saved before this event object is built; the holder is set only
            // when Babat is enabled.
            CardInfo2 cardInfo = new CardInfo2();
            if (AppConfig.isBabatEnabled()) {
                String babatCode = data.get(data.size() - 2);
                BabatType babatType = BabatType.getBabatByCode(babatCode);
                String babat = AppState.getContext().getString(babatType.getName()) + '-' + AmountFormatter.trimLeading(
                    AmountFormatter.decodeText(data.get(data.size() - 1)), '-');
                cardInfo.setHolder(babat);
            }
            cardInfo.setNumber(card);
            cardInfo.setDate(amount);
            cardInfo.setCurrency(currency);
            cardInfo.setDescription(description);
            cardInfo.setReference(transactionDate);
            cardInfo.setBranch(transactionTime);
            EventBus.getDefault().post(
                AppState.getApiClient().createEvent("loanPaymentSMS", null, cardInfo)
            );
        }
    }

    public class InterbankLoanStepOneCallback implements SmsHandler {
        @Override
        public boolean isReady() {
            return true;
        }

        @Override
        public void process(Vector<String> data, Vector<String> secure, String phoneNumber, boolean isDraft) throws CryptoException, ServiceException {
            // Fields 0–6 are positional. Field 8 is read only when the urgent flag is "1", so
            // field 7 is never used here.
            String orderNumber = data.get(0);
            String date = AmountFormatter.decode(data.get(1));
            String customerName = AmountFormatter.decodeNumber(data.get(2));
            String shippingCity = AmountFormatter.decode(data.get(3));
            String customerCode = new String(AmountFormatter.decodeBytes(data.get(4)));
            String emptyText = data.get(5);
            String isUrgent = data.get(6);
            String authenticationCodes = "";
            if (isUrgent.equalsIgnoreCase("1")) {
                authenticationCodes = data.get(8);
            }
            // For a draft reply, all eight values are saved in this order, with an empty
            // authentication code string when the reply is not urgent.
            if (isDraft) {
                String[] message = {
                    orderNumber,
                    date,
                    customerName,
                    shippingCity,
                    customerCode,
                    emptyText,
                    isUrgent,
                    authenticationCodes
                };
                repository.saveStepOneData(message);
            }
            OrderDetails orderDetails = new OrderDetails();
            orderDetails.setOrderNumber(orderNumber);
            orderDetails.setCustomerName(customerName);
            orderDetails.setShippingCity(shippingCity);
            // An empty customer code is stored as "-".
            orderDetails.setCustomerCode(customerCode.equals("") ? "-" : customerCode);
            orderDetails.setEmptyText(emptyText);
            orderDetails.setUrgent(!TextUtils.isEmpty(isUrgent) && isUrgent.equalsIgnoreCase("1"));
            // The comma list is mapped to authentication types, so "a,b" becomes two codes; an
            // empty string leaves the items null.
            orderDetails.setItems(TextUtils.isEmpty(authenticationCodes)
                ? null
                : AuthenticationType.getAuthTypeListByCodeList(Arrays.asList(authenticationCodes.split(",")))
            );
            EventBus.getDefault().post(
                AppState.getApiClient().createEvent("interbankLoanPaymentStepOneSMS", null, orderDetails)
            );
        }
    }

    public class LoanDetailsCallback implements SmsHandler {
        @Override
        public boolean isReady() {
            return true;
        }

        @Override
        public void process(Vector<String> data, Vector<String> secure, String phoneNumber, boolean isDraft) {
            String message = data.get(0);
            // Fixed-width loan record
            String o = data.get(1);
            // Layout: character 0 is the prefix, 1 the suffix, 2–14 the number, 15–29 the amount,
            // 30–37 the date, 38–41 the count, and the rest a second amount. Zeros are trimmed
            // from the front of the numeric parts.
            String prefix = o.substring(0, 1);
            String suffix = o.substring(1, 2);
            String number = o.substring(2, 15);
            String amount = AmountFormatter.trimLeading(o.substring(15, 30), '0');
            // Eight date digits are split 4/2/2 and joined with '/'.
            String date = o.substring(30, 34) + "/" + o.substring(34, 36) + "/" + o.substring(36, 38);
            String countStr = AmountFormatter.trimLeading(o.substring(38, 42), '0');
            String amountStr = AmountFormatter.trimLeading(o.substring(42), '0');
            String bank = "";
            if (data.size() > 2) {
                // The decoded bank name is reversed character by character; if it is missing or
                // empty, it becomes "-".
                bank = new StringBuilder(AmountFormatter.decodeUnicode(data.get(2))).reverse().toString();
            }
            if (bank.equals("")) {
                bank = "-";
            }
            String customerName = "";
            if (data.size() > 3) {
                customerName = data.get(3);
            }
            // Success depends only on the number starting with "66"; it also decides whether the
            // cardholder name is read below.
            boolean success = number.startsWith("66");
            String cardHolderName = "";
            String instalmentAmount = "";
            String instalmentCount = "";
            String digits = "";
            if (AppConfig.isExtendedLoanDetailsEnabled()) {
                // Needs a fifth field: characters 0–3 are digits, 4–7 the instalment count, 8–22
                // the instalment amount, and the rest the cardholder name.
                String str = data.get(4);
                digits = AmountFormatter.trimLeading(str.substring(0, 4), '0');
                instalmentCount = AmountFormatter.trimLeading(str.substring(4, 8), '0');
                instalmentAmount = AmountFormatter.trimLeading(str.substring(8, 23), '0');
                if (!success) {
                    cardHolderName = AmountFormatter.trimLeading(str.substring(23), '0');
                }
            }
            // Selectable only if the amount is "0", the second amount is not, and the date digits
            // parse to 0, as "0000/00/00" does. Short-circuiting means Integer.valueOf runs only
            // when the earlier tests pass.
            boolean selectable = AppConfig.isExtendedLoanDetailsEnabled()
                && amount.trim().equals("0")
                && (!amountStr.equals("0"))
                && Integer.valueOf(date.replaceAll("/", "")) == 0;
            DetailRecord detailRecord = new DetailRecord();
            detailRecord.setCode(number);
            detailRecord.setName(amount);
            detailRecord.setTag(bank);
            detailRecord.setEnabled(success);
            detailRecord.setSubtitle(date);
            detailRecord.setNote(countStr);
            detailRecord.setTitle(amountStr);
            detailRecord.setAlias(instalmentAmount);
            detailRecord.setLabel(cardHolderName);
            detailRecord.setSummary(customerName);
            detailRecord.setMemo(digits);
            detailRecord.setDetail(instalmentCount);
            detailRecord.setSelected(selectable);
            // Visibility comes from the first field being "1", compared without regard to case.
            detailRecord.setVisible(message.equalsIgnoreCase("1"));
            EventBus.getDefault().post(
                AppState.getApiClient().createEvent("loanDetailsSMS", null, detailRecord)
            );
        }
    }

    public class LoanSummaryCallback implements SmsHandler {
        @Override
        public boolean isReady() {
            return true;
        }

        @Override
        public void process(Vector<String> data, Vector<String> secure, String phoneNumber, boolean isDraft) throws CryptoException, ServiceException {
            // Each field decodes to a 13-character phone, a 3-character role code and the
            // remaining name. With no fields, an empty list is still saved and posted.
            List<ContactInfo> contacts = new ArrayList<>(data.size());
            for (int i = 0; i < data.size(); ++i) {
                String item = AmountFormatter.decode(data.get(i));
                ContactInfo contact = new ContactInfo();
                contact.setPhone(item.substring(0, 13));
                contact.setKind(CustomerRole.getCustomerRoleByCode(item.substring(13, 16)));
                contact.setName(item.substring(16));
                contacts.add(contact);
            }
            AppState.getAccountController().saveLoanSummaries(contacts);
            EventBus.getDefault().post(
                AppState.getApiClient().createEvent("loanSummarySMS", null, contacts)
            );
        }
    }
}
