/*
 * The receipt screen for three cheque events, chosen by the eventName argument: adding an amount,
 * adding a due date or deleting a due date. The event picks the title, the share text and which
 * views onBindExtras fills or hides. Any other event name gives title 0, an empty share text and
 * none of the three sections. The cheque and the event name are read from the arguments in
 * onCreate. The due date is carried in the cheque's branch field.
 */
package app.cheque;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valvirix.bminew.R;

import app.model.AccountFilter;
import app.model.PaymentDetails;
import app.ui.base.ReceiptFragment;
import app.util.AccountNumberUtils;
import app.util.AmountFormatter;

public class ChequeReceiptFragment extends ReceiptFragment {

    public static ChequeReceiptFragment newInstance(PaymentDetails transferDataModel, String eventName) {
        ChequeReceiptFragment fragment = new ChequeReceiptFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("chequeData", transferDataModel);
        bundle.putString("eventName", eventName);
        fragment.setArguments(bundle);
        return fragment;
    }

    private PaymentDetails cheque;
    private String eventName;

    private void hideAmountViews(View view) {
        TextView amountTextView = (TextView) view.findViewById(R.id.cheque_details_amount);
        TextView amountLabelTextView = (TextView) view.findViewById(R.id.cheque_details_amount_label);

        amountTextView.setVisibility(View.GONE);
        amountLabelTextView.setVisibility(View.GONE);
    }

    /**
     * Also binds the header before hiding the due date rows, so callers get the account, the
     * cheque number and the amount filled in.
     */
    private void hideDueDateViews(View view) {
        bindHeader(view);

        TextView dueDateValueView = (TextView) view.findViewById(R.id.cheque_details_due_date);
        TextView dueDateLabelView = (TextView) view.findViewById(R.id.cheque_details_due_date_label);

        dueDateValueView.setVisibility(View.GONE);
        dueDateLabelView.setVisibility(View.GONE);
    }

    /**
     * The add-amount receipt shows the header with the due date hidden, and the header is bound
     * here and again inside hideDueDateViews.
     */
    private void showAddAmountSection(View view) {
        bindHeader(view);

        hideDueDateViews(view);
    }

    /**
     * The add-due-date receipt shows the header plus a visible, formatted due date.
     */
    private void showAddDueDateSection(View view) {
        bindHeader(view);

        bindDueDate(view);
    }

    private void bindAmount(View view) {

        TextView amountTextView = (TextView) view.findViewById(R.id.cheque_details_amount);

        amountTextView.setText(AccountNumberUtils.formatAmountWithoutSign(getActivity(), cheque.getAmount(), true, false));
    }

    private void bindAccountAndCheque(View view) {
        TextView accountTextView = (TextView) view.findViewById(R.id.cheque_details_account_no);
        TextView chequeTextView = (TextView) view.findViewById(R.id.cheque_details_cheque_no);

        // Falls back to an empty string when the cheque has no account.
        accountTextView.setText(cheque.getAccount() != null ? cheque.getAccount().getNumber() : "");
        chequeTextView.setText(cheque.getReference());
    }

    private void bindHeader(View view) {
        bindAccountAndCheque(view);
        bindAmount(view);
    }

    /**
     * The delete-due-date receipt keeps the account and cheque number and hides the amount and due
     * date rows. hideDueDateViews still binds the amount text, which stays invisible.
     */
    private void showDeleteDueDateSection(View view) {
        bindAccountAndCheque(view);

        hideAmountViews(view);

        hideDueDateViews(view);
    }

    private void bindDueDate(View view) {
        TextView dueDateValueView = (TextView) view.findViewById(R.id.cheque_details_due_date);
        TextView dueDateLabelView = (TextView) view.findViewById(R.id.cheque_details_due_date_label);

        dueDateValueView.setVisibility(View.VISIBLE);
        dueDateLabelView.setVisibility(View.VISIBLE);

        // The due date is read from the cheque's branch field and formatted as a date.
        dueDateValueView.setText(AmountFormatter.formatDate(cheque.getBranch()));
    }


    @Override
    public int getTitleRes() {
        // Unmatched event names return 0 as the title resource.
        return eventName.equalsIgnoreCase("chequeAddAmount") ? R.string.cheque_add_amount_receipt_title :
                eventName.equalsIgnoreCase("chequeAddDueDate") ? R.string.cheque_add_due_date_receipt_title :
                        eventName.equalsIgnoreCase("chequeDeleteDueDate") ? R.string.cheque_delete_due_date_receipt_title : 0;
    }

    @Override
    protected int getTopSectionLayoutRes() {
        return R.layout.layout_cheque_details_receipt_top_section;
    }

    @Override
    protected boolean hasTrace() {
        return false;
    }

    @Override
    protected boolean hasPaymentSource() {
        return false;
    }

    @Override
    protected String getShareText() {
        // The add events put the account number, the reference, the amount and, for a due date,
        // the branch value into the message. Every matched branch reads the account number
        // directly, so these events need a non-null account.
        return eventName.equalsIgnoreCase("chequeAddAmount") ? getString(R.string.cheque_add_amount_receipt_sharing_message,
                cheque.getAccount().getNumber(), cheque.getReference(), cheque.getAmount()) :
                eventName.equalsIgnoreCase("chequeAddDueDate") ? getString(R.string.cheque_add_due_date_receipt_sharing_message,
                cheque.getAccount().getNumber(), cheque.getReference(), cheque.getAmount(), cheque.getBranch()) :
                eventName.equalsIgnoreCase("chequeDeleteDueDate") ? getString(R.string.cheque_delete_due_date_receipt_sharing_message,
                cheque.getAccount().getNumber(), cheque.getReference()) : "";
    }

    @Override
    protected void onBindExtras() {
        super.onBindExtras();

        View view = super.getView();

        // The comparison ignores case, and an unmatched name leaves the top section as the layout
        // defines it.
        if (eventName.equalsIgnoreCase("chequeAddAmount")) {
            showAddAmountSection(view);
        } else if (eventName.equalsIgnoreCase("chequeAddDueDate")) {
            showAddDueDateSection(view);
        } else if (eventName.equalsIgnoreCase("chequeDeleteDueDate")) {
            showDeleteDueDateSection(view);
        }
    }

    @Override
    protected AccountFilter getReceiptData() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both arguments must be present, because getTitleRes, getShareText and onBindExtras all
        // dereference eventName.
        cheque = (PaymentDetails) getArguments().getSerializable("chequeData");
        eventName = getArguments().getString("eventName");
    }

}
