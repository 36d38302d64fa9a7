/*
 * Requests card services over SMS and parses each service's reply into an event for the app. Send
 * methods pass a service code and fields to the inherited buildMessage and hand the result to a
 * new MessageDispatcher bound to the calling activity. Each inner SmsHandler class reads its reply
 * from the text vector, mostly by position or by fixed character offsets, and posts a model object
 * on the EventBus under a fixed event name. CardsSummarySms and ChangeCardSettingSms also replace
 * the stored cards in the shared BatchRepository and the account controller. CardInvoiceSms relies
 * on parseCardInvoiceItem to split each invoice row.
 */
package app.sms;

import android.app.Activity;

import app.config.AppConfig;
import org.bouncycastle.crypto.CryptoException;
import app.messaging.MessageDispatcher;
import app.events.Event;
import app.locator.ServiceLocator;
import app.model.AccountStore;
import app.model.CardAccount;
import app.model.ContactInfo3;
import app.model.MessageInfo;
import app.model.OptionalFlags;
import app.model.PartyDetails;
import app.model.PaymentReference;
import app.model.PersonName;
import app.model.SelectionData;
import app.model.SessionInfo;
import app.model.TransactionList;
import app.repository.BatchRepository;
import app.error2.ServiceException;
import app.sms4.SmsHandler;
import app.util.AmountFormatter;
import app.util.AppState;
import app.util.ChunkDecoder;
import app.util.IbanFormatter;
import com.valvirix.mobilebank.model.enums.CardServiceType;
import com.valvirix.mobilebank.model.enums.CardStatus;
import com.valvirix.mobilebank.model.enums.CardType;
import com.valvirix.mobilebank.model.enums.LimitType;
import com.valvirix.mobilebank.model.enums.Language;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import de.greenrobot.event.EventBus;

/**
 * Handler for card-related SMS operations.
 */
public class CardSmsHandler extends SmsMessageBuilder {

    /**
     * Created lazily on the first getInstance call; later calls return the same object.
     */
    private static CardSmsHandler instance;
    /**
     * Taken from ServiceLocator.getQuaternary at construction and shared by the inner handlers
     * that replace stored cards.
     */
    private BatchRepository cardService;

    public static CardSmsHandler getInstance() {
        if (instance == null) {
            instance = new CardSmsHandler();
        }
        return instance;
    }

    public CardSmsHandler() {
        cardService = ServiceLocator.getQuaternary();
    }

    /**
     * Sends the card-block code with the session id and device id, in that order.
     */
    public void sendCardBlock(Activity activity,
                              SessionInfo Session) {
        String sms = buildMessage(
                CardServiceType.CARD_BLOCK.getFtType(),
                Session.getSessionId(),
                Session.getDeviceId());


        MessageDispatcher dispatcher = new MessageDispatcher(activity);

        dispatcher.dispatch(sms);

    }


    /**
     * Account numbers are appended with no separator, so two 16-character numbers give a single
     * 32-character field. An empty account list sends an empty field.
     */
    public void sendChangeCardSetting(Activity activity,
                                      AccountStore accounts) {
        StringBuilder cardsTxt = new StringBuilder();
        for (CardAccount card : accounts.getAccounts()) {
            cardsTxt.append(card.getAccountNumber());
        }
        String sms = buildMessage(
                CardServiceType.CHANGE_CARD_SETTING.getFtType(),
                cardsTxt.toString());

        MessageDispatcher dispatcher = new MessageDispatcher(activity);

        dispatcher.dispatch(sms);
    }

    /**
     * Sends the ticket-list code followed by the list sub-code and the session id; the resend
     * variant below uses the same main code with a resend sub-code and a request id.
     */
    public void sendCardElraTixList(Activity activity,
                                      SessionInfo Session) {
        String sms = buildMessage(
                CardServiceType.CARD_ATM_TICKETLIST.getFtType(),
                CardServiceType.CARD_ATM_TICKETLIST_LIST.getFtType(),
                Session.getSessionId());
        MessageDispatcher dispatcher = new MessageDispatcher(activity);

        dispatcher.dispatch(sms);

    }

    /**
     * Fields go out as first name, last name, birth place and father name.
     */
    public void sendAtmWithdrawalPermission(Activity activity,
                                            PartyDetails customer) {
        String sms = buildMessage(
                CardServiceType.ATM_WITHDRAWAL_PERMISSION.getFtType(),
                customer.getFirstName(),
                customer.getLastName(),
                customer.getBirthPlace(),
                customer.getFatherName());
        MessageDispatcher dispatcher = new MessageDispatcher(activity);
        dispatcher.dispatch(sms);
    }

    public void sendCardAttachedAccounts(Activity activity,
                                         SessionInfo Session) {

        String sms = buildMessage(

                CardServiceType.CARD_ATTACHED_ACCOUNTS.getFtType(),
                Session.getSessionId(),
                Session.getDeviceId());

        MessageDispatcher dispatcher = new MessageDispatcher(activity);

        dispatcher.dispatch(sms);
    }

    public void sendCardBalance(Activity activity, SessionInfo Session) {

        String sms = buildMessage(
                CardServiceType.CARD_BALANCE.getFtType(),
                Session.getSessionId(), Session.getDeviceId());

        MessageDispatcher dispatcher = new MessageDispatcher(activity);

        dispatcher.dispatch(sms);
    }


    /**
     * Unlike the other session requests, only the session id is sent, not the device id.
     */
    public void sendGetCardIban(Activity activity, SessionInfo session) {
        String sms = buildMessage(
                CardServiceType.GET_CARD_IBAN.getFtType(),
                session.getSessionId());

        MessageDispatcher dispatcher = new MessageDispatcher(activity);
        dispatcher.dispatch(sms);
    }


    public void sendCardInvoice(Activity activity,
                                SessionInfo Session) {
        String sms = buildMessage(
                CardServiceType.CARD_INVOICE.getFtType(),
                Session.getSessionId(), Session.getDeviceId());

        MessageDispatcher dispatcher = new MessageDispatcher(activity);

        dispatcher.dispatch(sms);
    }


    /**
     * Carries only the service code.
     */
    public void sendCardSummary(Activity activity) {
        String sms = buildMessage(CardServiceType.CARD_SUMMARY
                .getFtType());

        MessageDispatcher dispatcher = new MessageDispatcher(activity);

        dispatcher.dispatch(sms);
    }


    public void sendGiftCardBalance(Activity activity,
                                    SessionInfo session) {
        String sms = buildMessage(
                CardServiceType.GIFT_CARD_BALANCE.getFtType(),
                session.getSessionId(),
                session.getDeviceId());
        MessageDispatcher dispatcher = new MessageDispatcher(activity);

        dispatcher.dispatch(sms);
    }

    public void sendCardElraTixListResend(Activity activity,
                                            String Requestid) {
        String sms = buildMessage(
                CardServiceType.CARD_ATM_TICKETLIST.getFtType(),
                CardServiceType.CARD_ATM_TICKETLIST_Resend.getFtType(),
                Requestid);

        MessageDispatcher dispatcher = new MessageDispatcher(activity);

        dispatcher.dispatch(sms);
    }

    /**
     * The body is compared case-insensitively with the LIMITED code and must be non-null. A
     * limited request adds footer and sender, giving five fields after the code instead of three.
     */
    public void sendFamilyCardAmounts(Activity activity,
                                      MessageInfo amountInfo) {
        String sms;
        if (amountInfo.getBody().equalsIgnoreCase(LimitType.LIMITED.getCode()))
            sms = buildMessage(
                    CardServiceType.FAMILY_CARD_AMOUNTS.getFtType(),
                    amountInfo.getTitle(), amountInfo.getSubject(),
                    amountInfo.getBody(), amountInfo.getFooter(),
                    amountInfo.getSender());
        else
            sms = buildMessage(
                    CardServiceType.FAMILY_CARD_AMOUNTS.getFtType(),
                    amountInfo.getTitle(), amountInfo.getSubject(),
                    amountInfo.getBody());
        MessageDispatcher dispatcher = new MessageDispatcher(activity);
        dispatcher.dispatch(sms);
    }


    /**
     * Reply layout: text[0] card number, [1] IBAN digits, [2] amount digits. The IBAN is formed by
     * prefixing "IR" to the cleaned digits and is stored on the CardAccount.
     */
    public class GetCardIbanSms implements SmsHandler {
        @Override
        public void process(Vector<String> text, Vector<String> quora, String status, boolean confirmed) {

            String cardNo = AmountFormatter.cleanValue(text.get(0));
            String ibanIdx = AmountFormatter.cleanValue(text.get(1));
            String iban = "IR" + ibanIdx;
            String amount = AmountFormatter.cleanDigits(text.get(2));
            if (!AmountFormatter.isValid(amount))
                amount = AmountFormatter.format(amount);
            CardAccount
                    cardNm = new CardAccount(cardNo);
            cardNm.setExtraInfo(iban);

            // PersonName is used only to carry values: first name holds the card number, middle
            // name the IBAN and last name the amount.
            PersonName value = new PersonName();


            value.setFirstName(cardNo);
            value.setMiddleName(iban);
            value.setLastName(amount);


            EventBus.getDefault().post(
                    AppState.getApiClient().buildEvent("getCardIbanSms", cardNm, value));
        }

        @Override
        public boolean isReady() {
            return false;
        }
    }

    ;


    /**
     * Reply layout: name, id number, phone, name stored as birth place, and an address kept raw.
     */
    public class AtmWithdrawalSms implements SmsHandler {


        @Override
        public void process(Vector<String> text, Vector<String> quora, String status, boolean acknowLedge) {
            String fname = AmountFormatter.cleanValue(text.get(0));
            String torNo = AmountFormatter.cleanValue(text.get(1));
            // The first six characters are dropped, so "ABCDEF12345" keeps "12345"; a shorter
            // value makes substring throw.
            torNo = torNo.substring(6);
            String tel = AmountFormatter.cleanValue(text.get(2));
            String blName = AmountFormatter.cleanValue(text.get(3));
            String blAddress = text.get(4);

            PartyDetails customer = new PartyDetails();

            customer.setFirstName(fname);
            customer.setBirthPlace(blName);
            customer.setNationalIdNo(torNo);
            customer.setPhone(tel);
            customer.setAddress(blAddress);


            EventBus.getDefault().post(
                    AppState.getApiClient().buildEvent("atmWithdrawalSMS", null, customer));
        }

        @Override
        public boolean isReady() {
            return true;
        }

    }

    ;


    /**
     * Each text element is one ticket record, with a key before its first comma.
     */
    public class ElraTixListSms implements SmsHandler {

        @Override
        public void process(Vector<String> text, Vector<String> quora, String status, boolean acknowLedge) {

            Event msg;
            // An empty reply with status "a.sms" posts the resend-code event instead of a list.
            // The size test runs first, so status is dereferenced only when text is empty. An
            // empty reply with any other status posts an empty list.
            if (text.size() == 0 && status.equals("a.sms"))
                msg = AppState.getApiClient().buildEvent("atmResendCodeSms", null, null);
            else {
                List<Object> ar = new ArrayList<Object>();

                for (String string : text) {

                    // Everything after the first comma is joined back without commas, so "K,ab,cd"
                    // gives key "K" and body "abcd".
                    String[] cols = string.split(",");

                    OptionalFlags val = new OptionalFlags();

                    String key = cols[0] + "";
                    String tmp = "";
                    for (int i = 1; i <= cols.length - 1; i++) {
                        tmp = tmp + cols[i];
                    }

                    tmp = AmountFormatter.cleanValue(tmp);

                    // Fixed-width record: fields are cut at known offsets
                    String hint = tmp.substring(0, 16);
                    // Field widths are 16, 11, 13 and 8 characters, then one flag character at 48,
                    // then the label from 49 up to but not including the final character. A body
                    // shorter than 50 characters makes substring throw.
                    String value = tmp.substring(16, 27);
                    String icon = tmp.substring(27, 40);
                    String color = tmp.substring(40, 48);
                    String enabled = tmp.substring(48, 49);
                    String label = tmp.substring(49, tmp.length() - 1);
                    val.setKey(key);
                    val.setHint(hint);
                    val.setValue(value);
                    val.setIcon(icon);
                    val.setColor(color);
                    val.setLabel(label);
                    // Only exactly "1" enables the entry; any other character disables it.
                    if (enabled.equals("1")) {
                        val.setEnabled(true);
                    } else {
                        val.setEnabled(false);
                    }
                    ar.add(val);
                }
                msg = AppState.getApiClient().buildEvent("elraTixListSms", null, ar);
            }

            EventBus.getDefault().post(msg);
        }

        @Override
        public boolean isReady() {
            return true;
        }

    }

    ;


    /**
     * Ignores all reply fields and posts the same event name that ElraTixListSms uses for an empty
     * reply.
     */
    public class AtmResendCodeSms implements SmsHandler {

        @Override
        public void process(Vector<String> text, Vector<String> quora, String status, boolean acknowLedge) {


            EventBus.getDefault().post(
                    AppState.getApiClient().buildEvent("atmResendCodeSms", null, null));

        }

        @Override
        public boolean isReady() {
            return true;
        }

    }

    ;

    /**
     * text[0] is the card id; every later element, cleaned, becomes one item. A reply with only
     * the id yields an empty item list.
     */
    public class CardAttachedAccountsSms implements SmsHandler {

        @Override
        public void process(Vector<String> text, Vector<String> quora, String status, boolean acknowLedge) {
            String cardId = AmountFormatter.cleanValue(text.get(0));

            List<String> au = new ArrayList<String>();
            for (int i = 1; i < text.size(); i++) {
                au.add(AmountFormatter.cleanValue(text.get(i)));
            }

            SelectionData result = new SelectionData();
            result.setCode(cardId);
            result.setItems(au);


            EventBus.getDefault().post(
                    AppState.getApiClient().buildEvent("cardAttachedAccountsSMS", null, result));
        }

        @Override
        public boolean isReady() {
            return true;
        }

    }

    ;


    /**
     * Each element is one fixed-width card record of at least 20 characters: characters 0 to 15
     * are the card number, 16 to 18 a three-character code looked up through CardType, and 19 a
     * one-character code looked up through CardStatus.
     */
    public class CardsSummarySms implements SmsHandler {


        @Override
        public void process(Vector<String> text, Vector<String> quora, String status, boolean acknowLedge) throws CryptoException, ServiceException {

            List<CardAccount> cards = new ArrayList<CardAccount>(text.size());
            for (int i = 0; i < text.size(); i++) {
                String item = AmountFormatter.cleanValue(text.get(i));

                CardAccount
                        card = new CardAccount(item.substring(0, 16));
                card.setCardStatus(CardType.getSMSCardTypeByCode(item.substring(16, 19)));
                card.setCardType(CardStatus.getSMSCardStatusByCode(item.substring(19, 20)));
                cards.add(card);
            }

            // The stored cards are replaced even when the reply is not acknowledged, unlike
            // ChangeCardSettingSms. The repository is updated before the controller and the event.
            cardService.replaceBatches(cards);
            AppState.getAccountController().setAccounts(cards);
            EventBus.getDefault().post(
                    AppState.getApiClient().buildEvent("cardsSummarySMS", null, cards));

        }

        @Override
        public boolean isReady() {
            return true;
        }

    }

    ;

    /**
     * text[0] must hold at least 24 characters: 0 to 3 go to the id, 4 to 11 to the address, 12 to
     * 17 to the phone, and 18 to 23 are passed to IbanFormatter.validate.
     */
    public class CardBalanceSms implements SmsHandler {

        @Override
        public void process(Vector<String> text, Vector<String> quora, String status, boolean acknowLedge) {
            String value = AmountFormatter.cleanValue(text.get(0));
            String bankId = value.substring(0, 4);
            String accNum = value.substring(4, 12);
            String phoneNumber = value.substring(12, 18);
            String shebaId = value.substring(18, 24);
            IbanFormatter.validate(shebaId);
            String name;
            // With exactly four elements the name comes from element 1 through formatValue.
            // Otherwise the first character of element 1 is dropped before cleaning, so the
            // element must not be empty.
            if (text.size() == 4) {
                name = AmountFormatter.formatValue(AmountFormatter
                        .cleanValue(text.elementAt(1)));

                AmountFormatter.formatValue(AmountFormatter.cleanValue(text.elementAt(2)));
                AmountFormatter.formatValue(AmountFormatter.cleanValue(text.elementAt(3)));
            } else {
                name = AmountFormatter.cleanValue(text.elementAt(1)
                        .substring(1));
            }
            ContactInfo3 contactInfo = new ContactInfo3();
            contactInfo.setId(bankId);
            contactInfo.setAddress(accNum);
            contactInfo.setPhone(phoneNumber);
            contactInfo.setName(name);


            EventBus.getDefault().post(
                    AppState.getApiClient().buildEvent("cardBalanceSMS", null, contactInfo));
        }

        @Override
        public boolean isReady() {
            return true;
        }

    }

    ;

    /**
     * text[0] is used raw as the session id of the posted SessionInfo.
     */
    public class CardBlockSms implements SmsHandler {
        @Override
        public void process(Vector<String> text, Vector<String> quora, String status, boolean acknowLedge) {
            String number = text.get(0);
            SessionInfo session = new SessionInfo();
            session.setSessionId(number);

            EventBus.getDefault().post(
                    AppState.getApiClient().buildEvent("cardBlockSMS", null, session));
        }

        @Override
        public boolean isReady() {
            return true;
        }

    }

    ;


    /**
     * Cards change only on an acknowledged reply; the event is posted either way with no payload.
     */
    public class ChangeCardSettingSms implements SmsHandler {
        @Override
        public void process(Vector<String> text, Vector<String> quora, String status, boolean acknowLedge) throws CryptoException, ServiceException {

            if (acknowLedge) {
                String s = AmountFormatter.cleanValue(text.get(0));
                CardAccount[] chunks = ChunkDecoder.decodeChunks(s);
                // Copied into a new ArrayList because Arrays.asList returns a fixed-size view
                // backed by the array.
                List<CardAccount> cards = new ArrayList<CardAccount>(
                        Arrays.asList(chunks));
                cardService.replaceBatches(cards);
                AppState.getAccountController().setAccountsAndSave(cards);
            }
            EventBus.getDefault().post(
                    AppState.getApiClient().buildEvent("changeCardSettingSMS",
                            null, null));
        }

        @Override
        public boolean isReady() {
            return true;
        }

    }

    ;


    /**
     * The first element is stored as subject and the second as recipient of the MessageInfo.
     */
    public class FamilyCardAmountSms implements SmsHandler {


        @Override
        public void process(Vector<String> text, Vector<String> quora, String status, boolean acknowLedge) {
            MessageInfo amount = new MessageInfo();
            String title = AmountFormatter.cleanValue(text.get(0));
            String subject = AmountFormatter.cleanValue(text.get(1));
            amount.setSubject(title);
            amount.setRecipient(subject);

            EventBus.getDefault().post(
                    AppState.getApiClient().buildEvent("familyCardAmountSMS",
                            null, amount));
        }

        @Override
        public boolean isReady() {
            return true;
        }

    }

    ;

    /**
     * Reply layout: text[0] an amount or "-", then invoice rows, then the balance, then, unless
     * AppConfig omits it, a currency label as the last element.
     */
    public class CardInvoiceSms implements SmsHandler {

        @Override
        public void process(Vector<String> text, Vector<String> quora, String status, boolean acknowLedge) {
            String cur;

            // Unless the flag is set, the last element carries the currency label
            if (!AppConfig.isCurrencyOmitted()) {

                cur = text.lastElement();
                // Removes by index, and text.toArray().length - 1 equals size() - 1, so the
                // currency element is dropped before the balance is read as the new last element.
                text.remove(text.toArray().length - 1);
            } else
                cur = "";

            String balance = AmountFormatter.cleanValue(text.lastElement());

            String curr;

            // "-" means no amount. The empty curr then selects the credit message key instead of
            // the balance key.
            if (!text.get(0).equals("-"))
                curr = AmountFormatter.formatMoney(AmountFormatter
                        .cleanValue(text.get(0)));
            else
                curr = "";

            if (curr.equals(""))
                IbanFormatter.formatWithKey("cts.success.credit", balance);
            else
                IbanFormatter.formatWithKeyAndValue(
                        "cts.success.balance",
                        balance,
                        AppState.getLanguage().equals(Language.EN) ? (cur + curr) : (curr + cur));

            // Vector.remove(Object) removes the first element equal to its argument. These two
            // calls drop the amount slot and the balance, leaving only invoice rows. At least two
            // elements must remain at this point, or lastElement throws.
            text.remove(text.firstElement());
            text.remove(text.lastElement());

            int i = text.size();

            List<PaymentReference> chequInvoiceList = new ArrayList<PaymentReference>();
            for (int j = 0; j < i; j++)
                chequInvoiceList.add(parseCardInvoiceItem(text.get(j)));

            for (PaymentReference l : chequInvoiceList) {
                l.getDescription();
                l.getCode();
            }

            // The list title is the formatted amount, or empty when the reply held "-"; subject
            // and note are always empty.
            TransactionList list = new TransactionList();
            list.setTitle(curr);
            list.setSubject("");
            list.setNote("");
            list.setItems(chequInvoiceList);


            EventBus.getDefault().post(
                    AppState.getApiClient().buildEvent("cardInvoiceSMS", null, list));
        }

        @Override
        public boolean isReady() {
            return true;
        }

    }

    ;

    /**
     * The first five characters become the value. The rest, minus its final character, is cleaned;
     * its first eight characters become a yyyy/MM/dd description and the remainder the code.
     * "ABCDE12345678XYZ!", if cleaning leaves it unchanged, gives value "ABCDE", description
     * "1234/56/78" and code "XYZ".
     */
    private PaymentReference parseCardInvoiceItem(String jobj) {

        PaymentReference message = new PaymentReference();

        String la = jobj.substring(0, 5);
        String dt = AmountFormatter.cleanValue(jobj.substring(5,
                jobj.length() - 1));
        String rn = dt.substring(8);
        dt = dt.substring(0, 8);
        dt = dt.substring(0, 4) + "/" + dt.substring(4, 6) + "/"
                + dt.substring(6, 8);

        message.setDescription(dt);
        message.setCode(rn);
        message.setValue(la);

        return message;

    }
}
