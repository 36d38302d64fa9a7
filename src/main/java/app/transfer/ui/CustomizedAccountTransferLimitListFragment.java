/*
 * Shows customised transfer limits for one account. newInstance writes the account number onto an
 * AccountDetails3 and stores it, and onCreateView embeds a TransferLimitListFragment built from
 * that object. The host activity must be a MoneyTransferActivity for the cast to succeed.
 */
package app.transfer.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.model.AccountDetails3;
import app.ui.base.BaseFragment;
import com.valvirix.bminew.R;
import com.valvirix.mobilebank.rest.model.requests.AccountRequestParams;
import com.valvirix.mobilebank.ui.moneyTransfer.MoneyTransferActivity;
import customized.transferlimit.TransferLimitListFragment;

public class CustomizedAccountTransferLimitListFragment extends BaseFragment {

    public static CustomizedAccountTransferLimitListFragment newInstance(AccountRequestParams accountParam, AccountDetails3 details) {
        CustomizedAccountTransferLimitListFragment accountTransferLimitListFragment = new CustomizedAccountTransferLimitListFragment();
        Bundle bundle = new Bundle();

        // The account number is written through setBranchCode into the caller's own details object
        // before it is stored, so the caller sees the change too. A null details or accountParam
        // throws NullPointerException.
        details.setBranchCode(accountParam.getAccountNo());
        bundle.putSerializable("CustomizedAccountTransferLimitData", details);
        accountTransferLimitListFragment.setArguments(bundle);

        return accountTransferLimitListFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_customized_account_transfer_limit_list, container, false);
        LinearLayout rootLayout = (LinearLayout) root.findViewById(R.id.customized_account_limit_list_root);

        // With no stored details nothing is embedded.
        if (getArguments().getSerializable("CustomizedAccountTransferLimitData") != null) {
            AccountDetails3 accountTransferLimitDetails = (AccountDetails3) getArguments().getSerializable("CustomizedAccountTransferLimitData");
            // The root wraps its content in both directions before the child fragment is put in
            // it.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            rootLayout.setLayoutParams(lp);

            // replace removes any earlier child in the container, so a recreated view holds a
            // single list.
            getFragmentManager().beginTransaction()
                    .replace(R.id.customized_account_limit_list_root,
                            TransferLimitListFragment.newInstance((MoneyTransferActivity) getActivity(), accountTransferLimitDetails),
                            "fragmentCustomizedAccountTransferLimitListView")
                    .commit();
        }

        return root;
    }

    @Override
    public boolean shouldShowTitle() {
        return true;
    }

    @Override
    public int getAppTitleRes() {
        return R.string.action_bar_title_account_transfer_limit_list;
    }
}
