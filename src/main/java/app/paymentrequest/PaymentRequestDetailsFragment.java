/*
 * Collects a payment request and hands it to a QR or an NFC screen. The request holds a
 * destination picked in a child PaymentDestinationFragment, an amount, a settlement id, a mobile
 * number and, when babat is enabled, a babat code and description. onCreateView reads the
 * encryption key and vector, then setupViews adds the destination child and wires the fields and
 * buttons. Every helper finds that child again by the "paymentDestinationFragmentTag" tag. Both
 * buttons run validateAndPrepare first, and a ServiceException stops the flow and shows its error.
 * Input arriving through onSuccessResult goes to the destination child first and otherwise is
 * appended to the focused field.
 */
package app.paymentrequest;

import android.graphics.Bitmap;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.fragment.app.FragmentTransaction;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.Currency;
import com.valvirix.mobilebank.model.enums.PaymentDestinationType;
import com.valvirix.mobilebank.rest.model.response.TransferDescriptionResponse;
import com.valvirix.mobilebank.ui.paymentrequest.PaymentRequestActivity;
import com.valvirix.mobilebank.ui.widget.EditTextTransferAmount;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.config.AppConfig;
import app.error2.ServiceException;
import app.model.ImageInfo;
import app.ui.paymentdest.PaymentDestinationFragment;
import app.service.PinValidator;
import app.transfer.ui.TransferDescriptionAdapter;
import app.ui.base.BaseFragment;
import app.ui.base.PlainToolbarActivity;
import app.util.AppState;

public class PaymentRequestDetailsFragment extends BaseFragment {

    private EditTextTransferAmount amountEditText;
    private EditText mobileNoEditText;
    private EditText settlementIdEditText;
    private EditText babatDescEditText;
    private String encryptionKey;
    private String encryptionVector;
    private ImageView contactImage;
    private Spinner babatSpinner;
    private TransferDescriptionAdapter babatAdapter;

    /**
     * Removes grouping commas and the decimal point, so "1,234.5" becomes "12345". This digit
     * string is what gets validated and what the QR and NFC fragments receive as the amount.
     */
    private String getAmountDigits() {
        return amountEditText.getText().toString().replace(",", "").replace(".", "");
    }

    public static PaymentRequestDetailsFragment newInstance(String encryptionKey, String encryptionVector) {
        PaymentRequestDetailsFragment fragment = new PaymentRequestDetailsFragment();

        Bundle args = new Bundle();
        args.putString("paymentRequestEncryptionKey", encryptionKey);
        args.putString("paymentRequestEncryptionVector", encryptionVector);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Returns the currency of the destination selected in the child fragment; validateAndPrepare
     * uses it for currency-specific amount checks.
     */
    private Currency getDestinationType() {
        return ((PaymentDestinationFragment) findChildFragment("paymentDestinationFragmentTag")).getDestinationCurrency();
    }

    private PaymentDestinationFragment getDestinationFragment() {
        return (PaymentDestinationFragment) findChildFragment("paymentDestinationFragmentTag");
    }

    private String getDestinationValue() {
        return getDestinationFragment().getDestinationNumber();
    }

    /**
     * Maps the child's destination type to a one-letter code: ACCOUNT gives "A", CARD gives "C"
     * and IBAN gives "S". Any other type keeps the initial "A".
     */
    private String getDestinationTypeCode() {
        String destTypeCode = "A";
        PaymentDestinationFragment destinationFragment = getDestinationFragment();

        if (destinationFragment.getDestinationType().equals(PaymentDestinationType.ACCOUNT)) {
            destTypeCode = "A";
        } else if (destinationFragment.getDestinationType().equals(PaymentDestinationType.CARD)) {
            destTypeCode = "C";
        } else if (destinationFragment.getDestinationType().equals(PaymentDestinationType.IBAN)) {
            destTypeCode = "S";
        }

        return destTypeCode;
    }

    /**
     * When babat is disabled in AppConfig, the babat layout is hidden and babatSpinner and
     * babatDescEditText stay null. Later reads of them sit inside isBabatEnabled checks.
     */
    private void setupBabat(View view) {
        if (AppConfig.isBabatEnabled()) {
            babatSpinner = (Spinner) view.findViewById(R.id.babat_list);
            babatDescEditText = (EditText) view.findViewById(R.id.babat_desc);
            populateBabatSpinner(view);
        } else {
            view.findViewById(R.id.babat_layout).setVisibility(View.GONE);
        }
    }

    /**
     * The spinner gets an adapter only when the controller returns at least one description. The
     * first entry is a placeholder with an empty code and the "select" label, so a spinner the
     * user never touched yields code "".
     */
    private void populateBabatSpinner(View view) {
        if (AppState.getAccountController().getTransferDescriptions() != null && AppState.getAccountController().getTransferDescriptions().size() > 0) {
            final List<TransferDescriptionResponse> babatList = new ArrayList<TransferDescriptionResponse>();
            babatList.add(new TransferDescriptionResponse("", getString(R.string.select_babat)));
            babatList.addAll(AppState.getAccountController().getTransferDescriptions());
            babatAdapter = new TransferDescriptionAdapter(getActivity(), babatList);
            babatSpinner.setAdapter(babatAdapter);
        }
    }

    /**
     * Each button validates first and then navigates, so a failed check shows its error resource
     * and opens nothing.
     */
    private void setupButtons(View view) {
        Button qrButton = (Button) view.findViewById(R.id.payment_request_detail_qr_btn);
        qrButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    validateAndPrepare();
                    showQrCode();
                } catch (ServiceException e) {
                    e.printStackTrace();
                    showErrorRes(e.getErrorRes());
                }
            }
        });

        Button nfcButton = (Button) view.findViewById(R.id.payment_request_detail_nfc_btn);

        nfcButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    validateAndPrepare();
                    shareViaNfc();
                } catch (ServiceException e) {
                    e.printStackTrace();
                    showErrorRes(e.getErrorRes());
                }
            }
        });
    }

    private void setupAmountAndFields(View view) {
        amountEditText = (EditTextTransferAmount) view.findViewById(R.id.payment_request_detail_amount);
        amountEditText.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void afterTextChanged(Editable s) {
                // The watcher removes itself before rewriting the text so that setText does not
                // re-enter afterTextChanged, and it re-adds itself after the try block even when
                // parsing failed.
                amountEditText.removeTextChangedListener(this);
                try {
                    String temp = s.toString();
                    if (temp.contains(",")) {
                        temp = temp.replaceAll(",", "");
                    }
                    String fraction = "";
                    boolean hasFraction = false;
                    // Splits at the first '.' and keeps the fraction as typed. A trailing '.'
                    // still sets hasFraction with an empty fraction, so the dot survives
                    // reformatting while the user is typing.
                    if (temp.contains(".")) {
                        hasFraction = true;
                        if (temp.endsWith(".")) {
                            fraction = "";
                        } else {
                            fraction = temp.substring(temp.indexOf('.') + 1);
                        }
                        temp = temp.substring(0, temp.indexOf('.'));
                    }

                    // Parses only the integer part. Empty text, as after deleting everything or
                    // typing ".5", throws NumberFormatException, which is caught and leaves the
                    // text unchanged. For example, "1234567.8" becomes "1,234,567.8".
                    Long longValue = Long.parseLong(temp);
                    // Locale.US fixes the grouping separator as a comma, which is exactly what
                    // this watcher and getAmountDigits strip again.
                    DecimalFormat formatter = (DecimalFormat) NumberFormat.getInstance(Locale.US);
                    formatter.applyPattern("###,###");

                    String formattedString = formatter.format(longValue);
                    if (hasFraction) {
                        formattedString += "." + fraction;
                    }

                    //setting text after format to EditText
                    amountEditText.setText(formattedString);
                    // Puts the cursor at the end, since replacing the whole text would otherwise
                    // move it.
                    amountEditText.setSelection(amountEditText.getText().length());
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }
                amountEditText.addTextChangedListener(this);
            }
        });
        settlementIdEditText = (EditText) view.findViewById(R.id.payment_request_detail_settlement_id);
        mobileNoEditText = (EditText) view.findViewById(R.id.payment_request_detail_mobile_no);
        contactImage = (ImageView) view.findViewById(R.id.payment_request_detail_mobile_no_img);

        contactImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((PaymentRequestActivity) getActivity()).signOut();
            }
        });
    }

    /**
     * The destination child is added first; the field and button setup that follows does not look
     * it up, as lookups happen later on clicks.
     */
    private void setupViews(View view) {
        addPaymentDestinationFragment(view);
        setupAmountAndFields(view);
        setupBabat(view);
        setupButtons(view);
    }

    /**
     * commit only schedules the transaction, so findChildFragment can find the child only after it
     * has run. That is satisfied here because every lookup comes from a later user action.
     */
    private void addPaymentDestinationFragment(View view) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();

        PaymentDestinationFragment destinationFragment
                = PaymentDestinationFragment.newInstance(R.string.payment_destination);

        ft.add(R.id.payment_request_detail_payment_source_fragment, destinationFragment, "paymentDestinationFragmentTag");
        ft.commit();
    }

    /**
     * NFC sharing needs both a device adapter and NDEF push enabled, and each missing one throws
     * its own ServiceException, which the button handler shows.
     */
    private void shareViaNfc() throws ServiceException {
        if (NfcAdapter.getDefaultAdapter(getActivity()) == null) {
            throw new ServiceException(R.string.payment_request_nfc_not_available_error_message);
        } else if (!NfcAdapter.getDefaultAdapter(getActivity()).isNdefPushEnabled()) {
            throw new ServiceException(R.string.payment_request_nfc_android_beam_off_error_message);
        }

        String destinationNumber = getDestinationValue();
        String destinationType = getDestinationTypeCode();
        String babatCode = null;
        String babatDesc = null;

        // When babat is disabled, the code and description are passed on as null here, whereas
        // showQrCode passes empty strings.
        if (AppConfig.isBabatEnabled()) {
            if (babatSpinner.getSelectedItem() != null) {
                babatCode = ((TransferDescriptionResponse) babatSpinner.getSelectedItem()).getCode();
            }
            babatDesc = babatDescEditText.getText().toString();
        }

        PaymentRequestNfcFragment nfcFragment
                = PaymentRequestNfcFragment
                .newInstance(destinationNumber, destinationType, getAmountDigits(),
                        settlementIdEditText.getText().toString(), mobileNoEditText.getText().toString(),
                        encryptionKey, encryptionVector, babatCode, babatDesc);

        ((PlainToolbarActivity) getActivity()).addFragmentToBackStack(nfcFragment, "paymentRequestNFCFragment");
    }

    /**
     * Builds the QR fragment from the same fields as the NFC path and pushes it onto the back
     * stack under its own tag.
     */
    private void showQrCode() {
        String destinationNumber = getDestinationValue();
        String destinationType = getDestinationTypeCode();
        String babatCode = "";
        String babatDesc = "";

        if (AppConfig.isBabatEnabled()) {
            // Babat defaults to empty strings, and the code is read only when the spinner exists
            // and has a selected item.
            if (babatSpinner != null && babatSpinner.getSelectedItem() != null) {
                babatCode = ((TransferDescriptionResponse) babatSpinner.getSelectedItem()).getCode();
            }

            babatDesc = babatDescEditText.getText().toString();
        }

        PaymentRequestQrFragment qrFragment
                = PaymentRequestQrFragment
                .newInstance(destinationNumber, destinationType, getAmountDigits(),
                        settlementIdEditText.getText().toString(), mobileNoEditText.getText().toString(),
                        encryptionKey, encryptionVector, babatCode, babatDesc);

        ((PlainToolbarActivity) getActivity()).addFragmentToBackStack(qrFragment, "paymentRequestQRCodeFragment");
    }

    private void setContactBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            contactImage.setImageBitmap(bitmap);
        } else {
            setDefaultContactImage();
        }
    }

    private void setDefaultContactImage() {
        contactImage.setImageResource(R.drawable.contact_icon);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_payment_request_details, container, false);
        // The vector is read only when a key is present; otherwise both stay null and are passed
        // on as null to the next fragment.
        if (getArguments().getString("paymentRequestEncryptionKey") != null) {
            encryptionKey = getArguments().getString("paymentRequestEncryptionKey");
            encryptionVector = getArguments().getString("paymentRequestEncryptionVector");
        }

        setupViews(v);

        return v;
    }

    @Override
    public int getAppTitleRes() {
        return R.string.action_bar_title_payment_request_details;
    }

    @Override
    public boolean shouldShowTitle() {
        return true;
    }

    @Override
    public boolean requiresSession() {
        return true;
    }

    @Override
    public boolean handlesSuccessResult() {
        return true;
    }

    @Override
    public void onSuccessResult(String result) {
        super.onSuccessResult(result);

        // The destination child gets the first chance at the incoming text. If it declines, the
        // text is appended to whichever of the amount, settlement id or mobile fields has focus,
        // and it is dropped when none does.
        if (!getDestinationFragment().consumeInput(result)) {
            if (amountEditText.hasFocus()) {
                amountEditText.setText(new StringBuilder().append(amountEditText.getText()).append(result).toString());
            } else if (settlementIdEditText.hasFocus()) {
                settlementIdEditText.setText(
                        new StringBuilder().append(settlementIdEditText.getText()).append(result).toString());
            } else if (mobileNoEditText.hasFocus()) {
                mobileNoEditText.setText(new StringBuilder().append(mobileNoEditText.getText()).append(result).toString());
            }
        }
    }

    /**
     * Puts picked.getMimeType() into the mobile number field and shows the picked image, or the
     * default contact icon when the image is null.
     */
    public void onContactPicked(ImageInfo picked) {
        mobileNoEditText.setText(picked.getMimeType());
        setContactBitmap(picked.getImage());
    }

    /**
     * Checks run in order and the first failure throws. The order is destination, then amount,
     * then (only for a non-empty amount) the IRR leading-zero rule and the currency format check,
     * then the mobile number. For IRR, digits "0500" are rejected, while "500" goes on to
     * validateAmountFormat, which receives the formatted text rather than the digits.
     */
    public void validateAndPrepare() throws ServiceException {
        ((PaymentDestinationFragment) findChildFragment("paymentDestinationFragmentTag")).validateDestination();
        PinValidator.validateAmount(getAmountDigits(), false);

        if (!TextUtils.isEmpty(getAmountDigits())) {
            Currency currency = getDestinationType();

            if (currency.equals(Currency.IRR)) {
                if (getAmountDigits().startsWith("0")) {
                    throw new ServiceException(R.string.amount_value_error_message);
                }
            }

            PinValidator.validateAmountFormat(amountEditText.getText().toString(), currency);
        }

        PinValidator.validateMobileNumber(mobileNoEditText.getText().toString(), false);
    }
}
