/*
 * Receipt screen for a card operation. newInstance stores three values in the arguments: the
 * section resource, a trace number taken from the credentials' password, and a card number taken
 * from its username. onCreate reads them back. The section id serves both as the title resource
 * and as the share-text format, each filled with the trace number. onBindExtras fills the top
 * section: it hides the trace and card rows, with their labels, when a value is null, and
 * otherwise formats the card number for the receipt.
 */
package app.card.pin2;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valvirix.bminew.R;

import app.model.AccountFilter;
import app.model.Credentials;
import app.ui.base.ReceiptFragment;
import app.util.AmountFormatter;

/**
 * The receipt section is held in a static field, so it is shared by every instance and set by the
 * latest newInstance call or onCreate.
 */
public class CardReceiptFragment extends ReceiptFragment {
    private static int receiptSection;
    /**
     * Both fields are filled from the arguments in onCreate.
     */
    private String traceNumber;
    private String cardNumber;

    public static CardReceiptFragment newInstance(Credentials credentials, int section) {
        CardReceiptFragment fragment = new CardReceiptFragment();
        Bundle arguments = new Bundle();
        // Set here as well as in onCreate, so getTitleRes returns this section even before the
        // fragment's onCreate runs.
        receiptSection = section;
        arguments.putInt("receiptSection", section);
        arguments.putString("traceNumber", credentials.getPassword());
        arguments.putString("cardNumber", credentials.getUsername());
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected String getShareText() {
        // The section resource acts as a format string whose single argument is the trace number.
        // A null trace number is formatted as the text "null".
        return getString(receiptSection, traceNumber);
    }

    @Override
    protected boolean hasPaymentSource() {
        return false;
    }

    @Override
    public int getTitleRes() {
        return receiptSection;
    }

    @Override
    public boolean shouldShowTitle() {
        return true;
    }

    @Override
    protected boolean hasTrace() {
        return false;
    }

    @Override
    protected AccountFilter getReceiptData() {
        return null;
    }

    @Override
    protected int getTopSectionLayoutRes() {
        return R.layout.layout_change_card_pin2_receipt_top_section;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the arguments that newInstance sets. If getArguments() is null, this line throws.
        receiptSection = getArguments().getInt("receiptSection");
        traceNumber = getArguments().getString("traceNumber");
        cardNumber = getArguments().getString("cardNumber");
    }

    @Override
    protected void onBindExtras() {
        super.onBindExtras();
        // getView is null before the view exists or after it is destroyed; in that case nothing is
        // bound.
        View topSectionView = getView();
        if (topSectionView != null) {
            // The title takes the value the share text names.
            ((TextView) topSectionView.findViewById(R.id.title)).setText(getString(getTitleRes(), traceNumber));
            TextView traceNumberTextView = (com.valvirix.mobilebank.ui.widget.TextView) topSectionView.findViewById(R.id.receipt_trace_number);
            TextView cardNumberTextView = (com.valvirix.mobilebank.ui.widget.TextView) topSectionView.findViewById(R.id.receipt_card_number);
            if (traceNumber == null) {
                traceNumberTextView.setVisibility(View.GONE);
                topSectionView.findViewById(R.id.receipt_trace_number_label).setVisibility(View.GONE);
            } else {
                traceNumberTextView.setText(traceNumber);
            }

            if (cardNumber == null) {
                cardNumberTextView.setVisibility(View.GONE);
                topSectionView.findViewById(R.id.receipt_card_number_label).setVisibility(View.GONE);
            } else {
                // The field itself is replaced by the receipt format before it is shown.
                cardNumber = AmountFormatter.formatCardNumberForReceipt(cardNumber);
                cardNumberTextView.setText(cardNumber);
            }
        }
    }
}
