/*
 * Runs the NFC variant of the payment request's second step. It shows a fixed NFC image and info
 * message where the base fragment would show a QR code. When the device has an adapter, it reads
 * the request arguments through the base class and registers itself as the NDEF push callback, so
 * a tap to another device sends the base fragment's request content as one MIME record. Without an
 * adapter it only shows a toast: no arguments are read and no callback is registered.
 */
package app.paymentrequest;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.NfcEvent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.valvirix.bminew.R;

@TargetApi(16)
public class PaymentRequestNfcFragment extends PaymentRequestBaseFragment implements NfcAdapter.CreateNdefMessageCallback {

    private NfcAdapter nfcAdapter;

    /**
     * Stores every field under its own key; null values, such as babat fields when babat is
     * disabled, are stored as null.
     */
    public static PaymentRequestNfcFragment newInstance(String destinationNumber, String destinationType, String amount,
                                                        String settlementId, String mobileNumber, String encryptionKey,
                                                        String encryptionVector, String babatCode, String babatDesc) {

        PaymentRequestNfcFragment fragment = new PaymentRequestNfcFragment();

        Bundle args = new Bundle();
        args.putString("paymentRequestNumber", destinationNumber);
        args.putString("paymentRequestDestType", destinationType);
        args.putString("paymentRequestAmount", amount);
        args.putString("paymentRequestSettlementId", settlementId);
        args.putString("paymentRequestMobileNumber", mobileNumber);
        args.putString("paymentRequestEncryptionKey", encryptionKey);
        args.putString("paymentRequestEncryptionVector", encryptionVector);
        args.putString("paymentRequestBabatCode", babatCode);
        args.putString("paymentRequestBabatDesc", babatDesc);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected Bitmap createQrBitmap() {
        return BitmapFactory.decodeResource(getResources(), R.drawable.mobile_payment_nfc);
    }

    @Override
    protected int getInfoMessageResId() {
        return R.string.payment_request_nfc_info_message;
    }

    @Override
    protected void readArguments(View view) {
        // The adapter is assigned inside the condition, and super.readArguments runs only when it
        // is non-null, so buildQrContent later works from arguments that were actually read.
        if ((nfcAdapter = NfcAdapter.getDefaultAdapter(getActivity())) == null) {
            Toast.makeText(getActivity(), getString(R.string.payment_request_nfc_not_available_error_message), Toast.LENGTH_SHORT).show();
        } else {
            super.readArguments(view);
            nfcAdapter.setNdefPushMessageCallback(this, getActivity());
        }
    }

    /**
     * Called by the NFC framework at push time, so the content is built then from the stored
     * arguments. getBytes uses the platform default charset.
     */
    @Override
    public NdefMessage createNdefMessage(NfcEvent event) {
        String text = super.buildQrContent();

        return new NdefMessage(
                new NdefRecord[]{NdefRecord.createMime("application/com.valvirix.view.acpnfctrm", text.getBytes())});
    }
}
