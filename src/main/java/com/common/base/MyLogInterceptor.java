/*
 * OkHttp interceptor that logs the method and URL going out, then the status, URL and elapsed
 * milliseconds coming back.
 */
package com.common.base;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs one line per request and one per response, with the time the call took.
 */
public class MyLogInterceptor implements Interceptor {
    private static final String TAG = "MyLogInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Log.d(TAG, "--> " + request.method() + " " + request.url());
        long start = System.currentTimeMillis();
        // The timer spans proceed, so the logged time covers the rest of the chain and the network
        // round trip; an IOException here propagates with no response line logged.
        Response response = chain.proceed(request);
        Log.d(TAG, "<-- " + response.code() + " " + response.request().url()
                + " (" + (System.currentTimeMillis() - start) + "ms)");
        return response;
    }
}
