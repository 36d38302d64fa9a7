/*
 * Reformats an amount field on each edit. A TextWatcher strips separators from the typed text,
 * reads the digits left as a number in minor units, and divides by 100 or 1000 according to
 * currencyScale. It then writes the result back as a grouped currency string with no symbol. The
 * watcher detaches itself while it rewrites the field and reattaches afterwards, and currencyScale
 * is one static value shared by every field formatted this way.
 */
package app.service;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.valvirix.mobilebank.ui.widget.EditTextTransferAmount;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

@SuppressWarnings({"ConstantConditions", "unused"})
public class AmountTextFormatter {
    // Chooses the locale and divisor: 2 means en-US and division by 100, 3 means en-OM and
    // division by 1000, and any other value, including the default 0, means en-IR with no
    // division.
    private static int currencyScale;

    public static void addAmountFormatting(final EditTextTransferAmount editTextTransferAmount) {
        editTextTransferAmount.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {
                // Detached so that setText below does not fire this same watcher again and
                // recurse; it is reattached after the rewrite.
                editTextTransferAmount.removeTextChangedListener(this);
                try {
                    String obj = editable.toString();
                    Locale locale = new Locale("en", "IR");
                    if (AmountTextFormatter.currencyScale == 2) {
                        locale = new Locale("en", "US");
                    } else if (AmountTextFormatter.currencyScale == 3) {
                        locale = new Locale("en", "OM");
                    }
                    // Removes R, p, commas, dots and whitespace so that only digits remain. For
                    // example "1,234.50" becomes "123450"; with scale 2 that parses to 123450, is
                    // formatted as 1234.5 and shows "1,234.50".
                    obj = obj.replaceAll(String.format("[Rp,.\\s]", new Object[]{NumberFormat.getCurrencyInstance().getCurrency().getSymbol(locale)}), "");
                    try {
                        double parseDouble = Double.parseDouble(obj);
                        NumberFormat currencyInstance = NumberFormat.getCurrencyInstance(locale);
                        DecimalFormatSymbols decimalFormatSymbols = ((DecimalFormat) currencyInstance).getDecimalFormatSymbols();
                        decimalFormatSymbols.setCurrencySymbol("");
                        ((DecimalFormat) currencyInstance).setDecimalFormatSymbols(decimalFormatSymbols);
                        currencyInstance.setMaximumFractionDigits(3);
                        String format = currencyInstance.format(parseDouble);
                        if (AmountTextFormatter.currencyScale == 2) {
                            format = currencyInstance.format(parseDouble / 100.0d);
                        } else if (AmountTextFormatter.currencyScale == 3) {
                            format = currencyInstance.format(parseDouble / 1000.0d);
                        }
                        // Removes R, p and whitespace that the locale's currency pattern may leave
                        // around the number, keeping grouping commas and the decimal point.
                        obj = format.replaceAll(String.format("[Rp\\s]", new Object[]{NumberFormat.getCurrencyInstance().getCurrency().getSymbol(locale)}), "");
                    } catch (NumberFormatException unused) {
                    }
                    // If parsing failed, as it does for an empty field, the stripped text is
                    // written back unformatted.
                    editTextTransferAmount.setText(obj);
                    EditText text = editTextTransferAmount;
                    // Places the cursor at the end of the rewritten text.
                    text.setSelection(text.getText().length());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                editTextTransferAmount.addTextChangedListener(this);
            }

            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }
        });
    }
}
