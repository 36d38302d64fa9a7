package app.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AmountFormatterTest {

    @Test
    public void amountsGetThousandsSeparatorsAndOtherTextStaysAsGiven() {
        assertEquals("1,250,000", AmountFormatter.format("1250000"));
        assertEquals("-12,345.50", AmountFormatter.format("-12345.50"));
        assertEquals("1,250,000", AmountFormatter.format("\u06f1\u06f2\u06f5\u06f0\u06f0\u06f0\u06f0"));
        assertEquals("120", AmountFormatter.format(120L));
        assertEquals("no amount", AmountFormatter.format("no amount"));
        assertEquals("1250000", AmountFormatter.normalizeAmount("1,250,000"));
        assertEquals("0", AmountFormatter.parseAmount("000"));
    }

    @Test
    public void smsTextFieldsTravelAsHexOfUtf8AndPaddingComesOff() {
        String name = "\u0639\u0644\u06cc \u0631\u0636\u0627\u06cc\u06cc";
        String field = AmountFormatter.encode(AmountFormatter.pad(name, '-', 25));
        assertEquals(name, AmountFormatter.trimLeading(AmountFormatter.decodeText(field), '-'));
        assertEquals("4142", AmountFormatter.encode("AB"));
        assertEquals("abc", AmountFormatter.cleanValue(" abc---"));
        assertEquals("0042", AmountFormatter.padLeft("42", '0', 4));
        assertEquals("42--", AmountFormatter.padRight("42", '-', 4));
        // The key of an SMS reply is 16 bytes, whatever the secret's length (e.g. a mobile number).
        assertEquals(16, AmountFormatter.decodeKey("09121234567").length);
        assertArrayEquals(AmountFormatter.decodeKey("k"), AmountFormatter.decodeKey("k"));
    }

    @Test
    public void cardDateAndMobileLayouts() {
        assertEquals("6037-9912-3456-7890", AmountFormatter.formatCardNumber("6037991234567890"));
        assertEquals("123", AmountFormatter.formatCardNumber("123"));
        assertEquals("6037-99**-****-7890", AmountFormatter.maskCardNumber("6037991234567890"));
        assertEquals("1402/08/22", AmountFormatter.formatDate("14020822"));
        assertEquals("02-08-22", AmountFormatter.formatDate("020822", "-"));
        assertEquals("12:30:05", AmountFormatter.formatTime("123005"));
        assertEquals("0912 123 4567", AmountFormatter.formatMobile("09121234567"));
    }

    @Test
    public void passwordAndInputRules() {
        assertTrue(AmountFormatter.isIncremental("ab123x"));
        assertTrue(AmountFormatter.isDecremental("x987"));
        assertTrue(AmountFormatter.isRepeatedChars("p4aaa"));
        assertFalse(AmountFormatter.isIncremental("a1b2c3"));
        assertTrue(AmountFormatter.hasInvalidPasswordFormat("onlyletters"));
        assertFalse(AmountFormatter.hasInvalidPasswordFormat("letters12"));
        assertTrue(AmountFormatter.containsUserName("xAli2024!", "ali"));
        assertTrue(AmountFormatter.isValidExpireDate("0312"));
        assertFalse(AmountFormatter.isValidExpireDate("0313"));
        assertTrue(AmountFormatter.isMobileNumber("\u06f0\u06f9\u06f1\u06f2\u06f1\u06f2\u06f3\u06f4\u06f5\u06f6\u06f7"));
        assertTrue(AmountFormatter.isNewerVersion("3.10.0", "3.9.2"));
        assertFalse(AmountFormatter.isNewerVersion("1.0.0", "1.0"));
    }
}
