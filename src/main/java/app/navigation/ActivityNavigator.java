/*
 * Declares one flat set of operations, each returning void and taking at most a host Activity plus
 * request models or plain strings. Because nothing is returned, any result must reach the caller
 * by some other route. Multi-step flows are split into separate methods (step one, step two,
 * final, confirm), and the interface itself enforces no order between them. It holds no state;
 * everything about behaviour is left to the implementation.
 */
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
import app.model.ChequeDetails;
import app.model.ContactCard;
import app.model.CustomerProfile;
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
import app.model.TransactionRecord;
import app.model.TransferDetails;
import app.model.TransferOrder;
import app.model.AddressInfo2;
import app.model.CardInfo2;
import app.model.ChequebookRequestStatus;
import app.model.ContactInfo2;
import app.model.TransactionDetails3;
import app.model.TransferRecord2;

/**
 * Activity routing interface. Every method that opens a screen takes the
 * {@link Activity} hosting the call, followed by the model to show.
 */
public interface ActivityNavigator {

    /**
     * Requires a FragmentActivity rather than a plain Activity, so a caller holding only an
     * Activity reference has to cast before it can call this.
     */
    void getFamilyCardAmount(FragmentActivity from, MessageInfo messageInfo);

    void submitMoneyTransfer(Activity from, TransferOrder transferOrder);

    void changeCardSetting(Activity from, AccountStore store);

    void requestHarimService(Activity from, ActivationInfo activationInfo);

    /**
     * Like getFamilyCardAmount, this method narrows the host type to FragmentActivity.
     */
    void requestExchange(FragmentActivity from, QrExchangeConfig qr);

    void changeAccountSetting(Activity from, AccountSummary summary);

    /**
     * Captcha methods take only the host; no request model is passed in.
     */
    void getSetOrChangeCardPin2Captcha(Activity from);

    void getRegisterCaptcha(Activity from);

    void disableFinancialServices(Activity from, AddressInfo address);

    void getCydaNexReport(Activity from, AmountInfo amountInfo);

    void calculateLoan(Activity from, AttachmentInfo attachmentInfo);

    /**
     * The editable flag exists only on this first step; setOrChangePin2Step2 takes the same
     * ReceiptInfo type but no flag.
     */
    void setOrChangePin2Step1(Activity from, ReceiptInfo receiptInfo, boolean editable);

    void downloadDorbeLor(Activity from, ApiError apiError);

    void activateCardOtp(Activity from, CardDetails cardDetails);

    void forgetUserNameStepTwo(Activity from, PaymentInfo paymentInfo);

    /**
     * Takes a request-params type from the com.valvirix REST model package directly, instead of an
     * app.model wrapper like most neighbouring methods.
     */
    void defineFtMaxAmount(Activity host, UserFTMaxAmountParam params);

    void forgetUserNameStepThree(Activity from, PaymentInfo paymentInfo);

    /**
     * The only input besides the host is a title string.
     */
    void downloadOpeningContract(Activity from, String title);

    void registerFinalize(Activity from, TransferDetails transferDetails);

    void getCurrencyRate(Activity from, CardInfo card);

    void updateItem(Activity host, Payment payment);

    void payLoan(Activity activity, CardInfo2 paymentInfo);

    void updateDueDate(Activity host, PaymentDetails paymentDetails);

    void getAccountIban(Activity from, BankDetails bankDetails);

    /**
     * Most card operations (getCardIban, getCardBalance, getCardBalanceAlt, blockCard,
     * getCardAttachedAccounts, getElraTixList, getCardTransferLimit, getCardInvoice) take a
     * SessionInfo as their sole model.
     */
    void getCardIban(Activity from, SessionInfo sessionInfo);

    void loginRegister(Activity from, TransferDetails transferDetails);

    /**
     * The batch IBAN flow starts with submitBatchFundIbanTransfer, which takes a list of
     * IbanTransfer; this final call takes a single aggregated param object instead.
     */
    void finalizeBatchFundIbanTransfer(Activity from, BatchFundIbanTransferFinalRequestParam param);

    void requestAccountPin(Activity from, BankDetails bankDetails);

    void skipLoginConfirm(Activity from, TransferDetails transferDetails);

    void startInterbankLoanPayment(Activity from, OrderDetails orderDetails);

    void submitSpecialStepTwo(Activity host, BillPayment billPayment);

    void retryAccountOpeningStepOne(Activity from, ChequeDetails chequeDetails);

    /**
     * Both values are untyped strings, so swapping key and value compiles without error;
     * changePassword has the same shape.
     */
    void confirmMobileNumberChange(Activity from, String key, String value);

    void getCardBalanceAlt(Activity from, SessionInfo sessionInfo);

    /**
     * Accepts a whole list of FundTransfer requests in one call. The interface sets no rule for an
     * empty list; that is left to the implementation.
     */
    void submitBatchFundTransfer(Activity from, List<FundTransfer> request);

    void getCardsSummary(Activity from);

    /**
     * loadInfo, logout, getFrequentlyUsedItems, loadLoanSummary, refreshAccountsSummary and
     * loadFirstPageHistory take no arguments at all, so they can be called without any Activity in
     * hand.
     */
    void loadInfo();

    void getAccountsSummary(Activity host);

    void confirmVirtualCardIssuance(Activity from, ContactCard contactCard);

    void logout();

    void blockCard(Activity from, SessionInfo sessionInfo);

    void submitBatchFinal(Activity from, ObsaRixFinalRequestParams param);

    void removeItem(Activity from, String message);

    void linkAccountToCard(Activity activity, ContactInfo2 params);

    void submitCharge(Activity from, CustomerProfile customerProfile);

    void addDueDate(Activity host, PaymentDetails paymentDetails);

    void changeEmail(Activity from, AccountSummary summary);

    void loadLoanDetails(Activity from, DetailRecord detailRecord);

    void submitAccountOpeningStepTwo(Activity from, ExtendedChequeDetails chequeDetails);

    void resendSmsOtp(Activity from, KeyValuePair pair);

    void getAccountTransferLimit(Activity activity, Account accountRequest);

    /**
     * Takes message before title, while loginStepTwo and changeLoginNameStepTwo take title before
     * message. Since both are Strings, passing them in the wrong order is not caught at compile
     * time.
     */
    void loginFinalStep(Activity from, String message, String title);

    void inquireBelnotix(Activity from, String title);

    void deactivePin2Step1(Activity activity, AddressInfo2 pinRequest);

    void loadPaymentLimit(Activity from, Account account);

    void getAccountBalance(Activity from, BankDetails bankDetails);

    void resendTicketListCode(Activity from, String message);

    /**
     * Takes a SessionInfo like the other card operations; it does not take the SelectionData that
     * the card-accounts list is built from.
     */
    void getCardAttachedAccounts(Activity from, SessionInfo sessionInfo);

    void getElraTixList(Activity from, SessionInfo sessionInfo);

    void confirmPichakReceiver(Activity from, LimitInfo limit);

    void confirmGiftCardIssuance(Activity from, LoanInfo loan);

    void getChargeLog(Activity from, MessageEntry messageEntry);

    void createLoanStandingOrder(Activity from, String message);

    void getCardTransferLimit(Activity from, SessionInfo sessionInfo);

    void getFrequentlyUsedItems();

    void resendGiftCardCode(Activity from, MobileNumber mobileNumber);

    void limitStandingOrder(Activity from, String url);

    void getPichakReceivers(Activity from, NahabReceivers receivers);

    void issueGiftCard(Activity from, Nickname nickname);

    void changeLanguage(Activity from, AccountSummary summary);

    void loadLoanSummary();

    void addAmount(Activity host, PaymentDetails paymentDetails);

    void finalizeBatchFundTransfer(Activity from, BatchFundTransferFinalRequestParam param);

    void loadInsuranceList(Activity from);

    /**
     * Argument order here is title, then message, which is the reverse of loginFinalStep.
     */
    void loginStepTwo(Activity from, String title, String message);

    void sendSmsOtp(Activity from, String url);

    void registerStandingOrderStepTwo(Activity host, StandingOrder standingOrder);

    void confirmInterbankLoanPayment(Activity from, OrderDetails orderDetails);

    /**
     * Besides the credential kind and its value, this takes a separate chatId string; all three
     * are passed straight through with no checks at this level.
     */
    void loginStepOne(Activity from, CredentialType type, String value, String chatId);

    void refreshAccountsSummary();

    void getChequeList(Activity host, PaymentBatch paymentBatch);

    void setOrChangePin2Step2(Activity from, ReceiptInfo receiptInfo);

    void registerPichakChequeStepOne(Activity host);

    void getForgetUserNameCaptcha(Activity host);

    void getAccountOpeningConfig(Activity host);

    void payInsurance(Activity host, PaymentOrder paymentOrder);

    void changeLoginNameStepTwo(Activity from, String title, String message);

    void getAccountPin(Activity from, BankDetails bankDetails);

    void editStandingOrder(Activity host, StandingOrder standingOrder);

    void getVersionInfo(Activity host);

    void loadFtTypes(Activity from, FTTypeListParam param);

    void changePassword(Activity from, String key, String value);

    /**
     * All standing-order operations (list, edit, delete, register steps and
     * registerStandingOrderOld) share the StandingOrder type from the REST response package.
     */
    void listStandingOrders(Activity host, StandingOrder standingOrder);

    void getChequebookRequestStatus(Activity activity, ChequebookRequestStatus cardInquiry);

    void getExtraDorbeLor(Activity activity, TransactionDetails3 invoiceRequest);

    void getAtmWithdrawal(Activity from, PartyDetails party);

    void getCardInvoice(Activity from, SessionInfo sessionInfo);

    void getDorbeLor(Activity from, PersonRecord personRecord);

    void inquirePichakCheque(Activity from, SimpleToken token);

    void getChequeBooks(Activity from);

    void getChargeAmounts(Activity from);

    void getGiftCardInquiry(Activity from, PhoneNumber phoneNumber);

    void getAccountsSummaryByDefault(Activity from);

    /**
     * This is the only method here with a throws clause, so callers of this one must be ready to
     * deal with ServiceException.
     */
    void getCustomizedAccountTransferLimit(Activity from, Account account) throws ServiceException;

    void issueVirtualCard(Activity activity, ContactCard cardIssuanceInfo);

    void startMobileNumberChange(Activity from, String error);

    /**
     * Takes a list of Payment items in one call. addItem and updateItem, by contrast, each take a
     * single Payment.
     */
    void syncOfflineItems(Activity from, List<Payment> payments);

    void submitSpecialStepOne(Activity host, BillPayment billPayment);

    void loginConfirm(Activity from, TransferDetails transferDetails);

    /**
     * Takes the full account list to work on, rather than one Account as getAccountTransferLimit
     * and loadPaymentLimit do.
     */
    void getTotalAccountBalance(Activity from, List<Account> accounts);

    void registerStandingOrderStepOne(Activity host, StandingOrder standingOrder);

    void registerStandingOrderOld(Activity host, StandingOrder standingOrder);

    void transferPichakCheque(Activity from, PichakOwnerForm form);

    void registerPichakChequeStepTwo(Activity from, PichakRequest request);

    void getVirtualCardInquiry(Activity from, PostalAddress address);

    /**
     * The parameter is the fully qualified app.ui.standingorder.PaymentDetails, a different type
     * from the imported app.model.PaymentDetails used by addDueDate, updateDueDate, deleteDueDate
     * and addAmount. An instance of one cannot be passed where the other is expected.
     */
    void confirmLoanStandingOrder(Activity host, app.ui.standingorder.PaymentDetails paymentDetails);

    void inquireChequebook(Activity host, FeeInfo feeInfo);

    void submitMoneyTransferStepTwo(Activity from, TransferOrder transferOrder);

    /**
     * Paging is expressed as two plain ints, and no range is enforced here; a negative offset or a
     * zero pageSize is left for the implementation to handle.
     */
    void loadHistoryByType(Activity from, TransactionType transactionType,
                          int offset, int pageSize);

    void getCardBalance(Activity from, SessionInfo sessionInfo);

    void disconnectAccountFromCard(Activity from, RequestData requestData);

    void deleteStandingOrder(Activity host, StandingOrder standingOrder);

    void getDiscardReasons(Activity from);

    void getGiftCardInquiryCaptcha(Activity from);

    /**
     * The extra originator flag is specific to step one; steps two and three take only the
     * PaymentInfo.
     */
    void forgetUserNameStepOne(Activity from, PaymentInfo paymentInfo, boolean originator);

    void registerConfirm(Activity from, TransferDetails transferDetails);

    void requestChequebook(Activity host, FeeInfo feeInfo);

    void reloadLoanSummary(Activity from);

    void submitAccountOpeningStepOne(Activity from, ServiceRequest request);

    void submitBatchFirst(Activity from, ObsaRixRequestParams param);

    void loadLoanTransactions(Activity from, TransactionDetails transactionDetails);

    void submitBatchFundIbanTransfer(Activity from, List<IbanTransfer> request);

    void changeLoginNameStepOne(Activity from, String message);

    void changeMobileTransferPermission(Activity from, AccountSummary summary);

    void deactivePin2Step2(Activity activity, AddressInfo2 pinRequest);

    void inquirePichakTransfer(Activity from, SimpleToken token);

    void submitBillPaymentStepOne(Activity activity, TransactionRecord params);

    void submitBillPayment(Activity from, TransactionRecord record);

    void loadFirstPageHistory();

    void submitBatchTransfer(Activity from, TransferOrder transferOrder);

    /**
     * The boolean singleton is the only flag on the register methods; registerConfirm and
     * registerFinalize take only TransferDetails.
     */
    void register(Activity from, TransferDetails transferDetails, boolean singleton);

    /**
     * This is the only operation that takes two request models, a TransferRecord2 together with a
     * TransferOrder.
     */
    void inquirePol(Activity activity, TransferRecord2 record, TransferOrder transferOrder);

    void addItem(Activity host, Payment payment);

    void getNews(Activity from, String notice);

    /**
     * Shares the TransferOrder type with submitBatchTransfer and the money-transfer steps, so
     * these calls differ only by which method is invoked, not by the type of their input.
     */
    void submitBatchTransferWithIban(Activity from, TransferOrder transferOrder);

    void getGiftCardIssuanceCaptcha(Activity from);

    /**
     * Host parameter names vary between from, host and activity, but every one of them is typed as
     * Activity or FragmentActivity.
     */
    void deleteDueDate(Activity activity, PaymentDetails paymentDetails);

    void getAccountOpeningCaptcha(Activity activity);
}
