package ixtador;

import android.os.Bundle;

import com.valvirix.bminew.R;

import app.model.AccountFilter;
import app.ui.base.ReceiptFragment;

/**
 * Confirmation screen after a stored unpaid bill is deleted; Done goes back as the base receipt
 * does.
 */
public class RemoveIxtaDorFragment extends ReceiptFragment {

    public static RemoveIxtaDorFragment newInstance() {
        RemoveIxtaDorFragment fragment = new RemoveIxtaDorFragment();
        fragment.setArguments(new Bundle());
        return fragment;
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
        return R.string.remove_unpaid_bill_receipt_successful_title;
    }
}
