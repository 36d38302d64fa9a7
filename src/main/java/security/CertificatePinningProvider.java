package security;

import android.util.Base64;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import app.config.AppConfig;

/**
 * Socket factories whose connections to the bank's host are trusted only when the chain is
 * trusted by the system and holds a key pinned in AppConfig.getCertificatePins().
 */
public class CertificatePinningProvider {

    private static CertificatePinningProvider instance;

    public static synchronized CertificatePinningProvider getInstance() {
        if (instance == null) {
            instance = new CertificatePinningProvider();
        }
        return instance;
    }

    public SSLSocketFactory getSocketFactory(String host) throws GeneralSecurityException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init((KeyStore) null);
        final X509TrustManager system = (X509TrustManager) factory.getTrustManagers()[0];
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, new TrustManager[]{new PinningTrustManager(system)}, null);
        return context.getSocketFactory();
    }

    static class PinningTrustManager implements X509TrustManager {
        private final X509TrustManager system;

        PinningTrustManager(X509TrustManager system) {
            this.system = system;
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            system.checkClientTrusted(chain, authType);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            system.checkServerTrusted(chain, authType);
            if (!isPinned(chain)) {
                throw new CertificateException("No pinned key in the server's chain");
            }
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return system.getAcceptedIssuers();
        }
    }

    // True when one certificate's public key hashes (SHA-256) to a configured "sha256/" pin.
    static boolean isPinned(X509Certificate[] chain) throws CertificateException {
        List<String> pins = Arrays.asList(AppConfig.getCertificatePins());
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            for (X509Certificate certificate : chain) {
                byte[] hash = digest.digest(certificate.getPublicKey().getEncoded());
                if (pins.contains("sha256/" + Base64.encodeToString(hash, Base64.NO_WRAP))) {
                    return true;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new CertificateException(e);
        }
        return false;
    }
}
