package changelogin;

import android.os.Bundle;

import com.valvirix.bminew.R;

import app.changeemail.ChangeEmailReceiptFragment;

/**
 * Receipt after the login name was changed; only the title is shown, as on the e-mail change receipt.
 */
public class ChangeLoginNameReceiptFragment extends ChangeEmailReceiptFragment {

    public static ChangeLoginNameReceiptFragment newInstance() {
        ChangeLoginNameReceiptFragment fragment = new ChangeLoginNameReceiptFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public int getTitleRes() {
        return R.string.setting_change_login_name_receipt_successful_title;
    }
}
