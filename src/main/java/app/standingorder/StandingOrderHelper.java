/*
 * Supplies two helpers for filling a standing order. One gives a transaction type from a
 * destination account number by checking it against the signed-in user's own accounts. The other
 * copies the frequency spinner's current choice into the order as a numeric code.
 */
package app.standingorder;

import android.widget.Spinner;

import com.valvirix.mobilebank.model.enums.StandingOrderPayFreqType;
import com.valvirix.mobilebank.rest.model.response.StandingOrder;

import app.util.AppState;
import app.model.Account;

public class StandingOrderHelper {
    public static int resolveAccountType(String accountNumber) {
        for (Account account : AppState.getInstance().getUserInfo().getAccounts()) {
            if (accountNumber.equals(account.getNumber())) {
                // The destination is one of the user's own accounts, so 3 is returned; any number
                // that matches none of them gives 4.
                return 3;
            }
        }
        return 4;
    }

    public static void setFrequency(Spinner frequencySpinner, StandingOrder standingOrder) {
        StandingOrderPayFreqType freqType = null;
        switch (frequencySpinner.getSelectedItem().toString()) {
            case "DAILY":
                freqType = StandingOrderPayFreqType.DAILY;
                break;
            case "WEEKLY":
                freqType = StandingOrderPayFreqType.WEEKLY;
                break;
            case "MONTHLY":
                freqType = StandingOrderPayFreqType.MONTHLY;
                break;
            // Any other spinner text returns here, so the order keeps whatever frequency it
            // already had.
            default:
                return;
        }
        standingOrder.setPaymentFrequentType(Integer.parseInt(freqType.getCode()));
    }
}
