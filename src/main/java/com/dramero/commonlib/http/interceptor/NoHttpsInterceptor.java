/*
 * Passes each request down the chain exactly as received, leaving both the request and the
 * response unchanged.
 */
package com.dramero.commonlib.http.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class NoHttpsInterceptor implements Interceptor {

    @Override public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }

    private Request removeHttpsRequest(Request request) {
        return request;
    }

}
