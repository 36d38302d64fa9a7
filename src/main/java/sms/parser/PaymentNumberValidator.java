/*
 * Checks bill and payment IDs with a mod-11 check digit computed over the reversed digits.
 * isValidBillNumber checks a bill ID alone. isValidBillPair checks the payment ID twice: once
 * joined after the bill ID, and once on its own with its last digit ignored.
 */
package sms.parser;

import app.util.AmountFormatter;

class PaymentNumberValidator {

    /**
     * Removes one leading occurrence of c only; an empty value throws, which isValidCheckDigit
     * turns into false.
     */
    private static String stripPrefix(String value, String c)
    {
        if(value.substring(0,1).equals(c))
            return value.substring(1);
        else return value;
    }

    // Mod-11 check digit over the reversed digits, weighted 2..7
    private static boolean isValidCheckDigit(String number, int offset)
    {
        try {
            // Only one leading zero is stripped, and the six-digit minimum is checked before the
            // offset step can drop a digit.
            number = stripPrefix(number, "0");
            if (number.length()<6)
                return false;

            int sl, ks = 0;
            long cs = 0;

            // With offset 0 the last digit is ignored, so the second-to-last digit is the check
            // digit.
            if (offset == 0)
                number = number.substring(0, number.length() - 1);

            if (number.length() > 1) {
                // For "1234560" with offset 1, the check digit is 0 and the body 123456 reverses
                // to 654321. Weights 2 to 7 give 12+15+16+15+12+7 = 77, and 77 % 11 = 0, so 0 is
                // expected and the number passes.
                ks = Integer.parseInt(number.substring(number.length() - 1));
                number = number.substring(0, number.length() - 1);
            }

            byte[] b1 = number.getBytes();
            byte[] b2 = new byte[b1.length];

            int  x2 = 0;
            for (int i = b1.length - 1; i >= 0; i--) {
                b2[x2++] = b1[i];
            }
            number = new String(b2);

            for (int i = 0, another = 2; i < number.length(); i++) {
                sl = Integer.parseInt(number.substring(i, i + 1));
                cs += sl * another;
                another++;
                if (another > 7)
                    another = 2;
            }

            int r = (int) (cs % 11);
            int v = 0;
            // Remainders 0 and 1 both expect a check digit of 0.
            if (r >= 2)
                v = 11 - r;

            return (v == ks);
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isValidBillNumber(String number)
    {
        return AmountFormatter.isNumeric(number)
                && isValidCheckDigit(number, 1);
    }

    /**
     * The payment ID's last digit checks the bill ID and payment ID together, and its
     * second-to-last digit checks the payment ID alone.
     */
    public static boolean isValidBillPair(String paymentId, String billId)
    {
        return AmountFormatter.isNumeric(paymentId)
                && isValidCheckDigit(billId.concat(paymentId), 1)
                && isValidCheckDigit(paymentId, 0);
    }
}
