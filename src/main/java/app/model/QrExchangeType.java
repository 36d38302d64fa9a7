/*
 * Lists the kinds of QR exchange, ties each one to a name string equal to its constant name, and
 * maps an incoming name back to its constant.
 */
package app.model;

public enum QrExchangeType {
    QR_KEY("QR_KEY"),
    QR_IV("QR_IV"),
    QR_IV_KEY("QR_IV_KEY"),
    LOGIN_NAME("LOGIN_NAME"),
    UNDEFINED("UNDEFINED");

    private String name;

    QrExchangeType(String name) {
        this.name = name;
    }

    /**
     * Compares without regard to case and in declaration order, so "qr_iv" gives QR_IV while any
     * other text, such as "QR", falls through to UNDEFINED. A null name throws
     * NullPointerException.
     */
    public static QrExchangeType getExchangeTypeEnumByName(String name) {
        if (name.equalsIgnoreCase(QrExchangeType.QR_KEY.getName())) {
            return QrExchangeType.QR_KEY;
        } else if (name.equalsIgnoreCase(QrExchangeType.QR_IV.getName())) {
            return QrExchangeType.QR_IV;
        } else if (name.equalsIgnoreCase(QrExchangeType.QR_IV_KEY.getName())) {
            return QrExchangeType.QR_IV_KEY;
        } else if (name.equalsIgnoreCase(QrExchangeType.LOGIN_NAME.getName())) {
            return QrExchangeType.LOGIN_NAME;
        } else {
            return QrExchangeType.UNDEFINED;
        }
    }

    public String getName() {
        return name;
    }
}
