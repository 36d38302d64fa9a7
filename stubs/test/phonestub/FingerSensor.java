package phonestub;

import android.hardware.biometrics.BiometricPrompt;
import android.os.CancellationSignal;

import java.util.concurrent.Executor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * Stand-in for the phone's fingerprint sensor: a Robolectric shadow of the system's biometric
 * prompt (a test names it in @Config(shadows = ...)). It keeps what the app's prompt asked with,
 * its CryptoObject, callback and executor, and answers as a finger on the sensor does: the
 * enrolled finger closes the prompt with the prompt's own CryptoObject, another finger is
 * reported as not recognised and the prompt stays. Robolectric's own shadow answers with no
 * CryptoObject, which a phone never does for a prompt that gave one.
 */
@Implements(value = BiometricPrompt.class, minSdk = 28)
public class FingerSensor {

    private static BiometricPrompt.CryptoObject crypto;
    private static Executor executor;
    private static BiometricPrompt.AuthenticationCallback callback;

    @Implementation
    protected void authenticate(BiometricPrompt.CryptoObject crypto, CancellationSignal cancel, Executor executor,
                                BiometricPrompt.AuthenticationCallback callback) {
        FingerSensor.crypto = crypto;
        FingerSensor.executor = executor;
        FingerSensor.callback = callback;
        cancel.setOnCancelListener(FingerSensor::reset);
    }

    /** Whether a prompt waits for a finger. */
    public static boolean isShowing() {
        return callback != null;
    }

    /** The enrolled finger: the prompt closes and hands back its CryptoObject. */
    public static void touch() {
        final BiometricPrompt.AuthenticationCallback answered = callback;
        final BiometricPrompt.AuthenticationResult result =
                new BiometricPrompt.AuthenticationResult(crypto, BiometricPrompt.AUTHENTICATION_RESULT_TYPE_BIOMETRIC);
        Executor on = executor;
        reset();
        on.execute(() -> answered.onAuthenticationSucceeded(result));
    }

    /** A finger the phone does not know: not recognised, the prompt waits on. */
    public static void wrongFinger() {
        final BiometricPrompt.AuthenticationCallback answered = callback;
        executor.execute(answered::onAuthenticationFailed);
    }

    @Resetter
    public static void reset() {
        crypto = null;
        executor = null;
        callback = null;
    }
}
