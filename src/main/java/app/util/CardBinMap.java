package app.util;

import app.config.AppConfig;

public final class CardBinMap {

    private CardBinMap() {
    }

    // The IBAN bank code (three digits) of a card BIN; null for a bank the app does not know.
    public static String lookupBankCode(String bin) {
        return AppConfig.isBankCode(bin) ? AccountNumberUtils.getBankCode() : null;
    }
}
