/*
 * Result callback for callback-style loads: a Drawable on success or an integer error code on
 * failure.
 */
package com.xiaomi.imageloader;

import android.graphics.drawable.Drawable;

/**
 * 请求图片的返回情况
 */
public interface OnResponseCallback {
    void onSuccess(Drawable drawable);
    int UNKNOWN_FAIL = 0;

    //具体引擎的错误码
    int NET_FAIL = 1;
    int DECODE_FAIL = 2;

    void onFail(int errcode);
}
