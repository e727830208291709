/*
 * Loading placeholder that inflates base_loading_layout with a progress bar and a caption that can
 * be hidden. initView is protected and called from every constructor, so a subclass override runs
 * before the subclass's own field initializers.
 */
package com.renbelia.weipai.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renbelia.weipai.R;

public class LoadingView extends LinearLayout {

    private ProgressBar mProgressBar;
    private TextView mTvLoadingText;


    public LoadingView(Context context) {
        super(context);
        initView();
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    protected void initView() {
        inflate(getContext(), R.layout.base_loading_layout, this);
        mTvLoadingText = findViewById(R.id.tv_loading_text);
        mProgressBar = findViewById(R.id.loading);
    }

    public void setText(String text) {
        // e.g. setText("") or setText(null) hides the caption, and setText("Loading") shows it
        // again.
        if (TextUtils.isEmpty(text)) {
            mTvLoadingText.setVisibility(GONE);
            return;
        }
        mTvLoadingText.setVisibility(VISIBLE);
        mTvLoadingText.setText(text);
    }

}
