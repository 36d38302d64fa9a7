/*
 * Finds bank branches either by a typed code or by location. The find button validates the typed
 * code, looks it up in the shared static branches list and opens MapActivity with the matching
 * FormModel. The around-branches button opens BranchesAroundActivity; on API 23 and above it first
 * requests location permissions and continues from onRequestPermissionsResult once they are
 * granted. Text delivered through onSuccessResult is appended to the code input while that input
 * has focus.
 */
package app.lorreren;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.ui.branches.MapActivity;
import com.valvirix.mobilebank.ui.branches.around.BranchesAroundActivity;

import java.util.ArrayList;

import app.error2.ServiceException;
import app.locator.ServiceLocator;
import app.model.FormModel;
import app.ui.base.BaseFragment;
import app.util.AmountFormatter;

public class LorreRenFragment extends BaseFragment {

    /**
     * Shared by all instances and read by findBranch, but never assigned in this class, so it must
     * be populated before a lookup.
     */
    public static ArrayList<FormModel> branches;
    /**
     * Set as a side effect of validateBranchCode and read right after it by the find click
     * handler.
     */
    private FormModel selectedBranch;
    private EditText branchCodeInput;

    public static LorreRenFragment newInstance() {
        LorreRenFragment fragment = new LorreRenFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    private void setupAroundBranchesButton(View view) {
        Button aroundBranches = (Button) view.findViewById(R.id.around_branches_btn);

        aroundBranches.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Below API 23 permissions are granted at install time, so the check is skipped
                // and the screen opens directly.
                if (Build.VERSION.SDK_INT >= 23) {

                    // If either permission is missing, both are requested and the click ends here;
                    // opening resumes in onRequestPermissionsResult.
                    if ((getActivity().checkSelfPermission( Manifest.permission.ACCESS_FINE_LOCATION)) != PackageManager.PERMISSION_GRANTED ||
                            (getActivity().checkSelfPermission( Manifest.permission.ACCESS_COARSE_LOCATION)) != PackageManager.PERMISSION_GRANTED ) {
                        // Location permission request code, handled in onRequestPermissionsResult
                        requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                                14);
                        return;
                    }
                }

                openBranchesAround();
            }
        });
    }

    private void setupFindBranchButton(View view) {
        branchCodeInput = (EditText) view.findViewById(R.id.branch_code);
        ImageView findBranch = (ImageView) view.findViewById(R.id.find_branch_btn);

        findBranch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    validateBranchCode();
                    Intent intent = new Intent(getActivity(), MapActivity.class);
                    // selectedBranch is non-null here, because validateBranchCode would have
                    // thrown otherwise.
                    intent.putExtra("branch_class",selectedBranch);
                    getActivity().startActivity(intent);
                } catch (ServiceException e) {
                    e.printStackTrace();
                    showErrorRes(e.getErrorRes());
                }
            }
        });
    }

    private void setupViews(View view) {
        setupFindBranchButton(view);
        setupAroundBranchesButton(view);
    }

    private FormModel findBranch() {
        // Before matching, the typed code goes through AmountFormatter.padLeft with '0'.
        return ServiceLocator.getInstance().find(branches, AmountFormatter.padLeft(branchCodeInput.getText().toString(), '0'));
    }

    private void openBranchesAround() {
        Intent intent = new Intent(getActivity(), BranchesAroundActivity.class);
        getActivity().startActivity(intent);
    }

    public void validateBranchCode() throws ServiceException {

        // Empty input fails before any lookup; non-empty input with no match fails after it.
        if (branchCodeInput.length() == 0) {
            throw new ServiceException(R.string.branch_finder_empty_branch_code_error_message);
        }

        selectedBranch = findBranch();

        if (selectedBranch == null) {
            throw new ServiceException(R.string.branch_finder_no_branch_found_error_message);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_branch_finder, container, false);
        setupViews(view);
        return view;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Only the first result is checked, which is fine location in the order requested. A
        // cancelled request gives an empty array and opens nothing.
        if (requestCode == 14 && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openBranchesAround();
        }
    }

    @Override
    public int getAppTitleRes() {
        return R.string.action_bar_title_branch_finder;
    }

    @Override
    public boolean shouldShowTitle() {
        return true;
    }

    @Override
    public boolean requiresSession() {
        return true;
    }

    @Override
    public boolean handlesSuccessResult() {
        return true;
    }

    @Override
    public void onSuccessResult(String result) {
        super.onSuccessResult(result);

        // The text is appended rather than replaced, and only while the input has focus, so
        // results that arrive while another view is focused are dropped.
        if (!TextUtils.isEmpty(result) && branchCodeInput.hasFocus()) {
            branchCodeInput.setText(branchCodeInput.getText() + result);
        }
    }

}
