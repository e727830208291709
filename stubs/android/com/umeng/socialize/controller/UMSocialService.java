package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Umeng social's UMSocialService. Sign-in and sharing are not rebuilt: every call
 * starts at once and completes later on the main thread with success. OAuth and getPlatformInfo
 * give one plain test identity (TEST_OPENID, TEST_NICKNAME, TEST_HEADIMGURL), so the app's own
 * login goes on to its server; share and deleteOauth answer status 200.
 */
public class UMSocialService {

    public static final String TEST_OPENID = "test-openid";
    public static final String TEST_NICKNAME = "Test User";
    public static final String TEST_HEADIMGURL = "";

    private static final int STATUS_OK = 200;

    private final String mDescriptor;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private BaseShareContent mShareContent;

    UMSocialService(String descriptor) {
        mDescriptor = descriptor;
    }

    public SocializeConfig getConfig() {
        return SocializeConfig.getConfig();
    }

    public void setShareMedia(BaseShareContent content) {
        mShareContent = content;
    }

    /**
     * No stored sign-in is removed here; it only reports status 200, where the real call revokes
     * the platform's authorization first.
     */
    public void deleteOauth(Context context, SHARE_MEDIA platform,
                            final SocializeListeners.SocializeClientListener listener) {
        listener.onStart();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(STATUS_OK, new SocializeEntity(mDescriptor));
            }
        });
    }

    public void doOauthVerify(Context context, final SHARE_MEDIA platform,
                              final SocializeListeners.UMAuthListener listener) {
        listener.onStart(platform);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Bundle value = new Bundle();
                value.putString("uid", TEST_OPENID);
                // The Bundle holds only the fixed uid, whatever the platform; the real call
                // returns the tokens the chosen platform issued after the user signs in there.
                listener.onComplete(value, platform);
            }
        });
    }

    public void getPlatformInfo(Context context, SHARE_MEDIA platform,
                                final SocializeListeners.UMDataListener listener) {
        listener.onStart();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The platform argument is ignored, so every platform gets these same three keys
                // and test values, unlike the real service, whose answer comes from the platform
                // signed in to.
                Map<String, Object> info = new HashMap<>();
                info.put("openid", TEST_OPENID);
                info.put("nickname", TEST_NICKNAME);
                info.put("headimgurl", TEST_HEADIMGURL);
                listener.onComplete(STATUS_OK, info);
            }
        });
    }

    public void postShare(Context context, final SHARE_MEDIA platform,
                          final SocializeListeners.SnsPostListener listener) {
        listener.onStart();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Nothing is posted; mShareContent is never read and 200 is reported, where the
                // real service sends that content to the platform.
                listener.onComplete(platform, STATUS_OK, new SocializeEntity(mDescriptor));
            }
        });
    }
}
