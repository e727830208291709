package com.umeng.socialize.bean;

import android.util.SparseArray;

import com.umeng.socialize.sso.UMSsoHandler;

/**
 * Stand-in for Umeng social's service config: one config shared by every service, holding the
 * sign-in handlers by request code. Toasts are never shown by the stand-in.
 */
public class SocializeConfig {

    private static final SocializeConfig sConfig = new SocializeConfig();

    private final SparseArray<UMSsoHandler> mSsoHandlers = new SparseArray<>();

    public static SocializeConfig getConfig() {
        return sConfig;
    }

    public void closeToast() {
    }

    public void setSsoHandler(UMSsoHandler handler) {
        mSsoHandlers.put(handler.getRequestCode(), handler);
    }

    public UMSsoHandler getSsoHandler(int requestCode) {
        return mSsoHandlers.get(requestCode);
    }
}
