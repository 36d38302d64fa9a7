package changepassword;

import android.os.Bundle;

import com.valvirix.bminew.R;

import app.changeemail.ChangeEmailReceiptFragment;

/**
 * Receipt after the password was changed; only the title is shown, as on the e-mail change receipt.
 */
public class ChangePasswordReceiptFragment extends ChangeEmailReceiptFragment {

    public static ChangePasswordReceiptFragment newInstance() {
        ChangePasswordReceiptFragment fragment = new ChangePasswordReceiptFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public int getTitleRes() {
        return R.string.setting_change_password_receipt_successful_title;
    }
}
