package app.navigation;

import android.app.Activity;

import app.common.ActionPayload;
import app.error2.ServiceException;
import app.model.Account;
import app.model.AccountOption;
import app.model.AccountSelection;
import app.model.Beneficiary;
import app.model.Bill;
import app.model.Card;
import app.model.CardAccount;
import app.model.Cheque;
import app.model.ChequeDetails;
import app.model.Credentials;
import app.model.CustomerProfile;
import app.model.Deposit;
import app.model.DetailItem;
import app.model.Document;
import app.model.DocumentMenu;
import app.model.ExtendedChequeDetails;
import app.model.Filter;
import app.model.FormRequest;
import app.model.FormStep;
import app.model.Inquiry;
import app.model.Invoice;
import app.model.IssueReport;
import app.model.LimitAdjustment;
import app.model.LimitSettings;
import app.model.ListItem;
import app.model.Loan;
import app.model.MobilePayment;
import app.model.Notice;
import app.model.Notification;
import app.model.NotificationDetail;
import app.model.OperationRequest;
import app.model.OtpRequest;
import app.model.PasswordChange;
import app.model.Payee;
import app.model.PayeeInfo;
import app.model.Payer;
import app.model.PayToRequest;
import app.model.Payment;
import app.model.PaymentInfo;
import app.model.PkvRequest;
import app.model.Preference;
import app.model.QrExchangeConfig;
import app.model.QrExchangeType;
import app.model.ReceiverList;
import app.model.Schedule;
import app.model.ServiceItem;
import app.model.ServiceOptions;
import app.model.ServiceRequest;
import app.model.SettingItem;
import app.model.Summary;
import app.model.SupportRequest;
import app.model.Terms;
import app.model.TransferInfo;
import app.model.TransferView;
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
import androidx.fragment.app.FragmentActivity;

/**
 * Static entry point that forwards every action to the navigator supplied by AppState.
 */
public class BankingFacade {

    /**
     * Read once when the class initialises. Every forwarder uses this field, so a later change to
     * the connection mode in AppState has no effect here until resetService is called.
     */
    private static ActivityNavigator service = AppState.getConnectionMode();

    /**
     * Call this after AppState switches connection mode. Otherwise calls keep going to the
     * navigator captured earlier. Any screen already opened through the old navigator is not
     * touched.
     */
    public static void resetService() {
        service = AppState.getConnectionMode();
    }

    public static void openIntro(Activity activity) {
        service.openIntro(activity);
    }

    public static void openSplash(Activity activity) {
        service.openSplash(activity);
    }

    public static void closeAll() {
        service.closeAll();
    }

    public static void logoutAll() {
        service.logoutAll();
    }

    public static void restartSession(Activity activity) {
        service.restartSession(activity);
    }

    public static void openMain(Activity activity) {
        service.openMain(activity);
    }

    public static void openDashboard(Activity activity) {
        service.openDashboard(activity);
    }

    public static void openMenu(Activity activity) {
        service.openMenu(activity);
    }

    public static void openHome(Activity activity) {
        service.openHome(activity);
    }

    public static void openBack(Activity activity) {
        service.openBack(activity);
    }

    public static void closeScreen(Activity activity) {
        service.closeScreen(activity);
    }

    public static void confirmAction(Activity activity, String key, String value) {
        service.confirmAction(activity, key, value);
    }

    public static void showPrompt(Activity activity, String key, String value) {
        service.showPrompt(activity, key, value);
    }

    public static void openAlternatePayment(Activity activity, PaymentInfo payment) {
        service.openAlternatePayment(activity, payment);
    }

    public static void openInvoice(Activity activity, Invoice request) {
        service.openInvoice(activity, request);
    }

    public static void openSecurity(Activity activity, SecuritySettingsHolder.Type security) {
        service.openSecurity(activity, security);
    }

    public static void openAlternateBill(Activity activity, Bill bill) {
        service.openAlternateBill(activity, bill);
    }

    public static void openBillDetail(Activity activity, Bill bill) {
        service.openBillDetail(activity, bill);
    }

    public static void submitBatchTransfer(Activity activity, BatchFundTransferFinalRequestParam param) {
        service.submitBatchTransfer(activity, param);
    }

    public static void checkMaxAmount(Activity activity, UserFTMaxAmountParam param) {
        service.checkMaxAmount(activity, param);
    }

    public static void openTransferView(Activity activity, TransferView transferView) {
        service.openTransferView(activity, transferView);
    }

    public static void openPayee(Activity activity, Payee payee) {
        service.openPayee(activity, payee);
    }

    public static void submitBillPayment(Activity activity, ObsaRixRequestParams param) {
        service.submitBillPayment(activity, param);
    }

    public static void openFilter(Activity activity, Filter filter) {
        service.openFilter(activity, filter);
    }

    public static void clearSession(Activity activity) {
        service.clearSession(activity);
    }

    public static void openLimitSettings(Activity activity, LimitSettings limits) {
        service.openLimitSettings(activity, limits);
    }

    public static void openDocument(Activity activity, Document doc, FormStep order) {
        service.openDocument(activity, doc, order);
    }

    public static void openBillSettings(Activity activity, Bill bill) {
        service.openBillSettings(activity, bill);
    }

    public static void openDetail(Activity activity, DetailItem detail) {
        service.openDetail(activity, detail);
    }

    public static void openFormRequest(Activity activity, FormRequest form) {
        service.openFormRequest(activity, form);
    }

    public static void openDepositDetail(Activity activity, Deposit deposit) {
        service.openDepositDetail(activity, deposit);
    }

    public static void openSummary(Activity activity, Summary summary) {
        service.openSummary(activity, summary);
    }

    /**
     * Unlike the other forwarders, this one takes an FragmentActivity host rather than an
     * Activity.
     */
    public static void openNotice(FragmentActivity host, Notice notice) {
        service.openNotice(host, notice);
    }

    public static void openOptions(Activity activity, ServiceOptions options) {
        service.openOptions(activity, options);
    }

    public static void openPasswordChange(Activity activity, PasswordChange password) {
        service.openPasswordChange(activity, password);
    }

    public static void openOrderList(Activity activity, StandingOrder order) {
        service.openOrderList(activity, order);
    }

    public static void reportIssue(Activity activity, IssueReport issue) {
        service.reportIssue(activity, issue);
    }

    public static void openOrderDetail(Activity activity, StandingOrder order) {
        service.openOrderDetail(activity, order);
    }

    public static void submitIbanBatch(Activity activity, BatchFundIbanTransferFinalRequestParam param) {
        service.submitIbanBatch(activity, param);
    }

    public static void openCustomerProfile(Activity activity, CustomerProfile profile) {
        service.openCustomerProfile(activity, profile);
    }

    public static void openPayment(Activity activity, Payment payment) {
        service.openPayment(activity, payment);
    }

    public static void openChequeDetail(Activity activity, Cheque cheque) {
        service.openChequeDetail(activity, cheque);
    }

    public static void openPlaceOrder(Activity activity, StandingOrder order) {
        service.openPlaceOrder(activity, order);
    }

    public static void openDocumentMenu(Activity activity, DocumentMenu menu) {
        service.openDocumentMenu(activity, menu);
    }

    /**
     * The boolean goes to the navigator untouched. Its meaning is decided there, not in this
     * class.
     */
    public static void openAccountChoice(Activity activity, AccountOption account, boolean flag) {
        service.openAccountChoice(activity, account, flag);
    }

    public static void openSuggestion(Activity activity, ServiceItem suggestion) {
        service.openSuggestion(activity, suggestion);
    }

    public static void openOtpVerify(Activity activity, OtpRequest otp) {
        service.openOtpVerify(activity, otp);
    }

    public static void openProfileSetting(Activity activity, FormStep setting) {
        service.openProfileSetting(activity, setting);
    }

    public static void showMessage(Activity activity, String message) {
        service.showMessage(activity, message);
    }

    public static void showDialog(Activity activity, String title, String message) {
        service.showDialog(activity, title, message);
    }

    public static void goBackHome(Activity activity) {
        service.goBackHome(activity);
    }

    public static void openSupport(Activity activity, SupportRequest support) {
        service.openSupport(activity, support);
    }

    public static void openSchedule(Activity activity, Schedule schedule) {
        service.openSchedule(activity, schedule);
    }

    public static void openBeneficiaryEdit(Activity activity, Beneficiary beneficiary) {
        service.openBeneficiaryEdit(activity, beneficiary);
    }

    public static void openNotification(Activity activity, Notification notification) {
        service.openNotification(activity, notification);
    }

    public static void openLoan(Activity activity, Loan loan) {
        service.openLoan(activity, loan);
    }

    public static void openPkv(Activity activity, PkvRequest pkv) {
        service.openPkv(activity, pkv);
    }

    public static void openSetting(Activity activity, SettingItem setting) {
        service.openSetting(activity, setting);
    }

    public static void openPictureSelection(Activity activity) {
        // A new config is built on every call, and its type is always QR_IV_KEY. Callers cannot
        // choose another exchange type through this entry point.
        QrExchangeConfig config = new QrExchangeConfig();
        config.setType(QrExchangeType.QR_IV_KEY);
        service.openPictureSelection(activity, config);
    }

    public static void openReceipt(Activity activity, ServiceRequest receipt) {
        service.openReceipt(activity, receipt);
    }

    public static void stopLoading(Activity activity) {
        service.stopLoading(activity);
    }

    public static void openAgreementTerms(Activity activity, ServiceItem terms) {
        service.openAgreementTerms(activity, terms);
    }

    public static void logout(Activity activity) {
        service.logout(activity);
    }

    public static void openChequeSelection(Activity activity, ExtendedChequeDetails cheque) {
        service.openChequeSelection(activity, cheque);
    }

    public static void openScheduleEdit(Activity activity, Schedule schedule) {
        service.openScheduleEdit(activity, schedule);
    }

    public static void navigateBack(Activity activity, String firstKey, String firstValue) {
        service.navigateBack(activity, firstKey, firstValue);
    }

    public static void openCampaign(Activity activity, ServiceItem campaign) {
        service.openCampaign(activity, campaign);
    }

    public static void editStandingOrder(Activity activity, StandingOrder order) {
        service.editStandingOrder(activity, order);
    }

    public static void openQrIvExchange(Activity activity) {
        // The language code is read from AppState at call time, not cached. A language change made
        // just before this call is passed on.
        service.openQrIvExchange(activity, AppState.getLanguage().getCode());
    }

    public static void openCardMenu(Activity activity, Card card) {
        service.openCardMenu(activity, card);
    }

    public static void openBillTxn(Activity activity, Bill bill) {
        service.openBillTxn(activity, bill);
    }

    public static void openBeneficiaryOption(Activity activity, Beneficiary beneficiary) {
        service.openBeneficiaryOption(activity, beneficiary);
    }

    public static void createStandingOrder(Activity activity, StandingOrder order) {
        service.createStandingOrder(activity, order);
    }

    /**
     * The list reference is forwarded directly, so later changes by the caller may be seen by the
     * navigator.
     */
    public static void openList(Activity activity, List<ListItem> list) {
        service.openList(activity, list);
    }

    /**
     * The credential type and both strings are passed straight through. Null or empty values are
     * not rejected here.
     */
    public static void openStatusCheck(Activity activity, CredentialType type, String value, String extra) {
        service.openStatusCheck(activity, type, value, extra);
    }

    public static void openCardDetail(Activity activity, Card card) {
        service.openCardDetail(activity, card);
    }

    public static void openCreditCard(Activity activity, CardAccount card) {
        service.openCreditCard(activity, card);
    }

    public static void editBeneficiary(Activity activity, Beneficiary beneficiary) {
        service.editBeneficiary(activity, beneficiary);
    }

    public static void openFundTransferList(Activity activity, FTTypeListParam param) {
        service.openFundTransferList(activity, param);
    }

    public static void openAccountCard(Activity activity, ServiceItem accountCard) {
        service.openAccountCard(activity, accountCard);
    }

    public static void openPayer(Activity activity, Payer payer) {
        service.openPayer(activity, payer);
    }

    public static void openReceivers(Activity activity, ReceiverList receivers) {
        service.openReceivers(activity, receivers);
    }

    /**
     * The list is handed over as is. It is not copied, filtered or checked for emptiness in this
     * class.
     */
    public static void submitFundTransfer(Activity activity, List<FundTransfer> transfers) {
        service.submitFundTransfer(activity, transfers);
    }

    public static void openUrl(Activity activity, String url) {
        service.openUrl(activity, url);
    }

    public static void showAccountList(Activity activity, List<Account> accounts) {
        service.showAccountList(activity, accounts);
    }

    public static void openHelpCenter(Activity activity) {
        service.openHelpCenter(activity);
    }

    public static void activateCard(Activity activity, Card card) {
        service.activateCard(activity, card);
    }

    public static void openAdjustLimit(Activity activity, LimitAdjustment limit) {
        service.openAdjustLimit(activity, limit);
    }

    public static void openExternalLink(Activity activity, String url) {
        service.openExternalLink(activity, url);
    }

    /**
     * As with openAccountChoice, the flag is forwarded without interpretation.
     */
    public static void openAccountStatement(Activity activity, AccountSelection account, boolean flag) {
        service.openAccountStatement(activity, account, flag);
    }

    public static void openService(Activity activity, ServiceItem serviceItem) {
        service.openService(activity, serviceItem);
    }

    public static void openAccountCash(Activity activity, AccountSelection account) {
        service.openAccountCash(activity, account);
    }

    public static void openIbanTransfer(Activity activity, TransferInfo transfer) {
        service.openIbanTransfer(activity, transfer);
    }

    public static void openNotificationDetail(Activity activity, NotificationDetail notification) {
        service.openNotificationDetail(activity, notification);
    }

    public static void openBranch(Activity activity, ChequeDetails cheque) {
        service.openBranch(activity, cheque);
    }

    public static void openMobilePayment(Activity activity, MobilePayment payment) {
        service.openMobilePayment(activity, payment);
    }

    public static void showToast(Activity activity, String message) {
        service.showToast(activity, message);
    }

    public static void openBackForward(Activity activity, String first, String second) {
        service.openBackForward(activity, first, second);
    }

    public static void openRequest(Activity activity, ServiceItem request) {
        service.openRequest(activity, request);
    }

    public static void refreshScreen(Activity activity) {
        service.refreshScreen(activity);
    }

    public static void openWebPage(Activity activity, String url) {
        service.openWebPage(activity, url);
    }

    public static void openMessage(Activity activity, String message) {
        service.openMessage(activity, message);
    }

    public static void openCredentialsChange(Activity activity, Credentials credentials) {
        service.openCredentialsChange(activity, credentials);
    }

    public static void openAccountOverview(Activity activity, Account account) {
        service.openAccountOverview(activity, account);
    }

    public static void openAddressEdit(Activity activity, AccountOption address) {
        service.openAddressEdit(activity, address);
    }

    public static void showNoticeInfo(Activity activity) {
        service.showNoticeInfo(activity);
    }

    // Only forwarded while the flag reported by AppState is set
    public static void performSoftRefresh() {
        // The flag is checked on every call, so toggling it takes effect at once without
        // resetService. When the flag is off, the call does nothing and the caller gets no signal.
        if (AppState.getFlags().isEnabled()) {
            service.performSoftRefresh();
        }
    }

    public static void openDebitCard(Activity activity, StandingOrder order) {
        service.openDebitCard(activity, order);
    }

    public static void openPayeeInfo(Activity activity, PayeeInfo info) {
        service.openPayeeInfo(activity, info);
    }

    public static void openTermsDetail(Activity activity, Terms terms) {
        service.openTermsDetail(activity, terms);
    }

    /**
     * The transaction type, result code and intent flags are passed on as given. No range or
     * combination is checked here.
     */
    public static void openResultScreen(Activity activity, TransactionType transactionType, int resultCode, int intentFlags) {
        service.openResultScreen(activity, transactionType, resultCode, intentFlags);
    }

    public static void openStatement(Activity activity, CardAccount statement) {
        service.openStatement(activity, statement);
    }

    public static void openConfirmation(Activity activity, FormStep confirmation) {
        service.openConfirmation(activity, confirmation);
    }

    public static void openStepOne(Activity activity, FormStep step) {
        service.openStepOne(activity, step);
    }

    public static void openStepTwo(Activity activity, FormStep step) {
        service.openStepTwo(activity, step);
    }

    public static void openFundTransferEdit(Activity activity, TransferView transferEdit) {
        service.openFundTransferEdit(activity, transferEdit);
    }

    /**
     * As with submitFundTransfer, the list goes through unchanged, with no copy and no emptiness
     * check.
     */
    public static void submitIbanTransfers(Activity activity, List<IbanTransfer> transfers) {
        service.submitIbanTransfers(activity, transfers);
    }

    public static void resetAll() {
        service.resetAll();
    }

    public static void clearCache() {
        service.clearCache();
    }

    public static void openLimitChange(Activity activity, Payee change) {
        service.openLimitChange(activity, change);
    }

    public static void resetState() {
        service.resetState();
    }

    public static void openMobilePayTo(Activity activity, PayToRequest payTo) {
        service.openMobilePayTo(activity, payTo);
    }

    public static void openPayAndShare(Activity activity, PayToRequest share) {
        service.openPayAndShare(activity, share);
    }

    public static void submitBillBatch(Activity activity, ObsaRixFinalRequestParams param) {
        service.submitBillBatch(activity, param);
    }

    public static void openBcm(Activity activity, ServiceItem bcm) {
        service.openBcm(activity, bcm);
    }

    public static void openPage(Activity activity, String value) {
        service.openPage(activity, value);
    }

    public static void openSettings(Activity activity) {
        service.openSettings(activity);
    }

    public static void openInquiry(Activity activity, Inquiry inquiry) {
        service.openInquiry(activity, inquiry);
    }

    public static void confirmIbanTransfer(Activity activity, TransferInfo transfer) {
        service.confirmIbanTransfer(activity, transfer);
    }

    public static void openLink(Activity activity, String value) {
        service.openLink(activity, value);
    }

    public static void openCardOptions(Activity activity, Card card) {
        service.openCardOptions(activity, card);
    }

    /**
     * The flag is forwarded unchanged together with the payee info.
     */
    public static void choosePayee(Activity activity, PayeeInfo info, boolean flag) {
        service.choosePayee(activity, info, flag);
    }

    public static void showInfo(Activity activity, String value) {
        service.showInfo(activity, value);
    }

    public static void openListItem(Activity activity, ListItem item) {
        service.openListItem(activity, item);
    }

    public static void editPayeeInfo(Activity activity, PayeeInfo info) {
        service.editPayeeInfo(activity, info);
    }

    /**
     * This is the only forwarder here that declares ServiceException. Whatever the navigator
     * throws reaches the caller unchanged, so callers must handle it.
     */
    public static void selectAccount(Activity activity, Account account) throws ServiceException {
        service.selectAccount(activity, account);
    }

    public static void openBeneficiary(Activity activity, Beneficiary beneficiary) {
        service.openBeneficiary(activity, beneficiary);
    }

    public static void openAccountDetail(Activity activity, Account account) {
        service.openAccountDetail(activity, account);
    }

    public static void openOtpRequest(Activity activity, OtpRequest otp) {
        service.openOtpRequest(activity, otp);
    }

    public static void openOperation(Activity activity, OperationRequest operation) {
        service.openOperation(activity, operation);
    }

    public static void openPreference(Activity activity, Preference preference) {
        service.openPreference(activity, preference);
    }

    public static void openServiceItem(Activity activity, ServiceItem item) {
        service.openServiceItem(activity, item);
    }

    public static void selectListItem(Activity activity, ListItem item) {
        service.selectListItem(activity, item);
    }

    public static void openAccountOption(Activity activity, AccountOption option) {
        service.openAccountOption(activity, option);
    }

    public static void editAccountOption(Activity activity, AccountOption option) {
        service.editAccountOption(activity, option);
    }

    public static void confirmAccountOption(Activity activity, AccountOption option) {
        service.confirmAccountOption(activity, option);
    }

    public static void openAction(Activity activity, ActionPayload payload) {
        service.openAction(activity, payload);
    }

    public static void selectAccountOption(Activity activity, AccountOption option) {
        service.selectAccountOption(activity, option);
    }
}
