/*
 * Adds a base64 client-info header and a token header to every outgoing request and passes the
 * request down the OkHttp chain. While PRINT_RESPONSE is set, it logs the response body without
 * consuming it. Network failures are logged with the URL and rethrown, and a response without a
 * body becomes an IOException. Helpers build an MD5 request signature from sorted URL and form
 * parameters plus a timestamp and uuid; DEBUG gates their logging.
 */
package com.renbelia.weipai.net;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.dramero.commonlib.log.Logger;
import com.dramero.commonlib.utils.Base64;
import com.dramero.commonlib.utils.StringUtil;
import com.renbelia.weipai.account.AccountManager;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

public class AppInterceptor implements Interceptor {

    private static final String TAG = "AppInterceptor";

    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * Instance flags: PRINT_RESPONSE turns on body logging in intercept, and DEBUG turns on
     * logging of the token, timestamp and signing strings.
     */
    private boolean PRINT_RESPONSE = true;
    private boolean DEBUG = false;

    private Context mContext;
    public AppInterceptor(Context context) {
        mContext = context;
    }

    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        String url = request.url().toString();

        long time = System.currentTimeMillis();

        // header replaces any clientInfo value already on the request, while addHeader appends a
        // token value next to any existing one.
        Request newRequest = request.newBuilder()
                .header("clientInfo", getClientInfo())
                .addHeader("token", getToken())
                .build();

        Response response;

        // On failure the URL and error are logged and the same exception is rethrown, so callers
        // still see the original cause.
        try {
            response = chain.proceed(newRequest);
        } catch (Exception e) {
            Logger.e(TAG, url);
            Logger.e(TAG, e.toString());
            throw e;
        }

        ResponseBody responseBody = response.body();
        if (responseBody == null) {
            throw new IOException("null body");
        }

        // 打印响应日志
        if (PRINT_RESPONSE) {
            printResponse(newRequest, responseBody);
        }

        return response;
    }


    private String getTimestampStr(long timestamp) {
        String timestampStr;
        timestampStr = StringUtil.long2String(timestamp);
        if (DEBUG) {
            Logger.d(TAG, "timestamp: " + timestampStr);
        }
        return timestampStr;
    }

    /**
     * A null or empty token becomes an empty string, so the token header is always sent, possibly
     * with no value.
     */
    private String getToken() {
        String token;
        token = AccountManager.getToken();
        if (TextUtils.isEmpty(token)) {
            return "";
        }

        if (DEBUG) {
            Logger.d(TAG, "token = " + token);
        }
        return token;
    }

    /**
     * MD5 over the sorted parameters followed by timestamp and uuid, e.g. a=1, b=2, timestamp 100,
     * uuid u gives "a=1&b=2&timestamp=100&uuid=u".
     */
    private String getSign(Request request, long timestamp, String uuid) {
        // URL query parameters go in first; form fields with the same name then overwrite them.
        Map<String, String> paraMap = UrlParser.getUrlParams(request.url().toString());
        RequestBody requestBody = request.body();
        if (requestBody != null && requestBody.contentType() != null) {
            String contentType = requestBody.contentType().toString();
            // Only a content type exactly equal to the form type adds fields; JSON bodies and
            // types carrying extra parameters such as a charset add nothing.
            if (!contentType.equals("application/json")) {
                if (contentType.equals("application/x-www-form-urlencoded")) {
                    FormBody formBody = (FormBody) requestBody;
                    int size = formBody.size();
                    for (int i = 0; i < size; i++) {
                        try {
                            // Names and values are URL-decoded before signing; if decoding fails,
                            // the encoded forms are used as they are.
                            paraMap.put(URLDecoder.decode(formBody.encodedName(i), "UTF-8"), URLDecoder.decode(formBody.encodedValue(i), "UTF-8"));
                        } catch (UnsupportedEncodingException e) {
                            paraMap.put(formBody.encodedName(i), formBody.encodedValue(i));
                        }
                    }
                }
            }
        }

        StringBuffer buffer = new StringBuffer();
        if (paraMap != null && paraMap.size() > 0) {
            ArrayList<String> keys = new ArrayList<String>(paraMap.keySet());
            // Keys sort in String order, so uppercase comes before lowercase, e.g. 'B' sorts
            // before 'a'.
            Collections.sort(keys);
            for (String key : keys) {
                buffer.append(key);
                buffer.append("=");
                buffer.append(paraMap.get(key));
                buffer.append("&");
            }
        }


        // timestamp and uuid are appended last and unsorted, after the trailing & left by the
        // loop.
        String source = buffer.append("timestamp=").append(String.valueOf(timestamp))
                .append("&uuid=").append(uuid).toString();
        if (DEBUG) {
            Logger.d(TAG, "source string: " + source);
        }
        // source is never empty, so MD5Util yields 32 lowercase hex characters rather than null.
        String signedString = MD5Util.encode(source);
        if (DEBUG) {
            Logger.d(TAG, "signed string: " + signedString);
        }
        return signedString;
    }

    public void printResponse(Request request, ResponseBody responseBody) {
        try {
            final long contentLength = responseBody.contentLength();
            BufferedSource source = responseBody.source();
            // Buffers the whole body; the clone below is read so the original buffer stays intact
            // for whoever consumes the response next.
            source.request(Long.MAX_VALUE);
            Buffer buffer = source.buffer();

            Charset charset = UTF8;
            MediaType contentType = responseBody.contentType();
            if (contentType != null) {
                charset = contentType.charset(UTF8);
            }

            // Only a length of exactly 0 skips logging; an unknown length (-1) is still read and
            // logged.
            if (contentLength != 0) {
                String result = buffer.clone().readString(charset);
                Logger.d(TAG, request.url() + " result: " + result);
            }
        } catch (Exception e) {
            // ignore
        }
    }

    public String getClientInfo() {
        String clientInfo = ClientInfo.buildClientInfo(mContext);
        // Turns the client JSON into bytes with the platform default charset before base64
        // encoding.
        clientInfo = Base64.encode(clientInfo.getBytes());
        return clientInfo;
    }
}
