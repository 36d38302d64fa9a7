/*
 * Drives a batch of account transfers through the same three modes as the IBAN batch screen: item
 * entry, SMS PIN confirmation in mode "2", and receipt in mode "3". The pending items, the item
 * counter and the batch code are static fields of BatchTransferListActivity that are only read
 * here. A send turns each ContactItem into a FundTransfer and passes the whole list to
 * BankingFacade. The static screenMode is written by newInstance, onCreateView and resetMode, and
 * read by the click handlers and getAppTitleRes. The host must be both a PlainToolbarActivity and
 * a BatchTransferListActivity for the casts to succeed.
 */
package app.transfer.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.navigation.BankingFacade;
import app.model.ContactItem;
import app.ui.base.BaseFragment;
import app.ui.base.PlainToolbarActivity;
import app.util.AccountNumberUtils;
import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.PaymentDestinationType;
import com.valvirix.mobilebank.rest.model.requests.BatchFundTransferFinalRequestParam;
import com.valvirix.mobilebank.rest.model.requests.FundTransfer;
import com.valvirix.mobilebank.ui.moneyTransfer.BatchTransferListActivity;
import com.valvirix.mobilebank.ui.moneyTransfer.MoneyTransferFragment;
import com.valvirix.mobilebank.ui.widget.SecureButton;
import app.transfer.batch.BatchListFragmentFactory;
import app.error2.ServiceException;

import java.util.ArrayList;
import java.util.List;

public class BatchTransferListFragment extends BaseFragment {

    /**
     * Static and shared by all instances; each instance sets it from its arguments when its view is created.
     */
    public static String screenMode = "0";
    /**
     * Set in onCreateView; setSmsPin and updateSummary find their views through it, so they need
     * the view to exist.
     */
    private View rootView;
    /**
     * Assigned by showHideItemButtons, and setupListeners attaches a click handler to it, so that
     * step must run first.
     */
    private SecureButton okButton;
    /**
     * FundTransfer requests, rebuilt from the pending items on each send.
     */
    private List transfers;
    EditText smsPinInput = null;

    public static BatchTransferListFragment newInstance(String mode) {
        BatchTransferListFragment batchTransferListFragment = new BatchTransferListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("screenMode", mode);

        batchTransferListFragment.setArguments(bundle);

        // Updates the shared mode at creation time, before the view exists.
        screenMode = mode;

        return batchTransferListFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without a mode argument the shared value is kept, such as "0" after resetMode.
        if (getArguments() != null && getArguments().getString("screenMode") != null)
            screenMode = getArguments().getString("screenMode");
        rootView = inflater.inflate(R.layout.fragment_batch_transfer_list, container, false);

        initViews(inflater, container, rootView);
        return rootView;
    }

    private void initViews(LayoutInflater inflater, ViewGroup container, View view) {
        // Each later step relies on an earlier one: the buttons are found and shown, the list is
        // embedded, the clicks are wired, and then the totals are filled in.
        showHideItemButtons();
        showBatchList(false);
        setupListeners();
        updateSummary();
    }

    // Mode "2" shows the SMS PIN entry, mode "3" shows the receipt.
    private void showHideItemButtons() {
        LinearLayout detailLayout = (LinearLayout) rootView.findViewById(R.id.batch_transfer_detail_layout);
        LinearLayout batchTransferPinLayout = (LinearLayout) rootView.findViewById(R.id.batch_transfer_Pin_layout);
        LinearLayout receiptLayout = (LinearLayout) rootView.findViewById(R.id.batch_transfer_receipt_layout);
        SecureButton sendBtn = (SecureButton) rootView.findViewById(R.id.batch_transfer_send_btn);
        okButton = (SecureButton) rootView.findViewById(R.id.batch_transfer_ok_btn);

        // This compares the contents of the mode string with the literal.
        if("2".equals(screenMode)) {
            detailLayout.setVisibility(View.GONE);
            batchTransferPinLayout.setVisibility(View.VISIBLE);
        }
        else if("3".equals(screenMode)) {
            detailLayout.setVisibility(View.GONE);
            batchTransferPinLayout.setVisibility(View.GONE);
            sendBtn.setVisibility(View.GONE);
            receiptLayout.setVisibility(View.VISIBLE);
            okButton.setVisibility(View.VISIBLE);

            // The early return keeps the send button hidden and the receipt shown.
            return;
        }
        else {
            // Any mode other than "2" and "3", null included, shows the detail entry and the send
            // button.
            detailLayout.setVisibility(View.VISIBLE);
            batchTransferPinLayout.setVisibility(View.GONE);
        }

        sendBtn.setVisibility(View.VISIBLE);
        receiptLayout.setVisibility(View.GONE);
        okButton.setVisibility(View.GONE);
    }

    private void setupListeners() {
        ImageView addItemView = (ImageView) rootView.findViewById(R.id.add_batch_transfer_item);
        SecureButton sendBtn = (SecureButton) rootView.findViewById(R.id.batch_transfer_send_btn);

        addItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The counter string must parse as an int; at "200" the form still opens, and at
                // "201" the error is shown.
                if (Integer.parseInt(BatchTransferListActivity.itemCounter) <= 200) {

                    PaymentDestinationType paymentDestinationType = PaymentDestinationType.ACCOUNT;

                    // Uses the account destination type, with the boolean pair true then false.
                    MoneyTransferFragment fragment = MoneyTransferFragment.newInstance(
                            paymentDestinationType,
                            null,
                            null,
                            null,
                            null,
                            true,
                            false,
                            BatchTransferListActivity.itemCounter, false
                    );

                    ((PlainToolbarActivity) getActivity()).showFragment(
                            fragment,
                            "addBatchTransferFragment",
                            true);
                } else
                    showErrorRes(R.string.unable_to_add_morethan_200_item);
            }
        });

        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BatchTransferListActivity.pendingItems == null || BatchTransferListActivity.pendingItems.size() < 1) {
                    showErrorRes(R.string.batch_transfer_enter_list_item);
                } else {
                    // The first step sends the items without a PIN; in mode "2" they are sent
                    // again with the PIN and the activity's batchCode.
                    if (!"2".equals(screenMode)) {
                        collectTransfers();

                        try {
                            BankingFacade.submitTransfers(getActivity(), transfers);
                        } catch (ServiceException e) {
                            // A failure is only printed; nothing else happens on this screen.
                            e.printStackTrace();
                        }
                    } else {
                        smsPinInput = (EditText) rootView.findViewById(R.id.batch_transfer_sms_pin);
                        collectTransfers();
                        BatchFundTransferFinalRequestParam batchFundTransferFinalRequestParam = new BatchFundTransferFinalRequestParam(transfers,
                                smsPinInput.getText().toString(),
                                "",
                                BatchTransferListActivity.batchCode);

                        try {
                            BankingFacade.submitBatchTransfer(getActivity(), batchFundTransferFinalRequestParam);
                        } catch (ServiceException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

        ImageView deleteItemView = (ImageView) rootView.findViewById(R.id.delete_batch_transfer_item);
        deleteItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebuilds the list in delete mode; it does nothing when the pending list is
                // empty.
                showBatchList(true);
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Visible only in mode "3"; it ends the host activity.
                getActivity().finish();
            }
        });
    }

    private void collectTransfers() {
        // Cleared rather than discarded, so repeated sends never add duplicate requests.
        if(transfers == null) {
            transfers = new ArrayList<>();
        } else {
            transfers.clear();
        }

        for (int i = 0; i < BatchTransferListActivity.pendingItems.size(); i++) {
            // Every item must be a ContactItem, or the cast throws ClassCastException.
            ContactItem listViewItem = (ContactItem) BatchTransferListActivity.pendingItems.get(i);

            // The six ContactItem getters feed the FundTransfer constructor in this order.
            FundTransfer current = new FundTransfer(
                    listViewItem.getTitle(),
                    listViewItem.getSubtitle(),
                    listViewItem.getImageUrl(),
                    listViewItem.getCategory(),
                    listViewItem.getCode(),
                    listViewItem.getDetail());

            // The first and second lines carry the babat code and its description, set after
            // construction.
            current.setBabat(listViewItem.getFirstLine());
            current.setBabatDescription(listViewItem.getSecondLine());

            transfers.add(current);
        }
    }

    public void resetMode() {
        // Changes only the shared field; the current layout keeps its mode.
        screenMode = "0";
    }

    public void showBatchList(boolean toBeDeleted) {
        // Only a non-empty pending list replaces the container, so an older list stays when there
        // are no items. The last factory argument is false here, where the IBAN screen passes
        // true.
        if (BatchTransferListActivity.pendingItems != null && BatchTransferListActivity.pendingItems.size() > 0)
            getFragmentManager().beginTransaction()
                    .replace(R.id.batch_transfer_list_root,
                            BatchListFragmentFactory.create((BatchTransferListActivity) getActivity(),
                                    toBeDeleted,
                                    BatchTransferListActivity.pendingItems,
                                    false),
                            "fragmentBatchListView")
                    .commit();
    }

    public void setSmsPin(String code) {
        // null and "" are both ignored.
        if (!TextUtils.isEmpty(code)) {
            smsPinInput = (EditText) rootView.findViewById(R.id.batch_transfer_sms_pin);
            smsPinInput.setText(code);
        }
    }

    public void updateSummary() {
        TextView txtItemCounter;
        TextView txtAmountSum;

        txtItemCounter = (TextView) rootView.findViewById(R.id.batch_transfer_counter);
        txtAmountSum = (TextView) rootView.findViewById(R.id.batch_transfer_amount_sum);

        // With no pending list the count is "0" and the total is 0.
        String itemsCount = (BatchTransferListActivity.pendingItems == null) ? "0" : Integer.toString(BatchTransferListActivity.pendingItems.size());
        long amountSum = 0;
        if(BatchTransferListActivity.pendingItems != null) {
            for (int i = 0; i < BatchTransferListActivity.pendingItems.size(); i++) {
                ContactItem batchTransferObj = (ContactItem) BatchTransferListActivity.pendingItems.get(i);
                // The amount is read from getCategory, the same field passed to FundTransfer. It
                // must parse as a long, and is summed as a long.
                amountSum += Long.parseLong(batchTransferObj.getCategory());
            }
        }
        txtItemCounter.setText(itemsCount);
        txtAmountSum.setText(AccountNumberUtils.formatAmountWithoutSign(getActivity(), Long.toString(amountSum),true, false));
    }

    @Override
    public boolean shouldShowTitle() {
        return true;
    }

    /**
     * The receipt title is chosen whenever the shared mode is "3".
     */
    @Override
    public int getAppTitleRes() {
        if(screenMode.equals("3"))
            return R.string.action_bar_title_batch_transfer_list_receipt;
        else
            return R.string.action_bar_title_batch_transfer_list;
    }
}
