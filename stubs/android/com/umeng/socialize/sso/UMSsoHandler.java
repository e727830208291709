package com.umeng.socialize.sso;

import android.content.Intent;

import com.umeng.socialize.bean.SocializeConfig;

/**
 * Stand-in for Umeng social's UMSsoHandler: a platform's sign-in handler, found in the config by
 * its request code. Sign-in results need no forwarding in the stand-in.
 */
public abstract class UMSsoHandler {

    public abstract int getRequestCode();

    public boolean isClientInstalled() {
        return false;
    }

    public void addToSocialSDK() {
        SocializeConfig.getConfig().setSsoHandler(this);
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
