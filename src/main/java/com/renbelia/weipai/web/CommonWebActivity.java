/*
 * Hosts one web page in a CommonWebView with pull-to-refresh and a network error layout.
 * Subclasses supply the address through getUrl and register JavaScript bridges in
 * onAddJsInterface. onCreate reads the intent first (title and refresh flag), then asks the
 * subclass for the URL, wires the view clients, calls onAddJsInterface, and only then loads the
 * page, so bridges exist before the first load. The error layout is hidden when a navigation goes
 * ahead with a network or progress reaches 100, and shown when there is no network; its retry
 * comes back through onRetry to reload.
 */
package com.renbelia.weipai.web;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dramero.commonlib.utils.NetworkUtil;
import com.renbelia.weipai.R;
import com.renbelia.weipai.base.BaseImmerseActivity;
import com.renbelia.weipai.widget.ErrorLayout;

/**
 * 普通的可展示前端网页的activity
 */
public abstract class CommonWebActivity extends BaseImmerseActivity implements ErrorLayout.OnErrorLayoutListener {
    protected String mTitle;
    private String mUrl;
    /**
     * Pull-to-refresh stays off unless the launching intent carries refresh=true, which
     * handleIntentData reads before the layout is enabled.
     */
    private boolean mRefresh = false;
    protected CommonWebView mWebView;

    private ErrorLayout mErLayout;
    private SwipeRefreshLayout mRefreshLayout;

    protected abstract String getUrl();

    protected abstract void onAddJsInterface();

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_web_view);

        handleIntentData();

        // Must come after handleIntentData, because subclasses such as NormalWebActivity fill the
        // value that getUrl returns from the intent there.
        mUrl = getUrl();

        mErLayout = findViewById(R.id.el_layout);

        mWebView = findViewById(R.id.web_view);

        mRefreshLayout = findViewById(R.id.swipe_wrapper);

        mRefreshLayout.setEnabled(mRefresh);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads the URL captured in onCreate rather than the page now shown, and skips
                // the validity and network checks that loadUrl makes.
                mWebView.loadUrl(mUrl);
                // The spinner is cleared after a fixed 300 ms, not when the page finishes loading.
                mRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRefreshLayout.setRefreshing(false);
                    }
                }, 300);
            }
        });

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Offline navigation is blocked (returning true stops the WebView from loading it)
                // and the network error layout is shown; online navigation is left to the WebView
                // and any earlier error layout is hidden.
                if (NetworkUtil.hasNetwork(getApplicationContext())) {
                    mErLayout.setVisibility(View.GONE);
                    return false;
                } else {
                    // 2: 网络错误布局
                    mErLayout.showTypeLayout(ErrorLayout.TYPE_NET_ERROR);
                    return true;
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels the load, so the page is not shown.
                handler.cancel();
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Only full progress hides the error layout; partial progress leaves it as it was.
                if (newProgress == 100) {
                    mErLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });

        onAddJsInterface();

        loadUrl();
    }

    private void loadUrl() {
        // An empty or malformed URL loads nothing and shows no error, so the page stays blank.
        if (!TextUtils.isEmpty(mUrl) && URLUtil.isValidUrl(mUrl)) {
            if (NetworkUtil.hasNetwork(this)) {
                mWebView.loadUrl(mUrl);
            } else {
                mErLayout.showTypeLayout(ErrorLayout.TYPE_NET_ERROR);
            }
        }
    }

    protected void handleIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            mTitle = intent.getStringExtra("key_title");
            // This is the same extra key that WebActivityUtil.startWeb writes.
            mRefresh = intent.getBooleanExtra("refresh", false);

            setTitle();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
    @Override
    public void onBackPressed() {
        // Back steps through the page history first and closes the activity only when there is no
        // history left.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    protected void setTitle() {
        setMiddleTitle(mTitle);
    }

    /**
     * Lets callers on other threads trigger the same back handling on the UI thread.
     */
    public void goBackOnMainThread() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onBackPressed();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            // Frees the WebView's resources when the activity goes away.
            mWebView.destroy();
        }
    }

    @Override
    public void onRetry(int type) {
        // Only the network error type reloads; other error types are ignored here.
        if (type == ErrorLayout.TYPE_NET_ERROR) {
            loadUrl();
        }
    }
}
