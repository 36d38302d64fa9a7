/*
 * Implements ActivityNavigator by passing requests from screens to SMS helper singletons such as
 * AccountSmsController, CardSmsHandler and LoanSmsSender, or by posting events on the default
 * EventBus. The class has no fields, and each call fetches its helper through getInstance() at
 * call time, so the handler keeps no state between calls. Money transfer, bill payment and charge
 * requests first pass an edition gate. In the restricted or lite edition, a value that
 * PaymentDestValidator.isCardDestination accepts is refused with a RestrictedEvent instead of
 * being sent. The two batch ObsaRix operations post RestrictedEvent with no check at all, and four
 * operations only call LoginRegisterController.showNoSmsNotice.
 */
package app.navigation;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import app.config.AppConfig;
import app.events.RestrictedEvent;
import app.model.Account;
import app.model.AccountStore;
import app.model.AccountSummary;
import app.model.ActivationInfo;
import app.model.AddressInfo;
import app.model.AddressInfo2;
import app.model.ApiError;
import app.model.ContactInfo2;
import app.model.AmountInfo;
import app.model.AttachmentInfo;
import app.model.BankDetails;
import app.model.BillPayment;
import app.model.CardDetails;
import app.model.CardInfo;
import app.model.CardInfo2;
import app.model.ChequeDetails;
import app.model.ContactCard;
import app.model.CustomerProfile;
import app.model.DetailRecord;
import app.model.ExtendedChequeDetails;
import app.model.FeeInfo;
import app.model.IbanInfo;
import app.model.PaymentOrder;
import app.model.KeyValuePair;
import app.model.LimitInfo;
import app.model.LoanInfo;
import app.model.MessageEntry;
import app.model.MessageInfo;
import app.model.MobileNumber;
import app.model.NahabReceivers;
import app.model.Nickname;
import app.model.OrderDetails;
import app.model.Payment;
import app.model.PaymentBatch;
import app.model.PaymentDetails;
import app.model.PaymentInfo;
import app.model.PartyDetails;
import app.model.ChequebookRequestStatus;
import app.model.PersonRecord;
import app.model.PhoneNumber;
import app.model.PichakOwnerForm;
import app.model.PichakRequest;
import app.model.PostalAddress;
import app.model.QrExchangeConfig;
import app.model.ReceiptInfo;
import app.model.RequestData;
import app.model.ServiceRequest;
import app.model.SessionInfo;
import app.model.SimpleToken;
import app.model.TransactionDetails;
import app.model.TransactionDetails3;
import app.model.TransactionRecord;
import app.model.TransferDetails;
import app.model.TransferOrder;
import app.model.TransferRecord2;
import app.error2.ServiceException;
import app.sms.AccountSmsController;
import app.sms.BillPaymentSmsHandler;
import app.sms.CardSmsHandler;
import app.sms.ChargeSmsRequests;
import app.sms.FrequentItemSms;
import app.sms.HistorySms;
import app.sms.InsuranceSmsRequests;
import app.sms.LoanSmsSender;
import app.sms.LoginRegisterController;
import app.sms.ServiceSmsRequests;
import app.sms.TransferStepHandler;
import app.transfer.ui.PaymentDestValidator;
import app.util.AccountNumberUtils;
import app.util.AppState;

import com.valvirix.mobilebank.model.enums.CredentialType;
import com.valvirix.mobilebank.model.enums.TransactionType;
import com.valvirix.mobilebank.rest.model.requests.ObsaRixFinalRequestParams;
import com.valvirix.mobilebank.rest.model.requests.ObsaRixRequestParams;
import com.valvirix.mobilebank.rest.model.requests.BatchFundIbanTransferFinalRequestParam;
import com.valvirix.mobilebank.rest.model.requests.BatchFundTransferFinalRequestParam;
import com.valvirix.mobilebank.rest.model.requests.FTTypeListParam;
import com.valvirix.mobilebank.rest.model.requests.FundTransfer;
import com.valvirix.mobilebank.rest.model.requests.IbanTransfer;
import com.valvirix.mobilebank.rest.model.requests.UserFTMaxAmountParam;
import com.valvirix.mobilebank.rest.model.response.StandingOrder;

import java.util.List;
import de.greenrobot.event.EventBus;

public class ActivityActionHandler implements ActivityNavigator {

    @Override
    public void refreshAccountsSummary() {
        // Unlike getAccountsSummary, passes no Activity, because requestSmsAccountList is called
        // with no arguments.
        AccountSmsController.getInstance().requestSmsAccountList();
    }

    @Override
    public void loadInfo() {

    }


    @Override
    public void loadInsuranceList(Activity activity) {
        // Forwards the Activity unchanged to the insurance helper, and payInsurance below does the
        // same with the PaymentOrder added.
        InsuranceSmsRequests.getInstance().sendInsuranceList(activity);
    }

    @Override
    public void payInsurance(Activity activity, PaymentOrder request) {
        InsuranceSmsRequests.getInstance().sendInsurancePayment(activity, request);
    }

    @Override
    public void getAccountsSummary(Activity activity) {
        // Uses the same AccountSmsController singleton as the balance, PIN, IBAN and setting
        // methods.
        AccountSmsController.getInstance().sendAccountSummary(activity);
    }

    @Override
    public void getTotalAccountBalance(Activity activity, List<Account> result) {
        // The caller's Account list goes to showNoSmsMessage, and no balance request is built
        // here.
        AccountSmsController.getInstance().showNoSmsMessage(activity, result);
    }

    @Override
    public void reloadLoanSummary(Activity activity) {
        // Loan summary, loan details, loan payment and both interbank steps all go through the
        // LoanSmsSender singleton.
        LoanSmsSender.getInstance().sendLoanSummary(activity);
    }

    @Override
    public void getAccountBalance(Activity activity, BankDetails account) {
        AccountSmsController.getInstance().sendAccountBalance(activity, account);
    }

    @Override
    public void payLoan(Activity activity, CardInfo2 address) {
        // The CardInfo2 argument reaches sendLoanPayment unchanged and is not checked here.
        LoanSmsSender.getInstance().sendLoanPayment(activity, address);
    }

    @Override
    public void confirmMobileNumberChange(Activity activity, String account, String pageNo) {
        // Calls showNoSmsNotice with the caller's account and pageNo, whereas calculateLoan,
        // forgetUserNameStepOne and getForgetUserNameCaptcha call the same notice with null for
        // both.
        LoginRegisterController.getInstance().showNoSmsNotice(activity, account, pageNo);
    }

    @Override
    public void changeLanguage(Activity activity, AccountSummary account) {
        // Language change and disabling financial services both pass their argument to
        // ServiceSmsRequests without inspecting it.
        ServiceSmsRequests.getInstance().changeLanguage(activity, account);
    }

    @Override
    public void disableFinancialServices(Activity activity, AddressInfo request) {
        ServiceSmsRequests.getInstance().disableFinancialServices(activity, request);
    }

    @Override
    public void removeItem(Activity activity, String number) {
        // Removes by the number string, while updateItem and addItem send a whole Payment to the
        // same FrequentItemSms helper.
        FrequentItemSms.getInstance().removeFrequentItem(activity, number);
    }

    @Override
    public void submitBatchFundTransfer(Activity activity, List<FundTransfer> records) {

    }

    @Override
    public void finalizeBatchFundIbanTransfer(Activity activity, BatchFundIbanTransferFinalRequestParam params) {

    }

    @Override
    public void finalizeBatchFundTransfer(Activity activity, BatchFundTransferFinalRequestParam params) {

    }

    @Override
    public void submitBatchFirst(Activity activity, ObsaRixRequestParams params) {
        // Posts RestrictedEvent on the default EventBus with no edition or parameter check, so
        // params is ignored and every call only raises that event.
        EventBus.getDefault().post(new RestrictedEvent());
    }

    @Override
    public void submitBatchFinal(Activity activity, ObsaRixFinalRequestParams params) {
        // Posts the same unconditional RestrictedEvent as submitBatchFirst.
        EventBus.getDefault().post(new RestrictedEvent());
    }

    @Override
    public void loadFtTypes(Activity activity, FTTypeListParam params) {

    }

    @Override
    public void defineFtMaxAmount(Activity activity, UserFTMaxAmountParam params) {

    }

    @Override
    public void logout() {
        // sendLogout receives no Activity and no argument.
        LoginRegisterController.getInstance().sendLogout();
    }

    @Override
    public void getFamilyCardAmount(FragmentActivity activity, MessageInfo result) {
        // Takes a FragmentActivity rather than an Activity, and requestExchange is the only other
        // method here with that parameter type.
        CardSmsHandler.getInstance().sendFamilyCardAmounts(activity, result);
    }

    @Override
    public void getAtmWithdrawal(Activity activity, PartyDetails request) {
        // Passes the PartyDetails request straight to the card helper.
        CardSmsHandler.getInstance().sendAtmWithdrawalPermission(activity, request);
    }

    @Override
    public void calculateLoan(Activity activity, AttachmentInfo info) {
        // Drops the AttachmentInfo argument and only shows the no-SMS notice, with null account
        // and page.
        LoginRegisterController.getInstance().showNoSmsNotice(activity, null, null);
    }

    @Override
    public void registerFinalize(Activity activity, TransferDetails details) {

    }

    @Override
    public void registerStandingOrderStepTwo(Activity activity, StandingOrder order) {

    }

    @Override
    public void editStandingOrder(Activity activity, StandingOrder order) {

    }

    @Override
    public void listStandingOrders(Activity activity, StandingOrder order) {

    }

    @Override
    public void registerStandingOrderStepOne(Activity activity, StandingOrder order) {

    }

    @Override
    public void registerStandingOrderOld(Activity activity, StandingOrder selected) {

    }

    @Override
    public void deleteStandingOrder(Activity activity, StandingOrder standingOrder) {

    }

    @Override
    public void getChequeList(Activity activity, PaymentBatch details) {

    }

    @Override
    public void loadFirstPageHistory() {
        // Starts paged history with no arguments, while loadHistoryByType passes its own type,
        // size and position.
        HistorySms.getInstance().getPagerHistory();
    }

    @Override
    public void changeMobileTransferPermission(Activity activity, AccountSummary summary) {
        // Mobile transfer permission and changeAccountSetting both send an AccountSummary to
        // AccountSmsController.
        AccountSmsController.getInstance().sendMobileTransferPermission(activity, summary);
    }

    @Override
    public void submitSpecialStepTwo(Activity activity, BillPayment payment) {
        // Step two of the special payment, while submitSpecialStepOne calls the matching step-one
        // sender. Neither step passes the edition gate used by the bill payment methods.
        BillPaymentSmsHandler.getInstance().sendWeldeRenPaymentStepTwo(activity, payment);
    }

    @Override
    public void changeAccountSetting(Activity activity, AccountSummary summary) {
        AccountSmsController.getInstance().sendChangeAccountSettings(activity, summary);
    }

    @Override
    public void submitSpecialStepOne(Activity activity, BillPayment payment) {
        BillPaymentSmsHandler.getInstance().sendWeldeRenPaymentStepOne(activity, payment);
    }

    @Override
    public void submitMoneyTransfer(Activity activity, TransferOrder request) {
        // Card destinations are refused in the restricted editions
        if (request != null && request.getBic() != null &&
                (AppConfig.isRestrictedEdition() || AppConfig.isLiteEdition()) &&
                PaymentDestValidator.isCardDestination(request.getBic())) {
            // Example: in the lite edition, with a bic that isCardDestination accepts, only
            // RestrictedEvent is posted and step one never opens. The same request in an edition
            // that is neither restricted nor lite goes to openTransferStepOne.
            EventBus.getDefault().post(new RestrictedEvent());
        } else {
            // A null request or a null bic fails the first tests, skips the validator because of
            // short-circuit evaluation, and reaches openTransferStepOne as given.
            TransferStepHandler.getInstance().openTransferStepOne(activity, request);
        }
    }

    @Override
    public void submitMoneyTransferStepTwo(Activity activity, TransferOrder request) {
        // Applies the step-one gate again, so a request that reaches step two directly is checked
        // as well.
        if (request != null && request.getBic() != null &&
                (AppConfig.isRestrictedEdition() || AppConfig.isLiteEdition()) &&
                PaymentDestValidator.isCardDestination(request.getBic())) {
            EventBus.getDefault().post(new RestrictedEvent());
        } else {
            TransferStepHandler.getInstance().openTransferStepTwo(activity, request);
        }
    }

    @Override
    public void getAccountTransferLimit(Activity activity, Account account) {
        // Sends the Account to sendTransferLimit, whereas getCustomizedAccountTransferLimit below
        // builds an IBAN locally instead.
        ServiceSmsRequests.getInstance().sendTransferLimit(activity, account);
    }

    @Override
    public void getAccountPin(Activity activity, BankDetails details) {
        // getAccountPin calls sendGetAccountPin and requestAccountPin calls sendChangeAccountPin,
        // and both pass the BankDetails unchanged.
        AccountSmsController.getInstance().sendGetAccountPin(activity, details);
    }

    @Override
    public void getAccountIban(Activity activity, BankDetails details) {
        // Calls sendDorbeLor with the BankDetails.
        AccountSmsController.getInstance().sendDorbeLor(activity, details);
    }

    @Override
    public void requestAccountPin(Activity activity, BankDetails details) {
        AccountSmsController.getInstance().sendChangeAccountPin(activity, details);
    }

    @Override
    public void loadLoanDetails(Activity activity, DetailRecord details) {
        LoanSmsSender.getInstance().sendLoanDetails(activity, details);
    }

    @Override
    public void loadLoanTransactions(Activity activity, TransactionDetails details) {

    }

    @Override
    public void submitBillPaymentStepOne(Activity activity, TransactionRecord record) {
        // Uses the same edition gate as the transfers, except that isCardDestination tests the
        // record's merchant name.
        if (record != null && record.getMerchantName() != null &&
                (AppConfig.isRestrictedEdition() || AppConfig.isLiteEdition()) &&
                PaymentDestValidator.isCardDestination(record.getMerchantName())) {
            EventBus.getDefault().post(new RestrictedEvent());
        } else {
            BillPaymentSmsHandler.getInstance().sendBillPaymentStepOne(activity, record);
        }
    }

    @Override
    public void submitCharge(Activity activity, CustomerProfile info) {
        // Here the gate tests the profile's first name with isCardDestination before the charge
        // request is sent.
        if (info != null && info.getFirstName() != null &&
                (AppConfig.isRestrictedEdition() || AppConfig.isLiteEdition()) &&
                PaymentDestValidator.isCardDestination(info.getFirstName())) {
            EventBus.getDefault().post(new RestrictedEvent());
        } else {
            ChargeSmsRequests.getInstance().sendChargeRequest(activity, info);
        }
    }

    @Override
    public void submitBillPayment(Activity activity, TransactionRecord record) {
        // Step two of bill payment repeats the merchant-name gate of step one, so each step is
        // checked on its own.
        if (record != null && record.getMerchantName() != null &&
                (AppConfig.isRestrictedEdition() || AppConfig.isLiteEdition()) &&
                PaymentDestValidator.isCardDestination(record.getMerchantName())) {
            EventBus.getDefault().post(new RestrictedEvent());
        } else {
            BillPaymentSmsHandler.getInstance().sendBillPaymentStepTwo(activity, record);
        }
    }

    @Override
    public void loginRegister(Activity activity, TransferDetails result) {
        // Passes the TransferDetails to sendRegister of LoginRegisterController, the singleton
        // that also sends login and logout.
        LoginRegisterController.getInstance().sendRegister(activity, result);
    }

    @Override
    public void getCardIban(Activity activity, SessionInfo info) {
        // Every card request keyed by SessionInfo (IBAN, balances, attached accounts, block,
        // invoice, ticket list) goes to the CardSmsHandler singleton with the info unchanged.
        CardSmsHandler.getInstance().sendGetCardIban(activity, info);
    }

    @Override
    public void getCardBalanceAlt(Activity activity, SessionInfo info) {
        // Calls sendGiftCardBalance, not the sendCardBalance that getCardBalance uses.
        CardSmsHandler.getInstance().sendGiftCardBalance(activity, info);
    }

    @Override
    public void updateItem(Activity activity, Payment payment) {
        FrequentItemSms.getInstance().updateFrequentItem(activity, payment);
    }

    @Override
    public void getCardsSummary(Activity activity) {
        CardSmsHandler.getInstance().sendCardSummary(activity);
    }

    @Override
    public void getCardAttachedAccounts(Activity activity, SessionInfo info) {
        CardSmsHandler.getInstance().sendCardAttachedAccounts(activity, info);
    }

    @Override
    public void changeCardSetting(Activity activity, AccountStore account) {
        // Sends an AccountStore rather than a SessionInfo to the card helper.
        CardSmsHandler.getInstance().sendChangeCardSetting(activity, account);
    }

    @Override
    public void blockCard(Activity activity, SessionInfo info) {
        CardSmsHandler.getInstance().sendCardBlock(activity, info);
    }

    @Override
    public void getCardInvoice(Activity activity, SessionInfo info) {
        CardSmsHandler.getInstance().sendCardInvoice(activity, info);
    }

    @Override
    public void getCardBalance(Activity activity, SessionInfo info) {
        CardSmsHandler.getInstance().sendCardBalance(activity, info);
    }

    @Override
    public void getElraTixList(Activity activity, SessionInfo info) {
        CardSmsHandler.getInstance().sendCardElraTixList(activity, info);
    }

    @Override
    public void requestExchange(FragmentActivity activity, QrExchangeConfig result) {
        // Exchange rate, Harim service and currency rate requests are all sent through
        // ServiceSmsRequests.
        ServiceSmsRequests.getInstance().sendExchangeRate(activity, result);
    }

    @Override
    public void resendTicketListCode(Activity activity, String account) {
        // Resends using only the account string, whereas getElraTixList sends a SessionInfo
        // instead.
        CardSmsHandler.getInstance().sendCardElraTixListResend(activity, account);
    }

    @Override
    public void disconnectAccountFromCard(Activity activity, RequestData request) {

    }

    @Override
    public void updateDueDate(Activity activity, PaymentDetails details) {

    }

    @Override
    public void requestHarimService(Activity activity, ActivationInfo info) {
        ServiceSmsRequests.getInstance().sendHarimServices(activity, info);
    }

    @Override
    public void getCurrencyRate(Activity activity, CardInfo info) {
        ServiceSmsRequests.getInstance().sendCurrencyRate(activity, info);
    }

    @Override
    public void resendGiftCardCode(Activity activity, MobileNumber info) {

    }

    @Override
    public void downloadDorbeLor(Activity activity, ApiError error) {

    }

    @Override
    public void addItem(Activity activity, Payment payment) {
        FrequentItemSms.getInstance().addFrequentItem(activity, payment);
    }

    @Override
    public void syncOfflineItems(Activity activity, List<Payment> payments) {

    }

    @Override
    public void forgetUserNameStepTwo(Activity activity, PaymentInfo info) {

    }

    @Override
    public void activateCardOtp(Activity activity, CardDetails details) {

    }

    @Override
    public void deactivePin2Step2(Activity activity, AddressInfo2 address) {

    }

    @Override
    public void getSetOrChangeCardPin2Captcha(Activity activity) {

    }

    @Override
    public void getRegisterCaptcha(Activity activity) {

    }

    @Override
    public void setOrChangePin2Step1(Activity activity, ReceiptInfo receipt, boolean status) {

    }

    @Override
    public void registerPichakChequeStepTwo(Activity activity, PichakRequest request) {

    }

    @Override
    public void transferPichakCheque(Activity activity, PichakOwnerForm form) {

    }

    @Override
    public void confirmPichakReceiver(Activity activity, LimitInfo info) {

    }

    @Override
    public void skipLoginConfirm(Activity activity, TransferDetails details) {

    }

    @Override
    public void inquirePol(Activity activity, TransferRecord2 record, TransferOrder request) {

    }

    @Override
    public void registerPichakChequeStepOne(Activity activity) {

    }

    @Override
    public void loadPaymentLimit(Activity activity, Account account) {

    }

    @Override
    public void getCustomizedAccountTransferLimit(Activity activity, Account account) throws ServiceException {
        // The IBAN is derived locally from the account number
        String iban = AccountNumberUtils.buildIban(account.getNumber(), AccountNumberUtils.getBankCode());
        IbanInfo ibanInfo = new IbanInfo();
        ibanInfo.setAccountNumber(account.getNumber());
        ibanInfo.setIban(iban);
        ibanInfo.setDescription("");
        // No SMS helper is called. The API client builds an event under the key "accountIbanSMS"
        // with the account and the local IbanInfo, and that event is posted straight to the
        // default EventBus.
        EventBus.getDefault().post(AppState.getApiClient().createEvent("accountIbanSMS", account, ibanInfo));
    }

    @Override
    public void getExtraDorbeLor(Activity activity, TransactionDetails3 details) {

    }

    @Override
    public void inquireChequebook(Activity activity, FeeInfo info) {

    }

    @Override
    public void forgetUserNameStepOne(Activity activity, PaymentInfo info, boolean status) {
        // Ignores both the PaymentInfo and the status flag and only shows the no-SMS notice.
        LoginRegisterController.getInstance().showNoSmsNotice(activity, null, null);
    }

    @Override
    public void requestChequebook(Activity activity, FeeInfo info) {

    }

    @Override
    public void loginStepOne(Activity activity, CredentialType type, String oldPassword, String newPassword) {
        // Passes the credential type the caller chose, whereas loginStepTwo fixes it to PASSWORD.
        LoginRegisterController.getInstance().sendLogin(activity, type, oldPassword, newPassword);
    }

    @Override
    public void inquirePichakCheque(Activity activity, SimpleToken request) {

    }

    @Override
    public void inquirePichakTransfer(Activity activity, SimpleToken request) {

    }

    @Override
    public void getFrequentlyUsedItems() {

    }

    @Override
    public void submitAccountOpeningStepOne(Activity activity, ServiceRequest details) {

    }

    @Override
    public void retryAccountOpeningStepOne(Activity activity, ChequeDetails details) {

    }

    @Override
    public void addDueDate(Activity activity, PaymentDetails details) {

    }

    @Override
    public void getForgetUserNameCaptcha(Activity activity) {
        // Shows the same no-SMS notice as forgetUserNameStepOne, with null account and page.
        LoginRegisterController.getInstance().showNoSmsNotice(activity, null, null);
    }

    @Override
    public void issueGiftCard(Activity activity, Nickname info) {

    }

    @Override
    public void getGiftCardInquiry(Activity activity, PhoneNumber info) {

    }

    @Override
    public void confirmGiftCardIssuance(Activity activity, LoanInfo info) {

    }

    @Override
    public void changeEmail(Activity activity, AccountSummary info) {

    }

    @Override
    public void addAmount(Activity activity, PaymentDetails details) {

    }

    @Override
    public void deleteDueDate(Activity activity, PaymentDetails details) {

    }

    @Override
    public void getAccountOpeningConfig(Activity activity) {

    }

    @Override
    public void getVersionInfo(Activity activity) {

    }

    @Override
    public void getChequeBooks(Activity activity) {

    }

    @Override
    public void getChargeLog(Activity activity, MessageEntry details) {

    }

    @Override
    public void register(Activity activity, TransferDetails details, boolean status) {

    }

    @Override
    public void linkAccountToCard(Activity activity, ContactInfo2 params) {

    }

    @Override
    public void getCydaNexReport(Activity activity, AmountInfo info) {

    }

    @Override
    public void getChargeAmounts(Activity activity) {

    }

    @Override
    public void getCardTransferLimit(Activity activity, SessionInfo info) {

    }

    @Override
    public void getAccountsSummaryByDefault(Activity activity) {

    }

    @Override
    public void getDiscardReasons(Activity activity) {

    }

    @Override
    public void getGiftCardInquiryCaptcha(Activity activity) {

    }

    @Override
    public void getGiftCardIssuanceCaptcha(Activity activity) {

    }

    @Override
    public void resendSmsOtp(Activity activity, KeyValuePair pair) {

    }

    @Override
    public void getAccountOpeningCaptcha(Activity activity) {

    }

    @Override
    public void confirmVirtualCardIssuance(Activity activity, ContactCard info) {

    }

    @Override
    public void issueVirtualCard(Activity activity, ContactCard info) {

    }

    @Override
    public void getDorbeLor(Activity activity, PersonRecord record) {

    }

    @Override
    public void getChequebookRequestStatus(Activity activity, ChequebookRequestStatus cardInquiry) {

    }

    @Override
    public void getVirtualCardInquiry(Activity activity, PostalAddress address) {

    }

    @Override
    public void confirmLoanStandingOrder(Activity activity, app.ui.standingorder.PaymentDetails standingOrderParam) {

    }

    @Override
    public void submitBatchFundIbanTransfer(Activity activity, List<IbanTransfer> records) {

    }

    @Override
    public void submitBatchTransfer(Activity activity, TransferOrder request) {

    }

    @Override
    public void submitBatchTransferWithIban(Activity activity, TransferOrder request) {

    }

    @Override
    public void deactivePin2Step1(Activity activity, AddressInfo2 info) {

    }

    @Override
    public void loadLoanSummary() {

    }

    @Override
    public void submitAccountOpeningStepTwo(Activity activity, ExtendedChequeDetails details) {

    }

    @Override
    public void setOrChangePin2Step2(Activity activity, ReceiptInfo info) {

    }

    @Override
    public void forgetUserNameStepThree(Activity activity, PaymentInfo info) {

    }

    @Override
    public void loadHistoryByType(Activity activity, TransactionType type, int size, int position) {
        // Forwards the arguments in the same order, with no check on size or position here.
        HistorySms.getInstance().getHistory(activity, type, size, position);
    }

    @Override
    public void loginConfirm(Activity activity, TransferDetails details) {

    }

    @Override
    public void registerConfirm(Activity activity, TransferDetails details) {

    }

    @Override
    public void loginStepTwo(Activity activity, String oldPassword, String newPassword) {
        // Example: loginStepTwo(activity, a, b) sends the same call as loginStepOne(activity,
        // CredentialType.PASSWORD, a, b).
        LoginRegisterController.getInstance().sendLogin(activity, CredentialType.PASSWORD, oldPassword, newPassword);
    }

    @Override
    public void confirmInterbankLoanPayment(Activity activity, OrderDetails order) {
        // Step two of the interbank loan payment, while startInterbankLoanPayment below sends step
        // one with the same OrderDetails type.
        LoanSmsSender.getInstance().sendInterbankLoanPaymentStepTwo(activity, order);
    }

    @Override
    public void startInterbankLoanPayment(Activity activity, OrderDetails order) {
        LoanSmsSender.getInstance().sendInterbankLoanPaymentStepOne(activity, order);
    }

    @Override
    public void getPichakReceivers(Activity activity, NahabReceivers receivers) {

    }

    @Override
    public void downloadOpeningContract(Activity activity, String action) {

    }

    @Override
    public void inquireBelnotix(Activity activity, String action) {
    }

    @Override
    public void createLoanStandingOrder(Activity activity, String message) {

    }

    @Override
    public void limitStandingOrder(Activity activity, String message) {

    }

    @Override
    public void sendSmsOtp(Activity activity, String item) {

    }

    @Override
    public void startMobileNumberChange(Activity activity, String item) {

    }

    @Override
    public void changeLoginNameStepOne(Activity activity, String item) {

    }

    @Override
    public void getNews(Activity activity, String value) {

    }

    @Override
    public void loginFinalStep(Activity activity, String action, String desc) {

    }

    @Override
    public void changeLoginNameStepTwo(Activity activity, String action, String desc) {

    }

    @Override
    public void changePassword(Activity activity, String item, String desc) {

    }


}
