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
import app.model.AlertInfo;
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
import app.model.InsuranceRequest;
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
import app.model.PersonName;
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
import app.options.OptionItem;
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
import app.sms.MenuGridAdapter;
import app.sms.TransferStepHandler;
import app.transfer.ui.PaymentDestValidator;
import app.util.AccountNumberUtils;
import app.util.SmsRequestBuilder;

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

/**
 * Implements the navigator by turning each request into an SMS send on a handler singleton. Many
 * navigation names map to unrelated SMS actions, so follow the call, not the method name. Empty
 * bodies are deliberate no-ops: those actions do nothing on this path.
 */
public class ActivityActionHandler implements ActivityNavigator {

    @Override
    public void logout() {
        // Logging out here only asks for the account list by SMS. No session state is touched.
        AccountSmsController.getInstance().requestSmsAccountList();
    }

    @Override
    public void onSessionExpired() {

    }


    @Override
    public void openLoginPage(Activity activity) {
        // Opening the login page sends the insurance list request.
        InsuranceSmsRequests.getInstance().sendInsuranceList(activity);
    }

    @Override
    public void openInsuranceRequest(Activity activity, InsuranceRequest request) {
        InsuranceSmsRequests.getInstance().sendInsuranceRequest(activity, request);
    }

    @Override
    public void openAccountList(Activity activity) {
        AccountSmsController.getInstance().sendAccountSummary(activity);
    }

    @Override
    public void refreshAccountCache(Activity activity, List<Account> result) {
        // Receives the account list and hands it to the handler that shows the no-SMS message.
        AccountSmsController.getInstance().showNoSmsMessage(activity, result);
    }

    @Override
    public void openSettings(Activity activity) {
        // Settings maps to the loan summary SMS.
        LoanSmsSender.getInstance().sendLoanSummary(activity);
    }

    @Override
    public void openAccountSettings(Activity activity, BankDetails account) {
        AccountSmsController.getInstance().sendAccountBalance(activity, account);
    }

    @Override
    public void openSecurityPage(Activity activity, CardInfo2 address) {
        LoanSmsSender.getInstance().sendLoanPayment(activity, address);
    }

    @Override
    public void openCardPin(Activity activity, String account, String pageNo) {
        // Both strings are passed through unchanged to the no-SMS notice.
        LoginRegisterController.getInstance().showNoSmsNotice(activity, account, pageNo);
    }

    @Override
    public void openBillDetails(Activity activity, AccountSummary account) {
        MenuGridAdapter.getInstance().sendAccountSummary(activity, account);
    }

    @Override
    public void openChequeRequest(Activity activity, AddressInfo request) {
        MenuGridAdapter.getInstance().sendAddressInfo(activity, request);
    }

    @Override
    public void openCardImage(Activity activity, String number) {
        // Opening a card image removes the frequent item keyed by this number.
        FrequentItemSms.getInstance().removeFrequentItem(activity, number);
    }

    @Override
    public void onFundTransferList(Activity activity, List<FundTransfer> records) {

    }

    @Override
    public void onIbanBatchConfirm(Activity activity, BatchFundIbanTransferFinalRequestParam params) {

    }

    @Override
    public void onFundBatchConfirm(Activity activity, BatchFundTransferFinalRequestParam params) {

    }

    @Override
    public void onBillBatchSubmit(Activity activity, ObsaRixRequestParams params) {
        // Batch bill payment is not available over SMS. Both submit and confirm only post a
        // RestrictedEvent, so the UI shows the restriction instead of sending anything.
        EventBus.getDefault().post(new RestrictedEvent());
    }

    @Override
    public void onBillBatchConfirm(Activity activity, ObsaRixFinalRequestParams params) {
        EventBus.getDefault().post(new RestrictedEvent());
    }

    @Override
    public void onFtTypeList(Activity activity, FTTypeListParam params) {

    }

    @Override
    public void onMaxAmountLimit(Activity activity, UserFTMaxAmountParam params) {

    }

    @Override
    public void refreshCaches() {
        // Refreshing caches sends a logout SMS; no local cache is cleared here.
        LoginRegisterController.getInstance().sendLogout();
    }

    @Override
    public void showBillDialog(FragmentActivity activity, MessageInfo result) {
        CardSmsHandler.getInstance().sendFamilyCardAmounts(activity, result);
    }

    @Override
    public void openLoanPayment(Activity activity, PartyDetails request) {
        CardSmsHandler.getInstance().sendAtmWithdrawalPermission(activity, request);
    }

    @Override
    public void onAttachmentInfoAction(Activity activity, AttachmentInfo info) {

    }

    @Override
    public void onTransferDetailsAction(Activity activity, TransferDetails details) {

    }

    @Override
    public void onStandingOrderDelete(Activity activity, StandingOrder order) {

    }

    @Override
    public void onStandingOrderReview(Activity activity, StandingOrder order) {

    }

    @Override
    public void onStandingOrderCancel(Activity activity, StandingOrder order) {

    }

    @Override
    public void onStandingOrderSubmit(Activity activity, StandingOrder order) {

    }

    @Override
    public void onStandingOrderSelect(Activity activity, StandingOrder selected) {

    }

    @Override
    public void onStandingOrderOpen(Activity activity, StandingOrder standingOrder) {

    }

    @Override
    public void onPaymentBatchAction(Activity activity, PaymentBatch details) {

    }

    @Override
    public void clearImageCache() {
        // Clearing the image cache only triggers the pager history request.
        HistorySms.getInstance().getPagerHistory();
    }

    @Override
    public void openBillList(Activity activity, AccountSummary summary) {
        AccountSmsController.getInstance().sendMobileTransferPermission(activity, summary);
    }

    @Override
    public void openBillHistory(Activity activity, BillPayment payment) {
        // Bill history and bill payment details map to step two and step one of the special bill
        // payment, in that order.
        BillPaymentSmsHandler.getInstance().sendWeldeRenPaymentStepTwo(activity, payment);
    }

    @Override
    public void openBillPayment(Activity activity, AccountSummary summary) {
        // Bill list and bill payment both go to AccountSmsController, with different SMS actions.
        AccountSmsController.getInstance().sendChangeAccountSettings(activity, summary);
    }

    @Override
    public void openBillPaymentDetails(Activity activity, BillPayment payment) {
        BillPaymentSmsHandler.getInstance().sendWeldeRenPaymentStepOne(activity, payment);
    }

    @Override
    public void openAccountDetails(Activity activity, TransferOrder request) {
        // Card destinations are refused in the restricted editions
        if (request != null && request.getBic() != null &&
                (AppConfig.isRestrictedEdition() || AppConfig.isLiteEdition()) &&
                PaymentDestValidator.isCardDestination(request.getBic())) {
            EventBus.getDefault().post(new RestrictedEvent());
        } else {
            TransferStepHandler.getInstance().openTransferStepOne(activity, request);
        }
    }

    @Override
    public void openTransferStepTwo(Activity activity, TransferOrder request) {
        // Uses the same gate as the step-one method. A null request or a null BIC skips the check
        // and proceeds to the transfer step, so only a non-null destination is screened.
        if (request != null && request.getBic() != null &&
                (AppConfig.isRestrictedEdition() || AppConfig.isLiteEdition()) &&
                PaymentDestValidator.isCardDestination(request.getBic())) {
            EventBus.getDefault().post(new RestrictedEvent());
        } else {
            // The transfer step is reached only when the edition is unrestricted or the
            // destination is not a card.
            TransferStepHandler.getInstance().openTransferStepTwo(activity, request);
        }
    }

    @Override
    public void openAccountTransferAmount(Activity activity, Account account) {
        MenuGridAdapter.getInstance().sendAccount(activity, account);
    }

    @Override
    public void openAccountOverview(Activity activity, BankDetails details) {
        AccountSmsController.getInstance().sendGetAccountPin(activity, details);
    }

    @Override
    public void openAccountStatement(Activity activity, BankDetails details) {
        AccountSmsController.getInstance().sendDorbeLor(activity, details);
    }

    @Override
    public void openAccountHistory(Activity activity, BankDetails details) {
        AccountSmsController.getInstance().sendChangeAccountPin(activity, details);
    }

    @Override
    public void openCardDetails(Activity activity, DetailRecord details) {
        LoanSmsSender.getInstance().sendLoanDetails(activity, details);
    }

    @Override
    public void showMessageDialog(Activity activity, TransactionDetails details) {

    }

    @Override
    public void openCardTransferForm(Activity activity, TransactionRecord record) {
        // Same edition gate as the transfers, applied here to the merchant name. A null record or
        // null name falls through to bill payment step one.
        if (record != null && record.getMerchantName() != null &&
                (AppConfig.isRestrictedEdition() || AppConfig.isLiteEdition()) &&
                PaymentDestValidator.isCardDestination(record.getMerchantName())) {
            EventBus.getDefault().post(new RestrictedEvent());
        } else {
            BillPaymentSmsHandler.getInstance().sendBillPaymentStepOne(activity, record);
        }
    }

    @Override
    public void openIbanTransfer(Activity activity, CustomerProfile info) {
        // Gate checks the first name as the destination. A null profile or null first name goes
        // straight to the charge request.
        if (info != null && info.getFirstName() != null &&
                (AppConfig.isRestrictedEdition() || AppConfig.isLiteEdition()) &&
                PaymentDestValidator.isCardDestination(info.getFirstName())) {
            EventBus.getDefault().post(new RestrictedEvent());
        } else {
            ChargeSmsRequests.getInstance().sendChargeRequest(activity, info);
        }
    }

    @Override
    public void openCardTransfer(Activity activity, TransactionRecord record) {
        // Mirrors the card transfer form but leads to bill payment step two, so both steps apply
        // the same restriction.
        if (record != null && record.getMerchantName() != null &&
                (AppConfig.isRestrictedEdition() || AppConfig.isLiteEdition()) &&
                PaymentDestValidator.isCardDestination(record.getMerchantName())) {
            EventBus.getDefault().post(new RestrictedEvent());
        } else {
            BillPaymentSmsHandler.getInstance().sendBillPaymentStepTwo(activity, record);
        }
    }

    @Override
    public void openTransferReceipt(Activity activity, TransferDetails result) {
        // A transfer receipt is sent through the register SMS.
        LoginRegisterController.getInstance().sendRegister(activity, result);
    }

    @Override
    public void openTransactionDetails(Activity activity, SessionInfo info) {
        // The SessionInfo-based actions below each map to a distinct card SMS on CardSmsHandler:
        // IBAN, gift balance, summary, attached accounts, block, invoice, balance and ATM tickets.
        CardSmsHandler.getInstance().sendGetCardIban(activity, info);
    }

    @Override
    public void openTransactionList(Activity activity, SessionInfo info) {
        CardSmsHandler.getInstance().sendGiftCardBalance(activity, info);
    }

    @Override
    public void openChequeDetails(Activity activity, Payment payment) {
        FrequentItemSms.getInstance().updateFrequentItem(activity, payment);
    }

    @Override
    public void openTransactionSearch(Activity activity) {
        CardSmsHandler.getInstance().sendCardSummary(activity);
    }

    @Override
    public void openTransactionNote(Activity activity, SessionInfo info) {
        CardSmsHandler.getInstance().sendCardAttachedAccounts(activity, info);
    }

    @Override
    public void openTransactionSummary(Activity activity, AccountStore account) {
        CardSmsHandler.getInstance().sendChangeCardSetting(activity, account);
    }

    @Override
    public void openTransactionFilter(Activity activity, SessionInfo info) {
        CardSmsHandler.getInstance().sendCardBlock(activity, info);
    }

    @Override
    public void openTransactionDispute(Activity activity, SessionInfo info) {
        CardSmsHandler.getInstance().sendCardInvoice(activity, info);
    }

    @Override
    public void openTransactionExport(Activity activity, SessionInfo info) {
        CardSmsHandler.getInstance().sendCardBalance(activity, info);
    }

    @Override
    public void openTransactionShare(Activity activity, SessionInfo info) {
        CardSmsHandler.getInstance().sendCardElraTixList(activity, info);
    }

    @Override
    public void openDepositDetails(Activity activity, QrExchangeConfig result) {
        MenuGridAdapter.getInstance().sendQrExchangeConfig(activity, result);
    }

    @Override
    public void openDepositPage(Activity activity, String account) {
        // Resends the ATM ticket list for the given account string.
        CardSmsHandler.getInstance().sendCardElraTixListResend(activity, account);
    }

    @Override
    public void onRequestDataAction(Activity activity, RequestData request) {

    }

    @Override
    public void onPaymentDetailsAction(Activity activity, PaymentDetails details) {

    }

    @Override
    public void openTransferConfirm(Activity activity, ActivationInfo info) {
        MenuGridAdapter.getInstance().sendActivationInfo(activity, info);
    }

    @Override
    public void openCardInfo(Activity activity, CardInfo info) {
        MenuGridAdapter.getInstance().sendCardInfo(activity, info);
    }

    @Override
    public void onMobileNumberAction(Activity activity, MobileNumber info) {

    }

    @Override
    public void onApiErrorAction(Activity activity, ApiError error) {

    }

    @Override
    public void openChequeBook(Activity activity, Payment payment) {
        // Cheque book adds a frequent item, and cheque details updates one. Together with
        // openCardImage's removal, these cover the frequent-item operations.
        FrequentItemSms.getInstance().addFrequentItem(activity, payment);
    }

    @Override
    public void onPaymentList(Activity activity, List<Payment> payments) {

    }

    @Override
    public void onPaymentInfoAction(Activity activity, PaymentInfo info) {

    }

    @Override
    public void onCardDetailsAction(Activity activity, CardDetails details) {

    }

    @Override
    public void onAddressInfo2Action(Activity activity, AddressInfo2 address) {

    }

    @Override
    public void openAbout(Activity activity) {

    }

    @Override
    public void openHelp(Activity activity) {

    }

    @Override
    public void onReceiptInfoToggle(Activity activity, ReceiptInfo receipt, boolean status) {

    }

    @Override
    public void onPichakRequestAction(Activity activity, PichakRequest request) {

    }

    @Override
    public void onPichakOwnerFormAction(Activity activity, PichakOwnerForm form) {

    }

    @Override
    public void onLimitInfoAction(Activity activity, LimitInfo info) {

    }

    @Override
    public void onTransferDetailsConfirm(Activity activity, TransferDetails details) {

    }

    @Override
    public void onTransferRecordAction(Activity activity, TransferRecord2 record, TransferOrder request) {

    }

    @Override
    public void openBranches(Activity activity) {

    }

    @Override
    public void onAccountAction(Activity activity, Account account) {

    }

    @Override
    public void requestAccountIban(Activity activity, Account account) throws ServiceException {
        // The IBAN is derived locally from the account number
        String iban = AccountNumberUtils.toIban(account.getNumber(), AccountNumberUtils.getBankCode());
        IbanInfo ibanInfo = new IbanInfo();
        ibanInfo.setAccountNumber(account.getNumber());
        ibanInfo.setIban(iban);
        // Description is set to an empty string rather than left null.
        ibanInfo.setDescription("");
        // The result goes out as an event built under the "accountIbanSMS" key, not returned to
        // the caller.
        EventBus.getDefault().post(SmsRequestBuilder.getInstance().build("accountIbanSMS", account, ibanInfo));
    }

    @Override
    public void onTransactionDetails3Action(Activity activity, TransactionDetails3 details) {

    }

    @Override
    public void onFeeInfoAction(Activity activity, FeeInfo info) {

    }

    @Override
    public void onPaymentInfoToggle(Activity activity, PaymentInfo info, boolean status) {

    }

    @Override
    public void onFeeInfoSelect(Activity activity, FeeInfo info) {

    }

    @Override
    public void changePassword(Activity activity, CredentialType type, String oldPassword, String newPassword) {
        // The credential type comes from the caller here. openPasswordChange fixes it to PASSWORD.
        LoginRegisterController.getInstance().sendLogin(activity, type, oldPassword, newPassword);
    }

    @Override
    public void onSimpleTokenSelect(Activity activity, SimpleToken request) {

    }

    @Override
    public void onSimpleTokenAction(Activity activity, SimpleToken request) {

    }

    @Override
    public void openTransferActivate() {

    }

    @Override
    public void onServiceRequestAction(Activity activity, ServiceRequest details) {

    }

    @Override
    public void onChequeDetailsAction(Activity activity, ChequeDetails details) {

    }

    @Override
    public void onPaymentDetailsReview(Activity activity, PaymentDetails details) {

    }

    @Override
    public void openSupport(Activity activity) {

    }

    @Override
    public void onNicknameAction(Activity activity, Nickname info) {

    }

    @Override
    public void onPhoneNumberAction(Activity activity, PhoneNumber info) {

    }

    @Override
    public void onLoanInfoAction(Activity activity, LoanInfo info) {

    }

    @Override
    public void onAccountSummaryAction(Activity activity, AccountSummary info) {

    }

    @Override
    public void onPaymentDetailsOpen(Activity activity, PaymentDetails details) {

    }

    @Override
    public void onPaymentDetailsClose(Activity activity, PaymentDetails details) {

    }

    @Override
    public void openAtmLocations(Activity activity) {

    }

    @Override
    public void openNews(Activity activity) {

    }

    @Override
    public void openContactUs(Activity activity) {

    }

    @Override
    public void onMessageEntryAction(Activity activity, MessageEntry details) {

    }

    @Override
    public void onTransferDetailsToggle(Activity activity, TransferDetails details, boolean status) {

    }

    @Override
    public void onAlertInfoAction(Activity activity, AlertInfo info) {

    }

    @Override
    public void onAmountInfoAction(Activity activity, AmountInfo info) {

    }

    @Override
    public void openNotifications(Activity activity) {

    }

    @Override
    public void onSessionInfoAction(Activity activity, SessionInfo info) {

    }

    @Override
    public void openFeedback(Activity activity) {

    }

    @Override
    public void openTutorial(Activity activity) {

    }

    @Override
    public void openShareApp(Activity activity) {

    }

    @Override
    public void openTerms(Activity activity) {

    }

    @Override
    public void onKeyValuePairAction(Activity activity, KeyValuePair pair) {

    }

    @Override
    public void openProfile(Activity activity) {

    }

    @Override
    public void onContactCardAction(Activity activity, ContactCard info) {

    }

    @Override
    public void onContactCardSelect(Activity activity, ContactCard info) {

    }

    @Override
    public void onPersonRecordAction(Activity activity, PersonRecord record) {

    }

    @Override
    public void onPersonNameAction(Activity activity, PersonName name) {

    }

    @Override
    public void onPostalAddressAction(Activity activity, PostalAddress address) {

    }

    @Override
    public void onOptionItemAction(Activity activity, OptionItem item) {

    }

    @Override
    public void onIbanListSelect(Activity activity, List<IbanTransfer> records) {

    }

    @Override
    public void onTransferOrderAction(Activity activity, TransferOrder request) {

    }

    @Override
    public void onTransferOrderSelect(Activity activity, TransferOrder request) {

    }

    @Override
    public void onAddressInfo2Select(Activity activity, AddressInfo2 info) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onExtendedChequeDetailsAction(Activity activity, ExtendedChequeDetails details) {

    }

    @Override
    public void onReceiptInfoSelect(Activity activity, ReceiptInfo info) {

    }

    @Override
    public void onPaymentInfoConfirm(Activity activity, PaymentInfo info) {

    }

    @Override
    public void openCalendarPicker(Activity activity, TransactionType type, int size, int position) {
        // Size and position are passed unchanged as the history paging arguments for the given
        // transaction type.
        HistorySms.getInstance().getHistory(activity, type, size, position);
    }

    @Override
    public void onTransferDetailsOpen(Activity activity, TransferDetails details) {

    }

    @Override
    public void onTransferDetailsSelect(Activity activity, TransferDetails details) {

    }

    @Override
    public void openPasswordChange(Activity activity, String oldPassword, String newPassword) {
        LoginRegisterController.getInstance().sendLogin(activity, CredentialType.PASSWORD, oldPassword, newPassword);
    }

    @Override
    public void openPaymentHistory(Activity activity, OrderDetails order) {
        // Payment history and payment flow map to step two and step one of the interbank loan
        // payment.
        LoanSmsSender.getInstance().sendInterbankLoanPaymentStepTwo(activity, order);
    }

    @Override
    public void openPaymentFlow(Activity activity, OrderDetails order) {
        LoanSmsSender.getInstance().sendInterbankLoanPaymentStepOne(activity, order);
    }

    @Override
    public void onNahabReceiversAction(Activity activity, NahabReceivers receivers) {

    }

    @Override
    public void onStringAction(Activity activity, String action) {

    }

    @Override
    public void onStringDismiss(Activity activity, String action) {
    }

    @Override
    public void onStringNotice(Activity activity, String message) {

    }

    @Override
    public void onStringShow(Activity activity, String message) {

    }

    @Override
    public void onStringSelect(Activity activity, String item) {

    }

    @Override
    public void onStringLoad(Activity activity, String item) {

    }

    @Override
    public void onStringRefresh(Activity activity, String item) {

    }

    @Override
    public void onStringBack(Activity activity, String value) {

    }

    @Override
    public void onStringPairAction(Activity activity, String action, String desc) {

    }

    @Override
    public void onStringPairDismiss(Activity activity, String action, String desc) {

    }

    @Override
    public void onStringPairSelect(Activity activity, String item, String desc) {

    }


}
