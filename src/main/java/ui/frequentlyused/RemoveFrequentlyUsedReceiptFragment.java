/*
 * Receipt shown after a frequently used entry is removed, with no payment source, trace, share
 * text or receipt data, and no options menu. Its Done action replaces the screen with a new list
 * fragment inside SettingActivity, which must be the host for the cast to succeed.
 */
package ui.frequentlyused;

import android.os.Bundle;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.ui.setting.SettingActivity;

import app.ui.base.ReceiptFragment;
import app.model.AccountFilter;

public class RemoveFrequentlyUsedReceiptFragment extends ReceiptFragment {

    public RemoveFrequentlyUsedReceiptFragment() {
    }

    public static RemoveFrequentlyUsedReceiptFragment newInstance() {
        RemoveFrequentlyUsedReceiptFragment fragment = new RemoveFrequentlyUsedReceiptFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    //  ReceiptFragment

    @Override
    protected void onDone() {
        FrequentlyUsedListFragment fragment = FrequentlyUsedListFragment.newInstance();
        ((SettingActivity) getActivity()).showFragment(fragment, "frequentlyUsedListFragment", true);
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
     * Whatever value is passed, false is forwarded, so the options menu stays disabled for this
     * screen.
     */
    @Override
    public void setHasOptionsMenu(boolean enabled) {
        super.setHasOptionsMenu(false);
    }


    @Override
    public int getTitleRes() {
        return R.string.remove_frequently_used_receipt_successful_title;
    }
}
