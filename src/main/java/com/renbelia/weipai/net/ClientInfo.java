/*
 * Builds the client description sent with requests: a JSON object of package name, platform,
 * version code, version name and a channel read from manifest meta-data. The last successful
 * result is kept in a static field and is returned when no Context is given.
 */
package com.renbelia.weipai.net;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.dramero.commonlib.utils.AppUtils;
import com.dramero.commonlib.utils.NetworkUtil;
import com.renbelia.weipai.base.BaseBean;

import org.json.JSONObject;

public class ClientInfo extends BaseBean {

    private static final String TAG = "ClientInfo";

    private static String mClientInfo;

    public static String buildClientInfo(Context context) {
        if (context == null) {
            // With no Context, returns the last built string, or null if none was ever built.
            return mClientInfo != null ? mClientInfo : null;
        }

        String str = null;

        try {
            JSONObject clientInfo = new JSONObject();
            clientInfo.put("packageName", context.getPackageName());
            clientInfo.put("platform", "Android");
            clientInfo.put("version", AppUtils.getAppVersionCode(context));
            clientInfo.put("versionName", AppUtils.getAppVersionName(context));
            clientInfo.put("channel", getMetaKey(context, "UMENG_CHANNEL"));
            str = clientInfo.toString();

            mClientInfo = str;
        } catch (Exception ex) {
            // Any failure, including one thrown out of getMetaKey, yields null and leaves the
            // cached value unchanged.
            str = null;
        }
        return str;
    }

    /**
     * Maps NetworkUtil's types to short labels such as "4g" or "wifi"; any unlisted type gives
     * "other".
     */
    private static String getNetworkType(Context context) {
        int type = NetworkUtil.getNetworkType(context);
        if (type == NetworkUtil.TYPE_2G) {
            return "2g";
        } else if (type == NetworkUtil.TYPE_3G) {
            return "3g";
        } else if (type == NetworkUtil.TYPE_4G) {
            return "4g";
        } else if (type == NetworkUtil.TYPE_MOBILE) {
            return "mobile";
        } else if (type == NetworkUtil.TYPE_WIFI) {
            return "wifi";
        } else if (type == NetworkUtil.TYPE_NONE) {
            return "none";
        } else {
            return "other";
        }
    }

    private static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }


    private static String getMetaKey(Context context, String key) {
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            // A missing key makes get return null, and String.valueOf turns that into the
            // four-letter string "null", not an empty string.
            return String.valueOf(appInfo.metaData.get(key));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
