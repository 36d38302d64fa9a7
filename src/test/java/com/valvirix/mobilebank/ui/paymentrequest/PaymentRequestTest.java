package com.valvirix.mobilebank.ui.paymentrequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.TokenType;
import com.valvirix.mobilebank.ui.card.CardServicesTest;
import com.valvirix.mobilebank.ui.moneyTransfer.MoneyTransferActivity;
import com.valvirix.mobilebank.ui.standingorder.StandingOrderTest;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import app.util.AesCipher;
import bankstub.Bank;
import bankstub.BankServer;
import me.dm7.barcodescanner.zxing.ZXingScannerView;
import support.AppFlow;

/**
 * Payment requests from the menu: money requested to an account, shown as an encrypted QR code;
 * a scanned request (the text the scanner's decoder hands over) paid by a money transfer. NFC
 * needs a device with NFC and Android Beam, which the host has not: it is not run.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentRequestTest {

    private static final String IRR_ACCOUNT = "0101234541009";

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
        AppFlow.tapDrawerRow(StandingOrderTest.login(), R.string.dashboard_request_money_title);
        PaymentRequestActivity request = AppFlow.next(PaymentRequestActivity.class);
        StandingOrderTest.waitFor(request, "paymentRequestDetailFragment");
        return request;
    }

    @Test
    public void requestedMoneyIsShownAsEncryptedQrCode() throws Exception {
        PaymentRequestActivity request = requestScreen();
        // The first account is a dollar account (its number's currency digits are 01): cents are given.
        AppFlow.type(request, R.id.payment_request_detail_amount, "3000.00");
        AppFlow.type(request, R.id.payment_request_detail_settlement_id, "4455");
        AppFlow.type(request, R.id.payment_request_detail_mobile_no, "09121234567");
        request.findViewById(R.id.payment_request_detail_qr_btn).performClick();
        StandingOrderTest.waitFor(request, "paymentRequestQRCodeFragment");
        Bank bank = BankServer.bank();
        String account = bank.customerByUsername(AppFlow.SARA).primaryAccount().number;
        // the screen names the kind of number and labels the payment id and mobile
        String shown = CardServicesTest.texts(request.findViewById(R.id.payment_request_image).getRootView());
        assertTrue(shown, shown.contains("Pay to account number|" + account + "|") && shown.contains("|Payment ID: 4455|Mobile number: 09121234567|"));
        Bitmap qr = ((BitmapDrawable) ((ImageView) request.findViewById(R.id.payment_request_image)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        assertTrue(AesCipher.decryptAes(text, bank.qrKey, bank.qrIv).startsWith("A/" + account + "/300000/"));
    }

    /** The accept screen with the camera allowed, once the bank's keys have started the scanner. */
    private static PaymentRequestQrCodeScannerActivity scanner() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        AppFlow.tapDrawerRow(StandingOrderTest.login(), R.string.dashboard_accept_request_money_title);
        final PaymentRequestQrCodeScannerActivity scanner = AppFlow.next(PaymentRequestQrCodeScannerActivity.class);
        AppFlow.waitUntil("scanner", () -> ((ViewGroup) scanner.findViewById(android.R.id.content)).getChildAt(0) instanceof ZXingScannerView);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(scanner, Uri.parse("android.resource://"
                + scanner.getPackageName() + "/" + R.raw.scanner_beep)), new ShadowMediaPlayer.MediaInfo(100, 0));
        return scanner;
    }

    @Test
    public void scannedRequestIsPaidByTransfer() throws Exception {
        PaymentRequestQrCodeScannerActivity scanner = scanner();
        Bank bank = BankServer.bank();
        String code = AesCipher.encryptAes("S/IR440170000000107654321012/3000000//Meli///20451", bank.qrKey, bank.qrIv);
        scanner.handleResult(new Result(code, null, null, BarcodeFormat.QR_CODE));
        final MoneyTransferActivity transfer = AppFlow.next(MoneyTransferActivity.class);
        AppFlow.idle();
        // The rial account is chosen as the source: a tap on the source, then on its row.
        AppFlow.chooseSource(transfer, IRR_ACCOUNT);
        Spinner tokens = transfer.findViewById(R.id.token_type_list);
        for (int i = 0; i < tokens.getCount(); i++) {
            if (tokens.getItemAtPosition(i) == TokenType.PIN) {
                tokens.setSelection(i);
            }
        }
        AppFlow.idle();
        transfer.findViewById(R.id.payment_detail_pay_btn).performClick();
        StandingOrderTest.waitFor(transfer, "transferStepTwoFragment");
        // the request's description, as written
        assertEquals("20451", ((TextView) transfer.findViewById(R.id.babat_desc)).getText().toString());
        AppFlow.type(transfer, R.id.payment_account_pin, bank.customerByUsername(AppFlow.SARA).account(IRR_ACCOUNT).pin);
        transfer.findViewById(R.id.confirmButton).performClick();
        StandingOrderTest.waitFor(transfer, "receiptFragment");
        assertEquals(9200000L + 3000000L, bank.customerByUsername("reza.karimi").account("0107654321012").balance);
        assertEquals(80000000L - 3000000L, bank.customerByUsername(AppFlow.SARA).account(IRR_ACCOUNT).balance);
    }
}
