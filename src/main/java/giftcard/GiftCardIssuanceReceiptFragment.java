package giftcard;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valvirix.bminew.R;

import app.model.AccountFilter;
import app.model.AddressBase;

import app.ui.base.ReceiptFragment;

public class GiftCardIssuanceReceiptFragment
        extends ReceiptFragment {

    private AddressBase giftCardIssuanceData;

    private String formatCardNumber(String cardNumber){
        if (cardNumber == null)
            return null;
        // This puts a dash after every group of four characters except the one at the very end.
        // For example, "1234567812345678" becomes "1234-5678-1234-5678".
        return cardNumber.replaceAll(".{4}(?!$)", "$0-");
    }

    private String formatExpiryDate(String expiryDate){
        if(expiryDate == null)
            return null;
        // This expects at least six characters in the order YYYYMM. For example, "202712" becomes
        // "2027/12", and a shorter string throws.
        return expiryDate.substring(0, 4) + "/" + expiryDate.substring(4, 6);
    }

    private String formatDateTime(String dateTime, String time){

        // dateTime needs at least six characters, and time at least four. Neither may be null,
        // since there is no null check here as there is in the other formatters.
        String date = dateTime.substring(0, 4).concat("/").concat(dateTime.substring(4, 6)).concat("/").concat(dateTime.substring(6));
        String tempTime = time.substring(0, 2).concat(":").concat(time.substring(2, 4)).concat(":").concat(time.substring(4));

        // The time comes first. For example, "20240105" and "093015" become "09:30:15 2024/01/05".
        return tempTime.concat(" ").concat(date);
    }


    @Override
    protected String getShareText() {
        return null;
    }

    @Override
    protected AccountFilter getReceiptData() {
        return null;
    }

    public static GiftCardIssuanceReceiptFragment newInstance(AddressBase data) {
        GiftCardIssuanceReceiptFragment fragment = new GiftCardIssuanceReceiptFragment();
        Bundle args = new Bundle();

        args.putSerializable("giftCardIssuanceData", data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The data comes only from the arguments that newInstance sets. A fragment created any
        // other way has null here.
        giftCardIssuanceData = (AddressBase) getArguments().getSerializable("giftCardIssuanceData");
    }

    @Override
    protected int getTopSectionLayoutRes() {
        return R.layout.layout_gift_card_issuance_receipt_top_section;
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
    protected void onBindExtras() {
        super.onBindExtras();
        View view = getView();
        if (view != null) {
            ((TextView) view.findViewById(R.id.gift_card_issuance_card_number)).setText(formatCardNumber(giftCardIssuanceData.getCode().trim()));
            ((TextView) view.findViewById(R.id.gift_card_issuance_pin2)).setText(giftCardIssuanceData.getCity());
            ((TextView) view.findViewById(R.id.gift_card_issuance_cvv2)).setText(giftCardIssuanceData.getName());
            ((TextView) view.findViewById(R.id.gift_card_issuance_expDate)).setText(formatExpiryDate(giftCardIssuanceData.getStreet()));
            ((TextView) view.findViewById(R.id.gift_card_issuance_traceNo)).setText(giftCardIssuanceData.getRegion());
            ((TextView) view.findViewById(R.id.gift_card_issuance_date_time)).setText(formatDateTime(giftCardIssuanceData.getPostalCode(), giftCardIssuanceData.getCountry()));
        }
    }

    @Override
    public int getTitleRes() {

        // The title depends on the host activity's intent extra, not on this fragment's arguments.
        boolean isGiftCardInquiry = getActivity().getIntent().getBooleanExtra("isGiftCardInquiry", false);
        if (isGiftCardInquiry)
            return R.string.virtual_gift_card_inquiry_receipt_title;
        return R.string.virtual_gift_card_issuance_receipt_title;
    }

}
