/*
 * Binds IBAN rows in the payment-destination chooser, reusing the detailed adapter's view holder.
 * bindIban shows the formatted IBAN and an IBAN type label and hides the name and balance views.
 * bindIbanLogo picks a bank icon from a drawable name built from the IBAN.
 */
package app.ui.paymentdest;

import android.app.Activity;
import android.view.View;
import android.widget.Filter;

import com.valvirix.bminew.R;

import app.garvonia.DetailedGarvoNiaAdapter;
import app.garvonia.GarvoNiaAdapter;
import app.model.IbanSource;
import app.service.MessageDialogs;
import app.util.AccountNumberUtils;
import app.util.AmountFormatter;
import app.util.IbanFormatter;

public class PaymentDestinationAdapter extends DetailedGarvoNiaAdapter {

    public PaymentDestinationAdapter(Activity context) {
        super(context);
    }

	@Override
	public Filter getFilter(){
		return null;
	}

    @Override
    public void bindIban(Activity context, IbanSource ibanSource, GarvoNiaAdapter.ItemViewHolder holder) {
        // The name view is hidden even when ibanSource is null, and in that case no other view in
        // the holder is changed.
        holder.nameText.setVisibility(View.GONE);
		if (ibanSource != null) {
			bindIbanLogo(ibanSource, holder);
            holder.numberText.setText(AmountFormatter.formatIban(ibanSource.getValue()));
			holder.typeText.setVisibility(View.VISIBLE);
			holder.typeText.setText(context.getString(R.string.IBAN));
			holder.balanceLayout.setVisibility(View.GONE);
        }
    }

    // the bank logo is looked up by the IBAN's bin key, with a generic icon as fallback
    private void bindIbanLogo(IbanSource ibanSource, GarvoNiaAdapter.ItemViewHolder holder){
        String ibanBin = AccountNumberUtils.buildBinKey(ibanSource.getValue());
        ibanBin = "bin_" + IbanFormatter.toResourceKey(ibanBin);
        // The catch covers any Exception from the drawable lookup, not only a missing resource.
        try {
            holder.icon.setImageDrawable(MessageDialogs.getDrawableByName(ibanBin));
        } catch (Exception e) {
            holder.icon.setImageResource(R.drawable.icon_iban_gray);
        }

    }

}
