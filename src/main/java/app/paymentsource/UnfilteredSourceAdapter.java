/*
 * Detailed list adapter for the payment-source picker; getFilter returns null, so it supplies no
 * Filter for narrowing the listed items.
 */
package app.paymentsource;

import android.app.Activity;
import android.widget.Filter;

import app.garvonia.DetailedGarvoNiaAdapter;
import app.garvonia.GarvoNiaAdapter;
import app.model.IbanSource;

public class UnfilteredSourceAdapter extends DetailedGarvoNiaAdapter {


    public UnfilteredSourceAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public void bindIban(Activity activity, IbanSource ibanSource, GarvoNiaAdapter.ItemViewHolder holder) {
        // IBAN items are not bound by this adapter
    }

    @Override
    public Filter getFilter() {
        return null;

    }
}
