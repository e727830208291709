package com.renbelia.weipai.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The pull-to-refresh header of SwipeToLoadLayout: a line of text telling the pull's state.
 */
public class RefreshHeaderView extends TextView {

    public RefreshHeaderView(Context context) {
        this(context, null);
    }

    public RefreshHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setMinHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56,
                getResources().getDisplayMetrics()));
        onReset();
    }

    /**
     * @param offset how far the list is pulled down, in pixels
     */
    void onMove(int offset) {
        setText(offset >= getHeight() ? "释放立即刷新" : "下拉刷新");
    }

    void onRefresh() {
        setText("正在刷新...");
    }

    void onReset() {
        setText("下拉刷新");
    }
}
