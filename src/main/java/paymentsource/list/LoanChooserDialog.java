/*
 * Titled indexed chooser dialog. Its createAdapter builds a new PaymentSourceItemAdapter on every
 * call instead of keeping one.
 */
package paymentsource.list;

import android.app.Activity;

import app.garvonia.GarvoNiaAdapter;
import app.garvonia.IndexedGarvoNiaDialog;

import java.util.List;

public class LoanChooserDialog extends IndexedGarvoNiaDialog {


    public LoanChooserDialog(Activity activity, int titleRes, String sectionTitle, List items) {
        super(activity, titleRes, sectionTitle, items);
    }

    @Override
    public GarvoNiaAdapter createAdapter(Activity activity) {
        return new PaymentSourceItemAdapter(activity);
    }


}
