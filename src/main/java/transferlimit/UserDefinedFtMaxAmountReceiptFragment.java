package transferlimit;

import android.os.Bundle;

import com.valvirix.bminew.R;

import app.changeemail.ChangeEmailReceiptFragment;

/**
 * Receipt after the transfer maximum amounts were saved; only the title is shown, as on the e-mail change receipt.
 */
public class UserDefinedFtMaxAmountReceiptFragment extends ChangeEmailReceiptFragment {

    public static UserDefinedFtMaxAmountReceiptFragment newInstance() {
        UserDefinedFtMaxAmountReceiptFragment fragment = new UserDefinedFtMaxAmountReceiptFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public int getTitleRes() {
        return R.string.setting_user_defined_ft_max_amount_receipt_successful_title;
    }
}
