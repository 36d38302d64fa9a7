/*
 * Builds the account list screen. newInstance puts a list of accounts in the arguments, and
 * onCreateView reads them back. If that list is present or the signed-in user has at least one
 * account, the view hosts an account details fragment. Otherwise it returns the inflated layout,
 * showing the SMS hint only in SMS mode.
 */
package app.account.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import accountdetails2.AccountDetailsFragment;
import app.model.Account;
import app.ui.base.BaseFragment;
import app.util.AppState;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.ui.account.AccountActivity;

import java.io.Serializable;
import java.util.List;

public class AccountListFragment extends BaseFragment {

    public AccountListFragment() {
    }


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of this fragment.
     */
    public static AccountListFragment newInstance(List<Account> accountList) {
        AccountListFragment fragment = new AccountListFragment();
        Bundle args = new Bundle();
        // The list is cast to Serializable, so the caller must pass a serializable List such as
        // ArrayList; any other implementation throws ClassCastException here.
        args.putSerializable("accData", (Serializable) accountList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                   Bundle serversavedInstanceState) {

        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_account_list, container, false);
        LinearLayout account_list_root = (LinearLayout) v.findViewById(R.id.account_list_root);

        // Add the fragment
        if (getArguments().getSerializable("accData") != null || (AppState.getAccountController().getUser().getAccounts().size() > 0)) {
            // The argument list is only checked for presence. The details fragment is built from
            // the hosting activity, not from that list.
            FrameLayout.LayoutParams layoutParams = new FrameLayout
                    .LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            account_list_root.setLayoutParams(layoutParams);

            // Replaces the content of account_list_root under a tag the fragment manager can look
            // up. The hosting activity must be an AccountActivity or the cast fails.
            getFragmentManager().beginTransaction()
                    .replace(R.id.account_list_root,
                            AccountDetailsFragment.newInstance((AccountActivity) getActivity()),
                            "fragmentAccountListView")
                    .commit();

        } else {
            if (AppState.isSmsMode()) {
                ((TextView) v.findViewById(R.id.desc_for_sms)).setVisibility(View.VISIBLE);
            }
        }

        return v;
    }

    @Override
    public int getAppTitleRes() {
        return R.string.action_bar_title_account_list;
    }

    @Override
    public boolean shouldShowTitle() {
        return true;
    }
}
