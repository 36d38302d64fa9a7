/*
 * Final receipt of the forgotten username or password flow. The username passed to newInstance
 * goes into the arguments bundle, is read back in onCreate and is written into the top section's
 * name view when extras are bound. The screen has no share text, receipt data, payment source or
 * trace, and turns off the options menu. It shows the logo whenever AppConfig forces it and
 * finishes the host activity in onDone.
 */
package user.recovery;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.config.AppConfig;
import app.model.AccountFilter;
import app.ui.base.ReceiptFragment;

import com.valvirix.bminew.R;

public class ForgetUserPassReceiptFragment extends ReceiptFragment {

    private String userName;

    public static ForgetUserPassReceiptFragment newInstance(String userName) {
        ForgetUserPassReceiptFragment fragment = new ForgetUserPassReceiptFragment();
        Bundle args = new Bundle();
        args.putString("userName", userName);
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
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        // newInstance always sets a bundle, so getArguments is non-null for instances made that
        // way; a missing key would give a null name.
        userName = getArguments().getString("userName");

    }

    @Override
    public int getTitleRes() {

        return R.string.forget_user_pass_receipt_successful_title;
    }

    @Override
    protected int getTopSectionLayoutRes() {
        return R.layout.layout_forget_user_pass_receipt_top_section;
    }

    @Override
    public boolean shouldShowLogo() {
        // A forced logo overrides the base class; otherwise ReceiptFragment decides.
        if (AppConfig.isLogoForced()) {
            return true;
        }
        return super.shouldShowLogo();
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
    protected void onBindExtras() {
        super.onBindExtras();

        // getView is null when no view exists, and then the name is not written. The lookup needs
        // the layout from getTopSectionLayoutRes to hold the user name view.
        View view = super.getView();
        if (view != null) {
            TextView userNameView = (TextView) view.findViewById(R.id.receipt_forget_user_pass_user_name);

            userNameView.setText(userName);
        }
    }

    @Override
    public void setHasOptionsMenu(boolean b) {
        super.setHasOptionsMenu(false);
    }

    /**
     * Finishes the host activity when the receipt reports it is done.
     */
    @Override
    protected void onDone() {
        getActivity().finish();
    }
}
