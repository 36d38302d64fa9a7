/*
 * Draws the payment request as a QR code whose side is three quarters of the screen's shorter
 * edge, and shows the QR info message. newInstance stores its parameters under the argument keys
 * the base class reads.
 */
package app.paymentrequest;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.WindowManager;

import com.valvirix.bminew.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;


public class PaymentRequestQrFragment extends PaymentRequestBaseFragment {
    @Override
    protected int getInfoMessageResId() {
        return R.string.payment_request_qr_info_message;
    }

    @Override
    protected Bitmap createQrBitmap() {
        String qrContent = super.buildQrContent();

        WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        // getDisplaySize dereferences the display, so a missing window service would throw there.
        Display display = windowManager != null ? windowManager.getDefaultDisplay() : null;
        Point size = getDisplaySize(display);

        // Example: a 1080×1920 display gives width 1080 and a QR size of 810.
        int width = Math.min(size.x, size.y);
        int qrcodeSize = width * 3 / 4;
        w2.c_2 qrCodeEncoder = new w2.c_2(qrContent, null, "TEXT_TYPE", BarcodeFormat.QR_CODE.toString(), qrcodeSize);
        Bitmap bm = null;
        // If encoding throws WriterException, the result stays null and the image shows nothing.
        try {
            bm = qrCodeEncoder.a();
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return bm;
    }

    private static Point getDisplaySize(final Display display) {
        final Point point = new Point();
        display.getSize(point);
        return point;
    }

    /**
     * The keys must match readArguments exactly; a missing value reads back as null.
     */
    public static PaymentRequestQrFragment newInstance(String destNumber, String destType, String amount, String settlementId, String mobile, String encryptionKey, String encryptionVector, String babatCode, String babatDesc) {

        PaymentRequestQrFragment fragment = new PaymentRequestQrFragment();
        Bundle args = new Bundle();
        args.putString("paymentRequestNumber", destNumber);
        args.putString("paymentRequestDestType", destType);
        args.putString("paymentRequestAmount", amount);
        args.putString("paymentRequestSettlementId", settlementId);
        args.putString("paymentRequestMobileNumber", mobile);
        args.putString("paymentRequestEncryptionKey", encryptionKey);
        args.putString("paymentRequestEncryptionVector", encryptionVector);
        args.putString("paymentRequestBabatCode", babatCode);
        args.putString("paymentRequestBabatDesc", babatDesc);
        fragment.setArguments(args);
        return fragment;
    }
}
