/*
 * Frame whose height is always the status bar height reported by WindowUtils. Its width is the
 * size carried by the parent's width spec. Children are measured by the normal pass, but their
 * sizes don't change either dimension.
 */
package com.renbelia.weipai.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dramero.commonlib.utils.WindowUtils;

public class CustomSystemBar extends FrameLayout {

    /**
     * Kept for the WindowUtils lookup made on every measure pass.
     */
    private Context mContext;

    public CustomSystemBar(@NonNull Context context) {
        this(context, null);
    }

    public CustomSystemBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomSystemBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The spec's size is taken whatever its mode, so under UNSPECIFIED the width is whatever
        // size the parent passed, often 0.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int statusBarHeight = WindowUtils.getStatusBarHeight(mContext);
        setMeasuredDimension(width, statusBarHeight);
    }
}
