/*
 * Shows or hides the soft keyboard for a given input view through the system InputMethodManager
 * and returns that manager's result. Null arguments throw IllegalArgumentException despite the
 * @NonNull marks, since those are not checked at runtime. A missing manager is logged and reported
 * as false.
 */
package com.renbelia.weipai.common.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dramero.commonlib.log.Logger;

/**
 * 用于处理键盘、软件盘的管理，常用方法
 */
public class InputMethodUtil {
    private static final String TAG = "InputMethodUtil";

    /**
     * 动态的显示或者隐藏软键盘
     *
     * @param context   根对象
     * @param inputView 所在输入框的view对象
     * @param isShow    true表示显示，false表示隐藏
     * @return true表示操作成功，false表示操作失败
     */
    public static boolean showOrHideInputMethod(@NonNull Context context, @NonNull View inputView, boolean isShow) {
        if (context == null || inputView == null) {
            throw new IllegalArgumentException("argument context and inputView can not be null!");
        }
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager == null) {
            Logger.e(TAG, "the got InputMethodManager object is null!");
            return false;
        }
        if (isShow) {
            return manager.showSoftInput(inputView, InputMethodManager.SHOW_FORCED);
        } else {
            // Hiding is keyed to the view's window token, and flag 0 adds no restriction on when
            // the keyboard is hidden.
            return manager.hideSoftInputFromWindow(inputView.getWindowToken(), 0);
        }
    }

}
