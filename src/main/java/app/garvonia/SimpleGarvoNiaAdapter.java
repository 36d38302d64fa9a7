/*
 * Binds rows for accounts, cards and other payment items. Subclasses bind accounts and cards, and
 * every other status is treated as a Payment whose type picks the icon. Card and IBAN payments get
 * an icon looked up by a bin_ name, with a gray fallback, and show their memo formatted.
 */
package app.garvonia;

import android.app.Activity;
import android.view.View;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.PaymentType2;

import app.util.AccountNumberUtils;
import app.util.AmountFormatter;
import app.util.IbanFormatter;
import app.model.AccountBase;
import app.model.Account;
import app.model.CardAccount;
import app.model.Payment;
import app.service.MessageDialogs;

public abstract class SimpleGarvoNiaAdapter extends GarvoNiaAdapter {

	public SimpleGarvoNiaAdapter(Activity activity) {
		super(activity);
	}

	private void loadCardImage(Payment payment, ItemViewHolder holder) {
		String num = payment.getMemo();
		// The memo must have at least six characters; its first six form the image name.
		String imageName = "bin_"+num.substring(0, 6);

		try {
			holder.icon.setImageDrawable(MessageDialogs.getDrawableByName(imageName));
		} catch (Exception e) {
			holder.icon.setImageResource(R.drawable.icon_card_gray);
		}
	}

	private void loadIbanImage(Payment payment, ItemViewHolder holder) {
		String num = payment.getMemo();
		// For IBANs, the image name comes from the memo's bin key, formatted by IbanFormatter.
		num = IbanFormatter.format(AccountNumberUtils.buildBinKey(num));
		String imageName = "bin_"+ num;

		try {
			holder.icon.setImageDrawable(MessageDialogs.getDrawableByName(imageName));
		} catch (Exception e) {
			holder.icon.setImageResource(R.drawable.icon_iban_gray);
		}
	}

	@Override
	public void bindView(Activity activity, ItemViewHolder holder, AccountBase item) {
		if (item.getStatus().equals(PaymentType2.ACCOUNT)) {
			bindAccount((Account) item, holder);
		} else if (item.getStatus().equals(PaymentType2.CARD)) {
			bindCard((CardAccount) item, holder);
		} else {
			bindGarvoNia((Payment) item, holder);
		}
	}

	public abstract void bindAccount(Account account, ItemViewHolder holder);

	public abstract void bindCard(CardAccount cardAccount, ItemViewHolder holder);

	public void bindGarvoNia(Payment payment, ItemViewHolder holder) {
		holder.balanceLayout.setVisibility(View.GONE);
		if (payment != null) {
			// The raw memo is set first; card and IBAN types overwrite it with the formatted
			// number, while other types keep it.
			holder.numberText.setText(payment.getMemo());

			switch (payment.getType()) {
				case CARD:
					loadCardImage(payment, holder);
					holder.numberText.setText(AmountFormatter.formatNumber(payment.getMemo()));
					break;
				case IBAN:
				case LOAN_IBAN:
					loadIbanImage(payment, holder);
					holder.numberText.setText(AmountFormatter.formatNumber(payment.getMemo()));
					break;
				case BILL:
					holder.icon.setImageResource(R.drawable.icon_bill);
					break;
				case LOAN:
					holder.icon.setImageResource(R.drawable.icon_loan);
					break;
				case MOBILE:
					holder.icon.setImageResource(R.drawable.mobile_icon);
					break;
				default:
					holder.icon.setImageResource(R.drawable.icon_account);
					break;
			}

			// Payment rows show the currency code in the name line in place of a type line.
			holder.typeText.setVisibility(View.GONE);
			holder.nameText.setVisibility(View.VISIBLE);
			holder.nameText.setText(payment.getCurrencyCode());
		}
	}
}
