/*
 * Sends login and registration requests by SMS and applies the replies to the local session.
 * sendLogin and sendRegister put a CardServiceType code first in a String array, build it with the
 * inherited buildMessage and send it with sendQuietly. LoginHandler and RegisterHandler pass the
 * first reply argument to saveSession as AppState's user id, RegisterHandler also builds an
 * AccountSummary from the account list, and both post a DataSyncEvent. Both do nothing while
 * AppState's lock flag is set, which sendLogout clears after posting a LogoutEvent.
 */
package app.sms;

import android.app.Activity;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.CardServiceType;
import com.valvirix.mobilebank.model.enums.CredentialType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;

import app.util.AccountNumberUtils;
import app.util.AmountFormatter;
import app.config.AppConfig;
import app.util.AppState;
import app.util.PrefsStore;
import app.util.SecureStore;
import org.bouncycastle.crypto.CryptoException;
import app.error2.ServiceException;
import v4.DataSyncEvent;
import app.events.ErrorEvent3;
import app.events.LogoutEvent;
import app.locator.ServiceLocator;
import app.messaging.MessageDispatcher;
import app.model.Account;
import app.model.AccountSummary;
import app.model.StatusEntry;
import app.model.TransferDetails;
import app.repository.ProfileRepository;
import app.sms4.SmsHandler;
import de.greenrobot.event.EventBus;

public class LoginRegisterController extends SmsMessageBuilder {
	private static LoginRegisterController instance;
	/**
	 * Read by saveSession and reset by LoginHandler after each login reply.
	 */
	private ProfileRepository repository;

	public LoginRegisterController() {
		this.repository = ServiceLocator.getSeptenary();
	}

	public static LoginRegisterController getInstance() {
		if (instance == null) {
			instance = new LoginRegisterController();
		}
		return instance;
	}

	/**
	 * Sets the user id first. Then, if a stored profile exists but is not marked valid, encrypts
	 * its message, marks it valid and writes it back; an already valid profile is left alone, so
	 * its message is encrypted only once.
	 */
	private void saveSession(String password) throws CryptoException, ServiceException {
		AppState.setUserId(password);

		StatusEntry status = this.repository.getProfile();

		if (status != null && !status.isValid()) {
			status.setMessage(SecureStore.encrypt(status.getMessage()));
			status.setValid(true);
			this.repository.updateProfile(status);
		}
	}

	/**
	 * Neither to nor type is read; only the not4sms text is posted.
	 */
	public void showNoSmsNotice(Activity activity, String to, String type) {
		EventBus.getDefault().post(new ErrorEvent3(activity.getString(R.string.not4sms)));
	}

	public void sendLogin(Activity activity, CredentialType credentialType, String password, String pin) {
		CardServiceType serviceType = CardServiceType.LOGIN;
		// The LOGIN preference is set here before sending, and again when LoginHandler processes
		// the reply.
		PrefsStore.setBooleanPreference(serviceType.getFtType(), true);
		final String[] smsObj = new String[] { serviceType.getFtType(), password, pin };
		new MessageDispatcher(activity).sendQuietly(buildMessage(smsObj));
	}

	public void sendRegister(Activity activity, TransferDetails details) {
		// With feature A on, getFavorite is appended as a fifth field through String.valueOf;
		// otherwise four fields go out.
		if (AppConfig.isFeatureA()) {
			final String[] smsObj = new String[] { CardServiceType.REGISTER.getFtType(), details.getAmount(), details.getCurrency(), details.getRemark(),
					String.valueOf(details.getFavorite()) };
			new MessageDispatcher(activity).sendQuietly(buildMessage(smsObj));
		} else {
			final String[] smsObj = new String[] { CardServiceType.REGISTER.getFtType(), details.getAmount(), details.getCurrency(), details.getRemark() };
			new MessageDispatcher(activity).sendQuietly(buildMessage(smsObj));
		}
	}

	public void sendLogout() {
		EventBus.getDefault().post(new LogoutEvent());
		// Clearing the lock after the logout event lets the handlers below act on the next reply.
		AppState.getFlags().setLocked(false);
	}

	public class LoginHandler implements SmsHandler {
		@Override
		public boolean isReady() {
			return false;
		}

		@Override
		public void process(Vector<String> args, Vector<String> extra, String code, boolean hasPin) throws CryptoException, ServiceException {
			// While locked, the reply is ignored entirely: nothing is saved and no event is
			// posted.
			if (!AppState.getFlags().isLocked()) {
				String first = args.get(0);
				PrefsStore.setBooleanPreference(CardServiceType.LOGIN.getFtType(), true);
				LoginRegisterController.this.saveSession(first);
				LoginRegisterController.this.repository.resetProfile();
				AppState.initAccount();
				EventBus.getDefault().post(new DataSyncEvent());
			}
		}
	}

	public class RegisterHandler implements SmsHandler {
		@Override
		public boolean isReady() {
			return false;
		}

		@Override
		public void process(Vector<String> argList, Vector<String> extra, String code, boolean hasPin) throws CryptoException, ServiceException {
			if (!AppState.getFlags().isLocked()) {
				// Expects at least five arguments: the user id, the encoded account list, the
				// code, the branch, and text that is stored with setIban.
				String first = argList.get(0);
				String encoded = AmountFormatter.normalizeDigits(argList.get(1));
				Account[] loaded = AccountNumberUtils.parseAccountList(encoded);
				ArrayList<Account> list = new ArrayList(Arrays.asList(loaded));
				LoginRegisterController.this.saveSession(first);
				String third = AmountFormatter.sanitize(argList.get(4));

				if (!AmountFormatter.isValidName(third)) {
					third = AmountFormatter.transliterate(third);
				}

				AccountSummary summary = new AccountSummary();
				summary.setCode(AmountFormatter.normalizeDigits(argList.get(2)));
				summary.setBranch(AmountFormatter.normalizeDigits(argList.get(3)));
				summary.setIban(third);
				summary.setAccounts(list);
				summary.setType(AppState.getLanguage());

				// The first account marked favorite becomes the primary; if none is, no primary is
				// set.
				for (Account account : list) {
					if (account.isFavorite()) {
						summary.setPrimaryAccount(account);
						break;
					}
				}

				AppState.getAccountController().setAccountSummary(summary);
				AppState.setKeepLoggedIn(true);
				EventBus.getDefault().post(new DataSyncEvent());
			}
		}
	}
}
