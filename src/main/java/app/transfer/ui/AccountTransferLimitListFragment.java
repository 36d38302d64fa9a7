/*
 * Hosts a list of account transfer limits. A factory method stores the limit list and a transfer
 * type in the arguments. onCreateView reads them back and embeds a list fragment from
 * BatchTransferListFactory in the layout's root container. The transfer type decides which
 * activity type the host is cast to before it is handed to the factory. The fragment should be
 * created through one of the two factory methods, because onCreateView reads its arguments without
 * a null check.
 */
package app.transfer.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.ui.base.BaseFragment;
import app.model.TransactionDetails2;
import com.valvirix.bminew.R;
import com.valvirix.mobilebank.ui.moneyTransfer.BatchIbanTransferListActivity;
import com.valvirix.mobilebank.ui.moneyTransfer.BatchTransferListActivity;
import com.valvirix.mobilebank.ui.moneyTransfer.MoneyTransferActivity;
import app.transfer.limit.BatchTransferListFactory;

import java.io.Serializable;
import java.util.List;

/**
 * Shows a list of account transfer limits by embedding a list fragment built by
 * BatchTransferListFactory; which host activity type is assumed depends on the transferType
 * stored in the arguments bundle.
 */
public class AccountTransferLimitListFragment extends BaseFragment {

    /**
     * Stores an empty transferType, so the list is built for a MoneyTransferActivity host.
     */
    public static AccountTransferLimitListFragment newInstance(List<TransactionDetails2> accountTransferLimitData) {
        AccountTransferLimitListFragment accountTransferLimitListFragment = new AccountTransferLimitListFragment();
        Bundle bundle = new Bundle();

        // The list itself is cast to Serializable, so callers must pass a list class that
        // implements it, such as ArrayList; any other list throws ClassCastException here, before
        // the fragment is returned.
        bundle.putSerializable("accountTransferLimitData", (Serializable) accountTransferLimitData);
        accountTransferLimitListFragment.setArguments(bundle);

        // The type is put into the same Bundle object already passed to setArguments on the line
        // above.
        bundle.putString("transferType", "");

        return accountTransferLimitListFragment;
    }

    public static AccountTransferLimitListFragment newInstanceWithType(List<TransactionDetails2> accountTransferLimitData,
                                                                       String type) {
        AccountTransferLimitListFragment accountTransferLimitListFragment = new AccountTransferLimitListFragment();
        Bundle bundle = new Bundle();

        bundle.putSerializable("accountTransferLimitData", (Serializable) accountTransferLimitData);
        accountTransferLimitListFragment.setArguments(bundle);

        // Unlike newInstance, the caller chooses the type; the branch in onCreateView shows how
        // each value is handled.
        bundle.putString("transferType", type);

        return accountTransferLimitListFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_account_transfer_limit_list, container, false);
        LinearLayout rootLayout = (LinearLayout) root.findViewById(R.id.account_transfer_limit_list_root);

        // With no stored list nothing is embedded, and the inflated layout is returned as it is.
        if (getArguments().getSerializable("accountTransferLimitData") != null) {
            List<TransactionDetails2> accountTransferLimitDetails = (List<TransactionDetails2>) getArguments().getSerializable("accountTransferLimitData");
            // The root container is set to wrap its content in both directions before the child
            // list is placed in it.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            rootLayout.setLayoutParams(lp);

            // Each branch casts getActivity() to a different activity type; if the host does not match
            // transferType, the cast throws ClassCastException.
            String transferType = getArguments().getString("transferType");
            // Worked cases: "iban" takes the BatchIbanTransferListActivity branch, "xyz" takes the
            // BatchTransferListActivity branch, and null or "" takes the MoneyTransferActivity
            // branch, as newInstance does.
            if(transferType != null && !transferType.equals("")) {
                // Each branch uses replace, which removes any child already in the root container,
                // so a recreated view holds one list under the same tag rather than a stack of
                // them.
                if(transferType.equals("iban"))
                    getFragmentManager().beginTransaction()
                            .replace(R.id.account_transfer_limit_list_root,
                                    BatchTransferListFactory.create((BatchIbanTransferListActivity) getActivity(), accountTransferLimitDetails),
                                    "fragmentAccountTransferLimitListView")
                            .commit();
                else
                    getFragmentManager().beginTransaction()
                            .replace(R.id.account_transfer_limit_list_root,
                                    BatchTransferListFactory.create((BatchTransferListActivity) getActivity(), accountTransferLimitDetails),
                                    "fragmentAccountTransferLimitListView")
                            .commit();
            }
            else
                getFragmentManager().beginTransaction()
                        .replace(R.id.account_transfer_limit_list_root,
                                BatchTransferListFactory.create((MoneyTransferActivity) getActivity(), accountTransferLimitDetails),
                                "fragmentAccountTransferLimitListView")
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
        // The same title resource is returned by CardTransferLimitFragment and
        // CustomizedAccountTransferLimitListFragment.
        return R.string.action_bar_title_account_transfer_limit_list;
    }
}
