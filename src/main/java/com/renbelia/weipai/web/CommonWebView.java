/*
 * Gives every instance, whether built in code or inflated from a layout, one fixed set of WebView
 * settings: JavaScript and DOM storage on, text zoom pinned, cross access from file URLs off, and
 * wide viewport on. Web contents debugging is turned on only for the debug and qa build types.
 */
package com.renbelia.weipai.web;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.renbelia.weipai.BuildConfig;

public class CommonWebView extends WebView {
    public CommonWebView(Context context) {
        // Delegates so that both constructors run init.
        this(context, null);
    }

    public CommonWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        WebSettings settings = getSettings();

        // 8.0 及以上关闭安全浏览
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            settings.setSafeBrowsingEnabled(false);
        }

        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAppCacheEnabled(true);
        // A value of 100 keeps page text at its designed size whatever the system font scale.
        settings.setTextZoom(100);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setUserAgentString("");
        settings.setUseWideViewPort(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // 仅 debug 或 qa 构建开启网页调试
        if (BuildConfig.BUILD_TYPE.equals("debug") || BuildConfig.BUILD_TYPE.equals("qa")) {
            // This switch is static and applies to every WebView in the process, not only this
            // one.
            WebView.setWebContentsDebuggingEnabled(true);
        }
    }
}
