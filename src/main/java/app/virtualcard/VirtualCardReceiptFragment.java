/*
 * Receipt for an issued virtual card. onCreate reads an AccountDetails from the arguments, and
 * onBindExtras fills the top-section layout from it. That means the fee message or its hidden row,
 * the card number grouped by four, the CVV2 and the expiry. Share text and receipt data are null,
 * and trace and payment-source sections are turned off through the overrides.
 */
package app.virtualcard;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valvirix.bminew.R;

import app.model.AccountDetails;
import app.model.AccountFilter;
import app.ui.base.ReceiptFragment;
import app.util.IbanFormatter;

public class VirtualCardReceiptFragment extends ReceiptFragment {
    private AccountDetails cardData;

    // Inserts a dash after every group of four characters except the last one
    private String formatCardNumber(String cardNumber) {
        if (cardNumber == null) {
            return null;
        }

        return cardNumber.replaceAll(".{4}(?!$)", "$0" + '-');
    }

    // Turns "yyyyMM" into "yyyy/MM"
    private String formatExpiry(String raw) {
        if (raw == null) {
            return null;
        }

        String expYear = raw.substring(0, 4);
        String expMonth = raw.substring(4, 6);

        return expYear + "/" + expMonth;
    }

    public static VirtualCardReceiptFragment newInstance(AccountDetails cardData) {
        VirtualCardReceiptFragment fragment = new VirtualCardReceiptFragment();

        Bundle args = new Bundle();
        args.putSerializable("virtualCardInquiryData", cardData);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getTitleRes() {
        return R.string.virtual_card_issuance_receipt_title;
    }

    @Override
    protected String getShareText() {
        return null;
    }

    @Override
    protected AccountFilter getReceiptData() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on newInstance having set the arguments; the details are read before any view is
        // bound.
        cardData = (AccountDetails) getArguments().getSerializable("virtualCardInquiryData");
    }

    @Override
    protected int getTopSectionLayoutRes() {
        return R.layout.layout_virtual_card_issuance_receipt_top_section;
    }

    @Override
    protected boolean hasTrace() {
        return false;
    }

    @Override
    protected boolean hasPaymentSource() {
        return false;
    }

    @Override
    protected void onBindExtras() {
        super.onBindExtras();

        View view = getView();

        if (view != null) {

            // An empty currency value hides the fee row through its container id; otherwise the
            // row shows that value passed through IbanFormatter.
            if (!cardData.getCurrency().isEmpty()) {
                TextView feeMsg = (TextView) view.findViewById(R.id.virtual_card_issuance_feeMsg);
                feeMsg.setText(IbanFormatter.format(cardData.getCurrency()));
            } else {
                View feeMsg = view.findViewById(R.id.virtual_card_issuance_feeMsg_id);
                feeMsg.setVisibility(View.GONE);
            }

            //Virtual card issuance
            TextView cardNumber = (TextView) view.findViewById(R.id.virtual_card_issuance_card_number);
            // The card number comes from getAccountType and is trimmed before grouping, so
            // surrounding spaces do not shift the dashes.
            cardNumber.setText(formatCardNumber(cardData.getAccountType().trim()));
            TextView cvv2 = (TextView) view.findViewById(R.id.virtual_card_issuance_cvv2);
            // The CVV2 text is taken from getHolderName and the expiry from getHolderAddress,
            // reformatted by formatExpiry.
            cvv2.setText(cardData.getHolderName());
            TextView expDate = (TextView) view.findViewById(R.id.virtual_card_issuance_expDate);
            expDate.setText(formatExpiry(cardData.getHolderAddress()));
        }
    }

}
