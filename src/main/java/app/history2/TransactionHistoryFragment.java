/*
 * Shows the transaction history for one transaction type. It reads the type from the arguments,
 * falling back to ALL, puts its name in the filter label, fetches the matching items from the
 * account controller and places a list fragment into history_root. The filter button opens a popup
 * menu, and the chosen item is mapped to a TransactionType and passed to the host through
 * TransactionDetailsListener, so the host decides what to do with it rather than this fragment
 * reloading. The next button asks the HistoryActivity for its next page unless the app is in SMS
 * mode. The host must implement TransactionDetailsListener and also be a HistoryActivity, because
 * both casts are made on it.
 */
package app.history2;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.PopupMenu;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.TransactionType;
import com.valvirix.mobilebank.ui.history.HistoryActivity;
import com.valvirix.mobilebank.ui.widget.TextView;

import java.util.List;

import app.history3.TransactionDetailsListener;
import app.model.TransactionItem;
import app.ui.base.BaseFragment;
import app.util.AppState;

public class TransactionHistoryFragment extends BaseFragment {

    private TransactionDetailsListener listener;
    private TextView filterValueView;

    /**
     * Stores the type under "transactionTypeData", the key onCreateView reads back; a null type
     * there makes onCreateView fall back to ALL.
     */
    public static TransactionHistoryFragment newInstance(TransactionType type) {

        Bundle args = new Bundle();

        args.putSerializable("transactionTypeData", type);

        TransactionHistoryFragment fragment = new TransactionHistoryFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Captures the host as the listener before any view exists. A host without
     * TransactionDetailsListener therefore fails here with a ClassCastException naming the
     * activity, instead of failing on the first filter click.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            listener = (TransactionDetailsListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement TransactionDetailsOperationListener");
        }
    }

    @Override
    public int getAppTitleRes() {
        return R.string.action_bar_title_transaction_list;
    }

    @Override
    public boolean shouldShowTitle() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history, container, false);

        // ALL is used when the arguments are missing or hold no type, so a fragment built without
        // newInstance still shows every transaction.
        TransactionType selectedType = TransactionType.ALL;
        if (getArguments() != null && getArguments().getSerializable("transactionTypeData") != null) {
            selectedType = (TransactionType) getArguments().getSerializable("transactionTypeData");
        }

        filterValueView = (TextView) view.findViewById(R.id.history_filter_value);
        // getName() is used as a string resource id, which setFilterLabel resolves with getString.
        setFilterLabel(selectedType.getName());

        // The items are fetched once per view creation and handed to the inner list fragment; a
        // new filter reaches the screen only through the listener, not through this fetch.
        List<TransactionItem> items = AppState.getAccountController().getTransactions(selectedType);

        replaceFragment(R.id.history_root,
                app.history3.TransactionHistoryFragment.newInstance((HistoryActivity) getActivity(), items),
                "fragmentTransactionListView");

        ImageView btnNext = (ImageView) view.findViewById(R.id.extra_history_btn);

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In SMS mode paging is refused with an error message and the activity is never
                // asked for the next page.
                if (AppState.isSmsMode()) {
                    showErrorRes(R.string.not4sms);
                } else {
                    ((HistoryActivity) getActivity()).nextPage();
                }
            }
        });

        final ImageView btnFilter = (ImageView) view.findViewById(R.id.filter_history_btn);

        btnFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh popup is built on every click, anchored to the filter button.
                PopupMenu popup = new PopupMenu(getActivity(), btnFilter);
                popup.getMenuInflater().inflate(R.menu.history_filter_menu, popup.getMenu());

                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        filterByMenuId(item.getItemId());
                        // Returning true marks the click as handled, even for ids that
                        // filterByMenuId ignores.
                        return true;
                    }
                });

                popup.show();
            }
        });

        return view;
    }

    private void setFilterLabel(int labelId) {
        filterValueView.setText(getString(labelId));
    }

    /**
     * Maps a menu item id to its TransactionType. Any id outside the six cases falls through the
     * switch, so no callback fires.
     */
    private void filterByMenuId(int menuId) {
        switch (menuId) {
            case R.id.transaction_type_all:
                forwardFilter(TransactionType.ALL);
                break;
            case R.id.transaction_type_bill:
                forwardFilter(TransactionType.BILL);
                break;
            case R.id.transaction_type_charge:
                forwardFilter(TransactionType.CHARGE);
                break;
            case R.id.transaction_type_insurance:
                forwardFilter(TransactionType.INSURANCE);
                break;
            case R.id.transaction_type_loan:
                forwardFilter(TransactionType.LOAN);
                break;
            case R.id.transaction_type_transfer:
                forwardFilter(TransactionType.TRANSFER);
                break;
        }
    }

    /**
     * Uses the listener captured in onAttach; it is only reached from popup clicks, which exist
     * only after the view has been created.
     */
    private void forwardFilter(TransactionType typeFilter) {
        listener.onTransactionTypeClicked(typeFilter);
    }
}
