package com.umeng.socialize.weixin.controller;

import android.content.Context;

import com.umeng.socialize.sso.UMSsoHandler;

/**
 * Stand-in for Umeng social's UMWXHandler: WeChat's handler (request code 10086), which always
 * reports the WeChat client installed.
 */
public class UMWXHandler extends UMSsoHandler {

    private static final int REQUEST_CODE = 10086;

    private final String mAppId;
    private final String mAppSecret;
    private boolean mRefreshTokenAvailable = true;
    private boolean mToCircle;

    public UMWXHandler(Context context, String appId, String appSecret) {
        mAppId = appId;
        mAppSecret = appSecret;
    }

    public void setRefreshTokenAvailable(boolean available) {
        mRefreshTokenAvailable = available;
    }

    public void setToCircle(boolean toCircle) {
        mToCircle = toCircle;
    }

    @Override
    public int getRequestCode() {
        return REQUEST_CODE;
    }

    @Override
    public boolean isClientInstalled() {
        // Fixed true here; the real handler checks whether the WeChat app is installed.
        return true;
    }
}
