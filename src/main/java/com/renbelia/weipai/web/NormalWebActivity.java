/*
 * Concrete web screen that takes its URL, toolbar visibility and title from intent extras and adds
 * no JavaScript bridges. invoke builds that intent; onCreate lets the base class load the page and
 * then shows or hides the toolbar.
 */
package com.renbelia.weipai.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * 普通的可展示前端网页的activity
 */
public class NormalWebActivity extends CommonWebActivity {
    public static final String KEY_URL = "url";
    public static final String KEY_TOOL_BAR_HIDDEN = "toolBarHidden";
    /**
     * Same key string that the base class reads for the title.
     */
    public static final String KEY_TITLE = "key_title";

    private String mUrlParam;
    private boolean mIsToolBarHidden;

    /**
     * Sets no refresh extra, so pull-to-refresh stays off for pages opened this way.
     */
    public static void invoke(Context context, String url, boolean isToolBarHidden, String title) {
        Intent intent = new Intent(context, NormalWebActivity.class);
        intent.putExtra(KEY_URL, url);
        intent.putExtra(KEY_TOOL_BAR_HIDDEN, isToolBarHidden);
        intent.putExtra(KEY_TITLE, title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // mIsToolBarHidden is already set here because the base onCreate calls handleIntentData.
        if (mIsToolBarHidden) {
            vCustomToolBar.setVisibility(View.GONE);
        } else {
            vCustomToolBar.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void handleIntentData() {
        // The base call reads the title and refresh flag; the fields below must also be filled
        // before control returns to the base onCreate, which calls getUrl right after.
        super.handleIntentData();
        Intent intent = getIntent();
        if (intent != null) {
            mUrlParam = intent.getStringExtra(KEY_URL);
            mIsToolBarHidden = intent.getBooleanExtra(KEY_TOOL_BAR_HIDDEN, false);
        }
    }

    @Override
    protected String getUrl() {
        return mUrlParam;
    }

    @Override
    protected void onAddJsInterface() {
    }
}
