/*
 * Shows the success receipt for a cheque request that the hosting activity passes as a serialized
 * PichakRequest under the intent extra "pichakChequeObj". onCreate reads that object, and
 * onBindExtras later fills three top-section fields from its getFirstName, getCity and getAddress
 * values. When a value is empty, both the field and its label are hidden. The trace and
 * payment-source sections are switched off, and there is no receipt data or share text.
 */
package app.receipt;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.valvirix.bminew.R;

import app.ui.base.ReceiptFragment;
import app.util.AmountFormatter;

import app.model.AccountFilter;
import app.model.PichakRequest;

public class ChequeReceiptFragment extends ReceiptFragment  {

    private PichakRequest cheque;

    // yyyyMMdd -> yyyy/MM/dd
    private String formatDate(String date) {
        return date.substring(0, 4) + "/" + date.substring(4, 6) + "/" + date.substring(6, 8);
    }

    public static ChequeReceiptFragment newInstance() {
        return new ChequeReceiptFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onBindExtras uses cheque without a null check, so the launching intent must carry this
        // extra.
        cheque = (PichakRequest)getActivity().getIntent()
                .getSerializableExtra("pichakChequeObj");
    }

    @Override
    public int getTitleRes() {
        // getView() is used here, so this must only be called once the fragment's view exists. It
        // also recolours the title background as a side effect.
        TextView textView = (TextView)getView().findViewById(R.id.title);
        textView.setBackgroundResource(R.color.viewfinder_border);
        return R.string.cheque_transfer_success_message;
    }

    @Override
    protected AccountFilter getReceiptData() {
        return null;
    }

    @Override
    protected int getTopSectionLayoutRes() {
        return R.layout.layout_cheque_confirm_receipt_top_section;
    }

    /**
     * Returning false here and in hasPaymentSource tells ReceiptFragment that this receipt has
     * neither section.
     */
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
        View view = super.getView();
        if (view != null) {
            TextView belnotixId = (TextView)view.findViewById(R.id.pichak_confirm_receipt_belnotix_id);
            TextView dueDate = (TextView)view.findViewById(R.id.pichak_confirm_receipt_due_date);
            TextView amount = (TextView)view.findViewById(R.id.pichak_confirm_receipt_amount);

            if (!TextUtils.isEmpty(cheque.getFirstName())) {
                belnotixId.setText(cheque.getFirstName());
            } else {
                belnotixId.setVisibility(View.GONE);
                view.findViewById(R.id.pichak_register_receipt_belnotix_label).setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(cheque.getCity())) {
                // Only the first eight characters are passed to formatDate and the rest is
                // dropped. A value shorter than eight characters makes substring throw.
                dueDate.setText(formatDate(cheque.getCity().substring(0, 8)));
            } else {
                dueDate.setVisibility(View.GONE);
                view.findViewById(R.id.pichak_register_receipt_date_label).setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(cheque.getAddress())) {
                // The formatted amount gets a space and the rial label appended.
                amount.setText(AmountFormatter.formatAmount(cheque.getAddress()).concat(" ").concat(getResources().getString(R.string.rial)));
            } else {
                amount.setVisibility(View.GONE);
                view.findViewById(R.id.pichak_register_receipt_amount_label).setVisibility(View.GONE);
            }
        }
        // This runs even when the view is null, so the flag is always cleared after binding.
        getActivity().getIntent().putExtra("transferReceipt", false);
    }

    @Override
    protected String getShareText() {
        return null;
    }
}
