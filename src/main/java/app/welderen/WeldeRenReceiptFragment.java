/*
 * Shows the receipt of the payment from a BillPayment passed in its arguments, together with a
 * flag that tells whether it was opened from history. ReceiptFragment drives the screen. This
 * subclass supplies the top section layout, fills its views in onBindExtras and builds the share
 * message. On done it either pops the back stack for history or defers to the base. The trace and
 * payment source flags both return false, and getReceiptData returns null.
 */
package app.welderen;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.valvirix.bminew.R;

import app.util.AccountNumberUtils;
import app.util.AmountFormatter;

import app.model.AccountFilter;
import app.model.BillPayment;

import app.ui.base.ReceiptFragment;

public class WeldeRenReceiptFragment extends ReceiptFragment {

    private BillPayment paymentReceipt;
    /**
     * Set from the arguments in onCreate; the initial false only holds before that.
     */
    private boolean fromHistory = false;

    /**
     * Receipts created this way always act as new payments, so onDone goes to the base behaviour.
     */
    public static WeldeRenReceiptFragment createForReceipt(BillPayment receipt) {
        return build(receipt, false);
    }

    public static WeldeRenReceiptFragment createWithHistory(BillPayment receipt, boolean fromHistory) {
        return build(receipt, fromHistory);
    }

    /**
     * These argument keys must match the ones read back in onCreate.
     */
    private static WeldeRenReceiptFragment build(BillPayment receipt, boolean fromHistory) {
        WeldeRenReceiptFragment fragment = new WeldeRenReceiptFragment();
        Bundle args = new Bundle();
        args.putSerializable("weldeRenPaymentReceiptRespData", receipt);
        args.putBoolean("isFromHistory", fromHistory);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        paymentReceipt = (BillPayment) getArguments().getSerializable("weldeRenPaymentReceiptRespData");
        // A missing key reads as false, so the receipt is treated as a new payment.
        fromHistory = getArguments().getBoolean("isFromHistory", false);
    }

    @Override
    protected int getTopSectionLayoutRes() {
        return R.layout.layout_special_bill_payment_receipt_top_section;
    }

    @Override
    protected void onBindExtras() {
        super.onBindExtras();
        View root = getView();
        // getView is null before the view exists or after it is destroyed; in that case nothing is
        // bound.
        if (root == null) return;

        ((TextView) root.findViewById(R.id.receipt_special_bill_card_no))
                .setText(AmountFormatter.formatCardNumber(paymentReceipt.getPayeeName()));
        ((TextView) root.findViewById(R.id.receipt_special_bill_id))
                .setText(paymentReceipt.getBillNumber());
        ((TextView) root.findViewById(R.id.receipt_bill_payment_id))
                .setText(paymentReceipt.getBillerName());
        ((TextView) root.findViewById(R.id.receipt_bill_amount))
                .setText(AccountNumberUtils.formatAmountWithoutSign(getActivity(), paymentReceipt.getPayerAccount(), true, false));
        ((TextView) root.findViewById(R.id.receipt_special_bill_organization_name))
                .setText(paymentReceipt.getPaymentDate());
        ((TextView) root.findViewById(R.id.receipt_special_bill_service_name))
                .setText(paymentReceipt.getReferenceCode());
        ((TextView) root.findViewById(R.id.receipt_special_bill_date))
                .setText(AmountFormatter.formatText(paymentReceipt.getReceiptNumber()));
        ((TextView) root.findViewById(R.id.receipt_special_bill_payment_token))
                .setText(AmountFormatter.formatText(paymentReceipt.getAmountText()));
        ((TextView) root.findViewById(R.id.receipt_special_bill_trace_no))
                .setText(paymentReceipt.getMemo());
    }

    @Override
    protected String getShareText() {
        // These formatted values are computed but not part of the shared message.
        new StringBuilder(AmountFormatter.formatText(paymentReceipt.getReceiptNumber()));
        if (!TextUtils.isEmpty(paymentReceipt.getStatusCode())) {
            AmountFormatter.formatInfo(paymentReceipt.getStatusCode());
        }
        // The eight arguments fill the string resource's placeholders by position, so their order
        // must match it. Unlike the on-screen receipt, the card number is passed here unformatted.
        return getString(R.string.special_bill_payment_receipt_sharing_message,
                paymentReceipt.getPayeeName(),
                paymentReceipt.getBillNumber(),
                paymentReceipt.getBillerName(),
                paymentReceipt.getPayerAccount(),
                paymentReceipt.getPaymentDate(),
                paymentReceipt.getReferenceCode(),
                paymentReceipt.getReceiptNumber(),
                paymentReceipt.getMemo());
    }

    @Override
    protected boolean hasTrace() {
        return false;
    }

    @Override
    protected boolean hasPaymentSource() {
        return false;
    }

    /**
     * No AccountFilter is supplied for this receipt.
     */
    @Override
    protected AccountFilter getReceiptData() {
        return null;
    }

    @Override
    protected void onDone() {
        // A receipt opened from history pops the back stack to return to the previous screen. A
        // new payment receipt uses the base completion instead.
        if (fromHistory)
            getParentFragmentManager().popBackStack();
        else
            super.onDone();
    }
}
