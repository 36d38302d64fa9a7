/*
 * Shows the success receipt for an account-opening request. newInstance stores the server response
 * in the arguments Bundle, and onCreate reads it back into a field. onBindExtras then fills the
 * top section's customer number, customer name, account number and trace number. It hides each of
 * these together with its label when the value is empty. The other overrides tell the base receipt
 * there is no share text, no payment source, no trace row and no receipt data.
 */
package app.account.opening;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.rest.model.response.AccountOpeningResponse;

import app.model.AccountFilter;
import app.ui.base.ReceiptFragment;

public class AccountOpeningReceiptFragment extends ReceiptFragment {
    /**
     * Set in onCreate from the arguments Bundle and read without a null check in onBindExtras, so
     * the fragment has to be built through newInstance.
     */
    private AccountOpeningResponse accountOpeningResponse;

    public static AccountOpeningReceiptFragment newInstance(AccountOpeningResponse accountOpeningResponse) {
        AccountOpeningReceiptFragment fragment = new AccountOpeningReceiptFragment();
        Bundle args = new Bundle();
        // This key must match the one read back in onCreate.
        args.putSerializable("accountOpeningResponse", accountOpeningResponse);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getShareText() {
        return null;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        accountOpeningResponse = (AccountOpeningResponse) getArguments().getSerializable("accountOpeningResponse");
    }

    @Override
    public int getTitleRes() {
        return R.string.account_opening_success_message;
    }

    @Override
    protected int getTopSectionLayoutRes() {
        return R.layout.layout_account_opening_receipt_top_section;
    }

    @Override
    protected boolean hasPaymentSource() {
        return false;
    }

    /**
     * The trace number is not dropped: onBindExtras shows it in this fragment's own top section
     * instead.
     */
    @Override
    protected boolean hasTrace() {
        return false;
    }

    @Override
    protected void onBindExtras() {
        super.onBindExtras();
        // getView() is null before the view is created or after it is destroyed; in that case
        // nothing is bound.
        View rootView = super.getView();
        if (rootView != null) {
            TextView customerNumber = (TextView) rootView.findViewById(R.id.acc_open_receipt_customer_number);
            TextView customerName = (TextView) rootView.findViewById(R.id.acc_open_receipt_customer_name);
            TextView account_no = (TextView) rootView.findViewById(R.id.opened_account_number_id);
            TextView trace_no = (TextView) rootView.findViewById(R.id.acc_opening_trace_no);
            // TextUtils.isEmpty treats both null and "" as empty. The value view and its label are
            // hidden together so that no label is left without a value.
            if (TextUtils.isEmpty(accountOpeningResponse.getCustomerNo())) {
                customerNumber.setVisibility(View.GONE);
                rootView.findViewById(R.id.setting_customer_number_label).setVisibility(View.GONE);
            } else {
                customerNumber.setText(accountOpeningResponse.getCustomerNo());
            }
            if (TextUtils.isEmpty(accountOpeningResponse.getCustomerName())) {
                customerName.setVisibility(View.GONE);
                rootView.findViewById(R.id.setting_customer_name_label).setVisibility(View.GONE);
            } else {
                customerName.setText(accountOpeningResponse.getCustomerName());
            }
            if (TextUtils.isEmpty(accountOpeningResponse.getOpenedAccNo())) {
                account_no.setVisibility(View.GONE);
                rootView.findViewById(R.id.opened_account_number_label).setVisibility(View.GONE);
            } else {
                account_no.setText(accountOpeningResponse.getOpenedAccNo());
            }
            if (TextUtils.isEmpty(accountOpeningResponse.getTraceNo())) {
                trace_no.setVisibility(View.GONE);
                rootView.findViewById(R.id.trace_no_label).setVisibility(View.GONE);
                // This is the last block, so the early return skips only the setText below.
                return;
            }
            trace_no.setText(accountOpeningResponse.getTraceNo());
        }
    }

    @Override
    protected AccountFilter getReceiptData() {
        return null;
    }
}
