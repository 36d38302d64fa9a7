package app.util;

import android.app.Activity;
import android.content.Intent;
import androidx.core.content.FileProvider;

import java.io.File;

public final class ShareIntents {

    private ShareIntents() {
    }

    // Sends the receipt image to an app the user picks, through the app's file provider: the grant
    // lets that app read it.
    public static Intent createShareIntent(Activity activity, File image) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, "com.valvirix.bminew.fileprovider", image));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }
}
