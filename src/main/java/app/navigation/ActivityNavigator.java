package app.navigation;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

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

import app.common.ScreenData;
import app.error2.ServiceException;
import app.model.Account;
import app.model.AccountStore;
import app.model.AccountSummary;
import app.model.ActivationInfo;
import app.model.AddressInfo;
import app.model.AmountInfo;
import app.model.ApiError;
import app.model.AttachmentInfo;
import app.model.BankDetails;
import app.model.BillPayment;
import app.model.CardDetails;
import app.model.CardInfo;
import app.model.CardSummary;
import app.model.ChequeDetails;
import app.model.ContactCard;
import app.model.ContactInfo;
import app.model.CustomerProfile;
import app.model.DeliveryAddress;
import app.model.DetailRecord;
import app.model.ExtendedChequeDetails;
import app.model.FeeInfo;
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
import app.model.PaymentOrder;
import app.model.PaymentRequest;
import app.model.PartyDetails;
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
import app.model.TransactionReceipt;
import app.model.TransactionRecord;
import app.model.TransferDetails;
import app.model.TransferOrder;
import app.model.TransferRecord;

/**
 * Activity routing interface. Every method that opens a screen takes the
 * {@link Activity} hosting the call, followed by the model to show.
 */
public interface ActivityNavigator {

    /**
     * Editing counterpart of showMessageInfo; both take the same MessageInfo model.
     */
    void editMessageInfo(Activity from, MessageInfo messageInfo);

    void editTransferOrder(Activity from, TransferOrder transferOrder);

    void showAccountStore(Activity from, AccountStore store);

    void showActivation(Activity from, ActivationInfo activationInfo);

    /**
     * The only method whose host must be a FragmentActivity. A plain Activity cannot be passed
     * here, so callers without fragment support need another route.
     */
    void showQrConfig(FragmentActivity from, QrExchangeConfig qr);

    void showAccountSummary(Activity from, AccountSummary summary);

    /**
     * Takes only the calling Activity; no model is passed, so the target screen has to build its
     * own state.
     */
    void openLogin(Activity from);

    void openDashboard(Activity from);

    void showAddressInfo(Activity from, AddressInfo address);

    void showAmountInfo(Activity from, AmountInfo amountInfo);

    void editAttachmentInfo(Activity from, AttachmentInfo attachmentInfo);

    /**
     * The editable flag is separate from the model, so the same ReceiptInfo can be opened either
     * read-only or editable depending on the caller.
     */
    void showReceiptInfo(Activity from, ReceiptInfo receiptInfo, boolean editable);

    void showApiError(Activity from, ApiError apiError);

    void showCardDetails(Activity from, CardDetails cardDetails);

    void showPaymentInfo(Activity from, PaymentInfo paymentInfo);

    /**
     * Takes a request parameter object rather than an app model, unlike most show methods here.
     */
    void showFtMaxAmount(Activity host, UserFTMaxAmountParam params);

    void editPaymentInfo(Activity from, PaymentInfo paymentInfo);

    /**
     * Several methods take bare strings: showString, showText, showTitle, showMessage, showNotice,
     * showError, showSnackbar and showNotification. Only the parameter name tells them apart, so
     * check which one a caller needs before swapping them.
     */
    void showString(Activity from, String title);

    void showTransferDetails(Activity from, TransferDetails transferDetails);

    void showCardInfo(Activity from, CardInfo card);

    void showPayment(Activity host, Payment payment);

    void showCardSummary(Activity from, CardSummary card);

    void openPaymentDetails(Activity host, PaymentDetails paymentDetails);

    void showBankDetails(Activity from, BankDetails bankDetails);

    void openSessionInfo(Activity from, SessionInfo sessionInfo);

    void editTransferDetails(Activity from, TransferDetails transferDetails);

    /**
     * The submit methods take final request parameter objects or lists of transfers rather than
     * app models. Keep the batch and single-list variants distinct when adding a new transfer
     * kind.
     */
    void submitIbanBatch(Activity from, BatchFundIbanTransferFinalRequestParam param);

    void editBankDetails(Activity from, BankDetails bankDetails);

    void removeTransferDetails(Activity from, TransferDetails transferDetails);

    void showOrderDetails(Activity from, OrderDetails orderDetails);

    void showBillPayment(Activity host, BillPayment billPayment);

    void showCheque(Activity from, ChequeDetails chequeDetails);

    /**
     * The parameters are (key, value). showStringPair takes (message, title) and showInfo takes
     * (title, message), so the argument order is not uniform across these methods.
     */
    void showTwoStrings(Activity from, String key, String value);

    void showSessionInfo(Activity from, SessionInfo sessionInfo);

    /**
     * Receives the list as passed; the interface places no rule on an empty list.
     */
    void submitFundTransfers(Activity from, List<FundTransfer> request);

    void openAccounts(Activity from);

    /**
     * One of the few methods with no Activity parameter; dismissAll, clearAll, resetAll,
     * closeScreen and closeApp are the others. Implementations must act without a calling screen.
     */
    void openHome();

    void openNewStandingOrder(Activity host);

    void showContactCard(Activity from, ContactCard contactCard);

    void dismissAll();

    void showSessionInfoDetails(Activity from, SessionInfo sessionInfo);

    void submitBillBatch(Activity from, ObsaRixFinalRequestParams param);

    void showText(Activity from, String message);

    void showContactInfo(Activity from, ContactInfo contactInfo);

    void showCustomerProfile(Activity from, CustomerProfile customerProfile);

    void editPaymentDetails(Activity host, PaymentDetails paymentDetails);

    void editAccountSummary(Activity from, AccountSummary summary);

    void showDetailRecord(Activity from, DetailRecord detailRecord);

    void showChequeDetails(Activity from, ExtendedChequeDetails chequeDetails);

    void showKeyValuePair(Activity from, KeyValuePair pair);

    void showMessageInfo(Activity from, MessageInfo messageInfo);

    /**
     * The order here is message then title, the reverse of showInfo and showDialog.
     */
    void showStringPair(Activity from, String message, String title);

    void showTitle(Activity from, String title);

    void showDeliveryAddress(Activity from, DeliveryAddress address);

    void showAccount(Activity from, Account account);

    void removeBankDetails(Activity from, BankDetails bankDetails);

    void showSnackbar(Activity from, String message);

    void editSessionInfo(Activity from, SessionInfo sessionInfo);

    void saveSessionInfo(Activity from, SessionInfo sessionInfo);

    void showLimitInfo(Activity from, LimitInfo limit);

    void showLoanInfo(Activity from, LoanInfo loan);

    void showMessageEntry(Activity from, MessageEntry messageEntry);

    void showNotification(Activity from, String message);

    void confirmSessionInfo(Activity from, SessionInfo sessionInfo);

    void clearAll();

    void showMobileNumber(Activity from, MobileNumber mobileNumber);

    /**
     * showBrowser and openLink both take an Activity and a url string; only the name tells them
     * apart.
     */
    void showBrowser(Activity from, String url);

    void showNahabReceivers(Activity from, NahabReceivers receivers);

    void showNickname(Activity from, Nickname nickname);

    void refreshAccountSummary(Activity from, AccountSummary summary);

    void resetAll();

    void deletePaymentDetails(Activity host, PaymentDetails paymentDetails);

    void submitFundBatch(Activity from, BatchFundTransferFinalRequestParam param);

    void openCards(Activity from);

    void showInfo(Activity from, String title, String message);

    void openLink(Activity from, String url);

    void cancelStandingOrder(Activity host, StandingOrder standingOrder);

    void editOrderDetails(Activity from, OrderDetails orderDetails);

    /**
     * Takes a CredentialType plus two strings. The value and chatId arguments are both String, so
     * the compiler will not catch them being swapped.
     */
    void showCredential(Activity from, CredentialType type, String value, String chatId);

    void closeScreen();

    void showPaymentBatch(Activity host, PaymentBatch paymentBatch);

    void editReceiptInfo(Activity from, ReceiptInfo receiptInfo);

    void openSettings(Activity host);

    void openPrivacy(Activity host);

    void openAbout(Activity host);

    void showPaymentOrder(Activity host, PaymentOrder paymentOrder);

    void showDialog(Activity from, String title, String message);

    void confirmBankDetails(Activity from, BankDetails bankDetails);

    void editStandingOrder(Activity host, StandingOrder standingOrder);

    void openHelp(Activity host);

    void showFtTypeList(Activity from, FTTypeListParam param);

    /**
     * Same (key, value) order as showTwoStrings.
     */
    void showPrompt(Activity from, String key, String value);

    void deleteStandingOrder(Activity host, StandingOrder standingOrder);

    void sendPaymentRequest(Activity from, PaymentRequest paymentRequest);

    void showScreenData(Activity from, ScreenData screenData);

    void showPartyDetails(Activity from, PartyDetails party);

    void removeSessionInfo(Activity from, SessionInfo sessionInfo);

    void showPersonRecord(Activity from, PersonRecord personRecord);

    void editToken(Activity from, SimpleToken token);

    void closeAll(Activity from);

    void refreshAll(Activity from);

    void showPhoneNumber(Activity from, PhoneNumber phoneNumber);

    void openTransfers(Activity from);

    /**
     * The only method that declares a checked ServiceException, so every caller must handle or
     * rethrow it.
     */
    void setCurrentAccount(Activity from, Account account) throws ServiceException;

    void showAttachmentInfo(Activity from, AttachmentInfo attachmentInfo);

    void showError(Activity from, String error);

    void showPayments(Activity from, List<Payment> payments);

    void editBillPayment(Activity host, BillPayment billPayment);

    void shareTransferDetails(Activity from, TransferDetails transferDetails);

    void showAccounts(Activity from, List<Account> accounts);

    void confirmStandingOrder(Activity host, StandingOrder standingOrder);

    void showStandingOrderSummary(Activity host, StandingOrder standingOrder);

    void showPichakOwnerForm(Activity from, PichakOwnerForm form);

    void sendPichakRequest(Activity from, PichakRequest request);

    void showPostalAddress(Activity from, PostalAddress address);

    void showPaymentDetails(Activity host, PaymentDetails paymentDetails);

    void showFeeInfo(Activity host, FeeInfo feeInfo);

    void showTransferOrder(Activity from, TransferOrder transferOrder);

    /**
     * Paging arguments are passed straight through. The interface enforces no range on offset or
     * pageSize, so callers supply valid values.
     */
    void showTransactions(Activity from, TransactionType transactionType,
                          int offset, int pageSize);

    void closeSessionInfo(Activity from, SessionInfo sessionInfo);

    void sendRequestData(Activity from, RequestData requestData);

    void showStandingOrder(Activity host, StandingOrder standingOrder);

    void editAccount(Activity from, Account account);

    void openPayments(Activity from);

    void openCheques(Activity from);

    /**
     * The originator flag selects between two variants of the same PaymentInfo screen.
     */
    void showPaymentInfoOption(Activity from, PaymentInfo paymentInfo, boolean originator);

    void addTransferDetails(Activity from, TransferDetails transferDetails);

    void editFeeInfo(Activity host, FeeInfo feeInfo);

    void openLoans(Activity from);

    void sendServiceRequest(Activity from, ServiceRequest request);

    void submitBillBatchRequest(Activity from, ObsaRixRequestParams param);

    void showTransactionDetails(Activity from, TransactionDetails transactionDetails);

    void submitIbanTransfers(Activity from, List<IbanTransfer> request);

    void showMessage(Activity from, String message);

    void openAccountSummary(Activity from, AccountSummary summary);

    void editDeliveryAddress(Activity from, DeliveryAddress address);

    void showToken(Activity from, SimpleToken token);

    void showTransactionReceipt(Activity from, TransactionReceipt receipt);

    void showTransactionRecord(Activity from, TransactionRecord record);

    void closeApp();

    void confirmTransferOrder(Activity from, TransferOrder transferOrder);

    /**
     * The singleton flag is passed alongside the model rather than stored in it.
     */
    void showTransferDetailsOption(Activity from, TransferDetails transferDetails, boolean singleton);

    /**
     * Needs both the record and its TransferOrder; neither is derived from the other here.
     */
    void showTransferRecord(Activity from, TransferRecord transferRecord, TransferOrder transferOrder);

    void editPayment(Activity host, Payment payment);

    void showNotice(Activity from, String notice);

    void showTransferOrderDetails(Activity from, TransferOrder transferOrder);

    void openMessages(Activity from);
}
