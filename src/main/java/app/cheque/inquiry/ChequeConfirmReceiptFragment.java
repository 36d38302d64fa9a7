/*
 * Shows the receipt after a cheque confirmation request. The factory puts the request in the
 * fragment arguments. onCreate reads it back, along with an inquiry response taken from the
 * hosting activity's intent, so both are needed before getTitleRes and onBindExtras run. The
 * request's max count picks a success or failure title. Three values from the inquiry response
 * fill the top section, and each one is hidden together with its label when it is empty.
 */
package app.cheque.inquiry;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.valvirix.bminew.R;

import app.util.AmountFormatter;
import app.model.AccountFilter;
import app.model.LimitInfo;
import app.model.PichakInquiry;
import app.ui.base.ReceiptFragment;

public class ChequeConfirmReceiptFragment extends ReceiptFragment {

    /**
     * Read in onCreate from the fragment arguments. Its max count alone decides between the
     * success and failure titles.
     */
    private LimitInfo confirmRequest;
    /**
     * Comes from the activity intent extra, not from the fragment arguments. It supplies all three
     * receipt fields.
     */
    private PichakInquiry inquiryResponse;


    public static ChequeConfirmReceiptFragment newInstance(LimitInfo confirmRequest) {
        ChequeConfirmReceiptFragment fragment = new ChequeConfirmReceiptFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("pichakChequeConfirmRequest", confirmRequest);
        fragment.setArguments(bundle);
        return fragment;
    }

    // yyyyMMdd -> yyyy/MM/dd
    private String formatDate(String inquiryResponse){
        // Needs at least eight characters or substring throws. For example, 12345678 becomes
        // 1234/56/78.
        String year = inquiryResponse.substring(0,4);
        String month = inquiryResponse.substring(4,6);
        String day = inquiryResponse.substring(6,8);
        return year  + "/" + month + "/" +day;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        confirmRequest = (LimitInfo) getArguments().getSerializable("pichakChequeConfirmRequest");
        inquiryResponse = (PichakInquiry) getActivity().getIntent().getSerializableExtra("pichakLansaNexResponse");
    }

    @Override
    protected AccountFilter getReceiptData() {
        return null;
    }


    @Override
    public int getTitleRes() {
        // Calls getView(), so it only works once the view exists. The title first gets the border
        // colour, and only a max count other than 1 switches it to the error colour.
        TextView titleView = (TextView) getView().findViewById(R.id.title);
        titleView.setBackgroundResource(R.color.viewfinder_border);
        if (confirmRequest.getMaxCount() == 1) {
            return R.string.cheque_confirmation_success_message;
        } else {
            titleView.setBackgroundResource(R.color.error_color);
            return R.string.cheque_confirmation_unsuccess_message;
        }
    }

    @Override
    protected int getTopSectionLayoutRes() {
        return R.layout.layout_cheque_confirm_receipt_top_section;
    }

    @Override
    protected boolean hasPaymentSource() {
        return false;
    }

    @Override
    protected void onBindExtras() {
        super.onBindExtras();
        View v = super.getView();
        // There is nothing to bind before the view has been created.
        if (v == null) {
            return;
        }

        TextView accountNumberView = (TextView) v.findViewById(R.id.pichak_confirm_receipt_belnotix_id);
        TextView accountNameView = (TextView) v.findViewById(R.id.pichak_confirm_receipt_due_date);
        TextView profitView = (TextView) v.findViewById(R.id.pichak_confirm_receipt_amount);

        if (!TextUtils.isEmpty(inquiryResponse.getRequestNumber())) {
            accountNumberView.setText(inquiryResponse.getRequestNumber());
        } else {
            // An empty request number hides both the value and its label, and the two fields below
            // follow the same rule.
            accountNumberView.setVisibility(View.GONE);
            v.findViewById(R.id.pichak_register_receipt_belnotix_label).setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(inquiryResponse.getCustomerName())) {
            // The customer-name value is treated as a string starting with yyyyMMdd. Only its
            // first eight characters go to formatDate, so a non-empty value shorter than eight
            // characters throws.
            accountNameView.setText(formatDate(inquiryResponse.getCustomerName().substring(0,8)));
        } else {
            accountNameView.setVisibility(View.GONE);
            v.findViewById(R.id.pichak_register_receipt_date_label).setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(inquiryResponse.getStatus())) {
            // The status value is formatted as an amount, then a space and the rial string are
            // appended.
            profitView.setText(AmountFormatter.formatAmount(inquiryResponse.getStatus()).concat(" ").
                    concat(getResources().getString(R.string.rial)));
        } else {
            profitView.setVisibility(View.GONE);
            v.findViewById(R.id.pichak_register_receipt_amount_label).setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean hasTrace() {
        return false;
    }

    @Override
    protected String getShareText() {
        return null;
    }
}
