/*
 * Picker dialog for payment sources, titled choose_payment_source. It receives the current number
 * to mark as selected plus the items, and shows them through an UnfilteredSourceAdapter.
 */
package app.paymentsource;

import android.app.Activity;

import com.valvirix.bminew.R;

import app.garvonia.GarvoNiaAdapter;
import app.garvonia.PlainGarvoNiaDialog;

import java.util.List;

public class PaymentSourceListScreen extends PlainGarvoNiaDialog {
    public PaymentSourceListScreen(Activity context, String selectedPayment, List items) {
        super(context, selectedPayment, items);
    }

    @Override
    public int getTitleRes() {
        return R.string.choose_payment_source;
    }

    @Override
    public GarvoNiaAdapter createAdapter(Activity activity) {
        return new UnfilteredSourceAdapter(activity);
    }
}
