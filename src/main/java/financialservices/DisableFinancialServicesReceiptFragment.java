package financialservices;

import android.os.Bundle;

import com.valvirix.bminew.R;

import app.changeemail.ChangeEmailReceiptFragment;

/**
 * Receipt after the financial services were disabled; only the title is shown, as on the e-mail change receipt.
 */
public class DisableFinancialServicesReceiptFragment extends ChangeEmailReceiptFragment {

    public static DisableFinancialServicesReceiptFragment newInstance() {
        DisableFinancialServicesReceiptFragment fragment = new DisableFinancialServicesReceiptFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public int getTitleRes() {
        return R.string.setting_disable_financial_services_receipt_successful_title;
    }
}
