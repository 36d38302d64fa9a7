package com.valvirix.mobilebank.ui.paymentrequest;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.NavigationMenuItem;
import com.valvirix.mobilebank.ui.standingorder.StandingOrderTest;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.util.AesCipher;
import bankstub.Bank;
import bankstub.BankServer;
import support.AppFlow;

/**
 * Payment requests from the menu: money requested to an account, shown as an encrypted QR code.
 * NFC needs a device with NFC and Android Beam, which the host has not: it is not run.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentRequestTest {

    /** The bank runs before the application starts, so its client has the stand-in's address. */
    @BeforeClass
    public static void bank() throws Exception {
        AppFlow.startBank();
    }

    @After
    public void close() {
        AppFlow.closeAll();
    }

    private static PaymentRequestActivity requestScreen() throws Exception {
        AppFlow.openMenuItem(StandingOrderTest.login(), NavigationMenuItem.PAYMENT_REQUEST);
        PaymentRequestActivity request = AppFlow.next(PaymentRequestActivity.class);
        StandingOrderTest.waitFor(request, "paymentRequestDetailFragment");
        return request;
    }

    @Test
    public void requestedMoneyIsShownAsEncryptedQrCode() throws Exception {
        PaymentRequestActivity request = requestScreen();
        // The first account is a dollar account (its number's currency digits are 01): cents are given.
        AppFlow.type(request, R.id.payment_request_detail_amount, "3000.00");
        request.findViewById(R.id.payment_request_detail_qr_btn).performClick();
        StandingOrderTest.waitFor(request, "paymentRequestQRCodeFragment");
        Bitmap qr = ((BitmapDrawable) ((ImageView) request.findViewById(R.id.payment_request_image)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        Bank bank = BankServer.bank();
        String account = bank.customerByUsername(AppFlow.SARA).primaryAccount().number;
        assertTrue(AesCipher.decryptAes(text, bank.qrKey, bank.qrIv).startsWith("A/" + account + "/300000/"));
    }
}
