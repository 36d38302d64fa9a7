/*
 * Builds the OkHttp client used outside API 16–20. It resolves the platform's default X509 trust
 * manager, then picks the socket factory by API level: a plain TLS context from API 24 (N) up, and
 * the CertificatePinningProvider factory for the API host below that. Both branches share a
 * 50-second connect timeout, a 5-second read timeout, the same interceptors, a new
 * SessionCookieJar and PinnedHostnameVerifier. The built client is stored in sharedClient and
 * returned.
 */
package app.network;

import android.content.Context;
import android.os.Build;

import java.security.KeyStore;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

import app.config.AppConfig;
import app.cookie.SessionCookieJar;
import net.landevex.ClientInfoInterceptor;
import net.landevex.TimingInterceptor;
import security.CertificatePinningProvider;

public class HttpClientFactory {
    /**
     * Every createHttpClient call overwrites this, so it holds only the most recent client.
     */
    private static OkHttpClient sharedClient = null;

    public static OkHttpClient createHttpClient(Context context) {
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            // A default factory initialised with a null KeyStore uses the system CA store;
            // anything other than one X509TrustManager throws, and the catch below turns that into
            // an AssertionError.
            if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                throw new IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers));
            }
            X509TrustManager trustManager = (X509TrustManager) trustManagers[0];

            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{trustManager}, null);
            SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
            // Only the pre-N branch below passes this factory to the builder, where it is paired
            // with the default trust manager.
            SSLSocketFactory legacySF = CertificatePinningProvider.getInstance().
                    getSocketFactory(AppConfig.getApiHost());


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                sharedClient = new OkHttpClient.Builder()
                        .connectTimeout(50, TimeUnit.SECONDS)
                        .readTimeout(5, TimeUnit.SECONDS)
                        .addInterceptor(new TimingInterceptor())
                        .addNetworkInterceptor(new ClientInfoInterceptor())
                        .cookieJar(new SessionCookieJar())
                        .sslSocketFactory(sslSocketFactory, trustManager)
                        .hostnameVerifier(new PinnedHostnameVerifier()).build();
                return sharedClient;
            } else {
                sharedClient = new OkHttpClient.Builder()
                        .connectTimeout(50, TimeUnit.SECONDS)
                        .readTimeout(5, TimeUnit.SECONDS)
                        .addInterceptor(new TimingInterceptor())
                        .addNetworkInterceptor(new ClientInfoInterceptor())
                        .cookieJar(new SessionCookieJar())
                        .sslSocketFactory(legacySF, trustManager)
                        .hostnameVerifier(new PinnedHostnameVerifier()).build();
                return sharedClient;
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
