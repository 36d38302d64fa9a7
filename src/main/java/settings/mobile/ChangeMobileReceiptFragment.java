/*
 * Receipt screen for a successful mobile number change, built on ReceiptFragment with a fixed
 * title. It returns null share text and receipt data and reports no payment source and no trace,
 * so only the title and the parts of the base layout that need no data are filled.
 */
package settings.mobile;

import android.os.Bundle;

import app.model.AccountFilter;
import app.ui.base.ReceiptFragment;

import com.valvirix.bminew.R;

public class ChangeMobileReceiptFragment extends ReceiptFragment {

    public static ChangeMobileReceiptFragment newInstance() {
        ChangeMobileReceiptFragment fragment = new ChangeMobileReceiptFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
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
    public int getTitleRes() {

        return R.string.setting_change_mobile_number_receipt_successful_title;
    }

    @Override
    protected boolean hasPaymentSource() {
        return false;
    }

    @Override
    protected boolean hasTrace() {
        return false;
    }

    /**
     * Ignores the argument and always passes false, so the options menu stays off even when
     * something asks for it.
     */
    @Override
    public void setHasOptionsMenu(boolean b) {
        super.setHasOptionsMenu(false);
    }
}
