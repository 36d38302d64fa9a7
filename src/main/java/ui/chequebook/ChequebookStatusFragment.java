/*
 * Shows the outcome of a chequebook request as a receipt screen, driven by a ProfileInfo passed in
 * through the fragment arguments. getLastName holds the state code. "Y", "N" and a single space
 * each pick their own title, and only "Y" picks the success top layout. onBindExtras fills the
 * approval rows for "Y" and "N" and hides them for the waiting state. The other getters supply the
 * shown values: getFirstName the account number, getMiddleName the description, getMobile the
 * approving user, and getEmail and getPhone the raw date and time.
 */
package ui.chequebook;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.model.AccountFilter;
import app.model.ProfileInfo;
import app.ui.base.ReceiptFragment;
import app.util.Base64Util;

import com.valvirix.bminew.R;

public class ChequebookStatusFragment extends ReceiptFragment {

    private ProfileInfo status;

    /**
     * The key must match the one read in onCreate; putting the object in the arguments bundle lets
     * it be read back when the fragment is recreated.
     */
    public static ChequebookStatusFragment newInstance(ProfileInfo chequebook) {
        ChequebookStatusFragment fragment = new ChequebookStatusFragment();
        Bundle args = new Bundle();

        args.putSerializable("chequebookReqStatusData", chequebook);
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // status is set here, before any override below reads it. Each of them calls getLastName
        // on it, so the passed ProfileInfo and its last name must be non-null.
        status = (ProfileInfo) getArguments().getSerializable(
                "chequebookReqStatusData");
    }

    @Override
    protected void onBindExtras() {
        super.onBindExtras();
        // getView is null when the fragment has no view, and then no row is bound.
        View view = getView();
        if (view != null) {

            TextView txtDescription = (TextView) view.findViewById(R.id.approval_description);
            TextView txtConfirmDate = (TextView) view.findViewById(R.id.approval_date);
            TextView txtConfirmTime = (TextView) view.findViewById(R.id.approval_time);
            TextView txtAccountNo = (TextView) view.findViewById(R.id.chequebook_account_no);
            TextView txtApproveUser = (TextView) view.findViewById(R.id.approval_user);

            txtAccountNo.setText(status.getFirstName());
            // "Y" / "N" carry approval details; " " means still waiting, so those rows are hidden
            String state = status.getLastName();
            // Any state other than "Y", "N" or a single space fills only the account number and
            // leaves the approval rows visible but unset; for example "X" shows empty rows under
            // the not-defined title.
            if (state.equals("Y") || state.equals("N")) {
                txtApproveUser.setText(status.getMobile());
                txtDescription.setText(status.getMiddleName());
                txtConfirmDate.setText(Base64Util.formatDate(status.getEmail()));
                txtConfirmTime.setText(Base64Util.formatTime(status.getPhone()));
            }else if (status.getLastName().equals(" ")){

                TextView txtIssueStatusLabel = (TextView) view.findViewById(R.id.chequebook_issue_status_label);
                TextView txtConfirmDateLabel = (TextView) view.findViewById(R.id.chequebook_confirmation_date_label);
                TextView txtConfirmTimeLabel = (TextView) view.findViewById(R.id.chequebook_confirmation_time_label);
                TextView txtApproveUserLabel = (TextView) view.findViewById(R.id.chequebook_approval_user_label);

                txtIssueStatusLabel.setVisibility(View.GONE);
                txtConfirmDateLabel.setVisibility(View.GONE);
                txtConfirmTimeLabel.setVisibility(View.GONE);
                txtApproveUserLabel.setVisibility(View.GONE);

                txtDescription.setVisibility(View.GONE);
                txtConfirmDate.setVisibility(View.GONE);
                txtConfirmTime.setVisibility(View.GONE);
                txtApproveUser.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected int getTitleRes() {
        String state = status.getLastName();
        // For example a last name of "N" gives the not-confirmed message, while "YES" matches no
        // branch and falls to the not-defined message.
        if (state.equals("Y")) {
            return R.string.chequebook_issue_success_message;
        } else if (state.equals("N")) {
            return R.string.not_confirmed_chequebook_status_message;
        } else if (status.getLastName().equals(" ")) {
            return R.string.waiting_for_confirm_chequebook_status_message;
        }else {
            return R.string.not_defined_chequebook_status_message;
        }
    }

    @Override
    protected int getTopSectionLayoutRes() {
        String state = status.getLastName();
        if (state.equals("Y")) {
            return R.layout.fragment_chequebook_request_ok_status_receipt;
        } else {
            // Every non-success state hides the done button through the fragment's current view,
            // so this call needs that view to exist already; INVISIBLE keeps the button's space in
            // the layout.
            Button doneButton = (Button) super.getView().findViewById(R.id.btnDone);
            doneButton.setVisibility(View.INVISIBLE);
            return R.layout.fragment_chequebook_request_status_receipt;
        }
    }

    @Override
    protected boolean hasHeader() {
        return true;
    }

    @Override
    protected boolean hasTrace() {
        return false;
    }

    @Override
    protected boolean hasPaymentSource() {
        return false;
    }
}
