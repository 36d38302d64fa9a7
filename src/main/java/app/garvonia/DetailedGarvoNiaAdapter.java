/*
 * Binds list rows for three kinds of source: an item's status selects whether it is drawn as an
 * account, a card or an IBAN entry, and IBAN drawing is left to subclasses. Account and card
 * binding first hide the balance block, then fill the icon, number and type texts of the shared
 * view holder. The balance block is shown again only for accounts that have an IBAN.
 */
package app.garvonia;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.PaymentDestinationType;
import com.valvirix.mobilebank.model.enums.PaymentType2;

import app.util.AccountNumberUtils;
import app.util.AmountFormatter;
import app.model.AccountBase;
import app.model.Account;
import app.model.CardAccount;
import app.model.IbanSource;
import app.service.MessageDialogs;

public abstract class DetailedGarvoNiaAdapter extends GarvoNiaAdapter {

    public DetailedGarvoNiaAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public void bindView(Activity activity, ItemViewHolder holder, AccountBase item) {
        // Each branch casts the item to the subtype its status names, so a status must agree with
        // the object's class or the cast throws ClassCastException.
        if (item.getStatus().equals(PaymentType2.ACCOUNT)) {
            bindAccount(activity, (Account) item, holder);
        } else if (item.getStatus().equals(PaymentType2.CARD)) {
            bindCard((CardAccount) item, holder);
        } else if (item.getStatus().equals(PaymentDestinationType.IBAN)) {
            bindIban(activity, (IbanSource) item, holder);
        }
    }

    public void bindAccount(Activity activity, Account account, ItemViewHolder holder) {
        // The balance block is hidden first because row holders are recycled; a row that showed a
        // balance for an earlier item would otherwise keep it.
        holder.balanceLayout.setVisibility(View.GONE);
        if (account != null) {

            holder.icon.setImageResource(R.drawable.icon_account);
            holder.numberText.setText(account.getNumber());
            holder.typeText.setText(account.getAccountType().getName());
            holder.nameText.setVisibility(View.GONE);

            // AccountNumberUtils.formatAmount builds the amount text from the currency and the
            // IBAN; with a null or empty IBAN the block stays hidden.
            String iban = account.getIbanCode();
            if (!TextUtils.isEmpty(iban)) {
                String amount = AccountNumberUtils.formatAmount(activity, account.getCurrency2(), iban);
                holder.balanceLabel.setText(R.string.account_available_funds);
                holder.balanceAmount.setText(amount);
                // The same text is set as the accessibility description, so screen readers
                // announce the amount itself.
                holder.balanceAmount.setContentDescription(amount);

                holder.balanceLabel.setVisibility(View.VISIBLE);
                holder.balanceAmount.setVisibility(View.VISIBLE);
                holder.balanceLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    public abstract void bindIban(Activity activity, IbanSource iban, ItemViewHolder holder);

    public void bindCard(CardAccount cardAccount, ItemViewHolder holder) {
        // Hidden again for the same recycling reason as in bindAccount; card rows never turn the
        // balance block back on.
        holder.balanceLayout.setVisibility(View.GONE);
        if (cardAccount != null) {

            String num = cardAccount.getAccountNumber();
            // the card icon is looked up by the first six digits of the card number
            String imageName = "bin_" + num.substring(0, 6);

            // Any exception thrown by the named-drawable lookup falls back to the gray card icon,
            // so the row still gets an image.
            try {
                holder.icon.setImageDrawable(MessageDialogs.getDrawableByName(imageName));
            } catch (Exception e) {
                holder.icon.setImageResource(R.drawable.icon_card_gray);
            }

            holder.numberText.setText(AmountFormatter.formatNumber(cardAccount.getAccountNumber()));
            // Without a card status the type line is hidden rather than left showing text from a
            // recycled row.
            if (cardAccount.getCardStatus() != null) {
                holder.typeText.setVisibility(View.VISIBLE);
                holder.typeText.setText(cardAccount.getCardStatus().getName());
            } else {
                holder.typeText.setVisibility(View.GONE);
            }
            holder.nameText.setVisibility(View.GONE);
        }
    }
}
