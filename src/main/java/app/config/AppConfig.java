/*
 * Holds the app's build-time settings as static methods, most of which return a fixed true or
 * false that screens consult to switch behaviour. A smaller set computes values: phone-number
 * matching against fixed lists, card-prefix checks, a language-dependent notice text, the REST
 * base URL and time host (both overridable through system properties), and an API host derived
 * from that URL. The only shared state is the two public static fields bankCode and runtimeFlag,
 * which any caller may assign. getBankCode, isBankCode and isValidGiftCardNumber read bankCode on
 * every call, so a reassignment takes effect at once. Menu, theme, font and pin collections are
 * rebuilt on each call, so callers receive a fresh object they can modify without affecting later
 * calls.
 */
package app.config;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.Language;
import com.valvirix.mobilebank.model.enums.NavigationMenuItem;
import com.valvirix.mobilebank.ui.util.ColorTheme;
import com.valvirix.mobilebank.ui.util.FontFamily;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import app.util.AmountFormatter;
import app.util.AppState;

public class AppConfig {

    public static boolean isFeatureA() {
        return true;
    }

    public static boolean isFeatureA0() {
        return true;
    }

    public static boolean isFeatureB() {
        return true;
    }


    public static boolean isFeatureC() {
        return false;
    }

    public static boolean isFeatureD() {
        return true;
    }

    public static boolean isFeatureF() {
        return true;
    }

    /**
     * Returns a boxed Boolean, unlike the primitive isFeature methods. Because the value is an
     * autoboxed literal it is never null here, so callers can unbox it without a null check; the
     * same holds for every getSetting and getFlag method below.
     */
    public static Boolean getFlagG() {
        return true;
    }

    public static Boolean getSettingA() {
        return true;
    }

    public static Boolean getSettingA0() {
        return true;
    }

    public static Boolean getSettingB() {
        return true;
    }

    public static Boolean getSettingB0() {
        return true;
    }

    public static boolean isFeatureI() {
        return true;
    }

    public static boolean isFeatureK() {
        return true;
    }

    public static boolean isFeatureL() {
        return false;
    }

    public static boolean isFeatureM() {
        return true;
    }

    public static boolean isFeatureN() {
        return true;
    }

    public static boolean isFeatureO() {
        return true;
    }

    public static boolean isFeatureP() {
        return false;
    }

    public static boolean isFeatureQ() {
        return false;
    }

    public static boolean isFeatureR() {
        return true;
    }

    public static Boolean getSettingI0() {
        return false;
    }

    public static Boolean getSettingJ0() {
        return true;
    }

    public static Boolean getSettingK0() {
        return true;
    }

    public static Boolean getSettingL0() {
        return false;
    }

    public static Boolean getSettingM0() {
        return true;
    }

    public static Boolean getSettingN0() {
        return true;
    }

    public static Boolean getSettingO0() {
        return true;
    }

    public static Boolean getSettingP0() {
        return true;
    }

    public static Boolean getSettingQ0() {
        return true;
    }

    public static Boolean getSettingR0() {
        return true;
    }

    public static Boolean getSettingS0() {
        return true;
    }

    public static Boolean getSettingT0() {
        return true;
    }

    public static Boolean getSettingU0() {
        return true;
    }

    public static Boolean getSettingV0() {
        return true;
    }

    public static Boolean getSettingW0() {
        return true;
    }

    public static Boolean getFlagX() {
        return false;
    }

    public static Boolean getSettingX0() {
        return true;
    }

    public static Boolean getFlagY() {
        return false;
    }

    public static Boolean getSettingY0() {
        return true;
    }

    public static Boolean getFlagZ() {
        return false;
    }

    public static Boolean getSettingZ0() {
        return true;
    }

    public static boolean isFeatureC0() {
        return true;
    }

    public static boolean isFeatureD2() {
        return false;
    }

    /**
     * Reads the public mutable field, so the result is whatever was last assigned to bankCode, not
     * necessarily its initial value.
     */
    public static String getBankCode() {
        return bankCode;
    }

    public static boolean isFeatureE0() {
        return false;
    }

    public static boolean isFeatureG0() {
        return true;
    }

    public static boolean isFeatureH0() {
        return false;
    }

    public static boolean isBankCode(String bankCode) {
        // The AppConfig qualifier is needed because the parameter shadows the field. The field is
        // the receiver of equals, so a null argument yields false; the call throws only if
        // bankCode itself has been set to null.
        return AppConfig.bankCode.equals(bankCode);
    }

    public static boolean isBmiCard(String cardNumber) {
        // TextUtils.isEmpty covers both null and "", so startsWith below never runs on null.
        if (TextUtils.isEmpty(cardNumber)) {
            return false;
        }

        // The fixed seven-digit literal does not depend on bankCode, so reassigning bankCode
        // leaves this check unchanged and it is stricter than isValidGiftCardNumber. For example,
        // a number beginning 6037990 starts with the default bankCode but fails here.
        return cardNumber.startsWith("6037993");
    }


    // Matches the number as given or with its country prefix stripped.
    public static boolean isServiceNumber(String phone) {
        // A fresh array is returned on each call, so the list used here cannot have been altered
        // by another caller.
        String[] serviceNumbers = getServiceNumbers();
        // The five tests are tried left to right and stop at the first match; phone must be
        // non-null because replace is called on it. Each replace removes every occurrence, not
        // only a leading one. Trace for "985555011001": no direct match, "+98" is absent, then
        // removing "98" gives "5555011001", which is in the list. Trace for "00985555011001":
        // removing "98" gives "005555011001", no match, then removing "0098" gives "5555011001", a
        // match.
        return Arrays.asList(serviceNumbers).contains(phone)
                || Arrays.asList(serviceNumbers).contains(phone.replace("+98", ""))
                || Arrays.asList(serviceNumbers).contains(phone.replace("98", ""))
                || Arrays.asList(serviceNumbers).contains(phone.replace("0098", ""))
                || Arrays.asList(serviceNumbers).contains(phone.replace("09", "0"));

    }

    public static boolean isSpecialNumber(String phone) {
        // Uses the same rewrite chain as isServiceNumber, but against a one-entry local array. The
        // stored entry keeps its leading 98, so an input such as "985555010019" matches on the
        // first, direct test, while the stripping rewrites produce strings without that prefix.
        String[] serviceNumbers = {"985555010019"};
        return Arrays.asList(serviceNumbers).contains(phone)
                || Arrays.asList(serviceNumbers).contains(phone.replace("+98", ""))
                || Arrays.asList(serviceNumbers).contains(phone.replace("98", ""))
                || Arrays.asList(serviceNumbers).contains(phone.replace("0098", ""))
                || Arrays.asList(serviceNumbers).contains(phone.replace("09", "0"));

    }

    public static String getNoticeText() {
        // Notice lines used only when the current language is FA; each array element becomes one
        // line of the result.
        String[] infoNotice = new String[]{
                "\u062a\u063a\u06cc\u06cc\u0631\u0627\u062a \u0633\u0631\u0648\u06cc\u0633 \u067e\u0644",
                "\u0627\u0641\u0632\u0627\u06cc\u0634 \u06a9\u0641 \u062d\u0648\u0627\u0644\u0647 \u0633\u0627\u062a\u0646\u0627 \u0628\u0647 50 \u0645\u06cc\u0644\u06cc\u0648\u0646 \u062a\u0648\u0645\u0627\u0646 \u062f\u0631 \u0647\u0631 \u062a\u0631\u0627\u06a9\u0646\u0634",
                "\u0627\u0641\u0632\u0627\u06cc\u0634 \u0633\u0642\u0641 \u062d\u0648\u0627\u0644\u0647 \u067e\u0627\u06cc\u0627 \u0628\u0647 50 \u0645\u06cc\u0644\u06cc\u0648\u0646 \u062a\u0648\u0645\u0627\u0646 \u062f\u0631 \u0647\u0631 \u062a\u0631\u0627\u06a9\u0646\u0634",
                "\u0627\u0641\u0632\u0648\u062f\u0647 \u0634\u062f\u0646 \u06a9\u062f \u062a\u0627\u06cc\u06cc\u062f \u067e\u06cc\u0627\u0645\u06a9\u06cc \u0628\u0647 \u0633\u0631\u0648\u06cc\u0633 \u0648\u0631\u0648\u062f",
                "\u0628\u0627\u0632\u0646\u0634\u0627\u0646\u06cc \u06a9\u062f \u062a\u0627\u06cc\u06cc\u062f \u0627\u0632 \u067e\u06cc\u0627\u0645\u06a9 \u062f\u0631\u06cc\u0627\u0641\u062a\u06cc \u062f\u0631 \u0645\u0631\u062d\u0644\u0647 \u062f\u0648\u0645 \u0644\u0627\u06af\u06cc\u0646 \u062f\u0631 \u0635\u0648\u0631\u062a \u0627\u0631\u0627\u0626\u0647 \u0645\u062c\u0648\u0632 \u062f\u0633\u062a\u0631\u0633\u06cc \u0628\u0647 \u067e\u06cc\u0627\u0645\u06a9 \u0627\u0632 \u0633\u0648\u06cc \u06a9\u0627\u0631\u0628\u0631",
                "\u0628\u0627\u0632\u0646\u0634\u0627\u0646\u06cc \u0631\u0645\u0632 \u067e\u06cc\u0627\u0645\u06a9\u06cc \u062f\u0631 \u0633\u0631\u0648\u06cc\u0633 \u0627\u0646\u062a\u0642\u0627\u0644 \u062d\u0633\u0627\u0628 \u0628\u0647 \u062d\u0633\u0627\u0628\u060c \u06a9\u0627\u0631\u062a\u060c \u0645\u0648\u0628\u0627\u06cc\u0644\u060c \u067e\u0627\u06cc\u0627\u060c \u0633\u0627\u062a\u0646\u0627 \u062f\u0631 \u0635\u0648\u0631\u062a \u0627\u0631\u0627\u0626\u0647 \u0645\u062c\u0648\u0632 \u062f\u0633\u062a\u0631\u0633\u06cc \u0628\u0647 \u067e\u06cc\u0627\u0645\u06a9 \u0627\u0632 \u0633\u0648\u06cc \u06a9\u0627\u0631\u0628\u0631",
        };
        // Other languages get an empty array, so no notice lines are included for them; the result
        // is whatever the shared join produces for zero items.
        String[] errorNotice = new String[0];
        if (AppState.getLanguage().equals(Language.FA)) {
            // Passes a newline as the separator and "- " as the per-item marker, so the lines come
            // out as a dashed list, one per line.
            return AmountFormatter.join(infoNotice, "\n", "- ");
        } else {
            return AmountFormatter.join(errorNotice, "\n", "- ");
        }
    }

    public static String[] getServiceNumbers() {
        // Holds both the plus-prefixed and the bare forms of each number because isServiceNumber
        // compares exact strings after its rewrites.
        return new String[]{"+985555011001", "5555011001", "5555010", "+985555010"};
    }

    public static String getServiceNumber() {
        return "985555010017";
    }

    public static String getShortServiceNumber() {
        String number = getServiceNumber();
        // Trace with the current value: "985555010017" does not contain "+9855550479", so the
        // ternary keeps number; it also has no "+98", so the result is "985555010017" unchanged.
        // Only a number carrying the "+98" form would be shortened.
        return (number.contains("+9855550479") ? "+9855550479" : number).replace("+98", "");
    }

    /**
     * The system property mbank.api.base.url, when set, points the REST client at another
     * server (e.g. http://127.0.0.1:8080/mbackend/).
     */
    public static String getApiBaseUrl() {
        // System.getProperty is queried on every call, so setting the property at run time changes
        // later results; getApiHost calls this method up to five times per call.
        return System.getProperty("mbank.api.base.url", "https://mb.service.example/mbackend/");
    }

    /**
     * Time server for the certificate-deadline check; the system property mbank.ntp.host
     * points it at another host.
     */
    public static String getNtpHost() {
        return System.getProperty("mbank.ntp.host", "time-a.nist.gov");
    }

    public static String getWebsite() {
        return "www.portal.example";
    }

    /**
     * context must be non-null; the resource string is resolved through the context's current
     * configuration, so the name follows the active locale.
     */
    public static String getBankName(Context context) {
        return context.getString(R.string.mellibank);
    }

    /**
     * Public and non-final, so any code can reassign it. It must stay non-null: isBankCode and
     * isValidGiftCardNumber both dereference it.
     */
    public static String bankCode = "603799";

    /**
     * Starts false by Java's default for a static boolean. This class has no setter, so it changes
     * only through direct assignment, and isRuntimeFlagSet simply reports its current value.
     */
    public static boolean runtimeFlag;

    public static boolean isRuntimeFlagSet() {
        return runtimeFlag;
    }

    public static FontFamily getDefaultTheme() {
        // The return type is FontFamily, and the value matches index 0 of getThemes.
        return FontFamily.Default;
    }

    public static ColorTheme getDefaultFont() {
        // The return type is ColorTheme, and the value matches index 0 of getAvailableFonts.
        return ColorTheme.IranSans;
    }

    public static List<ColorTheme> getAvailableFonts() {
        // A new list is built on each call with three entries in fixed order, so callers may sort
        // or edit it freely.
        List<ColorTheme> availableFonts = new ArrayList<>();
        availableFonts.add(ColorTheme.IranSans);
        availableFonts.add(ColorTheme.Yekan);
        availableFonts.add(ColorTheme.BNazanin);
        return availableFonts;
    }

    public static List<FontFamily> getThemes() {
        // Five entries in fixed order, with Default first; a fresh list is built on each call.
        List<FontFamily> themes = new ArrayList<>();
        themes.add(FontFamily.Default);
        themes.add(FontFamily.Green);
        themes.add(FontFamily.Red);
        themes.add(FontFamily.Violet);
        themes.add(FontFamily.Yellow);
        return themes;
    }


    public static String getMenuNames() {
        // Builds a comma-joined string of 20 item names in fixed order with no trailing comma.
        // Nothing is escaped, so splitting on commas recovers the 20 items only while no getName
        // value contains a comma.
        return NavigationMenuItem.TRANSFER_ROOT.getName() + "," +
                NavigationMenuItem.BILL.getName() + "," +
                NavigationMenuItem.CHARGE.getName() + "," +
                NavigationMenuItem.CHARGE_LAST5.getName() + "," +
                NavigationMenuItem.CHARGE_REPORT_BY_DATE.getName() + "," +
                NavigationMenuItem.CARD.getName() + "," +
                NavigationMenuItem.ACCOUNT.getName() + "," +
                NavigationMenuItem.CHEQUE.getName() + "," +
                NavigationMenuItem.LOAN.getName() + "," +
                NavigationMenuItem.STANDING_ORDER.getName() + "," +
                NavigationMenuItem.INSURANCE.getName() + "," +
                NavigationMenuItem.PAYMENT_REQUEST.getName() + "," +
                NavigationMenuItem.ACCEPT_PAYMENT_REQUEST.getName() + "," +
                NavigationMenuItem.HISTORY.getName() + "," +
                NavigationMenuItem.CURRENCY_RATE.getName() + "," +
                NavigationMenuItem.BRANCH.getName() + "," +
                NavigationMenuItem.INBOX.getName() + "," +
                NavigationMenuItem.SETTING.getName() + "," +
                NavigationMenuItem.ABOUT.getName() + "," +
                NavigationMenuItem.LOG_OFF.getName();
    }

    public static String getLimitedMenuNames() {
        // A six-item subset in the same comma format, using MONEY_TRANSFER and BILL_PAYMENT
        // instead of the full list's transfer and bill entries. CHARGE and BRANCH appear in both
        // lists.
        return NavigationMenuItem.MONEY_TRANSFER.getName() + "," +
                NavigationMenuItem.BILL_PAYMENT.getName() + "," +
                NavigationMenuItem.CHARGE.getName() + "," +
                NavigationMenuItem.IBAN.getName() + "," +
                NavigationMenuItem.CARD_OPERATION.getName() + "," +
                NavigationMenuItem.BRANCH.getName();
    }

    public static List<NavigationMenuItem> getQuickMenuItems() {
        // Three items in display order; a fresh list is built on each call.
        List<NavigationMenuItem> quickMenuItems = new ArrayList<>();
        quickMenuItems.add(NavigationMenuItem.IBAN);
        quickMenuItems.add(NavigationMenuItem.BRANCH);
        quickMenuItems.add(NavigationMenuItem.ABOUT);
        return quickMenuItems;
    }

    // Host name derived from the configured backend URL.
    public static String getApiHost() {
        // Without the system property the default base URL passes this prefix test, so the public
        // host is returned at once and the remaining checks run only for overridden URLs.
        if (getApiBaseUrl().startsWith("https://mb.service.example/mbackend")) {
            return "mb.service.example";
        } else {
            // contains matches the digits anywhere in the URL, including the port or path. This
            // test runs first, so a URL containing both "65" and "87" yields localhost.
            if (getApiBaseUrl().contains("65")) {
                return "localhost";
            }
            // Reached only when "65" is absent; any one of the three substrings is enough.
            if (getApiBaseUrl().contains("87")
                    || getApiBaseUrl().contains("64")
                    || getApiBaseUrl().contains("243")) {
                return "internal.example";
            }
            // Requires the https scheme, so an http URL with this address prefix skips this test
            // and falls through to the public host unless an earlier substring matched.
            if (getApiBaseUrl().startsWith("https://192.168")) {
                return "localhost";
            }
            // Any override that contains none of the tested substrings and lacks the https prefix
            // ends here, so the host stays the public one even though the base URL points
            // elsewhere.
            return "mb.service.example";
        }
    }

    /**
     * Only a bare file name is returned, with no directory; resolving it is left to the caller.
     */
    public static String getBranchesFileName() {
        return "branches-bmi.txt";
    }

    public static String[] getCertificatePins() {
        // A new array with three entries, each written as "sha256/" followed by a base64 digest.
        // The values are fixed literals and are not computed here.
        return new String[]{"sha256/Q6KTU3ds4tcdP5t/L9152pt4nNAkj0CeIeaaKcL9i0A=",
                "sha256/qiYwp7YXsE0KKUureoyqpQFubb5gSDeoOoVxn6tmfrU=",
                "sha256/S4AbJNGvyS57nzJwv8sPMUML8VHSqH1vbiBftdPcErI="};
    }

    public static boolean isRestricted() {
        // True if either isFeatureX or isFeatureU is true. Both currently return false, so this
        // method always returns false until one of them changes.
        if (AppConfig.isFeatureX()) {
            return true;
        }
        if (AppConfig.isFeatureU()) {
            return true;
        }
        return false;


    }

    public static boolean isFeatureU() {
        return false;
    }

    public static boolean isFeatureX() {
        return false;
    }

    public static boolean isFeatureZ() {
        return false;
    }

    public static Date getReleaseDate() {
        // A new formatter is created on each call because SimpleDateFormat instances are not
        // thread-safe. It uses the default time zone, so the result is midnight local time on the
        // fixed date.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            return sdf.parse("2023-11-13");
        } catch (ParseException e) {
            // Unreachable while the literal matches the pattern. If parsing did fail, uptimeMillis
            // counts milliseconds since boot, so the resulting Date would fall just after the 1970
            // epoch rather than near the present.
            return new Date(SystemClock.uptimeMillis());
        }
    }

    public static boolean isFeatureV() {
        return false;
    }

    public static boolean isFeatureW() {
        return true;
    }
    public static boolean isFeatureW2() {
        return true;
    }

    public static boolean isFeatureY() {
        return true;
    }

    public static boolean isFeatureF0() {
        return true;
    }

    // Switches the screens read; each gives the behaviour its name says.

    public static boolean hasLoginButton() {
        return true;
    }

    public static boolean isAccountReorderEnabled() {
        return true;
    }

    public static boolean isAlternateReceiptStyle() {
        return false;
    }

    public static boolean isAmountLimitEnabled() {
        return true;
    }

    public static boolean isBabatEnabled() {
        return true;
    }

    public static boolean isBankLogoVisible() {
        return true;
    }

    public static boolean isBillPaymentEnabled() {
        return true;
    }

    public static boolean isCallCenterEnabled() {
        return true;
    }

    public static boolean isCardIbanAllowed() {
        return true;
    }

    public static boolean isCardIbanEnabled() {
        return true;
    }

    public static boolean isCardOnlySource() {
        return false;
    }

    public static boolean isCardOtpEnabled() {
        return true;
    }

    public static boolean isCardPin2LongClickable() {
        return false;
    }

    public static boolean isCardSecurityRequired() {
        return true;
    }

    public static boolean isCardServicesEnabled() {
        return true;
    }

    public static boolean isChangeMobileNumberDisabled() {
        return false;
    }

    public static boolean isChequeBookHelpEnabled() {
        return true;
    }

    public static boolean isChequeDetailsEnabled() {
        return true;
    }

    public static boolean isCompactMode() {
        return false;
    }

    public static boolean isCurrencyOmitted() {
        return false;
    }

    public static boolean isCustomizedTransferLimitEnabled() {
        return true;
    }

    public static boolean isCvv2Skippable() {
        return false;
    }

    public static boolean isDebugEnabled() {
        return false;
    }

    public static boolean isDelayedInstallmentCheckEnabled() {
        return true;
    }

    public static boolean isDirectSmsReceiveEnabled() {
        return false;
    }

    public static boolean isDragEnabled() {
        return true;
    }

    public static boolean isEncryptionDisabled() {
        return false;
    }

    public static boolean isExpireDateRequired() {
        return true;
    }

    public static boolean isExtendedActivationInfoEnabled() {
        return true;
    }

    public static boolean isExtendedLoanDetailsEnabled() {
        return true;
    }

    public static boolean isExtendedMode() {
        return true;
    }

    public static boolean isExtraTransferFieldsEnabled() {
        return true;
    }

    public static boolean isForeignerRegistrationEnabled() {
        return true;
    }

    public static boolean isForeignerRegistrationSupported() {
        return true;
    }

    public static boolean isGeneralBillSmsEnabled() {
        return true;
    }

    /**
     * The isHarimOtp methods each return true independently, so changing one leaves the others
     * untouched.
     */
    public static boolean isHarimOtpBillEnabled() {
        return true;
    }

    public static boolean isHarimOtpCardAccountsEnabled() {
        return true;
    }

    public static boolean isHarimOtpCardBalanceEnabled() {
        return true;
    }

    public static boolean isHarimOtpCardBlockEnabled() {
        return true;
    }

    public static boolean isHarimOtpCardElraTixEnabled() {
        return true;
    }

    public static boolean isHarimOtpCardGiftEnabled() {
        return true;
    }

    public static boolean isHarimOtpCardHistoryEnabled() {
        return true;
    }

    public static boolean isHarimOtpCardPin2DeactiveEnabled() {
        return true;
    }

    public static boolean isHarimOtpChargeEnabled() {
        return true;
    }

    public static boolean isHarimOtpDeactiveFinancialEnabled() {
        return true;
    }

    public static boolean isHarimOtpForgetPasscodeEnabled() {
        return true;
    }

    public static boolean isHarimOtpGetAccPinEnabled() {
        return true;
    }

    public static boolean isHarimOtpLoginEnabled() {
        return true;
    }

    public static boolean isHarimOtpRegisterEnabled() {
        return true;
    }

    public static boolean isHarimOtpRegisterSmsEnabled() {
        return true;
    }

    public static boolean isHarimOtpTransferEnabled() {
        return true;
    }

    public static boolean isHarimOtpWeldeRenEnabled() {
        return true;
    }

    public static boolean isHeaderHidden() {
        return false;
    }

    public static boolean isIbanTransferTypeEnabled() {
        return true;
    }

    public static boolean isInternalTransferEnabled() {
        return true;
    }

    public static boolean isInvoiceActionsEnabled() {
        return true;
    }

    public static boolean isLimitedBabatEnabled() {
        return false;
    }

    public static boolean isLiteEdition() {
        return false;
    }

    public static boolean isLoginButtonEnabled() {
        return true;
    }

    public static boolean isLogoAlwaysShown() {
        return true;
    }

    public static boolean isLogoForced() {
        return true;
    }

    /**
     * isLongClickAllowed, isLongClickEnabled and the Pin2 and PIN long-click switches are separate
     * methods that all currently return false.
     */
    public static boolean isLongClickAllowed() {
        return false;
    }

    public static boolean isLongClickEnabled() {
        return false;
    }

    public static boolean isLorreRenAvailable() {
        return true;
    }

    public static boolean isNumericPinOnly() {
        return true;
    }

    public static boolean isOperatorCodeRequired() {
        return true;
    }

    public static boolean isPasswordlessMode() {
        return true;
    }

    public static boolean isPasswordlessRecovery() {
        return true;
    }

    public static boolean isPasteAllowed() {
        return false;
    }

    public static boolean isPayaEnabled() {
        return true;
    }

    public static boolean isPaymentTypeEnabled() {
        return true;
    }

    public static boolean isPin2LongClickEnabled() {
        return false;
    }

    public static boolean isPin2LongClickable() {
        return false;
    }

    public static boolean isPin2SmsEnabled() {
        return true;
    }

    public static boolean isPinLongClickEnabled() {
        return false;
    }

    public static boolean isPolEnabled() {
        return true;
    }

    public static boolean isPrimaryHarimFlagSet() {
        return true;
    }

    public static boolean isReceiptSloganEnabled() {
        return true;
    }

    public static boolean isRestrictedEdition() {
        return false;
    }

    public static boolean isRestrictedMode() {
        return false;
    }

    public static boolean isRootDetectionEnabled() {
        return true;
    }

    public static boolean isRtlTopUpOnly() {
        return false;
    }

    public static boolean isSatnaEnabled() {
        return true;
    }

    public static boolean isSecondaryHarimFlagSet() {
        return false;
    }

    public static boolean isSecureHardwareCheckSkipped() {
        return false;
    }

    public static boolean isSeparatePayaSatnaEnabled() {
        return true;
    }

    public static boolean isShetabEnabled() {
        return true;
    }

    public static boolean isShetabiCardEnabled() {
        return true;
    }

    public static boolean isShetabiEnabled() {
        return true;
    }

    public static boolean isSimpleBackEnabled() {
        return true;
    }

    public static boolean isSimpleLoginMode() {
        return true;
    }

    public static boolean isSmsOtpMessageDisabled() {
        return false;
    }

    public static boolean isSmsOtpOnly() {
        return false;
    }

    public static boolean isSourceModeEnabled() {
        return true;
    }

    public static boolean isStandingOrderLimitSupported() {
        return true;
    }

    public static boolean isStandingOrderSourceFiltered() {
        return true;
    }

    public static boolean isStrongPasswordEnabled() {
        return true;
    }

    public static boolean isStrongPasswordRequired() {
        return true;
    }

    public static boolean isTitleHidden() {
        return false;
    }

    public static boolean isTokenAuthEnabled() {
        return true;
    }

    public static boolean isTokenTypeEnabled() {
        return true;
    }

    public static boolean isTokenTypeSelectionEnabled() {
        return true;
    }

    public static boolean isTopUpFeeShown() {
        return true;
    }

    public static boolean isTopUpForced() {
        return false;
    }

    public static boolean isTopUpOnly() {
        return false;
    }

    public static boolean isTransferDescriptionEnabled() {
        return true;
    }

    public static boolean isTransferV2Enabled() {
        return true;
    }

    public static boolean isUserDefinedFtMaxAmountEnabled() {
        return true;
    }

    public static boolean isVpnCheckEnabled() {
        return true;
    }

    public static boolean isWelcomeEnabled() {
        return true;
    }

    public static boolean shouldShowWelcome() {
        return true;
    }

    public static boolean supportsForeigners() {
        return true;
    }

    public static boolean useBarcodeScannerStyle() {
        return true;
    }

    public static boolean useForgetPasswordV1() {
        return true;
    }

    public static boolean usesExtendedHarimFormat() {
        return true;
    }

    public static boolean usesTokenType() {
        return true;
    }

    // Gift cards are the bank's own cards: the bank's card prefix.
    public static boolean isValidGiftCardNumber(String cardNumber) {
        // The null check comes first, so a null number returns false without throwing. The prefix
        // is read from the mutable bankCode field, the six-digit default, so this check is looser
        // than the seven-digit literal used for the card check above; it throws if bankCode has
        // been set to null.
        return cardNumber != null && cardNumber.startsWith(bankCode);
    }

}
