/*
 * Forwards each request down the OkHttp chain unchanged and returns its response. It reads the
 * cacheAccount query flag, which is false when absent, and lets any failure from the chain
 * propagate.
 */
package com.renbelia.weipai.net;

import android.net.Uri;
import android.support.annotation.NonNull;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CacheInterceptor implements Interceptor {

    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        String url = request.url().toString();
        Uri uri = Uri.parse(url);
        boolean cacheAccount = uri.getBooleanQueryParameter("cacheAccount", false);
        Response response;

        try {
            response = chain.proceed(request);
        } catch (Exception e) {
            throw e;

        }
        return response;
    }
}
