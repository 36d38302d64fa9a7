/*
 * Classifies source and destination numbers by their leading characters, their length and whether
 * their first six digits are in PinValidator.CARD_BIN_PREFIXES. It then combines the source
 * payment type with the destination number to pick a transfer type. The resolve methods return
 * null while a number is still too short or undecided, and throw ServiceException with a string
 * resource when the input is empty or can never match. resolveTransferType also reads the user's
 * own accounts from AppState and parses the amount.
 */
package app.transfer.ui;

import android.text.TextUtils;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.PaymentDestinationType;
import com.valvirix.mobilebank.model.enums.PaymentType2;
import com.valvirix.mobilebank.model.enums.TransferType2;

import app.config.AppConfig;
import app.model.Account;
import app.model.AbstractPaymentSource;
import app.service.PinValidator;
import app.util.AppState;
import app.error2.ServiceException;

import java.util.List;

/**
 * A helper class to find payment dest type by analyzing the dest number
 *
 */
public class PaymentDestValidator {

	/**
	 * Resolves payment src type based on account number
	 *
	 * @param accNumber
	 *            account number
	 * @return PaymentSrcType
	 */
	public static PaymentType2 resolveSrcType(String accNumber)
	        throws ServiceException {
		// Empty input always throws. Any other input must be at least six characters long unless
		// it starts with "0", because the BIN check takes substring(0, 6).
		if (TextUtils.isEmpty(accNumber)) {
			throw new ServiceException(
			        R.string.empty_src_account_error_message);
		} else if (accNumber.startsWith("0")) {
			// A number starting with "0" counts as an account only at exactly 13 characters. Every
			// other length gives null, even past 13, and never throws.
			if (accNumber.length() == 13) {
				return PaymentType2.ACCOUNT;
			} else {
				return null;
			}
		} else if (!PinValidator.CARD_BIN_PREFIXES.contains(accNumber
		        .substring(0, 6))) {
			// A number not starting with "0" must begin with a listed BIN, whatever its length.
			throw new ServiceException(
			        R.string.unknown_payment_src_error_message);
		} else if (accNumber.length() == 16) {
			// With a listed BIN, exactly 16 characters is a card and more than 16 throws. Example:
			// a 10-digit prefix of a card number gives null.
			return PaymentType2.CARD;
		} else if (accNumber.length() > 16) {
			throw new ServiceException(
			        R.string.unknown_payment_src_error_message);
		} else {
			return null;
		}
	}

	/**
	 * Resolves payment dest type based on card number, account number or
	 * IBAN[Sheba number]
	 *
	 * @param destNumber
	 *            card number or account number or IBAN[Sheba Number]
	 * @return PaymentDestType
	 */
	public static PaymentDestinationType resolveDestType(String destNumber)
	        throws ServiceException {
		// Empty input always throws. Unlike the source check, an unknown prefix does not throw on
		// its own.
		if (TextUtils.isEmpty(destNumber)) {
			throw new ServiceException(
			        R.string.empty_dest_account_error_message);
		} else if (destNumber.startsWith("0")) {
			// With a leading "0", 13 characters is an account, 24 is an IBAN, and anything else
			// gives null.
			if (destNumber.length() == 13) {
				return PaymentDestinationType.ACCOUNT;
			} else if (destNumber.length() == 24) {
				return PaymentDestinationType.IBAN;
			} else {
				return null;
			}
		} else if (PinValidator.CARD_BIN_PREFIXES.contains(destNumber
		        .substring(0, 6))) {
			// A listed BIN behaves like a card source: 16 characters is a card, a longer number
			// throws, and a shorter one gives null.
			if (destNumber.length() == 16) {
				return PaymentDestinationType.CARD;
			} else if (destNumber.length() > 16) {
				throw new ServiceException(
				        R.string.unknown_payment_dest_error_message);
			} else {
				return null;
			}
		} else if (destNumber.length() > 16) {
			// Without a leading "0" or a listed BIN, only lengths from 17 up are decided: 24 is an
			// IBAN, more than 24 throws, and 17 to 23 gives null.
			if (destNumber.length() == 24) {
				return PaymentDestinationType.IBAN;
			} else if (destNumber.length() > 24) {
				throw new ServiceException(
				        R.string.unknown_payment_dest_error_message);
			} else {
				return null;
			}
		} else {
			return null;
		}
	}

	/**
	 * Resolves Transfer type based on source type or dest type.
	 *
	 * @param destNumber
	 *            destination number
	 * @param src
	 *            source object
	 * @param amount
	 *            transfer amount
	 */
	public static TransferType2 resolveTransferType(String destNumber,
			AbstractPaymentSource src, String amount) throws ServiceException {
		// The source payment type picks the branch. Sources that are neither ACCOUNT nor CARD
		// throw at the end.
		if (src.getPaymentType().equals(PaymentType2.ACCOUNT)) {
			// An 11-character number starting with "09" is checked before the 13-character account
			// case.
			if (destNumber.startsWith("09") && destNumber.length() == 11) {
				return TransferType2.ACCOUNT_TO_MOBILE;
			} else if (destNumber.startsWith("0") && destNumber.length() == 13) {
				// Equal to one of the user's own account numbers (ignoring case) means SELF.
				// Otherwise the transfer is ACCOUNT_TO_ACCOUNT.
				List<Account> accountList = AppState.getAccountController()
						.getUserInfo().getAccounts();
				for (Account account : accountList) {
					if (account.getNumber().equalsIgnoreCase(destNumber))
						return TransferType2.SELF;
				}
				return TransferType2.ACCOUNT_TO_ACCOUNT;
			} else if (destNumber.length() == 24) {
				// amount must parse as a long, otherwise NumberFormatException is thrown. Example:
				// "500000000" gives PAYA and "500000001" gives SATNA.
				Long amountVal = Long.valueOf(Long.parseLong(amount));
				if (amountVal.longValue() > 500000000L) {
					return TransferType2.SATNA;
				} else {
					return TransferType2.PAYA;
				}
			} else if (destNumber.length() == 16
					&& PinValidator.CARD_BIN_PREFIXES
							.contains(destNumber.substring(0, 6))) {
				// An account source may pay a card only when AppConfig.isBankCode accepts the
				// card's first six digits.
				if (AppConfig.isBankCode(destNumber.substring(0, 6))) {
					return TransferType2.ACCOUNT_TO_CARD;
				} else {
					throw new ServiceException(
							R.string.money_transfer_shetabi_empty_src_card_error_message);
				}

			} else {
				throw new ServiceException(
						R.string.unknown_payment_dest_error_message);
			}
		} else if (src.getPaymentType().equals(PaymentType2.CARD)) {
			// A card source may only pay another card with a listed BIN. Account, IBAN and mobile
			// shaped numbers get their own error message.
			if (destNumber.length() == 16
					&& PinValidator.CARD_BIN_PREFIXES
							.contains(destNumber.substring(0, 6))) {
				return TransferType2.CARD_TO_CARD;
			} else if (destNumber.length() == 24 || destNumber.length() == 13
					|| (destNumber.startsWith("09") && destNumber.length() == 11)) {
				throw new ServiceException(
						R.string.money_transfer_to_account_or_mobile_or_iban_empty_src_account_error_message);
			} else {
				throw new ServiceException(
						R.string.unknown_payment_dest_error_message);
			}
		} else {
			throw new ServiceException(
					R.string.unknown_payment_src_or_dest_error_message);
		}
	}

    /**
     * Same test as isValidCardDest, but empty input gives null instead of throwing, so callers
     * must handle three outcomes.
     */
    public static Boolean isCardDestination(String destNumber) {
        if (TextUtils.isEmpty(destNumber))
            return null;
        return destNumber.length() == 16 && PinValidator.CARD_BIN_PREFIXES.contains(destNumber.substring(0, 6))
                && !AppConfig.isBankCode(destNumber.substring(0, 6));
    }

    /**
     * Determines if destination number is a valid card number. That means it should have exactly 16 digits,
     * its prefix should be one of BIN numbers and it should not be matched by {@link AppConfig#isBankCode}.
     */
    public static boolean isValidCardDest(String destNumber) throws ServiceException {
        // Empty input throws. Every other input gives true or false.
        if (TextUtils.isEmpty(destNumber))
            throw new ServiceException(R.string.money_transfer_empty_dest_error_message);
        return destNumber.length() == 16 && PinValidator.CARD_BIN_PREFIXES.contains(destNumber.substring(0, 6))
                && !AppConfig.isBankCode(destNumber.substring(0, 6));
    }

}
