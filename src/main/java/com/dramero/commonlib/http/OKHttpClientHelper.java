package com.dramero.commonlib.http;

import com.dramero.commonlib.http.interceptor.CommonInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The base client of the app's API calls; callers add their own interceptors with newBuilder().
 */
public final class OKHttpClientHelper {

    private static final int TIMEOUT_SECONDS = 15;

    private OKHttpClientHelper() {
    }

    public static OkHttpClient create() {
        return new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .addInterceptor(new CommonInterceptor())
                .build();
    }
}
