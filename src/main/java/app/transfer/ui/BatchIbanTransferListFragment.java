/*
 * Drives a batch of IBAN transfers through three screens chosen by a mode string: item entry, SMS
 * PIN confirmation in mode "2", and a receipt in mode "3". The pending items, the item counter and
 * the batch code are static fields of BatchIbanTransferListActivity, which this fragment reads but
 * never writes. Each send turns those items into IbanTransfer requests and hands them to
 * BankingFacade. The mode lives in a static field that newInstance, onCreateView and resetMode
 * write, and that the click handlers and getAppTitleRes read. The host must be both a
 * PlainToolbarActivity and a BatchIbanTransferListActivity for the casts to succeed.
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
import app.model.BatchIbanAccountResult;
import app.ui.base.BaseFragment;
import app.ui.base.PlainToolbarActivity;
import app.util.AccountNumberUtils;
import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.PaymentDestinationType;
import com.valvirix.mobilebank.rest.model.requests.BatchFundIbanTransferFinalRequestParam;
import com.valvirix.mobilebank.rest.model.requests.IbanTransfer;
import com.valvirix.mobilebank.ui.moneyTransfer.BatchIbanTransferListActivity;
import com.valvirix.mobilebank.ui.moneyTransfer.MoneyTransferFragment;
import com.valvirix.mobilebank.ui.widget.SecureButton;
import app.transfer.batch.BatchListFragmentFactory;
import app.error2.ServiceException;

import java.util.ArrayList;
import java.util.List;

public class BatchIbanTransferListFragment extends BaseFragment {

    /**
     * Static and shared by all instances; each instance sets it from its arguments when its view
     * is created, and resetMode sets it back to "0".
     */
    public static String screenMode = "0";
    /**
     * Set in onCreateView; setSmsPin and updateSummary look up views through it, so they must not
     * be called before the view exists.
     */
    private View rootView;
    /**
     * Assigned in showHideItemButtons and then used by setupListeners, which is why that call must
     * come first in initViews.
     */
    private SecureButton okButton;
    /**
     * Raw list of IbanTransfer requests, rebuilt from the pending items on each send.
     */
    private List transfers;
    /**
     * Looked up by the send handler in mode "2" and by setSmsPin.
     */
    EditText smsPinInput = null;

    public static BatchIbanTransferListFragment newInstance(String mode) {
        BatchIbanTransferListFragment batchTransferListFragment = new BatchIbanTransferListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("screenMode", mode);

        batchTransferListFragment.setArguments(bundle);

        // Set here as well as in onCreateView, so the shared mode changes as soon as the fragment
        // is created, before its view exists.
        screenMode = mode;

        return batchTransferListFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A missing or null mode argument leaves the shared value as it was, for example "0" after
        // resetMode.
        if (getArguments() != null && getArguments().getString("screenMode") != null)
            screenMode = getArguments().getString("screenMode");
        rootView = inflater.inflate(R.layout.fragment_batch_iban_transfer_list, container, false);

        initViews(inflater, container, rootView);
        return rootView;
    }

    private void initViews(LayoutInflater inflater, ViewGroup container, View view) {
        // Order matters: visibility is set first, then the list is embedded, the listeners are
        // attached, and the counter and total are filled in from the pending items.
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

            // Returning here keeps the shared steps below from showing the send button again and
            // hiding the receipt.
            return;
        }
        else {
            // Any other mode, including "0", "1" or null, shows the detail entry together with the
            // send button.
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
                // itemCounter is a String and must parse as an int, or NumberFormatException is
                // thrown; a counter of "200" still opens the form, while "201" shows the error.
                if (Integer.parseInt(BatchIbanTransferListActivity.itemCounter) <= 200
                ) {

                    PaymentDestinationType paymentDestinationType = PaymentDestinationType.IBAN;

                    // The destination type is IBAN and the counter is passed along; the two
                    // booleans are false then true, the reverse of the account-transfer screen.
                    MoneyTransferFragment fragment = MoneyTransferFragment.newInstance(
                            paymentDestinationType,
                            null,
                            null,
                            null,
                            null,
                            false,
                            true,
                            BatchIbanTransferListActivity.itemCounter, false
                    );

                    ((PlainToolbarActivity) getActivity()).showFragment(
                            fragment,
                            "addBatchIbanTransferFragment",
                            true);
                } else
                    showErrorRes(R.string.unable_to_add_morethan_200_item);
            }
        });

        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty pending list stops the send with an error message, so
                // collectTransfers below always has items to read.
                if (BatchIbanTransferListActivity.pendingItems == null || BatchIbanTransferListActivity.pendingItems.size() < 1) {
                    showErrorRes(R.string.batch_transfer_enter_list_item);
                } else{
                    // Outside mode "2" the items are sent without a PIN; in mode "2" the same
                    // items are sent again with the entered PIN and the activity's batchCode. Mode
                    // "3" hides this button.
                    if (!"2".equals(screenMode)) {
                        collectTransfers();

                        try {

                            BankingFacade.submitIbanTransfers(getActivity(), transfers);
                        } catch (ServiceException e) {
                            // A ServiceException is only printed; no message is shown from here
                            // and the screen stays as it is.
                            e.printStackTrace();
                        }
                    } else {
                        // The PIN field is read at click time, so whatever setSmsPin or the user
                        // last put in it is what gets sent.
                        smsPinInput = (EditText) rootView.findViewById(R.id.batch_transfer_sms_pin);
                        collectTransfers();

                        try {
                            BatchFundIbanTransferFinalRequestParam batchFundIbanTransferFinalRequestParam = new BatchFundIbanTransferFinalRequestParam(transfers,
                                    smsPinInput.getText().toString(),
                                    "",
                                    BatchIbanTransferListActivity.batchCode);

                            BankingFacade.submitIbanBatch(getActivity(), batchFundIbanTransferFinalRequestParam);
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
                // Rebuilds the embedded list with toBeDeleted set to true; with no pending items
                // it does nothing.
                showBatchList(true);
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The OK button is visible only in mode "3", and it closes the whole host
                // activity.
                getActivity().finish();
            }
        });
    }

    private void collectTransfers() {
        // The list is reused and cleared, so a second press of send does not add each item twice.
        if(transfers == null) {
            transfers = new ArrayList<>();
        } else {
            transfers.clear();
        }

        for (int i = 0; i < BatchIbanTransferListActivity.pendingItems.size(); i++) {
            // Each pending item must be a BatchIbanAccountResult; any other type throws
            // ClassCastException.
            BatchIbanAccountResult batchIbanAccountResult = (BatchIbanAccountResult) BatchIbanTransferListActivity.pendingItems.get(i);

            IbanTransfer current = new IbanTransfer(
                    batchIbanAccountResult.getSourceAccount(),
                    batchIbanAccountResult.getDestinationIban(),
                    batchIbanAccountResult.getReceiverFirstName(),
                    batchIbanAccountResult.getReceiverLastName(),
                    "",
                    batchIbanAccountResult.getAmount(),
                    "",
                    batchIbanAccountResult.getDescription());

            // The babat code and its description are not constructor arguments, so they are copied
            // with setters.
            current.setBabat(batchIbanAccountResult.getBabat());
            current.setBabatDescription(batchIbanAccountResult.getBabatDescription());

            transfers.add(current);
        }
    }

    public void resetMode() {
        // Only the shared field changes; the visible layout keeps its current mode until a view is
        // created again.
        screenMode = "0";
    }

    public void showBatchList(boolean toBeDeleted) {
        // With no pending items nothing is replaced, so a list embedded earlier stays on screen.
        if (BatchIbanTransferListActivity.pendingItems != null && BatchIbanTransferListActivity.pendingItems.size() > 0)
            getFragmentManager().beginTransaction()
                    .replace(R.id.batch_transfer_list_root,
                            BatchListFragmentFactory.create((BatchIbanTransferListActivity) getActivity(),
                                    toBeDeleted,
                                    BatchIbanTransferListActivity.pendingItems,
                                    true),
                            "fragmentBatchListView")
                    .commit();
    }

    public void setSmsPin(String code) {
        // A null or empty code is ignored, and any text already in the field is kept.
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

        // A null list shows a count of "0" and a total of 0.
        String itemsCount = (BatchIbanTransferListActivity.pendingItems == null) ? "0" : Integer.toString(BatchIbanTransferListActivity.pendingItems.size());
        // The sum is a long, so totals past Integer.MAX_VALUE (2147483647) do not wrap. For
        // example, two items of 1500000000 show as 3000000000.
        long amountSum = 0;
        if(BatchIbanTransferListActivity.pendingItems != null) {
            for (int i = 0; i < BatchIbanTransferListActivity.pendingItems.size(); i++) {
                BatchIbanAccountResult batchTransferObj = (BatchIbanAccountResult) BatchIbanTransferListActivity.pendingItems.get(i);
                // Each amount must parse as a long, or NumberFormatException ends the update.
                amountSum += Long.parseLong(batchTransferObj.getAmount());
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
     * Reads the shared mode, so the receipt title appears whenever the mode is "3".
     */
    @Override
    public int getAppTitleRes() {
        if(screenMode.equals("3"))
            return R.string.action_bar_title_batch_iban_transfer_list_receipt;
        else
            return R.string.action_bar_title_batch_iban_transfer_list;
    }
}
