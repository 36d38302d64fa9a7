package app.account.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.model.AccountFilter;
import app.ui.base.ReceiptFragment;
import com.valvirix.bminew.R;

/**
 * A fragment containing logic to handle account pin receipt.
 */
public class AccountPinReceiptFragment  extends ReceiptFragment {

    private String accountNumber;
    private String accountPin;
    private Boolean isPinChange;

    /**
     * Factory method that will create an instance of {@code AccountPinReceiptFragment} and apply a series of parameters
     * to.
     *
     * @param accountNumber the account number
     * @param accountPin the account Pin
     * @return the created {@code AccountPinReceiptFragment} instance
     */
    public static AccountPinReceiptFragment createInstance(String accountNumber, String accountPin,Boolean isPinChange) {
        // The bundle keys must match the ones read in onCreate.
        AccountPinReceiptFragment fragment = new AccountPinReceiptFragment();
        Bundle args = new Bundle();
        args.putString("accountNumberData", accountNumber);
        args.putString("accountPinData", accountPin);
        // Passing a null isPinChange here throws while it is unboxed for putBoolean.
        args.putBoolean("accountPinIschange", isPinChange);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getShareText() {
        return getString(R.string.account_pin_receipt_sharing_message, accountNumber);
    }

    @Override
    protected AccountFilter getReceiptData() {
        // Returns null: this receipt shows only the fields bound in onBindExtras.
        return null;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are read when the fragment is created, so later callbacks such as
        // getTitleRes and onBindExtras can use them.
        accountNumber = getArguments().getString("accountNumberData");
        accountPin = getArguments().getString("accountPinData");
        isPinChange = getArguments().getBoolean("accountPinIschange");
    }

    @Override
    public int getTitleRes() {
        // A false flag selects the plain PIN receipt title, and true selects the PIN change title.
        return !isPinChange ? R.string.account_pin_receipt_title : R.string.accoun_pin_change_receipt_title;
    }

    @Override
    protected int getTopSectionLayoutRes() {
        return R.layout.layout_account_pin_receipt_top_section;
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

        View view = super.getView();

        if (view != null) {

            //Set account number
            ((TextView) view.findViewById(R.id.receipt_account_pin_account_number)).setText(accountNumber);

            //Set account pin and its visibility, depending its existence
            TextView pinAmountValueView = (TextView) view.findViewById(R.id.receipt_account_pin_account_pin);
            TextView pinAmountLabelView = (TextView) view.findViewById(R.id.receipt_account_pin_account_pin_label);
            // The PIN row, both label and value, is shown only when a PIN was passed; with an
            // empty or null PIN it is hidden entirely.
            if (TextUtils.isEmpty(accountPin)) {
                pinAmountValueView.setVisibility(View.GONE);
                pinAmountLabelView.setVisibility(View.GONE);

            } else {
                pinAmountValueView.setVisibility(View.VISIBLE);
                pinAmountLabelView.setVisibility(View.VISIBLE);
                pinAmountValueView.setText(accountPin);


            }
        }
    }


}
