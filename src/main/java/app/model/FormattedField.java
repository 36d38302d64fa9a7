/*
 * Holds one bill field made of a BillType, code, text, amount, raw and extra values. getText,
 * getRaw and getAmount pass their value through cleanValue, and getAmount also keeps only digits
 * and dots. getCode, getType and getExtra return their values unchanged.
 */
package app.model;

import com.valvirix.mobilebank.model.enums.BillType;

import java.io.Serializable;

public class FormattedField implements Serializable {
    private BillType type;
    private String code;
    private String text;
    private String amount;
    private String raw;
    private String extra;

    public void setType(BillType billType) {
        this.type = billType;
    }

    public void setAmount(String string) {
        this.amount = string;
    }

    public void setCode(String string) {
        this.code = string;
    }

    public void setText(String string) {
        this.text = string;
    }

    public String getAmount() {
        // For example, " 1,250.50 TL" followed by a newline becomes "1250.50". A minus sign is
        // dropped too, and a null amount throws NullPointerException inside cleanValue.
        return cleanValue(amount).replaceAll("[^\\d.]", "");
    }

    public BillType getType() {
        return type;
    }

    public void setExtra(String string) {
        this.extra = string;
    }

    // Strips line breaks and tabs, then surrounding whitespace
    private static String cleanValue(String value) {
        // Called on a null field this throws NullPointerException, so getText and getRaw fail
        // until their values are set.
        return value.replaceAll("[\\r\\n\\t]", "").trim();
    }

    public String getCode() {
        return code;
    }

    public String getRaw() {
        return cleanValue(raw);
    }

    public String getText() {
        return cleanValue(text);
    }

    public void setRaw(String string) {
        this.raw = string;
    }

    public String getExtra() {
        return extra;
    }
}
