/*
 * Validates user-entered banking data before requests are built. Each public check returns
 * normally when its input passes and otherwise throws a ServiceException carrying a string
 * resource id for the first rule that fails, so the order of the checks decides which message the
 * user sees. Public entry points mostly combine a small set of private helpers for account
 * numbers, card numbers, IBANs, PINs and passwords. The shared state read here is AppConfig
 * feature flags and AppState login modes and saved frequent items. Alongside the checks sit a VPN
 * interface probe, an EventBus post that asks for the VPN to be disabled, and builders for
 * confirm-code requests.
 */
package app.service;

import android.app.Activity;
import android.text.TextUtils;

import exception.AuthException;
import app.config.AppConfig;
import app.error2.ServiceException;
import app.event.AppEvent;
import app.model.ChequeDetails;
import app.model.AmountInfo;
import app.model.PartyDetails;
import app.model.BillPayment;
import app.model.TransactionRecord;
import app.model.CustomerProfile;
import app.model.PichakRequest;
import app.model.ChequebookRequestStatus;
import app.model.FeeInfo;
import app.model.PaymentInfo;
import app.model.Payment;
import app.model.PhoneNumber;
import app.model.SessionInfo;
import app.model.CardInfo2;
import app.model.PaymentDetails;
import app.model.BankDetails;
import app.model.PostalAddress;
import app.model.TransferDetails;
import app.model.PichakOwnerForm;
import app.model.TransferOrder;
import app.persiandate.PersianDate;
import app.util.AccountNumberUtils;
import app.util.AmountFormatter;
import app.util.AppState;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.Currency;
import com.valvirix.mobilebank.model.enums.PaymentDestinationType;
import com.valvirix.mobilebank.model.enums.FrequentlyUsedType;
import com.valvirix.mobilebank.model.enums.PaymentType2;
import com.valvirix.mobilebank.model.enums.TokenType;
import com.valvirix.mobilebank.model.enums.TransferType2;
import com.valvirix.mobilebank.rest.model.requests.PichakOwnerReceiverSigner;
import com.valvirix.mobilebank.rest.model.requests.UserFTMaxAmountParam;
import com.valvirix.mobilebank.rest.model.response.StandingOrder;
import com.valvirix.mobilebank.ui.widget.Switch;

import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import lombok.SneakyThrows;
import de.greenrobot.event.EventBus;

/**
 * Holds only static members, so every method can be called without an instance and keeps no state
 * of its own between calls.
 */
public class PinValidator {
    /**
     * validateCardNumber takes the first six characters of a 16-character card number and looks
     * them up in this list by exact string equality. The list is public and static, so any change
     * to it affects every card check in the program at once.
     */
    public static List<String> CARD_BIN_PREFIXES = Arrays.asList("603769", "603770", "603799", "621986", "622106",
            "627353", "585983", "627412", "502910", "627648", "627961", "636214", "186214", "639346", "639347",
            "639607", "507677", "589210", "606373", "585947", "502229", "502806", "502908", "502938", "504172",
            "504706", "505416", "505785", "505801", "505809", "505947", "585983", "599210", "589463", "604932",
            "606256", "506373", "610433", "627381", "627488", "627760", "628023", "628157", "636795", "636949",
            "639217", "639370", "639599");

    /**
     * Either a mobile number (getId) or a user name (getName) must be present. When both are
     * given, only the mobile number is checked. The captcha in getType is checked last, so an
     * empty captcha is reported only after the identifier passes.
     */
    public static void validateForgetCredentials(PaymentInfo request) throws ServiceException {
        if (TextUtils.isEmpty(request.getId()) && TextUtils.isEmpty(request.getName())) {
            throw new ServiceException(R.string.forget_user_pass_empty_mobile_no_or_user_name_error_message);
        }
        // The mobile number is passed as not required because the check above has already shown
        // that at least one identifier is present.
        if (!TextUtils.isEmpty(request.getId())) {
            validateMobileNumber(request.getId(), false);
        } else if (!TextUtils.isEmpty(request.getName())) {
            validateUsername(request.getName());
        }
        if (TextUtils.isEmpty(request.getType())) {
            throw new ServiceException(R.string.empty_captcha_error_message);
        }
    }

    /**
     * Checks the account number in getDate and the card PIN2 in getCurrency. The password in
     * getNote is checked against the user name in getName only when passwordless recovery is off.
     */
    public static void validateResetPassword(PaymentInfo request) throws ServiceException {
        validateAccountNumber(request.getDate(), false, false);
        validateCardPin2(request.getCurrency());
        if (!AppConfig.isPasswordlessRecovery()) {
            // isLogin is false here, so the ASCII and contains-user-name rules in validatePassword
            // also apply.
            validatePassword(request.getNote(), request.getName(), false);
        }
    }

    /**
     * Takes a flag the caller has already computed; a true value means no receivers were inquired
     * and is rejected.
     */
    public static void validateInquiredReceivers(boolean empty) throws ServiceException{
        if (empty ) {
            throw new ServiceException(R.string.empty_inquired_receivers_error_message);
        }
    }


    /**
     * The id type selects the rule set. A value of 0 means no type was chosen, 1 requires a
     * 10-digit national code with a valid check digit, 2 requires an 11-character code, and any
     * value above 2 requires a 12-character code.
     */
    public static void validateReceiverSigner(PichakOwnerReceiverSigner signer) throws ServiceException {
        if (signer.getIdType() == 0) {
            throw new ServiceException(R.string.empty_cheque_receiver_id_type_message);
        }
        if (signer.getIdType() == 1) {
        if (TextUtils.isEmpty(signer.getIdCode())) {
            throw new ServiceException(R.string.empty_national_code_error_message);
        }
        else if (!signer.getIdCode().matches("[0-9]+")) {
            throw new ServiceException(R.string.national_code_format_error_message);
        } else if ((signer.getIdCode()).length() != 10) {
            throw new ServiceException(R.string.national_code_length_error_message);
        } else if (!isValidNationalCode(signer.getIdCode())) {
            throw new ServiceException(R.string.national_code_format_error_message);
        }
        }
        else if (signer.getIdType() == 2) {
            if (TextUtils.isEmpty( signer.getIdCode())) {
                throw new ServiceException(R.string.empty_impersonal_national_code_error_message);
            } else if (signer.getIdCode().length() != 11) {
                throw new ServiceException(R.string.impersonal_national_code_length_error_message);
            }
        }
        else if (signer.getIdType() > 2) {
            if (TextUtils.isEmpty( signer.getIdCode())) {
                throw new ServiceException(R.string.empty_foreign_national_code_error_message);
            } else if (signer.getIdCode().length() != 12) {
                throw new ServiceException(R.string.foreign_national_code_length_error_message);
            }
        }
    }


    /**
     * The new address must be non-empty and well formed, and it must differ from the current one.
     * The comparison ignores case, so the same address typed in different case counts as
     * unchanged.
     */
    public static void validateEmailChange(String email, String oldMail) throws ServiceException {
        if (TextUtils.isEmpty(email)) {
            throw new ServiceException(R.string.empty_email_error_message);
        } else if (!AmountFormatter.isValidEmail(email)) {
            throw new ServiceException(R.string.email_format_error_message);
        } else if (email.equalsIgnoreCase(oldMail)) {
            throw new ServiceException(R.string.setting_new_email_same_as_current_email_error_message);
        }
    }

    /**
     * Requires at least 10 characters and then checks the character set. Every caller in this
     * class checks the name for emptiness first, so the method is never reached with an empty
     * name.
     */
    private static void validateUsername(String str) throws ServiceException {
        if (str.length() < 10) {
            throw new ServiceException(R.string.username_length_error_message);
        } else if (AmountFormatter.hasInvalidUsernameChars(str)) {
            throw new ServiceException(R.string.username_format_error_message);
        }
    }

    /**
     * Only emptiness and a leading zero are checked, so "0" and "0500" are both rejected while the
     * digits themselves are left to other code. validateChequeIssue relies on this before adding
     * its own length limit.
     */
    public static void validateChequeAmount(String amount) throws ServiceException {
        if (TextUtils.isEmpty(amount)) {
            throw new ServiceException(R.string.empty_cheque_amount_error_message);
        }
        if (amount.startsWith("0")) {
            throw new ServiceException(R.string.amount_value_error_message);
        }
    }



    /**
     * Accepts exactly 6 characters. An empty string gets its own message before the length rule
     * applies.
     */
    public static void validateConfirmCode(String str) throws ServiceException {
        if (str.length() == 0) {
            throw new ServiceException(R.string.empty_confirm_code_error_message);
        } else if (str.length() != 6) {
            throw new ServiceException(R.string.confirm_code_length_error_message);
        }
    }

    @SneakyThrows
    public static void validateAccountNumber(String number, boolean isDestination, boolean isSource) throws ServiceException {
        // An account number must be exactly 13 characters. The destination message is chosen
        // before the source message, so a call with both flags set reports as a destination.
        if (number.length() != 13) {
            if (isDestination) {
                throw new ServiceException(R.string.dest_account_length_error_message);
            }
            if (isSource) {
                throw new ServiceException(R.string.src_account_length_error_message);
            }
            throw new ServiceException(R.string.account_length_error_message);
        }
        // The checksum test runs only after the length check has passed, so AccountNumberUtils
        // always receives a 13-character value from here.
        if (!AccountNumberUtils.isValidAccountChecksum(number, true)) {
            if (isDestination) {
                throw new ServiceException(R.string.dest_account_format_error_message);
            }
            if (isSource) {
                throw new ServiceException(R.string.src_account_format_error_message);
            }
            throw new ServiceException(R.string.account_format_error_message);
        }
    }

    /**
     * Reads the account number from getCity and the 4-character account PIN from getCountry.
     */
    public static void validateAccountAndPin(PostalAddress p) throws ServiceException {
        validateAccountNumber(p.getCity(), false, false);
        validateAccountPin(p.getCountry());
    }

    /**
     * Requires exactly 4 characters. Digits are not checked here.
     */
    private static void validateAccountPin(String pin) throws ServiceException {
        if (TextUtils.isEmpty(pin)) {
            throw new ServiceException(R.string.empty_account_pin_error_message);
        }
        if (pin.length() != 4) {
            throw new ServiceException(R.string.account_pin_length_error_message);
        }
    }

    /**
     * A zero in getMinimum or getMaximum counts as not chosen, so both counts must be non-zero.
     * The label holds the account number.
     */
    public static void validateChequebookRequest(FeeInfo p) throws ServiceException {
        if (TextUtils.isEmpty(p.getLabel())) {
            throw new ServiceException(R.string.empty_account_number_error_message);
        } else if (p.getMinimum()==0) {
            throw new ServiceException(R.string.empty_chequeSheets_number_error_message);
        } else if (p.getMaximum()==0) {
            throw new ServiceException(R.string.empty_chequebook_number_error_message);
        }
    }

    /**
     * The trace number is checked for emptiness before its length, so an empty value gets the
     * empty message rather than the length message; a present value must be exactly 20 characters.
     */
    public static void validateChequebookTrace(ChequebookRequestStatus p) throws ServiceException {
        if (TextUtils.isEmpty(p.getAccountNo())) {
            throw new ServiceException(R.string.empty_account_number_error_message);
        }
        if (TextUtils.isEmpty(p.getChequebookRequestTraceNo())) {
            throw new ServiceException(R.string.empty_traceNo_error_message);
        }
        if ((p.getChequebookRequestTraceNo()).length() != 20) {
            throw new ServiceException(R.string.chequebook_traceNo_length_error_message);
        }
    }

    /**
     * Applies the cheque amount rules to getAmount and the 4-character account PIN rule to
     * getNote.
     */
    public static void validateAmountAndPin(PaymentDetails p) throws ServiceException {
        validateChequeAmount(p.getAmount());
        validateAccountPin(p.getNote());
    }

    /**
     * Both dates are parsed as integers, so digit-only dates of the same width compare in calendar
     * order. A start date greater than the end date is rejected, while equal dates pass.
     * Non-numeric input throws NumberFormatException rather than ServiceException.
     */
    public static void validateDateRange(String startDate, String endDate) throws ServiceException {

        if (Integer.parseInt(startDate) > Integer.parseInt(endDate)) {
            throw new ServiceException(R.string.start_end_date_error_message);
        }
    }

    /**
     * The entry name (getCurrencyCode) must be 1 to 100 characters, and the number (getMemo) and
     * the type must be present. The format check runs before the uniqueness check, so a malformed
     * number is reported even if it is also a duplicate.
     */
    public static void validateFrequentlyUsed(Payment item) throws ServiceException {
        if (TextUtils.isEmpty(item.getCurrencyCode())) {
            throw new ServiceException(R.string.empty_name_error_message);
        }
        if (item.getCurrencyCode().length() > 100) {
            throw new ServiceException(R.string.invalid_frequent_length);
        }
        if (TextUtils.isEmpty(item.getMemo())) {
            throw new ServiceException(R.string.empty_number_error_message);
        }
        if (item.getType() == null) {
            throw new ServiceException(R.string.frequently_used_empty_type_error_message);
        }
        validateFrequentlyUsedNumberFormat(item);
        validateFrequentlyUsedNumberUniqueness(item);
    }

    /**
     * For an edit, one of name or number is enough. The number is checked for format and
     * uniqueness only when it is given.
     */
    public static void validateFrequentlyUsedEdit(Payment item) throws ServiceException {
        if (TextUtils.isEmpty(item.getCurrencyCode()) && TextUtils.isEmpty(item.getMemo())) {
            throw new ServiceException(R.string.frequently_used_empty_name_and_number_error_message);
        }
        if (item.getCurrencyCode().length() > 100) {
            throw new ServiceException(R.string.invalid_frequent_length);
        }
        if (!TextUtils.isEmpty(item.getMemo())) {
            validateFrequentlyUsedNumberFormat(item);
            validateFrequentlyUsedNumberUniqueness(item);
        }
    }

    // The same number may not be saved under another entry
    private static void validateFrequentlyUsedNumberUniqueness(Payment item) throws ServiceException {
        // Compares the new number with every saved entry without regard to case. A match is
        // allowed only when getReference also matches, which lets an entry being edited keep its
        // own number. For example, if a saved entry with reference "r1" has number "123", saving
        // "123" under "r2" is rejected, while saving it again under "r1" passes.
        for (Payment savedItem : AppState.getInstance().getFrequentItems()) {
            if (savedItem.getMemo().equalsIgnoreCase(item.getMemo()) && !savedItem.getReference().equalsIgnoreCase(item.getReference())) {
                throw new ServiceException(R.string.frequently_used_number_uniqueness_error_message);
            }
        }
    }

    /**
     * Dispatches on the entry type to the matching number rule. A type not listed here passes
     * without a format check.
     */
    private static void validateFrequentlyUsedNumberFormat(Payment item) throws ServiceException {
        if (item.getType().equals(FrequentlyUsedType.BILL)) {
            validateBillId(item.getMemo());
        } else if (item.getType().equals(FrequentlyUsedType.LOAN)) {
            validateLoanNumber(item.getMemo());
        } else if (item.getType().equals(FrequentlyUsedType.IBAN)) {
            validateIban(item.getMemo());
        } else if (item.getType().equals(FrequentlyUsedType.LOAN_IBAN)) {
            validateLoanIban(item.getMemo());
        } else if (item.getType().equals(FrequentlyUsedType.CARD)) {
            validateCardNumber(item.getMemo(), false, false);
        } else if (item.getType().equals(FrequentlyUsedType.ACCOUNT)) {
            validateAccountNumber(item.getMemo(), false, false);
        }
    }

    /**
     * Checks that the card number in getAccountNumber is present and valid before checking the
     * PIN2 in getBankName.
     */
    public static void validateCardPin2Request(BankDetails request) throws ServiceException {
        if (TextUtils.isEmpty(request.getAccountNumber())) {
            throw new ServiceException(R.string.empty_card_no_error_message);
        }
        validateCardNumber(request.getAccountNumber(), false, false);
        validateCardPin2(request.getBankName());
    }

    /**
     * Reads the gift card number from getSessionId and the PIN2 from getDeviceId.
     */
    public static void validateGiftCardWithPin2(SessionInfo request) throws ServiceException {
        validateGiftCardNumber(request.getSessionId());
        validateCardPin2(request.getDeviceId());
    }

    public static void validateGiftCard(PhoneNumber inquiry) throws ServiceException {
        validateGiftCardNumber(inquiry.getNumber());
    }

    /**
     * Applies three checks in order: present, exactly 16 characters, then the AppConfig gift-card
     * rule. The last check therefore only sees 16-character values.
     */
    private static void validateGiftCardNumber(String cardNumber) throws ServiceException {
        if (TextUtils.isEmpty(cardNumber)) {
            throw new ServiceException(R.string.empty_card_no_error_message);
        }
        if (cardNumber.length() != 16) {
            throw new ServiceException(R.string.card_length_error_message);
        }
        if (!AppConfig.isValidGiftCardNumber(cardNumber)) {
            throw new ServiceException(R.string.gift_card_no_format_error_message);
        }
    }

    /**
     * Removes every "IR" and "ir", not just a leading one, and then expects 24 characters. For
     * example, "IR" followed by 24 digits becomes those 24 digits and goes on to the checksum
     * test. isDestination picks the destination wording of the messages.
     */
    @SneakyThrows
    private static void validateIbanFormat(String iban, boolean isDestination) {
        String digits = iban.replaceAll("IR", "").replaceAll("ir", "");
        if (digits.length() != 24) {
            if (isDestination) {
                throw new ServiceException(R.string.dest_iban_length_error_message);
            }
            throw new ServiceException(R.string.iban_length_error_message);
        }
        if (!AccountNumberUtils.isValidIbanChecksum(digits)) {
            if (isDestination) {
                throw new ServiceException(R.string.dest_iban_format_error_message);
            }
            throw new ServiceException(R.string.iban_format_error_message);
        }
    }

    /**
     * Throws AuthException, not ServiceException, so callers must handle it separately. An empty
     * string fails too, because the pattern needs at least one character.
     */
    public static void validateAlphaNumeric(String text) throws AuthException {
        if (!text.matches("[a-zA-Z0-9]+")) {
            throw new AuthException();
        }
    }

    /**
     * Checks that the account (getRemark) and card (getAmount) are present, then the SMS PIN in
     * getCurrency. The emptiness test runs before trimming, so a value of only spaces gets the
     * invalid-PIN message. After trimming, the PIN must be exactly 6 characters.
     */
    public static void validateSmsPinRequest(TransferDetails request) throws ServiceException {
        validateAccountAndCard(request.getRemark(), request.getAmount());
        if (TextUtils.isEmpty(request.getCurrency())) {
            throw new ServiceException(R.string.empty_sms_pin_error_message);
        }
        if (request.getCurrency().trim().length() != 6) {
            throw new ServiceException(R.string.invalid_sms_pin_error_message);
        }
    }

    /**
     * Runs the generic format and checksum check first. AccountNumberUtils is then given the IBAN
     * with "IR" added in front when the input does not already start with "IR".
     */
    public static void validateLoanIban(String iban) throws ServiceException {
        validateIbanFormat(iban, false);
        if (!AccountNumberUtils.isNotRestrictedTypeB(!iban.startsWith("IR") ? "IR" + iban : iban)) {
            throw new ServiceException(R.string.loan_iban_format_error_message);
        }
    }

    /**
     * Requires at least 13 characters with no upper limit, a leading "6", and a passing checksum.
     * The checksum is called with false here, whereas account numbers use true.
     */
    private static void validateLoanNumber(String loanNumber) throws ServiceException {
        if (loanNumber.length() < 13) {
            throw new ServiceException(R.string.loan_number_length_error_message);
        }
        if (!loanNumber.startsWith("6") || !AccountNumberUtils.isValidAccountChecksum(loanNumber, false)) {
            throw new ServiceException(R.string.loan_number_format_error_message);
        }
    }

    /**
     * The amount is in getCurrency and the payable amount in getStatus, and both are parsed as
     * long. With allowFullPayment the amount may equal the payable amount; otherwise it must be
     * smaller. For example, with a payable amount of 1000, an amount of 1000 passes only with
     * allowFullPayment and 999 passes either way. Non-numeric text throws NumberFormatException.
     */
    public static void validateLoanPayment(CardInfo2 request, boolean allowFullPayment) throws ServiceException {
        if (TextUtils.isEmpty(request.getNumber())) {
            throw new ServiceException(R.string.loan_payment_empty_loan_number_error_message);
        }
        if (TextUtils.isEmpty(request.getCurrency())) {
            throw new ServiceException(R.string.loan_payment_empty_amount_error_message);
        }
        // Zero is rejected before the comparison, so a zero amount gets the value message rather
        // than a comparison message.
        if (Long.parseLong(request.getCurrency()) == 0L) {
            throw new ServiceException(R.string.amount_value_error_message);
        }
        if (allowFullPayment) {
            if (Long.parseLong(request.getCurrency()) > Long.parseLong(request.getStatus())) {
                throw new ServiceException(R.string.loan_payment_entered_amount_should_be_less_than_or_equal_payable_amount_error_message);
            }
        } else if (Long.parseLong(request.getCurrency()) >= Long.parseLong(request.getStatus())) {
            throw new ServiceException(R.string.loan_payment_entered_amount_should_be_less_than_payable_amount_error_message);
        }
    }

    /**
     * getCardNumber holds the confirm code and must be exactly 6 characters. The title in
     * getSubtitle must not be empty.
     */
    public static void validateLoanStandingOrder(app.ui.standingorder.PaymentDetails request) throws ServiceException {
        validateConfirmCode(request.getCardNumber());
        if (TextUtils.isEmpty(request.getSubtitle())) {
            throw new ServiceException(R.string.empty_payment_title_message);
        }
        // The count must be between 1 and getInterval(), inclusive.
        if (request.getType() < 1 || request.getType() > request.getInterval()) {
            throw new ServiceException(R.string.loan_standing_order_count_message);
        }
    }

    /**
     * Login checks can be switched off entirely through AppState. Failures from the detailed PIN2,
     * user name and password rules are replaced by one generic login-failed message, so the user
     * does not learn which rule failed. Empty fields still get their specific messages.
     */
    public static void validateLogin(Activity activity, String userName, String password) throws ServiceException {
        if (AppState.isLoginCheckDisabled()) {
            return;
        }
        if (AppState.isCardLoginMode()) {
            // In card login mode the user name field must hold exactly 4 characters.
            if (TextUtils.isEmpty(userName) || userName.length() != 4) {
                throw new ServiceException(R.string.empty_card_last_digits_error_message);
            }
            if (TextUtils.isEmpty(password)) {
                throw new ServiceException(R.string.empty_card_pin2_error_message);
            }
            try {
                validateCardPin2(password);
            } catch (ServiceException e) {
                throw new ServiceException(R.string.login_failed_sms);
            }
        } else {
            if (TextUtils.isEmpty(userName)) {
                throw new ServiceException(R.string.register_empty_user_name_error_message);
            }
            if (TextUtils.isEmpty(password)) {
                throw new ServiceException(R.string.empty_password_error_message);
            }
            try {
                validateUsername(userName);
                // isLogin is true here, so the ASCII and contains-user-name rules are skipped at
                // login.
                validatePassword(password, userName, true);
            } catch (ServiceException e) {
                throw new ServiceException(R.string.login_failed);
            }
        }
    }

    /**
     * An empty name is allowed unless it is required. A name that is given must have 10 to 20
     * characters, where the lower bound comes from validateUsername.
     */
    public static void validateLoginName(String loginName, boolean required) throws ServiceException {
        if (TextUtils.isEmpty(loginName)) {
            if (required) {
                throw new ServiceException(R.string.setting_empty_login_name_error_message);
            }
            return;
        }
        validateUsername(loginName);
        if (loginName.length() > 20) {
            throw new ServiceException(R.string.login_name_max_length_error_message);
        }
    }

    public static void validateBankCard(String cardNumber) throws ServiceException {
        validateCardNumber(cardNumber, false, false);
        // The generic card checks run first, so matchesBankCardPrefix only sees 16-character numbers with a
        // listed prefix.
        if (!AccountNumberUtils.matchesBankCardPrefix(cardNumber)) {
            throw new ServiceException(R.string.card_isnot_for_this_bank_error_message);
        }
    }

    /**
     * An empty number passes unless it is required. Otherwise it must be 11 characters, start with
     * "09" and be numeric, and any failure gets one format message.
     */
    public static void validateMobileNumber(String mobileNumber, boolean required) throws ServiceException {
        if (TextUtils.isEmpty(mobileNumber)) {
            if (required) {
                throw new ServiceException(R.string.empty_mobile_number_error_message);
            }
            return;
        }
        if (mobileNumber.length() != 11 || !mobileNumber.startsWith("09") || !AmountFormatter.isNumeric(mobileNumber)) {
            throw new ServiceException(R.string.incorrect_mobile_no_format_error_message);
        }
    }

    /**
     * Returns false without probing when the check is disabled in AppConfig. Otherwise it collects
     * the names of interfaces that are up and reports whether one is named "tun0". An exception
     * while listing leaves only the names gathered so far, so the result can be false.
     */
    public static boolean isVpnActive() {
        if (!AppConfig.isVpnCheckEnabled()) {
            return false;
        }
        List<String> interfaceNames = new ArrayList<>();
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (networkInterface.isUp()) {
                    interfaceNames.add(networkInterface.getName());
                }
            }
        } catch (Exception e) {
            // interfaces that cannot be listed are treated as no VPN
        }
        return interfaceNames.contains("tun0");
    }

    /**
     * The destination type chooses which request field is checked. Account and card destinations
     * use the destination wording of the messages, and the mobile number is optional here. Other
     * destination types get no format check.
     */
    public static void validateTransferDestination(TransferOrder request) throws ServiceException {
        PaymentDestinationType destType = request.getTransferType().getDestType();
        if (destType.equals(PaymentDestinationType.ACCOUNT)) {
            validateAccountNumber(request.getBranch(), true, false);
        } else if (request.getTransferType().getDestType().equals(PaymentDestinationType.CARD)) {
            validateCardNumber(request.getBic(), true, false);
        } else if (request.getTransferType().getDestType().equals(PaymentDestinationType.IBAN)) {
            validateIban(request.getExecutionDate());
        } else if (request.getTransferType().getDestType().equals(PaymentDestinationType.MOBILE)) {
            validateMobileNumber(request.getReviewer(), false);
        }
        // For account-to-account transfers, the currency is derived from each account number. The
        // source currency must allow transfers and must equal the destination currency.
        if (request.getTransferType().getSrcType().equals(PaymentType2.ACCOUNT) && request.getTransferType().getDestType().equals(PaymentDestinationType.ACCOUNT)) {
            Currency sourceCurrency = Currency.getCurrencyByAccountNo(request.getCategory());
            if (!sourceCurrency.hasTransferPermission()) {
                throw new ServiceException(R.string.src_account_invalid_currency_error_message);
            }
            if (!sourceCurrency.equals(Currency.getCurrencyByAccountNo(request.getBranch()))) {
                throw new ServiceException(R.string.src_dest_account_currency_mismatch_error_message);
            }
        }
    }

    /**
     * Posts an AppEvent named "disable_vpn" on the default EventBus. The event goes to registered
     * subscribers and is only posted when the VPN check is enabled.
     */
    public static void disableVpn() {
        if (AppConfig.isVpnCheckEnabled()) {
            EventBus.getDefault().post(new AppEvent("disable_vpn"));
        }
    }

    /**
     * A channel must be chosen only for account-to-mobile transfers; every other transfer type
     * passes.
     */
    public static void validateAccountToMobileTransfer(TransferOrder request) throws ServiceException {
        if (request.getTransferType().equals(TransferType2.ACCOUNT_TO_MOBILE) && TextUtils.isEmpty(request.getChannel())) {
            throw new ServiceException(R.string.select_account);
        }
    }

    /**
     * Builds a fresh request that carries only the confirm code in the note, plus the bank name
     * and owner name copied from the original. Every other field of the new request keeps its
     * default.
     */
    private static TransferDetails buildUserPassConfirmRequest(TransferDetails request, String confirmCode) {
        TransferDetails confirmRequest = new TransferDetails();
        confirmRequest.setNote(confirmCode);
        confirmRequest.setBankName(request.getBankName());
        confirmRequest.setOwnerName(request.getOwnerName());
        return confirmRequest;
    }

    // Ten digits, not all the same, with a mod-11 check digit at the end
    private static boolean isValidNationalCode(String code) {
        // The check digit is the last digit. The first nine digits are weighted from 10 down to 2
        // and summed. When the sum modulo 11 is 0 or 1, the check digit must equal it; otherwise
        // it must be 11 minus the remainder. For example, a sum of 123 gives remainder 2, so the
        // check digit must be 9.
        boolean valid = false;
        if (code == null) {
            return false;
        }
        // A code made of one digit repeated ten times is rejected before any arithmetic, even
        // though some of them would pass the sum test.
        if (code.matches("^\\d{10}$") && !code.matches("^(\\d)\\1{9}$")) {
            int checkDigit = Integer.parseInt(String.valueOf(code.charAt(9)));
            int sum = 0;
            for (int index = 0; index < 9; index++) {
                sum += Integer.parseInt(String.valueOf(code.charAt(index))) * (10 - index);
            }
            int remainder = sum % 11;
            if (remainder < 2 && checkDigit == remainder || remainder >= 2 && 11 - remainder == checkDigit) {
                valid = true;
            }
        }
        return valid;
    }

    /**
     * Only the mobile number, confirm code and device info are set on the new request.
     */
    private static TransferDetails buildMobileConfirmRequest(TransferDetails request, String confirmCode) {
        TransferDetails confirmRequest = new TransferDetails();
        confirmRequest.setAccountNumber(request.getAccountNumber());
        confirmRequest.setNote(confirmCode);
        confirmRequest.setSwiftCode(request.getSwiftCode());
        return confirmRequest;
    }

    /**
     * Gives an empty loan number its own message before the length and format rules run.
     */
    public static void validateLoanNumberInput(String loanNumber) throws ServiceException {
        if (TextUtils.isEmpty(loanNumber)) {
            throw new ServiceException(R.string.loan_payment_empty_loan_number_error_message);
        }
        validateLoanNumber(loanNumber);
    }

    /**
     * Checks only that the two values are present and does not check their format.
     */
    public static void validateAccountAndCard(String accountNumber, String cardNumber) throws ServiceException {
        if (TextUtils.isEmpty(accountNumber)) {
            throw new ServiceException(R.string.empty_account_number_error_message);
        }
        if (TextUtils.isEmpty(cardNumber)) {
            throw new ServiceException(R.string.empty_card_no_error_message);
        }
    }

    /**
     * Payment data from a QR code or NFC is accepted when the first part is A, C or S (in any
     * case) and the second part is 13, 16, 24 or 26 characters long. Anything else gets the NFC or
     * QR message depending on fromNfc.
     */
    @SneakyThrows
    public static void validatePaymentRequestData(String data, String[] parts, boolean fromNfc) throws ServiceException {
        if (data != null && parts.length >= 2
                && (parts[0].equalsIgnoreCase("A") || parts[0].equalsIgnoreCase("C") || parts[0].equalsIgnoreCase("S"))
                && (parts[1].length() == 13 || parts[1].length() == 16 || parts[1].length() == 24 || parts[1].length() == 26)) {
            // An A-type payload with at least five parts must name "Meli" (in any case) in its
            // fifth part. A-type payloads with fewer parts skip this check.
            if (parts.length >= 5 && parts[0].equalsIgnoreCase("A") && !parts[4].equalsIgnoreCase("Meli")) {
                throw new ServiceException(R.string.dest_acc_no_bank_error);
            }
            return;
        }
        if (fromNfc) {
            throw new ServiceException(R.string.payment_request_nfc_invalid_data);
        }
        throw new ServiceException(R.string.payment_request_qr_invalid_qr_code);
    }

    /**
     * Uses the destination messages for format errors. AccountNumberUtils then receives the IBAN
     * with "IR" added in front when it is missing.
     */
    public static void validateIban(String iban) throws ServiceException {
        validateIbanFormat(iban, true);
        if (!AccountNumberUtils.isNotRestrictedTypeA(!iban.startsWith("IR") ? "IR" + iban : iban)) {
            throw new ServiceException(R.string.account_iban_format_error_message);
        }
    }

    /**
     * The minimum length is 8 when strong passwords are required and 7 otherwise. With the
     * 7-character minimum, the weak-password wording of the length message is used. For example,
     * with the strong rule off, a 6-character password gets the weak length message.
     */
    @SneakyThrows
    public static void validatePassword(String password, String userName, boolean isLogin) throws ServiceException {
        int minLength;
        if (AppConfig.isStrongPasswordRequired()) {
            minLength = 8;
        } else {
            minLength = 7;
        }
        int length = password.length();
        int lengthMessage = R.string.password_length_error_message;
        if (length < minLength) {
            throw new ServiceException(minLength != 8 ? R.string.password_length_error_message_weak : lengthMessage);
        }
        // Strong mode rejects weak passwords and passwords without a sign character. The
        // non-strong mode applies its own format rule instead.
        if (AppConfig.isStrongPasswordRequired()) {
            if (AmountFormatter.isWeakPassword(password)) {
                throw new ServiceException(minLength != 8 ? R.string.password_length_error_message_weak : lengthMessage);
            }
            if (!AmountFormatter.hasSign(password)) {
                throw new ServiceException(R.string.password_has_no_sign_error_message);
            }
        } else if (AmountFormatter.hasInvalidPasswordFormat(password)) {
            throw new ServiceException(R.string.password_format_error_message);
        }
        // The incremental, decremental and repeated-character rules apply in both modes and run in
        // this order, so the first pattern found decides the message.
        if (AmountFormatter.isIncremental(password)) {
            throw new ServiceException(R.string.password_is_incremental_error_message);
        }
        if (AmountFormatter.isDecremental(password)) {
            throw new ServiceException(R.string.password_is_decremental_error_message);
        }
        if (AmountFormatter.isRepeatedChars(password)) {
            throw new ServiceException(R.string.password_is_fixed_error_message);
        }
        if (!isLogin && !AmountFormatter.isAscii(password)) {
            throw new ServiceException(R.string.password_non_ascci);
        }
        if (!isLogin && AmountFormatter.containsUserName(password, userName)) {
            throw new ServiceException(R.string.password_contains_username_error_message);
        }
    }

    /**
     * Requires at least 4 characters with no upper limit, unlike validateAccountPin, which
     * requires exactly 4.
     */
    private static void validateNewAccountPin(String pin) throws ServiceException {
        if (TextUtils.isEmpty(pin)) {
            throw new ServiceException(R.string.empty_account_new_pin_error_message);
        }
        if (pin.length() < 4) {
            throw new ServiceException(R.string.account_pin_new_pin_length_error_message);
        }
    }

    /**
     * Both fields must be non-empty. The comparison ignores case, so "Abc1" and "abc1" are treated
     * as matching.
     */
    public static void validatePasswordRepeat(String password, String repeatPassword) throws ServiceException {
        if (password.length() == 0) {
            throw new ServiceException(R.string.empty_password_error_message);
        }
        if (repeatPassword.length() == 0) {
            throw new ServiceException(R.string.empty_repeat_password_error_message);
        }
        if (!password.equalsIgnoreCase(repeatPassword)) {
            throw new ServiceException(R.string.password_and_repeat_password_do_not_match_error_message);
        }
    }

    /**
     * Checks fields in a fixed order, and the first failure decides the message. The source
     * account is in getPhone, the id in getFirstName, the serial in getLastName (exactly 7
     * digits), the series in getNationalCode (at most 10 characters), the amount in getAddress,
     * the description in getPostalCode, an optional IBAN in getMemo and the branch code in getFax.
     */
    public static void validateChequeIssue(PichakRequest request) throws ServiceException {
        if (TextUtils.isEmpty(request.getBankCode())) {
            throw new ServiceException(R.string.empty_babat_error_message);
        }
        if (TextUtils.isEmpty(request.getPhone())) {
            throw new ServiceException(R.string.empty_account_number_error_message);
        }
        validateAccountNumber(request.getPhone(), false, true);
        validateBelnotixId(request.getFirstName());
        if (TextUtils.isEmpty(request.getLastName())) {
            throw new ServiceException(R.string.cheque_serial_id_error_message);
        }
        if (!request.getLastName().matches("[0-9]+") || (request.getLastName().length() > 7 || request.getLastName().length() < 7)) {
            throw new ServiceException(R.string.cheque_serial_id_length_error_message);
        }
        if (TextUtils.isEmpty(request.getNationalCode())) {
            throw new ServiceException(R.string.cheque_series_no_error_message);
        }
        if (request.getNationalCode().length() > 10) {
            throw new ServiceException(R.string.cheque_series_no_length_error_message);
        }
        // The cheque amount rules run first, so the 16-character limit applies only to a non-empty
        // amount without a leading zero.
        validateChequeAmount(request.getAddress());
        if (request.getAddress().length() > 16) {
            throw new ServiceException(R.string.cheque_max_amount_error_message);
        }
        if (TextUtils.isEmpty(request.getPostalCode())) {
            throw new ServiceException(R.string.cheque_description_error_message);
        }
        if (!TextUtils.isEmpty(request.getMemo())) {
            validateIbanFormat(request.getMemo(), true);
        }
        if (TextUtils.isEmpty(request.getFax())) {
            throw new ServiceException(R.string.branch_finder_empty_branch_code_error_message);
        }
    }

    /**
     * The contract switch must be checked before the account number in getReason is validated.
     */
    public static void validateAccountOpening(Switch contractSwitch, ChequeDetails request) throws ServiceException {
        if (!contractSwitch.isChecked()) {
            throw new ServiceException(R.string.empty_acc_opening_contract_status);
        }
        validateAccountNumber(request.getReason(), false, false);
    }

    /**
     * Checks two fields for emptiness only: the reason in getSignerName and the description in
     * getSignerId.
     */
    public static void validateTransferReason(PichakOwnerForm info) throws ServiceException {
        if (TextUtils.isEmpty(info.getSignerName())) {
            throw new ServiceException(R.string.empty_babat_error_message);
        }
        if (TextUtils.isEmpty(info.getSignerId())) {
            throw new ServiceException(R.string.empty_transfer_desc_error_message);
        }
    }

    /**
     * Requires 1 to 20 characters.
     */
    public static void validatePolId(String polId) throws ServiceException {
        if (TextUtils.isEmpty(polId)) {
            throw new ServiceException(R.string.empty_Pol_id_error_message);
        }
        if (polId.length() > 20) {
            throw new ServiceException(R.string.pol_id_length_error_message);
        }
    }

    /**
     * An empty amount passes unless it is required. Otherwise it must not start with "0" and may
     * have at most 15 characters. Callers that parse the result as long rely on these two rules.
     */
    public static void validateAmount(String amount, boolean required) throws ServiceException {
        if (TextUtils.isEmpty(amount)) {
            if (required) {
                throw new ServiceException(R.string.empty_amount_error_message);
            }
            return;
        }
        if (amount.startsWith("0")) {
            throw new ServiceException(R.string.amount_value_error_message);
        }
        if (amount.length() > 15) {
            throw new ServiceException(R.string.amount_long_lenght_error_message);
        }
    }

    /**
     * Both builders run before the code is checked. An invalid code throws, and the built request
     * is then discarded.
     */
    public static TransferDetails createConfirmRequest(boolean byUserPass, TransferDetails request, String confirmCode) throws ServiceException {
        TransferDetails confirmRequest = byUserPass ? buildUserPassConfirmRequest(request, confirmCode) : buildMobileConfirmRequest(request, confirmCode);
        validateConfirmCode(confirmCode);
        return confirmRequest;
    }

    /**
     * IRR amounts must contain no decimal point. Other currencies need exactly one point with
     * exactly getFractionalUnitDigit() digits after it. For example, with 2 fraction digits,
     * "12.50" has length 5 and its point at index 2, which equals 5 - (2 + 1), so it passes.
     * "12.5" has its point at index 2 but expects index 1, so it fails.
     */
    public static void validateAmountFormat(String amount, Currency currency) throws ServiceException {
        if (currency.equals(Currency.IRR)) {
            if (amount.contains(".")) {
                throw new ServiceException(R.string.amount_format_error_message);
            }
        } else {
            if (AmountFormatter.countChar(amount, '.') != 1) {
                throw new ServiceException(R.string.amount_format_error_message);
            }
            if (amount.indexOf('.') != amount.length() - (currency.getFractionalUnitDigit() + 1)) {
                throw new ServiceException(R.string.amount_format_error_message);
            }
        }
    }

    /**
     * The user name is in getBankName and the password in getOwnerName. The password is checked
     * with isLogin false, so it must be ASCII and must not contain the user name.
     */
    public static void validateRegistrationCredentials(TransferDetails request) throws ServiceException {
        if (TextUtils.isEmpty(request.getBankName())) {
            throw new ServiceException(R.string.register_empty_user_name_error_message);
        }
        validateUsername(request.getBankName());
        validatePassword(request.getOwnerName(), request.getBankName(), false);
    }

    /**
     * PIN2 may be changed only for card numbers that start with the listed prefix. Both PIN2
     * values must meet the 5-to-12-character rule, and they are compared case-sensitively, unlike
     * validatePasswordRepeat.
     */
    public static void validateCardPin2Change(String cardNumber, String newPin2, String repeatedPin2) throws ServiceException {
        if (!cardNumber.startsWith("60376948")) {
            throw new ServiceException(R.string.not_allowed_card_pin2_change_error_message);
        }
        validateCardPin2(newPin2);
        if (repeatedPin2.isEmpty()) {
            throw new ServiceException(R.string.empty_repeated_card_pin2_error_message);
        }
        validateCardPin2(repeatedPin2);
        if (!newPin2.equals(repeatedPin2)) {
            throw new ServiceException(R.string.card_pin2_and_confirm_card_pin2_do_not_match_error_message);
        }
    }

    /**
     * The mobile number in getAccountNumber is required, and the captcha is read from getIban. The
     * identity and card checks follow in validateRegistrationIdentity.
     */
    public static void validateRegistration(TransferDetails request) throws ServiceException {
        validateMobileNumber(request.getAccountNumber(), true);
        if (TextUtils.isEmpty(request.getIban())) {
            throw new ServiceException(R.string.empty_captcha_error_message);
        }
        validateRegistrationIdentity(request);
    }

    /**
     * The account number in getPrincipal must be present and valid. The from date (getFee), the to
     * date (getTotal) and the report type (getCurrency) must also be present.
     */
    public static void validateCydaNexReport(AmountInfo request) throws ServiceException {
        if (TextUtils.isEmpty(request.getPrincipal())) {
            throw new ServiceException(R.string.empty_account_number_error_message);
        }
        validateAccountNumber(request.getPrincipal(), false, false);
        if (TextUtils.isEmpty(request.getFee())) {
            throw new ServiceException(R.string.assigned_cheque_empty_from_date_error_message);
        }
        if (TextUtils.isEmpty(request.getTotal())) {
            throw new ServiceException(R.string.assigned_cheque_empty_to_date_error_message);
        }
        if (request.getCurrency() == null) {
            throw new ServiceException(R.string.assigned_cheque_empty_report_type_error_message);
        }
    }

    /**
     * The condition reduces to foreigner registration being enabled and getFavorite() being false.
     * In that case only a non-empty foreigner code is needed. Otherwise getRemark must be a
     * 10-character national code with a valid check digit. The card number in getAmount and the
     * PIN2 in getCurrency are checked in both cases.
     */
    public static void validateRegistrationIdentity(TransferDetails request) throws ServiceException {
        if (AppConfig.isForeignerRegistrationEnabled() && (!AppConfig.isForeignerRegistrationEnabled() || !request.getFavorite())) {
            if (TextUtils.isEmpty(request.getRemark())) {
                throw new ServiceException(R.string.empty_foreigner_code_error_message);
            }
        } else {
            if (TextUtils.isEmpty(request.getRemark())) {
                throw new ServiceException(R.string.empty_national_code_error_message);
            }
            if (request.getRemark().length() != 10) {
                throw new ServiceException(R.string.national_code_length_error_message);
            }
            if (!isValidNationalCode(request.getRemark())) {
                throw new ServiceException(R.string.national_code_format_error_message);
            }
        }
        if (TextUtils.isEmpty(request.getAmount())) {
            throw new ServiceException(R.string.empty_card_no_error_message);
        }
        validateCardNumber(request.getAmount(), false, false);
        validateCardPin2(request.getCurrency());
    }

    /**
     * The mobile number in getFatherName is required, and the amount is read from getBirthPlace.
     * validateAmount runs first, so the parsed value has at most 15 characters and fits in a long.
     */
    public static void validateAtmWithdrawal(PartyDetails request, boolean requirePin2) throws ServiceException {
        validateMobileNumber(request.getFatherName(), true);
        validateAmount(request.getBirthPlace(), true);
        Long amount = Long.valueOf(request.getBirthPlace());
        // The amount must be a multiple of 50000 and at most 2000000. For example, 150000 passes,
        // 120000 fails because 120000 % 50000 is 20000, and 2050000 fails the cap.
        if (amount.longValue() % 50000L != 0L) {
            throw new ServiceException(R.string.atm_withdrawal_invalid_amount_error_message);
        }
        if (amount > 2000000L) {
            throw new ServiceException(R.string.atm_withdrawal_maximum_amount_error_message);
        }
        // The PIN2 in getLastName is checked only when the caller asks for it.
        if (requirePin2) {
            validateCardPin2(request.getLastName());
        }
    }

    public static void validateBelnotixIdFormat(String belnotixId) throws ServiceException {
        // Exactly 16 numeric characters; the empty case is reported by validateBelnotixId.
        if (belnotixId.length() != 16 || !AmountFormatter.isNumeric(belnotixId)) {
            throw new ServiceException(R.string.belnotix_id_length_error_message);
        }
    }

    /**
     * Requires 6 to 18 characters. Digits are not checked here.
     */
    private static void validateBillId(String billId) throws ServiceException {
        if (TextUtils.isEmpty(billId)) {
            throw new ServiceException(R.string.empty_bill_id_error_message);
        }
        if (billId.length() < 6 || billId.length() > 18) {
            throw new ServiceException(R.string.bill_id_length_error_message);
        }
    }

    public static void validateBelnotixId(String belnotixId) throws ServiceException {
        if (TextUtils.isEmpty(belnotixId)) {
            throw new ServiceException(R.string.empty_belnotix_id_error_message);
        }
        validateBelnotixIdFormat(belnotixId);
    }

    /**
     * The bill id in getMemo and the payment id in getValueDate share the 6-to-18-character range
     * but get separate messages.
     */
    public static void validateBillPayment(TransactionRecord payment) throws ServiceException {
        validateBillId(payment.getMemo());
        if (TextUtils.isEmpty(payment.getValueDate())) {
            throw new ServiceException(R.string.bill_payment_empty_payment_id_error_message);
        }
        if (payment.getValueDate().length() < 6 || payment.getValueDate().length() > 18) {
            throw new ServiceException(R.string.bill_payment_id_length_error_message);
        }
    }

    /**
     * Requires 9 to 18 characters, which is a narrower range than validateBillId.
     */
    private static void validateWeldeRenId(String billId) throws ServiceException {
        if (TextUtils.isEmpty(billId)) {
            throw new ServiceException(R.string.empty_special_bill_id_error_message);
        }
        if (billId.length() < 9 || billId.length() > 18) {
            throw new ServiceException(R.string.special_bill_id_length_error_message);
        }
    }

    public static void checkBillPayment(BillPayment payment) {}

    /**
     * The bill number and the payment id in getBillerName must both have 9 to 18 characters.
     */
    public static void validateWeldeRenPayment(BillPayment payment) throws ServiceException {
        validateWeldeRenId(payment.getBillNumber());
        if (TextUtils.isEmpty(payment.getBillerName())) {
            throw new ServiceException(R.string.special_bill_payment_empty_payment_id_error_message);
        }
        if (payment.getBillerName().length() < 9 || payment.getBillerName().length() > 18) {
            throw new ServiceException(R.string.special_bill_payment_id_length_error_message);
        }
    }

    /**
     * Requires at least 4 characters with no upper limit.
     */
    public static void validateCvv2(String cvv2) throws ServiceException {
        if (TextUtils.isEmpty(cvv2)) {
            throw new ServiceException(R.string.empty_card_cvv2_error_message);
        }
        if (cvv2.length() < 4) {
            throw new ServiceException(R.string.card_cvv2_length_error_message);
        }
    }

    public static void checkWeldeRenPayment(BillPayment payment) {}

    /**
     * The length and presence checks run before the format helper, so AmountFormatter only sees
     * values of 4 or more characters.
     */
    public static void validateCardExpireDate(String expireDate) throws ServiceException {
        if (TextUtils.isEmpty(expireDate)) {
            throw new ServiceException(R.string.empty_card_expire_date_error_message);
        }
        if (expireDate.length() < 4) {
            throw new ServiceException(R.string.card_expire_date_length_error_message);
        }
        if (!AmountFormatter.isValidExpireDate(expireDate)) {
            throw new ServiceException(R.string.card_expire_date_format_error_message);
        }
    }

    /**
     * An order whose auth type is missing or is not the PIN code has its PIN checked as a
     * 6-character token. An order marked with the PIN type is checked as a 4-character account
     * PIN.
     */
    public static void validateStandingOrderPin(StandingOrder order) throws ServiceException {
        if (order != null && (order.getAouthType() == null || !order.getAouthType().equalsIgnoreCase(TokenType.PIN.getCode()))) {
            validateTokenPin(order.getSrcAccountPin());
        } else {
            validateAccountPin(order.getSrcAccountPin());
        }
    }

    /**
     * Only the length of 16 and the six-character prefix are checked. The destination wording
     * takes precedence over the source wording, as in validateAccountNumber.
     */
    @SneakyThrows
    public static void validateCardNumber(String cardNumber, boolean isDestination, boolean isSource) throws ServiceException {
        if (cardNumber.length() != 16) {
            if (isDestination) {
                throw new ServiceException(R.string.dest_card_length_error_message);
            }
            if (isSource) {
                throw new ServiceException(R.string.src_card_length_error_message);
            }
            throw new ServiceException(R.string.card_length_error_message);
        }
        // substring(0, 6) is safe here because the length is already known to be 16.
        if (!CARD_BIN_PREFIXES.contains(cardNumber.substring(0, 6))) {
            if (isDestination) {
                throw new ServiceException(R.string.dest_card_no_format_error_message);
            }
            if (isSource) {
                throw new ServiceException(R.string.src_card_no_format_error_message);
            }
            throw new ServiceException(R.string.card_no_format_error_message);
        }
    }

    public static void validateAccountPinInput(String pin) throws ServiceException {
        validateAccountPin(pin);
    }

    /**
     * Accepts 5 to 12 characters. Several callers rely on this for both login and registration.
     */
    public static void validateCardPin2(String pin2) throws ServiceException {
        if (TextUtils.isEmpty(pin2)) {
            throw new ServiceException(R.string.empty_card_pin2_error_message);
        }
        if (pin2.length() < 5 || pin2.length() > 12) {
            throw new ServiceException(R.string.card_pin2_length_error_message);
        }
    }

    /**
     * The destination account gets its own empty message before the 13-character and checksum
     * rules. The amount is required, and the title must not be empty.
     */
    public static void validateStandingOrder(StandingOrder order) throws ServiceException {
        if (order.getDestAccountNo().length() == 0) {
            throw new ServiceException(R.string.empty_dest_account_error_message);
        }
        validateAccountNumber(order.getDestAccountNo(), true, false);
        validateAmount(order.getAmount(), true);
        if (TextUtils.isEmpty(order.getTitle())) {
            throw new ServiceException(R.string.empty_payment_title_message);
        }
    }

    /**
     * The old PIN is in getSortCode and the new PIN in getCountry, and both need at least 4
     * characters. The old PIN is checked first.
     */
    public static void validateAccountPinChange(BankDetails request) throws ServiceException {
        if (TextUtils.isEmpty(request.getSortCode())) {
            throw new ServiceException(R.string.empty_account_old_pin_error_message);
        }
        if (request.getSortCode().length() < 4) {
            throw new ServiceException(R.string.account_pin_old_pin_length_error_message);
        }
        validateNewAccountPin(request.getCountry());
    }

    /**
     * The interval must be between 1 and 999. A zero interval gets the empty message before the
     * range message.
     */
    public static void validateStandingOrderSchedule(StandingOrder order) throws ServiceException {
        if (order.getInterval() == 0) {
            throw new ServiceException(R.string.empty_std_interval_error_message);
        }
        if (order.getInterval() < 1 || order.getInterval() > 999) {
            throw new ServiceException(R.string.std_interval_length_error_message);
        }
        // today's date as yyyyMMdd
        String today = new PersianDate().formatDateTime().substring(0, 10).replace("/", "");
        // The start date must be strictly after today, so an order starting today is rejected.
        if (Integer.parseInt(order.getFromDate()) <= Integer.parseInt(today)) {
            throw new ServiceException(R.string.std_beginning_date_error_message);
        }
        // Without an end date, a non-zero count is required. With an end date, the end must be
        // strictly after the start.
        if (order.getToDate().length() == 0) {
            if (order.getCount() == 0) {
                throw new ServiceException(R.string.empty_std_count_error_message);
            }
        } else if (Integer.parseInt(order.getFromDate()) >= Integer.parseInt(order.getToDate())) {
            throw new ServiceException(R.string.std_date_duration_error_message);
        }
    }

    /**
     * When isActive() is true, a top-up needs a non-account source with a card in getFirstName,
     * and the mobile number in getTaxCode is required. The operator (getCardType) and the amount
     * (getAddress) must always be given.
     */
    public static void validateChargePurchase(CustomerProfile request, Boolean needCardInfo) throws ServiceException {
        if (request.isActive() && (request.getStatus().equals(PaymentType2.ACCOUNT) || TextUtils.isEmpty(request.getFirstName()))) {
            throw new ServiceException(R.string.charge_purchase_empty_card_for_top_up_error_message);
        }
        if (request.isActive()) {
            validateMobileNumber(request.getTaxCode(), true);
        }
        if (request.getCardType() == null) {
            throw new ServiceException(R.string.charge_purchase_empty_operator_name_error_message);
        }
        if (TextUtils.isEmpty(request.getAddress())) {
            throw new ServiceException(R.string.charge_purchase_empty_amount_error_message);
        }
        // The amount must lie between 10000 and 1000000 inclusive. For example, 9999 and 1000001
        // are rejected, while both bounds pass. Non-numeric text throws NumberFormatException.
        if (Long.parseLong(request.getAddress()) < 10000L || Long.parseLong(request.getAddress()) > 1000000L) {
            throw new ServiceException(R.string.charge_purchase_amount_range_error_message);
        }
        // CVV2 and expiry date are checked only when card details are needed for this purchase.
        if (needCardInfo) {
            validateCvv2(request.getRegion());
            validateCardExpireDate(request.getNotes());
        }
    }

    /**
     * Requires exactly 6 characters, which is the token form used by validateStandingOrderPin.
     */
    private static void validateTokenPin(String pin) throws ServiceException {
        if (TextUtils.isEmpty(pin)) {
            throw new ServiceException(R.string.empty_token_pin_error_message);
        }
        if (pin.length() != 6) {
            throw new ServiceException(R.string.account_token_length_error_message);
        }
    }

    /**
     * A transaction type must be chosen, and both limits must pass validateAmount before they are
     * parsed as long. The per-transaction limit may not exceed the daily limit. For example, a
     * limit of 500000 per transaction with 400000 per day is rejected, while equal values pass.
     */
    public static void validateUserMaxAmount(UserFTMaxAmountParam param) throws ServiceException {
        if (TextUtils.isEmpty(param.getFtType())) {
            throw new ServiceException(R.string.please_select_transaction_type);
        }
        validateAmount(param.getPerTransactionMaxAmount(), true);
        validateAmount(param.getDailyMaxAmount(), true);
        if (Long.parseLong(param.getPerTransactionMaxAmount()) > Long.parseLong(param.getDailyMaxAmount())) {
            throw new ServiceException(R.string.user_defined_ft_amount_error_message);
        }
    }

}
