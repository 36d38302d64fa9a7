/*
 * Collects Android helpers for screens: device checks (a fixed Samsung model list, root detection,
 * network state), a device description string, hiding the soft keyboard, and picking and reading
 * contacts. The contact flow starts with pickContact, which either requests READ_CONTACTS with
 * code 12 or starts the picker with code 1. readContact then takes the returned Intent, queries
 * the contact's first phone row and loads its photo through loadContactPhoto. Where a
 * SecurityException is caught, the helper requests the permission and returns null or a fallback
 * string, so the caller has to call again after the grant.
 */
package app.util;

import android.Manifest;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

import app.config.AppConfig;
import app.model.ImageInfo;
import app.security.RootDetector;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class AndroidUtils {

	/**
	 * These are the exact MODEL strings isSamsungDevice accepts; matching is case-sensitive and
	 * whole-string, so any model not listed counts as not Samsung.
	 */
	private static final List<String> samsungModels = Arrays.asList("SM-G903M/DS", "SM-G903F", "SM-G903W", "SM-G901F", "SM-G900MD", "SM-G800H",
			"SM-G800H", "SM-G800A", "SM-G800F", "SM-G800Y", "SM-G860P", "SM-C111", "SM-C115", "SM-G9008W", "SM-G900FD", "SM-G870A", "SM-G870W",
			"SM-G900A", "SM-G900F", "SM-G900H", "SM-N910H", "SM-N9100", "SM-N910A", "SM-N910C", "SM-N910F", "SM-N910G", "SM-N910P",
			"SM-N910R4", "SM-N910S", "SM-N910T", "SM-N910U", "SM-N910V", "SM-N910W8");

	public static boolean isSamsungDevice() {
		// BRAND and MANUFACTURER are checked with a lowercase, case-sensitive contains, and only
		// after that is the exact model looked up.
		if (android.os.Build.BRAND.contains("samsung") || android.os.Build.MANUFACTURER.contains("samsung")) {
			return samsungModels.contains(android.os.Build.MODEL);
		} else {
			return false;
		}
	}

	/**
	 * Returns null when the cursor is empty, when the contact has no phone number, or when reading
	 * the phone rows throws SecurityException.
	 */
	public static ImageInfo readContact(final Activity context, Intent data) throws IOException {
		Uri contactData = data.getData();
		Cursor c = context.managedQuery(contactData, null, null, null, null);
		if (c.moveToFirst()) {
			String id = c.getString(c.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
			String hasPhone = c.getString(c.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
			// HAS_PHONE_NUMBER is read as a string, and only the value "1" leads on to the phone
			// query.
			if (hasPhone.equalsIgnoreCase("1")) {
				try {
					// Only the first phone row for this contact id is used.
					Cursor phones = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
							ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null);
					phones.moveToFirst();
					ImageInfo res = new ImageInfo();
					String phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
					// Spaces are removed, then a leading 0098, +98 or 98 is replaced by a single
					// 0; for example "+98 21 1234" becomes "+98211234" and then "0211234".
					phoneNumber = phoneNumber.replaceAll(" ", "");
					if (phoneNumber.startsWith("0098")) {
						phoneNumber = "0" + phoneNumber.substring(4);
					} else if (phoneNumber.startsWith("+98")) {
						phoneNumber = "0" + phoneNumber.substring(3);
					} else if (phoneNumber.startsWith("98")) {
						phoneNumber = "0" + phoneNumber.substring(2);
					}
					// The normalized number goes into the mime-type field and the contact id into
					// the path field; loadContactPhoto reads the id back through getPath.
					res.setMimeType(phoneNumber);
					String contactName = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
					res.setName(contactName);
					String photoID = phones.getString(phones.getColumnIndex(Phone.CONTACT_ID));
					res.setPath(photoID);
					Bitmap image = loadContactPhoto(context, res.getPath());
					res.setImage(image);
					phones.close();
					return res;
				} catch (SecurityException e) {
					// Requests READ_CONTACTS with code 12, the same code pickContact uses; the
					// contact is not read on this call.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
						ActivityCompat.requestPermissions(context,
								new String[]{Manifest.permission.READ_CONTACTS}, 12);
					}
					return null;
				}
			}
		}
		return null;
	}

	/**
	 * Builds "manufacturer,model,release,imei"; when the permission is held, spaces become
	 * hyphens, so a release "8.1 beta" is returned as "8.1-beta".
	 */
	public static String getDeviceInfo(final Activity ctx) {
		String brand = android.os.Build.MANUFACTURER;
		String model = android.os.Build.MODEL;
		String release = android.os.Build.VERSION.RELEASE;
		String imei = "";
		try {
			TelephonyManager teleManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
			if (teleManager != null) {
				imei = teleManager.getDeviceId();
			}
			// imei stays empty when there is no TelephonyManager, and a null from getDeviceId is
			// formatted as the text "null".
			return String.format("%s,%s,%s,%s", brand, model, release, imei).replace(" ", "-");
		} catch (SecurityException e) {
			// This runs when getDeviceId lacks READ_PHONE_STATE. The permission is requested with
			// code 11 and a string is still returned, with null parts shown as "-" and spaces
			// kept; imei here is still its initial empty string.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(ctx, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(ctx, new String[]{Manifest.permission.READ_PHONE_STATE}, 11);
			}

			String deviceId = (brand == null ? "-" : brand) + "," + (model == null ? "-" : model) + ","
					+ (release == null ? "-" : release) + "," + (imei != null ? imei : "-");
			return deviceId;
		}
	}

	/**
	 * Does nothing when there is no input service or no focused view, and any exception is
	 * swallowed.
	 */
	public static void hideKeyboard(Activity context) {
		try {
			InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
			if (imm != null) {
				View view = context.getCurrentFocus();
				if (view != null) {
					imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
				}
			}
		} catch (Exception e) {
			// ignore
		}
	}

	/**
	 * Returns true when the root-cloaking package named here is installed and enabled, whatever
	 * the configuration; otherwise RootDetector decides, but only when AppConfig enables root
	 * detection.
	 */
	public static boolean isRooted(Context context) {
		boolean isRootCloaked = isAppEnabled("com.devadvance.rootcloak2", context.getPackageManager());
		/** Detect if root is cloaked */
		if (isRootCloaked) {
			return true;
		}
		RootDetector rootDetector = new RootDetector(context);
		if (AppConfig.isRootDetectionEnabled() && rootDetector.detect()) {
			return true;
		}
		return false;
	}

	public static boolean isNetworkAvailable(final Context ctx) {
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		// A network that is still connecting also counts as available.
		return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
	}

	/**
	 * A package that is not installed counts as not enabled.
	 */
	public static boolean isAppEnabled(String packageName, PackageManager pm) {
		try {
			ApplicationInfo appInfo = pm.getApplicationInfo(packageName, 0);
			return appInfo.enabled;
		} catch (NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * id must parse as a long, or Long.valueOf throws NumberFormatException. Returns null when the
	 * contact has no photo stream, and the stream is closed in the finally block.
	 */
	private static Bitmap loadContactPhoto(Activity act, String id) throws IOException {
		InputStream input = null;
		Uri uri = ContentUris.withAppendedId(Contacts.CONTENT_URI, Long.valueOf(id));
		try {
			input = Contacts.openContactPhotoInputStream(act.getContentResolver(), uri);
			return input != null ? BitmapFactory.decodeStream(input) : null;
		} finally {
			if (input != null) input.close();
		}

	}

	/**
	 * After a permission request the picker is not started, so the caller must call again once
	 * READ_CONTACTS is granted. Below API 23 the picker always starts.
	 */
	public static void pickContact(Activity activity) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_CONTACTS}, 12);
		} else {
			activity.startActivityForResult(new Intent(Intent.ACTION_PICK, Contacts.CONTENT_URI), 1);
		}
	}

}
