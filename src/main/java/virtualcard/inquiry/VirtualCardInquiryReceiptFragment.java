/*
 * Receipt screen for a virtual card inquiry. It takes its PostalAddress from the fragment
 * arguments and shows three values in its top section. newInstance stores the object under a key
 * that onCreate reads back, so the two key literals must match. onBindExtras puts the house number
 * in the CVV2 field, the postcode (through formatExpiryDate) in the expiry field, and the trimmed
 * street (through formatCardNumber) in the card number field. It supplies no share text, receipt
 * data, payment source or trace.
 */
package virtualcard.inquiry;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valvirix.bminew.R;

import app.ui.base.ReceiptFragment;
import app.model.AccountFilter;
import app.model.PostalAddress;

public class VirtualCardInquiryReceiptFragment extends ReceiptFragment {

    private PostalAddress inquiryData;

    // Required default constructor
    public VirtualCardInquiryReceiptFragment() {
    }

    //------------------------------------------------------------------------------------------------------------------
    // Helper methods
    //------------------------------------------------------------------------------------------------------------------

    private String formatCardNumber(String cardNumber) {
        if (cardNumber == null) {
            return null;
        }
        // Each run of four characters that is not at the end gets a dash after it. For example,
        // '1234567890123456' becomes '1234-5678-9012-3456' and '123456' becomes '1234-56'.
        return cardNumber.replaceAll(".{4}(?!$)", "$0" + '-');
    }

    private String formatExpiryDate(String expDate) {
        if (expDate == null) {
            return null;
        }
        // Expects at least six characters. The first four and the next two are joined by a slash,
        // so 'abcdef' becomes 'abcd/ef', and anything past the sixth character is dropped.
        return expDate.substring(0, 4) + "/" + expDate.substring(4, 6);
    }




    //------------------------------------------------------------------------------------------------------------------
    // Factory method
    //------------------------------------------------------------------------------------------------------------------

    public static VirtualCardInquiryReceiptFragment newInstance(PostalAddress inquiryData) {
        VirtualCardInquiryReceiptFragment fragment = new VirtualCardInquiryReceiptFragment();
        Bundle args = new Bundle();
        args.putSerializable("virtualCardInquiryData", inquiryData);
        fragment.setArguments(args);
        return fragment;
    }

    //------------------------------------------------------------------------------------------------------------------
    // Lifecycle
    //------------------------------------------------------------------------------------------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        inquiryData = (PostalAddress) args.getSerializable("virtualCardInquiryData");

    }



    @Override
    protected String getShareText() {
        return null;
    }

    @Override
    protected AccountFilter getReceiptData() {
        return null;
    }

    @Override
    public int getTitleRes() {
        return R.string.virtual_card_inquiry_receipt_title;
    }

    @Override
    protected boolean hasPaymentSource() {
        return false;
    }

    @Override
    protected boolean hasTrace() {
        return false;
    }

    @Override
    protected int getTopSectionLayoutRes() {
        return R.layout.layout_virtual_card_inquiry_receipt_top_section;
    }

    @Override
    protected void onBindExtras() {
        super.onBindExtras();

        View view = getView();
        // Binding is skipped when getView returns null, that is, when the view is not yet created
        // or already destroyed.
        if (view != null) {
            TextView cvv2Text = (TextView) view.findViewById(R.id.virtual_card_inquiry_cvv2);
            cvv2Text.setText(inquiryData.getHouseNumber());
            TextView expDateText = (TextView) view.findViewById(R.id.virtual_card_inquiry_expDate);
            expDateText.setText(formatExpiryDate(inquiryData.getPostcode()));
            TextView cardNumberText = (TextView) view.findViewById(R.id.virtual_card_inquiry_card_number);
            // The street is trimmed before formatting, so leading or trailing spaces do not shift
            // the groups of four.
            cardNumberText.setText(formatCardNumber(inquiryData.getStreet().trim()));
        }

    }


}
