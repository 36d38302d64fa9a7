/*
 * Logs the user in with a fingerprint by keeping the user name and password encrypted under an AES
 * key in the Android keystore, and that key can only be used after user authentication. onCreate
 * picks a path: with no stored ciphertext it shows the setup fragment and creates a fresh key;
 * otherwise startFingerprintLogin(false) prepares the cipher for decryption with the saved IV and
 * opens the biometric prompt. On success, the authenticated cipher either encrypts the typed
 * credentials, which onDestroy stores, or decrypts the stored ones, and both paths log in through
 * saveCredentials. The isFirstSetup flag chooses between encrypting and decrypting, and the login
 * results come back as EventBus events handled by the onEventMainThread methods.
 */
package com.valvirix.mobilebank.ui.login.fingerprint;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyInfo;
import android.security.keystore.KeyProperties;
import android.security.keystore.UserNotAuthenticatedException;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;

import app.util.AppState;
import app.util.PrefsStore;
import app.ui.base.PlainToolbarActivity;
import app.config.AppConfig;
import app.register2.RegisterConfirmFragment;
import app.dialog.MessageAlertDialog;
import app.dialog.MessageDialog;
import events.ErrorEvent;
import events.ExitEvent;
import events.LoginFailedEvent;
import v4.NoNetworkEvent;
import events.SessionExpiredEvent;
import exception.AuthException;
import exception.ExpiredSessionException;
import androidx.core.content.ContextCompat;
import fragment.FragmentFactory;
import app.events.LoginEvents;
import app.model.TransferDetails;
import app.navigation.BankingFacade;
import app.error2.ServiceException;
import app.service.MessageDialogs;
import app.service.PinValidator;
import sms.SmsPinReceiver;
import async.AsyncTaskCallback;
import time.NtpClient;
import app.persian.DateFormatter;

import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.ConfirmCodeType;
import com.valvirix.mobilebank.model.enums.CredentialType;

import java.io.IOException;
import java.net.InetAddress;
import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.spec.InvalidKeySpecException;
import java.util.Date;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import de.greenrobot.event.EventBus;

@SuppressWarnings("Duplicates")
public class FingerprintActivity extends PlainToolbarActivity {

    /**
     * Replaced by every initKeyStore call and initialized by initCipher. showBiometricPrompt then
     * wraps this same instance in the CryptoObject, so initKeyStore and initCipher must both run
     * before the prompt.
     */
    private Cipher cipher;
    private KeyStore keyStore;
    private KeyGenerator keyGenerator;
    /**
     * Only showFirstFingerprintFragment sets this, to true, and it is never reset here. Once setup
     * starts, every later successful prompt in this activity encrypts rather than decrypts.
     */
    private Boolean isFirstSetup = false;
    private EditText usernameField;
    private EditText passwordField;


    private Executor executor;
    private BiometricPrompt biometricPrompt;
    private BiometricPrompt.PromptInfo promptInfo;

    /**
     * Used by the back key, the password-login button, the no-network dialog and the failure
     * dialogs, so each of them leaves the fingerprint flow the same way.
     */
    private void cancelLogin() {
        openLogin();
        finish();
    }
    /**
     * Writes each byte as two lowercase hex digits, and & 0xff stops negative bytes from
     * sign-extending. For example, byte -1 gives "ff", and a 16-byte IV gives 32 characters that
     * hexToBytes turns back into the same bytes.
     */
    static public String toHexString(byte[] array){
        StringBuilder stringBuilder = new StringBuilder();
        for(byte b: array)
            stringBuilder.append(String.format("%02x", b & 0xff));
        return stringBuilder.toString();
    }
    /**
     * With encrypt set to true, initKeyStore generates a new default_key before the cipher is
     * initialized; with false, the existing key is used. A false result from initCipher counts as
     * a fingerprint failure. A UserNotAuthenticatedException shows a dialog whose button does
     * nothing further, and any other exception in the try block is caught without action.
     */
    private void startFingerprintLogin(boolean encrypt) {
        initKeyStore(encrypt);
        BiometricManager biometricManager = BiometricManager.from(FingerprintActivity.this);
        // Each case only prints a marker, and none of them changes which path the code below
        // takes.
        switch (biometricManager.canAuthenticate()) {
            case BiometricManager.BIOMETRIC_SUCCESS:
                System.out.println( "4");
                break;
            case BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE:
                System.out.println( "2");
                break;
            case BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE:
                System.out.println( "1");
                break;
            case BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED:
                System.out.println( "3");
                break;
        }
        try {
            if (initCipher(cipher, "default_key", encrypt)) {
                showBiometricPrompt();
            } else
                onFingerprintFailed();
        } catch (Exception e) {
            if (e instanceof UserNotAuthenticatedException) {
                showActionDialog(getString(R.string.login_with_finger), getString(R.string.user_not_authenticated_exception), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }
        }
    }

    /**
     * Does nothing in SMS mode. Otherwise showDeadlineDialog runs inside doInBackground because
     * getNetworkTime waits on a network time query, and the dialog itself is posted back to the UI
     * thread.
     */
    private void runDeviceCheck(final Context context) {
        if (!AppState.isSmsMode()) {
            new AsyncTaskCallback() {
                @Override
                public Object doInBackground(Object[] params) {
                    showDeadlineDialog(context);
                    return null;
                }

                @Override
                public void onPostExecute(Object result) {

                }

                @Override
                public void onPreExecute() {

                }
            }.execute();
        }

    }


    /**
     * Validation comes first and any ServiceException stops the flow here. Only valid input
     * reaches startFingerprintLogin(true), which creates a new key and prompts, so the credentials
     * are encrypted after the fingerprint is accepted.
     */
    @TargetApi(Build.VERSION_CODES.N)
    private void loginWithCredentials(String username, String password) {
        try {
            PinValidator.validateLogin(this, username, password);
            startFingerprintLogin(true);
        } catch (ExpiredSessionException e) {
            EventBus.getDefault().post(new SessionExpiredEvent());
        } catch (ServiceException e) {
            e.printStackTrace();
            showMessageRes(e.getErrorRes());
        }
    }

    /**
     * Counts onFingerprintFailed calls for this activity instance. The first failure offers to set
     * up the fingerprint again, and the second and later ones offer only a way back to password
     * login.
     */
    private int failureCount = 0;
    /**
     * Collects step markers from initCipher across calls, without clearing, and they appear in the
     * failure dialogs after the error-code text.
     */
    private String debugLog = "";
    /**
     * Every button here clears the stored ciphertext with saveRandom(null), so
     * isSavedUsernameEmpty then reports true and the next onCreate goes to setup. For example, the
     * first call raises failureCount to 1, which is below 2, so the confirm dialog appears; the
     * second call reaches 2 and shows the final dialog.
     */
    private void onFingerprintFailed() {
        if (++failureCount >= 2) {
            showActionDialog(getString(R.string.login_with_finger),
                             getString(R.string.error_code_finger) + debugLog + "\n v:"+ AppState.getVersionName()+"\n" + getString(R.string.fingerprint_not_allowed_message),
                             new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PrefsStore.saveRandom(null);
                    cancelLogin();
                }
            });
        } else
            MessageDialogs.showConfirmDialog(this, getString(R.string.login_with_finger), getString(R.string.error_code_finger) + debugLog + "\n" + getString(R.string.new_fingerprint_enrolled_description),
                             R.string.continueMsg, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PrefsStore.saveRandom(null);
                    showFirstFingerprintFragment();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PrefsStore.saveRandom(null);
                    cancelLogin();
                }
            });
    }
    /**
     * Each pair of characters becomes one byte, with the first digit shifted four bits up. For
     * example, "a1" gives (10 << 4) + 1 = 161, which the cast stores as -95. Characters that are
     * not hex digits are not rejected, because Character.digit returns -1 for them.
     */
    public static byte[] hexToBytes(String s) {
        int len = s.length();
        // In initCipher's decrypt path, this exception, like a null saved IV, lands in the general
        // catch, adds marker "9" and makes initCipher return false.
        if (len % 2 == 1) {
            Log.i("tagg" , "even number : " + s );
            throw new IllegalArgumentException("Hex string must have even number of characters");
        }
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4)
                                  + Character.digit(s.charAt(i + 1), 16));
        }
        return data;
    }
    /**
     * Returns true only once the cipher has been initialized. Every caught exception other than
     * UserNotAuthenticatedException ends in false, and that exception is rethrown to the caller.
     * If no key exists under keyName, getKey returns null and the call on key throws, which is
     * caught as marker "9".
     */
    private boolean initCipher(Cipher cipher, String keyName, Boolean encrypt) throws UserNotAuthenticatedException {

        try {
            // The AndroidKeyStore has to be loaded before its entries can be read, and a null
            // parameter is the usual way to load it.
            keyStore.load(null);
            SecretKey key = (SecretKey) keyStore.getKey(keyName, null);
            debugLog += "0";
            SecretKeyFactory factory = SecretKeyFactory.getInstance(key.getAlgorithm(), "AndroidKeyStore");
            try {
                KeyInfo keyInfo = (KeyInfo) factory.getKeySpec(key, KeyInfo.class);
                debugLog += "1";
                // Unless AppConfig skips the checks, markers 2.1 and 2.2 record which hardware
                // check failed. The condition below returns false if either one fails.
                if (!AppConfig.isSecureHardwareCheckSkipped() && !keyInfo.isInsideSecureHardware())
                    debugLog += "2.1";

                if (!AppConfig.isSecureHardwareCheckSkipped() && !keyInfo.isUserAuthenticationRequirementEnforcedBySecureHardware())
                    debugLog += "2.2";

                if (!AppConfig.isSecureHardwareCheckSkipped() && (!keyInfo.isInsideSecureHardware() || !keyInfo.isUserAuthenticationRequirementEnforcedBySecureHardware())) {
                    return false;
                }
            } catch (InvalidKeySpecException e) {
                if (e.getMessage() != null) {
                    String message = e.getMessage();
                }

                // When the key spec cannot be read, the hardware checks are skipped and
                // initialization continues with the same key.
                debugLog += "3";
            }

            if (encrypt) {
                debugLog += "4";
                // In ENCRYPT_MODE the cipher creates its own random IV. CBC decryption needs that
                // same IV, so the IV is read back from the cipher's parameters and stored.
                cipher.init(Cipher.ENCRYPT_MODE, key);
                javax.crypto.Cipher c = cipher;

                AlgorithmParameters params = c.getParameters();

                // parameters are created in the ENCRYPT_MODE
                byte[] iv = params.getParameterSpec(IvParameterSpec.class).getIV();
                String hexC = toHexString(iv);
                // Stored as hex through saveFullName, and the decrypt branch reads it back with
                // getFullName. A new setup overwrites it together with the new key.
                PrefsStore.saveFullName(hexC);
            } else {
                debugLog += "5";
                // The IV must be the one saved when the current ciphertext was made; any other IV
                // leaves the first decrypted block wrong.
                byte[] iv = hexToBytes(PrefsStore.getFullName());
                cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(iv));
            }
            debugLog += "6";
            return true;
        } catch (InvalidKeyException e) {
            debugLog += "7\n" + e.getMessage() + "\n";
            if (e instanceof UserNotAuthenticatedException) {
                throw (UserNotAuthenticatedException) e;
            }
         } catch (KeyStoreException | CertificateException | UnrecoverableKeyException | IOException | NoSuchAlgorithmException e) {
            debugLog += "8\n" + e.getMessage() + "\n";
            if (e instanceof UserNotAuthenticatedException) {
                throw (UserNotAuthenticatedException) e;
            }
        } catch (Exception e) {
            debugLog += "9";
            if (e instanceof UserNotAuthenticatedException) {
                throw (UserNotAuthenticatedException) e;
            }
            e.printStackTrace();
        }
        // Reached only after one of the handlers above caught an exception without rethrowing. The
        // false result sends startFingerprintLogin to onFingerprintFailed.
        debugLog += "10";
        return false;
    }

    /**
     * Checks the stored ciphertext, not a user name: it returns true when getRandom gives null or
     * an empty string.
     */
    private boolean isSavedUsernameEmpty() {
        String rand = PrefsStore.getRandom();
        if (rand == null || "".equalsIgnoreCase(rand))
            return true;
        return false;
    }

    /**
     * setLoggedIn(true) is set before validation, and onDestroy always sets it back to false. The
     * login request goes out only when the app flags are enabled, choosing the simple call or the
     * PASSWORD-typed call by config. Its result arrives later as LoginEvents or LoginFailedEvent.
     */
    private void saveCredentials(String username, String password) {
        try {
            PrefsStore.setLoggedIn(true);
            PinValidator.validateLogin(this, username, password);
            if (AppState.getFlags().isEnabled()) {
                if (AppConfig.isSimpleLoginMode())
                    BankingFacade.requestLogin(FingerprintActivity.this, username, password);
                else
                BankingFacade.requestLoginWithType(FingerprintActivity.this, CredentialType.PASSWORD, username, password);
            }
        } catch (ExpiredSessionException e) {
            EventBus.getDefault().post(new SessionExpiredEvent());
        } catch (ServiceException e) {
            e.printStackTrace();
            showMessageRes(e.getErrorRes());
        }
    }
    /**
     * The callbacks run on the main executor. Error and failure callbacks only call super, so the
     * prompt stays in charge of retries and cancellation, and only success goes on to encrypt or
     * decrypt.
     */
    private void showBiometricPrompt() {
        executor = ContextCompat.getMainExecutor(FingerprintActivity.this.getBaseContext());
        biometricPrompt = new BiometricPrompt(FingerprintActivity.this,
                                              executor, new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                super.onAuthenticationError(errorCode, errString);
            }

            @Override
            public void onAuthenticationFailed() {
                super.onAuthenticationFailed();
            }

            @Override
            public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);
                // The cipher from the result is the one bound to the crypto object; the keystore
                // allows its use only after authentication. Setup encrypts, a later login decrypts.
                if (isFirstSetup)
                    encryptCredentials(result.getCryptoObject().getCipher());
                else
                    decryptCredentials(result.getCryptoObject().getCipher());
            }
        });

//  عنوان ، متن کنار عنوان و متن دکمه رو بهش میدیم
        promptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setTitle(getString(R.string.login_with_finger))
                .setDescription(getString(R.string.fingerprint_description))
                .setNegativeButtonText(getString(R.string.back))
                .build();

//ورودی متد توکنی است که بر اساس cipher به دست میاد
        biometricPrompt.authenticate(promptInfo, new BiometricPrompt.CryptoObject(cipher));
    }
    /**
     * Asterisks are stripped from the user name because "*" separates the two parts, while the
     * password keeps its own. For example, user "ali" with password "a*b" gives "ali*a*b", which
     * decryptCredentials splits at the first "*" into "ali" and "a*b". The Base64 ciphertext is
     * held in the fields below until onDestroy stores it.
     */
    private void encryptCredentials(Cipher cip) {
        try {
            String username = (usernameField.getText().toString().trim()).replace("*","");

            String password = passwordField.getText().toString().trim();
            // The login request starts before encryption, so a failure in doFinal below still
            // leaves that request running while no ciphertext is kept.
            saveCredentials(username, password);
            byte[] myText = (username+"*"+password).getBytes();
            String s = Base64.encodeToString(cip.doFinal(myText), Base64.DEFAULT);
            encryptedCredentials = s;
            credentialsEncrypted = true;
            // saved in onDestroy

        } catch (BadPaddingException | IllegalBlockSizeException e) {
            e.printStackTrace();
        }
    }
    // The stored text is "username*password" (see encryptCredentials); it logs in as setup does.
    private void decryptCredentials(Cipher cip) {
        try {
            // Reverses encryptCredentials: it decodes the stored Base64, decrypts it with the
            // authenticated cipher, and splits at most once, so a "*" inside the password
            // survives.
            String[] credentials = new String(cip.doFinal(Base64.decode(PrefsStore.getRandom(), Base64.DEFAULT))).split("\\*", 2);
            saveCredentials(credentials[0], credentials[1]);
        } catch (BadPaddingException | IllegalBlockSizeException e) {
            e.printStackTrace();
        }
    }
    @Override
    protected boolean shouldReturnToMain() {
        return false;
    }
    /**
     * Creates a symmetric key in the Android Key Store which can only be used after the user has
     * authenticated with like fingerprint or user credentials, a.k.a lock screen PIN
     * AndroidKeyStore is a container that makes it difficult to extract keys from the device.
     * Keys are generated and used on the device in a cryptographic operation, by setting the
     * userAuthenticationRequired parameter to true, we make sure that the key can only be used
     * after the user has authenticated with a fingerprint, for example.
     */
    public void createKey(String keyName, boolean invalidatedByBiometricEnrollment) {
        // Set the alias of the entry in Android KeyStore where the key will appear
        // and the constrains (purposes) in the constructor of the Builder
        KeyGenParameterSpec.Builder b = new KeyGenParameterSpec.Builder(keyName, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                                                .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                                                .setUserAuthenticationRequired(true)
                                                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7);
        // The store is loaded before generating so that the new key is written into this keystore
        // instance under keyName.
        try {
            keyStore.load(null);
            // On API 30 and above, the key accepts either biometric or device-credential
            // authentication for 90000 seconds after the user unlocks; 90000 / 3600 = 25 hours.
            if (Build.VERSION.SDK_INT>=30) {
//                                                    محدودیت بیش تر از یک روز در api > 30
                b.setUserAuthenticationParameters(90000, KeyProperties.AUTH_DEVICE_CREDENTIAL); // 25 hours
                b.setUserAuthenticationValidityDurationSeconds(90000);
            }
            // Invalidate the keys if the user has registered a new biometric
            // credential, such as a new fingerprint. Can call this method only
            // on Android 7.0 (API level 24) or higher.
            if (Build.VERSION.SDK_INT>=24)
                b.setInvalidatedByBiometricEnrollment(invalidatedByBiometricEnrollment);
            if (Build.VERSION.SDK_INT>=24)
                b.setInvalidatedByBiometricEnrollment(invalidatedByBiometricEnrollment);
            // The builder from above, with authentication required, CBC and PKCS7, has to match
            // the "AES/CBC/PKCS7Padding" cipher that initKeyStore requests.
            keyGenerator.init(b.build());
            keyGenerator.generateKey();
        } catch (InvalidAlgorithmParameterException e) {
            // retry with the same builder and only a validity duration
            b.setUserAuthenticationValidityDurationSeconds(90000);
            // Retried only once with the same builder. If it still fails, the RuntimeException
            // wraps the first exception, not the second.
            try {
                keyGenerator.init(b.build());
                keyGenerator.generateKey();
            } catch (InvalidAlgorithmParameterException e2) {
                throw new RuntimeException(e);
            }
        } catch (NoSuchAlgorithmException | CertificateException | IOException e) {

            throw new RuntimeException(e);
        }
    }

    /**
     * Each call creates new keystore, generator and cipher instances, and every failure to get one
     * becomes a RuntimeException. With createDefaultKey set, default_key is generated again.
     * During setup this happens both in showFirstFingerprintFragment and in loginWithCredentials,
     * and the key from the later call is the one used for encryption.
     */
    private void initKeyStore(Boolean createDefaultKey) {
        // Obtain a reference to the Keystore using the standard Android keystore container identifier (“AndroidKeystore”).
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
        } catch (KeyStoreException e) {
            throw new RuntimeException("Failed to get an instance of KeyStore", e);
        }

        // Key generation First step is getting a reference to a KeyGenerator.
        // The algorithm “AES” and “AndroidKeyStore” strings communicate to the KeyGenerator that we want to use AES encryption and that we want to store the
        // generated key in the Android Keystore
        try {
            keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
        } catch (NoSuchAlgorithmException | NoSuchProviderException e) {
            throw new RuntimeException("Failed to get an instance of KeyGenerator", e);
        }

        // Obtain a reference to a Cipher using the same key algorithm (“AES”), block mode (CipherProperties.BLOCK_MODE_CBC) and
        // padding (ENCRYPTION_PADDING_PKCS7) used when generating the key.
        try {
            // Must agree with the block mode and padding given in createKey, or cipher.init
            // rejects the key.
            cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {

            throw new RuntimeException("Failed to get an instance of Cipher", e);}

        if (createDefaultKey){
            createKey("default_key", true);
        }
    }


    /**
     * Bind layout elements to Java elements when the layout is created and inflated.
     */
    public void bindViews() {
        // These ids must exist in the layout shown when this runs, because findViewById would
        // otherwise return null and the listeners here and in encryptCredentials would fail.
        usernameField = (EditText) findViewById(R.id.username);
        passwordField = (EditText) findViewById(R.id.password);
        Button loginBtn = findViewById(R.id.login_btn);
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Strips "*" the same way encryptCredentials does, so validation and the encrypted
                // text use the same user name.
                loginWithCredentials((usernameField.getText().toString().trim()).replace("*",""),
                                     passwordField.getText().toString().trim());
            }
        });
    }
    /**
     * Leaves fingerprint login for the password login screen.
     */
    public void bindPasswordLoginButton() {
        Button loginUserPassBtn = findViewById(R.id.login_user_pass);
        loginUserPassBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelLogin();
            }
        });
    }

    private void exitApp() {
        finish();
    }

    /**
     * Back leads to password login instead of only closing this screen.
     */
    @Override
    public void onBackPressed() {
        cancelLogin();
    }

    @Override
    @TargetApi(Build.VERSION_CODES.N)
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(AppState.getContext());
        // Without stored credentials setup opens at once; otherwise the prompt opens to decrypt them.
        if (isSavedUsernameEmpty())
                showFirstFingerprintFragment();
            else
                startFingerprintLogin(false);
    }
    /**
     * Pending result of encryptCredentials. It is written to PrefsStore once, in onDestroy, and
     * only when this flag is set.
     */
    private boolean credentialsEncrypted = false;
    private String encryptedCredentials = "";
    @Override
    public void onDestroy(){
        super.onDestroy();
        // Encrypted credentials are saved only once when the activity ends; setLoggedIn, the mark of
        // its login, is reset to false whichever way that login went.
        if (credentialsEncrypted) {
            // trim drops the trailing line break that Base64.DEFAULT adds.
            PrefsStore.saveRandom(encryptedCredentials.trim());
            credentialsEncrypted = false;
        }
        PrefsStore.setLoggedIn(false);

    }


    /**
     * The dismiss listener always returns to the setup fragment. The message is the general login
     * failure once setup has begun, and the fingerprint-specific one otherwise.
     */
    public void onEventMainThread(LoginFailedEvent event) {
        MessageDialog.DismissListener listener = new MessageDialog.DismissListener() {
            @Override
            public void onDismiss() {
                showFirstFingerprintFragment();
            }
        };

        String message = getString(R.string.login_failed_finger);

        if (isFirstSetup) {
            message = getString(R.string.login_failed);
        }

        showDialogWithDismiss(message, listener);
    }

    /**
     * Enters setup mode and generates a new default_key before the fragment appears. The
     * ciphertext made afterwards therefore belongs to this key and to the IV saved with it.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void showFirstFingerprintFragment() {
        isFirstSetup = true;
        initKeyStore(isFirstSetup);
            showFragment(FragmentFactory.newFirstFingerprintFragment(), "firstFingerprintFragment", true);
    }

    /**
     * Days are counted from the release date to the network time, and TimeUnit truncates them, so
     * 36 hours gives 1. With days of 0 or less, for example when the network time is before the
     * release date, it returns without a dialog. Any positive count shows the same dialog from
     * either branch: for example, 3 days matches the first branch and 20 days the second.
     */
    private void showDeadlineDialog(final Context context) {
        long diff = getNetworkTime().getTime() - AppConfig.getReleaseDate().getTime();
        long days = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
        Runnable runnable;
        if (days <= 14L && (Build.VERSION.SDK_INT >= 21 || days <= 0L)) {
            if (days <= 0L) {
                return;
            }
            runnable = new Runnable() {
                @Override
                public void run() {
                    String date = DateFormatter.format(AppConfig.getReleaseDate().getTime());
                    MessageAlertDialog dialog = new MessageAlertDialog(context,
                            getString(R.string.rooted_device_error_title),
                            getString(R.string.ssl_cer_deadline_error_body, date));
                    dialog.bindDismiss(FingerprintActivity.this);
                    // The dialog cannot be cancelled or dismissed by touching outside it, so only
                    // its bound dismiss action closes it.
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                }
            };
        } else {
            runnable = new Runnable() {
                @Override
                public void run() {
                    String date = DateFormatter.format(AppConfig.getReleaseDate().getTime());
                    MessageAlertDialog dialog = new MessageAlertDialog(context,
                            getString(R.string.rooted_device_error_title),
                            getString(R.string.ssl_cer_deadline_error_body, date));
                    dialog.bindDismiss(FingerprintActivity.this);
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                }
            };
        }
        // Called from a background thread, so showing the dialog must be posted to the UI thread.
        runOnUiThread(runnable);
    }

    /**
     * Also reached through LoginFinalStepEvent, which posts ExitEvent that this activity itself
     * receives.
     */
    public void onEventMainThread(ExitEvent event) {
        exitApp();
    }

    @Override
    public void onEventMainThread(NoNetworkEvent event) {
        dismissProgressDialog();
        MessageDialogs.showOkDialog(this, getString(R.string.no_network_dialog_title), getString(R.string.no_network_dialog_content), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelLogin();
            }
        });
    }

    /**
     * The first login step asked for a confirm code, so the SMS confirm screen opens with the
     * request reference.
     */
    public void onEventMainThread(LoginEvents.LoginStepOneEvent event) {
        dismissProgressDialog();
        showLoginConfirm(event.getRequest());
    }

    private void showLoginConfirm(String ref) {
        // The pending request carries the user name in the bank-name field, as in LoginActivity, so
        // the SMS confirm code can be matched to this login.
        SmsPinReceiver receiver = SmsPinReceiver.forAction(ConfirmCodeType.LOGIN_CONFIRM);
        TransferDetails details = new TransferDetails();
        details.setBankName(ref);
        receiver.setPendingRequest(details);
        showMasterFragment(RegisterConfirmFragment.newInstance(ref), "loginConfirmFragment");
    }

    /**
     * After the language from the response is applied, ExitEvent closes this activity. An
     * AuthException is passed on as ErrorEvent and does not show a message here.
     */
    public void onEventMainThread(LoginEvents.LoginFinalStepEvent event) {
        dismissProgressDialog();

        try {
            applyLanguage(event.getResponse().getLanguage());
            EventBus.getDefault().post(new ExitEvent());
        } catch (ServiceException e) {
            e.printStackTrace();
            showMessageRes(e.getErrorRes());
        } catch (AuthException ignored) {
            EventBus.getDefault().post(new ErrorEvent());
        }
    }

    /**
     * Asks the NTP host from AppConfig for the time. Any exception, including a failed name
     * lookup, falls back to the device clock, so a Date is always returned. It waits on the
     * network, which is why it is called from a background task.
     */
    public Date getNetworkTime() {
        try {
            long time = new NtpClient().getTime(InetAddress.getByName(AppConfig.getNtpHost())).getReturnTime();
            Date ntpTime = new Date(time);
            return ntpTime;
        } catch (Exception e) {
        }
        return new Date(System.currentTimeMillis());
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();

        // Runs on every resume, so the deadline dialog can appear again each time the activity
        // comes back.
        runDeviceCheck(FingerprintActivity.this);
    }

    @Override
    protected boolean isBackNavigationEnabled() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
