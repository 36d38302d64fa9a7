/*
 * Item adapter for payment source lists. getFilter returns null, and both bind hooks leave the
 * item holder as they find it.
 */
package paymentsource.list;

import android.app.Activity;
import android.widget.Filter;

import app.garvonia.SimpleGarvoNiaAdapter;
import app.model.Account;
import app.model.CardAccount;

public class PaymentSourceItemAdapter extends SimpleGarvoNiaAdapter {

    public PaymentSourceItemAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public Filter getFilter() {
        return null;
    }


    @Override
    public void bindAccount(Account account, ItemViewHolder holder) {

    }

    @Override
    public void bindCard(CardAccount card, ItemViewHolder holder) {

    }
}
