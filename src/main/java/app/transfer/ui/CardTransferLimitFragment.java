/*
 * Shows one card's transfer limits from a Credentials2 object stored in the arguments. The card
 * number is formatted by AmountFormatter, and two amounts are formatted by AccountNumberUtils into
 * three text views.
 */
package app.transfer.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.model.Credentials2;
import app.ui.base.BaseFragment;
import app.util.AccountNumberUtils;
import app.util.AmountFormatter;
import com.valvirix.bminew.R;
import com.valvirix.mobilebank.ui.widget.TextView;

public class CardTransferLimitFragment extends BaseFragment {

    public static CardTransferLimitFragment newInstance(Credentials2 cardTransferLimitData) {
        CardTransferLimitFragment cardTransferLimitFragment = new CardTransferLimitFragment();
        Bundle bundle = new Bundle();

        // The fragment should be created here, because populateDetails reads the arguments without
        // a null check.
        bundle.putSerializable("cardTransferLimitData", cardTransferLimitData);
        cardTransferLimitFragment.setArguments(bundle);

        return cardTransferLimitFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_card_transfer_limit, container, false);

        populateDetails(root);
        return root;
    }

    private void populateDetails(View root) {
        // Without stored data the text views keep their inflated content.
        if (getArguments().getSerializable("cardTransferLimitData") != null) {
            Credentials2 details =(Credentials2) getArguments().getSerializable("cardTransferLimitData");

            TextView txtCardNo = (TextView) root.findViewById(R.id.transfer_limit_details_card_no);
            // getUsername supplies the card number, and getPassword and getToken supply the two
            // limit amounts below; each value goes straight to its formatter.
            txtCardNo.setText(AmountFormatter.formatCardNumber(details.getUsername()));

            TextView txtMaxShetabTrans = (TextView) root.findViewById(R.id.transfer_limit_details_max_shetab_transfer);
            txtMaxShetabTrans.setText(AccountNumberUtils.formatAmountWithoutSign(getActivity(),details.getPassword(), true, false));

            TextView txtMaxLocalTrans = (TextView) root.findViewById(R.id.transfer_limit_details_max_local_transfer);
            txtMaxLocalTrans.setText(AccountNumberUtils.formatAmountWithoutSign(getActivity(), details.getToken(), true, false));
        }
    }

    @Override
    public boolean shouldShowTitle() {
        return true;
    }

    @Override
    public int getAppTitleRes() {
        // Shares its title resource with the account transfer limit list.
        return R.string.action_bar_title_account_transfer_limit_list;
    }
}
