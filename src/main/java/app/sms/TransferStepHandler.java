package app.sms;

import android.app.Activity;
import android.text.TextUtils;

import app.config.AppConfig;
import org.bouncycastle.crypto.CryptoException;
import app.persian.DateFormatter;
import app.sms4.SmsHandler;
import app.locator.ServiceLocator;
import app.messaging.MessageDispatcher;
import app.model.TransactionItem;
import app.model.TransferOrder;
import app.repository.ItemRepository;
import app.repository.ReminderRepository;
import app.error2.ServiceException;
import app.util.AmountFormatter;
import app.util.AppState;
import app.util.IbanFormatter;
import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.AuthenticationType;
import com.valvirix.mobilebank.model.enums.BabatType;
import com.valvirix.mobilebank.model.enums.CardServiceType;
import com.valvirix.mobilebank.model.enums.TransactionType;
import com.valvirix.mobilebank.model.enums.TransferChannel;
import com.valvirix.mobilebank.model.enums.TransferType2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import de.greenrobot.event.EventBus;

/**
 * Builds and parses the transfer SMS formats. buildMessage, used by every open* method, comes from
 * SmsMessageBuilder. Field positions in the builders and parsers must stay in step with the bank's
 * message layout, because nothing here checks names or tags; a field added or dropped on one side
 * moves every later index.
 */
public class TransferStepHandler extends SmsMessageBuilder {

    /**
     * Lazily created shared instance; getInstance fills it on first use and returns the same
     * object afterwards.
     */
    private static TransferStepHandler instance;

    /**
     * Repository that receives reminder parameter arrays on committed step-one replies, and
     * supplies the TransferOrder that each step-two parser (except self transfer) fills in.
     */
    private final ReminderRepository transferFactory;


    /**
     * Used only by sendAccountToCardStepOne to find the account title for reminders; the other
     * parsers look up accounts through AppState.getAccountController() instead.
     */
    private final ItemRepository accountRepository;

    /**
     * Both repositories are fetched once here and kept for the life of the instance, so the
     * locator must be usable at construction time.
     */
    public TransferStepHandler() {
        // Runs before the two getters below so that the locator is set up when they are called.
        ServiceLocator.initialize();
        transferFactory = ServiceLocator.getNonary();
        accountRepository = ServiceLocator.getPrimary();
    }

    /**
     * Parses a card-to-card step-one reply. Layout: part 0 source card, 1 destination card, 2
     * amount, 3 bic, 4 subject; on any non-MANUAL channel part 5 is the reviewer and 6 the
     * signature; the last part is always the description. That means at least five parts on MANUAL
     * and seven otherwise, or Vector.get throws ArrayIndexOutOfBoundsException. The two trailing
     * Vector/String parameters are not read.
     */
    private void sendCardToCardStepOne(TransferChannel transferChannel,
                                       Vector<String> smsParts,
                                       Vector<String> statusRequiredSMSParts,
                                       String originalSMS, boolean isCommitted) throws CryptoException, ServiceException {
        // Taken from the end of the vector rather than a fixed index, so it stays correct whether
        // or not the QR-only parts are present.
        String description = smsParts.get(smsParts.size() - 1);
        String sourceCard = AmountFormatter.decode(smsParts.get(0));
        // The destination card uses decodeText rather than decode; when the decoded result is not
        // plain text it goes through convertText on the next lines before use.
        String destCard = AmountFormatter.decodeText(smsParts.get(1));
        String amount = AmountFormatter.decode(smsParts.get(2));
        String bic = AmountFormatter.decode(smsParts.get(3));
        String subject = smsParts.get(4);
        String reviewer = null;
        String signature = null;
        if (!AmountFormatter.isPlainText(destCard)) {
            destCard = AmountFormatter.convertText(destCard);
        }
        // Needs at least six characters in the decoded bic, otherwise substring throws
        // StringIndexOutOfBoundsException before anything is posted.
        IbanFormatter.resolveBank(bic.substring(0, 6));
        // Any channel other than MANUAL is treated as QR here and must carry the reviewer and
        // signature parts.
        if (!transferChannel.equals(TransferChannel.MANUAL)) {
            reviewer = smsParts.get(5);
            signature = smsParts.get(6);
        }

        // Reminders are updated only for committed replies on the MANUAL channel; the array order
        // (amount, bic, source, destination) is what updateReminders receives, so changing it
        // changes what is stored.
        if (isCommitted && transferChannel.equals(TransferChannel.MANUAL)) {

            String[] reminderParams = new String[]{
                    amount, bic, sourceCard, destCard
            };
            transferFactory.updateReminders(reminderParams);
        }


        // Field mapping is not by name: the source card goes into iban, the destination card into
        // comment and the amount into memo. openCardToCardStepTwo later reads memo, bic and iban
        // in that order as its first data fields.
        TransferOrder transferOrder = new TransferOrder();
        transferOrder.setDescription(description);
        transferOrder.setIban(sourceCard);
        transferOrder.setComment(destCard);
        transferOrder.setMemo(amount);
        transferOrder.setSubject(subject);
        transferOrder.setBic(bic);
        transferOrder.setReviewer(reviewer);
        transferOrder.setDisplayText(signature);
        transferOrder.setStatus(transferChannel);
        transferOrder.setTransferType(TransferType2.CARD_TO_CARD);
        // The request is posted on the default EventBus with the name moneyTransferStepOneSMS and
        // no second argument; subscribers elsewhere react to it.
        EventBus.getDefault().post(AppState.getApiClient().createRequest("moneyTransferStepOneSMS", null, transferOrder));

    }

    /**
     * Parses a card-to-card step-two reply. Layout: 0 description, 1 amount, 2 creation date, 3
     * and 4 decoded values; on MANUAL part 5 is the destination card, on QR part 5 is a commission
     * and part 6 the destination card. Commission is the empty string on MANUAL. The result is
     * both saved as a TransactionItem and posted as a step-two request.
     */
    private void sendCardToCardStepTwo(TransferChannel transferChannel,
                                       Vector<String> smsParts,
                                       Vector<String> statusRequiredSMSParts,
                                       String originalSMS, boolean isCommitted) throws CryptoException, ServiceException {
        String description = smsParts.get(0);
        String amount = smsParts.get(1);
        String creationDate = smsParts.get(2);
        String signature = AmountFormatter.decode(smsParts.get(3));
        String otpCode = AmountFormatter.decode(smsParts.get(4));
        String destCard = null;
        String commission;


        // The order comes from getReminderTime instead of being new, so fields not set below
        // (description, memo and the rest) keep whatever that order already holds.
        TransferOrder transferOrder = transferFactory.getReminderTime();
        if (transferChannel.equals(TransferChannel.MANUAL)) {
            destCard = AmountFormatter.decodeText(smsParts.get(5));
            if (!AmountFormatter.isPlainText(destCard)) {
                destCard = AmountFormatter.convertText(destCard);
            }
            commission = "";
        } else {
            commission = smsParts.get(5);
            destCard = AmountFormatter.decodeText(smsParts.get(6));
            if (!AmountFormatter.isPlainText(destCard)) {
                destCard = AmountFormatter.convertText(destCard);
            }
        }
        // Mapping again differs from names: the raw description goes into subject, the creation
        // date into signature, the decoded part 3 into iban and part 4 into purpose.
        transferOrder.setSubject(description);
        transferOrder.setBic(transferOrder.getBic());
        transferOrder.setSignature(creationDate);
        transferOrder.setIban(signature);
        transferOrder.setPurpose(otpCode);
        transferOrder.setTransferType(TransferType2.CARD_TO_CARD);
        transferOrder.setStatus(transferChannel);
        transferOrder.setComment(destCard);


        // save the transaction record
        String simpleCreatedDate = creationDate.replaceAll("/", "");
        // Slashes and colons are stripped so the two strings concatenate into a plain digit key;
        // for example a date of "1234/05/06" and a time of "07:08:09" give a sort key of
        // "12340506070809".
        String simpleCurrentDate = DateFormatter.getCurrentTime().replaceAll(":", "");

        // The record mirrors the parsed fields: amount keeps the amount part, hint the decoded
        // part 3, extra4 part 4, count the destination card and extra7 the commission (empty on
        // MANUAL).
        TransactionItem transactionItem = new TransactionItem();
        // The id is the current wall-clock time in milliseconds written as a decimal string.
        transactionItem.setId(String.valueOf(System.currentTimeMillis()));
        transactionItem.setStatus(TransactionType.TRANSFER);
        transactionItem.setRawHash(simpleCreatedDate);
        transactionItem.setTime(simpleCurrentDate);
        transactionItem.setSortKey(simpleCreatedDate + simpleCurrentDate);
        transactionItem.setExtra1(description);
        transactionItem.setAmount(amount);
        transactionItem.setHint(signature);
        transactionItem.setExtra4(otpCode);
        transactionItem.setCount(destCard);
        transactionItem.setExtra7(commission);
        // extra8 stores the ft type of the matching step-two service so the record shows whether
        // it came from the MANUAL or the QR flow.
        transactionItem.setExtra8((transferChannel.equals(TransferChannel.MANUAL) ? CardServiceType.TRANSFER_CARD_TO_CARD_STEP_TWO : CardServiceType.TRANSFER_CARD_TO_CARD_QR_STEP_TWO).getFtType());
        transactionItem.setCategory(TransferType2.CARD_TO_CARD);

        // Saving happens before the post, so if saveTransaction throws, no step-two request is
        // posted.
        AppState.getAccountController().saveTransaction(transactionItem);
        EventBus.getDefault().post(AppState.getApiClient().createRequest("moneyTransferStepTwoSMS", null, transferOrder));
    }

    /**
     * Parses a paya step-one reply. Layout: 0 fund type, 1 channel, 2 execution date, 3 iban, 4
     * comment, 5 signature, 6 urgent flag; MANUAL then has 7 beneficiary count and, when urgent, 8
     * auth codes; QR has 7 reviewer, 8 count and, when urgent, 9 auth codes. The last part is the
     * description in every case.
     */
    private void sendPayaStepOne(TransferChannel transferChannel,
                                 Vector<String> smsParts,
                                 Vector<String> statusRequiredSMSParts,
                                 String originalSMS, boolean isCommitted) throws CryptoException, ServiceException {
        String description = smsParts.get(smsParts.size() - 1);
        String fundType = smsParts.get(0);
        String channel = AmountFormatter.decode(smsParts.get(1));
        // The date part uses decodeDate rather than decode; it is later passed to formatDate with
        // a "-" separator for the order.
        String executionDate = AmountFormatter.decodeDate(smsParts.get(2));
        String iban = AmountFormatter.decode(smsParts.get(3));
        // new String(byte[]) decodes the bytes with the platform default charset.
        String comment = new String(AmountFormatter.decodeBytes(smsParts.get(4)));
        String signature = smsParts.get(5);
        String urgent = smsParts.get(6);
        String authTypeCodes = "";
        String reviewer = null;
        String beneficiaryCount;
        if (transferChannel.equals(TransferChannel.MANUAL)) {
            // Auth codes exist only when the urgent part is "1"; for any other value authTypeCodes
            // stays the empty string and the order gets null beneficiaries.
            if (urgent.equalsIgnoreCase("1")) {
                authTypeCodes = smsParts.get(8);
            }
            beneficiaryCount = smsParts.get(7);
        } else {
            if (urgent.equalsIgnoreCase("1")) {
                authTypeCodes = smsParts.get(9);
            }
            reviewer = smsParts.get(7);
            beneficiaryCount = smsParts.get(8);
        }

        // Unlike the card paths, paya reminders are recorded for committed replies on both
        // channels, in the array order shown.
        if (isCommitted) {
            String[] reminderParams = new String[]{
                    fundType, channel, executionDate, iban,
                    comment, signature, urgent, authTypeCodes
            };
            transferFactory.unmarkReminders(reminderParams);
        }

        // Done after the reminder call, so unmarkReminders receives the raw comment (possibly
        // empty) while the order gets "-" in place of an empty comment.
        comment = comment.equals("") ? "-" : comment;

        TransferOrder transferOrder = new TransferOrder();
        transferOrder.setDescription(description);
        // The decoded channel goes into category and the raw fund type into channel;
        // openPayaStepOne sends getChannel as its first data field, so it carries the fund type.
        transferOrder.setCategory(channel);
        transferOrder.setChannel(fundType);
        transferOrder.setExecutionDate(AmountFormatter.formatDate(executionDate, "-"));
        // The order's signature field holds today's date, while the signature part from the reply
        // goes into displayText a few lines below.
        transferOrder.setSignature(DateFormatter.getCurrentDate());
        transferOrder.setIban(iban);
        transferOrder.setPurpose("0");
        transferOrder.setTransferType(TransferType2.PAYA);
        transferOrder.setComment(comment);
        transferOrder.setStatus(transferChannel);
        transferOrder.setReviewer(reviewer);
        transferOrder.setDisplayText(signature);
        // The order is urgent only when the part is exactly "1"; the empty check keeps an empty
        // part false.
        transferOrder.setUrgent(!TextUtils.isEmpty(urgent) && urgent.equalsIgnoreCase("1"));
        // Auth codes are a comma-separated list; for example "a,b" becomes the list ["a", "b"],
        // which AuthenticationType maps to its values. No codes means null, not an empty list.
        transferOrder.setBeneficiaries(TextUtils.isEmpty(authTypeCodes) ? null : AuthenticationType.getAuthTypeListByCodeList(Arrays.asList(authTypeCodes.split(","))));

        EventBus.getDefault().post(AppState.getApiClient().createRequest("moneyTransferStepOneSMS", null, transferOrder));

    }

    /**
     * Parses a paya step-two reply. Part 0 decodes to three fixed-width pieces; the fee is part 2
     * on MANUAL and part 3 on QR. Both branches take their order from getReminderSchedule, so only
     * the fee index differs by channel. When babat is enabled, the last two parts are the babat
     * code and number.
     */
    private void sendPayaStepTwo(TransferChannel transferChannel,
                                 Vector<String> smsParts,
                                 Vector<String> statusRequiredSMSParts,
                                 String originalSMS, boolean isCommitted) throws CryptoException, ServiceException {
        String iban = AmountFormatter.decode(smsParts.get(0));
        // Positions 0–23 are one piece, 24–29 a six-character category and 30 onwards the rest;
        // for example a 40-character decoded value splits 24/6/10. Anything shorter than 30
        // characters makes substring throw.
        String bic = iban.substring(0, 24);
        String category = iban.substring(24, 30);
        String signature = iban.substring(30);
        String transferFee = null;
        TransferOrder transferOrder = null;
        if (transferChannel.equals(TransferChannel.MANUAL)) {
            transferFee = AmountFormatter.decodeText(smsParts.get(2));
            if (!AmountFormatter.isPlainText(transferFee)) {
                transferFee = AmountFormatter.convertText(transferFee);
            }
            transferOrder = transferFactory.getReminderSchedule();
        } else {
            transferFee = AmountFormatter.decodeText(smsParts.get(3));
            if (!AmountFormatter.isPlainText(transferFee)) {
                transferFee = AmountFormatter.convertText(transferFee);
            }
            transferOrder = transferFactory.getReminderSchedule();
        }

        transferOrder.setStatus(transferChannel);
        // With babat enabled, the second-to-last part is the babat code and the last part a
        // number. The recipient name is the localized name for that code, a "-", then the decoded
        // number with '-' separators inserted.
        if (AppConfig.isBabatEnabled()) {
            String babatCode = smsParts.get(smsParts.size() - 2);
            String babatName = AppState.getContext().getString(BabatType.getBabatByCode(babatCode).getName()) + "-" + AmountFormatter.insertSeparators(AmountFormatter.decodeNumber(smsParts.get(smsParts.size() - 1)), '-');
            transferOrder.setRecipientName(babatName);
        }
        // String.replace removes every "IR" in the string, not only a leading one, and all dashes
        // are then stripped; for example "IR12-34" becomes "1234".
        String sourceIban = bic.replace("IR", "").replaceAll("-", "");
        transferOrder.setSignature(DateFormatter.getCurrentDate());
        transferOrder.setTransferType(TransferType2.PAYA);
        transferOrder.setPurpose(category);
        // Fields are stored crosswise: the tail of part 0 goes into iban and the stripped first
        // piece into executionDate.
        transferOrder.setIban(signature);
        transferOrder.setExecutionDate(sourceIban);
        transferOrder.setComment(transferFee);
        // displayText is cleared here, so the getDisplayText read for extra7 below sees null.
        transferOrder.setDisplayText(null);

        // save the transaction record
        String simpleCreatedDate = DateFormatter.getCurrentDate().replaceAll("/", "");
        // Unlike the other step-two parsers, the created date here is today's date rather than a
        // date taken from the reply.
        String simpleCurrentDate = DateFormatter.getCurrentTime().replaceAll(":", "");

        TransactionItem transactionItem = new TransactionItem();
        transactionItem.setId(String.valueOf(System.currentTimeMillis()));
        transactionItem.setStatus(TransactionType.TRANSFER);
        transactionItem.setRawHash(simpleCreatedDate);
        transactionItem.setTime(simpleCurrentDate);
        transactionItem.setSortKey(simpleCreatedDate + simpleCurrentDate);
        // extra1 reads the category of the order returned by getReminderSchedule, not the local
        // category slice, which goes into extra4 instead.
        transactionItem.setExtra1(transferOrder.getCategory());
        transactionItem.setAmount(sourceIban);
        transactionItem.setHint(signature);
        transactionItem.setExtra4(category);
        transactionItem.setExtra7(transferOrder.getDisplayText());
        transactionItem.setCount(transferFee);
        transactionItem.setCategory(TransferType2.PAYA);

        // extra8 holds the ft type of the MANUAL or QR paya step-two service.
        transactionItem.setExtra8((transferChannel.equals(TransferChannel.MANUAL) ? CardServiceType.TRANSFER_PAYA_STEP_TWO : CardServiceType.TRANSFER_PAYA_QR_STEP_TWO).getFtType());
        AppState.getAccountController().saveTransaction(transactionItem);
        EventBus.getDefault().post(AppState.getApiClient().createRequest("moneyTransferStepTwoSMS", null, transferOrder));


    }

    /**
     * Builds and sends the paya step-one SMS; openTransferStepOne also routes SATNA orders here,
     * so they use the same paya service codes. QR adds the reviewer as a final field.
     * executionDate must be at least two characters long because its first two characters are
     * dropped before compactDate.
     */
    private void openPayaStepOne(Activity activity, TransferOrder transferOrder) {
        List<String> params = new ArrayList<>();


        if (TransferChannel.MANUAL == transferOrder.getStatus()) {
            params.add(CardServiceType.TRANSFER_PAYA_STEP_ONE.getFtType());
            params.add(transferOrder.getChannel());
            params.add(AmountFormatter.compactDate(transferOrder.getExecutionDate().substring(2)));
            params.add(transferOrder.getIban());
            params.add(transferOrder.getDisplayText());
        } else {
            params.add(CardServiceType.TRANSFER_PAYA_QR_STEP_ONE.getFtType());
            params.add(transferOrder.getChannel());
            params.add(AmountFormatter.compactDate(transferOrder.getExecutionDate().substring(2)));
            params.add(transferOrder.getIban());
            params.add(transferOrder.getDisplayText());
            params.add(transferOrder.getReviewer());
        }
        // A new MessageDispatcher bound to the given activity is made for each send; buildMessage
        // turns the ordered field array into the message text.
        MessageDispatcher smsManager = new MessageDispatcher(activity);
        smsManager.send(buildMessage(params.toArray(new String[params.size()])));
    }

    /**
     * Builds and sends the paya step-two SMS. Unlike step one, the whole executionDate goes to
     * compactDate with nothing cut off. The description is always the final field and carries a
     * leading "{".
     */
    private void openPayaStepTwo(Activity activity, TransferOrder transferOrder) {
        List<String> params = new ArrayList<>();


        // With babat enabled, the recipient and currency fields are added once, after the branch.
        if (TransferChannel.MANUAL == transferOrder.getStatus()) {
            // MANUAL order: service code, channel, date, iban, display text, signer, then the
            // sender code if present.
            params.add(CardServiceType.TRANSFER_PAYA_STEP_TWO.getFtType());
            params.add(transferOrder.getChannel());
            params.add(AmountFormatter.compactDate(transferOrder.getExecutionDate()));
            params.add(transferOrder.getIban());
            params.add(transferOrder.getDisplayText());
            params.add(transferOrder.getSigner());

            // The sender code is optional, so when getSender is null the message has one field
            // fewer and every later field moves one place forward.
            if (transferOrder.getSender() != null)
                params.add(transferOrder.getSender().getCode());

        } else {
            // QR matches MANUAL except that the reviewer is inserted after the signer.
            params.add(CardServiceType.TRANSFER_PAYA_QR_STEP_TWO.getFtType());
            params.add(transferOrder.getChannel());
            params.add(AmountFormatter.compactDate(transferOrder.getExecutionDate()));
            params.add(transferOrder.getIban());
            params.add(transferOrder.getDisplayText());
            params.add(transferOrder.getSigner());
            params.add(transferOrder.getReviewer());
            if (transferOrder.getSender() != null)
                params.add(transferOrder.getSender().getCode());
        }
        if (AppConfig.isBabatEnabled()) {
            // An empty recipient name is replaced by the GPAC code. The currency goes through pad
            // with '-' and 25 before encode, so encode sees the padded text.
            params.add(transferOrder.getRecipientName().isEmpty() ? BabatType.GPAC.getCode() : transferOrder.getRecipientName());
            params.add(AmountFormatter.encode(AmountFormatter.pad(transferOrder.getCurrency(), '-', 25)));
        }
        // A null description is concatenated as the text "null" after the brace.
        params.add("{" + transferOrder.getDescription());
        MessageDispatcher smsManager = new MessageDispatcher(activity);
        smsManager.send(buildMessage(params.toArray(new String[params.size()])));

    }

    /**
     * Step two of a self transfer sends the SMS with no MANUAL/QR split: service code, channel,
     * branch, iban, display text and, with babat enabled, the recipient and currency fields.
     */
    private void openSelfTransfer(Activity activity, TransferOrder transferOrder) {
        List<String> params = new ArrayList<>();


        params.add(CardServiceType.TRANSFER_SELF.getFtType());
        params.add(transferOrder.getChannel());
        params.add(transferOrder.getBranch());
        params.add(transferOrder.getIban());
        params.add(transferOrder.getDisplayText());
        if (AppConfig.isBabatEnabled()) {
            params.add(transferOrder.getRecipientName().isEmpty() ? BabatType.GPAC.getCode() : transferOrder.getRecipientName());
            params.add(AmountFormatter.encode(AmountFormatter.pad(transferOrder.getCurrency(), '-', 25)));
        }
        MessageDispatcher smsManager = new MessageDispatcher(activity);
        smsManager.send(buildMessage(params.toArray(new String[params.size()])));

    }

    /**
     * Step one of a self transfer sends no SMS; it fills the order locally and posts the step-one
     * request straight away, so the flow goes on to step two without a bank reply.
     */
    private void sendSelfTransferSms(TransferOrder transferOrder) {

        // The comment is replaced by the app's localized "my account" string, overwriting whatever
        // the caller put there.
        transferOrder.setComment(AppState.getContext().getString(R.string.my_account));
        transferOrder.setIban(transferOrder.getIban());
        EventBus.getDefault().post(AppState.getApiClient().createRequest("moneyTransferStepOneSMS", null, transferOrder));
    }

    /**
     * Builds the account-to-mobile step-one SMS. Both branches use the same step-one service code;
     * only the field list differs.
     */
    private void openAccountToMobileStepOne(Activity activity, TransferOrder transferOrder) {
        List<String> params = new ArrayList<>();


        // MANUAL sends channel, reviewer, iban; QR sends channel, branch, iban, reviewer, display
        // text. In orders filled by sendAccountToMobileStepOne the reviewer holds the branch part.
        if (TransferChannel.MANUAL == transferOrder.getStatus()) {
            params.add(CardServiceType.TRANSFER_ACCOUNT_TO_MOBILE_STEP_ONE.getFtType());
            params.add(transferOrder.getChannel());
            params.add(transferOrder.getReviewer());
            params.add(transferOrder.getIban());
        } else {
            params.add(CardServiceType.TRANSFER_ACCOUNT_TO_MOBILE_STEP_ONE.getFtType());
            params.add(transferOrder.getChannel());
            params.add(transferOrder.getBranch());
            params.add(transferOrder.getIban());
            params.add(transferOrder.getReviewer());
            params.add(transferOrder.getDisplayText());
        }
        MessageDispatcher smsManager = new MessageDispatcher(activity);
        smsManager.send(buildMessage(params.toArray(new String[params.size()])));

    }

    /**
     * Builds the account-to-mobile step-two SMS with a single layout for both channels. It starts
     * with the signer, which sendAccountToMobileStepOne sets from the urgent part.
     */
    private void openAccountToMobileStepTwo(Activity activity, TransferOrder transferOrder) {
        List<String> params = new ArrayList<>();


        params.add(CardServiceType.TRANSFER_ACCOUNT_TO_MOBILE_STEP_TWO.getFtType());
        params.add(transferOrder.getSigner());
        params.add(transferOrder.getChannel());
        params.add(transferOrder.getBranch());
        params.add(transferOrder.getIban());
        params.add(transferOrder.getReviewer());
        params.add(transferOrder.getDisplayText());
        // Optional sender code; when absent the babat fields follow the display text directly.
        if (transferOrder.getSender() != null)
            params.add(transferOrder.getSender().getCode());
        if (AppConfig.isBabatEnabled()) {
            params.add(transferOrder.getRecipientName().isEmpty() ? BabatType.GPAC.getCode() : transferOrder.getRecipientName());
            params.add(AmountFormatter.encode(AmountFormatter.pad(transferOrder.getCurrency(), '-', 25)));
        }
        MessageDispatcher smsManager = new MessageDispatcher(activity);
        smsManager.send(buildMessage(params.toArray(new String[params.size()])));

    }

    /**
     * Parses an account-to-mobile step-one reply. Fixed head: 0 channel, 1 branch, 2 account
     * number, 3 amount. Fixed tail: third-from-last urgent flag, second-from-last auth codes, last
     * description. Every part between them is a beneficiary.
     */
    private void sendAccountToMobileStepOne(TransferChannel transferChannel,
                                            Vector<String> smsParts,
                                            Vector<String> statusRequiredSMSParts,
                                            String originalSMS, boolean isCommitted) throws CryptoException, ServiceException {


        String channel = smsParts.get(0);
        String branch = AmountFormatter.decode(smsParts.get(1));
        String accountNo = AmountFormatter.decode(smsParts.get(2));
        String amount = AmountFormatter.decodeText(smsParts.get(3));
        if (!AmountFormatter.isPlainText(amount)) {
            amount = AmountFormatter.convertText(amount);
        }
        String description = AmountFormatter.decode(smsParts.lastElement());
        // The urgent flag and auth codes are found from the end, because the number of beneficiary
        // parts varies.
        String urgent = smsParts.get(smsParts.size() - 3);
        String authTypeCodes = "";
        if (urgent.equalsIgnoreCase("1")) {
            // The auth-code part is read only when urgent is "1"; otherwise it is skipped.
            authTypeCodes = smsParts.get(smsParts.size() - 2);

        }
        // Four head parts plus three tail parts make seven; for example a 9-part reply has 2
        // beneficiaries at indices 4 and 5, with urgent at 6, auth codes at 7 and the description
        // at 8.
        int beneficiaryCount = smsParts.size() - 7;
        List<String> attachments = new ArrayList<>();
        String beneficiaries = "";
        for (int i = 0; i < beneficiaryCount; i++) {
            beneficiaries += AmountFormatter.decode(smsParts.get(4 + i)) + ",";
            attachments.add(AmountFormatter.decode(smsParts.get(4 + i)));
        }
        // Drops the trailing comma. With no beneficiaries (a 7-part reply) the string is empty and
        // substring(0, -1) throws, so at least one beneficiary part is needed.
        beneficiaries = beneficiaries.substring(0, beneficiaries.length() - 1);

        // Committed replies record reminders on both channels. The first element is the title of
        // the account that the account controller finds for the channel part.
        if (isCommitted) {
            String[] reminderParams = new String[]{
                    AppState.getAccountController().findAccount(channel).getTitle(),
                    channel, branch,
                    beneficiaries, accountNo, amount, urgent, authTypeCodes
            };
            transferFactory.enableReminders(reminderParams);
        }

        TransferOrder transferOrder = new TransferOrder();
        transferOrder.setDescription(description);
        // The urgent part is stored as the signer; openAccountToMobileStepTwo sends the signer
        // first.
        transferOrder.setSigner(urgent);
        transferOrder.setChannel(channel);
        transferOrder.setReviewer(branch);
        transferOrder.setIban(accountNo);
        transferOrder.setTransferType(TransferType2.ACCOUNT_TO_MOBILE);
        transferOrder.setComment(amount);
        transferOrder.setStatus(transferChannel);
        transferOrder.setReviewer(branch);
        // attachments keeps each decoded beneficiary as its own entry; the comma-joined string is
        // used only for the reminder parameters.
        transferOrder.setAttachments(attachments);
        transferOrder.setUrgent(!TextUtils.isEmpty(urgent) && urgent.equalsIgnoreCase("1"));
        transferOrder.setBeneficiaries(TextUtils.isEmpty(authTypeCodes) ? null : AuthenticationType.getAuthTypeListByCodeList(Arrays.asList(authTypeCodes.split(","))));
        EventBus.getDefault().post(AppState.getApiClient().createRequest("moneyTransferStepOneSMS", null, transferOrder));
    }

    /**
     * Parses an account-to-mobile step-two reply. Part 0 decodes to fixed-width slices: 0–12
     * category, 13–25 branch, 26–33 date, 34–37 a four-character code, 38–48 an eleven-character
     * value, 49 onwards the rest. The fee is part 2 on MANUAL and part 3 on QR.
     */
    private void sendAccountToMobileStepTwo(TransferChannel transferChannel,
                                            Vector<String> smsParts,
                                            Vector<String> statusRequiredSMSParts,
                                            String originalSMS, boolean isCommitted) throws CryptoException, ServiceException {
        String description = AmountFormatter.decode(smsParts.get(0));
        String category = description.substring(0, 13);
        String branch = description.substring(13, 26);
        // The eight date characters are split 4/2/2 and joined with slashes; for example
        // "12345678" becomes "1234/56/78". The slashes are stripped again for the transaction
        // keys.
        String creationDate = description.substring(26, 30) + "/" + description.substring(30, 32) + "/" + description.substring(32, 34);
        String ignoreCode = description.substring(34, 38);
        String signature = description.substring(38, 49);
        // Decoded text shorter than 49 characters makes one of these substring calls throw.
        String otpCode = description.substring(49);
        String transferFee = null;
        if (transferChannel.equals(TransferChannel.MANUAL)) {
            transferFee = AmountFormatter.decodeText(smsParts.get(2));
            if (!AmountFormatter.isPlainText(transferFee)) {
                transferFee = AmountFormatter.convertText(transferFee);
            }
        } else {

            transferFee = AmountFormatter.decodeText(smsParts.get(3));
            if (!AmountFormatter.isPlainText(transferFee)) {
                transferFee = AmountFormatter.convertText(transferFee);
            }
        }

        // The order comes from getReminderRepeat, so fields not set below keep their stored
        // values.
        TransferOrder transferOrder = transferFactory.getReminderRepeat();
        if (AppConfig.isBabatEnabled()) {
            String babatCode = smsParts.get(smsParts.size() - 2);
            String babatName = AppState.getContext().getString(BabatType.getBabatByCode(babatCode).getName()) + "-" + AmountFormatter.insertSeparators(AmountFormatter.decodeNumber(smsParts.get(smsParts.size() - 1)), '-');
            transferOrder.setRecipientName(babatName);
        }

        transferOrder.setCategory(category);
        transferOrder.setBranch(branch);
        transferOrder.setSignature(creationDate);
        transferOrder.setPurpose(ignoreCode);
        // The tail slice goes into iban and the 38–48 slice into reviewer, crosswise to the local
        // names.
        transferOrder.setIban(otpCode);
        transferOrder.setTransferType(TransferType2.ACCOUNT_TO_MOBILE);
        transferOrder.setComment(transferFee);
        transferOrder.setStatus(transferChannel);
        transferOrder.setReviewer(signature);
        transferOrder.setDisplayText(null);


        // save the transaction record
        String simpleCreatedDate = creationDate.replaceAll("/", "");
        String simpleCurrentDate = DateFormatter.getCurrentTime().replaceAll(":", "");
        TransactionItem transactionItem = new TransactionItem();
        transactionItem.setId(String.valueOf(System.currentTimeMillis()));
        transactionItem.setStatus(TransactionType.TRANSFER);
        transactionItem.setRawHash(simpleCreatedDate);
        transactionItem.setTime(simpleCurrentDate);
        transactionItem.setSortKey(simpleCreatedDate + simpleCurrentDate);
        transactionItem.setExtra1(category);
        // The transaction amount field carries the branch slice, and hint carries the tail slice.
        transactionItem.setAmount(branch);
        transactionItem.setHint(otpCode);
        transactionItem.setExtra4(ignoreCode);
        transactionItem.setCount(transferFee);
        transactionItem.setCategory(TransferType2.ACCOUNT_TO_MOBILE);

        transactionItem.setExtra8((transferChannel.equals(TransferChannel.MANUAL) ? CardServiceType.TRANSFER_ACCOUNT_TO_MOBILE_STEP_TWO : CardServiceType.TRANSFER_ACCOUNT_TO_ACCOUNT_QR_STEP_TWO).getFtType());
        AppState.getAccountController().saveTransaction(transactionItem);
        EventBus.getDefault().post(AppState.getApiClient().createRequest("moneyTransferStepTwoSMS", null, transferOrder));

    }

    /**
     * Builds the account-to-account step-one SMS: channel, branch and iban on both channels, then
     * the locale on MANUAL, or the reviewer and display text on QR.
     */
    private void openAccountToAccountStepOne(Activity activity, TransferOrder transferOrder) {
        List<String> params = new ArrayList<>();


        if (TransferChannel.MANUAL == transferOrder.getStatus()) {
            params.add(CardServiceType.TRANSFER_ACCOUNT_TO_ACCOUNT_STEP_ONE.getFtType());
            params.add(transferOrder.getChannel());
            params.add(transferOrder.getBranch());
            params.add(transferOrder.getIban());
            params.add(transferOrder.getLocale());
        } else {
            params.add(CardServiceType.TRANSFER_ACCOUNT_TO_ACCOUNT_QR_STEP_ONE.getFtType());
            params.add(transferOrder.getChannel());
            params.add(transferOrder.getBranch());
            params.add(transferOrder.getIban());
            params.add(transferOrder.getReviewer());
            params.add(transferOrder.getDisplayText());
        }
        MessageDispatcher smsManager = new MessageDispatcher(activity);
        smsManager.send(buildMessage(params.toArray(new String[params.size()])));

    }

    /**
     * Builds the account-to-account step-two SMS. The signer comes first; QR adds the reviewer
     * after the display text; the sender code is optional; babat fields, when enabled, come just
     * before the "{"-prefixed description.
     */
    private void openAccountToAccountStepTwo(Activity activity, TransferOrder transferOrder) {
        List<String> params = new ArrayList<>();


        if (TransferChannel.MANUAL == transferOrder.getStatus()) {
            params.add(CardServiceType.TRANSFER_ACCOUNT_TO_ACCOUNT_STEP_TWO.getFtType());
            params.add(transferOrder.getSigner());
            params.add(transferOrder.getChannel());
            params.add(transferOrder.getBranch());
            params.add(transferOrder.getIban());
            params.add(transferOrder.getDisplayText());
            if (transferOrder.getSender() != null)
                params.add(transferOrder.getSender().getCode());
        } else {
            params.add(CardServiceType.TRANSFER_ACCOUNT_TO_ACCOUNT_QR_STEP_TWO.getFtType());
            params.add(transferOrder.getSigner());
            params.add(transferOrder.getChannel());
            params.add(transferOrder.getBranch());
            params.add(transferOrder.getIban());
            params.add(transferOrder.getDisplayText());
            params.add(transferOrder.getReviewer());
            if (transferOrder.getSender() != null)
                params.add(transferOrder.getSender().getCode());
        }
        if (AppConfig.isBabatEnabled()) {
            params.add(transferOrder.getRecipientName().isEmpty() ? BabatType.GPAC.getCode() : transferOrder.getRecipientName());
            params.add(AmountFormatter.encode(AmountFormatter.pad(transferOrder.getCurrency(), '-', 25)));
        }
        params.add("{" + transferOrder.getDescription());
        MessageDispatcher smsManager = new MessageDispatcher(activity);
        smsManager.send(buildMessage(params.toArray(new String[params.size()])));

    }

    /**
     * Builds the account-to-card step-one SMS: channel, bic and iban, with the reviewer and
     * display text added on QR.
     */
    private void openAccountToCardStepOne(Activity activity, TransferOrder transferOrder) {
        List<String> params = new ArrayList<>();


        if (TransferChannel.MANUAL == transferOrder.getStatus()) {
            params.add(CardServiceType.TRANSFER_ACCOUNT_TO_CARD_STEP_ONE.getFtType());
            params.add(transferOrder.getChannel());
            params.add(transferOrder.getBic());
            params.add(transferOrder.getIban());
        } else {
            params.add(CardServiceType.TRANSFER_ACCOUNT_TO_CARD_QR_STEP_ONE.getFtType());
            params.add(transferOrder.getChannel());
            params.add(transferOrder.getBic());
            params.add(transferOrder.getIban());
            params.add(transferOrder.getReviewer());
            params.add(transferOrder.getDisplayText());
        }
        MessageDispatcher smsManager = new MessageDispatcher(activity);
        smsManager.send(buildMessage(params.toArray(new String[params.size()])));

    }

    /**
     * Builds the account-to-card step-two SMS. The babat fields are added inside each branch right
     * after the optional sender code, so they land in the same place as in the other step-two
     * builders, before the description.
     */
    private void openAccountToCardStepTwo(Activity activity, TransferOrder transferOrder) {
        List<String> params = new ArrayList<>();

        if (TransferChannel.MANUAL == transferOrder.getStatus()) {
            params.add(CardServiceType.TRANSFER_ACCOUNT_TO_CARD_STEP_TWO.getFtType());
            params.add(transferOrder.getSigner());
            params.add(transferOrder.getChannel());
            params.add(transferOrder.getBranch());
            params.add(transferOrder.getBic());
            params.add(transferOrder.getIban());
            params.add(transferOrder.getDisplayText());
            if (transferOrder.getSender() != null)
                params.add(transferOrder.getSender().getCode());
            if (AppConfig.isBabatEnabled()) {
                params.add(transferOrder.getRecipientName().isEmpty() ? BabatType.GPAC.getCode() : transferOrder.getRecipientName());
                params.add(AmountFormatter.encode(AmountFormatter.pad(transferOrder.getCurrency(), '-', 25)));
            }
        } else {
            params.add(CardServiceType.TRANSFER_ACCOUNT_TO_CARD_QR_STEP_TWO.getFtType());
            params.add(transferOrder.getSigner());
            params.add(transferOrder.getChannel());
            params.add(transferOrder.getBranch());
            params.add(transferOrder.getBic());
            params.add(transferOrder.getIban());
            params.add(transferOrder.getDisplayText());
            params.add(transferOrder.getReviewer());
            if (transferOrder.getSender() != null)
                params.add(transferOrder.getSender().getCode());
            if (AppConfig.isBabatEnabled()) {
                params.add(transferOrder.getRecipientName().isEmpty() ? BabatType.GPAC.getCode() : transferOrder.getRecipientName());
                params.add(AmountFormatter.encode(AmountFormatter.pad(transferOrder.getCurrency(), '-', 25)));
            }
        }
        params.add("{" + transferOrder.getDescription());
        MessageDispatcher smsManager = new MessageDispatcher(activity);
        smsManager.send(buildMessage(params.toArray(new String[params.size()])));

    }

    /**
     * Builds the card-to-card step-one SMS: subject, bic, iban, with the reviewer and display text
     * added on QR.
     */
    private void openCardToCardStepOne(Activity activity, TransferOrder transferOrder) {
        List<String> params = new ArrayList<>();


        if (TransferChannel.MANUAL == transferOrder.getStatus()) {
            params.add(CardServiceType.TRANSFER_CARD_TO_CARD_STEP_ONE.getFtType());
            params.add(transferOrder.getSubject());
            params.add(transferOrder.getBic());
            params.add(transferOrder.getIban());
        } else {
            params.add(CardServiceType.TRANSFER_CARD_TO_CARD_QR_STEP_ONE.getFtType());
            params.add(transferOrder.getSubject());
            params.add(transferOrder.getBic());
            params.add(transferOrder.getIban());
            params.add(transferOrder.getReviewer());
            params.add(transferOrder.getDisplayText());
        }
        MessageDispatcher smsManager = new MessageDispatcher(activity);
        smsManager.send(buildMessage(params.toArray(new String[params.size()])));

    }

    /**
     * Builds the card-to-card step-two SMS from the fields that sendCardToCardStepOne stored:
     * memo, bic, iban, then the reject reason, amount and tax amount. QR adds the reviewer after
     * those fields.
     */
    private void openCardToCardStepTwo(Activity activity, TransferOrder transferOrder) {
        List<String> params = new ArrayList<>();

        // An empty display text is sent as "-"; getDisplayText must not be null, since length() is
        // called on it. openTransferStepTwo does not replace nulls the way step one does.
        String displayText = transferOrder.getDisplayText().length() > 0 ? transferOrder.getDisplayText() : "-";

        if (TransferChannel.MANUAL == transferOrder.getStatus()) {
            params.add(CardServiceType.TRANSFER_CARD_TO_CARD_STEP_TWO.getFtType());
            params.add(transferOrder.getMemo());
            params.add(transferOrder.getBic());
            params.add(transferOrder.getIban());
            params.add(transferOrder.getRejectReason());
            params.add(transferOrder.getAmount());
            params.add(transferOrder.getTaxAmount());
        } else {
            params.add(CardServiceType.TRANSFER_CARD_TO_CARD_QR_STEP_TWO.getFtType());
            params.add(transferOrder.getMemo());
            params.add(transferOrder.getBic());
            params.add(transferOrder.getIban());
            params.add(transferOrder.getRejectReason());
            params.add(transferOrder.getAmount());
            params.add(transferOrder.getTaxAmount());
            params.add(transferOrder.getReviewer());
        }
        // The display text is appended after the channel-specific fields, so on QR it follows the
        // reviewer, and it always precedes the "{"-prefixed description.
        params.add(displayText);
        params.add("{" + transferOrder.getDescription());
        MessageDispatcher smsManager = new MessageDispatcher(activity);
        smsManager.send(buildMessage(params.toArray(new String[params.size()])));

    }

    /**
     * Returns the shared instance, creating it on first call. The handlers are inner classes, so
     * callers create them through it, for example getInstance().new
     * CardToCardStepOneManualListener().
     */
    public static TransferStepHandler getInstance() {
        if (instance == null)
            instance = new TransferStepHandler();
        return instance;
    }

    /**
     * Parses an account-to-account step-one reply. Part 0 is one raw character followed by an
     * encoded block; part 1 the amount; part 2 the urgent flag. MANUAL has auth codes at 4 when
     * urgent. QR has the reviewer at 3, the signature at 4, a count at 5 and, when urgent, auth
     * codes at 6. The last part is the description.
     */
    private void sendAccountToAccountStepOne(TransferChannel transferChannel,
                                             Vector<String> smsParts,
                                             Vector<String> statusRequiredSMSParts,
                                             String originalSMS, boolean isCommitted) throws CryptoException, ServiceException {

        String description = smsParts.get(smsParts.size() - 1);
        // Only the text after the first character is decoded; the raw first character is kept for
        // the channel.
        String decodedAccount = AmountFormatter.decode(smsParts.get(0).substring(1));
        // The channel is the raw first character followed by the first decoded character; for
        // example a raw "A" and a decoded "B…" give "AB". Decoded characters 1–13 are the branch
        // and 14 onwards the account number.
        String channel = smsParts.get(0).charAt(0) + decodedAccount.substring(0, 1);
        String branch = decodedAccount.substring(1, 14);
        String accountNo = decodedAccount.substring(14);
        String amount = AmountFormatter.decodeText(smsParts.get(1));
        if (!AmountFormatter.isPlainText(amount)) {
            amount = AmountFormatter.convertText(amount);
        }
        String urgent = smsParts.get(2);
        String authTypeCodes = "";
        String reviewer = null;
        String signature = null;
        if (transferChannel.equals(TransferChannel.MANUAL)) {
            if (urgent.equalsIgnoreCase("1")) {
                authTypeCodes = smsParts.get(4);
            }
        } else {
            if (urgent.equalsIgnoreCase("1")) {
                authTypeCodes = smsParts.get(6);
            }
            reviewer = smsParts.get(3);
            signature = smsParts.get(4);
            String beneficiaryCount = smsParts.get(5);
        }

        if (isCommitted) {

            // Committed replies record reminders on both channels. The sixth element is decoded
            // characters 11 and 12, which fall inside the branch slice.
            String[] reminderParams = new String[]{
                    AppState.getAccountController().findAccount(channel).getTitle(),
                    channel, branch, amount, accountNo,
                    decodedAccount.substring(11, 13), urgent, authTypeCodes
            };
            transferFactory.disableReminders(reminderParams);
        }

        TransferOrder transferOrder = new TransferOrder();
        transferOrder.setDescription(description);
        // The urgent part is stored as the signer, which openAccountToAccountStepTwo sends as its
        // first data field.
        transferOrder.setSigner(urgent);

        transferOrder.setChannel(channel);
        transferOrder.setBranch(branch);
        transferOrder.setIban(accountNo);
        transferOrder.setTransferType(TransferType2.ACCOUNT_TO_ACCOUNT);
        transferOrder.setComment(amount);
        transferOrder.setStatus(transferChannel);
        transferOrder.setReviewer(reviewer);
        transferOrder.setDisplayText(signature);
        transferOrder.setUrgent(!TextUtils.isEmpty(urgent) && urgent.equalsIgnoreCase("1"));
        transferOrder.setBeneficiaries(TextUtils.isEmpty(authTypeCodes) ? null : AuthenticationType.getAuthTypeListByCodeList(Arrays.asList(authTypeCodes.split(","))));

        EventBus.getDefault().post(AppState.getApiClient().createRequest("moneyTransferStepOneSMS", null, transferOrder));
    }

    /**
     * Parses an account-to-account step-two reply. Slices match the account-to-mobile layout up to
     * position 38, but everything from 38 onwards is one value stored in iban. The fee is part 2
     * on MANUAL and part 3 on QR.
     */
    private void sendAccountToAccountStepTwo(TransferChannel transferChannel,
                                             Vector<String> smsParts,
                                             Vector<String> statusRequiredSMSParts,
                                             String originalSMS, boolean isCommitted) throws CryptoException, ServiceException {
        String description = AmountFormatter.decode(smsParts.get(0));
        String category = description.substring(0, 13);
        String branch = description.substring(13, 26);
        String creationDate = description.substring(26, 30) + "/" + description.substring(30, 32) + "/" + description.substring(32, 34);
        String ignoreCode = description.substring(34, 38);
        String signature = description.substring(38);
        String transferFee = null;
        if (transferChannel.equals(TransferChannel.MANUAL)) {
            transferFee = AmountFormatter.decodeText(smsParts.get(2));
            if (!AmountFormatter.isPlainText(transferFee)) {
                transferFee = AmountFormatter.convertText(transferFee);
            }
        } else {
            transferFee = AmountFormatter.decodeText(smsParts.get(3));
            if (!AmountFormatter.isPlainText(transferFee)) {
                transferFee = AmountFormatter.convertText(transferFee);
            }
        }

        // The order comes from getAccountToAccountOrder, so fields not set below keep their stored
        // values.
        TransferOrder transferOrder = transferFactory.getAccountToAccountOrder();
        if (AppConfig.isBabatEnabled()) {
            String babatCode = smsParts.get(smsParts.size() - 2);
            String babatName = AppState.getContext().getString(BabatType.getBabatByCode(babatCode).getName()) + "-" + AmountFormatter.insertSeparators(AmountFormatter.decodeNumber(smsParts.get(smsParts.size() - 1)), '-');
            transferOrder.setRecipientName(babatName);
        }
        transferOrder.setCategory(category);
        transferOrder.setBranch(branch);
        transferOrder.setSignature(creationDate);
        transferOrder.setPurpose(ignoreCode);
        transferOrder.setIban(signature);
        transferOrder.setTransferType(TransferType2.ACCOUNT_TO_ACCOUNT);
        transferOrder.setComment(transferFee);
        transferOrder.setStatus(transferChannel);
        // The display text is cleared so that the step-one signature is not carried into the
        // step-two request.
        transferOrder.setDisplayText(null);


        // save the transaction record
        String simpleCreatedDate = creationDate.replaceAll("/", "");
        String simpleCurrentDate = DateFormatter.getCurrentTime().replaceAll(":", "");
        TransactionItem transactionItem = new TransactionItem();
        transactionItem.setId(String.valueOf(System.currentTimeMillis()));
        transactionItem.setStatus(TransactionType.TRANSFER);
        transactionItem.setRawHash(simpleCreatedDate);
        transactionItem.setTime(simpleCurrentDate);
        transactionItem.setSortKey(simpleCreatedDate + simpleCurrentDate);
        transactionItem.setExtra1(category);
        transactionItem.setAmount(branch);
        transactionItem.setHint(signature);
        transactionItem.setExtra4(ignoreCode);
        transactionItem.setCount(transferFee);
        transactionItem.setCategory(TransferType2.ACCOUNT_TO_ACCOUNT);

        transactionItem.setExtra8((transferChannel.equals(TransferChannel.MANUAL) ? CardServiceType.TRANSFER_ACCOUNT_TO_ACCOUNT_STEP_TWO : CardServiceType.TRANSFER_ACCOUNT_TO_ACCOUNT_QR_STEP_TWO).getFtType());
        AppState.getAccountController().saveTransaction(transactionItem);
        EventBus.getDefault().post(AppState.getApiClient().createRequest("moneyTransferStepTwoSMS", null, transferOrder));

    }

    /**
     * Parses an account-to-card step-one reply. Part 0 is one raw character plus an encoded block;
     * part 1 the amount; part 2 urgent. Auth codes are at 4 on MANUAL or 6 on QR when urgent, and
     * QR also has the reviewer at 3 and the signature at 4. The last part is the description.
     */
    private void sendAccountToCardStepOne(TransferChannel transferChannel,
                                          Vector<String> smsParts,
                                          Vector<String> statusRequiredSMSParts,
                                          String originalSMS, boolean isCommitted) throws CryptoException, ServiceException {
        String description = smsParts.get(smsParts.size() - 1);
        String decodedAccount = AmountFormatter.decode(smsParts.get(0).substring(1));
        String channel = smsParts.get(0).charAt(0) + decodedAccount.substring(0, 1);
        String branch = decodedAccount.substring(1, 14);
        // Decoded characters 1–13 are the branch, 14–29 a sixteen-character bic and 30 onwards the
        // account number, so the decoded block needs at least 30 characters.
        String bic = decodedAccount.substring(14, 30);
        String accountNo = decodedAccount.substring(30);
        String urgent = smsParts.get(2);
        String authTypeCodes = "";
        String reviewer = null;
        String signature = null;
        if (transferChannel.equals(TransferChannel.MANUAL)) {
            // The conditional keeps the empty string when urgent is not "1", the same rule the
            // other parsers write as an if.
            authTypeCodes = urgent.equalsIgnoreCase("1") ? smsParts.get(4) : authTypeCodes;
        } else {
            authTypeCodes = urgent.equalsIgnoreCase("1") ? smsParts.get(6) : authTypeCodes;
            reviewer = smsParts.get(3);
            signature = smsParts.get(4);
            String beneficiaryCount = smsParts.get(5);
        }
        String amount = AmountFormatter.decodeText(smsParts.get(1));
        if (!AmountFormatter.isPlainText(amount)) {
            amount = AmountFormatter.convertText(amount);
        }

        // Reminders are recorded only for committed MANUAL replies, and here the account title
        // comes from accountRepository rather than the account controller.
        if (isCommitted && transferChannel.equals(TransferChannel.MANUAL)) {
            String[] reminderParams = new String[]{
                    accountRepository.findAccount(channel).getTitle(),
                    channel, bic, branch, amount, accountNo,
                    urgent, authTypeCodes
            };
            transferFactory.rescheduleReminders(reminderParams);
        }

        TransferOrder transferOrder = new TransferOrder();
        transferOrder.setDescription(description);
        transferOrder.setChannel(channel);
        transferOrder.setBranch(branch);
        transferOrder.setBic(bic);
        transferOrder.setIban(accountNo);
        transferOrder.setTransferType(TransferType2.ACCOUNT_TO_CARD);
        transferOrder.setStatus(transferChannel);
        transferOrder.setComment(amount);
        transferOrder.setReviewer(reviewer);
        transferOrder.setDisplayText(signature);
        transferOrder.setUrgent(!TextUtils.isEmpty(urgent) && urgent.equalsIgnoreCase("1"));
        transferOrder.setBeneficiaries(TextUtils.isEmpty(authTypeCodes) ? null : AuthenticationType.getAuthTypeListByCodeList(Arrays.asList(authTypeCodes.split(","))));
        EventBus.getDefault().post(AppState.getApiClient().createRequest("moneyTransferStepOneSMS", null, transferOrder));

    }

    /**
     * Parses an account-to-card step-two reply. Part 0 decodes to 0–12 category, 13–28 bic, 29–36
     * date, 37–40 a four-character code and 41 onwards the rest. When babat is enabled, the last
     * two parts give the recipient name. The fee is part 2 on MANUAL and part 3 on QR.
     */
    private void sendAccountToCardStepTwo(TransferChannel transferChannel,
                                          Vector<String> smsParts,
                                          Vector<String> statusRequiredSMSParts,
                                          String originalSMS, boolean isCommitted) throws CryptoException, ServiceException {
        String description = AmountFormatter.decode(smsParts.get(0));
        String category = description.substring(0, 13);
        String bic = description.substring(13, 29);
        bic.substring(12);
        // Same 4/2/2 date split as the other step-two parsers, shifted three places because the
        // bic slice is 16 characters long rather than 13.
        String creationDate = description.substring(29, 33) + "/" + description.substring(33, 35) + "/" + description.substring(35, 37);
        String ignoreCode = description.substring(37, 41);
        String signature = description.substring(41);

        // The order comes from getAccountToCardOrder. The babat name is set before the fee is
        // parsed; neither step depends on the other.
        TransferOrder transferOrder = transferFactory.getAccountToCardOrder();
        if (AppConfig.isBabatEnabled()) {
            String babatCode = smsParts.get(smsParts.size() - 2);
            String babatName = AppState.getContext().getString(BabatType.getBabatByCode(babatCode).getName()) + "-" + AmountFormatter.insertSeparators(AmountFormatter.decodeNumber(smsParts.get(smsParts.size() - 1)), '-');
            transferOrder.setRecipientName(babatName);
        }

        String transferFee = null;
        if (transferChannel.equals(TransferChannel.MANUAL)) {
            transferFee = AmountFormatter.decodeText(smsParts.get(2));
            if (!AmountFormatter.isPlainText(transferFee)) {
                transferFee = AmountFormatter.convertText(transferFee);
            }
        } else {
            transferFee = AmountFormatter.decodeText(smsParts.get(3));
            if (!AmountFormatter.isPlainText(transferFee)) {
                transferFee = AmountFormatter.convertText(transferFee);
            }
        }

        transferOrder.setCategory(category);
        transferOrder.setBic(bic);
        transferOrder.setSignature(creationDate);
        transferOrder.setPurpose(ignoreCode);
        transferOrder.setIban(signature);
        transferOrder.setTransferType(TransferType2.ACCOUNT_TO_CARD);
        transferOrder.setStatus(transferChannel);
        transferOrder.setComment(transferFee);
        transferOrder.setDisplayText(null);


        // save the transaction record
        String simpleCreatedDate = creationDate.replaceAll("/", "");
        String simpleCurrentDate = DateFormatter.getCurrentTime().replaceAll(":", "");
        TransactionItem transactionItem = new TransactionItem();
        transactionItem.setId(String.valueOf(System.currentTimeMillis()));
        transactionItem.setStatus(TransactionType.TRANSFER);
        transactionItem.setRawHash(simpleCreatedDate);
        transactionItem.setTime(simpleCurrentDate);
        transactionItem.setSortKey(simpleCreatedDate + simpleCurrentDate);
        transactionItem.setExtra1(category);
        // Read back after setBic, so the transaction amount field carries the bic slice.
        transactionItem.setAmount(transferOrder.getBic());
        transactionItem.setHint(signature);
        transactionItem.setExtra4(ignoreCode);
        transactionItem.setCount(transferFee);
        transactionItem.setCategory(TransferType2.ACCOUNT_TO_CARD);

        transactionItem.setExtra8((transferChannel.equals(TransferChannel.MANUAL) ? CardServiceType.TRANSFER_ACCOUNT_TO_CARD_STEP_TWO : CardServiceType.TRANSFER_ACCOUNT_TO_CARD_QR_STEP_TWO).getFtType());
        AppState.getAccountController().saveTransaction(transactionItem);
        EventBus.getDefault().post(AppState.getApiClient().createRequest("moneyTransferStepTwoSMS", null, transferOrder));
    }

    /**
     * Entry point for step one. For QR orders, a null reviewer or display text is replaced by "-"
     * before any builder runs, because the QR builders send those fields. SELF posts its request
     * without sending an SMS; a transfer type matching none of the branches does nothing.
     */
    public void openTransferStepOne(Activity activity, TransferOrder transferOrder) {
        if (TransferChannel.QR == transferOrder.getStatus()) {
            if (transferOrder.getReviewer() == null)
                transferOrder.setReviewer("-");
            if (transferOrder.getDisplayText() == null)
                transferOrder.setDisplayText("-");
        }
        if (transferOrder.getTransferType().equals(TransferType2.SELF)) {
            sendSelfTransferSms(transferOrder);
        } else if (transferOrder.getTransferType().equals(TransferType2.ACCOUNT_TO_ACCOUNT)) {
            openAccountToAccountStepOne(activity, transferOrder);
        } else if (transferOrder.getTransferType().equals(TransferType2.ACCOUNT_TO_CARD)) {
            openAccountToCardStepOne(activity, transferOrder);
        } else if (transferOrder.getTransferType().equals(TransferType2.ACCOUNT_TO_MOBILE)) {
            openAccountToMobileStepOne(activity, transferOrder);
        } else if (transferOrder.getTransferType().equals(TransferType2.CARD_TO_CARD)) {
            openCardToCardStepOne(activity, transferOrder);
        } else if (transferOrder.getTransferType().equals(TransferType2.PAYA) || transferOrder.getTransferType().equals(TransferType2.SATNA)) {
            openPayaStepOne(activity, transferOrder);
        }
    }

    /**
     * Entry point for step two; it dispatches by transfer type like step one but makes no "-"
     * substitutions, so null fields reach the builders unchanged.
     */
    public void openTransferStepTwo(Activity activity, TransferOrder transferOrder) {
        if (transferOrder.getTransferType().equals(TransferType2.SELF)) {
            openSelfTransfer(activity, transferOrder);
        } else if (transferOrder.getTransferType().equals(TransferType2.ACCOUNT_TO_ACCOUNT)) {
            openAccountToAccountStepTwo(activity, transferOrder);
        } else if (transferOrder.getTransferType().equals(TransferType2.ACCOUNT_TO_CARD)) {
            openAccountToCardStepTwo(activity, transferOrder);
        } else if (transferOrder.getTransferType().equals(TransferType2.ACCOUNT_TO_MOBILE)) {
            openAccountToMobileStepTwo(activity, transferOrder);
        } else if (transferOrder.getTransferType().equals(TransferType2.CARD_TO_CARD)) {
            openCardToCardStepTwo(activity, transferOrder);
        } else if (transferOrder.getTransferType().equals(TransferType2.PAYA) || transferOrder.getTransferType().equals(TransferType2.SATNA)) {
            openPayaStepTwo(activity, transferOrder);
        }
        AppConfig.isBabatEnabled();
    }

    /**
     * Handles the self-transfer reply. Part 0 decodes to the same slices as the account-to-account
     * step-two reply, but the order is new rather than taken from a repository, no fee is read,
     * and isCommitted is not used.
     */
    public class SelfTransferListener implements SmsHandler {


        @Override
        public boolean isReady() {
            return true;
        }

        @Override
        public void process(Vector<String> smsParts,
                            Vector<String> smsOptionalParts,
                            String originalSMS, boolean isCommitted) throws CryptoException, ServiceException {
            // The decoded text needs at least 38 characters for the slices below.
            String description = AmountFormatter.decode(smsParts.get(0));
            String category = description.substring(0, 13);
            String branch = description.substring(13, 26);
            String creationDate = description.substring(26, 30) + "/" + description.substring(30, 32) + "/" + description.substring(32, 34);
            String ignoreCode = description.substring(34, 38);
            String signature = description.substring(38);

            // A new order holds only the fields set here; nothing from an earlier step is carried
            // over.
            TransferOrder transferOrder = new TransferOrder();
            transferOrder.setCategory(category);
            transferOrder.setBranch(branch);
            transferOrder.setSignature(creationDate);
            transferOrder.setIban(signature);
            transferOrder.setPurpose(ignoreCode);
            transferOrder.setTransferType(TransferType2.SELF);
            transferOrder.setDisplayText(null);

            // With babat enabled, the last two parts give the recipient name, as in the other
            // step-two parsers.
            if (AppConfig.isBabatEnabled()) {
                String babatCode = smsParts.get(smsParts.size() - 2);
                String babatName = AppState.getContext().getString(BabatType.getBabatByCode(babatCode).getName()) + "-" + AmountFormatter.insertSeparators(AmountFormatter.decodeNumber(smsParts.get(smsParts.size() - 1)), '-');
                transferOrder.setRecipientName(babatName);
            }


            // save the transaction record
            String simpleCreatedDate = creationDate.replaceAll("/", "");
            String simpleCurrentDate = DateFormatter.getCurrentTime().replaceAll(":", "");
            TransactionItem transactionItem = new TransactionItem();
            transactionItem.setId(String.valueOf(System.currentTimeMillis()));
            transactionItem.setStatus(TransactionType.TRANSFER);
            transactionItem.setRawHash(simpleCreatedDate);
            transactionItem.setTime(simpleCurrentDate);
            transactionItem.setSortKey(simpleCreatedDate + simpleCurrentDate);
            // Unlike the other transaction records, no count or extra7 is set, and extra8 always
            // holds the self-transfer ft type.
            transactionItem.setExtra1(category);
            transactionItem.setAmount(branch);
            transactionItem.setHint(signature);
            transactionItem.setExtra4(ignoreCode);
            transactionItem.setCategory(TransferType2.SELF);
            transactionItem.setExtra8(CardServiceType.TRANSFER_SELF.getFtType());
            AppState.getAccountController().saveTransaction(transactionItem);
            EventBus.getDefault().post(AppState.getApiClient().createRequest("moneyTransferStepTwoSMS", null, transferOrder));
        }
    }

    /**
     * Passes MANUAL paya step-two replies on, so the fee is read from part 2.
     */
    public class PayaStepTwoManualListener implements SmsHandler {
        @Override
        public boolean isReady() {
            return true;
        }

        @Override
        public void process(Vector<String> smsParts,
                            Vector<String> smsOptionalParts,
                            String originalSMS, boolean isCommitted) throws CryptoException, ServiceException {
            sendPayaStepTwo(TransferChannel.MANUAL, smsParts, smsOptionalParts, originalSMS, isCommitted);

        }
    }

    /**
     * Passes QR paya step-two replies on, so the fee is read from part 3.
     */
    public class PayaStepTwoQrListener implements SmsHandler {
        @Override
        public boolean isReady() {
            return true;
        }

        @Override
        public void process(Vector<String> smsParts,
                            Vector<String> smsOptionalParts,
                            String originalSMS, boolean isCommitted) throws CryptoException, ServiceException {
            sendPayaStepTwo(TransferChannel.QR, smsParts, smsOptionalParts, originalSMS, isCommitted);

        }
    }

    /**
     * Passes MANUAL paya step-one replies on, with the beneficiary count at part 7 and urgent auth
     * codes at 8.
     */
    public class PayaStepOneManualListener implements SmsHandler {
        @Override
        public boolean isReady() {
            return true;
        }

        @Override
        public void process(Vector<String> smsParts,
                            Vector<String> smsOptionalParts,
                            String originalSMS, boolean isCommitted) throws CryptoException, ServiceException {
            sendPayaStepOne(TransferChannel.MANUAL, smsParts, smsOptionalParts, originalSMS, isCommitted);

        }
    }

    /**
     * Passes QR paya step-one replies on, with the reviewer at part 7, the count at 8 and urgent
     * auth codes at 9.
     */
    public class PayaStepOneQrListener implements SmsHandler {
        @Override
        public boolean isReady() {
            return true;
        }

        @Override
        public void process(Vector<String> smsParts,
                            Vector<String> smsOptionalParts,
                            String originalSMS, boolean isCommitted) throws CryptoException, ServiceException {
            sendPayaStepOne(TransferChannel.QR, smsParts, smsOptionalParts, originalSMS, isCommitted);

        }
    }

    /**
     * Passes MANUAL account-to-account step-two replies on, with the fee at part 2.
     */
    public class AccountToAccountStepTwoManualListener implements SmsHandler {
        @Override
        public boolean isReady() {
            return true;
        }

        @Override
        public void process(Vector<String> smsParts,
                            Vector<String> smsOptionalParts,
                            String originalSMS, boolean isCommitted) throws CryptoException, ServiceException {
            sendAccountToAccountStepTwo(TransferChannel.MANUAL, smsParts, smsOptionalParts, originalSMS, isCommitted);

        }
    }

    /**
     * Passes QR account-to-account step-two replies on, with the fee at part 3.
     */
    public class AccountToAccountStepTwoQrListener implements SmsHandler {
        @Override
        public boolean isReady() {
            return true;
        }

        @Override
        public void process(Vector<String> smsParts,
                            Vector<String> smsOptionalParts,
                            String originalSMS, boolean isCommitted) throws CryptoException, ServiceException {
            sendAccountToAccountStepTwo(TransferChannel.QR, smsParts, smsOptionalParts, originalSMS, isCommitted);

        }
    }

    /**
     * Passes MANUAL account-to-card step-two replies on, with the fee at part 2.
     */
    public class AccountToCardStepTwoManualListener implements SmsHandler {
        @Override
        public boolean isReady() {
            return true;
        }

        @Override
        public void process(Vector<String> smsParts,
                            Vector<String> smsOptionalParts,
                            String originalSMS, boolean isCommitted) throws CryptoException, ServiceException {
            sendAccountToCardStepTwo(TransferChannel.MANUAL, smsParts, smsOptionalParts, originalSMS, isCommitted);

        }
    }

    /**
     * Passes QR account-to-card step-two replies on, with the fee at part 3.
     */
    public class AccountToCardStepTwoQrListener implements SmsHandler {
        @Override
        public boolean isReady() {
            return true;
        }

        @Override
        public void process(Vector<String> smsParts,
                            Vector<String> smsOptionalParts,
                            String originalSMS, boolean isCommitted) throws CryptoException, ServiceException {
            sendAccountToCardStepTwo(TransferChannel.QR, smsParts, smsOptionalParts, originalSMS, isCommitted);

        }
    }

    /**
     * Passes MANUAL card-to-card step-two replies on; the destination card is part 5 and the
     * commission stays empty.
     */
    public class CardToCardStepTwoManualListener implements SmsHandler {
        @Override
        public boolean isReady() {
            return true;
        }

        @Override
        public void process(Vector<String> smsParts,
                            Vector<String> smsOptionalParts,
                            String originalSMS, boolean isCommitted) throws CryptoException, ServiceException {
            sendCardToCardStepTwo(TransferChannel.MANUAL, smsParts, smsOptionalParts, originalSMS, isCommitted);

        }
    }

    /**
     * Passes QR card-to-card step-two replies on; part 5 is the commission and part 6 the
     * destination card.
     */
    public class CardToCardStepTwoQrListener implements SmsHandler {
        @Override
        public boolean isReady() {
            return true;
        }

        @Override
        public void process(Vector<String> smsParts,
                            Vector<String> smsOptionalParts,
                            String originalSMS, boolean isCommitted) throws CryptoException, ServiceException {
            sendCardToCardStepTwo(TransferChannel.QR, smsParts, smsOptionalParts, originalSMS, isCommitted);

        }
    }

    /**
     * Passes MANUAL account-to-card step-one replies on; only this channel records reminders when
     * committed.
     */
    public class AccountToCardStepOneManualListener implements SmsHandler {
        @Override
        public boolean isReady() {
            return true;
        }

        @Override
        public void process(Vector<String> smsParts,
                            Vector<String> smsOptionalParts,
                            String originalSMS, boolean isCommitted) throws CryptoException, ServiceException {
            sendAccountToCardStepOne(TransferChannel.MANUAL, smsParts, smsOptionalParts, originalSMS, isCommitted);

        }
    }

    /**
     * Passes QR account-to-card step-one replies on; reminders are not recorded on this channel.
     */
    public class AccountToCardStepOneQrListener implements SmsHandler {
        @Override
        public boolean isReady() {
            return true;
        }

        @Override
        public void process(Vector<String> smsParts,
                            Vector<String> smsOptionalParts,
                            String originalSMS, boolean isCommitted) throws CryptoException, ServiceException {
            sendAccountToCardStepOne(TransferChannel.QR, smsParts, smsOptionalParts, originalSMS, isCommitted);

        }
    }

    /**
     * Passes MANUAL card-to-card step-one replies on; only this channel updates reminders when
     * committed.
     */
    public class CardToCardStepOneManualListener implements SmsHandler {
        @Override
        public boolean isReady() {
            return true;
        }

        @Override
        public void process(Vector<String> smsParts,
                            Vector<String> smsOptionalParts,
                            String originalSMS, boolean isCommitted) throws CryptoException, ServiceException {
            sendCardToCardStepOne(TransferChannel.MANUAL, smsParts, smsOptionalParts, originalSMS, isCommitted);

        }
    }

    /**
     * Passes QR card-to-card step-one replies on, which must include the reviewer and signature
     * parts.
     */
    public class CardToCardStepOneQrListener implements SmsHandler {
        @Override
        public boolean isReady() {
            return true;
        }

        @Override
        public void process(Vector<String> smsParts,
                            Vector<String> smsOptionalParts,
                            String originalSMS, boolean isCommitted) throws CryptoException, ServiceException {
            sendCardToCardStepOne(TransferChannel.QR, smsParts, smsOptionalParts, originalSMS, isCommitted);

        }
    }

    /**
     * Passes MANUAL account-to-account step-one replies on, with urgent auth codes at part 4.
     */
    public class AccountToAccountStepOneManualListener implements SmsHandler {
        @Override
        public boolean isReady() {
            return true;
        }

        @Override
        public void process(Vector<String> smsParts,
                            Vector<String> smsOptionalParts,
                            String originalSMS, boolean isCommitted) throws CryptoException, ServiceException {
            sendAccountToAccountStepOne(TransferChannel.MANUAL, smsParts, smsOptionalParts, originalSMS, isCommitted);

        }
    }

    /**
     * Passes QR account-to-account step-one replies on, with the reviewer at part 3, the signature
     * at 4 and urgent auth codes at 6.
     */
    public class AccountToAccountStepOneQrListener implements SmsHandler {
        @Override
        public boolean isReady() {
            return true;
        }

        @Override
        public void process(Vector<String> smsParts,
                            Vector<String> smsOptionalParts,
                            String originalSMS, boolean isCommitted) throws CryptoException, ServiceException {
            sendAccountToAccountStepOne(TransferChannel.QR, smsParts, smsOptionalParts, originalSMS, isCommitted);

        }
    }

    /**
     * Passes account-to-mobile step-two replies on with the MANUAL channel; this class defines no
     * QR handler for account-to-mobile.
     */
    public class AccountToMobileStepTwoManualListener implements SmsHandler {
        @Override
        public boolean isReady() {
            return true;
        }

        @Override
        public void process(Vector<String> smsParts,
                            Vector<String> smsOptionalParts,
                            String originalSMS, boolean isCommitted) throws CryptoException, ServiceException {
            sendAccountToMobileStepTwo(TransferChannel.MANUAL, smsParts, smsOptionalParts, originalSMS, isCommitted);

        }
    }

    /**
     * Passes account-to-mobile step-one replies on with the MANUAL channel; the parser itself does
     * not branch on channel.
     */
    public class AccountToMobileStepOneManualListener implements SmsHandler {
        @Override
        public boolean isReady() {
            return true;
        }

        @Override
        public void process(Vector<String> smsParts,
                            Vector<String> smsOptionalParts,
                            String originalSMS, boolean isCommitted) throws CryptoException, ServiceException {
            sendAccountToMobileStepOne(TransferChannel.MANUAL, smsParts, smsOptionalParts, originalSMS, isCommitted);

        }
    }

    /**
     * Reports ready and ignores every reply it is given; unlike the other handlers, its process
     * declares no checked exceptions.
     */
    public class NoOpListener implements SmsHandler {


        @Override
        public boolean isReady() {
            return true;
        }

        @Override
        public void process(Vector<String> smsParts,
                            Vector<String> smsOptionalParts,
                            String originalSMS, boolean isCommitted) {
        }
    }
}
