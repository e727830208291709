package com.dramero.commonlib.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.dramero.commonlib.http.utils.DigestUtil;

public final class DeviceUtil {

    private DeviceUtil() {
    }

    /**
     * MD5 of the IMEI, or of ANDROID_ID where the IMEI is not readable (no phone permission, or
     * Android 10 and later). Null when neither is known.
     */
    public static String getImeiMd5(Context context) {
        String id = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            id = tm.getDeviceId();
        } catch (Exception e) {
            // not readable
        }
        if (TextUtils.isEmpty(id)) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return TextUtils.isEmpty(id) ? null : DigestUtil.md5(id);
    }

    public static String getModel() {
        return Build.MODEL;
    }
}
