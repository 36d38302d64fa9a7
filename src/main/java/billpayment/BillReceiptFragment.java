package billpayment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.PaymentType2;

import app.model.AccountFilter;
import app.model.TransactionRecord;
import app.ui.base.ReceiptFragment;
import app.util.AccountNumberUtils;

/**
 * Receipt of a paid bill, after payment or from the history: bill type, bill and payment ids and
 * amount on top, the paying source and the trace below as in every receipt.
 */
public class BillReceiptFragment extends ReceiptFragment {

    private TransactionRecord bill;
    private boolean fromHistory;

    public static BillReceiptFragment newInstance(TransactionRecord bill, boolean fromHistory, String description) {
        BillReceiptFragment fragment = new BillReceiptFragment();
        Bundle args = new Bundle();
        args.putSerializable("billPaymentReceiptData", bill);
        args.putBoolean("isFromHistory", fromHistory);
        args.putString("billPaymentDescription", description);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bill = (TransactionRecord) getArguments().getSerializable("billPaymentReceiptData");
        fromHistory = getArguments().getBoolean("isFromHistory", false);
    }

    @Override
    protected int getTopSectionLayoutRes() {
        return R.layout.layout_bill_payment_receipt_top_section;
    }

    @Override
    protected void onBindExtras() {
        super.onBindExtras();
        View root = getView();
        if (root == null) return;
        if (bill.getKind() != null) {
            ((TextView) root.findViewById(R.id.receipt_bill_type)).setText(bill.getKind().getName());
        }
        ((TextView) root.findViewById(R.id.receipt_bill_id)).setText(bill.getMemo());
        ((TextView) root.findViewById(R.id.receipt_bill_payment_id)).setText(bill.getValueDate());
        ((TextView) root.findViewById(R.id.receipt_bill_amount))
                .setText(AccountNumberUtils.formatAmountWithoutSign(getActivity(), bill.getFee(), true, false));
        String description = getArguments().getString("billPaymentDescription");
        if (description != null) {
            ((TextView) root.findViewById(R.id.receipt_bill_description)).setText(description);
        }
    }

    @Override
    protected String getShareText() {
        return getString(R.string.bill_payment_receipt_sharing_message, bill.getMemo(), bill.getValueDate(),
                bill.getFee(), bill.getChannel());
    }

    /**
     * Trace number, time and date as the bill response carries them; the source is the card or
     * the account the bill was paid from.
     */
    @Override
    protected AccountFilter getReceiptData() {
        AccountFilter accountFilter = new AccountFilter();
        accountFilter.setLabel(bill.getChannel());
        accountFilter.setName(bill.getBankCode());
        accountFilter.setCode(bill.getLimit());
        accountFilter.setKind(bill.getStatus());
        if (PaymentType2.CARD.equals(bill.getStatus())) {
            accountFilter.setCategory(bill.getMerchantName());
        } else {
            accountFilter.setCategory(bill.getTargetName());
        }
        return accountFilter;
    }

    @Override
    protected void onDone() {
        if (fromHistory)
            getParentFragmentManager().popBackStack();
        else
            super.onDone();
    }
}
