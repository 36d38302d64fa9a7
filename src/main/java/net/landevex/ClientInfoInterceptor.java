/*
 * Adds client identification headers to each request that passes through this OkHttp interceptor.
 * When AppState's flags report activation, the request gets clientType ANDROID plus instanceNo set
 * to the session id. Otherwise it gets only clientType ANDROID. Both branches add clientVersion.
 */
package net.landevex;

import java.io.IOException;

import app.util.AppState;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class ClientInfoInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {


        String version = AppState.getVersionDisplay();
        String clientParamKey;
        String clientID;
        Request.Builder requestBuilder = null;

        if (AppState.getFlags().isActivated()) {
            requestBuilder = chain.request().newBuilder().addHeader("clientType", "ANDROID");
            clientParamKey = "instanceNo";
            clientID = AppState.getSessionId();
        } else {
            requestBuilder = chain.request().newBuilder();
            clientParamKey = "clientType";
            clientID = "ANDROID";
        }

        // The key and value chosen above give instanceNo with the session id when activated and
        // clientType ANDROID otherwise, so clientType is sent exactly once either way.
        requestBuilder.addHeader(clientParamKey, clientID);
        requestBuilder.addHeader("clientVersion", version);


        Request newRequest = requestBuilder.build();
        return chain.proceed(newRequest);
    }
}
