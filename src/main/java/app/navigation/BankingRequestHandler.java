/*
 * Forwards each screen action to a singleton service obtained through getInstance(), usually right
 * after the loading dialog is shown. Most methods copy a UI model into a new request-params
 * object, either with fromModel or with setters, and pass that object on. A few pass the model or
 * caller-built params through unchanged. The class has no fields, so every call stands alone.
 * Multi-step flows such as login, registration, the forgotten user name, PIN2 and standing orders
 * are split into separate methods. Their order is kept by the callers and the services, not here.
 * Three private builders hold the conversions that several methods share.
 */
package app.navigation;

import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import app.account.AccountService;
import app.account.AuthManager;
import app.account.BillPaymentService;
import app.account.CardService;
import app.account.ChargeService;
import app.account.ChequeService;
import app.account.CurrencyRateService;
import app.account.FrequentlyUsedService;
import app.account.HarimService;
import app.account.InsuranceService;
import app.account.LoanService;
import app.account.StandingOrderController;
import app.account.TransactionHistoryService;
import app.account.UserInfoService;
import app.model.Account;
import app.model.AccountStore;
import app.model.AccountSummary;
import app.model.ActivationInfo;
import app.model.AddressInfo;
import app.model.AddressInfo2;
import app.model.AmountInfo;
import app.model.ApiError;
import app.model.AttachmentInfo;
import app.model.BankDetails;
import app.model.BillPayment;
import app.model.CardDetails;
import app.model.CardInfo;
import app.model.CardInfo2;
import app.model.ChequeDetails;
import app.model.ChequebookRequestStatus;
import app.model.ContactCard;
import app.model.ContactInfo2;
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
import app.model.Nickname;
import app.model.NahabReceivers;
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
import app.model.TransactionDetails3;
import app.model.TransactionRecord;
import app.model.TransferDetails;
import app.model.TransferOrder;
import app.model.TransferRecord2;
import app.ui.base.BaseActivity;
import app.util.AppState;


import com.valvirix.mobilebank.model.enums.CredentialType;
import com.valvirix.mobilebank.model.enums.TransactionType;
import com.valvirix.mobilebank.rest.model.requests.AccountBatchRequestParams;
import com.valvirix.mobilebank.rest.model.requests.AccountLimitParam;
import com.valvirix.mobilebank.rest.model.requests.AccountPinRequestParams;
import com.valvirix.mobilebank.rest.model.requests.AccountRequestParams;
import com.valvirix.mobilebank.rest.model.requests.AccountStatementRequestParams;
import com.valvirix.mobilebank.rest.model.requests.CydaNexReportRequestParams;
import com.valvirix.mobilebank.rest.model.requests.AtmWithdrawalRequestParams;
import com.valvirix.mobilebank.rest.model.requests.ObsaRixFinalRequestParams;
import com.valvirix.mobilebank.rest.model.requests.ObsaRixRequestParams;
import com.valvirix.mobilebank.rest.model.requests.BatchFundIbanTransferFinalRequestParam;
import com.valvirix.mobilebank.rest.model.requests.BatchFundIbanTransferRequestParam;
import com.valvirix.mobilebank.rest.model.requests.BatchFundTransferFinalRequestParam;
import com.valvirix.mobilebank.rest.model.requests.BatchFundTransferRequestParam;
import com.valvirix.mobilebank.rest.model.requests.BillPaymentRequestParams;
import com.valvirix.mobilebank.rest.model.requests.CardConfirmParam;
import com.valvirix.mobilebank.rest.model.requests.CardDeactivePinRequest;
import com.valvirix.mobilebank.rest.model.requests.CardInquiryParam;
import com.valvirix.mobilebank.rest.model.requests.CardIssuanceParam;
import com.valvirix.mobilebank.rest.model.requests.CardOTPActivationRequestParams;
import com.valvirix.mobilebank.rest.model.requests.CardRequestParams;
import com.valvirix.mobilebank.rest.model.requests.ChangeLoginNameRequestParams;
import com.valvirix.mobilebank.rest.model.requests.ChangeMobileNumberRequestParams;
import com.valvirix.mobilebank.rest.model.requests.ChargeLogRequestParams;
import com.valvirix.mobilebank.rest.model.requests.ChequeBookRequestParams;
import com.valvirix.mobilebank.rest.model.requests.ChequeRequestParams;
import com.valvirix.mobilebank.rest.model.requests.ChequebookIssueParams;
import com.valvirix.mobilebank.rest.model.requests.ChequebookRequestStatusParam;
import com.valvirix.mobilebank.rest.model.requests.CurrencyRateRequestParams;
import com.valvirix.mobilebank.rest.model.requests.DisableFinancialServicesRequestParams;
import com.valvirix.mobilebank.rest.model.requests.DisconnectAccFromCardRequestParams;
import com.valvirix.mobilebank.rest.model.requests.DownloadReportFileRequestParams;
import com.valvirix.mobilebank.rest.model.requests.ExchangeRequestParams;
import com.valvirix.mobilebank.rest.model.requests.ExtraAccInvoiceRequestParams;
import com.valvirix.mobilebank.rest.model.requests.FTTypeListParam;
import com.valvirix.mobilebank.rest.model.requests.FamilyCardRequestParams;
import com.valvirix.mobilebank.rest.model.requests.ForgetUserPassRequestParams;
import com.valvirix.mobilebank.rest.model.requests.FrequentlyUsedBatchItemRequestParams;
import com.valvirix.mobilebank.rest.model.requests.FrequentlyUsedBatchRequestParams;
import com.valvirix.mobilebank.rest.model.requests.FrequentlyUsedItemRequestParams;
import com.valvirix.mobilebank.rest.model.requests.FundTransfer;
import com.valvirix.mobilebank.rest.model.requests.GiftCardResendRequestParam;
import com.valvirix.mobilebank.rest.model.requests.HarimServiceRequestParams;
import com.valvirix.mobilebank.rest.model.requests.IbanTransfer;
import com.valvirix.mobilebank.rest.model.requests.InquiryPolRequestParams;
import com.valvirix.mobilebank.rest.model.requests.InsurancePaymentRequestParams;
import com.valvirix.mobilebank.rest.model.requests.InterbankLoanPaymentRequestParams;
import com.valvirix.mobilebank.rest.model.requests.LinkAccountToCardRequestParams;
import com.valvirix.mobilebank.rest.model.requests.LoanCalculatorRequestParams;
import com.valvirix.mobilebank.rest.model.requests.LoanDetailsRequestParams;
import com.valvirix.mobilebank.rest.model.requests.LoanPaymentRequestParams;
import com.valvirix.mobilebank.rest.model.requests.LoanStandingOrderRequestParam;
import com.valvirix.mobilebank.rest.model.requests.LoanTransactionRequestParams;
import com.valvirix.mobilebank.rest.model.requests.MoneyTransferRequestParams;
import com.valvirix.mobilebank.rest.model.requests.NewsRequestParams;
import com.valvirix.mobilebank.rest.model.requests.PasswordRequestParams;
import com.valvirix.mobilebank.rest.model.requests.PichakLansaNexRequestParam;
import com.valvirix.mobilebank.rest.model.requests.PichakChequeRegisterRequestParam;
import com.valvirix.mobilebank.rest.model.requests.PichakInquiryFromNahabRequestParam;
import com.valvirix.mobilebank.rest.model.requests.PichakRecieverConfirmRequestParam;
import com.valvirix.mobilebank.rest.model.requests.PichakTransferRequestParam;
import com.valvirix.mobilebank.rest.model.requests.RegisterRequestParams;
import com.valvirix.mobilebank.rest.model.requests.ResendSMSOtpRequestParams;
import com.valvirix.mobilebank.rest.model.requests.ResendTicketListCodeRequestParams;
import com.valvirix.mobilebank.rest.model.requests.SMSOtpRequestParams;
import com.valvirix.mobilebank.rest.model.requests.BelnotixInquiryRequestParams;
import com.valvirix.mobilebank.rest.model.requests.SetOrChangePin2Param;
import com.valvirix.mobilebank.rest.model.requests.WeldeRenPaymentRequestParams;
import com.valvirix.mobilebank.rest.model.requests.StandingOrderDeleteRequestParams;
import com.valvirix.mobilebank.rest.model.requests.StandingOrderLoanParam;
import com.valvirix.mobilebank.rest.model.requests.StandingOrderParams;
import com.valvirix.mobilebank.rest.model.requests.StandingOrderRequestParams;
import com.valvirix.mobilebank.rest.model.requests.StandingOrderRequestParamsOld;
import com.valvirix.mobilebank.rest.model.requests.UserCardInfoRequestParams;
import com.valvirix.mobilebank.rest.model.requests.UserFTMaxAmountParam;
import com.valvirix.mobilebank.rest.model.requests.UserInfoRequestParams;
import com.valvirix.mobilebank.rest.model.requests.VirtualCardParam;
import com.valvirix.mobilebank.rest.model.requests.VirtualCardRequestParam;
import com.valvirix.mobilebank.rest.model.response.StandingOrder;

import java.util.ArrayList;
import java.util.List;
import de.greenrobot.event.EventBus;

/**
 * Implements ActivityNavigator by turning each UI call into a request-params object and handing it to
 * the matching singleton service. Most methods cast the Activity to BaseActivity to show the
 * loading dialog first, so an Activity that is not a BaseActivity throws ClassCastException and a
 * null one throws NullPointerException, unless the method checks for null first. Only
 * confirmMobileNumberChange, loginFinalStep, syncOfflineItems, loginConfirm, registerConfirm and
 * addItem make that null check. Some methods show no dialog at all: the summaries, removeItem,
 * activateCardOtp, sendSmsOtp, resendSmsOtp, changeMobileTransferPermission, getNews,
 * changeLanguage and the no-argument loaders. Each method returns as soon as the service call
 * returns; nothing here reads a result.
 */
public class BankingRequestHandler implements ActivityNavigator {

    /**
     * Shared by changeAccountSetting, changeEmail and changeMobileTransferPermission. All three
     * send a UserInfoRequestParams filled from the whole summary by fromModel, so only the
     * UserInfoService method tells the three requests apart. Changing this conversion changes what
     * all three send.
     */
    private UserInfoRequestParams buildUserInfoParams(AccountSummary accountSummary) {
        UserInfoRequestParams params = new UserInfoRequestParams();
        params.fromModel(accountSummary);
        return params;
    }

    /**
     * Used by addItem and updateItem, which send the whole item through fromModel. removeItem does
     * not use it: it builds a params object with only the id set, so a delete carries none of the
     * item's other fields.
     */
    private FrequentlyUsedItemRequestParams buildFrequentlyUsedItemParams(Payment item) {
        FrequentlyUsedItemRequestParams params = new FrequentlyUsedItemRequestParams();
        params.fromModel(item);
        return params;
    }

    /**
     * One conversion for five calls: register, registerFinalize, registerConfirm, loginRegister
     * and loginConfirm. Each call builds a new params object from the TransferDetails it receives.
     * Nothing from an earlier step is carried over here, so each step's model must already hold
     * what that step needs.
     */
    private RegisterRequestParams buildRegisterParams(TransferDetails data) {
        RegisterRequestParams params = new RegisterRequestParams();
        params.fromModel(data);
        return params;
    }

    /**
     * Builds the same InterbankLoanPaymentRequestParams from the same OrderDetails type as
     * confirmInterbankLoanPayment. The two steps differ only in which LoanService method receives
     * the params.
     */
    @Override
    public void startInterbankLoanPayment(Activity activity, OrderDetails transactionDetails) {
        ((BaseActivity) activity).showLoadingDialog();
        InterbankLoanPaymentRequestParams params = new InterbankLoanPaymentRequestParams();
        params.fromModel(transactionDetails);
        LoanService.getInstance().startInterbankLoanPayment(params);
    }

    /**
     * Converts the order exactly as submitMoneyTransferStepTwo does. The first and second steps
     * reach StandingOrderController through different methods but carry the same kind of params.
     */
    @Override
    public void submitMoneyTransfer(Activity activity, TransferOrder transferOrder) {
        ((BaseActivity) activity).showLoadingDialog();
        MoneyTransferRequestParams params = new MoneyTransferRequestParams();
        params.fromModel(transferOrder);
        StandingOrderController.getInstance().submitMoneyTransfer(params);
    }

    /**
     * The AttachmentInfo is turned into a LoanCalculatorRequestParams by fromModel. No field is
     * set by hand, so everything the calculator sends comes from that conversion.
     */
    @Override
    public void calculateLoan(Activity activity, AttachmentInfo loanInfo) {
        ((BaseActivity) activity).showLoadingDialog();
        LoanCalculatorRequestParams params = new LoanCalculatorRequestParams();
        params.fromModel(loanInfo);
        LoanService.getInstance().calculateLoan(params);
    }

    /**
     * The NahabReceivers model becomes a PichakInquiryFromNahabRequestParam and goes to
     * ChequeService, like the other Pichak cheque calls in this class.
     */
    @Override
    public void getPichakReceivers(Activity activity, NahabReceivers cardsInquiry) {
        ((BaseActivity) activity).showLoadingDialog();
        PichakInquiryFromNahabRequestParam params = new PichakInquiryFromNahabRequestParam();
        params.fromModel(cardsInquiry);
        ChequeService.getInstance().getPichakReceivers(params);
    }

    /**
     * Takes a FragmentActivity rather than a plain Activity, but it still casts to BaseActivity
     * for the dialog. A caller must therefore be a BaseActivity whatever the declared type.
     */
    @Override
    public void getFamilyCardAmount(FragmentActivity activity, MessageInfo cardsInquiry) {
        ((BaseActivity) activity).showLoadingDialog();
        FamilyCardRequestParams params = new FamilyCardRequestParams();
        params.fromModel(cardsInquiry);
        CardService.getInstance().getFamilyCardAmount(params);
    }

    /**
     * Uses the shared user-info builder and shows the dialog first. changeMobileTransferPermission
     * sends the same params but skips the dialog.
     */
    @Override
    public void changeAccountSetting(Activity activity, AccountSummary accountSummary) {
        ((BaseActivity) activity).showLoadingDialog();
        UserInfoService.getInstance().changeAccountSetting(buildUserInfoParams(accountSummary));
    }

    /**
     * Captcha fetches take no input. After the dialog is shown, AuthManager selects the kind of
     * captcha by the method called, as do getRegisterCaptcha, getForgetUserNameCaptcha, both gift
     * card captcha calls and getAccountOpeningCaptcha.
     */
    @Override
    public void getSetOrChangeCardPin2Captcha(Activity activity) {
        ((BaseActivity) activity).showLoadingDialog();
        AuthManager.getInstance().getSetOrChangeCardPin2Captcha();
    }

    @Override
    public void getRegisterCaptcha(Activity activity) {
        ((BaseActivity) activity).showLoadingDialog();
        AuthManager.getInstance().getRegisterCaptcha();
    }

    /**
     * ChequebookRequestStatus is converted by fromModel into its own params type before it goes to
     * ChequeService.
     */
    @Override
    public void getChequebookRequestStatus(Activity activity, ChequebookRequestStatus cardInquiry) {
        ((BaseActivity) activity).showLoadingDialog();
        ChequebookRequestStatusParam params = new ChequebookRequestStatusParam();
        params.fromModel(cardInquiry);
        ChequeService.getInstance().getChequebookRequestStatus(params);
    }

    /**
     * The MessageEntry is converted into ChargeLogRequestParams. getChargeAmounts, by contrast,
     * takes no input at all.
     */
    @Override
    public void getChargeLog(Activity activity, MessageEntry command) {
        ((BaseActivity) activity).showLoadingDialog();
        ChargeLogRequestParams params = new ChargeLogRequestParams();
        params.fromModel(command);
        ChargeService.getInstance().getChargeLog(params);
    }

    /**
     * Passes the TransactionRecord straight to BillPaymentService with no params object.
     * submitBillPaymentStepOne converts the same record type and also passes its memo separately.
     */
    @Override
    public void submitBillPayment(Activity activity, TransactionRecord transactionDetails) {
        ((BaseActivity) activity).showLoadingDialog();
        BillPaymentService.getInstance().submitBillPayment(transactionDetails);
    }

    /**
     * The payInvoice flag travels beside the params, not inside them. setOrChangePin2Step2 builds
     * the same SetOrChangePin2Param from the same ReceiptInfo type but has no flag to pass.
     */
    @Override
    public void setOrChangePin2Step1(Activity activity, ReceiptInfo accountInfo, boolean payInvoice) {
        ((BaseActivity) activity).showLoadingDialog();
        SetOrChangePin2Param params = new SetOrChangePin2Param();
        params.fromModel(accountInfo);
        CardService.getInstance().setOrChangePin2Step1(params, payInvoice);
    }

    /**
     * The PartyDetails model is converted into AtmWithdrawalRequestParams and sent to CardService.
     */
    @Override
    public void getAtmWithdrawal(Activity activity, PartyDetails cardsInquiry) {
        ((BaseActivity) activity).showLoadingDialog();
        AtmWithdrawalRequestParams params = new AtmWithdrawalRequestParams();
        params.fromModel(cardsInquiry);
        CardService.getInstance().getAtmWithdrawal(params);
    }

    /**
     * The owner form is converted into a PichakTransferRequestParam. Which fields are sent depends
     * entirely on its fromModel.
     */
    @Override
    public void transferPichakCheque(Activity activity, PichakOwnerForm transferData) {
        ((BaseActivity) activity).showLoadingDialog();
        PichakTransferRequestParam params = new PichakTransferRequestParam();
        params.fromModel(transferData);
        ChequeService.getInstance().transferPichakCheque(params);
    }

    /**
     * Steps one to three of this flow each rebuild ForgetUserPassRequestParams from the
     * PaymentInfo they receive. Nothing is kept between steps here, so the caller must pass a
     * model that already holds what the later step needs. Only step one also takes the isCard
     * flag.
     */
    @Override
    public void forgetUserNameStepTwo(Activity activity, PaymentInfo paymentInfo) {
        ((BaseActivity) activity).showLoadingDialog();
        ForgetUserPassRequestParams params = new ForgetUserPassRequestParams();
        params.fromModel(paymentInfo);
        AuthManager.getInstance().forgetUserNameStepTwo(params);
    }

    /**
     * The caller has already built the params, so they go to UserInfoService unchanged once the
     * dialog is up.
     */
    @Override
    public void defineFtMaxAmount(Activity activity, UserFTMaxAmountParam accountNumber) {
        ((BaseActivity) activity).showLoadingDialog();
        UserInfoService.getInstance().defineFtMaxAmount(accountNumber);
    }

    /**
     * Same conversion as step two; only the AuthManager method differs.
     */
    @Override
    public void forgetUserNameStepThree(Activity activity, PaymentInfo paymentInfo) {
        ((BaseActivity) activity).showLoadingDialog();
        ForgetUserPassRequestParams params = new ForgetUserPassRequestParams();
        params.fromModel(paymentInfo);
        AuthManager.getInstance().forgetUserNameStepThree(params);
    }

    /**
     * The document number is passed on as a raw string with no params wrapper.
     */
    @Override
    public void downloadOpeningContract(Activity activity, String documentNo) {
        ((BaseActivity) activity).showLoadingDialog();
        AccountService.getInstance().downloadOpeningContract(documentNo);
    }

    /**
     * Final registration step, using the shared registration builder.
     */
    @Override
    public void registerFinalize(Activity activity, TransferDetails data) {
        ((BaseActivity) activity).showLoadingDialog();
        RegisterRequestParams params = buildRegisterParams(data);
        AuthManager.getInstance().registerFinalize(params);
    }

    /**
     * The rate request arrives as a CardInfo and is converted into CurrencyRateRequestParams by
     * fromModel.
     */
    @Override
    public void getCurrencyRate(Activity activity, CardInfo rateRequest) {
        ((BaseActivity) activity).showLoadingDialog();
        CurrencyRateRequestParams params = new CurrencyRateRequestParams();
        params.fromModel(rateRequest);
        CurrencyRateService.getInstance().getCurrencyRate(params);
    }

    /**
     * Unlike addItem, this method has no null check on the activity, so a null activity fails at
     * the cast before any request is built.
     */
    @Override
    public void updateItem(Activity activity, Payment item) {
        ((BaseActivity) activity).showLoadingDialog();
        FrequentlyUsedItemRequestParams params = buildFrequentlyUsedItemParams(item);
        FrequentlyUsedService.getInstance().updateItem(params);
    }

    /**
     * The PostalAddress is converted into a VirtualCardRequestParam for the inquiry. Issuing and
     * confirming a virtual card use VirtualCardParam instead.
     */
    @Override
    public void getVirtualCardInquiry(Activity activity, PostalAddress cardsInquiry) {
        ((BaseActivity) activity).showLoadingDialog();
        VirtualCardRequestParam params = new VirtualCardRequestParam();
        params.fromModel(cardsInquiry);
        CardService.getInstance().getVirtualCardInquiry(params);
    }

    /**
     * addDueDate, updateDueDate, deleteDueDate and addAmount all build ChequeRequestParams from a
     * PaymentDetails in the same way. Only the ChequeService method differs.
     */
    @Override
    public void updateDueDate(Activity activity, PaymentDetails paymentDetails) {
        ((BaseActivity) activity).showLoadingDialog();
        ChequeRequestParams params = new ChequeRequestParams();
        params.fromModel(paymentDetails);
        ChequeService.getInstance().updateDueDate(params);
    }

    /**
     * Sets only two fields by hand: the account number from getAccountNumber and the account code
     * from getBranchName. A null request throws NullPointerException at the first getter.
     */
    @Override
    public void getAccountIban(Activity activity, BankDetails accountRequest) {
        ((BaseActivity) activity).showLoadingDialog();
        AccountRequestParams params = new AccountRequestParams();
        params.setAccountNo(accountRequest.getAccountNumber());
        params.setAccountCode(accountRequest.getBranchName());
        AccountService.getInstance().getAccountIban(params);
    }

    /**
     * getCardIban, getCardBalance, getCardBalanceAlt, blockCard, getCardInvoice and
     * getCardAttachedAccounts all convert the whole SessionInfo with fromModel. getElraTixList and
     * getCardTransferLimit instead copy only the session id, as the card number.
     */
    @Override
    public void getCardIban(Activity activity, SessionInfo cardDetails) {
        ((BaseActivity) activity).showLoadingDialog();
        CardRequestParams params = new CardRequestParams();
        params.fromModel(cardDetails);
        CardService.getInstance().getCardIban(params);
    }

    /**
     * Same shared registration conversion, sent to AuthManager's loginRegister.
     */
    @Override
    public void loginRegister(Activity activity, TransferDetails data) {
        ((BaseActivity) activity).showLoadingDialog();
        RegisterRequestParams params = buildRegisterParams(data);
        AuthManager.getInstance().loginRegister(params);
    }

    /**
     * The final batch IBAN params come ready-built from the caller and go to
     * StandingOrderController unchanged.
     */
    @Override
    public void finalizeBatchFundIbanTransfer(Activity activity, BatchFundIbanTransferFinalRequestParam batchTransferParam) {
        ((BaseActivity) activity).showLoadingDialog();
        StandingOrderController.getInstance().finalizeBatchFundIbanTransfer(batchTransferParam);
    }

    /**
     * requestAccountPin and getAccountPin both build AccountPinRequestParams from a BankDetails in
     * the same way. Only the AccountService method differs.
     */
    @Override
    public void requestAccountPin(Activity activity, BankDetails accountRequest) {
        ((BaseActivity) activity).showLoadingDialog();
        AccountPinRequestParams params = new AccountPinRequestParams();
        params.fromModel(accountRequest);
        AccountService.getInstance().requestAccountPin(params);
    }

    /**
     * The body is empty, so a call shows no dialog, builds no params and sends nothing.
     */
    @Override
    public void skipLoginConfirm(Activity activity, TransferDetails data) { /* no-op */ }

    /**
     * inquirePichakCheque and inquirePichakTransfer both turn a SimpleToken into the same
     * PichakLansaNexRequestParam. The ChequeService method chosen is the only difference.
     */
    @Override
    public void inquirePichakCheque(Activity activity, SimpleToken inquiry) {
        ((BaseActivity) activity).showLoadingDialog();
        PichakLansaNexRequestParam params = new PichakLansaNexRequestParam();
        params.fromModel(inquiry);
        ChequeService.getInstance().inquirePichakCheque(params);
    }

    /**
     * Step two of PIN2 deactivation converts the same AddressInfo2 type into
     * CardDeactivePinRequest as step one does.
     */
    @Override
    public void deactivePin2Step2(Activity activity, AddressInfo2 pinRequest) {
        ((BaseActivity) activity).showLoadingDialog();
        CardDeactivePinRequest params = new CardDeactivePinRequest();
        params.fromModel(pinRequest);
        CardService.getInstance().deactivePin2Step2(params);
    }

    /**
     * The TransactionDetails is converted into LoanTransactionRequestParams, and LoanService loads
     * the loan's transactions from it.
     */
    @Override
    public void loadLoanTransactions(Activity activity, TransactionDetails detail) {
        ((BaseActivity) activity).showLoadingDialog();
        LoanTransactionRequestParams params = new LoanTransactionRequestParams();
        params.fromModel(detail);
        LoanService.getInstance().loadLoanTransactions(params);
    }

    /**
     * The second step of the mobile number change. It sends the new number again, together with
     * the virtualCardPin argument as the confirm code. startMobileNumberChange sends the number
     * alone. A null activity only skips the dialog; the request is still sent.
     */
    @Override
    public void confirmMobileNumberChange(Activity activity, String mobileNumber, String virtualCardPin) {
        if (activity != null) ((BaseActivity) activity).showLoadingDialog();
        ChangeMobileNumberRequestParams params = new ChangeMobileNumberRequestParams();
        params.setNewMobile(mobileNumber);
        params.setConfirmCode(virtualCardPin);
        UserInfoService.getInstance().confirmMobileNumberChange(params);
    }

    /**
     * Same SessionInfo conversion as getCardBalance, sent to a separate CardService method.
     */
    @Override
    public void getCardBalanceAlt(Activity activity, SessionInfo cardDetails) {
        ((BaseActivity) activity).showLoadingDialog();
        CardRequestParams params = new CardRequestParams();
        params.fromModel(cardDetails);
        CardService.getInstance().getCardBalanceAlt(params);
    }

    /**
     * The list goes into the params constructor as is. This method does not walk it, so an empty
     * or null list is handled only by BatchFundTransferRequestParam.
     */
    @Override
    public void submitBatchFundTransfer(Activity activity, List<FundTransfer> fundTransfers) {
        ((BaseActivity) activity).showLoadingDialog();
        BatchFundTransferRequestParam params = new BatchFundTransferRequestParam(fundTransfers);
        StandingOrderController.getInstance().submitBatchFundTransfer(params);
    }

    /**
     * The activity is neither cast nor used, so a null activity is accepted here.
     */
    @Override
    public void getCardsSummary(Activity activity) {
        CardService.getInstance().getCardsSummary();
    }

    /**
     * Takes no arguments and shows no dialog, so it can run without any screen.
     */
    @Override
    public void loadInfo() {
        UserInfoService.getInstance().loadInfo();
    }

    /**
     * refreshAccountsSummary calls the same AccountService method without any activity.
     * getAccountsSummaryByDefault calls a different one.
     */
    @Override
    public void getAccountsSummary(Activity activity) {
        AccountService.getInstance().getAccountsSummary();
    }

    /**
     * The PersonRecord is converted into AccountStatementRequestParams by fromModel.
     * getExtraDorbeLor instead copies four fields by hand.
     */
    @Override
    public void getDorbeLor(Activity activity, PersonRecord accountInfo) {
        ((BaseActivity) activity).showLoadingDialog();
        AccountStatementRequestParams params = new AccountStatementRequestParams();
        params.fromModel(accountInfo);
        AccountService.getInstance().getDorbeLor(params);
    }

    /**
     * Takes no activity and shows no dialog; AuthManager is called straight away.
     */
    @Override
    public void logout() {
        AuthManager.getInstance().logout();
    }

    @Override
    public void blockCard(Activity activity, SessionInfo cardDetails) {
        ((BaseActivity) activity).showLoadingDialog();
        CardRequestParams params = new CardRequestParams();
        params.fromModel(cardDetails);
        CardService.getInstance().blockCard(params);
    }

    /**
     * The second half of the batch pair. submitBatchFirst sends its own ready-built params to
     * BillPaymentService in the same way.
     */
    @Override
    public void submitBatchFinal(Activity activity, ObsaRixFinalRequestParams batchTransferParam) {
        ((BaseActivity) activity).showLoadingDialog();
        BillPaymentService.getInstance().submitBatchFinal(batchTransferParam);
    }

    /**
     * Only the id is set, so the removal request carries no other item data. It also shows no
     * dialog.
     */
    @Override
    public void removeItem(Activity activity, String frequentlyUsedId) {
        FrequentlyUsedItemRequestParams params = new FrequentlyUsedItemRequestParams();
        params.setId(frequentlyUsedId);
        FrequentlyUsedService.getInstance().removeItem(params);
    }

    /**
     * Declared with a FragmentActivity but cast to BaseActivity like the others. The
     * QrExchangeConfig is converted into ExchangeRequestParams and sent to HarimService.
     */
    @Override
    public void requestExchange(FragmentActivity activity, QrExchangeConfig exchangeRequestParams) {
        ((BaseActivity) activity).showLoadingDialog();
        ExchangeRequestParams params = new ExchangeRequestParams();
        params.fromModel(exchangeRequestParams);
        HarimService.getInstance().requestExchange(params);
    }

    /**
     * The TransactionDetails3 account number goes into the account code slot, together with the
     * from date, to date and invoice type. No other field of the model is sent.
     */
    @Override
    public void getExtraDorbeLor(Activity activity, TransactionDetails3 invoiceRequest) {
        ((BaseActivity) activity).showLoadingDialog();
        ExtraAccInvoiceRequestParams params = new ExtraAccInvoiceRequestParams();
        params.setAccountCode(invoiceRequest.getAccountNumber());
        params.setFromDate(invoiceRequest.getFromDate());
        params.setToDate(invoiceRequest.getToDate());
        params.setInvoiceType(invoiceRequest.getInvoiceType());
        AccountService.getInstance().getExtraDorbeLor(params);
    }

    /**
     * Same ChequeRequestParams conversion as updateDueDate; ChequeService's addDueDate receives
     * it.
     */
    @Override
    public void addDueDate(Activity activity, PaymentDetails paymentDetails) {
        ((BaseActivity) activity).showLoadingDialog();
        ChequeRequestParams params = new ChequeRequestParams();
        params.fromModel(paymentDetails);
        ChequeService.getInstance().addDueDate(params);
    }

    /**
     * Goes through the shared user-info builder, so the email request carries every field
     * fromModel copies from the summary, not only the email.
     */
    @Override
    public void changeEmail(Activity activity, AccountSummary accountSummary) {
        ((BaseActivity) activity).showLoadingDialog();
        UserInfoService.getInstance().changeEmail(buildUserInfoParams(accountSummary));
    }

    /**
     * Step two converts the registration form. registerPichakChequeStepOne takes no input at all.
     */
    @Override
    public void registerPichakChequeStepTwo(Activity activity, PichakRequest pichakChequeRegisterInfo) {
        ((BaseActivity) activity).showLoadingDialog();
        PichakChequeRegisterRequestParam params = new PichakChequeRegisterRequestParam();
        params.fromModel(pichakChequeRegisterInfo);
        ChequeService.getInstance().registerPichakChequeStepTwo(params);
    }

    /**
     * The DetailRecord becomes LoanDetailsRequestParams by fromModel before LoanService loads the
     * details.
     */
    @Override
    public void loadLoanDetails(Activity activity, DetailRecord info) {
        ((BaseActivity) activity).showLoadingDialog();
        LoanDetailsRequestParams params = new LoanDetailsRequestParams();
        params.fromModel(info);
        LoanService.getInstance().loadLoanDetails(params);
    }

    /**
     * The AccountStore is converted into UserCardInfoRequestParams for the card settings change.
     */
    @Override
    public void changeCardSetting(Activity activity, AccountStore userCardInfo) {
        ((BaseActivity) activity).showLoadingDialog();
        UserCardInfoRequestParams params = new UserCardInfoRequestParams();
        params.fromModel(userCardInfo);
        CardService.getInstance().changeCardSetting(params);
    }

    /**
     * The confirming half of the interbank loan payment, built exactly as
     * startInterbankLoanPayment builds its params.
     */
    @Override
    public void confirmInterbankLoanPayment(Activity activity, OrderDetails transactionDetails) {
        ((BaseActivity) activity).showLoadingDialog();
        InterbankLoanPaymentRequestParams params = new InterbankLoanPaymentRequestParams();
        params.fromModel(transactionDetails);
        LoanService.getInstance().confirmInterbankLoanPayment(params);
    }

    /**
     * The user name and password go to AuthManager as plain strings with no params object. A null
     * activity only skips the dialog.
     */
    @Override
    public void loginFinalStep(Activity activity, String userName, String password) {
        if (activity != null) ((BaseActivity) activity).showLoadingDialog();
        AuthManager.getInstance().loginFinalStep(userName, password);
    }

    /**
     * Only the tracking number is set on the inquiry params.
     */
    @Override
    public void inquireBelnotix(Activity activity, String trackingNumber) {
        ((BaseActivity) activity).showLoadingDialog();
        BelnotixInquiryRequestParams params = new BelnotixInquiryRequestParams();
        params.setTrackingNumber(trackingNumber);
        ChequeService.getInstance().inquireBelnotix(params);
    }

    /**
     * inquireChequebook and requestChequebook both build ChequebookIssueParams from a FeeInfo in
     * the same way. Only the ChequeService method differs.
     */
    @Override
    public void inquireChequebook(Activity activity, FeeInfo accountInquiry) {
        ((BaseActivity) activity).showLoadingDialog();
        ChequebookIssueParams params = new ChequebookIssueParams();
        params.fromModel(accountInquiry);
        ChequeService.getInstance().inquireChequebook(params);
    }

    /**
     * The account number is copied only when the account is non-null and its number is non-empty.
     * Otherwise the params keep whatever a new AccountLimitParam holds by default, and the request
     * is still sent. Note that this account-limit request goes to LoanService.
     */
    @Override
    public void loadPaymentLimit(Activity activity, Account account) {
        ((BaseActivity) activity).showLoadingDialog();
        AccountLimitParam params = new AccountLimitParam();
        if (account != null && !TextUtils.isEmpty(account.getNumber()))
            params.setAccountNo(account.getNumber());
        LoanService.getInstance().loadPaymentLimit(params);
    }

    /**
     * Sets only the account number, and takes it from getBranchName. No account code is set, while
     * getAccountIban fills both.
     */
    @Override
    public void getAccountBalance(Activity activity, BankDetails balanceRequest) {
        ((BaseActivity) activity).showLoadingDialog();
        AccountRequestParams params = new AccountRequestParams();
        params.setAccountNo(balanceRequest.getBranchName());
        AccountService.getInstance().getAccountBalance(params);
    }

    /**
     * A null or empty mobile number leaves the number unset, and CardService still receives the
     * request.
     */
    @Override
    public void resendTicketListCode(Activity activity, String mobileNumber) {
        ((BaseActivity) activity).showLoadingDialog();
        ResendTicketListCodeRequestParams params = new ResendTicketListCodeRequestParams();
        if (mobileNumber != null && !TextUtils.isEmpty(mobileNumber))
            params.setMobileNumber(mobileNumber);
        CardService.getInstance().resendTicketListCode(params);
    }

    @Override
    public void getCardAttachedAccounts(Activity activity, SessionInfo cardInfo) {
        ((BaseActivity) activity).showLoadingDialog();
        CardRequestParams params = new CardRequestParams();
        params.fromModel(cardInfo);
        CardService.getInstance().getCardAttachedAccounts(params);
    }

    /**
     * Copies the session id alone as the card number. A null cardInfo or an empty session id still
     * sends bare CardRequestParams.
     */
    @Override
    public void getElraTixList(Activity activity, SessionInfo cardInfo) {
        ((BaseActivity) activity).showLoadingDialog();
        CardRequestParams params = new CardRequestParams();
        if (cardInfo != null && !TextUtils.isEmpty(cardInfo.getSessionId()))
            params.setCardNo(cardInfo.getSessionId());
        CardService.getInstance().getElraTixList(params);
    }

    /**
     * Shows no dialog and does not touch the activity, so a null activity is accepted.
     */
    @Override
    public void activateCardOtp(Activity activity, CardDetails infoInquiry) {
        CardOTPActivationRequestParams params = new CardOTPActivationRequestParams();
        params.fromModel(infoInquiry);
        CardService.getInstance().activateCardOtp(params);
    }

    /**
     * The ExtendedChequeDetails goes to AccountService unchanged. Account opening step one and its
     * retry also pass their models through without conversion.
     */
    @Override
    public void submitAccountOpeningStepTwo(Activity activity, ExtendedChequeDetails request) {
        ((BaseActivity) activity).showLoadingDialog();
        AccountService.getInstance().submitAccountOpeningStepTwo(request);
    }

    /**
     * The PhoneNumber model is converted into CardInquiryParam for the gift card inquiry.
     */
    @Override
    public void getGiftCardInquiry(Activity activity, PhoneNumber cardsInquiry) {
        ((BaseActivity) activity).showLoadingDialog();
        CardInquiryParam params = new CardInquiryParam();
        params.fromModel(cardsInquiry);
        CardService.getInstance().getGiftCardInquiry(params);
    }

    /**
     * The string passed in as amount is set as the loan number; nothing else is set on the params.
     */
    @Override
    public void createLoanStandingOrder(Activity activity, String amount) {
        ((BaseActivity) activity).showLoadingDialog();
        StandingOrderLoanParam params = new StandingOrderLoanParam();
        params.setLoanNo(amount);
        LoanService.getInstance().createLoanStandingOrder(params);
    }

    /**
     * Same guarded copy of the card number alone as getElraTixList. A null or empty card number
     * still sends a request without it.
     */
    @Override
    public void getCardTransferLimit(Activity activity, SessionInfo cardInfo) {
        ((BaseActivity) activity).showLoadingDialog();
        CardRequestParams params = new CardRequestParams();
        if (cardInfo != null && !TextUtils.isEmpty(cardInfo.getSessionId()))
            params.setCardNo(cardInfo.getSessionId());
        CardService.getInstance().getCardTransferLimit(params);
    }

    /**
     * Takes no arguments and shows no dialog; the list arrives through FrequentlyUsedService.
     */
    @Override
    public void getFrequentlyUsedItems() {
        FrequentlyUsedService.getInstance().getFrequentlyUsedItems();
    }

    /**
     * The CardInfo2 is converted into LoanPaymentRequestParams by fromModel.
     */
    @Override
    public void payLoan(Activity activity, CardInfo2 paymentInfo) {
        ((BaseActivity) activity).showLoadingDialog();
        LoanPaymentRequestParams params = new LoanPaymentRequestParams();
        params.fromModel(paymentInfo);
        LoanService.getInstance().payLoan(params);
    }

    /**
     * The amount string goes to StandingOrderController unchanged, with no params object.
     */
    @Override
    public void limitStandingOrder(Activity activity, String amount) {
        ((BaseActivity) activity).showLoadingDialog();
        StandingOrderController.getInstance().limitStandingOrder(amount);
    }

    /**
     * The LimitInfo becomes a PichakRecieverConfirmRequestParam for confirming the receiver.
     */
    @Override
    public void confirmPichakReceiver(Activity activity, LimitInfo confirmInfo) {
        ((BaseActivity) activity).showLoadingDialog();
        PichakRecieverConfirmRequestParam params = new PichakRecieverConfirmRequestParam();
        params.fromModel(confirmInfo);
        ChequeService.getInstance().confirmPichakReceiver(params);
    }

    /**
     * The request goes to HarimService, not to UserInfoService, and is converted from an
     * AddressInfo.
     */
    @Override
    public void disableFinancialServices(Activity activity, AddressInfo serviceRequest) {
        ((BaseActivity) activity).showLoadingDialog();
        DisableFinancialServicesRequestParams params = new DisableFinancialServicesRequestParams();
        params.fromModel(serviceRequest);
        HarimService.getInstance().disableFinancialServices(params);
    }

    /**
     * Sends no request and shows no dialog. It builds a "changeLanguage" event from AppState, with
     * the summary given as both of the last two arguments, and passes it to EventBus.getDefault().post.
     */
    @Override
    public void changeLanguage(Activity activity, AccountSummary accountSummary) {
        EventBus.getDefault().post(AppState.getApiClient().createEvent("changeLanguage", accountSummary, accountSummary));
    }

    /**
     * No dialog and no activity. reloadLoanSummary calls the same LoanService method but shows the
     * dialog first.
     */
    @Override
    public void loadLoanSummary() {
        LoanService.getInstance().loadLoanSummary();
    }

    /**
     * Same ChequeRequestParams conversion as the due-date calls, sent to ChequeService's
     * addAmount.
     */
    @Override
    public void addAmount(Activity activity, PaymentDetails paymentDetails) {
        ((BaseActivity) activity).showLoadingDialog();
        ChequeRequestParams params = new ChequeRequestParams();
        params.fromModel(paymentDetails);
        ChequeService.getInstance().addAmount(params);
    }

    /**
     * Ready-built final params go straight to StandingOrderController, just like
     * finalizeBatchFundIbanTransfer.
     */
    @Override
    public void finalizeBatchFundTransfer(Activity activity, BatchFundTransferFinalRequestParam batchTransferParam) {
        ((BaseActivity) activity).showLoadingDialog();
        StandingOrderController.getInstance().finalizeBatchFundTransfer(batchTransferParam);
    }

    /**
     * Takes no input besides the activity, which is used only for the dialog.
     */
    @Override
    public void loadInsuranceList(Activity activity) {
        ((BaseActivity) activity).showLoadingDialog();
        InsuranceService.getInstance().loadInsuranceList();
    }

    /**
     * The input and its type are passed to AuthManager as two raw strings.
     */
    @Override
    public void loginStepTwo(Activity activity, String input, String type) {
        ((BaseActivity) activity).showLoadingDialog();
        AuthManager.getInstance().loginStepTwo(input, type);
    }

    /**
     * The orderId argument is set as the service type. No dialog is shown, so a null activity is
     * accepted.
     */
    @Override
    public void sendSmsOtp(Activity activity, String orderId) {
        SMSOtpRequestParams params = new SMSOtpRequestParams();
        params.setServiceType(orderId);
        HarimService.getInstance().sendSmsOtp(params);
    }

    /**
     * The StandingOrder goes to the controller unchanged, as in step one. registerStandingOrderOld
     * converts it first.
     */
    @Override
    public void registerStandingOrderStepTwo(Activity activity, StandingOrder params) {
        ((BaseActivity) activity).showLoadingDialog();
        StandingOrderController.getInstance().registerStandingOrderStepTwo(params);
    }

    /**
     * Same token conversion as inquirePichakCheque, sent to inquirePichakTransfer.
     */
    @Override
    public void inquirePichakTransfer(Activity activity, SimpleToken request) {
        ((BaseActivity) activity).showLoadingDialog();
        PichakLansaNexRequestParam params = new PichakLansaNexRequestParam();
        params.fromModel(request);
        ChequeService.getInstance().inquirePichakTransfer(params);
    }

    @Override
    public void loginStepOne(Activity activity, CredentialType type, String username, String password) {
        ((BaseActivity) activity).showLoadingDialog();
        // Only the PASSWORD credential type sends the user name and password. Any other type, or
        // null, shows the dialog and sends nothing, because the enum's equals returns false.
        if (CredentialType.PASSWORD.equals(type)) {
            AuthManager.getInstance().loginStepOne(username, password);
        }
    }

    /**
     * No activity and no dialog; this calls the same AccountService method as getAccountsSummary.
     */
    @Override
    public void refreshAccountsSummary() {
        AccountService.getInstance().getAccountsSummary();
    }

    /**
     * Copies the account, the row count, the report type and the file format one by one, from the
     * slots the statement screens fill. The same call works for any format the request carries.
     */
    @Override
    public void downloadDorbeLor(Activity activity, ApiError invoiceRequest) {
        ((BaseActivity) activity).showLoadingDialog();
        DownloadReportFileRequestParams params = new DownloadReportFileRequestParams();
        params.setAccountNo(invoiceRequest.getDetail());
        params.setTotalCount(invoiceRequest.getTitle());
        params.setType(invoiceRequest.getCode());
        params.setReportFormat(invoiceRequest.getMessage());
        AccountService.getInstance().downloadDorbeLor(params);
    }

    /**
     * The second PIN2 step, without the payInvoice flag that step one carries.
     */
    @Override
    public void setOrChangePin2Step2(Activity activity, ReceiptInfo accountInfo) {
        ((BaseActivity) activity).showLoadingDialog();
        SetOrChangePin2Param params = new SetOrChangePin2Param();
        params.fromModel(accountInfo);
        CardService.getInstance().setOrChangePin2Step2(params);
    }

    /**
     * Takes no input; step two sends the filled-in form.
     */
    @Override
    public void registerPichakChequeStepOne(Activity activity) {
        ((BaseActivity) activity).showLoadingDialog();
        ChequeService.getInstance().registerPichakChequeStepOne();
    }

    @Override
    public void getForgetUserNameCaptcha(Activity activity) {
        ((BaseActivity) activity).showLoadingDialog();
        AuthManager.getInstance().getForgetUserNameCaptcha();
    }

    /**
     * Loads the configuration with no input, before any account-opening step.
     */
    @Override
    public void getAccountOpeningConfig(Activity activity) {
        ((BaseActivity) activity).showLoadingDialog();
        AccountService.getInstance().getAccountOpeningConfig();
    }

    /**
     * The ActivationInfo is converted into HarimServiceRequestParams by fromModel.
     */
    @Override
    public void requestHarimService(Activity activity, ActivationInfo activateParams) {
        ((BaseActivity) activity).showLoadingDialog();
        HarimServiceRequestParams params = new HarimServiceRequestParams();
        params.fromModel(activateParams);
        HarimService.getInstance().requestHarimService(params);
    }

    /**
     * Step two sends the new name together with the confirm code. Step one sends the name
     * alone.
     */
    @Override
    public void changeLoginNameStepTwo(Activity activity, String newUserName, String currentPassword) {
        ((BaseActivity) activity).showLoadingDialog();
        ChangeLoginNameRequestParams params = new ChangeLoginNameRequestParams();
        params.setNewLoginName(newUserName);
        params.setConfirmCode(currentPassword);
        AuthManager.getInstance().changeLoginNameStepTwo(params);
    }

    /**
     * Same conversion as requestAccountPin, sent to AccountService's getAccountPin.
     */
    @Override
    public void getAccountPin(Activity activity, BankDetails request) {
        ((BaseActivity) activity).showLoadingDialog();
        AccountPinRequestParams params = new AccountPinRequestParams();
        params.fromModel(request);
        AccountService.getInstance().getAccountPin(params);
    }

    /**
     * Each standing-order call uses its own params type: StandingOrderParams here,
     * StandingOrderRequestParams for the list, StandingOrderDeleteRequestParams for delete and
     * StandingOrderRequestParamsOld for the old register. The two register steps pass the model
     * unchanged.
     */
    @Override
    public void editStandingOrder(Activity activity, StandingOrder params) {
        ((BaseActivity) activity).showLoadingDialog();
        StandingOrderParams orderParams = new StandingOrderParams();
        orderParams.fromModel(params);
        StandingOrderController.getInstance().editStandingOrder(orderParams);
    }

    /**
     * Takes no input and shows the dialog before asking AuthManager.
     */
    @Override
    public void getVersionInfo(Activity activity) {
        ((BaseActivity) activity).showLoadingDialog();
        AuthManager.getInstance().getVersionInfo();
    }

    /**
     * The caller supplies FTTypeListParam directly, with no conversion.
     */
    @Override
    public void loadFtTypes(Activity activity, FTTypeListParam ftTypeList) {
        ((BaseActivity) activity).showLoadingDialog();
        UserInfoService.getInstance().loadFtTypes(ftTypeList);
    }

    /**
     * Both passwords go into one params object: the previous one as the current password, then the
     * new one.
     */
    @Override
    public void changePassword(Activity activity, String previousPass, String currentPassword) {
        ((BaseActivity) activity).showLoadingDialog();
        PasswordRequestParams params = new PasswordRequestParams();
        params.setCurrentPassword(previousPass);
        params.setNewPassword(currentPassword);
        AuthManager.getInstance().changePassword(params);
    }

    /**
     * The StandingOrder model is converted into list-request params by fromModel.
     */
    @Override
    public void listStandingOrders(Activity activity, StandingOrder fundTransferParams) {
        ((BaseActivity) activity).showLoadingDialog();
        StandingOrderRequestParams params = new StandingOrderRequestParams();
        params.fromModel(fundTransferParams);
        StandingOrderController.getInstance().listStandingOrders(params);
    }

    /**
     * The PaymentBatch becomes ChequeBookRequestParams for the cheque list.
     */
    @Override
    public void getChequeList(Activity activity, PaymentBatch chequeBookInfo) {
        ((BaseActivity) activity).showLoadingDialog();
        ChequeBookRequestParams params = new ChequeBookRequestParams();
        params.fromModel(chequeBookInfo);
        ChequeService.getInstance().getChequeList(params);
    }

    /**
     * The parameter type is written in full because PaymentDetails alone would resolve to the
     * imported app.model.PaymentDetails.
     */
    @Override
    public void confirmLoanStandingOrder(Activity activity, app.ui.standingorder.PaymentDetails standingOrderParam) {
        ((BaseActivity) activity).showLoadingDialog();
        LoanStandingOrderRequestParam params = new LoanStandingOrderRequestParam();
        params.fromModel(standingOrderParam);
        LoanService.getInstance().confirmLoanStandingOrder(params);
    }

    /**
     * The ServiceRequest goes to AccountService unchanged.
     */
    @Override
    public void submitAccountOpeningStepOne(Activity activity, ServiceRequest params) {
        ((BaseActivity) activity).showLoadingDialog();
        AccountService.getInstance().submitAccountOpeningStepOne(params);
    }

    /**
     * Same SessionInfo conversion as the other card calls.
     */
    @Override
    public void getCardInvoice(Activity activity, SessionInfo cardDetails) {
        ((BaseActivity) activity).showLoadingDialog();
        CardRequestParams params = new CardRequestParams();
        params.fromModel(cardDetails);
        CardService.getInstance().getCardInvoice(params);
    }

    /**
     * The RequestData is converted into DisconnectAccFromCardRequestParams. linkAccountToCard uses
     * its own params type.
     */
    @Override
    public void disconnectAccountFromCard(Activity activity, RequestData cardDetails) {
        ((BaseActivity) activity).showLoadingDialog();
        DisconnectAccFromCardRequestParams params = new DisconnectAccFromCardRequestParams();
        params.fromModel(cardDetails);
        CardService.getInstance().disconnectAccountFromCard(params);
    }

    /**
     * Both steps of this payment build WeldeRenPaymentRequestParams from a BillPayment in the same
     * way.
     */
    @Override
    public void submitSpecialStepTwo(Activity activity, BillPayment params) {
        ((BaseActivity) activity).showLoadingDialog();
        WeldeRenPaymentRequestParams requestParams = new WeldeRenPaymentRequestParams();
        requestParams.fromModel(params);
        BillPaymentService.getInstance().submitSpecialStepTwo(requestParams);
    }

    /**
     * No input, and the same holds for getDiscardReasons.
     */
    @Override
    public void getChequeBooks(Activity activity) {
        ((BaseActivity) activity).showLoadingDialog();
        ChequeService.getInstance().getChequeBooks();
    }

    /**
     * Takes no input, unlike getChargeLog.
     */
    @Override
    public void getChargeAmounts(Activity activity) {
        ((BaseActivity) activity).showLoadingDialog();
        ChargeService.getInstance().getChargeAmounts();
    }

    /**
     * The charge path depends on the record itself: isActive (a direct top-up) picks topUpCharge
     * over purchaseCharge. The record is passed on as it is, with no params conversion, and it must be
     * non-null for the check.
     */
    @Override
    public void submitCharge(Activity activity, CustomerProfile params) {
        ((BaseActivity) activity).showLoadingDialog();
        if (params.isActive()) {
            ChargeService.getInstance().topUpCharge(params);
        } else {
            ChargeService.getInstance().purchaseCharge(params);
        }
    }

    /**
     * No dialog; this calls a different AccountService method from getAccountsSummary.
     */
    @Override
    public void getAccountsSummaryByDefault(Activity activity) {
        AccountService.getInstance().getAccountsSummaryByDefault();
    }

    /**
     * The IBAN screen's account inquiry (the SMS navigator builds the IBAN locally). Unlike
     * getAccountTransferLimit, this fills the params from the whole account, with no null guard.
     */
    @Override
    public void getCustomizedAccountTransferLimit(Activity activity, Account accountRequest) {
        ((BaseActivity) activity).showLoadingDialog();
        AccountRequestParams params = new AccountRequestParams();
        params.fromModel(accountRequest);
        AccountService.getInstance().getAccountIban(params);
    }

    /**
     * The record is converted first, and its memo is then passed separately as the first argument.
     * A null record gives a null memo, but fromModel has already been called on it by then.
     */
    @Override
    public void submitBillPaymentStepOne(Activity activity, TransactionRecord params) {
        ((BaseActivity) activity).showLoadingDialog();
        BillPaymentRequestParams requestParams = new BillPaymentRequestParams();
        requestParams.fromModel(params);
        BillPaymentService.getInstance().submitBillPaymentStepOne(params != null ? params.getMemo() : null, requestParams);
    }

    /**
     * The first step sends only the new number; confirmMobileNumberChange adds the confirm code.
     */
    @Override
    public void startMobileNumberChange(Activity activity, String mobileNumber) {
        ((BaseActivity) activity).showLoadingDialog();
        ChangeMobileNumberRequestParams params = new ChangeMobileNumberRequestParams();
        params.setNewMobile(mobileNumber);
        UserInfoService.getInstance().startMobileNumberChange(params);
    }

    @Override
    public void syncOfflineItems(Activity activity, List<Payment> frequentlyUsedList) {
        if (activity != null) ((BaseActivity) activity).showLoadingDialog();
        FrequentlyUsedBatchRequestParams params = new FrequentlyUsedBatchRequestParams();

        // Each Payment becomes a batch item, in list order, so three items give three entries in
        // the same order. An empty list still sends a batch with no items. A null list throws
        // NullPointerException in the loop.
        List<FrequentlyUsedBatchItemRequestParams> requestParams = new ArrayList<>();
        for (Payment item : frequentlyUsedList) {
            FrequentlyUsedBatchItemRequestParams item_params = new FrequentlyUsedBatchItemRequestParams();
            item_params.fromModel(item);
            requestParams.add(item_params);
        }
        params.setItems(requestParams);
        FrequentlyUsedService.getInstance().syncOfflineItems(params);
    }

    /**
     * Step one of PIN2 deactivation, with the same conversion as step two.
     */
    @Override
    public void deactivePin2Step1(Activity activity, AddressInfo2 pinRequest) {
        ((BaseActivity) activity).showLoadingDialog();
        CardDeactivePinRequest params = new CardDeactivePinRequest();
        params.fromModel(pinRequest);
        CardService.getInstance().deactivePin2Step1(params);
    }

    /**
     * Shared registration conversion. A null activity only skips the dialog.
     */
    @Override
    public void loginConfirm(Activity activity, TransferDetails data) {
        if (activity != null) ((BaseActivity) activity).showLoadingDialog();
        RegisterRequestParams params = buildRegisterParams(data);
        AuthManager.getInstance().loginConfirm(params);
    }

    @Override
    public void getTotalAccountBalance(Activity activity, List<Account> accountRequests) {
        ((BaseActivity) activity).showLoadingDialog();
        AccountBatchRequestParams params = new AccountBatchRequestParams();
        List<AccountRequestParams> requestParams = new ArrayList<>();
        // One AccountRequestParams per account, in order. Two accounts give one batch with two
        // entries, and an empty list sends an empty batch.
        for (Account account : accountRequests) {
            AccountRequestParams requestParam = new AccountRequestParams();
            requestParam.fromModel(account);
            requestParams.add(requestParam);
        }
        params.setAccounts(requestParams);
        AccountService.getInstance().getTotalAccountBalance(params);
    }

    @Override
    public void registerStandingOrderStepOne(Activity activity, StandingOrder standingOrder) {
        ((BaseActivity) activity).showLoadingDialog();
        StandingOrderController.getInstance().registerStandingOrderStepOne(standingOrder);
    }

    @Override
    public void getDiscardReasons(Activity activity) {
        ((BaseActivity) activity).showLoadingDialog();
        ChequeService.getInstance().getDiscardReasons();
    }

    @Override
    public void registerStandingOrderOld(Activity activity, StandingOrder standingOrder) {
        // Read from the activity's intent before the dialog is shown. A missing extra gives false,
        // and a null activity throws here.
        boolean isStepOne = activity.getIntent().getBooleanExtra("stepOne", false);
        ((BaseActivity) activity).showLoadingDialog();
        StandingOrderRequestParamsOld params = new StandingOrderRequestParamsOld();
        params.fromModel(standingOrder);
        StandingOrderController.getInstance().registerStandingOrderOld(isStepOne, params);
    }

    /**
     * No dialog. The KeyValuePair is converted into ResendSMSOtpRequestParams for HarimService.
     */
    @Override
    public void resendSmsOtp(Activity activity, KeyValuePair otpRequest) {
        ResendSMSOtpRequestParams params = new ResendSMSOtpRequestParams();
        params.fromModel(otpRequest);
        HarimService.getInstance().resendSmsOtp(params);
    }

    /**
     * The PaymentOrder is converted into InsurancePaymentRequestParams by fromModel.
     */
    @Override
    public void payInsurance(Activity activity, PaymentOrder paymentInfo) {
        ((BaseActivity) activity).showLoadingDialog();
        InsurancePaymentRequestParams params = new InsurancePaymentRequestParams();
        params.fromModel(paymentInfo);
        InsuranceService.getInstance().payInsurance(params);
    }

    /**
     * The Nickname model becomes a CardIssuanceParam; confirmation uses CardConfirmParam instead.
     */
    @Override
    public void issueGiftCard(Activity activity, Nickname cardIssuanceInfo) {
        ((BaseActivity) activity).showLoadingDialog();
        CardIssuanceParam params = new CardIssuanceParam();
        params.fromModel(cardIssuanceInfo);
        CardService.getInstance().issueGiftCard(params);
    }

    @Override
    public void deleteDueDate(Activity activity, PaymentDetails paymentDetails) {
        ((BaseActivity) activity).showLoadingDialog();
        ChequeRequestParams params = new ChequeRequestParams();
        params.fromModel(paymentDetails);
        ChequeService.getInstance().deleteDueDate(params);
    }

    /**
     * issueVirtualCard builds the same VirtualCardParam from the same ContactCard type. Only the
     * CardService method differs.
     */
    @Override
    public void confirmVirtualCardIssuance(Activity activity, ContactCard cardIssuanceInfo) {
        ((BaseActivity) activity).showLoadingDialog();
        VirtualCardParam params = new VirtualCardParam();
        params.fromModel(cardIssuanceInfo);
        CardService.getInstance().confirmVirtualCardIssuance(params);
    }

    /**
     * Same conversion as submitMoneyTransfer, sent to the step-two method.
     */
    @Override
    public void submitMoneyTransferStepTwo(Activity activity, TransferOrder transferOrder) {
        ((BaseActivity) activity).showLoadingDialog();
        MoneyTransferRequestParams params = new MoneyTransferRequestParams();
        params.fromModel(transferOrder);
        StandingOrderController.getInstance().submitMoneyTransferStepTwo(params);
    }

    /**
     * The type, page and scroll position go to TransactionHistoryService unchanged.
     */
    @Override
    public void loadHistoryByType(Activity activity, TransactionType type, int page, int scrollPosition) {
        ((BaseActivity) activity).showLoadingDialog();
        TransactionHistoryService.getInstance().loadHistoryByType(type, page, scrollPosition);
    }

    @Override
    public void getCardBalance(Activity activity, SessionInfo cardDispatch) {
        ((BaseActivity) activity).showLoadingDialog();
        CardRequestParams params = new CardRequestParams();
        params.fromModel(cardDispatch);
        CardService.getInstance().getCardBalance(params);
    }

    /**
     * The MobileNumber model is converted into GiftCardResendRequestParam.
     */
    @Override
    public void resendGiftCardCode(Activity activity, MobileNumber resendRequest) {
        ((BaseActivity) activity).showLoadingDialog();
        GiftCardResendRequestParam params = new GiftCardResendRequestParam();
        params.fromModel(resendRequest);
        CardService.getInstance().resendGiftCardCode(params);
    }

    /**
     * The StandingOrder is converted into the delete params by fromModel.
     */
    @Override
    public void deleteStandingOrder(Activity activity, StandingOrder standingOrderDeleteParams) {
        ((BaseActivity) activity).showLoadingDialog();
        StandingOrderDeleteRequestParams params = new StandingOrderDeleteRequestParams();
        params.fromModel(standingOrderDeleteParams);
        StandingOrderController.getInstance().deleteStandingOrder(params);
    }

    /**
     * Same guard as loadPaymentLimit: a null account or an empty code leaves the code unset, and
     * the request still goes out. The code and the number are copied (the limit list's header shows the number).
     */
    @Override
    public void getAccountTransferLimit(Activity activity, Account accountRequest) {
        ((BaseActivity) activity).showLoadingDialog();
        AccountRequestParams params = new AccountRequestParams();
        if (accountRequest != null && !TextUtils.isEmpty(accountRequest.getAlias()))
            params.fromModel(accountRequest);
        AccountService.getInstance().getAccountTransferLimit(params);
    }

    /**
     * Same pattern as the other captcha fetches.
     */
    @Override
    public void getGiftCardInquiryCaptcha(Activity activity) {
        ((BaseActivity) activity).showLoadingDialog();
        AuthManager.getInstance().getGiftCardInquiryCaptcha();
    }

    /**
     * The same LoanService call as loadLoanSummary, shown with the dialog.
     */
    @Override
    public void reloadLoanSummary(Activity activity) {
        ((BaseActivity) activity).showLoadingDialog();
        LoanService.getInstance().loadLoanSummary();
    }

    /**
     * Only this step passes isCard to AuthManager beside the params.
     */
    @Override
    public void forgetUserNameStepOne(Activity activity, PaymentInfo paymentInfo, boolean isCard) {
        ((BaseActivity) activity).showLoadingDialog();
        ForgetUserPassRequestParams params = new ForgetUserPassRequestParams();
        params.fromModel(paymentInfo);
        AuthManager.getInstance().forgetUserNameStepOne(params, isCard);
    }

    /**
     * Shared registration conversion. A null activity only skips the dialog.
     */
    @Override
    public void registerConfirm(Activity activity, TransferDetails data) {
        if (activity != null) ((BaseActivity) activity).showLoadingDialog();
        RegisterRequestParams params = buildRegisterParams(data);
        AuthManager.getInstance().registerConfirm(params);
    }

    /**
     * The issue step; confirmVirtualCardIssuance sends the same params type.
     */
    @Override
    public void issueVirtualCard(Activity activity, ContactCard cardIssuanceInfo) {
        ((BaseActivity) activity).showLoadingDialog();
        VirtualCardParam params = new VirtualCardParam();
        params.fromModel(cardIssuanceInfo);
        CardService.getInstance().issueVirtualCard(params);
    }

    @Override
    public void getGiftCardIssuanceCaptcha(Activity activity) {
        ((BaseActivity) activity).showLoadingDialog();
        AuthManager.getInstance().getGiftCardIssuanceCaptcha();
    }

    /**
     * The ChequeDetails goes to AccountService unchanged.
     */
    @Override
    public void retryAccountOpeningStepOne(Activity activity, ChequeDetails params) {
        ((BaseActivity) activity).showLoadingDialog();
        AccountService.getInstance().retryAccountOpeningStepOne(params);
    }

    /**
     * The first half of the batch pair; the params come ready-built from the caller.
     */
    @Override
    public void submitBatchFirst(Activity activity, ObsaRixRequestParams batchTransferParam) {
        ((BaseActivity) activity).showLoadingDialog();
        BillPaymentService.getInstance().submitBatchFirst(batchTransferParam);
    }

    /**
     * The AmountInfo is converted into CydaNexReportRequestParams by fromModel.
     */
    @Override
    public void getCydaNexReport(Activity activity, AmountInfo chequeReportRequestParams) {
        ((BaseActivity) activity).showLoadingDialog();
        CydaNexReportRequestParams params = new CydaNexReportRequestParams();
        params.fromModel(chequeReportRequestParams);
        ChequeService.getInstance().getCydaNexReport(params);
    }

    /**
     * The list goes into the constructor as is, the IBAN twin of submitBatchFundTransfer.
     */
    @Override
    public void submitBatchFundIbanTransfer(Activity activity, List<IbanTransfer> fundTransfers) {
        ((BaseActivity) activity).showLoadingDialog();
        BatchFundIbanTransferRequestParam params = new BatchFundIbanTransferRequestParam(fundTransfers);
        StandingOrderController.getInstance().submitBatchFundIbanTransfer(params);
    }

    @Override
    public void changeLoginNameStepOne(Activity activity, String newUserName) {
        ((BaseActivity) activity).showLoadingDialog();
        ChangeLoginNameRequestParams params = new ChangeLoginNameRequestParams();
        params.setNewLoginName(newUserName);
        AuthManager.getInstance().changeLoginNameStepOne(params);
    }

    /**
     * The same shared conversion as changeAccountSetting, but with no dialog, so a null activity
     * is accepted.
     */
    @Override
    public void changeMobileTransferPermission(Activity activity, AccountSummary accountSummary) {
        UserInfoService.getInstance().changeMobileTransferPermission(buildUserInfoParams(accountSummary));
    }

    /**
     * Same conversion as inquireChequebook, sent to requestChequebook.
     */
    @Override
    public void requestChequebook(Activity activity, FeeInfo accountInquiry) {
        ((BaseActivity) activity).showLoadingDialog();
        ChequebookIssueParams params = new ChequebookIssueParams();
        params.fromModel(accountInquiry);
        ChequeService.getInstance().requestChequebook(params);
    }

    @Override
    public void submitSpecialStepOne(Activity activity, BillPayment params) {
        ((BaseActivity) activity).showLoadingDialog();
        WeldeRenPaymentRequestParams requestParams = new WeldeRenPaymentRequestParams();
        requestParams.fromModel(params);
        BillPaymentService.getInstance().submitSpecialStepOne(requestParams);
    }

    /**
     * The ContactInfo2 is converted into LinkAccountToCardRequestParams.
     */
    @Override
    public void linkAccountToCard(Activity activity, ContactInfo2 params) {
        ((BaseActivity) activity).showLoadingDialog();
        LinkAccountToCardRequestParams requestParams = new LinkAccountToCardRequestParams();
        requestParams.fromModel(params);
        CardService.getInstance().linkAccountToCard(requestParams);
    }

    /**
     * The LoanInfo model is converted into CardConfirmParam.
     */
    @Override
    public void confirmGiftCardIssuance(Activity activity, LoanInfo params) {
        ((BaseActivity) activity).showLoadingDialog();
        CardConfirmParam requestParams = new CardConfirmParam();
        requestParams.fromModel(params);
        CardService.getInstance().confirmGiftCardIssuance(requestParams);
    }

    /**
     * Asks TransactionHistoryService for page 1, passing 10 as the second argument, with no dialog
     * or activity.
     */
    @Override
    public void loadFirstPageHistory() {
        TransactionHistoryService.getInstance().loadPagerHistory(1, 10);
    }

    /**
     * The TransferOrder goes to the controller unchanged; the IBAN variant does the same.
     */
    @Override
    public void submitBatchTransfer(Activity activity, TransferOrder transferOrder) {
        ((BaseActivity) activity).showLoadingDialog();
        StandingOrderController.getInstance().submitBatchTransfer(transferOrder);
    }

    /**
     * The isRealPerson flag travels beside the shared registration params.
     */
    @Override
    public void register(Activity activity, TransferDetails data, boolean isRealPerson) {
        ((BaseActivity) activity).showLoadingDialog();
        RegisterRequestParams params = buildRegisterParams(data);
        AuthManager.getInstance().register(params, isRealPerson);
    }

    /**
     * The dialog is shown only when the record asks for it, so the same inquiry can run quietly,
     * for example when it is repeated. The record must be non-null, because isEnabled,
     * getAccountNumber and isSelected are all called on it. The activity is touched only when the
     * dialog is shown. The transfer order and the inquiry type go to the controller alongside the
     * params, not inside them.
     */
    @Override
    public void inquirePol(Activity activity, TransferRecord2 record, TransferOrder transferOrder) {
        if (record.isEnabled()) {
            ((BaseActivity) activity).showLoadingDialog();
        }
        InquiryPolRequestParams params = new InquiryPolRequestParams();
        params.setInvestKey(record.getAccountNumber());
        StandingOrderController.getInstance().inquirePol(params, transferOrder, record.isSelected());
    }

    /**
     * A null activity only skips the dialog; the item is still converted and sent.
     */
    @Override
    public void addItem(Activity activity, Payment item) {
        if (activity != null) ((BaseActivity) activity).showLoadingDialog();
        FrequentlyUsedItemRequestParams params = buildFrequentlyUsedItemParams(item);
        FrequentlyUsedService.getInstance().addItem(params);
    }

    /**
     * No dialog. Only the user number is set on NewsRequestParams.
     */
    @Override
    public void getNews(Activity activity, String userNo) {
        NewsRequestParams params = new NewsRequestParams();
        params.setUserNo(userNo);
        AuthManager.getInstance().getNews(params);
    }

    /**
     * Same pass-through as submitBatchTransfer, sent to the IBAN method.
     */
    @Override
    public void submitBatchTransferWithIban(Activity activity, TransferOrder transferOrder) {
        ((BaseActivity) activity).showLoadingDialog();
        StandingOrderController.getInstance().submitBatchTransferWithIban(transferOrder);
    }

    /**
     * Same pattern as the other captcha fetches.
     */
    @Override
    public void getAccountOpeningCaptcha(Activity activity) {
        ((BaseActivity) activity).showLoadingDialog();
        AuthManager.getInstance().getAccountOpeningCaptcha();
    }
}
