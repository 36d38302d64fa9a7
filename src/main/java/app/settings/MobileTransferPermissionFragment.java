/*
 * Mobile transfer permission screen. It loads the profile's clone() into accountList and shows it
 * through app.accountsettings.MobileTransferPermissionFragment, a different class with the same
 * simple name. The button passes accountList to BankingFacade.openBillPayment. updatePermission
 * records a permission by setting the joint flag of the matching account on accountList.
 */
package app.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentTransaction;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.ui.setting.SettingActivity;

import app.model.Account;
import app.model.AccountSummary;
import app.navigation.BankingFacade;
import app.ui.base.BaseFragment;
import app.util.AppState;

import app.error2.ServiceException;

public class MobileTransferPermissionFragment extends BaseFragment {
    private AccountSummary accountList;
    private View rootView;

    public static MobileTransferPermissionFragment newInstance() {
        MobileTransferPermissionFragment fragment = new MobileTransferPermissionFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void setupPermissionButton() {
        Button button = (Button) rootView.findViewById(R.id.mobile_transfer_permission_btn);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (false) {
                        throw (ServiceException) null;
                    }
                    onPermissionConfirmed();
                    BankingFacade.openBillPayment(getActivity(), accountList);
                } catch (ServiceException e) {
                    e.printStackTrace();
                    showErrorRes(e.getErrorRes());
                }
            }
        });
    }

    private void setupViews(View rootView) {
        loadAccounts();
        showPermissionList();
        setupPermissionButton();
    }

    private void showPermissionList() {
        RelativeLayout rootLayout = (RelativeLayout) rootView.findViewById(R.id.mobile_permission_root);
        // With no accounts, no list child is added and the root keeps its layout parameters.
        if (accountList.getAllAccounts().size() > 0) {
            rootLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            // The fully qualified name is needed because this class has the same simple name.
            ft.replace(R.id.mobile_permission_root, app.accountsettings.MobileTransferPermissionFragment.newInstance((SettingActivity) getActivity(), accountList), "fragmentMobileTransferPermissionView");
            ft.commit();
        }
    }

    private void loadAccounts() {
        // setupViews calls this before showPermissionList, which reads accountList.
        accountList = AppState.getAccountController().getProfile().clone();
    }

    /**
     * Sets the joint flag only on the first account whose number matches ignoring case; an unknown
     * number changes nothing.
     */
    private void setPermission(String accountString, boolean isPermited) {
        for (Account acc : accountList.getAllAccounts()) {
            if (acc.getNumber().equalsIgnoreCase(accountString)) {
                acc.setJoint(isPermited);
                break;
            }
        }
    }

    // Event Handlers

    public void onPermissionConfirmed() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_mobile_transfer_permission, container, false);
        setupViews(rootView);
        return rootView;
    }

    @Override
    public int getAppTitleRes() {
        return R.string.mobile_permit;
    }

    @Override
    public boolean shouldShowTitle() {
        return true;
    }

    /**
     * Public entry point that edits accountList through setPermission.
     */
    public void updatePermission(String accNumber, boolean isPermited) {
        setPermission(accNumber, isPermited);
    }

}
