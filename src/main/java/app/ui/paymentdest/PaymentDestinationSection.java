/*
 * Chooser dialog for payment destinations: it passes the preselected number and the items to the
 * plain dialog base, supplies its title and renders rows with PaymentDestinationAdapter.
 */
package app.ui.paymentdest;

import android.app.Activity;

import com.valvirix.bminew.R;

import app.garvonia.GarvoNiaAdapter;
import app.garvonia.PlainGarvoNiaDialog;

import java.util.List;

public class PaymentDestinationSection extends PlainGarvoNiaDialog {

    public PaymentDestinationSection(Activity context, String selectedNumber, List items) {
        super(context, selectedNumber, items);
    }

    @Override
    public int getTitleRes() {
        return R.string.choose_payment_destination;
    }

    @Override
    public GarvoNiaAdapter createAdapter(Activity context) {
        return new PaymentDestinationAdapter(context);
    }

}
