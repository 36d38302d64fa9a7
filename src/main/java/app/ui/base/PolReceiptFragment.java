/*
 * Receipt screen for a transfer inquiry record, built on the shared receipt fragment. newInstance
 * packs the record into the arguments, onCreate unpacks it into a field, and onBindExtras copies
 * its values into the views of the top-section layout. The hook overrides turn off the trace, the
 * payment source, the share text and the generic receipt data. They also choose the header and the
 * date label according to the alternate receipt style flag in AppConfig. Done pops the back stack.
 */
package app.ui.base;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.PolStatus;

import app.config.AppConfig;
import app.model.AccountFilter;
import app.model.TransferRecord2;

public class PolReceiptFragment extends ReceiptFragment {

    /**
     * Stores the response under the key that onCreate reads back.
     */
    public static PolReceiptFragment newInstance(TransferRecord2 response) {

        PolReceiptFragment newFragment = new PolReceiptFragment();

        Bundle args = new Bundle();
        // The key must match the one read in onCreate. A fragment built with the no-arg
        // constructor has no arguments, and onCreate then fails on getArguments().
        args.putSerializable("polInquiryResponseData", response);
        newFragment.setArguments(args);

        return newFragment;
    }

    private TransferRecord2 inquiryResponse;

    @Override
    protected String getShareText() {
        return null;
    }

    @Override
    public void onCreate(Bundle b) {

        super.onCreate(b);
        // Because the record is read from the arguments, it is available again after the framework
        // recreates the fragment, since arguments are kept across recreation.
        inquiryResponse = (TransferRecord2) getArguments().getSerializable("polInquiryResponseData");
    }

    @Override
    public int getTitleRes() {
        return R.string.pol_receipt_successful_title;
    }

    @Override
    protected boolean hasHeader() {
        // The alternate style drops the header, and getDateLabelRes then uses a payment date-time
        // label instead of the base label.
        return !AppConfig.isAlternateReceiptStyle();
    }

    @Override
    protected int getTopSectionLayoutRes() {
        return R.layout.layout_fragment_pol_receipt;
    }

    @Override
    protected boolean hasTrace() {
        return false;
    }

    @Override
    protected int getDateLabelRes() {

        if (AppConfig.isAlternateReceiptStyle()) {
            return R.string.loan_details_loan_payment_date_time;
        } else {
            return super.getDateLabelRes();
        }
    }

    @Override
    protected boolean hasPaymentSource() {
        return false;
    }

    @Override
    protected void onDone() {
        // Pops the top back-stack entry, which returns to the screen below only if the receipt was
        // shown with a back-stack entry.
        getFragmentManager().popBackStack();
    }

    @Override
    protected AccountFilter getReceiptData() {
        return null;
    }

    @Override
    protected void onBindExtras() {

        super.onBindExtras();
        // getView is null before the view exists or after it is destroyed, and binding is skipped
        // in those cases.
        View v = super.getView();
        if (v != null) {

            TextView value_polerror = (TextView) v.findViewById(R.id.value_polerror);
            TextView value_polamount = (TextView) v.findViewById(R.id.value_polamount);
            TextView value_srcbankcode = (TextView) v.findViewById(R.id.value_srcbankcode);
            TextView value_srciban = (TextView) v.findViewById(R.id.value_srciban);
            TextView value_srcname = (TextView) v.findViewById(R.id.value_srcname);
            TextView value_destbankcode = (TextView) v.findViewById(R.id.value_destbankcode);
            TextView value_destiban = (TextView) v.findViewById(R.id.value_destiban);
            TextView value_destname = (TextView) v.findViewById(R.id.value_destname);
            TextView value_traceno = (TextView) v.findViewById(R.id.value_traceNo);
            TextView value_datetime = (TextView) v.findViewById(R.id.value_dateTime);
            TextView value_paymentId = (TextView) v.findViewById(R.id.value_paymentId);
            TextView value_chargeAmount = (TextView) v.findViewById(R.id.value_chargeAmount);
            TextView value_plstatus = (TextView) v.findViewById(R.id.value_status);
            TextView value_rejectionReason = (TextView) v.findViewById(R.id.value_rejectionReason);

            // Each view is filled from the single record getter on its line. setText with a null
            // string shows an empty field.
            value_polerror.setText(inquiryResponse.getKey());
            value_polamount.setText(inquiryResponse.getReference());
            value_srcbankcode.setText(inquiryResponse.getDate());
            value_srciban.setText(inquiryResponse.getTime());
            value_srcname.setText(inquiryResponse.getStatus());
            value_destbankcode.setText(inquiryResponse.getCode());
            value_destiban.setText(inquiryResponse.getLabel());
            value_destname.setText(inquiryResponse.getNote());
            value_traceno.setText(inquiryResponse.getAmount());
            value_datetime.setText(inquiryResponse.getTitle());
            value_paymentId.setText(inquiryResponse.getDescription());
            // The displayed status is the name of the PolStatus entry whose code matches the
            // record's type.
            value_plstatus.setText(PolStatus.getPOLStatusByCode(inquiryResponse.getType()).getName());
            // Only a type equal to the RJCT code, ignoring case (so "rjct" also matches), shows
            // the category as the rejection reason. For any other type the whole row is hidden,
            // not just left blank.
            if (PolStatus.RJCT.getCode().equalsIgnoreCase(inquiryResponse.getType())) {
                value_rejectionReason.setText(inquiryResponse.getCategory());
            } else {
                v.findViewById(R.id.rejectionReason_row).setVisibility(View.GONE);
            }
            value_chargeAmount.setText(inquiryResponse.getCurrency());

        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
