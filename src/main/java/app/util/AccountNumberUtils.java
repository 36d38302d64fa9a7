/*
 * Converts 13-digit account numbers into IR-prefixed IBAN strings, checks their checksums and
 * formats money amounts as display text. parseAccountList and parseAccountListLenient cut a server
 * string into fixed 19-character records and build Account objects. For each record they try to
 * set the short name with buildIban, which validates the checksum, normalizes the number for the
 * bank code from getBankCode and adds modulo-97 check digits. The amount formatters strip commas
 * and sign, split and group the digits, and put the sign before the number for English and after
 * it otherwise. AppConfig feature flags, tested in a fixed order, choose the bank code and the
 * card prefix.
 */
package app.util;

import android.app.Activity;
import android.text.TextUtils;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.AccountStatus;
import com.valvirix.mobilebank.model.enums.Currency;
import com.valvirix.mobilebank.model.enums.Language;

import app.config.AppConfig;
import app.error2.ServiceException;
import app.model.Account;

import java.math.BigInteger;
import java.util.StringTokenizer;
import java.util.Vector;

public class AccountNumberUtils {

    // Maps the numeric prefix of an account number to its letter code
    private static final String[][] bankPrefixes = {{"1", "j"}, {"2", "k"}, {"3", "p"}, {"4", "b"}, {"8", "g"}};

    /**
     * Compares the first six characters with a fixed value chosen by the first flag that is set,
     * in the order O, U, V, C, X, Q; flag C accepts two values. With none of those set, the result
     * is just isFeatureZ() and no prefix is checked. Input shorter than six characters makes
     * substring throw.
     */
    public static boolean matchesBankCardPrefix(String number) {
        String vali = number.substring(0, 6);
        if (AppConfig.isFeatureO()) {
            return vali.equals("603799");
        } else if (AppConfig.isFeatureU()) {
            return vali.equals("603769");
        } else if (AppConfig.isFeatureV()) {
            return vali.equals("627961");
        } else if (AppConfig.isFeatureC()) {
            return vali.equals("636214") || vali.equals("186214");
        } else if (AppConfig.isFeatureX()) {
            return vali.equals("627648");
        } else if (AppConfig.isFeatureQ()) {
            return vali.equals("507677");
        } else {
            return AppConfig.isFeatureZ();
        }
    }

    // Weighted modulo-11 check of the 13th digit
    public static boolean isValidAccountChecksum(String accountNumber, boolean allowRemainderOne) {
        if (TextUtils.isEmpty(accountNumber)) {
            return false;
        }
        int expectedDigit = 0;
        boolean result = true;
        // Each of the first twelve digits is multiplied by its weight (47, 43, 41, 37, 31, 29, 23,
        // 19, 17, 13, 7, 5), and the sum is taken modulo 11. A non-digit among these characters
        // throws NumberFormatException, and fewer than 13 characters makes substring throw.
        int remainder = ((((((((((((Integer.valueOf(accountNumber.substring(0, 1)).intValue() * 47) + (Integer.valueOf(accountNumber.substring(1, 2)).intValue() * 43)) + (Integer.valueOf(accountNumber.substring(2, 3)).intValue() * 41)) + (Integer.valueOf(accountNumber.substring(3, 4)).intValue() * 37)) + (Integer.valueOf(accountNumber.substring(4, 5)).intValue() * 31)) + (Integer.valueOf(accountNumber.substring(5, 6)).intValue() * 29)) + (Integer.valueOf(accountNumber.substring(6, 7)).intValue() * 23)) + (Integer.valueOf(accountNumber.substring(7, 8)).intValue() * 19)) + (Integer.valueOf(accountNumber.substring(8, 9)).intValue() * 17)) + (Integer.valueOf(accountNumber.substring(9, 10)).intValue() * 13)) + (Integer.valueOf(accountNumber.substring(10, 11)).intValue() * 7)) + (Integer.valueOf(accountNumber.substring(11, 12)).intValue() * 5)) % 11;
        // Remainder 0 expects 0 as the 13th digit. Other remainders expect 11 minus the remainder,
        // so remainder 4 expects 7. Remainder 1 has no single-digit answer and is handled on its
        // own.
        if (remainder == 0) {
            expectedDigit = 0;
        } else if (remainder == 1) {
            // With remainder 1 the number passes only if the caller allows it, characters 3 to 10
            // read as an integer are below 6000, and the 13th character is '9'. buildIban passes
            // true for the flag.
            if (!allowRemainderOne || Integer.parseInt(accountNumber.substring(2, 10)) >= 6000 || accountNumber.charAt(12) != '9') {
                result = false;
            }
            return result;
        } else {
            expectedDigit = 11 - remainder;
        }
        return Integer.valueOf(accountNumber.substring(12, 13)).intValue() == expectedDigit;
    }

    /**
     * Reads consecutive 19-character records: characters 0–12 are the account number, 13 is the
     * alias suffix, 14 the favorite flag, 15 the primary flag, 16–17 the status code and 18 the
     * joint flag. Trailing text shorter than 19 characters is ignored. Null comes back for empty
     * input or when no full record fits.
     */
    public static Account[] parseAccountList(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        Vector vector = new Vector();
        String remaining = data;
        while (remaining.length() >= 19) {
            String record = remaining.substring(0, 19);
            remaining = remaining.substring(19);
            Account account = new Account(record.substring(0, 13));
            // The alias is a letter taken from the number's first two digits plus the record's
            // suffix character.
            account.setAlias(prefixWithBankCode(account.getNumber(), record.substring(13, 14)));
            boolean joint = false;
            account.setFavorite(record.substring(14, 15).equalsIgnoreCase("1"));
            account.setPrimary(record.substring(15, 16).equalsIgnoreCase("1"));
            account.setClassType(AccountStatus.getAccountStatusByCode(record.substring(16, 18)));
            if (record.substring(18, 19).equals("1")) {
                joint = true;
            }
            account.setJoint(joint);
            // buildIban runs for each record with the flag-selected bank code. If it throws, the
            // stack trace is printed and the account is still added, with no short name.
            try {
                account.setShortName(buildIban(account.getNumber(), getBankCode()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            vector.add(account);
        }
        if (vector.size() <= 0) {
            return null;
        }
        // Copies the collected accounts into an array in record order.
        Account[] accountArr = new Account[vector.size()];
        for (int i = 0; i < vector.size(); i++) {
            accountArr[i] = (Account) vector.get(i);
        }
        return accountArr;
    }

    /**
     * Appends the fixed digit string "182700" to value, takes the remainder modulo 97 and
     * subtracts it from 98, giving 2 to 98, padded to two digits; for example, remainder 95 gives
     * "03". BigInteger is needed because a 22-digit body plus the suffix is too long for a long.
     */
    private static String computeIbanCheckDigits(String value) {
        return AmountFormatter.padLeft(String.valueOf(98 - new BigInteger(value + "182700").divideAndRemainder(new BigInteger("97"))[1].intValue()), '0', 2);
    }

    /**
     * Uses the same record layout and result as parseAccountList. The joint flag comes from the
     * record's last character, which is also index 18. An exception from buildIban is dropped
     * without printing.
     */
    public static Account[] parseAccountListLenient(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        Vector vector = new Vector();
        String remaining = data;
        while (remaining.length() >= 19) {
            String record = remaining.substring(0, 19);
            remaining = remaining.substring(19);
            Account account = new Account(record.substring(0, 13));
            account.setAlias(prefixWithBankCode(account.getNumber(), record.substring(13, 14)));
            account.setFavorite(record.substring(14, 15).equalsIgnoreCase("1"));
            account.setPrimary(record.substring(15, 16).equalsIgnoreCase("1"));
            account.setClassType(AccountStatus.getAccountStatusByCode(record.substring(16, 18)));
            account.setJoint(record.substring(record.length() - 1).equalsIgnoreCase("1"));
            try {
                account.setShortName(buildIban(account.getNumber(), getBankCode()));
            } catch (Exception ignored) {
            }
            vector.add(account);
        }
        if (vector.size() <= 0) {
            return null;
        }
        Account[] accountArr = new Account[vector.size()];
        int i = 0;
        while (i < vector.size()) {
            accountArr[i] = (Account) vector.get(i);
            i++;
        }
        return accountArr;
    }

    /**
     * Returns the character at index 7, so the value needs at least eight characters or substring
     * throws.
     */
    public static String getEighthDigit(String value) {
        return value.substring(7, 8);
    }

    /**
     * useFraction splits off the currency's fractional unit, groupDigits adds separators, and
     * dropFraction discards the fractional part. decimalStyle produces "integer.fraction" with no
     * unit names instead of the word form.
     */
    private static String formatAmountWithUnit(Activity activity, Currency currency, String amount, boolean useFraction, boolean groupDigits, boolean dropFraction, boolean decimalStyle) {
        if (TextUtils.isEmpty(amount)) {
            return null;
        }
        // Commas are removed so grouped input parses. The sign is read, and every '+' or '-' is
        // removed so it can be put back in the language's position.
        String value = amount.replaceAll(",", "");
        String unitName = activity.getString(currency.getName());
        String signPrefix = getSignPrefix(value);
        if (signPrefix.equalsIgnoreCase("+")) {
            value = value.replaceAll("[+]", "");
        } else if (signPrefix.equalsIgnoreCase("-")) {
            value = value.replaceAll("[-]", "");
        }
        // A zero amount returns the unsigned digits plus the currency name and skips all language
        // and fraction handling, so "-000" gives "000" followed by the name.
        if (Long.parseLong(value) == 0) {
            return value + " " + unitName;
        }
        // IRR, and any call with useFraction false, goes to formatPlainAmount with the sign found
        // here. decimalStyle becomes its withoutUnit argument.
        if (!useFraction || currency.equals(Currency.IRR)) {
            return formatPlainAmount(activity, value, groupDigits, signPrefix, decimalStyle);
        }
        // A fractional digit count of -1 also sends the amount to plain formatting.
        int fractionDigits = currency.getFractionalUnitDigit();
        if (fractionDigits == -1 || value == null) {
            return formatPlainAmount(activity, value, groupDigits, signPrefix, decimalStyle);
        }
        String fraction;
        // Dropping the fraction (not under flag U) makes the whole value the integer part, with
        // fraction "0". Otherwise the value is padded and its last fractionDigits characters are
        // split off: "12345" with 2 digits gives integer "123" and fraction "45".
        if (dropFraction && !AppConfig.isFeatureU()) {
            fraction = "0";
            fractionDigits = 0;
        } else {
            value = AmountFormatter.padLeft(value, '0', fractionDigits);
            fraction = value.substring(value.length() - fractionDigits);
        }
        String integerPart = value.substring(0, value.length() - fractionDigits);
        String shownInteger = integerPart;
        if (groupDigits) {
            shownInteger = AmountFormatter.formatWithSeparators(integerPart);
        }
        // Decimal style with "-12345" and 2 digits gives "-123.45" in English and "123.45-"
        // otherwise, grouping aside. A zero fraction shows only the integer, and a zero or empty
        // integer part shows "0." before the fraction.
        if (decimalStyle) {
            if (TextUtils.isEmpty(fraction) || Long.valueOf(fraction).longValue() == 0) {
                return AppState.getLanguage().equals(Language.EN) ? signPrefix + shownInteger : shownInteger + signPrefix;
            } else if (!TextUtils.isEmpty(integerPart) && Long.valueOf(integerPart).longValue() != 0) {
                return AppState.getLanguage().equals(Language.EN) ? signPrefix + shownInteger + "." + fraction : shownInteger + "." + fraction + signPrefix;
            } else if (AppState.getLanguage().equals(Language.EN)) {
                return signPrefix + "0." + fraction;
            } else {
                return "0." + fraction + signPrefix;
            }
        }
        // The word form uses AmountFormatter.trimChar of the fraction as the count of fractional
        // units, with the currency's fractional unit name. It joins both parts with the translated
        // "and" and leaves out whichever part is zero.
        String fractionCount = AmountFormatter.trimChar(fraction, '0');
        String fractionUnitName = activity.getString(currency.getFractionalUnitName());
        if (TextUtils.isEmpty(fractionCount) || Long.valueOf(fractionCount).longValue() == 0) {
            return AppState.getLanguage().equals(Language.EN) ? signPrefix + shownInteger + " " + unitName : shownInteger + signPrefix + " " + unitName;
        } else if (!TextUtils.isEmpty(integerPart) && Long.valueOf(integerPart).longValue() != 0) {
            return AppState.getLanguage().equals(Language.EN) ? signPrefix + shownInteger + " " + unitName + Translator.translate("and") + fractionCount + " " + fractionUnitName : shownInteger + signPrefix + " " + unitName + Translator.translate("and") + fractionCount + " " + fractionUnitName;
        } else if (AppState.getLanguage().equals(Language.EN)) {
            return signPrefix + fractionCount + " " + fractionUnitName;
        } else {
            return fractionCount + signPrefix + " " + fractionUnitName;
        }
    }

    /**
     * Formats a whole amount with the IRR name as its unit and no fractional split. A null or
     * empty signPrefix means the amount may still carry its sign, so the sign is read and stripped
     * here. A non-empty prefix means the caller already stripped it.
     */
    private static String formatPlainAmount(Activity activity, String amount, boolean groupDigits, String signPrefix, boolean withoutUnit) {
        if (TextUtils.isEmpty(amount)) {
            return null;
        }
        amount = amount.replaceAll(",", "");
        if (TextUtils.isEmpty(signPrefix)) {
            signPrefix = getSignPrefix(amount);
            if (signPrefix.equalsIgnoreCase("+")) {
                amount = amount.replaceAll("[+]", "");
            } else if (signPrefix.equalsIgnoreCase("-")) {
                amount = amount.replaceAll("[-]", "");
            }
        }
        // Zero gets the IRR unit name whenever an activity is given, even when withoutUnit is set.
        if (Long.parseLong(amount) == 0) {
            return activity == null ? amount : amount + " " + activity.getString(Currency.IRR.getName());
        }
        if (groupDigits) {
            amount = AmountFormatter.formatWithSeparators(amount);
        }
        // With withoutUnit set, activity is read only for a zero amount, so a null activity works.
        // The unit forms below need a non-null activity.
        if (withoutUnit) {
            if (AppState.getLanguage().equals(Language.EN)) {
                return signPrefix + amount;
            }
            return amount + signPrefix;
        } else if (AppState.getLanguage().equals(Language.EN)) {
            return signPrefix + amount + " " + activity.getString(Currency.IRR.getName());
        } else {
            return amount + signPrefix + " " + activity.getString(Currency.IRR.getName());
        }
    }

    /**
     * Passes a null sign so formatPlainAmount reads the sign from the amount itself.
     */
    public static String formatAmountWithoutSign(Activity activity, String amount, boolean groupDigits, boolean withoutUnit) {
        return formatPlainAmount(activity, amount, groupDigits, null, withoutUnit);
    }

    /**
     * Returns the code for the first flag set, in the order O, V, U, X, C, Q, which differs from
     * the order in matchesBankCardPrefix. With none set it returns "", which
     * normalizeAccountNumber rejects through its final branch.
     */
    public static String getBankCode() {
        if (AppConfig.isFeatureO()) {
        	return "017";
		}else if (AppConfig.isFeatureV()){
        	return "011";
		}else if (AppConfig.isFeatureU()){
        	return "019";
		}else if (AppConfig.isFeatureX()){
        	return "020";
		}else if (AppConfig.isFeatureC()){
        	return "062";
		}else if (AppConfig.isFeatureQ()){
        	return "080";
		}else {
        	return "";
		}
    }

    /**
     * Word style: digits are grouped, unit names are included, and the fractional unit is used
     * only when AppConfig.isRestricted() is true.
     */
    public static String formatAmount(Activity activity, Currency currency, String amount) {
        return formatAmountWithUnit(activity, currency, amount, AppConfig.isRestricted(), true, false, false);
    }

    /**
     * Reads the first two characters as an integer, which drops a leading zero, so "03..." looks
     * up "3" and gives "p" plus suffix. A prefix not in the table gives the suffix alone.
     * Non-digits throw NumberFormatException, which parseAccountList does not catch.
     */
    private static String prefixWithBankCode(String number, String suffix) {
        String code = "";
        String prefix = code + Integer.parseInt(number.substring(0, 2));
        for (String[] entry : bankPrefixes) {
            if (entry[0].equals(prefix)) {
                code = entry[1];
            }
        }
        return code + suffix;
    }

    /**
     * Produces an 18-digit string whose layout depends on the bank-code group. Bad input, or a
     * code in no group, throws err_bad_format.
     */
    private static String normalizeAccountNumber(String number, String subNumber, String bankCode) throws ServiceException {
        if ("017".equals(bankCode) || "019".equals(bankCode) || "014".equals(bankCode) || "066".equals(bankCode) || "062".equals(bankCode) || "080".equals(bankCode)) {
            if (number == null || "".equals(number) || !AmountFormatter.isNumeric(number) || !(subNumber == null || "".equals(subNumber) || AmountFormatter.isNumeric(subNumber))) {
                throw new ServiceException(R.string.err_bad_format);
            }
            // With no usable sub-number (null, empty or zero), the number alone is padded to 18.
            // Otherwise the result is an 8-digit sub-number plus a 10-digit number: number "12345"
            // with sub "7" gives "00000007" + "0000012345". A sub-number too large for int makes
            // parseInt throw.
            if (subNumber == null || "".equals(subNumber) || Integer.parseInt(subNumber) == 0) {
                if (number.length() > 18) {
                    throw new ServiceException(R.string.err_bad_format);
                }
                return AmountFormatter.padLeft(number, '0', 18);
            } else if (number.length() > 10 || subNumber.length() > 8) {
                throw new ServiceException(R.string.err_bad_format);
            } else {
                return AmountFormatter.padLeft(subNumber, '0', 8) + AmountFormatter.padLeft(number, '0', 10);
            }
        } else if ("018".equals(bankCode) || "016".equals(bankCode) || "053".equals(bankCode) || "020".equals(bankCode) || "011".equals(bankCode)) {
            // This group takes only a plain number of up to 18 digits and ignores any sub-number.
            if (number == null || "".equals(number) || number.length() > 18 || !AmountFormatter.isNumeric(number)) {
                throw new ServiceException(R.string.err_bad_format);
            }
            return AmountFormatter.padLeft(number, '0', 18);
        } else if ("056".equals(bankCode) || "055".equals(bankCode) || "058".equals(bankCode) || "059".equals(bankCode) || "051".equals(bankCode)) {
            // Takes four numeric dash-separated parts of at most 4, 3, 8 and 3 digits, each padded
            // to that width for 18 in total. StringTokenizer skips empty parts, so doubled dashes
            // do not add a part.
            StringTokenizer stringTokenizer = new StringTokenizer(number, "-");
            if (stringTokenizer.countTokens() != 4) {
                throw new ServiceException(R.string.err_bad_format);
            }
            String first = stringTokenizer.nextToken();
            String second = stringTokenizer.nextToken();
            String third = stringTokenizer.nextToken();
            String fourth = stringTokenizer.nextToken();
            if (first.length() > 4 || second.length() > 3 || third.length() > 8 || fourth.length() > 3 || !AmountFormatter.isNumeric(first) || !AmountFormatter.isNumeric(second) || !AmountFormatter.isNumeric(third) || !AmountFormatter.isNumeric(fourth)) {
                throw new ServiceException(R.string.err_bad_format);
            }
            return AmountFormatter.padLeft(first, '0', 4) + AmountFormatter.padLeft(second, '0', 3) + AmountFormatter.padLeft(third, '0', 8) + AmountFormatter.padLeft(fourth, '0', 3);
        } else if ("012".equals(bankCode)) {
            int indexOf;
            // Slashes are removed before validation only when no sub-number is given. With a
            // sub-number the split is 5 + 13 digits.
            if (subNumber == null || "".equals(subNumber) || Integer.parseInt(subNumber) == 0) {
                // Remove every '/' from the number
                while (true) {
                    indexOf = number.indexOf("/");
                    if (indexOf == -1) {
                        break;
                    }
                    number = number.substring(0, indexOf) + number.substring(indexOf + 1);
                }
            }
            if (number == null || "".equals(number) || !AmountFormatter.isNumeric(number) || !(subNumber == null || "".equals(subNumber) || AmountFormatter.isNumeric(subNumber))) {
                throw new ServiceException(R.string.err_bad_format);
            } else if (subNumber == null || "".equals(subNumber) || Integer.parseInt(subNumber) == 0) {
                if (number.length() > 18) {
                    throw new ServiceException(R.string.err_bad_format);
                }
                return AmountFormatter.padLeft(number, '0', 18);
            } else if (number.length() > 13 || subNumber.length() > 5) {
                throw new ServiceException(R.string.err_bad_format);
            } else {
                return AmountFormatter.padLeft(subNumber, '0', 5) + AmountFormatter.padLeft(number, '0', 13);
            }
        } else if ("054".equals(bankCode)) {
            // Takes three dash-separated parts padded to 3, 8 and 3 digits behind four fixed
            // zeros, for 18 in total.
            StringTokenizer stringTokenizer = new StringTokenizer(number, "-");
            if (stringTokenizer.countTokens() != 3) {
                throw new ServiceException(R.string.err_bad_format);
            }
            String first = stringTokenizer.nextToken();
            String second = stringTokenizer.nextToken();
            String third = stringTokenizer.nextToken();
            if (first.length() > 3 || second.length() > 8 || third.length() > 3 || !AmountFormatter.isNumeric(first) || !AmountFormatter.isNumeric(second) || !AmountFormatter.isNumeric(third)) {
                throw new ServiceException(R.string.err_bad_format);
            }
            return "0000" + AmountFormatter.padLeft(first, '0', 3) + AmountFormatter.padLeft(second, '0', 8) + AmountFormatter.padLeft(third, '0', 3);
        } else if ("015".equals(bankCode)) {
            // Both number and sub-number are required here, laid out as 8 + 10 digits.
            if (number == null || "".equals(number) || !AmountFormatter.isNumeric(number) || number.length() > 10 || subNumber == null || "".equals(subNumber) || !AmountFormatter.isNumeric(subNumber) || subNumber.length() > 8) {
                throw new ServiceException(R.string.err_bad_format);
            }
            return AmountFormatter.padLeft(subNumber, '0', 8) + AmountFormatter.padLeft(number, '0', 10);
        } else if ("057".equals(bankCode)) {
            StringTokenizer stringTokenizer = new StringTokenizer(number, "-");
            if (stringTokenizer.countTokens() != 4) {
                throw new ServiceException(R.string.err_bad_format);
            }
            String first = stringTokenizer.nextToken();
            String second = stringTokenizer.nextToken();
            String third = stringTokenizer.nextToken();
            String fourth = stringTokenizer.nextToken();
            if (first.length() > 4 || third.length() > 8 || fourth.length() > 3 || !AmountFormatter.isNumeric(first) || !AmountFormatter.isNumeric(second) || !AmountFormatter.isNumeric(third) || !AmountFormatter.isNumeric(fourth)) {
                throw new ServiceException(R.string.err_bad_format);
            }
            // An over-long second part is not rejected here; it is cut to its first three
            // characters.
            if (second.length() > 3) {
                second = second.substring(0, 3);
            }
            return AmountFormatter.padLeft(first, '0', 4) + AmountFormatter.padLeft(second, '0', 3) + AmountFormatter.padLeft(third, '0', 8) + AmountFormatter.padLeft(fourth, '0', 3);
        } else if ("013".equals(bankCode)) {
            // With a sub-number the layout is 6 + 12 digits.
            if (number == null || "".equals(number) || !AmountFormatter.isNumeric(number) || !(subNumber == null || "".equals(subNumber) || AmountFormatter.isNumeric(subNumber))) {
                throw new ServiceException(R.string.err_bad_format);
            } else if (subNumber == null || "".equals(subNumber) || Integer.parseInt(subNumber) == 0) {
                if (number.length() > 18) {
                    throw new ServiceException(R.string.err_bad_format);
                }
                return AmountFormatter.padLeft(number, '0', 18);
            } else if (number.length() > 12 || subNumber.length() > 6) {
                throw new ServiceException(R.string.err_bad_format);
            } else {
                return AmountFormatter.padLeft(subNumber, '0', 6) + AmountFormatter.padLeft(number, '0', 12);
            }
        } else if ("021".equals(bankCode)) {
            // Keeps the first seven characters, the character 11 from the end and the last ten, 18
            // in all. An 18-character number comes back unchanged; a 20-character one loses
            // indices 7 and 8.
            if (number == null || "".equals(number) || !AmountFormatter.isNumeric(number) || number.length() > 20 || number.length() < 18) {
                throw new ServiceException(R.string.err_bad_format);
            }
            int length = number.length();
            return number.substring(0, 7) + number.charAt(length - 11) + number.substring(length - 10);
        } else {
            throw new ServiceException(R.string.err_bad_format);
        }
    }

    /**
     * Builds "IR", two check digits, the bank code, a type digit and the 18-digit normalized
     * number. A wrong length or a leading digit other than 0 or 6 throws err_invalid_acc_number,
     * and a failed checksum throws err_invalid_acc_type.
     */
    public static String buildIban(String accountNumber, String bankCode) throws ServiceException {
        if (accountNumber == null || accountNumber.length() != 13) {
            throw new ServiceException(R.string.err_invalid_acc_number);
        } else if (isValidAccountChecksum(accountNumber, true)) {
            String typeDigit;
            String normalized;
            // A leading 0 maps to type digit "0" and a leading 6 to "2".
            if (accountNumber.startsWith("0")) {
                typeDigit = "0";
            } else if (accountNumber.startsWith("6")) {
                typeDigit = "2";
            } else {
                throw new ServiceException(R.string.err_invalid_acc_number);
            }
            // No sub-number is passed, so the 13 digits are padded to 18 where the group allows
            // it. Dash-form groups reject the number because it has only one part.
            normalized = normalizeAccountNumber(accountNumber, null, bankCode);
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(bankCode);
            stringBuilder.append(typeDigit);
            stringBuilder.append(normalized);
            String body = stringBuilder.toString();
            // Check digits are computed over the body before "IR" and the digits are prepended,
            // matching isValidIbanChecksum, which drops the first two characters.
            String checkDigits = computeIbanCheckDigits(body);
            StringBuilder stringBuilder2 = new StringBuilder();
            stringBuilder2.append("IR");
            stringBuilder2.append(checkDigits);
            stringBuilder2.append(body);
            return stringBuilder2.toString();
        } else {
            throw new ServiceException(R.string.err_invalid_acc_type);
        }
    }

    /**
     * After dashes are removed, takes the three characters where buildIban puts the bank code:
     * indices 4–6 of a 26-character IR string, or 2–4 of a 24-character string without IR.
     * "IR12017..." gives "017bin"; any other shape gives just "bin".
     */
    public static String buildBinKey(String iban) {
        String plain = iban.replaceAll("-", "");
        String binCode = "";
        if (plain.length() == 26 && plain.startsWith("IR")) {
            binCode = plain.substring(4, 7);
        } else if (plain.length() == 24 && !plain.startsWith("IR")) {
            binCode = plain.substring(2, 5);
        }
        StringBuilder builder = new StringBuilder();
        builder.append(binCode);
        builder.append("bin");
        return builder.toString();
    }

    /**
     * decimalStyle is set, so the output is "integer.fraction" with no unit name; only a zero
     * amount includes the currency name.
     */
    public static String formatAmountWithUnitName(Activity activity, Currency currency, String amount) {
        return formatAmountWithUnit(activity, currency, amount, AppConfig.isRestricted(), true, false, true);
    }

    /**
     * A null activity is acceptable because withoutUnit is set; a zero amount then comes back as
     * bare digits.
     */
    public static String formatAmountWithoutContext(String amount) {
        return formatAmountWithoutSign(null, amount, true, true);
    }

    /**
     * Same as the call above, but a zero amount gets the IRR name appended.
     */
    public static String formatAmountForDisplay(Activity activity, String amount) {
        return formatAmountWithoutSign(activity, amount, true, true);
    }

    /**
     * Only the first character is inspected.
     */
    private static String getSignPrefix(String value) {
        if (value.startsWith("+")) {
            return "+";
        }
        return value.startsWith("-") ? "-" : "";
    }

    /**
     * dropFraction is set, so outside flag U the whole value is the integer part and no fractional
     * words appear.
     */
    public static String formatAmountWithDecimals(Activity activity, Currency currency, String amount) {
        return formatAmountWithUnit(activity, currency, amount, AppConfig.isRestricted(), true, true, false);
    }

    /**
     * Expects digits only, meaning the IBAN without its "IR" letters. The first two digits are
     * compared with the check digits computed from the rest.
     */
    public static boolean isValidIbanChecksum(String value) {
        if (!AmountFormatter.isNumeric(value)) {
            return false;
        }
        return computeIbanCheckDigits(value.substring(2)).equals(value.substring(0, 2));
    }

    /**
     * Returns false for an empty value or when the eighth character is '2' or '3', and true for
     * any other character. Fewer than eight characters makes substring throw.
     */
    public static boolean isNotRestrictedTypeA(String value) {
        value = stripSeparators(value).trim();
        if (value.length() == 0) {
            return false;
        }
        return (getEighthDigit(value).matches("2") || getEighthDigit(value).matches("3")) ? false : true;
    }

    /**
     * Same as the check above, but the rejected eighth characters are '0' and '1'.
     */
    public static boolean isNotRestrictedTypeB(String value) {
        value = stripSeparators(value).trim();
        if (value.length() == 0) {
            return false;
        }
        return (getEighthDigit(value).matches("0") || getEighthDigit(value).matches("1")) ? false : true;
    }

    /**
     * Builds the replaceAll pattern from four characters. The eighth-character checks above count
     * positions in whatever this leaves.
     */
    public static String stripSeparators(String value) {
        return value.replaceAll(new String(new char[]{'\\', '-', ',', '_'}), "");
    }
}
