/*
 * Success receipt for the email change: it supplies only a title, with no share text, receipt
 * data, payment source or trace, and never enables the options menu.
 */
package app.changeemail;

import android.os.Bundle;

import com.valvirix.bminew.R;

import app.model.AccountFilter;
import app.ui.base.ReceiptFragment;

public class ChangeEmailReceiptFragment extends ReceiptFragment {

    public static ChangeEmailReceiptFragment newInstance() {
        ChangeEmailReceiptFragment fragment = new ChangeEmailReceiptFragment();

        Bundle bundle = new Bundle();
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
    public int getTitleRes() {
        return R.string.setting_change_email_receipt_successful_title;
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
     * Whatever value a caller passes, false is forwarded, so the menu stays off.
     */
    @Override
    public void setHasOptionsMenu(boolean visible) {
        super.setHasOptionsMenu(false);
    }
}
