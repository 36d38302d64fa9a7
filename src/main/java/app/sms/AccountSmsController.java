/*
 * Builds outgoing SMS requests for account services and decodes incoming SMS replies into account,
 * branch and invoice objects. Each send method puts a CardServiceType code first in a String
 * array, turns it into text with the inherited buildMessage and sends it through a new
 * MessageDispatcher for the given activity. Replies reach the inner SmsHandler classes. These
 * normalize digits, cut fields out of the arguments by position, save account data through the
 * repository or the account controller, and post the API client's result for a named request on
 * the default EventBus. Being inner classes, the handlers reach this instance's repository and
 * parseInvoice.
 */
package app.sms;

import android.app.Activity;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.CardServiceType;
import com.valvirix.mobilebank.model.enums.Currency;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import app.util.AccountNumberUtils;
import app.util.AmountFormatter;
import app.config.AppConfig;
import app.util.AppState;
import app.util.IbanFormatter;
import app.util.PrefsStore;
import org.bouncycastle.crypto.CryptoException;
import app.error2.ServiceException;
import app.events.ErrorEvent3;
import app.locator.ServiceLocator;
import app.messaging.MessageDispatcher;
import app.model.Account;
import app.model.AccountSummary;
import app.model.BankDetails;
import app.model.PersonName;
import app.model.TransferRecord;
import app.repository.ItemRepository;
import app.sms4.SmsHandler;
import de.greenrobot.event.EventBus;

public class AccountSmsController extends SmsMessageBuilder {
	/**
	 * Created on the first getInstance call and reused afterwards.
	 */
	private static AccountSmsController instance;

	/**
	 * ChangeAccountSettingHandler replaces its items and AccountsSummaryHandler can clear them.
	 */
	private ItemRepository repository;

	public AccountSmsController() {
		this.repository = ServiceLocator.getPrimary();
		ServiceLocator.getDenary();
	}

	/**
	 * Splits one invoice line: the first three characters become the transaction number, the last
	 * character the flag, and the digit-normalized middle holds a four-character pair followed by
	 * the rest. Example: 1230312450000D gives 123, D, description 03/12 and date text 450000. The
	 * middle must hold at least four characters, or eighteen when it starts with 9, or substring
	 * throws StringIndexOutOfBoundsException.
	 */
	private TransferRecord parseInvoice(String data, String dateRaw) {
		TransferRecord result = new TransferRecord();

		String code = data.substring(0, 3);
		String flag = data.substring(data.length() - 1);
		data = data.substring(3, data.length() - 1);
		data = AmountFormatter.normalizeDigits(data);

		// A middle starting with 9 carries a fourteen-character prefix, which is skipped before
		// the pair is read.
		if (data.startsWith("9")) {
			data.substring(1, 14);
			data = data.substring(14);
		}

		String cardInfo = data.substring(4);
		String dateStr = data.substring(0, 4);
		dateStr = dateStr.substring(0, 2) + "/" + dateStr.substring(2, 4);

		result.setTransactionNumber(code);
		result.setDescription(dateStr);
		result.setDateText(cardInfo);
		// The currency comes from dateRaw, which DorbeLorHandler fills with characters 4 to 5 of
		// its trailer, not from the line itself.
		result.setDirection(Currency.getCurrencyByCode(dateRaw));
		result.setIgnoredB(flag);

		return result;
	}

	public static AccountSmsController getInstance() {
		if (instance == null) {
			instance = new AccountSmsController();
		}
		return instance;
	}

	/**
	 * Fields go out as service code, sort code, country in two consecutive slots, then branch
	 * name.
	 */
	public void sendChangeAccountPin(Activity activity, BankDetails branch) {
		String[] parts = new String[] { CardServiceType.CHANGE_ACCOUNT_PIN.getFtType(), branch.getSortCode(),
				branch.getCountry(), branch.getCountry(), branch.getBranchName() };
		new MessageDispatcher(activity).send(buildMessage(parts));
	}

	/**
	 * Each account adds its alias, 1 or 0 for isPrimary and its class type code, with no
	 * separators; e.g. primary alias 12 with code 3 gives 1213. The primary account's alias is
	 * also sent on its own, so status must have one.
	 */
	public void sendChangeAccountSettings(Activity activity, AccountSummary status) {
		StringBuilder accountInfo = new StringBuilder();

		for (Account account : status.getAllAccounts()) {
			accountInfo.append(account.getAlias() + (account.isPrimary() ? "1" : "0") + account.getClassType().getCode());
		}

		String[] parts = new String[] { CardServiceType.CHANGE_ACCOUNT_SETTING.getFtType(), status.getPrimaryAccount().getAlias(),
				accountInfo.toString() };
		new MessageDispatcher(activity).send(buildMessage(parts));
	}

	/**
	 * Same packing without a class code, using isJoint: aliases 12 (joint) and 34 (not joint) give
	 * 121340.
	 */
	public void sendMobileTransferPermission(Activity activity, AccountSummary status) {
		StringBuilder accountInfo = new StringBuilder();
		for (Account account : status.getAllAccounts()) {
			accountInfo.append(account.getAlias() + (account.isJoint() ? "1" : "0"));
		}

		String[] parts = new String[] { CardServiceType.ACCOUNT_MOBILE_TRANSFER_PERMISSION.getFtType(), accountInfo.toString() };
		new MessageDispatcher(activity).send(buildMessage(parts));
	}

	/**
	 * Sends the country and branch name; sendDorbeLor sends the same two fields under
	 * ACCOUNT_INVOICE.
	 */
	public void sendAccountBalance(Activity activity, BankDetails branch) {
		String[] parts = new String[] { CardServiceType.ACCOUNT_BALANCE.getFtType(), branch.getCountry(), branch.getBranchName() };
		new MessageDispatcher(activity).send(buildMessage(parts));
	}

	public void sendDorbeLor(Activity activity, BankDetails branch) {
		String[] parts = new String[] { CardServiceType.ACCOUNT_INVOICE.getFtType(), branch.getCountry(), branch.getBranchName() };
		new MessageDispatcher(activity).send(buildMessage(parts));
	}

	public void sendGetAccountPin(Activity activity, BankDetails branch) {
		String[] parts = new String[] { CardServiceType.GET_ACCOUNT_PIN.getFtType(), branch.getAccountNumber(), branch.getBankName(),
				branch.getBic() };
		new MessageDispatcher(activity).send(buildMessage(parts));
	}

	public void sendAccountSummary(Activity activity) {
		String[] parts = new String[] { CardServiceType.ACCOUNT_SUMMARY.getFtType() };
		new MessageDispatcher(activity).send(buildMessage(parts));
	}

	/**
	 * Posts the API client's result for pagerAccountListSMS to the EventBus; no SMS is sent.
	 */
	public void requestSmsAccountList() {
		EventBus.getDefault().post(AppState.getApiClient().request("pagerAccountListSMS", null, null));
	}

	/**
	 * The accounts argument is not read; only the not4sms text is posted as an ErrorEvent3.
	 */
	public void showNoSmsMessage(Activity activity, List<Account> accounts) {
		EventBus.getDefault().post(new ErrorEvent3(activity.getString(R.string.not4sms)));
	}

	public class AccountBalanceSmsHandler implements SmsHandler {
		@Override
		public boolean isReady() {
			return true;
		}

		@Override
		public void process(Vector<String> args, Vector<String> translit, String code, boolean hasPin) {
			// The normalized first argument must hold at least 27 characters: 0 to 12 become the
			// account number and 21 to 26 the branch.
			String encoded = AmountFormatter.normalizeDigits(args.get(0));
			String number = encoded.substring(0, 13);
			encoded.substring(13, 21);
			String branch = encoded.substring(21, 27);
			// Each amount keeps its first character as received and normalizes only the rest.
			String first = args.get(1).substring(0, 1) + AmountFormatter.normalizeDigits(args.get(1).substring(1));
			String second = "";

			// The second amount is optional and stays empty when only two arguments arrive.
			if (args.size() == 3) {
				second = args.get(2).substring(0, 1) + AmountFormatter.normalizeDigits(args.get(2).substring(1));
			}

			Account account = new Account(number, "", first, second, branch, "", false, false);

			EventBus.getDefault().post(AppState.getApiClient().request("accountBalanceSMS", null, account));
		}
	}

	public class MobileTransferPermissionHandler implements SmsHandler {
		@Override
		public boolean isReady() {
			return true;
		}

		@Override
		public void process(Vector<String> args, Vector<String> extra, String code, boolean hasPin) throws CryptoException, ServiceException {
			// Accounts are saved only when hasPin is true, but the event is posted either way.
			if (hasPin) {
				String encoded = AmountFormatter.normalizeDigits(args.get(0));
				// This handler uses parseAccountListLenient, while ChangeAccountSettingHandler and
				// AccountsSummaryHandler use parseAccountList.
				Account[] loaded = AccountNumberUtils.parseAccountListLenient(encoded);

				ArrayList<Account> list = new ArrayList(Arrays.asList(loaded));

				AppState.getAccountController().saveBranches(list);
			}

			EventBus.getDefault().post(AppState.getApiClient().request("mobileTransferPermissionSMS", null, null));
		}
	}

	public class ChangeAccountSettingHandler implements SmsHandler {
		@Override
		public boolean isReady() {
			return true;
		}

		@Override
		public void process(Vector<String> args, Vector<String> extra, String code, boolean hasPin) throws CryptoException, ServiceException {
			if (hasPin) {
				String encoded = AmountFormatter.normalizeDigits(args.get(0));
				Account[] loaded = AccountNumberUtils.parseAccountList(encoded);
				ArrayList<Account> list = new ArrayList(Arrays.asList(loaded));

				// The same list goes to the repository, replacing its items, and then to the
				// account controller.
				AccountSmsController.this.repository.replaceItems(list);
				AppState.getAccountController().saveBranches(list);
			}
			EventBus.getDefault().post(AppState.getApiClient().request("changeAccountSettingSMS", null, null));
		}
	}

	public class AccountIbanHandler implements SmsHandler {
		@Override
		public boolean isReady() {
			return false;
		}

		@Override
		public void process(Vector<String> args, Vector<String> extra, String code, boolean hasPin) {
			String first = AmountFormatter.normalizeDigits(args.get(0));
			String second = "IR" + AmountFormatter.normalizeDigits(args.get(1));
			// The third argument is sanitized, then transliterated if isValidName rejects it,
			// before becoming the last name.
			String third = AmountFormatter.sanitize(args.get(2));

			if (!AmountFormatter.isValidName(third)) {
				third = AmountFormatter.transliterate(third);
			}

			// The first value goes to the Account constructor and the first name; the IR-prefixed
			// value goes to the short name and middle name.
			Account account = new Account(first);
			account.setShortName(second);
			PersonName name = new PersonName();
			name.setFirstName(first);
			name.setMiddleName(second);
			name.setLastName(third);
			EventBus.getDefault().post(AppState.getApiClient().request("accountIbanSMS", account, name));
		}
	}

	public class AccountPinHandler implements SmsHandler {
		@Override
		public boolean isReady() {
			return true;
		}

		@Override
		public void process(Vector<String> args, Vector<String> extra, String code, boolean hasPin) {
			String arg = args.get(0);
			BankDetails branch = new BankDetails();
			branch.setBic(arg);

			EventBus.getDefault().post(AppState.getApiClient().request("accountPinSMS", null, branch));
		}
	}

	public class AccountPinResultHandler implements SmsHandler {
		@Override
		public boolean isReady() {
			return true;
		}

		@Override
		public void process(Vector<String> args, Vector<String> extra, String code, boolean hasPin) {
			// Reads extra rather than args: extra[0] becomes the country and extra[1] the BIC,
			// under the same accountPinSMS request as AccountPinHandler.
			String second = extra.get(0);
			String third = extra.get(1);
			BankDetails branch = new BankDetails();
			branch.setBic(third);
			branch.setCountry(second);
			EventBus.getDefault().post(AppState.getApiClient().request("accountPinSMS", null, branch));
		}
	}

	public class DorbeLorHandler implements SmsHandler {
		@Override
		public boolean isReady() {
			return true;
		}

		@Override
		public void process(Vector<String> args, Vector<String> extra, String code, boolean hasPin) {
			// With feature U off, the last argument is removed first, so the trailer read next is
			// the one before it.
			if (!AppConfig.isFeatureU()) {
				String lastArg = args.lastElement();
				args.remove(args.toArray().length - 1);
			}
			// The trailer must hold at least six characters: the first four are stored with the
			// account number under trn.success.balance, and characters 4 to 5 are the currency
			// code for every line; e.g. 12345678 stores 1234 and passes 56.
			String date = AmountFormatter.normalizeDigits(args.lastElement());
			String accountNumber = AmountFormatter.normalizeDigits(args.get(0));
			IbanFormatter.storeValue("trn.success.balance", date.substring(0, 4), accountNumber);
			// Only the invoice lines between the header and the trailer remain
			args.remove(args.firstElement());
			args.remove(args.lastElement());
			int count = args.size();
			List<TransferRecord> records = new ArrayList();
			for (int i = 0; i < count; i++) {
				records.add(AccountSmsController.this.parseInvoice(args.get(i), date.substring(4, 6)));
			}

			for (TransferRecord record : records) {
				record.getDescription();
				record.getAmountText();
				record.getDateText();
			}

			EventBus.getDefault().post(AppState.getApiClient().request("dorbeLorSMS", null, records));
		}
	}

	public class AccountsSummaryHandler implements SmsHandler {
		@Override
		public boolean isReady() {
			return true;
		}

		@Override
		public void process(Vector<String> args, Vector<String> extra, String code, boolean hasPin) throws CryptoException, ServiceException {
			// Clearing happens only for these two codes with hasPin set; the first argument is
			// parsed and saved in every case.
			if ((code.equals("acc.notexists.reg") || code.equals("acc.no.info")) && hasPin) {
				AccountSmsController.this.repository.clearItems();
			}
			String encoded = AmountFormatter.normalizeDigits(args.get(0));
			Account[] loaded = AccountNumberUtils.parseAccountList(encoded);
			ArrayList<Account> list = new ArrayList(Arrays.asList(loaded));

			AppState.getAccountController().saveBranches(list);
			// If getDefaultFalse is true in SMS mode, the refresh permit is turned off instead of
			// posting the list.
			if (PrefsStore.getDefaultFalse() && AppState.isSmsMode()) {
				PrefsStore.setSmsRefreshPermit(AppState.getContext(), false);
			} else {
				EventBus.getDefault().post(AppState.getApiClient().request("accountsSummarySMS", null, list));
			}
		}
	}
}
