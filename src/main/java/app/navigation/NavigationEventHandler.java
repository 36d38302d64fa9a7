/*
 * Turns events from the greenrobot EventBus into app-state updates and screen changes. A single
 * instance registers itself with priority 1000 when getInstance first builds it, and each onEvent
 * overload then handles one event type. Session and error events end or reset the session, plain
 * response events are stored through AppState's account controller, step-one events arm an
 * SmsPinReceiver for a confirm-code type, and SMS response events open an Activity. Screens are
 * opened by private show methods that put a view-selector string and the response into an Intent.
 * Checked failures from the controller are not thrown back to the poster: a CryptoException is
 * reposted as ErrorEvent2 and a ServiceException as ServiceExceptionEvent.
 */
package app.navigation;

import android.content.Intent;
import android.util.Log;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.ConfirmCodeType;
import com.valvirix.mobilebank.rest.model.response.StandingOrderListResponse;
import com.valvirix.mobilebank.ui.MainActivity;
import com.valvirix.mobilebank.ui.account.AccountActivity;
import com.valvirix.mobilebank.ui.billpayment.BillPaymentActivity;
import com.valvirix.mobilebank.ui.card.CardActivity;
import com.valvirix.mobilebank.ui.charge.ChargePurchaseActivity;
import com.valvirix.mobilebank.ui.currency.CurrencyRateActivity;
import com.valvirix.mobilebank.ui.dashboard.DashboardActivity;
import com.valvirix.mobilebank.ui.familycard.FamilyCardAmountActivity;
import com.valvirix.mobilebank.ui.iban.AccountIbanActivity;
import com.valvirix.mobilebank.ui.insurance.InsurancePaymentActivity;
import com.valvirix.mobilebank.ui.loan.LoanActivity;
import com.valvirix.mobilebank.ui.moneyTransfer.MoneyTransferActivity;
import com.valvirix.mobilebank.ui.setting.SettingActivity;
import com.valvirix.mobilebank.ui.specialbillpayment.WeldeRenPaymentActivity;

import java.io.Serializable;
import java.util.List;

import app.util.AppState;
import app.util.PrefsStore;
import app.elratix.TicketListAdapter;
import app.events.AccountEventFactory;
import app.events.BankingEventHandler;
import app.events.BillPaymentEventFactory;
import app.events.CardRequestFactory;
import app.events.ChargeRequestFactory;
import app.events.ChequeRequestFactory;
import app.events.CurrencyRateEvents;
import app.events.FinancialServiceEvents;
import app.events.AccountEventHandler;
import app.events.FrequentlyUsedItemEvents;
import app.events.HistoryEvents;
import app.events.InsuranceEvents;
import app.events.LoanEvents;
import app.events.LoginEvents;
import app.events.RegistrationEventHandler;
import app.events.UserSettingsEvents;
import app.locator.ServiceLocator;
import app.service.MessageDialogs;
import app.model.Account;
import app.model.BankDetails;
import app.model.BillPayment;
import app.model.CardAccount;
import app.model.CardInfo;
import app.model.CardInfo2;
import app.model.ContactInfo;
import app.model.ContactInfo3;
import app.model.CustomerProfile;
import app.model.DetailRecord;
import app.model.MessageInfo;
import app.model.OptionalFlags;
import app.model.OrderDetails;
import app.model.PartyDetails;
import app.model.Payment;
import app.model.PaymentOrder;
import app.model.PersonName;
import app.model.SelectionData;
import app.model.SessionInfo;
import app.model.TransactionList;
import app.model.TransactionRecord;
import app.model.TransferDescriptions;
import app.model.TransferDetails;
import app.model.TransferOrder;
import app.model.TransferRecord;
import sms.SmsPinReceiver;
import org.bouncycastle.crypto.CryptoException;
import app.error2.ServiceException;

import v4.DataSyncEvent;
import events.ErrorEvent;
import v4.ErrorEvent2;
import app.events.ErrorEvent3;
import events.ExitEvent;
import app.events.LogoutEvent;
import v4.NoNetworkEvent;
import systemevents.ServiceExceptionEvent;
import events.SessionExpiredEvent;
import de.greenrobot.event.EventBus;

/**
 * Holds no state besides the singleton reference; the data it handles is written into AppState,
 * its account controller, ServiceLocator stores or Intent extras.
 */
public class NavigationEventHandler {
	/**
	 * Stays null until getInstance runs, so none of the handlers below receives an event before
	 * that first call.
	 */
	private static NavigationEventHandler instance = null;

	private NavigationEventHandler() {
		// Among subscribers for the same event on the same delivery thread, the bus calls higher
		// priorities first, so 1000 puts these handlers ahead of subscribers registered with the
		// default priority of 0.
		EventBus.getDefault().register(this, 1000);
	}

	/**
	 * Opens the interbank loan receipt view; reached from
	 * onEvent(InterbankLoanPaymentStepTwoSmsEvent), after the step-two view that the step-one
	 * event opened.
	 */
	private void showLoanInterbankPaymentReceiptSms(OrderDetails data){
		Intent intentLoan = new Intent(AppState.getContext(), LoanActivity.class);
		intentLoan.putExtra("viewToShow", "interbankLoanPaymentReceiptSMS");
		intentLoan.putExtra("loanData", data);
		// FLAG_ACTIVITY_NEW_TASK lets startActivity work from the context AppState returns even
		// when it is not an Activity. FLAG_ACTIVITY_CLEAR_TOP finishes any screens above an
		// existing LoanActivity in the task, so the receipt replaces them rather than stacking a
		// second copy. Every show method below uses the same pair.
		intentLoan.setFlags(
			Intent.FLAG_ACTIVITY_NEW_TASK|
				Intent.FLAG_ACTIVITY_CLEAR_TOP
		);
		AppState.getContext().startActivity(intentLoan);
	}
	/**
	 * Reached from onEvent(InterbankLoanPaymentStepOneSmsEvent): a finished step one moves the
	 * loan screen to its step-two view and carries the step-one response as loanData.
	 */
	private void showLoanInterbankPaymentStepTwoSms(OrderDetails data){
		Intent intentLoan = new Intent(AppState.getContext(), LoanActivity.class);
		intentLoan.putExtra("viewToShow", "interbankLoanPaymentStepTwoSMS");
		intentLoan.putExtra("loanData", data);
		intentLoan.setFlags(
				Intent.FLAG_ACTIVITY_NEW_TASK|
				Intent.FLAG_ACTIVITY_CLEAR_TOP
		);
		AppState.getContext().startActivity(intentLoan);
	}
	/**
	 * All loan screens share the loanData key, so only viewToShow tells LoanActivity which model
	 * type sits under it; here it is the DetailRecord from LoanDetailsSmsEvent.
	 */
	private void showLoanDetailsReceipt(DetailRecord data){
		Intent intentLoan = new Intent(AppState.getContext(), LoanActivity.class);
		intentLoan.putExtra("viewToShow", "loanDetailsReceipt");
		intentLoan.putExtra("loanData", data);
		intentLoan.setFlags(
			Intent.FLAG_ACTIVITY_NEW_TASK|
				Intent.FLAG_ACTIVITY_CLEAR_TOP
		);
		AppState.getContext().startActivity(intentLoan);
	}
	/**
	 * Carries the CardInfo2 response of LoanPaymentSmsEvent to the loan payment receipt view.
	 */
	private void showLoanPaymentReceipt(CardInfo2 data){
		Intent intentLoan = new Intent(AppState.getContext(), LoanActivity.class);
		intentLoan.putExtra("viewToShow", "loanPaymentReceipt");
		intentLoan.putExtra("loanData", data);
		intentLoan.setFlags(
			Intent.FLAG_ACTIVITY_NEW_TASK|
				Intent.FLAG_ACTIVITY_CLEAR_TOP
		);
		AppState.getContext().startActivity(intentLoan);
	}
	/**
	 * Reached from onEvent(LoanSummarySmsEvent) with the whole response list.
	 */
	private void showLoanSummaryReceipt(List<ContactInfo> data){
		Intent intentLoan = new Intent(AppState.getContext(), LoanActivity.class);
		intentLoan.putExtra("viewToShow", "loanSummaryReceipt");
		// The cast selects putExtra's Serializable overload, because List has none of its own. If
		// the list's runtime class does not implement Serializable, the cast throws
		// ClassCastException and no screen starts.
		intentLoan.putExtra("loanData", (Serializable) data);
		intentLoan.setFlags(
			Intent.FLAG_ACTIVITY_NEW_TASK|
				Intent.FLAG_ACTIVITY_CLEAR_TOP
		);
		AppState.getContext().startActivity(intentLoan);
	}

	/**
	 * Money transfer screens read their mode from showTransferReceiptView rather than viewToShow;
	 * this one is reached from MoneyTransferStepTwoSmsEvent.
	 */
	private void showMoneyTransferStep2Receipt(TransferOrder data) {
		Intent intentMoneyTransfer = new Intent(AppState.getContext(), MoneyTransferActivity.class);
		intentMoneyTransfer.putExtra("showTransferReceiptView", "step2finished");
		intentMoneyTransfer.putExtra("moneyTransferData", data);
		intentMoneyTransfer.setFlags(
			Intent.FLAG_ACTIVITY_NEW_TASK|
			Intent.FLAG_ACTIVITY_CLEAR_TOP
		);
		AppState.getContext().startActivity(intentMoneyTransfer);
	}

	/**
	 * Step-one counterpart, reached from MoneyTransferStepOneSmsEvent and sending step1finished
	 * under the same key.
	 */
	private void showMoneyTransferStep1Receipt(TransferOrder data) {
		Intent intentMoneyTransfer = new Intent(AppState.getContext(), MoneyTransferActivity.class);
		intentMoneyTransfer.putExtra("showTransferReceiptView", "step1finished");
		intentMoneyTransfer.putExtra("moneyTransferData", data);
		intentMoneyTransfer.setFlags(
			Intent.FLAG_ACTIVITY_NEW_TASK|
			Intent.FLAG_ACTIVITY_CLEAR_TOP
		);
		AppState.getContext().startActivity(intentMoneyTransfer);
	}

	/**
	 * Uses the same step2finished string as bill payment, but it goes to WeldeRenPaymentActivity
	 * under the weldeRenPaymentData key.
	 */
	private void showWeldeRenPaymentStep2(BillPayment bill){
		Intent intentWeldeRenPayment = new Intent(AppState.getContext(), WeldeRenPaymentActivity.class);
		intentWeldeRenPayment.putExtra("viewToShow", "step2finished");
		intentWeldeRenPayment.putExtra("weldeRenPaymentData", bill);
		intentWeldeRenPayment.setFlags(
			Intent.FLAG_ACTIVITY_NEW_TASK|
			Intent.FLAG_ACTIVITY_CLEAR_TOP
		);
		AppState.getContext().startActivity(intentWeldeRenPayment);
	}

	/**
	 * Reached from WeldeRenPaymentStepOneSmsEvent with the BillPayment response.
	 */
	private void showWeldeRenPaymentStep1(BillPayment bill){
		Intent intentWeldeRenPayment = new Intent(AppState.getContext(), WeldeRenPaymentActivity.class);
		intentWeldeRenPayment.putExtra("viewToShow", "step1finished");
		intentWeldeRenPayment.putExtra("weldeRenPaymentData", bill);
		intentWeldeRenPayment.setFlags(
			Intent.FLAG_ACTIVITY_NEW_TASK|
			Intent.FLAG_ACTIVITY_CLEAR_TOP
		);
		AppState.getContext().startActivity(intentWeldeRenPayment);
	}

	/**
	 * Reopens the menu with a null argument; it runs as the last step of
	 * onEvent(GetUserInfoEvent), once all user data is stored.
	 */
	private void resetSecureState() {
		BankingFacade.openMenu(null);
	}

	/**
	 * Creates the instance lazily, and the constructor subscribes it to the bus on that first
	 * call; later calls return the same object without registering again.
	 */
	public static NavigationEventHandler getInstance() {
		if (instance == null) instance = new NavigationEventHandler();
		return instance;
	}

	@Override
	protected void finalize() {
		// Removes the subscription when the object is finalized, so the bus stops calling into it.
		EventBus.getDefault().unregister(this);
		try {
			super.finalize();
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	/**
	 * Logout, ErrorEvent, ErrorEvent3 and SessionExpiredEvent are all handled the same way,
	 * through AppState.endSession.
	 */
	public void onEvent(LogoutEvent event) {
		AppState.endSession();
	}

	/**
	 * The logged-in flag is set first, so it stays set even when clearing the store afterwards
	 * throws.
	 */
	private void clearSession() throws ServiceException {
		AppState.getFlags().setLoggedIn(true);
		ServiceLocator.getSeptenary().clear();
	}

	private void reloadMainData() {
		// Resets the stored failed-login counter and then the facade state. This is the second
		// half of exit handling, after clearSession.
		PrefsStore.resetFailedLoginCount(AppState.getContext());
		BankingFacade.resetState();
	}

	/**
	 * Its throws clause is what allows onEvent(DataSyncEvent) to catch CryptoException around this
	 * call.
	 */
	private void initSecureStore() throws CryptoException {
		AppState.resetAccount();
	}

	public void onEvent(NoNetworkEvent event) {

	}

	public void onEvent(ErrorEvent event) {
		AppState.endSession();
	}

	public void onEvent(ErrorEvent3 event) {
		AppState.endSession();
	}

	/**
	 * Clears the session, then reloads main data. If clearSession throws, reloadMainData is
	 * skipped, so the failed-login count and facade state stay as they were, and the failure is
	 * reposted.
	 */
	public void onEvent(ExitEvent event) {
		try {
			clearSession();
			reloadMainData();
		} catch (ServiceException ex) {
			ex.printStackTrace();
			// An event posted from inside a handler is queued by the bus and delivered after the
			// current dispatch on this thread finishes, so error subscribers run after this method
			// returns.
			EventBus.getDefault().post(new ServiceExceptionEvent(ex));
		}
	}

	/**
	 * Uses the same clearing step as exit, followed by an account reset instead of the data
	 * reload; each exception type maps to its own error event.
	 */
	public void onEvent(DataSyncEvent event) {
		try {
			clearSession();
			initSecureStore();
		} catch (CryptoException ex) {
			// The CryptoException is logged under the tag CryptoException, then reposted as
			// ErrorEvent2 carrying only its message; the handlers below that catch it follow the
			// same pattern.
			Log.e("CryptoException", ex.getMessage(), ex);
			ex.printStackTrace();
			EventBus.getDefault().post(new ErrorEvent2(ex.getMessage()));
		} catch (ServiceException ex) {
			ex.printStackTrace();
			EventBus.getDefault().post(new ServiceExceptionEvent(ex));
		}
	}

	public void onEvent(SessionExpiredEvent event) {
		AppState.endSession();
	}

	public void onEvent(AccountEventFactory.DorbeLorSmsEvent event) {
		// The unchecked cast only checks that the response is a List; element types are erased, so
		// a wrong element type fails only where an element is later used as TransferRecord.
		showAccountInvoices((List<TransferRecord>) event.getResponse());
	}

	public void onEvent(AccountEventFactory.AccountBalanceEvent event) {
		// Balance responses without SMS only refresh the controller and open no screen; the SMS
		// variant below shows the balance instead.
		AppState.getAccountController().updateAccountBalance(event.getResponse());
	}

	public void onEvent(AccountEventFactory.AccountBalanceSmsEvent event) {
		showAccountBalance(event.getResponse());
	}

	/**
	 * Reached from onEvent(AccountBalanceSmsEvent); the Account goes under accData with the
	 * accBalance view.
	 */
	private void showAccountBalance(Account acc) {
		Intent intentMain = new Intent(AppState.getContext(), AccountActivity.class);
		intentMain.putExtra("viewToShow", "accBalance");
		intentMain.putExtra("accData", acc);
		intentMain.setFlags(
			Intent.FLAG_ACTIVITY_NEW_TASK|
			Intent.FLAG_ACTIVITY_CLEAR_TOP
		);
		AppState.getContext().startActivity(intentMain);
	}

	private void showAccountIbanSms(PersonName payment) {
		Intent intentMain = new Intent(AppState.getContext(), AccountIbanActivity.class);
		intentMain.putExtra("viewToShow", "getAccountIbanSMS");
		intentMain.putExtra("accIbanData", payment);
		intentMain.setFlags(
			Intent.FLAG_ACTIVITY_NEW_TASK|
			Intent.FLAG_ACTIVITY_CLEAR_TOP
		);
		AppState.getContext().startActivity(intentMain);
	}

	/**
	 * Opens the IBAN view of AccountIbanActivity from an account request; the card request path
	 * below sends identical extras.
	 */
	public void onEvent(AccountEventFactory.AccountIbanSmsEvent event) {
		showAccountIbanSms(event.getResponse());
	}

	/**
	 * A summary response is stored through saveBranches, and each of its checked failures is
	 * reposted rather than thrown.
	 */
	public void onEvent(AccountEventFactory.AccountsSummaryEvent event) {
		try {
			AppState.getAccountController().saveBranches(event.getResponse());
		} catch (CryptoException ex) {
			Log.e("CryptoException", ex.getMessage(), ex);
			ex.printStackTrace();
			EventBus.getDefault().post(new ErrorEvent2(ex.getMessage()));
		} catch (ServiceException ex) {
			ex.printStackTrace();
			EventBus.getDefault().post(new ServiceExceptionEvent(ex));
		}
	}

	public void onEvent(AccountEventFactory.AccountsSummarySmsEvent event) {
		showAccountSummaryReceipt((List<Account>) event.getResponse());
	}

	/**
	 * Reached from onEvent(AccountsSummarySmsEvent); the list goes under accData, the same key the
	 * balance, invoice and PIN views use.
	 */
	private void showAccountSummaryReceipt(List<Account> data) {
		Intent intentMain = new Intent(AppState.getContext(), AccountActivity.class);
		intentMain.putExtra("viewToShow", "accountSummaryReceipt");
		intentMain.putExtra("accData", (Serializable) data);
		intentMain.setFlags(
			Intent.FLAG_ACTIVITY_NEW_TASK|
			Intent.FLAG_ACTIVITY_CLEAR_TOP
		);
		AppState.getContext().startActivity(intentMain);
	}

	/**
	 * Reached from onEvent(DorbeLorSmsEvent); the transfer records go to the invoice view of
	 * AccountActivity.
	 */
	private void showAccountInvoices(List <TransferRecord> trRecord) {
		Intent intentMain = new Intent(AppState.getContext(), AccountActivity.class);
		intentMain.putExtra("viewToShow", "accInvoice");
		intentMain.putExtra("accData", (Serializable) trRecord);
		intentMain.setFlags(
			Intent.FLAG_ACTIVITY_NEW_TASK|
			Intent.FLAG_ACTIVITY_CLEAR_TOP
		);
		AppState.getContext().startActivity(intentMain);
	}

	public void onEvent(AccountEventFactory.AccountPinSmsEvent event) {
		showChangePinSms(event.getResponse());
	}

	/**
	 * Carries the BankDetails of AccountPinSmsEvent to the changePinSMS view of AccountActivity.
	 */
	private void showChangePinSms(BankDetails data) {
		Intent intentMain = new Intent(AppState.getContext(), AccountActivity.class);
		intentMain.putExtra("viewToShow", "changePinSMS");
		intentMain.putExtra("accData", data);
		intentMain.setFlags(
			Intent.FLAG_ACTIVITY_NEW_TASK|
			Intent.FLAG_ACTIVITY_CLEAR_TOP
		);
		AppState.getContext().startActivity(intentMain);
	}

	/**
	 * Reached from onEvent(AtmWithdrawalSmsRequest); card screens share the cardData key, and
	 * viewToShow selects the view.
	 */
	private void showAtmWithdrawalReceipt(PartyDetails data) {
		Intent intentMain = new Intent(AppState.getContext(), CardActivity.class);
		intentMain.putExtra("viewToShow", "atmWithdrawalReceipt");
		intentMain.putExtra("cardData", data);
		intentMain.setFlags(
			Intent.FLAG_ACTIVITY_NEW_TASK|
			Intent.FLAG_ACTIVITY_CLEAR_TOP
		);
		AppState.getContext().startActivity(intentMain);
	}
	public void onEvent(CardRequestFactory.AtmWithdrawalSmsRequest event) {
		showAtmWithdrawalReceipt(event.getResponse());
	}

	public void onEvent(CardRequestFactory.ElraTixListSmsRequest event) {
		// The list is cast and passed on without checks; showElraTixListSms then applies the
		// Serializable cast.
		showElraTixListSms((List<OptionalFlags>) event.getResponse());
	}

	public void onEvent(CardRequestFactory.AtmResendCodeSmsRequest event) {
		// Confirms the resent code with a long toast, then hides the resend row through a static
		// call on the ticket view holder.
		MessageDialogs.showLongToast(AppState.getContext().getString(R.string.ticketlist_resend_code_done));
		TicketListAdapter.TicketViewHolder.hideResendLayout();
		// Unlike the show methods, this start sets no extras and no flags, so CardActivity gets no
		// viewToShow value.
		Intent intentMain = new Intent(AppState.getContext(), CardActivity.class);
		AppState.getContext().startActivity(intentMain);
	}

	public void onEvent(CardRequestFactory.GetCardIbanSmsRequest event) {
		showAccountIban(event.getResponse());
	}

	/**
	 * Builds the same extras as showAccountIbanSms, so AccountIbanActivity receives identical
	 * input whether the IBAN came from a card or an account request.
	 */
	private void showAccountIban(PersonName payment) {
		Intent intentMain = new Intent(AppState.getContext(), AccountIbanActivity.class);
		intentMain.putExtra("viewToShow", "getAccountIbanSMS");
		intentMain.putExtra("accIbanData", payment);
		intentMain.setFlags(
			Intent.FLAG_ACTIVITY_NEW_TASK|
			Intent.FLAG_ACTIVITY_CLEAR_TOP
		);
		AppState.getContext().startActivity(intentMain);
	}

	/**
	 * Reached from onEvent(ElraTixListSmsRequest) with the cast list of OptionalFlags.
	 */
	private void showElraTixListSms(List<OptionalFlags> data) {
		Intent intentMain = new Intent(AppState.getContext(), CardActivity.class);
		intentMain.putExtra("viewToShow", "elraTixListSms");
		intentMain.putExtra("cardData", (Serializable) data);
		intentMain.setFlags(
			Intent.FLAG_ACTIVITY_NEW_TASK|
			Intent.FLAG_ACTIVITY_CLEAR_TOP
		);
		AppState.getContext().startActivity(intentMain);
	}

	public void onEvent(BillPaymentEventFactory.BillPaymentStepOneSmsEvent event) {
		showBillPaymentStep1(event.getResponse());
	}

	/**
	 * The memo of the response is stored first. If that fails, the error is reposted, but the show
	 * call sits outside the try, so the step-two screen still opens.
	 */
	public void onEvent(BillPaymentEventFactory.BillPaymentStepTwoSmsEvent event) {
		try {
			ServiceLocator.getSecondary().updateBill(event.getResponse().getMemo());
		} catch (ServiceException ex) {
			ex.printStackTrace();
			EventBus.getDefault().post(new ServiceExceptionEvent(ex));
		}
		showBillPaymentStep2(event.getResponse());
	}

	/**
	 * Sends step2finished under billPaymentData to BillPaymentActivity; step one below differs
	 * only in that string.
	 */
	private void showBillPaymentStep2(TransactionRecord data) {
		Intent intentMain = new Intent(AppState.getContext(), BillPaymentActivity.class);
		intentMain.putExtra("viewToShow", "step2finished");
		intentMain.putExtra("billPaymentData", data);
		intentMain.setFlags(
			Intent.FLAG_ACTIVITY_NEW_TASK|
				Intent.FLAG_ACTIVITY_CLEAR_TOP
		);
		AppState.getContext().startActivity(intentMain);
	}

	private void showBillPaymentStep1(TransactionRecord data) {
		Intent intentMain = new Intent(AppState.getContext(), BillPaymentActivity.class);
		intentMain.putExtra("viewToShow", "step1finished");
		intentMain.putExtra("billPaymentData", data);
		intentMain.setFlags(
			Intent.FLAG_ACTIVITY_NEW_TASK|
				Intent.FLAG_ACTIVITY_CLEAR_TOP
		);
		AppState.getContext().startActivity(intentMain);
	}
	public void onEvent(BillPaymentEventFactory.WeldeRenPaymentStepOneSmsEvent event) {
		showWeldeRenPaymentStep1(event.getResponse());
	}
	public void onEvent(BillPaymentEventFactory.WeldeRenPaymentStepTwoSmsEvent event) {
		showWeldeRenPaymentStep2(event.getResponse());
	}
	public void onEvent(BankingEventHandler.MoneyTransferStepOneSmsEvent event){
		showMoneyTransferStep1Receipt(event.getResponse());
	}
	public void onEvent(BankingEventHandler.MoneyTransferStepTwoSmsEvent event){
		showMoneyTransferStep2Receipt(event.getResponse());
	}

	/**
	 * Step-one events here only arm the SMS PIN receiver for a confirm-code type and open no
	 * screen; the two batch handlers that follow do the same with their own types.
	 */
	public void onEvent(BankingEventHandler.MoneyTransferStepOneEvent event) {
		SmsPinReceiver.forAction(ConfirmCodeType.SMS_PIN_FILL_TEXT);
	}
	public void onEvent(BankingEventHandler.BatchFundTransferFirstEvent event) {
		SmsPinReceiver.forAction(ConfirmCodeType.BATCH_TRANSFER_PASS);
	}
	public void onEvent(BankingEventHandler.BatchIbanFundTransferFirstEvent event) {
		SmsPinReceiver.forAction(ConfirmCodeType.BATCH_IBAN_TRANSFER_PASS);
	}

	public void onEvent(BankingEventHandler.StandingOrderListEvent event) {
		// No exception is caught here, so if the response is not a StandingOrderListResponse, the
		// ClassCastException leaves the handler.
		AppState.getAccountController().setStandingOrders(((StandingOrderListResponse) event.getResponse()).getStandingOrders());
	}

	public void onEvent(CardRequestFactory.CardBalanceSmsRequest event) {
		showCardBalance(event.getResponse());
	}

	public void onEvent(CardRequestFactory.CardBlockSmsRequest event) {
		showCardBlock(event.getResponse());
	}

	public void onEvent(CardRequestFactory.CardInvoiceSmsRequest event) {
		showCardInvoice(event.getResponse());
	}

	public void onEvent(CardRequestFactory.CardsSummaryRequest event) {
		try {
			// The same response list is stored twice, once as cards and once as card accounts,
			// through raw List casts.
			AppState.getAccountController().setCards((List) event.getResponse());
			AppState.getAccountController().setCardAccounts((List) event.getResponse());
			List<Payment> p = AppState.getAccountController().getPayments();
			// Branches on the payments the controller now holds. For example, 2 stored payments
			// lead to showList(null, p), and 0 lead to proceed(). Any failure in the calls above
			// skips this branch entirely.
			if (p.size() > 0) {
				BankingFacade.showList(null, p);
			} else {
				BankingFacade.proceed();
			}
		} catch (CryptoException ex) {
			Log.e("CryptoException", ex.getMessage(), ex);
			ex.printStackTrace();
			EventBus.getDefault().post(new ErrorEvent2(ex.getMessage()));
		} catch (ServiceException ex) {
			ex.printStackTrace();
			EventBus.getDefault().post(new ServiceExceptionEvent(ex));
		}
	}

	public void onEvent(CardRequestFactory.CardsSummarySmsRequest event) {
		showCardList((List<CardAccount>) event.getResponse());
	}

	/**
	 * Reached from onEvent(CardsSummarySmsRequest); unlike the non-SMS summary, nothing is stored
	 * in the controller.
	 */
	private void showCardList(List<CardAccount> data) {
		Intent intentMain = new Intent(AppState.getContext(), CardActivity.class);
		intentMain.putExtra("viewToShow", "cardList");
		intentMain.putExtra("cardData", (Serializable) data);
		intentMain.setFlags(
			Intent.FLAG_ACTIVITY_NEW_TASK|
				Intent.FLAG_ACTIVITY_CLEAR_TOP
		);
		AppState.getContext().startActivity(intentMain);
	}

	/**
	 * Carries the ContactInfo3 of CardBalanceSmsRequest to the cardBalance view.
	 */
	private void showCardBalance(ContactInfo3 data) {
		Intent intentMain = new Intent(AppState.getContext(), CardActivity.class);
		intentMain.putExtra("viewToShow", "cardBalance");
		intentMain.putExtra("cardData", data);
		intentMain.setFlags(
			Intent.FLAG_ACTIVITY_NEW_TASK|
				Intent.FLAG_ACTIVITY_CLEAR_TOP
		);
		AppState.getContext().startActivity(intentMain);
	}

	/**
	 * Carries the SessionInfo of CardBlockSmsRequest to the cardBlock view.
	 */
	private void showCardBlock(SessionInfo data) {
		Intent intentMain = new Intent(AppState.getContext(), CardActivity.class);
		intentMain.putExtra("viewToShow", "cardBlock");
		intentMain.putExtra("cardData", data);
		intentMain.setFlags(
			Intent.FLAG_ACTIVITY_NEW_TASK|
				Intent.FLAG_ACTIVITY_CLEAR_TOP
		);
		AppState.getContext().startActivity(intentMain);
	}

	/**
	 * Carries the TransactionList of CardInvoiceSmsRequest to the cardInvoice view.
	 */
	private void showCardInvoice(TransactionList data) {
		Intent intentMain = new Intent(AppState.getContext(), CardActivity.class);
		intentMain.putExtra("viewToShow", "cardInvoice");
		intentMain.putExtra("cardData", data);
		intentMain.setFlags(
			Intent.FLAG_ACTIVITY_NEW_TASK|
				Intent.FLAG_ACTIVITY_CLEAR_TOP
		);
		AppState.getContext().startActivity(intentMain);
	}

	/**
	 * Carries the SelectionData of CardAttachedAccountsSmsRequest to the attached-account list
	 * view.
	 */
	private void showCardAttachedAccounts(SelectionData data) {
		Intent intentMain = new Intent(AppState.getContext(), CardActivity.class);
		intentMain.putExtra("viewToShow", "cardAttachedAccountList");
		intentMain.putExtra("cardData", data);
		intentMain.setFlags(
			Intent.FLAG_ACTIVITY_NEW_TASK|
				Intent.FLAG_ACTIVITY_CLEAR_TOP
		);
		AppState.getContext().startActivity(intentMain);
	}

	public void onEvent(CardRequestFactory.CardAttachedAccountsSmsRequest event) {
		showCardAttachedAccounts(event.getResponse());
	}

	/**
	 * Shared by the settings handlers. Only the viewToShow string differs between callers, and no
	 * data extra is attached, so the settings screen gets no response object.
	 */
	private void openSettingView(String item) {
		Intent intentMain = new Intent(AppState.getContext(), SettingActivity.class);
		intentMain.putExtra("viewToShow", item);
		intentMain.setFlags(
			Intent.FLAG_ACTIVITY_NEW_TASK|
				Intent.FLAG_ACTIVITY_CLEAR_TOP
		);
		AppState.getContext().startActivity(intentMain);
	}

	public void onEvent(CardRequestFactory.FamilyCardAmountSmsRequest event) {
		showFamilyCardSms(event.getResponse());
	}

	/**
	 * Reached from onEvent(FamilyCardAmountSmsRequest) and sends the MessageInfo under familyData.
	 */
	private void showFamilyCardSms(MessageInfo data) {
		Intent intentMain = new Intent(AppState.getContext(), FamilyCardAmountActivity.class);
		intentMain.putExtra("viewToShow", "familyCardSms");
		intentMain.putExtra("familyData", data);
		intentMain.setFlags(
			Intent.FLAG_ACTIVITY_NEW_TASK|
				Intent.FLAG_ACTIVITY_CLEAR_TOP
		);
		AppState.getContext().startActivity(intentMain);
	}

	public void onEvent(CardRequestFactory.ChangeCardSettingSmsRequest event) {
		openSettingView("changeCardSettingSms");
	}

	/**
	 * Copies the user-info response into AppState step by step and opens the menu last. A throw
	 * from any controller call skips every later step, including version, timeout, last screen and
	 * menu, while earlier writes stay in place.
	 */
	public void onEvent(UserSettingsEvents.GetUserInfoEvent event) {
		try {
			// The user id is set on AppState before any controller call, so it is kept even when
			// the calls after it fail.
			AppState.setUserId(event.getResponse().getCategory().getNote());
			AppState.getAccountController().updateUser(event.getResponse().getCategory());
			// The response is cast to TransferDescriptions here and on the next line to reach its
			// description lists.
			AppState.getAccountController().setDescriptions(((TransferDescriptions) event.getResponse()).getDescriptions());
			AppState.getAccountController().setExtraDescriptions(((TransferDescriptions)event.getResponse()).getHistory());
			AppState.getAccountController().setCodes(event.getResponse().getCategory().getLabels());
			AppState.getAccountController().setFlagNames(event.getResponse().getCategory().getWarnings());
			AppState.getAccountController().setBankNames(event.getResponse().getCategory().getAlerts());
			// The version takes the title and the code; the session timeout in minutes comes from
			// the subtitle field.
			AppState.setVersion(event.getResponse().getTitle(), event.getResponse().getCode());
			AppState.setSessionTimeoutMinutes(event.getResponse().getSubtitle());
			AppState.setLastScreen(event.getResponse().getCategory().getReference());
			resetSecureState();
		} catch (CryptoException ex) {
			Log.e("CryptoException", ex.getMessage(), ex);
			ex.printStackTrace();
			EventBus.getDefault().post(new ErrorEvent2(ex.getMessage()));
		} catch (ServiceException ex) {
			ex.printStackTrace();
			EventBus.getDefault().post(new ServiceExceptionEvent(ex));
		}
	}

	public void onEvent(ChargeRequestFactory.GetChargeAmountsRequest event) {
		try {
			// Only ServiceException is caught here, so storing charge amounts declares no
			// CryptoException.
			AppState.getAccountController().setChargeAmounts(event.getResponse());
		} catch (ServiceException ex) {
			ex.printStackTrace();
			EventBus.getDefault().post(new ServiceExceptionEvent(ex));
		}
	}

	/**
	 * Charge purchase and top-up SMS responses both open the same receipt through
	 * showChargePurchaseReceipt.
	 */
	public void onEvent(ChargeRequestFactory.ChargePurchaseSmsRequest event) {
		showChargePurchaseReceipt(event.getResponse());
	}

	private void showChargePurchaseReceipt(CustomerProfile data) {
		Intent intentMain = new Intent(AppState.getContext(), ChargePurchaseActivity.class);
		// ChargePurchaseActivity is steered by a boolean extra instead of a viewToShow string.
		intentMain.putExtra("showChargePurchaseReceiptView", true);
		intentMain.putExtra("chargePurchaseData", data);
		intentMain.setFlags(
			Intent.FLAG_ACTIVITY_NEW_TASK|
				Intent.FLAG_ACTIVITY_CLEAR_TOP
		);
		AppState.getContext().startActivity(intentMain);
	}

	public void onEvent(ChargeRequestFactory.TopUpChargeSmsRequest event) {
		showChargePurchaseReceipt(event.getResponse());
	}

	public void onEvent(ChequeRequestFactory.ChequeBookListRequest event) {
		// No try block is needed: a checked exception not caught here would fail compilation, so
		// the cheque calls declare none.
		AppState.getAccountController().setChequeBooks((List) event.getResponse());
	}

	public void onEvent(ChequeRequestFactory.ChequeListRequest event) {
		// Passes the original request along with the response list.
		AppState.getAccountController().setCheques(event.getRequest(), (List) event.getResponse());
	}

	public void onEvent(CurrencyRateEvents.CurrencyRateSmsEvent event) {
		showCurrencyRateReceipt(event.getResponse());
	}

	/**
	 * Reached from onEvent(CurrencyRateSmsEvent) and sends the CardInfo under curData.
	 */
	private void showCurrencyRateReceipt(CardInfo data) {
		Intent intentMain = new Intent(AppState.getContext(), CurrencyRateActivity.class);
		intentMain.putExtra("viewToShow", "currencyReceipt");
		intentMain.putExtra("curData", data);
		intentMain.setFlags(
			Intent.FLAG_ACTIVITY_NEW_TASK|
				Intent.FLAG_ACTIVITY_CLEAR_TOP
		);
		AppState.getContext().startActivity(intentMain);
	}

	public void onEvent(FinancialServiceEvents.DisableFinancialServicesSmsEvent event) {
		// The event's response is never read; the receipt screen gets only its view selector.
		showDisableFinancialServicesReceipt();
	}

	public void onEvent(HistoryEvents.HistoryEvent event) {
		// Plain history is stored without a try, while the paged variant below can throw both
		// checked exceptions.
		AppState.getAccountController().setHistory((List) event.getResponse());
	}

	public void onEvent(HistoryEvents.PagerHistoryEvent event) {
		try {
			AppState.getAccountController().setPagedHistory((List) event.getResponse());
		} catch (CryptoException ex) {
			Log.e("CryptoException", ex.getMessage(), ex);
			ex.printStackTrace();
			EventBus.getDefault().post(new ErrorEvent2(ex.getMessage()));
		} catch (ServiceException ex) {
			ex.printStackTrace();
			EventBus.getDefault().post(new ServiceExceptionEvent(ex));
		}
	}

	private void showDisableFinancialServicesReceipt() {
		Intent intentMain = new Intent(AppState.getContext(), SettingActivity.class);
		intentMain.putExtra("viewToShow", "disableFinancialServicesReceipt");
		intentMain.setFlags(
			Intent.FLAG_ACTIVITY_NEW_TASK|
				Intent.FLAG_ACTIVITY_CLEAR_TOP
		);
		AppState.getContext().startActivity(intentMain);
	}

	public void onEvent(FrequentlyUsedItemEvents.AddItemEvent event) {
		try {
			// Add passes the response to the controller, while remove and update below pass the
			// request.
			AppState.getAccountController().addFrequentlyUsedItem(event.getResponse());
		} catch (CryptoException ex) {
			Log.e("CryptoException", ex.getMessage(), ex);
			ex.printStackTrace();
			EventBus.getDefault().post(new ErrorEvent2(ex.getMessage()));
		} catch (ServiceException ex) {
			ex.printStackTrace();
			EventBus.getDefault().post(new ServiceExceptionEvent(ex));
		}
	}

	public void onEvent(UserSettingsEvents.ChangeAccountSettingSmsEvent event) {
		// Opens the account settings view; like the other settings handlers, it passes only a view
		// name.
		openSettingView("changeUserAccSetting");
	}

	public void onEvent(FrequentlyUsedItemEvents.GetItemsEvent event) {
		try {
			AppState.getAccountController().setFrequentlyUsedItems((List) event.getResponse());
		} catch (CryptoException ex) {
			Log.e("CryptoException", ex.getMessage(), ex);
			ex.printStackTrace();
			EventBus.getDefault().post(new ErrorEvent2(ex.getMessage()));
		} catch (ServiceException ex) {
			ex.printStackTrace();
			EventBus.getDefault().post(new ServiceExceptionEvent(ex));
		}
	}

	public void onEvent(FrequentlyUsedItemEvents.RemoveItemEvent event) {
		try {
			AppState.getAccountController().removeFrequentlyUsedItem(event.getRequest());
		} catch (CryptoException ex) {
			Log.e("CryptoException", ex.getMessage(), ex);
			ex.printStackTrace();
			EventBus.getDefault().post(new ErrorEvent2(ex.getMessage()));
		} catch (ServiceException ex) {
			ex.printStackTrace();
			EventBus.getDefault().post(new ServiceExceptionEvent(ex));
		}
	}

	public void onEvent(FrequentlyUsedItemEvents.UpdateItemEvent event) {
		try {
			AppState.getAccountController().updateFrequentlyUsedItem(event.getRequest());
		} catch (CryptoException ex) {
			Log.e("CryptoException", ex.getMessage(), ex);
			ex.printStackTrace();
			EventBus.getDefault().post(new ErrorEvent2(ex.getMessage()));
		} catch (ServiceException ex) {
			ex.printStackTrace();
			EventBus.getDefault().post(new ServiceExceptionEvent(ex));
		}
	}

	public void onEvent(FrequentlyUsedItemEvents.SyncOfflineItemsEvent event) {
		try {
			// proceed runs only after syncOfflineItems returns. A ServiceException skips it and is
			// reposted instead.
			AppState.getAccountController().syncOfflineItems();
			BankingFacade.proceed();
		} catch (ServiceException ex) {
			ex.printStackTrace();
			EventBus.getDefault().post(new ServiceExceptionEvent(ex));
		}
	}

	public void onEvent(InsuranceEvents.InsuranceListEvent event) {
		try {
			// Stores insurance categories without opening a screen; the SMS variant below also
			// opens the insurance view.
			AppState.getAccountController().setInsuranceCategories((List) event.getResponse());
		} catch (ServiceException ex) {
			ex.printStackTrace();
			EventBus.getDefault().post(new ServiceExceptionEvent(ex));
		}
	}

	public void onEvent(InsuranceEvents.InsurancePaymentSmsEvent event) {
		showInsurancePaymentReceipt(event.getResponse());
	}

	private void showInsurancePaymentReceipt(PaymentOrder data) {
		Intent intentInsurance = new Intent(AppState.getContext(), InsurancePaymentActivity.class);
		intentInsurance.putExtra("viewToShow", "insurancePaymentReceipt");
		intentInsurance.putExtra("insurancePaymentData", data);
		// isFromHistory is set to false for receipts opened from this SMS event.
		intentInsurance.putExtra("isFromHistory",false);
		intentInsurance.setFlags(
			Intent.FLAG_ACTIVITY_NEW_TASK|
			Intent.FLAG_ACTIVITY_CLEAR_TOP
		);
		AppState.getContext().startActivity(intentInsurance);
	}

	/**
	 * Opens the insurancePayment view without a data extra; the categories were stored in the
	 * controller just before.
	 */
	private void openIntroForInsurance() {
		Intent intentInsurance = new Intent(AppState.getContext(), InsurancePaymentActivity.class);
		intentInsurance.putExtra("viewToShow", "insurancePayment");
		intentInsurance.setFlags(
			Intent.FLAG_ACTIVITY_NEW_TASK|
			Intent.FLAG_ACTIVITY_CLEAR_TOP
		);
		AppState.getContext().startActivity(intentInsurance);
	}

	public void onEvent(InsuranceEvents.InsuranceListSmsEvent event) {
		try {
			// Categories are stored before the screen opens, so a failed store leaves the
			// insurance screen closed.
			AppState.getAccountController().setInsuranceCategories((List) event.getResponse());
			openIntroForInsurance();
		} catch (ServiceException ex) {
			ex.printStackTrace();
			EventBus.getDefault().post(new ServiceExceptionEvent(ex));
		}
	}

	/**
	 * The step-one SMS result opens the step-two view, and the step-two result opens the receipt.
	 */
	public void onEvent(LoanEvents.InterbankLoanPaymentStepOneSmsEvent event) {
		showLoanInterbankPaymentStepTwoSms(event.getResponse());
	}

	public void onEvent(LoanEvents.InterbankLoanPaymentStepTwoSmsEvent event) {
		showLoanInterbankPaymentReceiptSms(event.getResponse());
	}

	public void onEvent(LoanEvents.LoanDetailsSmsEvent event) {
		showLoanDetailsReceipt(event.getResponse());
	}

	public void onEvent(LoanEvents.LoanPaymentSmsEvent event) {
		showLoanPaymentReceipt(event.getResponse());
	}

	public void onEvent(LoanEvents.LoanSummaryEvent event) {
		try {
			// Stores the loan list; the SMS variant below shows it instead of storing it.
			AppState.getAccountController().setLoans((List) event.getResponse());
		} catch (CryptoException ex) {
			Log.e("CryptoException", ex.getMessage(), ex);
			ex.printStackTrace();
			EventBus.getDefault().post(new ErrorEvent2(ex.getMessage()));
		} catch (ServiceException ex) {
			ex.printStackTrace();
			EventBus.getDefault().post(new ServiceExceptionEvent(ex));
		}
	}

	public void onEvent(LoanEvents.LoanSummarySmsEvent event) {
		showLoanSummaryReceipt((List<ContactInfo>) event.getResponse());
	}

	public void onEvent(UserSettingsEvents.ChangeEmailEvent event) {
		try {
			// The email comes from the request rather than the response.
			AppState.getAccountController().setEmail(event.getRequest());
		} catch (CryptoException ex) {
			Log.e("CryptoException", ex.getMessage(), ex);
			ex.printStackTrace();
			EventBus.getDefault().post(new ErrorEvent2(ex.getMessage()));
		} catch (ServiceException ex) {
			ex.printStackTrace();
			EventBus.getDefault().post(new ServiceExceptionEvent(ex));
		}
	}

	/**
	 * Saves the language, then restarts from the home screen: DashboardActivity when the dashboard
	 * flag is set, otherwise MainActivity.
	 */
	public void onEvent(UserSettingsEvents.ChangeLanguageEvent event) {
		AppState.setLanguage(event.getRequest().getType());
		Intent intentMain;
		if (AppState.getFlags().isDashboardEnabled()) {
			intentMain = new Intent(AppState.getContext(), DashboardActivity.class);
		}else{
			intentMain = new Intent(AppState.getContext(), MainActivity.class);
		}
		// CLEAR_TASK with NEW_TASK finishes every activity in the existing task before the new one
		// starts, so no screen built before the language change stays in the back stack.
		intentMain.setFlags(
				Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK
		);
		AppState.getContext().startActivity(intentMain);
	}

	public void onEvent(UserSettingsEvents.ChangeMobileNumberStepOneEvent event) {
		SmsPinReceiver.forAction(ConfirmCodeType.CHANGE_MOBILE_NUMBER);
	}

	public void onEvent(UserSettingsEvents.ChangeMobileNumberStepTwoEvent event) {
		try {
			// The new mobile number comes from the request of step two; step one above only armed
			// the receiver.
			AppState.getAccountController().setMobileNumber(event.getRequest());
		} catch (CryptoException ex) {
			Log.e("CryptoException", ex.getMessage(), ex);
			ex.printStackTrace();
			EventBus.getDefault().post(new ErrorEvent2(ex.getMessage()));
		} catch (ServiceException ex) {
			ex.printStackTrace();
			EventBus.getDefault().post(new ServiceExceptionEvent(ex));
		}
	}

	public void onEvent(UserSettingsEvents.ChangeAccountSettingEvent event) {
		try {
			// Updates the user from the response, whereas the mobile transfer permission handler
			// below updates it from the request.
			AppState.getAccountController().updateUser(event.getResponse());
		} catch (CryptoException ex) {
			Log.e("CryptoException", ex.getMessage(), ex);
			ex.printStackTrace();
			EventBus.getDefault().post(new ErrorEvent2(ex.getMessage()));
		} catch (ServiceException ex) {
			ex.printStackTrace();
			EventBus.getDefault().post(new ServiceExceptionEvent(ex));
		}
	}

	public void onEvent(LoginEvents.LoginStepOneEvent event) {
		// forAction returns the receiver, which then holds the login request as its pending
		// request.
		SmsPinReceiver receiver = SmsPinReceiver.forAction(ConfirmCodeType.LOGIN_CONFIRM);
		// The login request is wrapped in a new TransferDetails through its bank-name setter
		// before being parked on the receiver.
		TransferDetails uf = new TransferDetails();
		uf.setBankName(event.getRequest());
		receiver.setPendingRequest(uf);
	}

	public void onEvent(AccountEventHandler.ForgetPasswordStepOneEvent event) {
		SmsPinReceiver.forAction(ConfirmCodeType.FORGET_USER_PASS);
	}

	public void onEvent(RegistrationEventHandler.LoginRegisterEvent event) {
		// Passes the request straight to setPendingRequest without wrapping it, and reuses
		// LOGIN_CONFIRM; plain registration below uses REGISTER_CONFIRM.
		SmsPinReceiver.forAction(ConfirmCodeType.LOGIN_CONFIRM).setPendingRequest(event.getRequest());
	}

	public void onEvent(RegistrationEventHandler.RegisterEvent event) {
		SmsPinReceiver.forAction(ConfirmCodeType.REGISTER_CONFIRM).setPendingRequest(event.getRequest());
	}

	/**
	 * onEventMainThread makes the bus deliver this event on the Android main thread whatever
	 * thread posted it, while the onEvent handlers run on the posting thread.
	 */
	public void onEventMainThread(UserSettingsEvents.MobileTransferPermissionSmsEvent event) {
		openSettingView("mobilePermitSetting");
	}

	public void onEvent(UserSettingsEvents.MobileTransferPermissionEvent event) {
		try {
			AppState.getAccountController().updateUser(event.getRequest());
		} catch (CryptoException ex) {
			Log.e("CryptoException", ex.getMessage(), ex);
			ex.printStackTrace();
			EventBus.getDefault().post(new ErrorEvent2(ex.getMessage()));
		} catch (ServiceException ex) {
			ex.printStackTrace();
			EventBus.getDefault().post(new ServiceExceptionEvent(ex));
		}
	}
}
