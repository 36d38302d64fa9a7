package transferlimit;

import android.os.Bundle;

import com.valvirix.bminew.R;

import app.model.AccountFilter;
import app.ui.base.ReceiptFragment;

/**
 * Receipt after the transfer maximum amounts were saved; only the title is shown.
 */
public class UserDefinedFtMaxAmountReceiptFragment extends ReceiptFragment {

    public static UserDefinedFtMaxAmountReceiptFragment newInstance() {
        UserDefinedFtMaxAmountReceiptFragment fragment = new UserDefinedFtMaxAmountReceiptFragment();
        fragment.setArguments(new Bundle());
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
        return R.string.setting_user_defined_ft_max_amount_receipt_successful_title;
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
    public void setHasOptionsMenu(boolean visible) {
        super.setHasOptionsMenu(false);
    }
}
