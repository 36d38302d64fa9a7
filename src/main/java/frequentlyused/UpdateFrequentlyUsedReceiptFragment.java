package frequentlyused;

import android.os.Bundle;

import com.valvirix.bminew.R;

import app.model.AccountFilter;
import app.ui.base.PlainToolbarActivity;
import app.ui.base.ReceiptFragment;
import ui.frequentlyused.FrequentlyUsedListFragment;

/**
 * Confirmation screen after editing an entry; Done opens a new frequently used list screen.
 */
public class UpdateFrequentlyUsedReceiptFragment extends ReceiptFragment {

    public static UpdateFrequentlyUsedReceiptFragment newInstance() {
        UpdateFrequentlyUsedReceiptFragment fragment = new UpdateFrequentlyUsedReceiptFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected void onDone() {
        ((PlainToolbarActivity) getActivity()).showFragment(FrequentlyUsedListFragment.newInstance(),
                "frequentlyUsedListFragment", true);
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

    @Override
    public int getTitleRes() {
        return R.string.update_frequently_used_receipt_successful_title;
    }
}
