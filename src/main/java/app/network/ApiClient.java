/*
 * Builds the app's single Retrofit entry point: the constructor picks an OkHttp client by API
 * level, pairs it with a Gson converter whose error-unwrapping factory rewrites failed responses,
 * and records itself in a static field that getInstance reads. On API 16–20 the client comes from
 * createClient, which adds certificate pinning, 5-second timeouts and, through enableTls12, a
 * TLSv1.2-only socket factory. On other levels HttpClientFactory builds it. Services are made from
 * the one Retrofit instance, and event creation is forwarded by name to the EventDispatcher
 * singleton.
 */
package app.network;

import android.content.Context;
import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.CertificatePinner;
import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.TlsVersion;

import app.config.AppConfig;
import app.cookie.SessionCookieJar;
import app.events.Event;
import app.events.EventDispatcher;
import net.landevex.ClientInfoInterceptor;
import net.landevex.TimingInterceptor;
import security.CertificatePinningProvider;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    /**
     * Each constructor call sets this, so the most recently built ApiClient wins; getInstance
     * returns null until the first one is constructed.
     */
    private static ApiClient instance;
    private final Context appContext;
    private final OkHttpClient okHttpClient;
    private final Retrofit retrofit;

    public ApiClient(Context context) {
        appContext = context;

        ApiClient.instance = this;
        // JELLY_BEAN is API 16 and LOLLIPOP is 21, so only 16–20 take createClient; 21 and up, and
        // anything below 16, go through HttpClientFactory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN &&
                Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            okHttpClient = createClient();
        } else {
            okHttpClient = HttpClientFactory.createHttpClient(context);
        }

        // The pattern quotes every separator and the trailing Z, so Z is matched as a literal
        // letter rather than parsed as a zone offset, and the time is read in the formatter's own
        // zone. The registered factory wraps every type Gson deserializes.
        Gson gson = new GsonBuilder()
                .registerTypeAdapterFactory(new ErrorUnwrappingTypeAdapterFactory())
                .setDateFormat("yyyy'-'MM'-'dd'T'HH':'mm':'ss'.'SSS'Z'")
                .create();

        // Retrofit rejects a base URL whose path does not end in '/', so AppConfig.getApiBaseUrl()
        // must supply one.
        retrofit = new Retrofit.Builder()
                .baseUrl(AppConfig.getApiBaseUrl())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(okHttpClient)
                .build();
    }

    /**
     * Enables TLS v1.2 on the builder for API levels 16 to 21.
     *
     * @param builder Builder instance
     * @return builder instance with TLS v1.2 support.
     */
    public static OkHttpClient.Builder enableTls12(OkHttpClient.Builder builder) {
        // LOLLIPOP_MR1 is API 22, so this covers 16–21; on any other level the builder is returned
        // untouched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN &&
                Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            try {
                SSLContext sc = SSLContext.getInstance("TLSv1.2");
                // Null key managers, trust managers and random source make the context fall back
                // to the platform defaults.
                sc.init(null, null, null);

                final TrustManagerFactory trustManagerFactory =
                        TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                trustManagerFactory.init((KeyStore) null);
                TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
                // OkHttp's sslSocketFactory overload needs exactly one X509TrustManager next to
                // the factory; any other result ends in the AssertionError below.
                if (trustManagers.length != 1 ||
                        !(trustManagers[0] instanceof X509TrustManager)) {
                    throw new IllegalStateException("Unexpected default trust managers:"
                            + Arrays.toString(trustManagers));
                }
                X509TrustManager trustManager = (X509TrustManager) trustManagers[0];
                // Tls12SocketFactory enables only TLSv1.2 on each socket it creates.
                builder.sslSocketFactory(new Tls12SocketFactory(sc.getSocketFactory()), trustManager);

                // OkHttp tries the specs in list order: MODERN_TLS limited to TLS 1.2 first, then
                // COMPATIBLE_TLS as a fallback, then CLEARTEXT so plain http URLs are still
                // allowed.
                ConnectionSpec cs = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                        .tlsVersions(TlsVersion.TLS_1_2)
                        .build();

                List<ConnectionSpec> specs = new ArrayList<>();
                specs.add(cs);
                specs.add(ConnectionSpec.COMPATIBLE_TLS);
                specs.add(ConnectionSpec.CLEARTEXT);

                builder.connectionSpecs(specs);
            } catch (Exception exc) {
                // AssertionError is an Error, so callers that catch Exception do not intercept a
                // failed TLS setup.
                throw new AssertionError(exc);
            }
        }

        return builder;
    }

    public static ApiClient getInstance() {
        return instance;
    }

    /**
     * Each call makes a new proxy, but all proxies share this instance's OkHttp client, so its
     * pins, timeouts and cookie jar apply to every service.
     */
    public <S> S createService(Class<S> serviceClass) {
        return retrofit.create(serviceClass);
    }

    public Context getContext() {
        return appContext;
    }

    // Events are created by name through the event registry; the other names are synonyms.
    public Event createEvent(String eventName, Object request, Object response) {
        return EventDispatcher.getInstance().createEvent(eventName, request, response);
    }

    public Event buildEvent(String eventName, Object request, Object response) {
        return createEvent(eventName, request, response);
    }

    public Event call(String eventName, Object request, Object response) {
        return createEvent(eventName, request, response);
    }

    public Event createRequest(String eventName, Object request, Object response) {
        return createEvent(eventName, request, response);
    }

    public Event request(String eventName, Object request, Object response) {
        return createEvent(eventName, request, response);
    }


    public OkHttpClient createClient() {


        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                throw new IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers));
            }
            X509TrustManager trustManager = (X509TrustManager) trustManagers[0];

            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{trustManager}, null);
            sslContext.getSocketFactory();
            CertificatePinningProvider.getInstance().
                    getSocketFactory(AppConfig.getApiHost());
            String host = AppConfig.getApiHost();
            // getCertificatePins must hold at least three entries; fewer throws
            // ArrayIndexOutOfBoundsException, which becomes an AssertionError, and entries past
            // the third are ignored. OkHttp accepts a connection when any one of the three pins
            // matches a certificate in the chain.
            CertificatePinner certificatePinner = new CertificatePinner.Builder()
                    .add(host, AppConfig.getCertificatePins()[0])
                    .add(host, AppConfig.getCertificatePins()[1])
                    .add(host, AppConfig.getCertificatePins()[2])
                    .build();
            // cache(null) turns off response caching, and connect, read and write each get 5
            // seconds. TimingInterceptor runs once per call as an application interceptor, while
            // ClientInfoInterceptor runs on each network request, including redirects and retries.
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .followSslRedirects(true)
                    .followRedirects(true)
                    .retryOnConnectionFailure(true)
                    .cache(null)
                    .readTimeout(5, TimeUnit.SECONDS)
                    .addInterceptor(new TimingInterceptor())
                    .addNetworkInterceptor(new ClientInfoInterceptor())
                    .cookieJar(new SessionCookieJar())
                    .certificatePinner(certificatePinner)
                    .hostnameVerifier(new PinnedHostnameVerifier())
                    .writeTimeout(5, TimeUnit.SECONDS)
                    .connectTimeout(5, TimeUnit.SECONDS);

            // Enable TLS v1.2 on older API levels.
            builder = enableTls12(builder);
            return builder.build();

        } catch (Exception e) {
            throw new AssertionError(e);
        }

    }
}
