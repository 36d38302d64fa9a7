/*
 * Receipt screen for a registered cheque. newInstance stores the request in the arguments,
 * onCreate reads it back, and onBindExtras fills the top section with its account number, belnotix
 * id, due date and amount. Each empty value is hidden together with its label. The receipt's
 * payment source and trace are turned off.
 */
package app.cheque.register;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.ui.base.ReceiptFragment;
import app.model.AccountFilter;
import app.model.PichakRequest;
import app.util.AmountFormatter;

import com.valvirix.bminew.R;

public class ChequeRegisterReceiptFragment extends ReceiptFragment {
    private PichakRequest request;

    // yyyyMMdd -> yyyy/MM/dd
    private String formatDate(String date) {
        // Needs at least eight characters; for example "abcdefgh" becomes "abcd/ef/gh".
        return date.substring(0, 4) + "/" + date.substring(4, 6) + "/" + date.substring(6, 8);
    }

    public static ChequeRegisterReceiptFragment newInstance(PichakRequest request) {
        ChequeRegisterReceiptFragment fragment = new ChequeRegisterReceiptFragment();
        Bundle bundle = new Bundle();
        // The key must match the one onCreate reads back.
        bundle.putSerializable("pichakChequeRegisterRequest", request);
        fragment.setArguments(bundle);
        return fragment;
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
        // request stays null until this runs.
        request = (PichakRequest) getArguments().getSerializable("pichakChequeRegisterRequest");
    }

    /**
     * Besides returning the title, this sets the title view's background, so the fragment's view
     * must exist when it is called.
     */
    @Override
    public int getTitleRes() {
        ((TextView) getView().findViewById(R.id.title)).setBackgroundResource(R.color.viewfinder_border);
        return R.string.cheque_registration_success_message;
    }

    @Override
    protected int getTopSectionLayoutRes() {
        return R.layout.layout_cheque_register_receipt_top_section;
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
        View view = super.getView();
        // Nothing is bound while the view is absent.
        if (view != null) {
            TextView accountNumber = (TextView) view.findViewById(R.id.pichak_register_receipt_account_number);
            TextView belnotixId = (TextView) view.findViewById(R.id.pichak_register_receipt_belnotix_id);
            TextView dueDate = (TextView) view.findViewById(R.id.pichak_register_receipt_due_date);
            TextView amount = (TextView) view.findViewById(R.id.pichak_register_receipt_amount);

            // Every field follows the same rule: shown when non-empty, otherwise both the value
            // and its label are hidden. The getPhone value is the one shown as the account number.
            if (!TextUtils.isEmpty(request.getPhone())) {
                accountNumber.setText(request.getPhone());
            } else {
                accountNumber.setVisibility(View.GONE);
                view.findViewById(R.id.pichak_register_receipt_account_label).setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(request.getFirstName())) {
                belnotixId.setText(request.getFirstName());
            } else {
                belnotixId.setVisibility(View.GONE);
                view.findViewById(R.id.pichak_register_receipt_belnotix_label).setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(request.getCity())) {
                // The date uses the first eight characters of getCity, in the yyyyMMdd order that
                // formatDate expects.
                dueDate.setText(formatDate(request.getCity().substring(0, 8)));
            } else {
                dueDate.setVisibility(View.GONE);
                view.findViewById(R.id.pichak_register_receipt_date_label).setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(request.getAddress())) {
                // The amount is the formatted getAddress value followed by a space and the rial
                // label.
                amount.setText(AmountFormatter.format(request.getAddress()).concat(" ").concat(getResources().getString(R.string.rial)));
            } else {
                amount.setVisibility(View.GONE);
                view.findViewById(R.id.pichak_register_receipt_amount_label).setVisibility(View.GONE);
            }
        }
    }
}
