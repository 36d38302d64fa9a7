/*
 * Maps a service type to a new handler for that service's reply. Each branch instantiates an inner
 * class on the singleton returned by a controller's getInstance(), so every call yields a fresh
 * handler bound to that shared controller. The chain tests with equals in a fixed order, and the
 * first match wins. SmsResponseHandler calls create with the type looked up from a reply's
 * three-character service code, then calls process on the result.
 */
package app.sms4;

import com.valvirix.mobilebank.model.enums.CardServiceType;

import app.sms.AccountSmsController;
import app.sms.BillPaymentSmsHandler;
import app.sms.CardSmsHandler;
import app.sms.ChargeSmsRequests;
import app.sms.InsuranceSmsRequests;
import app.sms.LoanSmsSender;
import app.sms.LoginRegisterController;
import app.sms.ServiceSmsRequests;
import app.sms.TransferStepHandler;

public class SmsHandlerFactory {

    /**
     * The argument must not be null, because the first test calls service.equals and would throw
     * NullPointerException. Inside SmsResponseHandler.handle that exception lands in the generic
     * catch and is reported as response.corrupt.
     */
    public static SmsHandler create(CardServiceType service) {
        if (service.equals(CardServiceType.REGISTER)) {
            // Registration and login replies both go to LoginRegisterController handlers;
            // SmsResponseHandler also keeps these two codes out of its stored log.
            return LoginRegisterController.getInstance().new RegisterHandler();
        } else if (service.equals(CardServiceType.LOGIN)) {
            return LoginRegisterController.getInstance().new LoginHandler();
        } else if (service.equals(CardServiceType.ACCOUNT_SUMMARY)) {
            // The account services (summary, DorbeLorHandler for ACCOUNT_INVOICE, PIN fetch and
            // change, mobile transfer permission) all take inner handlers of AccountSmsController.
            return AccountSmsController.getInstance().new AccountsSummaryHandler();
        } else if (service.equals(CardServiceType.ACCOUNT_INVOICE)) {
            return AccountSmsController.getInstance().new DorbeLorHandler();
        } else if (service.equals(CardServiceType.GET_ACCOUNT_PIN)) {
            return AccountSmsController.getInstance().new AccountPinHandler();
        } else if (service.equals(CardServiceType.CHANGE_ACCOUNT_PIN)) {
            return AccountSmsController.getInstance().new AccountPinResultHandler();
        } else if (service.equals(CardServiceType.ACCOUNT_MOBILE_TRANSFER_PERMISSION)) {
            return AccountSmsController.getInstance().new MobileTransferPermissionHandler();
        } else if (service.equals(CardServiceType.TRANSFER_ACCOUNT_TO_MOBILE_STEP_ONE)) {
            // Account-to-mobile transfer has separate step-one and step-two listeners on
            // TransferStepHandler. Unlike the account, card and Paya step-one codes, its step-one
            // code is not among those whose reminder SmsResponseHandler dismisses on a status 0
            // reply.
            return TransferStepHandler.getInstance().new AccountToMobileStepOneManualListener();
        } else if (service.equals(CardServiceType.TRANSFER_ACCOUNT_TO_MOBILE_STEP_TWO)) {
            return TransferStepHandler.getInstance().new AccountToMobileStepTwoManualListener();
        } else if (service.equals(CardServiceType.CHANGE_ACCOUNT_SETTING)) {
            // CHANGE_ACCOUNT_SETTING and CHANGE_CARD_SETTING look alike but go to different
            // controllers, AccountSmsController and CardSmsHandler.
            return AccountSmsController.getInstance().new ChangeAccountSettingHandler();
        } else if (service.equals(CardServiceType.CHANGE_CARD_SETTING)) {
            return CardSmsHandler.getInstance().new ChangeCardSettingSms();
        } else if (service.equals(CardServiceType.GET_ACCOUNT_IBAN)) {
            // IBAN requests likewise split by source: the account IBAN goes to
            // AccountSmsController and the card IBAN to CardSmsHandler.
            return AccountSmsController.getInstance().new AccountIbanHandler();
        } else if (service.equals(CardServiceType.GET_CARD_IBAN)) {
            return CardSmsHandler.getInstance().new GetCardIbanSms();
        } else if (service.equals(CardServiceType.ACCOUNT_BALANCE)) {
            return AccountSmsController.getInstance().new AccountBalanceSmsHandler();
        } else if (service.equals(CardServiceType.TRANSFER_ACCOUNT_TO_ACCOUNT_QR_STEP_ONE)) {
            // From here each transfer kind has a manual and a QR variant, each with its own
            // listener class, so a manual type never shares a handler with its QR twin.
            return TransferStepHandler.getInstance().new AccountToAccountStepOneQrListener();
        } else if (service.equals(CardServiceType.TRANSFER_ACCOUNT_TO_ACCOUNT_STEP_ONE)) {
            return TransferStepHandler.getInstance().new AccountToAccountStepOneManualListener();
        } else if (service.equals(CardServiceType.TRANSFER_ACCOUNT_TO_CARD_STEP_ONE)) {
            return TransferStepHandler.getInstance().new AccountToCardStepOneManualListener();
        } else if (service.equals(CardServiceType.TRANSFER_ACCOUNT_TO_CARD_QR_STEP_ONE)) {
            return TransferStepHandler.getInstance().new AccountToCardStepOneQrListener();
        } else if (service.equals(CardServiceType.TRANSFER_CARD_TO_CARD_STEP_ONE)) {
            return TransferStepHandler.getInstance().new CardToCardStepOneManualListener();
        } else if (service.equals(CardServiceType.TRANSFER_CARD_TO_CARD_QR_STEP_ONE)) {
            return TransferStepHandler.getInstance().new CardToCardStepOneQrListener();
        } else if (service.equals(CardServiceType.TRANSFER_PAYA_STEP_ONE)) {
            return TransferStepHandler.getInstance().new PayaStepOneManualListener();
        } else if (service.equals(CardServiceType.TRANSFER_PAYA_QR_STEP_ONE)) {
            return TransferStepHandler.getInstance().new PayaStepOneQrListener();
        } else if (service.equals(CardServiceType.TRANSFER_SELF)) {
            // TRANSFER_SELF is single-step, with one listener and no step-two branch.
            return TransferStepHandler.getInstance().new SelfTransferListener();
        } else if (service.equals(CardServiceType.TRANSFER_ACCOUNT_TO_ACCOUNT_STEP_TWO)) {
            // The step-two types mirror the step-one list: for each kind and variant, the STEP_TWO
            // type maps to the matching StepTwo listener.
            return TransferStepHandler.getInstance().new AccountToAccountStepTwoManualListener();
        } else if (service.equals(CardServiceType.TRANSFER_ACCOUNT_TO_ACCOUNT_QR_STEP_TWO)) {
            return TransferStepHandler.getInstance().new AccountToAccountStepTwoQrListener();
        } else if (service.equals(CardServiceType.TRANSFER_ACCOUNT_TO_CARD_STEP_TWO)) {
            return TransferStepHandler.getInstance().new AccountToCardStepTwoManualListener();
        } else if (service.equals(CardServiceType.TRANSFER_ACCOUNT_TO_CARD_QR_STEP_TWO)) {
            return TransferStepHandler.getInstance().new AccountToCardStepTwoQrListener();
        } else if (service.equals(CardServiceType.TRANSFER_MOBILE)) {
            // TRANSFER_MOBILE is given NoOpListener on TransferStepHandler rather than falling
            // through to UnsupportedCommandParser.
            return TransferStepHandler.getInstance().new NoOpListener();
        } else if (service.equals(CardServiceType.TRANSFER_CARD_TO_CARD_STEP_TWO)) {
            return TransferStepHandler.getInstance().new CardToCardStepTwoManualListener();
        } else if (service.equals(CardServiceType.TRANSFER_CARD_TO_CARD_QR_STEP_TWO)) {
            return TransferStepHandler.getInstance().new CardToCardStepTwoQrListener();
        } else if (service.equals(CardServiceType.TRANSFER_PAYA_STEP_TWO)) {
            return TransferStepHandler.getInstance().new PayaStepTwoManualListener();
        } else if (service.equals(CardServiceType.TRANSFER_PAYA_QR_STEP_TWO)) {
            return TransferStepHandler.getInstance().new PayaStepTwoQrListener();
        } else if (service.equals(CardServiceType.CARD_SUMMARY)) {
            return CardSmsHandler.getInstance().new CardsSummarySms();
        } else if (service.equals(CardServiceType.CARD_BALANCE) || service.equals(CardServiceType.GIFT_CARD_BALANCE)) {
            return CardSmsHandler.getInstance().new CardBalanceSms();
        } else if (service.equals(CardServiceType.CARD_INVOICE)) {
            return CardSmsHandler.getInstance().new CardInvoiceSms();
        } else if (service.equals(CardServiceType.CARD_BLOCK)) {
            return CardSmsHandler.getInstance().new CardBlockSms();
        } else if (service.equals(CardServiceType.CARD_ATTACHED_ACCOUNTS)) {
            return CardSmsHandler.getInstance().new CardAttachedAccountsSms();
        } else if (service.equals(CardServiceType.ATM_WITHDRAWAL_PERMISSION)) {
            return CardSmsHandler.getInstance().new AtmWithdrawalSms();
        } else if (service.equals(CardServiceType.CARD_ATM_TICKETLIST)) {
            // CARD_ATM_TICKETLIST and CARD_ATM_TICKETLIST_Resend are distinct constants with
            // separate handlers, ElraTixListSms and AtmResendCodeSms.
            return CardSmsHandler.getInstance().new ElraTixListSms();
        } else if (service.equals(CardServiceType.CARD_ATM_TICKETLIST_Resend)) {
            return CardSmsHandler.getInstance().new AtmResendCodeSms();
        } else if (service.equals(CardServiceType.BILL_PAYMENT_CARD_STEP_ONE)) {
            // Bill payments follow the two-step pattern, split by card or account funding. Both
            // step-one codes are among those whose reminder SmsResponseHandler dismisses on a
            // status 0 reply.
            return BillPaymentSmsHandler.getInstance().new BillPaymentCardStepOneSms();
        } else if (service.equals(CardServiceType.BILL_PAYMENT_ACCOUNT_STEP_ONE)) {
            return BillPaymentSmsHandler.getInstance().new BillPaymentAccountStepOneSms();
        } else if (service.equals(CardServiceType.BILL_PAYMENT_CARD_STEP_TWO)) {
            return BillPaymentSmsHandler.getInstance().new BillPaymentCardStepTwoSms();
        } else if (service.equals(CardServiceType.BILL_PAYMENT_ACCOUNT_STEP_TWO)) {
            return BillPaymentSmsHandler.getInstance().new BillPaymentAccountStepTwoSms();
        } else if (service.equals(CardServiceType.SPECIAL_BILL_PAYMENT_STEP_ONE)) {
            // SPECIAL_BILL_PAYMENT also has two steps but uses the WeldeRen handlers of
            // BillPaymentSmsHandler. Its step-one code is not in that dismissal list.
            return BillPaymentSmsHandler.getInstance().new WeldeRenPaymentStepOneSms();
        } else if (service.equals(CardServiceType.SPECIAL_BILL_PAYMENT_STEP_TWO)) {
            return BillPaymentSmsHandler.getInstance().new WeldeRenPaymentStepTwoSms();
        } else if (service.equals(CardServiceType.CHARGE_PURCHASE_TOPUP)) {
            // The three charge purchase types use separate ChargeSmsRequests parsers for top-up,
            // card and account.
            return ChargeSmsRequests.getInstance().new TopUpChargeParser();
        } else if (service.equals(CardServiceType.CHARGE_PURCHASE_CARD)) {
            return ChargeSmsRequests.getInstance().new CardChargeParser();
        } else if (service.equals(CardServiceType.CHARGE_PURCHASE_ACCOUNT)) {
            return ChargeSmsRequests.getInstance().new AccountChargeParser();
        } else if (service.equals(CardServiceType.LOAN_SUMMARY)) {
            return LoanSmsSender.getInstance().new LoanSummaryCallback();
        } else if (service.equals(CardServiceType.LOAN_DETAILS)) {
            return LoanSmsSender.getInstance().new LoanDetailsCallback();
        } else if (service.equals(CardServiceType.LOAN_PAYMENT)) {
            return LoanSmsSender.getInstance().new LoanPaymentCallback();
        } else if (service.equals(CardServiceType.INTERBANK_LOAN_PAYMENT_STEP_ONE)) {
            // Interbank loan payment is two-step on the same LoanSmsSender, and only its step-one
            // code triggers reminder dismissal in SmsResponseHandler.
            return LoanSmsSender.getInstance().new InterbankLoanStepOneCallback();
        } else if (service.equals(CardServiceType.INTERBANK_LOAN_PAYMENT_STEP_TWO)) {
            return LoanSmsSender.getInstance().new InterbankLoanStepTwoCallback();
        } else if (service.equals(CardServiceType.INSURANCE_LIST)) {
            return InsuranceSmsRequests.getInstance().new InsuranceListParser();
        } else if (service.equals(CardServiceType.INSURANCE_PAYMENT)) {
            return InsuranceSmsRequests.getInstance().new InsurancePaymentParser();
        } else if (service.equals(CardServiceType.CURRENCY_RATE)) {
            // ServiceSmsRequests supplies the parsers for currency rate, disabling financial
            // services, EXCHANGE (PaymentRequestKeysParser), HARIM and transfer limit.
            return ServiceSmsRequests.getInstance().new CurrencyRateParser();
        } else if (service.equals(CardServiceType.DISABLE_FINANCIAL_SERVICES)) {
            return ServiceSmsRequests.getInstance().new DisableServicesParser();
        } else if (service.equals(CardServiceType.EXCHANGE)) {
            return ServiceSmsRequests.getInstance().new PaymentRequestKeysParser();
        } else if (service.equals(CardServiceType.HARIM)) {
            return ServiceSmsRequests.getInstance().new HarimServicesParser();
        } else if (service.equals(CardServiceType.FAMILY_CARD_AMOUNTS)) {
            // FAMILY_CARD_AMOUNTS goes back to CardSmsHandler even though it sits among the
            // ServiceSmsRequests branches.
            return CardSmsHandler.getInstance().new FamilyCardAmountSms();
        } else if (service.equals(CardServiceType.TRANSFER_LIMIT)) {
            return ServiceSmsRequests.getInstance().new TransferLimitParser();
        } else {
            // Fallback for every type not matched above, so create never returns null for a
            // non-null argument.
            return ServiceSmsRequests.getInstance().new UnsupportedCommandParser();
        }
    }
}
