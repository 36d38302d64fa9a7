/*
 * Shows and shares the receipt of a charge purchase held in a serialized CustomerProfile. A
 * factory method packs the profile and a from-history flag into the fragment's arguments. onCreate
 * reads them back into fields, and the later callbacks (share text, receipt data, extra views,
 * Done) all read those fields. The isActive() flag picks one of two versions of the receipt: one
 * shows getTaxCode() in the phone-number views plus a hint, the other shows the card type label,
 * getZip() and getCountry() in the operator, serial and PIN views.
 */
package app.charge;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.model.AccountFilter;
import app.model.CustomerProfile;
import app.ui.base.ReceiptFragment;
import app.util.AccountNumberUtils;
import app.util.AmountFormatter;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.PaymentType2;

/**
 * shows the receipt of a charge purchase or top-up
 */
public class ChargePurchaseReceiptFragment extends ReceiptFragment {

    /**
     * Null until onCreate restores it from the arguments, so the override methods below rely on
     * onCreate having run first.
     */
    private CustomerProfile receipt;
    /**
     * Decides what Done does; false sends it to the base class behaviour.
     */
    private boolean fromHistory = false;

    /**
     * Both public factories go through here. The two keys must match those read in onCreate.
     * Arguments are kept by the fragment manager across recreation, so the receipt survives a
     * configuration change.
     */
    private static ChargePurchaseReceiptFragment createInstance(final CustomerProfile receipt, boolean fromHistory) {
        final ChargePurchaseReceiptFragment fragment = new ChargePurchaseReceiptFragment();

        Bundle arguments = new Bundle();
        arguments.putSerializable("chargePurchaseReceiptRespData", receipt);
        arguments.putBoolean("isFromHistory",fromHistory);
        fragment.setArguments(arguments);

        return fragment;
    }

    /**
     * Always passes false, so Done on a fresh purchase uses the base onDone.
     */
    public static ChargePurchaseReceiptFragment newPurchaseReceipt(final CustomerProfile receipt) {
        return createInstance(receipt, false);
    }

    public static ChargePurchaseReceiptFragment newReceipt(final CustomerProfile chargePurchaseResp, final boolean fromHistory) {
        return createInstance(chargePurchaseResp, fromHistory);
    }
    @Override
    protected String getShareText() {
        // Shared line that ends every share message: formatText(getCity()), three spaces, then
        // formatNumber(getNickname()).
        final StringBuilder providerNameSb = new StringBuilder(AmountFormatter.formatText(receipt.getCity()));
        providerNameSb.append("   ");
        providerNameSb.append(AmountFormatter.formatNumber(receipt.getNickname()));
        // Picks the share template. The top-up branch turns an empty or null reference into "".
        // The other branch adds getZip(), getCountry() and the string behind the card type label.
        if (receipt.isActive()) {
            return getString(R.string.charge_top_up_receipt_sharing_message, AccountNumberUtils.formatAmountWithoutSign(getActivity(), receipt.getAddress(), true, false), TextUtils.isEmpty(receipt.getReference()) ? "" : receipt.getReference(), receipt.getTaxCode(), providerNameSb);
        } else {
            return getString(R.string.charge_purchase_receipt_sharing_message, AccountNumberUtils.formatAmountWithoutSign(getActivity(), receipt.getAddress(), true, false), receipt.getReference(), receipt.getZip(), receipt.getCountry(), getString(receipt.getCardType().getLabel()), providerNameSb);
        }
    }

    @Override
    protected AccountFilter getReceiptData() {
        // Maps the receipt onto an AccountFilter for the base receipt screen. TextUtils.isEmpty
        // treats both null and "" as empty, so only a non-empty getFirstName() gives kind CARD
        // with that value as category. Otherwise the kind is ACCOUNT and getPhone() becomes the
        // category.
        final AccountFilter charge = new AccountFilter();
        charge.setCode(receipt.getCity());
        charge.setName(receipt.getNickname());
        if (!TextUtils.isEmpty(receipt.getFirstName())) {
            charge.setKind(PaymentType2.CARD);
            charge.setCategory(receipt.getFirstName());
        } else {
            charge.setKind(PaymentType2.ACCOUNT);
            charge.setCategory(receipt.getPhone());
        }
        charge.setLabel(receipt.getReference());
        return charge;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is only set by createInstance, so an instance built any other way fails
        // here.
        receipt = (CustomerProfile) getArguments().getSerializable("chargePurchaseReceiptRespData");
        fromHistory = getArguments().getBoolean("isFromHistory",false);
    }


    @Override
    protected int getTopSectionLayoutRes() {
        return R.layout.layout_charge_purchase_receipt_top_section;
    }

    @Override
    protected boolean hasPaymentSource() {
        // Returns false, which tells the base receipt that this receipt has no payment source.
        return false;
    }

    @Override
    protected void onBindExtras() {
        super.onBindExtras();

        // Nothing is bound if the view is not created yet. The amount is set in both cases, and
        // each other view gets an explicit visibility in both branches, so its layout default
        // never shows through.
        final View view = super.getView();
        if (view != null) {
            final TextView chargeOperatorLabel = (TextView) view.findViewById(R.id.receipt_charge_purchase_operator_name_label);
            final TextView chargeOperatorName = (TextView) view.findViewById(R.id.receipt_charge_purchase_operator_name);
            final TextView phoneNumberLabel = (TextView) view.findViewById(R.id.receipt_charge_purchase_phone_number_label);
            final TextView phoneNumber = (TextView) view.findViewById(R.id.receipt_charge_purchase_phone_number);
            final TextView chargeSerialLabel = (TextView) view.findViewById(R.id.receipt_charge_purchase_charge_serial_label);
            final TextView chargeSerialNumber = (TextView) view.findViewById(R.id.receipt_charge_purchase_charge_serial);
            final TextView chargePinTitle = (TextView) view.findViewById(R.id.receipt_charge_purchase_charge_pin_label);
            final TextView chargePinNumber = (TextView) view.findViewById(R.id.receipt_charge_purchase_charge_pin);
            final TextView amount = (TextView) view.findViewById(R.id.receipt_charge_purchase_amount);
            amount.setText(AmountFormatter.formatAmount(receipt.getAddress()));
            final TextView topupHint = (TextView) view.findViewById(R.id.receipt_charge_purchase_topup_hint);

            if (receipt.isActive()) {
                phoneNumberLabel.setVisibility(View.VISIBLE);
                phoneNumber.setVisibility(View.VISIBLE);
                phoneNumber.setText(receipt.getTaxCode());
                topupHint.setVisibility(View.VISIBLE);
                chargeOperatorLabel.setVisibility(View.GONE);
                chargeOperatorName.setVisibility(View.GONE);
                chargeSerialLabel.setVisibility(View.GONE);
                chargeSerialNumber.setVisibility(View.GONE);
                chargePinTitle.setVisibility(View.GONE);
                chargePinNumber.setVisibility(View.GONE);
            } else {
                phoneNumberLabel.setVisibility(View.GONE);
                phoneNumber.setVisibility(View.GONE);
                topupHint.setVisibility(View.GONE);
                chargeOperatorLabel.setVisibility(View.VISIBLE);
                chargeOperatorName.setVisibility(View.VISIBLE);
                // getLabel() is a resource id, as its use with getString in getShareText shows, so
                // setText resolves it to the string.
                chargeOperatorName.setText(receipt.getCardType().getLabel());
                chargeSerialLabel.setVisibility(View.VISIBLE);
                chargeSerialNumber.setVisibility(View.VISIBLE);
                chargeSerialNumber.setText(receipt.getZip());
                chargePinTitle.setVisibility(View.VISIBLE);
                chargePinNumber.setVisibility(View.VISIBLE);
                chargePinNumber.setText(receipt.getCountry());
            }
        }
    }

    @Override
    protected void onDone() {
        // fromHistory comes from the arguments, and only newReceipt can set it to true.
        if(fromHistory){
            // opened from history: just go back
            getParentFragmentManager().popBackStack();
        } else {
            super.onDone();
        }
    }
}
