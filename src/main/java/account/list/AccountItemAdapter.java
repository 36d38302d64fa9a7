/*
 * Binds account rows in the shared item holder. The balance area is always hidden. A non-null
 * account shows the account icon, its number and its alias, with the type line hidden.
 */
package account.list;

import android.app.Activity;
import android.view.View;

import com.valvirix.bminew.R;

import app.garvonia.SimpleGarvoNiaAdapter;
import app.model.Account;
import app.model.CardAccount;

public class AccountItemAdapter extends SimpleGarvoNiaAdapter {


    public AccountItemAdapter(Activity activity) {
        super(activity);
    }


    @Override
    public void bindAccount(Account account, ItemViewHolder holder) {

        holder.balanceLayout.setVisibility(View.GONE);

        // A null account only hides the balance, so the other views keep whatever they showed
        // before.
        if (account != null) {
            holder.icon.setImageResource(R.drawable.icon_account);
            holder.numberText.setText(account.getNumber());

            holder.nameText.setVisibility(View.VISIBLE);
            holder.nameText.setText(account.getAlias());
            holder.typeText.setVisibility(View.GONE);
        }
    }

    @Override
    public void bindCard(CardAccount card, ItemViewHolder holder) {
    }


}
