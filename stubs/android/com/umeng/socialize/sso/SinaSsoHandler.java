package com.umeng.socialize.sso;

/**
 * Stand-in for Umeng social's SinaSsoHandler: Sina Weibo's sign-in handler.
 */
public class SinaSsoHandler extends UMSsoHandler {

    private static final int REQUEST_CODE = 5650;

    @Override
    public int getRequestCode() {
        return REQUEST_CODE;
    }
}
