/*
 * Holds the WeChat credentials and the two descriptor keys that select separate SDK service
 * instances for login and for sharing.
 */
package com.torletor;

public final class SocialConstants {
    private SocialConstants() {
    }

    public static final String WEIXIN_APPID = "YOUR_WEIXIN_APP_ID";
    public static final String WEIXIN_APPSERECT = "YOUR_WEIXIN_APP_SECRET";

    public static final String WEIXIN_DESCRIPTOR_LOGIN = "com.umeng.login";
    public static final String WEIXIN_DESCRIPTOR_SHARE = "com.umeng.share";
}
