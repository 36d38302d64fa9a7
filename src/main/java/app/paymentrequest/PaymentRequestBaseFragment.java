/*
 * Shows a payment request screen: destination, amount and optional details come from the fragment
 * arguments, and subclasses supply the QR image and the info message. onCreateView wraps the
 * inflated layout in a FrameLayout, makes a tap on the content go back, then calls readArguments.
 * readArguments copies every argument into the fields first and then calls fillViews, showQrImage
 * and showInfoMessage, in that order. createQrBitmap can rely on buildQrContent because the fields
 * are already set when it runs. buildQrContent joins the fields with '/' and encrypts the result
 * with AES, using the key and vector from the arguments.
 */
package app.paymentrequest;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.Currency;
import com.valvirix.mobilebank.rest.model.response.TransferDescriptionResponse;

import app.ui.base.BaseFragment;
import app.util.AccountNumberUtils;
import app.util.AesCipher;
import app.util.AmountFormatter;
import app.util.AppState;
import app.util.Translator;

public abstract class PaymentRequestBaseFragment extends BaseFragment {

    /**
     * Set only by readArguments. fillViews reads mobileNumber and settlementId from here rather
     * than from its parameters, and buildQrContent reads all of them.
     */
    private String number, destType, amount, mobileNumber, settlementId,
            encryptionKey, encryptionVector, babatCode, babatDesc;

    private void fillViews(View view,
                           String destType,
                           String number,
                           String amount, String babatCode, String babatDesc) {

        TextView type = (TextView) view.findViewById(R.id.payment_request_type);
        TextView numberTV = (TextView) view.findViewById(R.id.payment_request_number);
        TextView amountTV = (TextView) view.findViewById(R.id.payment_request_amount);
        TextView settlementIdTV = (TextView) view.findViewById(R.id.payment_request_settlement_id);
        TextView mobleNumberTV = (TextView) view.findViewById(R.id.payment_request_mobile_number);
        TextView babatCodeDescTV = (TextView) view.findViewById(R.id.payment_request_babat_code);

        // destType and number are dereferenced without null checks, so both must be present.
        // Reassigning the parameter leaves the number field raw, so the QR content never gets the
        // prefix or formatting.
        if (destType.equalsIgnoreCase("S") && !number.startsWith("IR")) {
            number = "IR" + number;
        }
        // Only card and Sheba numbers are formatted. An account number stays raw, so substring(10,
        // 12) below reads its real digits; that needs at least 12 characters.
        if (destType.equalsIgnoreCase("C") || destType.equalsIgnoreCase("S")) {
            number = AmountFormatter.formatNumber(number);
        }

        // Card and Sheba requests keep "00" for the currency lookup, because only account numbers
        // carry their own code.
        String suffix = "00";
        // Any destType other than A or S, including an unknown value, is labelled as a card
        // number.
        if (destType.equalsIgnoreCase("A")) {
            type.setText(type.getText() + " " + Translator.translate("to.account.number"));
            // the currency code is part of the account number
            suffix = number.substring(10, 12);
        } else if (destType.equalsIgnoreCase("S")) {
            type.setText(type.getText() + " " + Translator.translate("toShebaIdentity"));
        } else
            type.setText(type.getText() + " " + Translator.translate("toCardNumber"));

        numberTV.setText(number);

        String text;
        // A null or empty amount gives the "without amount" text and skips formatting.
        if (!TextUtils.isEmpty(amount)) {
            text = AccountNumberUtils.formatAmountWithDecimals(getActivity(),
                    Currency.getCurrencyByCode(suffix), amount);
            text = getString(R.string.payment_request_with_amount) + " " + text;
        } else {
            text = getString(R.string.payment_request_without_amount);
        }
        amountTV.setText(text);

        // These rows appear only for non-blank values, and the value is appended after the label's
        // existing text.
        if (mobileNumber != null && mobileNumber.trim().length() > 0) {
            mobleNumberTV.setText(mobleNumberTV.getText() + " " + mobileNumber);
            mobleNumberTV.setVisibility(View.VISIBLE);
        }
        if (settlementId != null && settlementId.trim().length() > 0) {
            settlementIdTV.setText(settlementIdTV.getText() + " " + settlementId);
            settlementIdTV.setVisibility(View.VISIBLE);
        }

        StringBuilder res = new StringBuilder();
        String babatDescription = "";
        // If no transfer description matches the code, or none are loaded, an empty title is
        // appended and only the free text, if any, shows.
        if (babatCode != null && babatCode.trim().length() > 0) {
            if (AppState.getAccountController().getTransferDescriptions() != null) {
                for (TransferDescriptionResponse d : AppState.getAccountController().getTransferDescriptions()) {
                    if (d.getCode().equalsIgnoreCase(babatCode)) {
                        babatDescription = d.getTitle();
                        break;
                    }
                }
            }
            res.append(babatDescription);
            babatCodeDescTV.setVisibility(View.VISIBLE);
        }

        // The free text follows the title after a space: title "Rent" and text "June" give "Rent
        // June". With no code, the result starts with a space.
        if (babatDesc != null && babatDesc.trim().length() > 0) {
            res.append(" ");
            res.append(babatDesc);
        }

        // The label's text is set only when a code or free text is present; otherwise it keeps its
        // layout state.
        if ((babatDesc != null && babatDesc.trim().length() > 0) || (babatCode != null && babatCode.trim().length() > 0)) {
            babatCodeDescTV.setText(res.toString());
            babatCodeDescTV.setVisibility(View.VISIBLE);
        }


    }

    private void showQrImage(View view) {
        ImageView imageView = (ImageView) view.findViewById(R.id.payment_request_image);
        Bitmap bm = createQrBitmap();
        imageView.setImageBitmap(bm);
    }

    private void showInfoMessage(View view) {
        TextView infoMessageTV = (TextView) view.findViewById(R.id.payment_request_info_message);
        infoMessageTV.setText(getInfoMessageResId());
    }

    /**
     * Without arguments nothing is filled or drawn and the keyboard setting is left unchanged.
     */
    void readArguments(View view) {
        if (getArguments() != null) {
            number = getArguments().getString("paymentRequestNumber");
            destType = getArguments().getString("paymentRequestDestType");
            amount = getArguments().getString("paymentRequestAmount");
            mobileNumber = getArguments().getString("paymentRequestMobileNumber");
            settlementId = getArguments().getString("paymentRequestSettlementId");
            encryptionKey = getArguments().getString("paymentRequestEncryptionKey");
            encryptionVector = getArguments().getString("paymentRequestEncryptionVector");
            babatCode = getArguments().getString("paymentRequestBabatCode");
            babatDesc = getArguments().getString("paymentRequestBabatDesc");
            fillViews(view, destType, number, amount, babatCode, babatDesc);
            showQrImage(view);
            showInfoMessage(view);

            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
    }

    /**
     * String resource for the message under the QR image, read in showInfoMessage.
     */
    protected abstract int getInfoMessageResId();

    /**
     * Called from showQrImage after the fields are set; a null result leaves the image empty.
     */
    protected abstract Bitmap createQrBitmap();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout frm = new FrameLayout(getActivity());
        LinearLayout view = (LinearLayout) inflater.inflate(R.layout.fragment_payment_request_thing, container, false);
        frm.addView(view, ViewGroup.LayoutParams.MATCH_PARENT);
        // Tapping the content calls popBackStack on the hosting object, which dismisses or navigates back
        // from this screen.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });
        readArguments(frm);
        return frm;
    }


    /**
     * Example: type "C", number "6037", amount "1000", settlementId null and no mobile give
     * "C/6037/1000/null/Meli//" plus the normalized free text and a trailing '/'. A null field
     * becomes the literal "null", except the mobile segment, which is skipped, and the code and
     * text, which become empty.
     */
    String buildQrContent() {
        // fields are joined with '/' and the result is encrypted
        String qrCode = destType + "/"
                + number + "/"
                + amount + "/"
                + settlementId + "/"
                + "Meli" + '/';
        if (mobileNumber != null) {
            qrCode += mobileNumber + '/';
        }

        qrCode += (babatCode != null ? babatCode : "") + '/'
                + AmountFormatter.normalizeText(babatDesc != null ? babatDesc : "") + '/';

        // Any exception during encryption makes this return null instead of throwing.
        try {
            qrCode = AesCipher.encryptAes(qrCode, encryptionKey, encryptionVector);
        } catch (Exception e) {
            e.printStackTrace();
            qrCode = null;
        }
        return qrCode;
    }

}
