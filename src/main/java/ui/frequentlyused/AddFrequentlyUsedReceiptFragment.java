/*
 * Receipt shown after a frequently used entry is added, with no payment source, trace, share text
 * or receipt data. Its Done action either goes back, when the screen was opened from a transfer
 * receipt, or replaces the screen with a new list of frequently used entries inside
 * SettingActivity.
 */
package ui.frequentlyused;

import android.os.Bundle;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.ui.setting.SettingActivity;

import app.util.BackNavigator;
import app.ui.base.ReceiptFragment;
import app.model.AccountFilter;

public class AddFrequentlyUsedReceiptFragment extends ReceiptFragment {

    /**
     * Read from the arguments in onCreate; decides which path onDone takes.
     */
    private boolean fromTransferReceipt;

    public AddFrequentlyUsedReceiptFragment() {
    }

    /**
     * The flag is always stored, so onCreate finds it in the arguments whichever factory was used.
     */
    private static AddFrequentlyUsedReceiptFragment createInstance(boolean isFromTransferReceipt) {
        AddFrequentlyUsedReceiptFragment fragment = new AddFrequentlyUsedReceiptFragment();
        Bundle args = new Bundle();
        args.putBoolean("isFromTransferReceipt", isFromTransferReceipt);
        fragment.setArguments(args);
        return fragment;
    }


    //  Factory Methods

    public static AddFrequentlyUsedReceiptFragment newInstance() {
        return createInstance(false);
    }

    public static AddFrequentlyUsedReceiptFragment newInstanceWithFlag(boolean isFromTransferReceipt) {
        return createInstance(isFromTransferReceipt);
    }


    //  ReceiptFragment

    @Override
    protected void onDone() {
        // The flag is read in onCreate, so it stays false if onDone runs before onCreate.
        if (fromTransferReceipt) {
            BackNavigator.handleBackPress(getActivity(), Boolean.FALSE);
        } else {
            // The host must be a SettingActivity for this cast to succeed.
            FrequentlyUsedListFragment fragment = FrequentlyUsedListFragment.newInstance();
            ((SettingActivity) getActivity()).showFragment(fragment, "frequentlyUsedListFragment", true);
        }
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
    protected String getShareText() {
        return null;
    }

    @Override
    protected AccountFilter getReceiptData() {
        return null;
    }

    /**
     * Ignores the argument and always forwards false, so the options menu stays disabled for this
     * receipt.
     */
    @Override
    public void setHasOptionsMenu(boolean enabled) {
        super.setHasOptionsMenu(false);
    }


    //  Fragment Methods

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //  handle inputs
        fromTransferReceipt = getArguments().getBoolean("isFromTransferReceipt", false);
    }


    @Override
    public int getTitleRes() {
        return R.string.add_frequently_used_receipt_successful_title;
    }

}
