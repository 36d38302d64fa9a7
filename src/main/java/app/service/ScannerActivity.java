/*
 * Base activity for camera barcode scanning with ZXingScannerView. onCreate requests the camera
 * permission when needed and otherwise calls the subclass's startScanning. initScanner must run
 * before resumeScanner, since resumeScanner uses the view it creates. Each decoded result goes to
 * handleScanResult: success plays a beep, and a ServiceException stops the camera and shows the
 * error. The camera is stopped in onPause and restarted in onResume once the view exists.
 */
package app.service;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;

import com.valvirix.bminew.R;

import app.ui.base.PlainToolbarActivity;

import com.google.zxing.Result;

import me.dm7.barcodescanner.core.IViewFinder;
import me.dm7.barcodescanner.core.ViewFinderView;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

import app.error2.ServiceException;

@SuppressWarnings({"unused", "deprecation"})
public abstract class ScannerActivity extends PlainToolbarActivity implements ZXingScannerView.ResultHandler {

  // Permission request code; onRequestPermissionsResult compares against the literal 15, so the
  // two must stay equal.
  private static final int REQUEST_CAMERA = 15;
  private ZXingScannerView scannerView;

  // Receives the decoded text; throwing ServiceException makes handleResult stop the camera and
  // show the exception's message.
  protected abstract void handleScanResult(String s) throws ServiceException;
  // Called once camera access is available, either at creation or after the permission is granted.
  protected abstract void startScanning();

  protected final void initScanner() {
    // Subclassed only to supply ScannerPreview as the viewfinder drawn over the camera.
    scannerView = new ZXingScannerView(this) {
      @Override
      protected IViewFinder createViewFinderView(Context context) {
        return new ScannerPreview(context);
      }
    };
    setContentView(scannerView);
  }

  protected final void resumeScanner() {
    scannerView.setResultHandler(this);
    scannerView.startCamera();
  }

  protected final void setupScanner() {
    initScanner();
    resumeScanner();
  }

  @Override
  public boolean shouldReturnToMain() {
    return true;
  }

  @Override
  public final void handleResult(Result result) {
    // The beep plays only after handleScanResult returns without throwing; a failure stops the
    // camera and is not restarted here.
    String scanResult = result.getText();
    try {
      handleScanResult(scanResult);
      MediaPlayer.create(this, R.raw.scanner_beep).start();
    } catch (ServiceException e) {
      try {
        scannerView.stopCamera();
      } catch (Exception exception) {
        exception.printStackTrace();
      }
      e.printStackTrace();
      showErrorMessage(e.resolveMessage(this));
    }
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // From Android M the camera permission is checked at runtime; without it, scanning waits for
    // onRequestPermissionsResult.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
        checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
      requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
    } else {
      try {
        startScanning();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  public final void onPause() {
    super.onPause();
    ZXingScannerView scannerView = this.scannerView;
    if (scannerView != null) {
      scannerView.stopCamera();
    }
  }

  @Override
  public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    // An empty grant array, as when the request is interrupted, neither starts scanning nor
    // finishes the activity.
    if (requestCode == 15 && grantResults.length > 0) {
      if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        startScanning();
      } else {
        // Denial closes the activity, since it cannot scan without the camera.
        finish();
      }
    }
  }

  @Override
  public final void onResume() {
    super.onResume();
    // Skipped until initScanner has created the view, so the first resume after creation does not
    // touch the camera.
    if (scannerView != null) {
      resumeScanner();
    }
  }

  // Viewfinder drawn over the camera preview; onDraw keeps the stock ViewFinderView drawing
  // unchanged.
  protected static class ScannerPreview extends ViewFinderView {

    public ScannerPreview(Context context) {
      super(context);
    }

    @Override
    public void onDraw(Canvas canvas) {
      super.onDraw(canvas);
    }

  }

}
