/*
 * Builds a new map of device fields on every call, so a caller that edits the returned map does
 * not change what later calls return.
 */
package com.dramero.commonlib.http;

import android.os.Build;

import com.dramero.commonlib.utils.DeviceUtil;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Parameters that CommonInterceptor sends as headers with every request.
 */
public final class ApiParamsUtils {

    private ApiParamsUtils() {
    }

    public static Map<String, String> getCommonParamsMap() {
        // Insertion order is kept, so the entries iterate as platform, model, system_version.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("platform", "Android");
        params.put("model", DeviceUtil.getModel());
        params.put("system_version", Build.VERSION.RELEASE);
        return params;
    }
}
