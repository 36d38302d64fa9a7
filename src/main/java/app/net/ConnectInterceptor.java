/*
 * Opens the network stream for the current request inside an OkHttp interceptor chain, then passes
 * the request, its stream allocation, the new stream and that allocation's connection to the next
 * interceptor.
 */
package app.net;

import java.io.IOException;

import okhttp3.internal.connection.StreamAllocation;
import okhttp3.internal.http.RealInterceptorChain;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.OkHttpClient;

public final class ConnectInterceptor implements Interceptor {
    public final OkHttpClient client;

    public ConnectInterceptor(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // Throws ClassCastException for any chain that is not a RealInterceptorChain.
        RealInterceptorChain realChain = (RealInterceptorChain) chain;
        Request request = realChain.request();
        StreamAllocation streamAllocation = realChain.streamAllocation();

        // Only GET requests pass false to newStream; every other method, POST for example, passes
        // true.
        boolean doExtensiveHealthChecks = !request.method().equals("GET");

        // connection() is read only after newStream has run, so it reflects the connection that
        // call obtained.
        return realChain.proceed(request, streamAllocation,
                streamAllocation.newStream(client, chain, doExtensiveHealthChecks), streamAllocation.connection());
    }
}
