package com.xiaomi.filetransfer.utils;

import android.content.Context;

/**
 * The network checks of the app's common library, under the name the file-transfer code uses.
 */
public class NetworkUtil {

    public static boolean hasNetwork(Context context) {
        return com.dramero.commonlib.utils.NetworkUtil.hasNetwork(context);
    }

    /**
     * 0 wifi, 1 2G, 2 3G, 3 4G, 4 other mobile, 5 none.
     */
    public static int getNetworkType(Context context) {
        return com.dramero.commonlib.utils.NetworkUtil.getNetworkType(context);
    }
}
