/*
 * Stacks a LoadingView, an EmptyView and an ErrorView in one white FrameLayout. showTypeLayout
 * shows exactly one of them at a time, and the loading view comes first. A tap on a child is
 * reported as onRetry with that child's TYPE_ constant. The listener comes from
 * setOnErrorLayoutListener, or from the context on each attach to a window. When the context
 * implements the interface, it replaces any listener set earlier; otherwise the earlier one stays.
 */
package com.renbelia.weipai.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class ErrorLayout extends FrameLayout implements View.OnClickListener {
    /**
     * Values for showTypeLayout and onRetry; any other value passed to showTypeLayout hides all
     * three children but leaves this layout visible.
     */
    public static final int TYPE_LOADING = 1;
    public static final int TYPE_NET_ERROR = 2;
    public static final int TYPE_EMPTY = 3;
    private Context mContext;
    private LoadingView mLoadingView;
    private ErrorView mErrorView;
    private EmptyView mEmptyView;
    private OnErrorLayoutListener onErrorLayoutListener;

    public ErrorLayout(@NonNull Context context) {
        this(context, null);
    }

    public ErrorLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ErrorLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Runs on every attach, so re-attaching can override a listener set through
     * setOnErrorLayoutListener.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        try {
            // A ClassCastException from a context that doesn't implement the listener is
            // swallowed, keeping the current value.
            onErrorLayoutListener = (OnErrorLayoutListener) getContext();
        } catch (Throwable throwable) {
            // the context does not implement the listener
        }
    }

    private void initView(Context context) {
        setBackgroundColor(context.getResources().getColor(android.R.color.white));
        mContext = context;
        mLoadingView = new LoadingView(mContext);
        mEmptyView = new EmptyView(mContext);
        mErrorView = new ErrorView(mContext);
        // Later children draw on top in a FrameLayout, but at most one is visible, so the order
        // doesn't matter.
        addView(mLoadingView);
        addView(mEmptyView);
        addView(mErrorView);
        mErrorView.setOnClickListener(this);
        mLoadingView.setOnClickListener(this);
        // Attaches to the EmptyView itself; its tv_go child keeps its own handler, so a tap there
        // doesn't reach onRetry.
        mEmptyView.setOnClickListener(this);
        showTypeLayout(TYPE_LOADING);
    }

    /**
     * Also makes this layout visible, so showTypeLayout(TYPE_EMPTY) on a hidden layout shows it
     * again with only the empty view.
     */
    public void showTypeLayout(int type) {
        setVisibility(VISIBLE);
        mEmptyView.setVisibility(type == TYPE_EMPTY ? VISIBLE : GONE);
        mErrorView.setVisibility(type == TYPE_NET_ERROR ? VISIBLE : GONE);
        mLoadingView.setVisibility(type == TYPE_LOADING ? VISIBLE : GONE);
    }

    @Override
    public void onClick(View v) {
        // Matches by type because the children are built in code without ids.
        if (v instanceof ErrorView) {
            if (onErrorLayoutListener != null) {
                onErrorLayoutListener.onRetry(TYPE_NET_ERROR);
            }
        } else if (v instanceof EmptyView) {
            if (onErrorLayoutListener != null) {
                onErrorLayoutListener.onRetry(TYPE_EMPTY);
            }
        } else if (v instanceof LoadingView) {
            if (onErrorLayoutListener != null) {
                onErrorLayoutListener.onRetry(TYPE_LOADING);
            }
        }
    }

    public void setOnErrorLayoutListener(OnErrorLayoutListener listener) {
        this.onErrorLayoutListener = listener;
    }

    public void setEmptyClickListener(EmptyView.IEmptyClickListener listener) {
        mEmptyView.setEmptyClickListener(listener);
    }

    public interface OnErrorLayoutListener {
        void onRetry(int type);
    }
}
