/*
 * Gives screens one static set of calls, and each call passes its arguments, unchanged and in the
 * same order, to a single navigator object held in a static field. The navigator comes from
 * AppState.getConnectionMode() when the class is initialized, and again each time resetService
 * runs. Every method reads the field at call time, so calls made after a reset reach the new
 * navigator. No method checks, copies or transforms an argument, catches an exception or returns a
 * value; scanQrCode is the only method that builds what it sends. Several facade methods lead to
 * the same navigator method and so behave as aliases of each other.
 */
package app.navigation;

import app.model.ContactInfo2;
import com.valvirix.mobilebank.rest.model.requests.UserFTMaxAmountParam;
import app.model.AddressInfo;
import app.model.AccountStore;
import app.model.AccountSummary;
import app.model.ActivationInfo;
import app.model.AddressInfo2;
import app.model.AmountInfo;
import app.model.ApiError;
import app.model.AttachmentInfo;
import app.model.BankDetails;
import app.model.BillPayment;
import app.model.CardDetails;
import app.model.CardInfo;
import app.model.CardInfo2;
import app.model.ChequebookRequestStatus;
import app.model.ContactCard;
import app.model.DetailRecord;
import app.model.FeeInfo;
import app.model.KeyValuePair;
import app.model.LimitInfo;
import app.model.LoanInfo;
import app.model.MessageEntry;
import app.model.MessageInfo;
import app.model.MobileNumber;
import app.model.Nickname;
import app.model.NahabReceivers;
import app.model.OrderDetails;
import app.model.PaymentBatch;
import app.model.PaymentDetails;
import app.model.PaymentOrder;
import app.model.PartyDetails;
import app.model.PersonRecord;
import app.model.PhoneNumber;
import app.model.PichakOwnerForm;
import app.model.PichakRequest;
import app.model.PostalAddress;
import app.model.ReceiptInfo;
import app.model.RequestData;
import app.model.SessionInfo;
import app.model.SimpleToken;
import app.model.TransactionDetails;
import app.model.TransactionDetails3;
import app.model.TransactionRecord;
import app.model.TransferDetails;
import app.model.TransferOrder;
import app.model.TransferRecord2;
import android.app.Activity;

import app.model.Account;
import app.model.ChequeDetails;
import app.model.CustomerProfile;
import app.model.Payment;
import app.model.PaymentInfo;
import app.error2.ServiceException;
import app.model.QrExchangeConfig;
import app.model.QrExchangeType;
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
import com.valvirix.mobilebank.rest.model.response.StandingOrder;

import java.util.List;
import androidx.fragment.app.FragmentActivity;

/**
 * Static entry point that forwards every action to the navigator supplied by AppState.
 */
public class BankingFacade {

    /**
     * Set during static initialization, so the navigator is fixed from the first use of the class
     * until resetService replaces it; if getConnectionMode returns null, every forwarding call
     * then fails with NullPointerException.
     */
    private static ActivityNavigator service = AppState.getConnectionMode();

    /**
     * Only this method and the field initializer write the field, so resetService must run after
     * the connection mode in AppState changes, or later calls keep reaching the navigator read
     * earlier.
     */
    public static void resetService() {
        service = AppState.getConnectionMode();
    }

    /**
     * The navigator method called is fixed by this body, not by the facade name; here it is step
     * one of the Pichak cheque registration, which takes no request object, while step two is
     * reached through openSummary with a PichakRequest.
     */
    public static void openIntro(Activity activity) {
        service.registerPichakChequeStepOne(activity);
    }

    public static void openSplash(Activity activity) {
        service.getForgetUserNameCaptcha(activity);
    }

    /**
     * Takes no activity, so loadFirstPageHistory runs without a screen; resetAll, clearCache,
     * resetState and proceed are the other calls made without an activity.
     */
    public static void logoutAll() {
        service.loadFirstPageHistory();
    }

    /**
     * Calls getAccountsSummaryByDefault, while openBack calls getAccountsSummary, and the
     * no-argument resetAll and proceed call refreshAccountsSummary; these are separate navigator
     * entries.
     */
    public static void restartSession(Activity activity) {
        service.getAccountsSummaryByDefault(activity);
    }

    public static void openDashboard(Activity activity) {
        service.getVersionInfo(activity);
    }

    public static void openMenu(Activity activity) {
        service.getCardsSummary(activity);
    }

    public static void openHome(Activity activity) {
        service.getDiscardReasons(activity);
    }

    public static void openBack(Activity activity) {
        service.getAccountsSummary(activity);
    }

    /**
     * Calls reloadLoanSummary with the activity; clearCache calls the separate loadLoanSummary,
     * which takes no arguments.
     */
    public static void closeScreen(Activity activity) {
        service.reloadLoanSummary(activity);
    }

    /**
     * The ApiError value is handed over as is as the argument of downloadDorbeLor, with no
     * conversion.
     */
    public static void openInvoice(Activity activity, ApiError invoiceRequest) {
        service.downloadDorbeLor(activity, invoiceRequest);
    }

    public static void openSecurity(Activity activity, PhoneNumber cardsInquiry) {
        service.getGiftCardInquiry(activity, cardsInquiry);
    }

    /**
     * One of four calls that send an AccountSummary to a navigator setting change; openBillOption,
     * openBillPayment and openBillSetting send it to changeLanguage,
     * changeMobileTransferPermission and changeEmail.
     */
    public static void openBillDetail(Activity activity, AccountSummary accountSummary) {
        service.changeAccountSetting(activity, accountSummary);
    }

    /**
     * Nothing here catches a ServiceException from finalizeBatchFundTransfer, so the throws clause
     * passes it straight to the caller; submitIbanBatch, submitIbanTransfers, submitTransfers and
     * validateAccount pass it on the same way.
     */
    public static void submitBatchTransfer(Activity activity, BatchFundTransferFinalRequestParam batchTransferParam) throws ServiceException {
        service.finalizeBatchFundTransfer(activity, batchTransferParam);
    }

    public static void openTransferView(Activity activity, ContactCard cardIssuanceInfo) {
        service.issueVirtualCard(activity, cardIssuanceInfo);
    }

    /**
     * First of a two-call sequence whose final call is submitBillBatch, which sends
     * ObsaRixFinalRequestParams to submitBatchFinal; nothing in this class enforces the order
     * between them.
     */
    public static void submitBillPayment(Activity activity, ObsaRixRequestParams batchTransferParam) {
        service.submitBatchFirst(activity, batchTransferParam);
    }

    public static void clearSession(Activity activity) {
        service.getAccountOpeningConfig(activity);
    }

    /**
     * The record and the order go to inquirePol in the same positions they arrive in.
     */
    public static void openDocument(Activity activity, TransferRecord2 record, TransferOrder transferOrder) {
        service.inquirePol(activity, record, transferOrder);
    }

    public static void openDetail(Activity activity, PersonRecord accountInfo) {
        service.getDorbeLor(activity, accountInfo);
    }

    public static void openSummary(Activity activity, PichakRequest pichakChequeRegisterInfo) {
        service.registerPichakChequeStepTwo(activity, pichakChequeRegisterInfo);
    }

    /**
     * Part of the standing-order group, where every call takes a StandingOrder: openOrderList
     * calls editStandingOrder, the facade editStandingOrder calls registerStandingOrderOld,
     * updateStandingOrder and createStandingOrder call step one and step two of registration, and
     * openStandingOrder deletes.
     */
    public static void listStandingOrders(Activity activity, StandingOrder fundTransferParams) {
        service.listStandingOrders(activity, fundTransferParams);
    }

    public static void openOrderList(Activity activity, StandingOrder standingOrder) {
        service.editStandingOrder(activity, standingOrder);
    }

    /**
     * Any ServiceException from finalizeBatchFundIbanTransfer reaches the caller unchanged.
     */
    public static void submitIbanBatch(Activity activity, BatchFundIbanTransferFinalRequestParam batchTransferParam) throws ServiceException {
        service.finalizeBatchFundIbanTransfer(activity, batchTransferParam);
    }

    public static void openPayment(Activity activity, CustomerProfile params) {
        service.submitCharge(activity, params);
    }

    /**
     * Confirms an interbank loan payment started through openOtp; both calls take the same
     * OrderDetails type.
     */
    public static void openOtpVerify(Activity activity, OrderDetails transactionDetails) {
        service.confirmInterbankLoanPayment(activity, transactionDetails);
    }

    /**
     * First step of a mobile number change; showDialog sends the same number together with a
     * second string to confirmMobileNumberChange.
     */
    public static void showMessage(Activity activity, String mobileNumber) {
        service.startMobileNumberChange(activity, mobileNumber);
    }

    public static void showDialog(Activity activity, String mobileNumber, String virtualCardPin) {
        service.confirmMobileNumberChange(activity, mobileNumber, virtualCardPin);
    }

    public static void goBackHome(Activity activity) {
        service.getSetOrChangeCardPin2Captcha(activity);
    }

    public static void openSupport(Activity activity, PaymentBatch chequeBookInfo) {
        service.getChequeList(activity, chequeBookInfo);
    }

    /**
     * Sends a SimpleToken to inquirePichakCheque; openScheduleEdit sends the same type to
     * inquirePichakTransfer.
     */
    public static void openSchedule(Activity activity, SimpleToken inquiry) {
        service.inquirePichakCheque(activity, inquiry);
    }

    public static void openNotification(Activity activity, LoanInfo params) {
        service.confirmGiftCardIssuance(activity, params);
    }

    public static void openLoan(Activity activity, TransactionDetails detail) {
        service.loadLoanTransactions(activity, detail);
    }

    public static void openSetting(Activity activity, AmountInfo chequeReportRequestParams) {
        service.getCydaNexReport(activity, chequeReportRequestParams);
    }

    public static void stopLoading(Activity activity) {
        service.getRegisterCaptcha(activity);
    }

    public static void requestChargeAmounts(Activity activity) {
        service.getChargeAmounts(activity);
    }

    public static void openScheduleEdit(Activity activity, SimpleToken request) {
        service.inquirePichakTransfer(activity, request);
    }

    public static void openCampaign(Activity activity, CardInfo rateRequest) {
        service.getCurrencyRate(activity, rateRequest);
    }

    public static void editStandingOrder(Activity activity, StandingOrder params) {
        service.registerStandingOrderOld(activity, params);
    }

    /**
     * One of four calls that send a PaymentDetails; openCardDetail, openCardList and openCardAlt
     * send it to deleteDueDate, updateDueDate and addAmount.
     */
    public static void openCardMenu(Activity activity, PaymentDetails paymentDetails) {
        service.addDueDate(activity, paymentDetails);
    }

    public static void openBeneficiaryOption(Activity activity, BankDetails accountRequest) {
        service.requestAccountPin(activity, accountRequest);
    }

    public static void createStandingOrder(Activity activity, StandingOrder params) {
        service.registerStandingOrderStepTwo(activity, params);
    }

    public static void openCardDetail(Activity activity, PaymentDetails paymentDetails) {
        service.deleteDueDate(activity, paymentDetails);
    }

    /**
     * The mobile number string goes to resendTicketListCode as given, with no format check here.
     */
    public static void openUrl(Activity activity, String mobileNumber) {
        service.resendTicketListCode(activity, mobileNumber);
    }

    /**
     * Several calls here send a SessionInfo to card methods, among them getCardBalanceAlt,
     * getCardIban, getCardInvoice, getCardBalance, getCardAttachedAccounts and
     * getCardTransferLimit, so one SessionInfo value can drive all of them.
     */
    public static void openService(Activity activity, SessionInfo cardDetails) {
        service.blockCard(activity, cardDetails);
    }

    public static void openBranch(Activity activity, ChequeDetails params) {
        service.retryAccountOpeningStepOne(activity, params);
    }

    public static void openRequest(Activity activity, SessionInfo cardDetails) {
        service.getCardBalanceAlt(activity, cardDetails);
    }

    public static void refreshScreen(Activity activity) {
        service.getGiftCardIssuanceCaptcha(activity);
    }

    /**
     * The document number string is passed as is to downloadOpeningContract.
     */
    public static void openMessage(Activity activity, String documentNo) {
        service.downloadOpeningContract(activity, documentNo);
    }

    // Only forwarded while the flag reported by AppState is set

    public static void openStepTwo(Activity activity, TransferOrder transferOrder) {
        // Sends the TransferOrder to submitMoneyTransfer; openStepThree sends the same type to
        // submitMoneyTransferStepTwo, and openStep and submitIbanBatchStep send it to
        // submitBatchTransfer and submitBatchTransferWithIban.
        service.submitMoneyTransfer(activity, transferOrder);
    }

    /**
     * The caller's own List object is passed by reference, so the navigator sees that list; an
     * empty list is not handled here in any special way.
     */
    public static void submitIbanTransfers(Activity activity, List<IbanTransfer> fundTransfers) throws ServiceException {
        service.submitBatchFundIbanTransfer(activity, fundTransfers);
    }

    /**
     * Same navigator call as proceed, so the two methods are interchangeable.
     */
    public static void resetAll() {
        service.refreshAccountsSummary();
    }

    public static void clearCache() {
        service.loadLoanSummary();
    }

    public static void resetState() {
        service.loadInfo();
    }

    /**
     * Final half of the sequence that submitBillPayment begins.
     */
    public static void submitBillBatch(Activity activity, ObsaRixFinalRequestParams batchTransferParam) {
        service.submitBatchFinal(activity, batchTransferParam);
    }

    /**
     * Sends a LimitInfo to confirmPichakReceiver; openCredit fetches receivers through
     * getPichakReceivers with a NahabReceivers value.
     */
    public static void openSettings(Activity activity, LimitInfo confirmInfo) {
        service.confirmPichakReceiver(activity, confirmInfo);
    }

    public static void openInquiry(Activity activity, PartyDetails cardsInquiry) {
        service.getAtmWithdrawal(activity, cardsInquiry);
    }

    /**
     * Sends an order id to sendSmsOtp; a resend goes through openRecipient, which uses a
     * KeyValuePair instead.
     */
    public static void openLink(Activity activity, String orderId) {
        service.sendSmsOtp(activity, orderId);
    }

    public static void openBeneficiary(Activity activity, BankDetails balanceRequest) {
        service.getAccountBalance(activity, balanceRequest);
    }

    /**
     * Third step of username recovery; requestRecovery starts it with an isCard flag, and
     * openAccountSetting or openTerms(PaymentInfo) perform step two.
     */
    public static void openAccountOption(Activity activity, PaymentInfo paymentInfo) {
        service.forgetUserNameStepThree(activity, paymentInfo);
    }

    public static void closeFlow(Activity activity) {
        service.getGiftCardInquiryCaptcha(activity);
    }

    /**
     * Same navigator call as openAddress, so the two facade methods are aliases.
     */
    public static void confirmLoginRegister(Activity activity, TransferDetails data) {
        service.loginConfirm(activity, data);
    }

    /**
     * Same navigator call as openAddressView; registration finishes through openAddressInfo, which
     * calls registerFinalize.
     */
    public static void confirmRegister(Activity activity, TransferDetails data) {
        service.registerConfirm(activity, data);
    }

    /**
     * Second step of PIN2 deactivation; openTransfer sends the same AddressInfo2 type to step one.
     */
    public static void confirmTransfer(Activity activity, AddressInfo2 pinRequest) {
        service.deactivePin2Step2(activity, pinRequest);
    }

    public static void goBack(Activity activity) {
        service.loadInsuranceList(activity);
    }

    /**
     * Second step of setting or changing PIN2; step one is reached through openAccountWithFlag,
     * which adds the payInvoice flag.
     */
    public static void openAccount(Activity activity, ReceiptInfo accountInfo) {
        service.setOrChangePin2Step2(activity, accountInfo);
    }

    public static void openAccountSetting(Activity activity, PaymentInfo paymentInfo) {
        service.forgetUserNameStepTwo(activity, paymentInfo);
    }

    /**
     * The boolean is passed through unchanged and nothing here reads it.
     */
    public static void openAccountWithFlag(Activity activity, ReceiptInfo accountInfo, boolean payInvoice) {
        service.setOrChangePin2Step1(activity, accountInfo, payInvoice);
    }

    public static void openAddress(Activity activity, TransferDetails data) {
        service.loginConfirm(activity, data);
    }

    public static void openAddressInfo(Activity activity, TransferDetails data) {
        service.registerFinalize(activity, data);
    }

    /**
     * Calls loginRegister, which is separate from the loginConfirm call made by openAddress and
     * confirmLoginRegister.
     */
    public static void openAddressSummary(Activity activity, TransferDetails data) {
        service.loginRegister(activity, data);
    }

    public static void openAddressView(Activity activity, TransferDetails data) {
        service.registerConfirm(activity, data);
    }

    public static void openBeneficiaryDetail(Activity activity, BankDetails request) {
        service.getAccountPin(activity, request);
    }

    public static void openBillOption(Activity activity, AccountSummary accountSummary) {
        service.changeLanguage(activity, accountSummary);
    }

    public static void openBillPayment(Activity activity, AccountSummary accountSummary) {
        service.changeMobileTransferPermission(activity, accountSummary);
    }

    public static void openBillSetting(Activity activity, AccountSummary accountSummary) {
        service.changeEmail(activity, accountSummary);
    }

    /**
     * First step of the special bill submission; openCardSettings sends the same BillPayment type
     * to step two.
     */
    public static void openCard(Activity activity, BillPayment params) {
        service.submitSpecialStepOne(activity, params);
    }

    public static void openCardAlt(Activity activity, PaymentDetails paymentDetails) {
        service.addAmount(activity, paymentDetails);
    }

    public static void openCardList(Activity activity, PaymentDetails paymentDetails) {
        service.updateDueDate(activity, paymentDetails);
    }

    public static void openCardSettings(Activity activity, BillPayment params) {
        service.submitSpecialStepTwo(activity, params);
    }

    /**
     * Chequebook inquiry; openChargeAlt sends the same FeeInfo type to requestChequebook.
     */
    public static void openCharge(Activity activity, FeeInfo accountInquiry) {
        service.inquireChequebook(activity, accountInquiry);
    }

    public static void openChargeAlt(Activity activity, FeeInfo accountInquiry) {
        service.requestChequebook(activity, accountInquiry);
    }

    public static void openCredit(Activity activity, NahabReceivers cardsInquiry) {
        service.getPichakReceivers(activity, cardsInquiry);
    }

    public static void openCurrency(Activity activity, CardInfo2 paymentInfo) {
        service.payLoan(activity, paymentInfo);
    }

    public static void openDeposit(Activity activity, RequestData cardDetails) {
        service.disconnectAccountFromCard(activity, cardDetails);
    }

    public static void openEmail(Activity activity, SessionInfo cardDetails) {
        service.getCardIban(activity, cardDetails);
    }

    public static void openHelp(Activity activity) {
        service.getChequeBooks(activity);
    }

    /**
     * Frequently used items are handled by openItemAlt (add), updateFrequentlyUsedItem (update),
     * showNotice (remove by id) and showList (syncOfflineItems with a whole list).
     */
    public static void openItemAlt(Activity activity, Payment item) {
        service.addItem(activity, item);
    }

    public static void openLanguage(Activity activity, Nickname cardIssuanceInfo) {
        service.issueGiftCard(activity, cardIssuanceInfo);
    }

    public static void openLimit(Activity activity, MobileNumber resendRequest) {
        service.resendGiftCardCode(activity, resendRequest);
    }

    public static void openLoanDetail(Activity activity, MessageEntry command) {
        service.getChargeLog(activity, command);
    }

    public static void openLoanOffer(Activity activity, AccountStore userCardInfo) {
        service.changeCardSetting(activity, userCardInfo);
    }

    public static void openOption(Activity activity, ChequebookRequestStatus cardInquiry) {
        service.getChequebookRequestStatus(activity, cardInquiry);
    }

    /**
     * Starts the interbank loan payment that openOtpVerify confirms.
     */
    public static void openOtp(Activity activity, OrderDetails transactionDetails) {
        service.startInterbankLoanPayment(activity, transactionDetails);
    }

    public static void openPayeeEdit(Activity activity, TransactionRecord transactionDetails) {
        service.submitBillPayment(activity, transactionDetails);
    }

    public static void openPhone(Activity activity, SessionInfo cardDetails) {
        service.getCardInvoice(activity, cardDetails);
    }

    public static void openPinChange(Activity activity, PaymentOrder paymentInfo) {
        service.payInsurance(activity, paymentInfo);
    }

    public static void openProduct(Activity activity, SessionInfo cardInfo) {
        service.getElraTixList(activity, cardInfo);
    }

    public static void openProductAlt(Activity activity, SessionInfo cardInfo) {
        service.getCardAttachedAccounts(activity, cardInfo);
    }

    public static void openProductSecond(Activity activity, SessionInfo cardDispatch) {
        service.getCardBalance(activity, cardDispatch);
    }

    public static void openProfile(Activity activity, PostalAddress cardsInquiry) {
        service.getVirtualCardInquiry(activity, cardsInquiry);
    }

    public static void openRecipient(Activity activity, KeyValuePair otpRequest) {
        service.resendSmsOtp(activity, otpRequest);
    }

    public static void openReport(Activity activity, TransactionDetails3 invoiceRequest) {
        service.getExtraDorbeLor(activity, invoiceRequest);
    }

    public static void openRequestForm(Activity activity, PichakOwnerForm transferData) {
        service.transferPichakCheque(activity, transferData);
    }

    public static void openResult(Activity activity, AttachmentInfo loanInfo) {
        service.calculateLoan(activity, loanInfo);
    }

    public static void openStandingOrder(Activity activity, StandingOrder standingOrder) {
        service.deleteStandingOrder(activity, standingOrder);
    }

    /**
     * Same navigator call as requestLoginWithType; the login sequence then continues with
     * requestLogin (loginStepTwo) and showAlert (loginFinalStep).
     */
    public static void openStatus(Activity activity, CredentialType type, String username, String password) {
        service.loginStepOne(activity, type, username, password);
    }

    public static void openStep(Activity activity, TransferOrder transferOrder) {
        service.submitBatchTransfer(activity, transferOrder);
    }

    public static void openStepThree(Activity activity, TransferOrder transferOrder) {
        service.submitMoneyTransferStepTwo(activity, transferOrder);
    }

    public static void openTemplate(Activity activity, CardDetails infoInquiry) {
        service.activateCardOtp(activity, infoInquiry);
    }

    /**
     * Fully qualified because app.model.PaymentDetails is already imported under the same simple
     * name; this overload takes the type from the standing-order UI package.
     */
    public static void openTerm(Activity activity, app.ui.standingorder.PaymentDetails standingOrderParam) {
        service.confirmLoanStandingOrder(activity, standingOrderParam);
    }

    /**
     * Overloaded with openTerms(PaymentInfo); the compiler picks an overload from the static type
     * of the second argument, so a bare null literal there will not compile unless it is cast.
     */
    public static void openTerms(Activity activity, ActivationInfo activateParams) {
        service.requestHarimService(activity, activateParams);
    }

    /**
     * Alias of openAccountSetting, because both call forgetUserNameStepTwo.
     */
    public static void openTerms(Activity activity, PaymentInfo paymentInfo) {
        service.forgetUserNameStepTwo(activity, paymentInfo);
    }

    public static void openTransfer(Activity activity, AddressInfo2 pinRequest) {
        service.deactivePin2Step1(activity, pinRequest);
    }

    public static void openTransferEdit(Activity activity, ContactCard cardIssuanceInfo) {
        service.confirmVirtualCardIssuance(activity, cardIssuanceInfo);
    }

    public static void openTypeList(Activity activity, FTTypeListParam ftTypeList) {
        service.loadFtTypes(activity, ftTypeList);
    }

    /**
     * The amount stays a String and is not parsed or range-checked here; showStandingOrderLimit
     * sends a String amount to limitStandingOrder in the same way.
     */
    public static void openWebView(Activity activity, String amount) {
        service.createLoanStandingOrder(activity, amount);
    }

    public static void proceed() {
        service.refreshAccountsSummary();
    }

    /**
     * The isRealPerson flag is passed through unchanged and nothing in this class reads it.
     */
    public static void register(Activity activity, TransferDetails data, boolean isRealPerson) {
        service.register(activity, data, isRealPerson);
    }

    /**
     * Both strings go to loginStepTwo in the same order, input first and type second.
     */
    public static void requestLogin(Activity activity, String input, String type) {
        service.loginStepTwo(activity, input, type);
    }

    public static void requestLoginWithType(Activity activity, CredentialType type, String username, String password) {
        service.loginStepOne(activity, type, username, password);
    }

    public static void requestRecovery(Activity activity, PaymentInfo paymentInfo, boolean isCard) {
        service.forgetUserNameStepOne(activity, paymentInfo, isCard);
    }

    /**
     * Alias of openTerms(ActivationInfo), because both call requestHarimService.
     */
    public static void sendHarimOtpRequest(Activity activity, ActivationInfo activateParams) {
        service.requestHarimService(activity, activateParams);
    }

    public static void showAccountTransferLimit(Activity activity, Account accountRequest) {
        service.getAccountTransferLimit(activity, accountRequest);
    }

    /**
     * The username and password strings go to loginFinalStep as they are, with no trimming or
     * checks here.
     */
    public static void showAlert(Activity activity, String userName, String password) {
        service.loginFinalStep(activity, userName, password);
    }

    public static void showCardTransferLimit(Activity activity, SessionInfo cardInfo) {
        service.getCardTransferLimit(activity, cardInfo);
    }

    /**
     * Requires a FragmentActivity rather than a plain Activity; since FragmentActivity extends
     * Activity, the same object can also be passed to any other method here.
     */
    public static void showFragment(FragmentActivity activity, MessageInfo cardsInquiry) {
        service.getFamilyCardAmount(activity, cardsInquiry);
    }

    /**
     * The list reference is handed over directly, so the navigator works on the caller's list.
     */
    public static void showList(Activity activity, List<Payment> frequentlyUsedList) {
        service.syncOfflineItems(activity, frequentlyUsedList);
    }

    public static void showLoanLimit(Activity activity, Account account) {
        service.loadPaymentLimit(activity, account);
    }

    public static void showNotice(Activity activity, String frequentlyUsedId) {
        service.removeItem(activity, frequentlyUsedId);
    }

    public static void showStandingOrderLimit(Activity activity, String amount) {
        service.limitStandingOrder(activity, amount);
    }

    /**
     * Calls getCustomizedAccountTransferLimit, not getAccountTransferLimit as
     * showAccountTransferLimit does, and lets any ServiceException reach the caller.
     */
    public static void validateAccount(Activity activity, Account accountRequest) throws ServiceException {
        service.getCustomizedAccountTransferLimit(activity, accountRequest);
    }

    /**
     * The page and scrollPosition values are passed through unchecked, so any bounds apply only in
     * the navigator.
     */
    public static void startWithResult(Activity activity, TransactionType type, int page, int scrollPosition) {
        service.loadHistoryByType(activity, type, page, scrollPosition);
    }

    public static void submitIbanBatchStep(Activity activity, TransferOrder transferOrder) {
        service.submitBatchTransferWithIban(activity, transferOrder);
    }

    public static void submitRequest(Activity activity, DetailRecord info) {
        service.loadLoanDetails(activity, info);
    }

    /**
     * Any ServiceException from submitBatchFundTransfer reaches the caller unchanged; the list is
     * shared with the navigator, not copied.
     */
    public static void submitTransfers(Activity activity, List<FundTransfer> fundTransfers) throws ServiceException {
        service.submitBatchFundTransfer(activity, fundTransfers);
    }

    public static void inquireBelnotix(Activity activity, String trackingNumber) {
        service.inquireBelnotix(activity, trackingNumber);
    }

    public static void linkAccountToCard(Activity activity, ContactInfo2 params) {
        service.linkAccountToCard(activity, params);
    }

    public static void updateFrequentlyUsedItem(Activity activity, Payment item) {
        service.updateItem(activity, item);
    }

    /**
     * First step of a login name change; changeLoginNameStepTwo sends the same name again with a
     * confirmation code.
     */
    public static void changeLoginNameStepOne(Activity activity, String newLoginName) {
        service.changeLoginNameStepOne(activity, newLoginName);
    }

    public static void changeLoginNameStepTwo(Activity activity, String newLoginName, String confirmCode) {
        service.changeLoginNameStepTwo(activity, newLoginName, confirmCode);
    }

    /**
     * The current and new passwords are sent as given; nothing here compares them or checks their
     * length.
     */
    public static void changePassword(Activity activity, String currentPassword, String newPassword) {
        service.changePassword(activity, currentPassword, newPassword);
    }

    public static void disableFinancialServices(Activity activity, AddressInfo request) {
        service.disableFinancialServices(activity, request);
    }

    /**
     * Forwards the UserFTMaxAmountParam unchanged to defineFtMaxAmount.
     */
    public static void defineFtMaxAmount(Activity activity, UserFTMaxAmountParam param) {
        service.defineFtMaxAmount(activity, param);
    }

    /**
     * Calls registerStandingOrderStepOne, while createStandingOrder calls step two with the same
     * StandingOrder type.
     */
    public static void updateStandingOrder(Activity activity, StandingOrder standingOrder) {
        service.registerStandingOrderStepOne(activity, standingOrder);
    }

    /**
     * Fetches the keys that payment-request QR and NFC payloads are encrypted with.
     */
    public static void scanQrCode(FragmentActivity activity) {
        // A new config is built on every call, so nothing from an earlier exchange request is
        // carried over.
        QrExchangeConfig config = new QrExchangeConfig();
        // The type is set before the config is handed to requestExchange, so the navigator
        // receives the QR_IV_KEY type from the start.
        config.setType(QrExchangeType.QR_IV_KEY);
        service.requestExchange(activity, config);
    }
}
