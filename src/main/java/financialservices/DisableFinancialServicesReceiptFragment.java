package financialservices;

import android.os.Bundle;

import com.valvirix.bminew.R;

import app.model.AccountFilter;
import app.ui.base.ReceiptFragment;

/**
 * Receipt after the financial services were disabled; only the title is shown.
 */
public class DisableFinancialServicesReceiptFragment extends ReceiptFragment {

    public static DisableFinancialServicesReceiptFragment newInstance() {
        DisableFinancialServicesReceiptFragment fragment = new DisableFinancialServicesReceiptFragment();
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
        return R.string.setting_disable_financial_services_receipt_successful_title;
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
