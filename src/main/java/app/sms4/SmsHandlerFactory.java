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

    public static SmsHandler create(CardServiceType service) {
        if (service.equals(CardServiceType.REGISTER)) {
            return LoginRegisterController.getInstance().new Register();
        } else if (service.equals(CardServiceType.LOGIN)) {
            return LoginRegisterController.getInstance().new Login();
        } else if (service.equals(CardServiceType.ACCOUNT_SUMMARY)) {
            return AccountSmsController.getInstance().new AccountSummary();
        } else if (service.equals(CardServiceType.ACCOUNT_INVOICE)) {
            return AccountSmsController.getInstance().new DorbeLor();
        } else if (service.equals(CardServiceType.GET_ACCOUNT_PIN)) {
            return AccountSmsController.getInstance().new GetAccountPin();
        } else if (service.equals(CardServiceType.CHANGE_ACCOUNT_PIN)) {
            return AccountSmsController.getInstance().new ChangeAccountPin();
        } else if (service.equals(CardServiceType.ACCOUNT_MOBILE_TRANSFER_PERMISSION)) {
            return AccountSmsController.getInstance().new MobileTransferPermission();
        } else if (service.equals(CardServiceType.TRANSFER_ACCOUNT_TO_MOBILE_STEP_ONE)) {
            return TransferStepHandler.getInstance().new AccountToMobileStepOne();
        } else if (service.equals(CardServiceType.TRANSFER_ACCOUNT_TO_MOBILE_STEP_TWO)) {
            return TransferStepHandler.getInstance().new AccountToMobileStepTwo();
        } else if (service.equals(CardServiceType.CHANGE_ACCOUNT_SETTING)) {
            return AccountSmsController.getInstance().new ChangeAccountSettings();
        } else if (service.equals(CardServiceType.CHANGE_CARD_SETTING)) {
            return CardSmsHandler.getInstance().new ChangeCardSetting();
        } else if (service.equals(CardServiceType.GET_ACCOUNT_IBAN)) {
            return AccountSmsController.getInstance().new GetAccountIban();
        } else if (service.equals(CardServiceType.GET_CARD_IBAN)) {
            return CardSmsHandler.getInstance().new GetCardIban();
        } else if (service.equals(CardServiceType.ACCOUNT_BALANCE)) {
            return AccountSmsController.getInstance().new AccountBalance();
        } else if (service.equals(CardServiceType.TRANSFER_ACCOUNT_TO_ACCOUNT_QR_STEP_ONE)) {
            return TransferStepHandler.getInstance().new AccountToAccountQrStepOne();
        } else if (service.equals(CardServiceType.TRANSFER_ACCOUNT_TO_ACCOUNT_STEP_ONE)) {
            return TransferStepHandler.getInstance().new AccountToAccountStepOne();
        } else if (service.equals(CardServiceType.TRANSFER_ACCOUNT_TO_CARD_STEP_ONE)) {
            return TransferStepHandler.getInstance().new AccountToCardStepOne();
        } else if (service.equals(CardServiceType.TRANSFER_ACCOUNT_TO_CARD_QR_STEP_ONE)) {
            return TransferStepHandler.getInstance().new AccountToCardQrStepOne();
        } else if (service.equals(CardServiceType.TRANSFER_CARD_TO_CARD_STEP_ONE)) {
            return TransferStepHandler.getInstance().new CardToCardStepOne();
        } else if (service.equals(CardServiceType.TRANSFER_CARD_TO_CARD_QR_STEP_ONE)) {
            return TransferStepHandler.getInstance().new CardToCardQrStepOne();
        } else if (service.equals(CardServiceType.TRANSFER_PAYA_STEP_ONE)) {
            return TransferStepHandler.getInstance().new PayaStepOne();
        } else if (service.equals(CardServiceType.TRANSFER_PAYA_QR_STEP_ONE)) {
            return TransferStepHandler.getInstance().new PayaQrStepOne();
        } else if (service.equals(CardServiceType.TRANSFER_SELF)) {
            return TransferStepHandler.getInstance().new TransferSelf();
        } else if (service.equals(CardServiceType.TRANSFER_ACCOUNT_TO_ACCOUNT_STEP_TWO)) {
            return TransferStepHandler.getInstance().new AccountToAccountStepTwo();
        } else if (service.equals(CardServiceType.TRANSFER_ACCOUNT_TO_ACCOUNT_QR_STEP_TWO)) {
            return TransferStepHandler.getInstance().new AccountToAccountQrStepTwo();
        } else if (service.equals(CardServiceType.TRANSFER_ACCOUNT_TO_CARD_STEP_TWO)) {
            return TransferStepHandler.getInstance().new AccountToCardStepTwo();
        } else if (service.equals(CardServiceType.TRANSFER_ACCOUNT_TO_CARD_QR_STEP_TWO)) {
            return TransferStepHandler.getInstance().new AccountToCardQrStepTwo();
        } else if (service.equals(CardServiceType.TRANSFER_MOBILE)) {
            return TransferStepHandler.getInstance().new TransferMobile();
        } else if (service.equals(CardServiceType.TRANSFER_CARD_TO_CARD_STEP_TWO)) {
            return TransferStepHandler.getInstance().new CardToCardStepTwo();
        } else if (service.equals(CardServiceType.TRANSFER_CARD_TO_CARD_QR_STEP_TWO)) {
            return TransferStepHandler.getInstance().new CardToCardQrStepTwo();
        } else if (service.equals(CardServiceType.TRANSFER_PAYA_STEP_TWO)) {
            return TransferStepHandler.getInstance().new PayaStepTwo();
        } else if (service.equals(CardServiceType.TRANSFER_PAYA_QR_STEP_TWO)) {
            return TransferStepHandler.getInstance().new PayaQrStepTwo();
        } else if (service.equals(CardServiceType.CARD_SUMMARY)) {
            return CardSmsHandler.getInstance().new CardSummary();
        } else if (service.equals(CardServiceType.CARD_BALANCE) || service.equals(CardServiceType.GIFT_CARD_BALANCE)) {
            return CardSmsHandler.getInstance().new CardBalance();
        } else if (service.equals(CardServiceType.CARD_INVOICE)) {
            return CardSmsHandler.getInstance().new CardInvoice();
        } else if (service.equals(CardServiceType.CARD_BLOCK)) {
            return CardSmsHandler.getInstance().new CardBlock();
        } else if (service.equals(CardServiceType.CARD_ATTACHED_ACCOUNTS)) {
            return CardSmsHandler.getInstance().new CardAttachedAccounts();
        } else if (service.equals(CardServiceType.ATM_WITHDRAWAL_PERMISSION)) {
            return CardSmsHandler.getInstance().new AtmWithdrawalPermission();
        } else if (service.equals(CardServiceType.CARD_ATM_TICKETLIST)) {
            return CardSmsHandler.getInstance().new CardElraTixList();
        } else if (service.equals(CardServiceType.CARD_ATM_TICKETLIST_Resend)) {
            return CardSmsHandler.getInstance().new CardElraTixListResend();
        } else if (service.equals(CardServiceType.BILL_PAYMENT_CARD_STEP_ONE)) {
            return BillPaymentSmsHandler.getInstance().new CardStepOne();
        } else if (service.equals(CardServiceType.BILL_PAYMENT_ACCOUNT_STEP_ONE)) {
            return BillPaymentSmsHandler.getInstance().new AccountStepOne();
        } else if (service.equals(CardServiceType.BILL_PAYMENT_CARD_STEP_TWO)) {
            return BillPaymentSmsHandler.getInstance().new CardStepTwo();
        } else if (service.equals(CardServiceType.BILL_PAYMENT_ACCOUNT_STEP_TWO)) {
            return BillPaymentSmsHandler.getInstance().new AccountStepTwo();
        } else if (service.equals(CardServiceType.SPECIAL_BILL_PAYMENT_STEP_ONE)) {
            return BillPaymentSmsHandler.getInstance().new SpecialStepOne();
        } else if (service.equals(CardServiceType.SPECIAL_BILL_PAYMENT_STEP_TWO)) {
            return BillPaymentSmsHandler.getInstance().new SpecialStepTwo();
        } else if (service.equals(CardServiceType.CHARGE_PURCHASE_TOPUP)) {
            return ChargeSmsRequests.getInstance().new TopupPurchase();
        } else if (service.equals(CardServiceType.CHARGE_PURCHASE_CARD)) {
            return ChargeSmsRequests.getInstance().new CardPurchase();
        } else if (service.equals(CardServiceType.CHARGE_PURCHASE_ACCOUNT)) {
            return ChargeSmsRequests.getInstance().new AccountPurchase();
        } else if (service.equals(CardServiceType.LOAN_SUMMARY)) {
            return LoanSmsSender.getInstance().new LoanSummary();
        } else if (service.equals(CardServiceType.LOAN_DETAILS)) {
            return LoanSmsSender.getInstance().new LoanDetails();
        } else if (service.equals(CardServiceType.LOAN_PAYMENT)) {
            return LoanSmsSender.getInstance().new LoanPayment();
        } else if (service.equals(CardServiceType.INTERBANK_LOAN_PAYMENT_STEP_ONE)) {
            return LoanSmsSender.getInstance().new InterbankStepOne();
        } else if (service.equals(CardServiceType.INTERBANK_LOAN_PAYMENT_STEP_TWO)) {
            return LoanSmsSender.getInstance().new InterbankStepTwo();
        } else if (service.equals(CardServiceType.INSURANCE_LIST)) {
            return InsuranceSmsRequests.getInstance().new InsuranceList();
        } else if (service.equals(CardServiceType.INSURANCE_PAYMENT)) {
            return InsuranceSmsRequests.getInstance().new InsurancePayment();
        } else if (service.equals(CardServiceType.CURRENCY_RATE)) {
            return ServiceSmsRequests.getInstance().new CurrencyRate();
        } else if (service.equals(CardServiceType.DISABLE_FINANCIAL_SERVICES)) {
            return ServiceSmsRequests.getInstance().new DisableFinancialServices();
        } else if (service.equals(CardServiceType.EXCHANGE)) {
            return ServiceSmsRequests.getInstance().new Exchange();
        } else if (service.equals(CardServiceType.HARIM)) {
            return ServiceSmsRequests.getInstance().new Harim();
        } else if (service.equals(CardServiceType.FAMILY_CARD_AMOUNTS)) {
            return CardSmsHandler.getInstance().new FamilyCardAmounts();
        } else if (service.equals(CardServiceType.TRANSFER_LIMIT)) {
            return ServiceSmsRequests.getInstance().new TransferLimit();
        } else {
            return ServiceSmsRequests.getInstance().new DefaultServiceRequest();
        }
    }
}
