package filter;

import android.app.Activity;
import android.view.View;

import com.valvirix.bminew.R;

import app.util.AmountFormatter;

import app.garvonia.GarvoNiaAdapter;
import app.garvonia.SimpleGarvoNiaAdapter;

import app.model.Account;
import app.model.CardAccount;

import app.service.MessageDialogs;

public class DestinationFilterAdapter extends SimpleGarvoNiaAdapter {
    public DestinationFilterAdapter(Activity activity) {
        super(activity);
    }

    private void setCardImage(CardAccount card, GarvoNiaAdapter.ItemViewHolder holder) {
        // The icon name is built from the first six digits of the card number. A number shorter
        // than six characters throws here, outside the try.
        String binNumber = "bin_" + card.getAccountNumber().substring(0, 6);
        try {
            holder.icon.setImageDrawable(MessageDialogs.getDrawableByName(binNumber));
        } catch (Exception e) {
            holder.icon.setImageResource(R.drawable.icon_card_gray);
        }

    }

    @Override
    public void bindAccount(Account account, GarvoNiaAdapter.ItemViewHolder holder) {
        // The balance is hidden even when the item is null, so a recycled row never shows a stale
        // balance.
        holder.balanceLayout.setVisibility(View.GONE);

        if(account != null){
            holder.icon.setImageResource(R.drawable.icon_account);
            holder.numberText.setText(account.getNumber());
            holder.nameText.setVisibility(View.VISIBLE);
            holder.nameText.setText(account.getCurrency());
            holder.typeText.setVisibility(View.GONE);
        }
    }

    @Override
    public void bindCard(CardAccount card, GarvoNiaAdapter.ItemViewHolder holder) {
        holder.balanceLayout.setVisibility(View.GONE);

        if(card != null){
            setCardImage(card, holder);
            holder.numberText.setText(AmountFormatter.formatCardNumber(card.getAccountNumber()));
            holder.nameText.setVisibility(View.VISIBLE);
            holder.nameText.setText(card.getCurrency());
            holder.typeText.setVisibility(View.GONE);
        }
    }
}
