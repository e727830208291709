/*
 * Adds every entry of the shared common-parameter map to each outgoing request as an extra header,
 * with its value URL-encoded in UTF-8, then passes the rebuilt request down the chain.
 */
package com.dramero.commonlib.http.interceptor;

import com.dramero.commonlib.http.ApiParamsUtils;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 公共参数拼装
 */
public class CommonInterceptor implements Interceptor {

    @Override public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        Map<String, String> paramsObj = ApiParamsUtils.getCommonParamsMap();

        Headers.Builder headerBuilder = request.headers().newBuilder();
        // An empty map leaves the copied headers as they were, so the request goes on with its
        // original headers.
        if (paramsObj.size() > 0) {
            for (Map.Entry<String, String> entry : paramsObj.entrySet()) {
                // add keeps any header already present under the same name rather than replacing
                // it, and encoding keeps values ASCII, e.g. "a b" becomes "a+b".
                headerBuilder.add(entry.getKey(), URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
        }

        Headers headers = headerBuilder.build();

        Request.Builder builder = request.newBuilder().headers(headers);
        request = builder.build();
        return chain.proceed(request);
    }


}
