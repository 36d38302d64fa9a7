package net.landevex;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * An HTTP interceptor that reads the clock around each request; the readings are not kept.
 */
public class TimingInterceptor implements Interceptor {


    /**
     * The two clock readings are taken and dropped, so the response comes back unchanged.
     */
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        // nanoTime is used because it measures elapsed time and does not jump when the wall clock
        // changes.
        final long before = System.nanoTime();
        Response response = chain.proceed(request);
        final long after = System.nanoTime();

        return response;
    }
}
