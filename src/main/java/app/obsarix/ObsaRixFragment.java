/*
 * Screen for reviewing and sending a batch of bill payments. Its layout depends on the shared
 * static mode: "2" asks for an SMS pin, "3" shows a receipt, and any other value shows the
 * editable list. onCreateView restores the mode from the arguments, then setupViews runs in a
 * fixed order: visibility first, because it also looks up the buttons the click handlers need. The
 * bills live in the static ObsaRixActivity.billItems. Send rebuilds the request list from them and
 * submits either the first request or, in mode "2", the final one with pin and batch id.
 */
package app.obsarix;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.rest.model.requests.ObsaRixFinalRequestParams;
import com.valvirix.mobilebank.rest.model.requests.ObsaRixRequestParams;
import com.valvirix.mobilebank.rest.model.requests.BillInfoRequestParams;
import com.valvirix.mobilebank.ui.billpayment.batch.ObsaRixActivity;
import com.valvirix.mobilebank.ui.widget.SecureButton;

import java.util.ArrayList;
import java.util.List;

import app.ui.base.BaseFragment;
import app.ui.base.PlainToolbarActivity;
import billpayment.AddBatchBillPaymentFragment;
import app.model.TransactionSummary;
import app.navigation.BankingFacade;
import app.util.AccountNumberUtils;

public class ObsaRixFragment extends BaseFragment {

    private EditText smsPinInput = null;
    private View rootView;
    private SecureButton okButton;
    private ImageView addItemButton;
    private ImageView deleteItemButton;
    private  List billInfos;
    // Screen state shared with the list adapter: "2" asks for the SMS pin, "3" shows the receipt.
    public static String mode = "0";

    /**
     * Returns true as soon as any item has count 1, which ObsaRixSections treats as a bill with an
     * error note. For example, counts 0, 1 and 0 give true, so send is refused.
     */
    private boolean hasBillItems(List<TransactionSummary> items) {
        for (TransactionSummary item : items) {
            if (item.getCount() == 1) {
                return true;
            }
        }
        return false;
    }
    /**
     * Sets the shared mode before any view exists, so the visibility and title logic sees the new
     * value; the arguments keep it for when this fragment's view is made again.
     */
    public static ObsaRixFragment newInstance(String userType) {
        ObsaRixFragment fragment = new ObsaRixFragment();
        Bundle args = new Bundle();
        args.putString("mode", userType);

        mode = userType;
        //setting the args Bundle to the Fragment
        fragment.setArguments(args);
        return fragment;
    }
    private void bindClickListeners() {
        SecureButton sendBtn = (SecureButton) rootView.findViewById(R.id.batch_transfer_send_btn);
        addItemButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item count is kept as a string and parsed on each tap. "19" opens the add
                // screen, and "20" shows the limit error. A null or non-numeric count throws
                // NumberFormatException.
                if (Integer.parseInt(ObsaRixActivity.itemCount) < 20) {
                    AddBatchBillPaymentFragment addFragment = AddBatchBillPaymentFragment.newInstance(null, false, true);

                    ((PlainToolbarActivity) getActivity()).showFragment(addFragment, "addObsaRixFragment", true);
                } else {
                    showErrorRes(R.string.unable_to_add_morethan_20_item_in_bill_payment_list);
                }
            }
        });

        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty or missing list is reported before the error check, so hasBillItems
                // never runs on null.
                if (ObsaRixActivity.billItems == null || ObsaRixActivity.billItems.size() < 1) {
                    showErrorRes(R.string.batch_transfer_enter_list_item);
                } else {
                    if (hasBillItems(ObsaRixActivity.billItems)) {
                        showErrorRes(R.string.batch_bill_payment_list_item_error);
                        return;
                    }
                    // Outside pin mode, the bills are sent without a pin. In pin mode, the entered
                    // pin and the shared batch id go with them.
                    if(!mode.equals("2")) {
                        buildRequestItems();
                        ObsaRixRequestParams request = new ObsaRixRequestParams(billInfos);
                        BankingFacade.submitBillPayment(getActivity(), request);
                    } else {
                        // The pin field is looked up at click time. Its layout is visible only in
                        // mode "2", and its text is sent as entered, even if empty.
                        smsPinInput = (EditText) rootView.findViewById(R.id.batch_bill_sms_pin);
                        buildRequestItems();
                        ObsaRixFinalRequestParams request = new ObsaRixFinalRequestParams(smsPinInput.getText().toString(),
                                ObsaRixActivity.batchId,billInfos);

                        BankingFacade.submitBillBatch(getActivity(), request);

                    }

                }
            }
        });
        // Rebuilds the list in delete mode, which makes the delete area visible on every header.
        deleteItemButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showItemList(true);
            }
        });
        // The OK button is shown only in receipt mode and closes the whole activity.
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    private void applyModeVisibility() {
        LinearLayout detailLayout = rootView.findViewById(R.id.batch_transfer_detail_layout);
        LinearLayout pinView = rootView.findViewById(R.id.batch_transfer_Pin_layout);
        LinearLayout receiptLayout = rootView.findViewById(R.id.batch_transfer_receipt_layout);
        SecureButton sendBtn = (SecureButton) rootView.findViewById(R.id.batch_transfer_send_btn);
        // These fields are assigned here, not in bindClickListeners, so applyModeVisibility must
        // run first or setting their listeners throws NullPointerException.
        okButton = (SecureButton) rootView.findViewById(R.id.batch_transfer_ok_btn);
        addItemButton = (ImageView) rootView.findViewById(R.id.add_batch_bill_item);
        deleteItemButton = (ImageView) rootView.findViewById(R.id.delete_batch_bill_item);
        if ("2".equals(mode)) {
            detailLayout.setVisibility(View.GONE);
            pinView.setVisibility(View.VISIBLE);
            sendBtn.setVisibility(View.VISIBLE);
            receiptLayout.setVisibility(View.GONE);
            okButton.setVisibility(View.GONE);
        } else if ("3".equals(mode)) {
            detailLayout.setVisibility(View.GONE);
            pinView.setVisibility(View.GONE);
            sendBtn.setVisibility(View.GONE);
            receiptLayout.setVisibility(View.VISIBLE);
            okButton.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the space of the add and delete icons in the
            // receipt layout.
            addItemButton.setVisibility(View.INVISIBLE);
            deleteItemButton.setVisibility(View.INVISIBLE);
        } else {
            detailLayout.setVisibility(View.VISIBLE);
            pinView.setVisibility(View.GONE);
            sendBtn.setVisibility(View.VISIBLE);
            receiptLayout.setVisibility(View.GONE);
            okButton.setVisibility(View.GONE);

        }

    }

    /**
     * Order matters: the visibility step assigns the button fields, then the list is shown in
     * normal mode, then clicks are wired, and last the count and total are filled in.
     */
    private void setupViews(LayoutInflater inflater, ViewGroup container, View rootView) {
        applyModeVisibility();
        showItemList(false);
        bindClickListeners();
        updateSummary();
    }

    /**
     * Reuses one list and clears it first, so pressing send twice does not duplicate entries.
     * Source name becomes the account code, fee the amount, memo the bill id, value date the
     * payment id, and the kind's code the bill type, or null without a kind. Null items are
     * skipped, so the request can be shorter than billItems.
     */
    private void buildRequestItems() {
        if( billInfos == null )
            billInfos = new ArrayList<BillInfoRequestParams>();
        else
            billInfos.clear();
        for (int i  = 0; i < ObsaRixActivity.billItems.size(); i++ ) {

            TransactionSummary item = (TransactionSummary) ObsaRixActivity.billItems.get(i);
            if (item != null) {
                BillInfoRequestParams requestItem = new BillInfoRequestParams();
                requestItem.setAccountCode(item.getSourceName());
                requestItem.setAmount(item.getFee());
                requestItem.setBillId(item.getMemo());
                requestItem.setPaymentId(item.getValueDate());
                requestItem.setBillType(item.getKind() != null ? item.getKind().getCode() : null);
                billInfos.add(requestItem);
            }
        }
    }

    public void resetMode () {
        // "0" matches no special case, so the editable list layout and the standard title apply.
        mode = "0";
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A mode saved in the arguments wins over the static value, so a recreated view keeps its
        // own mode even if another instance changed it.
        if (getArguments() != null && getArguments().getString("mode") != null)
            mode = getArguments().getString("mode");
        rootView = inflater.inflate(R.layout.fragment_batch_bill_payment_list, container, false);
        setupViews(inflater, container, rootView);
        return rootView;
    }

    public void showItemList(boolean deleteMode) {
        if (ObsaRixActivity.billItems != null && ObsaRixActivity.billItems.size() > 0) {
            // The hosting activity is passed as the list listener, so it must be an
            // ObsaRixActivity. When the list is null or empty, nothing is replaced and any earlier
            // list stays.
            ObsaRixListFragment fr = ObsaRixListFragment.newInstance((ObsaRixActivity) getActivity(), deleteMode,
                    ObsaRixActivity.billItems);
            // Reuses the tag that ObsaRixListFactory reports as its list tag.
            getFragmentManager().beginTransaction().replace(R.id.batch_transfer_list_root, fr, "fragmentBatchListView").commit();
        }
    }

    public void setSmsPin(String pin) {
        // A null or empty pin leaves the field unchanged.
        if (TextUtils.isEmpty(pin))
            return;
        smsPinInput = (EditText) rootView.findViewById(R.id.batch_bill_sms_pin);
        smsPinInput.setText(pin);
    }

    public void updateSummary() {
        TextView label = (TextView) rootView.findViewById(R.id.batch_transfer_counter);
        TextView amount = (TextView) rootView.findViewById(R.id.batch_transfer_amount_sum);
        // Fees are summed as plain integers after removing thousands separators, so "1,500" and
        // "2,000" give 3500. A fee with any other non-digit text throws NumberFormatException.
        long sum = 0;
        // The count is the list size including null entries, while the sum below skips nulls.
        String count = ObsaRixActivity.billItems == null ? "0"
                : Integer.toString(ObsaRixActivity.billItems.size());


        if (ObsaRixActivity.billItems != null) {
            for (int i = 0; i < ObsaRixActivity.billItems.size(); i++) {
                TransactionSummary item = (TransactionSummary) ObsaRixActivity.billItems.get(i);
                if (item != null) {
                    sum += item.getFee() == null ? 0 : Long.parseLong(item.getFee().replaceAll(
                            ",", ""));
                }
            }
        }
        label.setText(count);
        // The total is formatted as a whole-number string with AccountNumberUtils.
        amount.setText(AccountNumberUtils.formatAmountWithoutSign(getActivity(), Long.toString(sum), true, false));
    }

    @Override
    public int getAppTitleRes() {
        // Receipt mode uses the receipt title, and every other mode uses the list title.
        if(mode.equals("3")){
            return R.string.action_bar_title_batch_bill_payment_list_receipt;
        }else
            return R.string.action_bar_title_batch_bill_payment_list;
    }

    @Override
    public boolean shouldShowTitle() {
        return true;
    }
}
