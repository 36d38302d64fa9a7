/*
 * Shows a receipt for a card operation whose title and message resource ids come from the caller.
 * Two factories fill the arguments, and the second one adds a withdrawal limit and period.
 * onCreate copies the arguments into fields. The ReceiptFragment base then calls getTitleRes,
 * getShareText and onBindExtras. Both the title and the share message are formatted with the card
 * number as their argument.
 */
package app.card.screens;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valvirix.bminew.R;

import app.util.AmountFormatter;
import app.model.AccountFilter;
import app.ui.base.ReceiptFragment;

public class CardReceiptFragment extends ReceiptFragment {

    private String cardNumber;
    private String traceNumber;
    private String withdrawalLimit;
    /**
     * The limit and period stay null unless the fragment is created through
     * newReceiptWithWithdrawalLimit, and onBindExtras shows their rows only when they are
     * non-null.
     */
    private String withdrawalPeriod;
    /**
     * These belong to each instance and are read back from the arguments bundle, so they
     * survive process recreation.
     */
    private int titleResId;
    private int messageResId;

    /**
     * The title and message resource ids are stored in the bundle.
     */
    public static CardReceiptFragment newReceiptFragment(String cardNumber, String traceNumber,int titleId, int message) {

        // traceNumber may be null, in which case onBindExtras hides the trace row and its label.
        CardReceiptFragment f = new CardReceiptFragment();
        Bundle b = new Bundle();
        b.putInt("titleResId", titleId);
        b.putInt("messageResId", message);
        b.putString("cardNumber", cardNumber);
        b.putString("traceNumber", traceNumber);
        f.setArguments(b);

        return f;

    }

    public static CardReceiptFragment newReceiptWithWithdrawalLimit(String cardNumber, String traceNumber, int titleId, int message,
                                                                    String withdrawalLimit, String withdrawalPeriod) {

        CardReceiptFragment f = new CardReceiptFragment();
        Bundle b = new Bundle();
        b.putInt("titleResId", titleId);
        b.putInt("messageResId", message);
        b.putString("cardNumber", cardNumber);
        b.putString("traceNumber", traceNumber);
        b.putString("withdrawalLimit", withdrawalLimit);
        b.putString("withdrawalPeriod", withdrawalPeriod);
        f.setArguments(b);

        return f;

    }

    @Override
    protected String getShareText() {
        // The card number fills the message resource's format argument.
        return getString(messageResId,cardNumber);
    }

    @Override
    protected AccountFilter getReceiptData() {
        // No structured receipt data: null is returned.
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The title and message ids are read before super.onCreate, so they are already set if the
        // base onCreate calls getTitleRes.
        titleResId = getArguments().getInt("titleResId");
        messageResId = getArguments().getInt("messageResId");
        super.onCreate(savedInstanceState);

        cardNumber = getArguments().getString("cardNumber");
        traceNumber = getArguments().getString("traceNumber");
        withdrawalLimit = getArguments().getString("withdrawalLimit");
        withdrawalPeriod = getArguments().getString("withdrawalPeriod");

    }

    @Override
    public int getTitleRes() {
        return titleResId;
    }

    @Override
    protected int getTopSectionLayoutRes() {
        return R.layout.layout_card_receipt_top_section;
    }

    @Override
    protected boolean hasPaymentSource() {
        return false;
    }

    @Override
    protected boolean hasTrace() {
        return false;
    }

    @Override
    protected void onBindExtras() {
        super.onBindExtras();
        View root = super.getView();

        if (root != null) {
            // The title takes the value the share text names.
            ((TextView) root.findViewById(R.id.title)).setText(getString(getTitleRes(), cardNumber));
            TextView receiptCardNumber = (TextView) root.findViewById(R.id.receipt_card_general_card_number);

            TextView receiptTrace = (TextView) root.findViewById(R.id.receipt_trace_number);

            // These rows are only ever made visible here. When a value is null, its row keeps the
            // visibility set in the layout.
            if (withdrawalLimit != null) {
                root.findViewById(R.id.receipt_withdrawal_limit).setVisibility(View.VISIBLE);
                root.findViewById(R.id.receipt_withdrawal_limit_label).setVisibility(View.VISIBLE);
                ((TextView) root.findViewById(R.id.receipt_withdrawal_limit)).setText(withdrawalLimit);
            }

            if (withdrawalPeriod != null) {
                root.findViewById(R.id.receipt_withdrawal_period).setVisibility(View.VISIBLE);
                root.findViewById(R.id.receipt_withdrawal_perion_label).setVisibility(View.VISIBLE);
                ((TextView) root.findViewById(R.id.receipt_withdrawal_period)).setText(withdrawalPeriod);
            }

            // A null trace hides both the value and its label, and otherwise the value is shown as
            // given.
            if (traceNumber == null) {
                receiptTrace.setVisibility(View.GONE);
                root.findViewById(R.id.receipt_trace_number_label).setVisibility(View.GONE);
            } else {
                receiptTrace.setText(traceNumber);
            }

            // The card number is formatted for display in every case.
            receiptCardNumber.setText(AmountFormatter.formatCardNumber(cardNumber));
        }
    }
}
