/*
 * Indexed chooser dialog for accounts. Its list adapter is an AccountItemAdapter, built on first
 * use and kept in viewHolder.
 */
package account.list;

import android.app.Activity;

import app.garvonia.GarvoNiaAdapter;
import app.garvonia.IndexedGarvoNiaDialog;

import java.util.List;

public class AccountAdapter extends IndexedGarvoNiaDialog {

    GarvoNiaAdapter viewHolder;


    public AccountAdapter(Activity activity, String sectionTitle, List items) {
        super(activity, sectionTitle, items);
    }

    @Override
    public GarvoNiaAdapter createAdapter(Activity activity) {
        // The adapter is created on the first call, and every later call returns that same
        // instance.
        if (viewHolder == null) {
            viewHolder = new AccountItemAdapter(activity);
        }
        return viewHolder;
    }

}
