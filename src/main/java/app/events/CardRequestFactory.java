/*
 * Turns a card event name plus two untyped arguments, `in` and `data`, into a typed event object,
 * and reports which names it accepts. createEvent tests the name against a fixed chain of string
 * comparisons. On a match it casts the arguments that event uses and hands them to one of the
 * nested BaseEvent subclasses, and any other name throws UnknownEventException. getEventNames
 * lists exactly the 38 names the chain tests, so the two must change together. The factory has no
 * fields, so calls share no state and need no order.
 */
package app.events;

import com.valvirix.mobilebank.rest.model.requests.AbstractRequest;
import com.valvirix.mobilebank.rest.model.requests.UserCardInfoRequestParams;
import com.valvirix.mobilebank.rest.model.response.AbstractResponse;

import java.util.List;

import app.model.AccountDetails;
import app.model.AccountSummary;
import app.model.AddressBase;
import app.model.AddressInfo2;
import app.model.CardAccount;
import app.model.CardDetails;
import app.model.ContactInfo2;
import app.model.ContactInfo3;
import app.model.Credentials;
import app.model.Credentials2;
import app.model.ExtendedRecord;
import app.model.MessageInfo;
import app.model.OptionalFlags;
import app.model.PartyDetails;
import app.model.PersonName;
import app.model.PostalAddress;
import app.model.ReceiptInfo;
import app.model.RequestData;
import app.model.SelectionData;
import app.model.SessionInfo;
import app.model.SimpleCode;
import app.model.Account;
import app.model.TransactionList;
import app.events.base.BaseEvent;
import app.exceptions.UnknownEventException;

public class CardRequestFactory implements EventHandler {

    /**
     * The name is tested top to bottom and the first match wins, but no two names here are equal
     * even ignoring case, so reordering the tests does not change the result. A null name throws
     * NullPointerException from the first test. Each branch casts only the arguments it reads, so
     * an ignored argument may be of any type. A read argument of the wrong type throws
     * ClassCastException, while null passes every cast and is stored as is.
     */
    @Override
    public Event createEvent(String name, Object in, Object data) {
        // Matching is mixed. Branches using equalsIgnoreCase accept any casing, so "CARDBALANCE"
        // builds a CardBalanceRequest. Branches using equals need the exact casing; these are
        // atmWithdrawal, atmWithdrawalSMS and every name from cardTransferLimit on. So
        // "AtmWithdrawal" falls through to the exception.
        if (name.equalsIgnoreCase("cardsSummary")) {
            // The cast only checks that data is a List, because the element type is erased. A list
            // of other objects passes here and fails only where an element is later read as a
            // CardAccount.
            return new CardsSummaryRequest(name, (AbstractRequest) in, (List<CardAccount>) data);
        } else if (name.equalsIgnoreCase("cardBalance")) {
            // Only data is read; `in` is ignored and the constructor leaves the request slot null.
            return new CardBalanceRequest(name, (ContactInfo3) data);
        } else if (name.equalsIgnoreCase("deactivePin2Step1")) {
            return new DeactivePin2Step1Request(name, (AddressInfo2) data);
        } else if (name.equalsIgnoreCase("deactivePin2Step2")) {
            return new DeactivePin2Step2Request(name, (AddressInfo2) data);
        } else if (name.equalsIgnoreCase("cardInvoice")) {
            return new CardInvoiceRequest(name, (TransactionList) data);
        } else if (name.equalsIgnoreCase("cardBlock")) {
            // cardBlock reads its SessionInfo from `in` and leaves data unset, while cardBlockSMS
            // reads it from `data`. The caller must put the object in the slot each name reads.
            return new CardBlockRequest(name, (SessionInfo) in);
        } else if (name.equalsIgnoreCase("cardAttachedAccounts")) {
            return new CardAttachedAccountsRequest(name, (SessionInfo) in, (SelectionData) data);
        } else if (name.equals("atmWithdrawal")) {
            // Both arguments must be PartyDetails here, while atmWithdrawalSMS reads only data.
            return new AtmWithdrawalRequest(name, (PartyDetails) in, (PartyDetails) data);
        } else if (name.equalsIgnoreCase("cardsSummarySMS")) {
            return new CardsSummarySmsRequest(name, (AbstractRequest) in, (List<CardAccount>) data);
        } else if (name.equalsIgnoreCase("cardBalanceSMS")) {
            return new CardBalanceSmsRequest(name, (ContactInfo3) data);
        } else if (name.equalsIgnoreCase("cardInvoiceSMS")) {
            return new CardInvoiceSmsRequest(name, (TransactionList) data);
        } else if (name.equalsIgnoreCase("cardBlockSMS")) {
            return new CardBlockSmsRequest(name, (SessionInfo) data);
        } else if (name.equalsIgnoreCase("cardAttachedAccountsSMS")) {
            return new CardAttachedAccountsSmsRequest(name, (SessionInfo) in, (SelectionData) data);
        } else if (name.equals("atmWithdrawalSMS")) {
            // Unlike atmWithdrawal, `in` is never read here, so only the data PartyDetails is
            // carried.
            return new AtmWithdrawalSmsRequest(name, (PartyDetails) data);
        } else if (name.equals("cardTransferLimit")) {
            return new CardTransferLimitRequest(name, (Credentials2) data);
        } else if (name.equals("elraTixList")) {
            return new ElraTixListRequest(name, (List<OptionalFlags>) data);
        } else if (name.equals("atmResendCode")) {
            // Neither argument is read; the event carries just its name, so in and data may be
            // anything.
            return new AtmResendCodeRequest(name);
        } else if (name.equals("elraTixListSms")) {
            return new ElraTixListSmsRequest(name, (List<OptionalFlags>) data);
        } else if (name.equals("atmResendCodeSms")) {
            return new AtmResendCodeSmsRequest(name);
        } else if (name.equals("getCardIban")) {
            return new GetCardIbanRequest(name, (SessionInfo) in, (PersonName) data);
        } else if (name.equals("getCardIbanSms")) {
            // The SMS variant expects the card (a CardAccount) in "in", where the non-SMS getCardIban
            // expects a SessionInfo. Passing the same object to both names makes one of the casts fail.
            return new GetCardIbanSmsRequest(name, (CardAccount) in, (PersonName) data);
        } else if (name.equals("cardOTPActivation")) {
            return new CardOtpActivationRequest(name, (CardDetails) data);
        } else if (name.equals("familyCardAmount")) {
            return new FamilyCardAmountRequest(name, (MessageInfo) data);
        } else if (name.equals("familyCardAmountSMS")) {
            return new FamilyCardAmountSmsRequest(name, (MessageInfo) data);
        } else if (name.equals("linkAccountToCard")) {
            return new LinkAccountToCardRequest(name, (ContactInfo2) in, (SimpleCode) data);
        } else if (name.equals("disconnectAccountFromCard")) {
            return new DisconnectAccountFromCardRequest(name, (RequestData) in, (SimpleCode) data);
        } else if (name.equals("virtualCardInquiry")) {
            return new VirtualCardInquiryRequest(name, (PostalAddress) in, (PostalAddress) data);
        } else if (name.equals("changeCardSetting")) {
            return new ChangeCardSettingRequest(name, (UserCardInfoRequestParams) in, (AccountSummary) data);
        } else if (name.equals("changeCardSettingSMS")) {
            // Both arguments are ignored, unlike changeCardSetting, which needs a
            // UserCardInfoRequestParams in `in` and an AccountSummary in `data`.
            return new ChangeCardSettingSmsRequest(name);
        } else if (name.equals("setOrChangeCardPin2Step1")) {
            // Of the three setOrChangeCardPin2 names, only Step1 reads `in`, as a ReceiptInfo;
            // GetCaptcha and Step2 read only data.
            return new SetOrChangeCardPin2StepOneRequest(name, (ReceiptInfo) in, (Credentials) data);
        } else if (name.equals("setOrChangeCardPin2GetCaptcha")) {
            // The captcha branches cast data to a byte array; a null data still builds an event,
            // just with no bytes.
            return new SetOrChangeCardPin2CaptchaRequest(name, (byte[]) data);
        } else if (name.equals("setOrChangeCardPin2Step2")) {
            return new SetOrChangeCardPin2StepTwoRequest(name, (Credentials) data);
        } else if (name.equals("virtualCardIssuance")) {
            return new VirtualCardIssuanceRequest(name, (AccountDetails) data);
        } else if (name.equals("virtualCardIssuanceConfirm")) {
            return new VirtualCardIssuanceConfirmRequest(name, (AccountDetails) data);
        } else if (name.equals("giftCardIssuanceGetCaptcha")) {
            return new GiftCardIssuanceCaptchaRequest(name, (byte[]) data);
        } else if (name.equals("giftCardIssuanceConfirm")) {
            return new GiftCardIssuanceConfirmRequest(name, (AddressBase) data);
        }  else if (name.equals("giftCardInquiryStepOne")) {
            return new GiftCardInquiryStepOneRequest(name, (ExtendedRecord) data);
        }  else if (name.equals("giftCardInquiryGetCaptcha")) {
            return new GiftCardInquiryCaptchaRequest(name, (byte[]) data);
        } else {
            // Reached for any name not matched above, including a wrongly cased name on a branch
            // that uses equals; the message carries the name as given.
            throw new UnknownEventException("Can not find match any event " + name);
        }
    }

    /**
     * A new array is built on each call, so a caller that changes it does not affect later calls.
     * Its 38 entries match the 38 tests in createEvent one to one, in a different order. A listed
     * name with no branch would throw UnknownEventException, and a branch with no listed name
     * would go unreported.
     */
    @Override
    public String[] getEventNames() {
        return new String[]{"cardsSummary", "cardBalance", "deactivePin2Step1",
                "deactivePin2Step2", "cardInvoice", "cardBlock", "cardAttachedAccounts",
                "atmWithdrawal", "cardTransferLimit", "cardsSummarySMS", "cardBalanceSMS",
                "cardInvoiceSMS", "cardBlockSMS", "cardAttachedAccountsSMS", "atmWithdrawalSMS",
                "elraTixList", "atmResendCode", "elraTixListSms", "atmResendCodeSms",
                "getCardIban", "getCardIbanSms", "cardOTPActivation", "familyCardAmount", "familyCardAmountSMS",
                "linkAccountToCard", "disconnectAccountFromCard", "virtualCardInquiry",
                "changeCardSetting", "changeCardSettingSMS", "setOrChangeCardPin2Step1",
                "setOrChangeCardPin2GetCaptcha", "setOrChangeCardPin2Step2", "virtualCardIssuance",
                "virtualCardIssuanceConfirm", "giftCardIssuanceGetCaptcha", "giftCardIssuanceConfirm",
                "giftCardInquiryStepOne","giftCardInquiryGetCaptcha"};
    }

    /**
     * Each nested class only forwards name, request and data to the BaseEvent constructor; the
     * first type argument is the request type and the second the data type. They are inner, not
     * static, classes, so each instance keeps a reference to its factory. Code outside the factory
     * needs an instance to create one, as in factory.new CardsSummaryRequest(...).
     */
    public class CardsSummaryRequest extends BaseEvent<AbstractRequest, List<CardAccount>>
    {
        public CardsSummaryRequest(String name, AbstractRequest request, List<CardAccount> data)
        {
            super(name, request, data);
        }
    }

    /**
     * AbstractRequest is only the declared request type; the constructor always passes null for
     * it, so the event carries just the ContactInfo3.
     */
    public class CardBalanceRequest extends BaseEvent<AbstractRequest, ContactInfo3>
    {
        public CardBalanceRequest(String name, ContactInfo3 data) {
            super(name, null, data);
        }
    }

    public class DeactivePin2Step1Request extends BaseEvent<AbstractRequest, AddressInfo2>
    {
        public DeactivePin2Step1Request(String name, AddressInfo2 data) {
            super(name, null, data);
        }
    }

    public class DeactivePin2Step2Request extends BaseEvent<AbstractRequest, AddressInfo2>
    {
        public DeactivePin2Step2Request(String name, AddressInfo2 data) {
            super(name, null, data);
        }
    }

    public class CardInvoiceRequest extends BaseEvent<AbstractRequest, TransactionList>
    {
        public CardInvoiceRequest(String name, TransactionList data) {
            super(name, null, data);
        }
    }

    /**
     * AbstractResponse is only the declared data type, since the constructor always passes null
     * for data; the SessionInfo request is the sole payload.
     */
    public class CardBlockRequest extends BaseEvent<SessionInfo, AbstractResponse>
    {
        public CardBlockRequest(String name, SessionInfo request) {
            super(name, request, null);
        }
    }

    public class CardAttachedAccountsRequest extends BaseEvent<SessionInfo, SelectionData>
    {

        public CardAttachedAccountsRequest(String name, SessionInfo request, SelectionData data) {
            super(name, request, data);
        }
    }

    public class AtmWithdrawalRequest extends BaseEvent<PartyDetails, PartyDetails>
    {
        public AtmWithdrawalRequest(String name, PartyDetails request, PartyDetails data) {
            super(name, request, data);
        }
    }

    public class CardsSummarySmsRequest extends BaseEvent<AbstractRequest, List<CardAccount>>
    {
        public CardsSummarySmsRequest(String name, AbstractRequest request, List<CardAccount> data) {
            super(name, request, data);
        }
    }

    public class CardBalanceSmsRequest extends BaseEvent<AbstractRequest, ContactInfo3>
    {
        public CardBalanceSmsRequest(String name, ContactInfo3 data) {
            super(name, null, data);
        }
    }

    public class CardInvoiceSmsRequest extends BaseEvent<AbstractRequest, TransactionList>
    {
        public CardInvoiceSmsRequest(String name, TransactionList data) {
            super(name, null, data);
        }
    }

    /**
     * Both type arguments are SessionInfo, but the object goes into the data slot and request is
     * null, the reverse of CardBlockRequest.
     */
    public class CardBlockSmsRequest extends BaseEvent<SessionInfo, SessionInfo>
    {
        public CardBlockSmsRequest(String name, SessionInfo data) {
            super(name, null, data);
        }
    }

    public class CardAttachedAccountsSmsRequest extends BaseEvent<SessionInfo, SelectionData>
    {
        public CardAttachedAccountsSmsRequest(String name, SessionInfo request, SelectionData data) {
            super(name, request, data);
        }
    }

    /**
     * Declares PartyDetails for both slots, like AtmWithdrawalRequest, but fills only data.
     */
    public class AtmWithdrawalSmsRequest extends BaseEvent<PartyDetails, PartyDetails>
    {
        public AtmWithdrawalSmsRequest(String name, PartyDetails data) {
            super(name, null, data);
        }
    }

    public class CardTransferLimitRequest extends BaseEvent<AbstractRequest, Credentials2>
    {
        public CardTransferLimitRequest(String name, Credentials2 data) {
            super(name, null, data);
        }
    }

    public class ElraTixListRequest extends BaseEvent<AbstractRequest, List<OptionalFlags>>
    {
        public ElraTixListRequest(String name, List<OptionalFlags> data) {
            super(name, null, data);
        }
    }

    /**
     * Both slots are always null; AbstractRequest and AbstractResponse only fix the declared
     * types.
     */
    public class AtmResendCodeRequest extends BaseEvent<AbstractRequest, AbstractResponse>
    {
        public AtmResendCodeRequest(String name) {
            super(name, null, null);
        }
    }

    public class ElraTixListSmsRequest extends BaseEvent<AbstractRequest, List<OptionalFlags>>
    {
        public ElraTixListSmsRequest(String name, List<OptionalFlags> data) {
            super(name, null, data);
        }
    }

    public class AtmResendCodeSmsRequest extends BaseEvent<AbstractRequest, AbstractResponse>
    {
        public AtmResendCodeSmsRequest(String name) {
            super(name, null, null);
        }
    }

    public class GetCardIbanRequest extends BaseEvent<SessionInfo, PersonName>
    {
        public GetCardIbanRequest(String name, SessionInfo request, PersonName data) {
            super(name, request, data);
        }
    }

    /**
     * The request type is CardAccount rather than the SessionInfo of GetCardIbanRequest, which is
     * what decides the cast createEvent applies to `in` for this name.
     */
    public class GetCardIbanSmsRequest extends BaseEvent<CardAccount, PersonName>
    {
        public GetCardIbanSmsRequest(String name, CardAccount request, PersonName data) {
            super(name, request, data);
        }
    }

    public class CardOtpActivationRequest extends BaseEvent<AbstractRequest, CardDetails>
    {
        public CardOtpActivationRequest(String name, CardDetails data) {
            super(name, null, data);
        }
    }

    /**
     * MessageInfo is declared for both slots, yet only data is filled and request stays null; the
     * SMS variant below is built the same way.
     */
    public class FamilyCardAmountRequest extends BaseEvent<MessageInfo, MessageInfo>
    {
        public FamilyCardAmountRequest(String name, MessageInfo data) {
            super(name, null, data);
        }
    }

    public class FamilyCardAmountSmsRequest extends BaseEvent<MessageInfo, MessageInfo>
    {
        public FamilyCardAmountSmsRequest(String name, MessageInfo data) {
            super(name, null, data);
        }
    }

    /**
     * Carries a ContactInfo2 request and a SimpleCode result slot, both taken from createEvent's
     * arguments unchanged.
     */
    public class LinkAccountToCardRequest extends BaseEvent<ContactInfo2, SimpleCode>
    {
        public LinkAccountToCardRequest(String name, ContactInfo2 request, SimpleCode data) {
            super(name, request, data);
        }
    }

    public class DisconnectAccountFromCardRequest extends BaseEvent<RequestData, SimpleCode>
    {
        public DisconnectAccountFromCardRequest(String name, RequestData request, SimpleCode data) {
            super(name, request, data);
        }
    }

    public class ChangeCardSettingRequest extends BaseEvent<UserCardInfoRequestParams, AccountSummary>
    {
        public ChangeCardSettingRequest(String name, UserCardInfoRequestParams request, AccountSummary data) {
            super(name, request, data);
        }
    }

    /**
     * Declares AbstractRequest for both slots and sets both to null, so only the name
     * distinguishes this event.
     */
    public class ChangeCardSettingSmsRequest extends BaseEvent<AbstractRequest, AbstractRequest>
    {
        public ChangeCardSettingSmsRequest(String name) {
            super(name, null, null);
        }
    }

    /**
     * Request and data are both PostalAddress, read from `in` and `data` respectively.
     */
    public class VirtualCardInquiryRequest extends BaseEvent<PostalAddress, PostalAddress>
    {
        public VirtualCardInquiryRequest(String name, PostalAddress request, PostalAddress data) {
            super(name, request, data);
        }
    }

    public class SetOrChangeCardPin2StepOneRequest extends BaseEvent<ReceiptInfo, Credentials>
    {
        public SetOrChangeCardPin2StepOneRequest(String name, ReceiptInfo request, Credentials data) {
            super(name, request, data);
        }
    }

    public class SetOrChangeCardPin2CaptchaRequest extends BaseEvent<AbstractRequest, byte[]>
    {
        public SetOrChangeCardPin2CaptchaRequest(String name, byte[] data) {
            super(name, null, data);
        }
    }

    public class SetOrChangeCardPin2StepTwoRequest extends BaseEvent<AbstractRequest, Credentials>
    {
        public SetOrChangeCardPin2StepTwoRequest(String name, Credentials data) {
            super(name, null, data);
        }
    }

    /**
     * VirtualCardIssuanceRequest and VirtualCardIssuanceConfirmRequest have identical shapes, so
     * only the name stored in each event tells them apart.
     */
    public class VirtualCardIssuanceRequest extends BaseEvent<AbstractRequest, AccountDetails>
    {
        public VirtualCardIssuanceRequest(String name, AccountDetails data) {
            super(name, null, data);
        }
    }

    public class VirtualCardIssuanceConfirmRequest extends BaseEvent<AbstractRequest, AccountDetails>
    {
        public VirtualCardIssuanceConfirmRequest(String name, AccountDetails data) {
            super(name, null, data);
        }
    }

    public class GiftCardIssuanceCaptchaRequest extends BaseEvent<AbstractRequest, byte[]>
    {
        public GiftCardIssuanceCaptchaRequest(String name, byte[] data) {
            super(name, null, data);
        }
    }

    /**
     * Carries an AddressBase in data with a null request, like the other gift card events.
     */
    public class GiftCardIssuanceConfirmRequest extends BaseEvent<AbstractRequest, AddressBase>
    {
        public GiftCardIssuanceConfirmRequest(String name, AddressBase data) {
            super(name, null, data);
        }
    }

    public class GiftCardInquiryStepOneRequest extends BaseEvent<AbstractRequest, ExtendedRecord>
    {
        public GiftCardInquiryStepOneRequest(String name, ExtendedRecord data) {
            super(name, null, data);
        }
    }

    public class GiftCardInquiryCaptchaRequest extends BaseEvent<AbstractRequest, byte[]>
    {
        public GiftCardInquiryCaptchaRequest(String name, byte[] data) {
            super(name, null, data);
        }
    }
}
