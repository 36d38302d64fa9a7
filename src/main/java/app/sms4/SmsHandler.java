/*
 * Contract for per-service reply handlers; the dispatcher checks isReady before calling process.
 */
package app.sms4;

import java.util.Vector;

import org.bouncycastle.crypto.CryptoException;
import app.error2.ServiceException;

public interface SmsHandler {

    boolean isReady();

    void process(Vector<String> parts, Vector<String> extras, String responseCode, boolean flag) throws CryptoException, ServiceException;
}
