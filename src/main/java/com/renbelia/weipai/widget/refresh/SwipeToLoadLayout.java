/*
 * Stacks a header child and the content around one shared offset, mOffset. The content's top sits
 * mOffset below the top padding, and the header's bottom sits on that same line, so at offset 0
 * the header sits just above the content. A downward drag that starts while the content is at its
 * top becomes an offset of half the finger's travel. During the drag the header's text follows the
 * offset. Releasing at an offset of at least the header's measured height calls
 * setRefreshing(true), which pins the offset to that height; setRefreshing(false) sets it back to
 * 0. Every offset change calls requestLayout, and onLayout applies it.
 */
package com.renbelia.weipai.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Pull-to-refresh container. Its RefreshHeaderView child (swipe_refresh_header) sits just above
 * the other children (the swipe_target list); pulling down while the list is at its top drags
 * both, and a release past the header's height starts a refresh that keeps the header shown
 * until setRefreshing(false). Loading more is left to the list's adapter.
 */
public class SwipeToLoadLayout extends ViewGroup {
    /**
     * The content moves half as far as the finger.
     */
    private static final float DRAG_RATE = 0.5f;

    /**
     * How far the finger must move down before a pull starts, so taps and jitter stay with the
     * child.
     */
    private final int mTouchSlop;
    /**
     * The first RefreshHeaderView child; the first other child becomes mTarget.
     */
    private RefreshHeaderView mHeader;
    private View mTarget;
    private OnRefreshListener mListener;
    private boolean mRefreshEnabled = true;
    private boolean mRefreshing;
    private boolean mDragging;
    private float mDownY;
    /**
     * Current downward shift of the content, in pixels.
     */
    private int mOffset;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Run on every measure pass, so children added after inflation are picked up. With no header,
     * headerHeight is 0 and canPull is false.
     */
    private void findChildren() {
        mHeader = null;
        mTarget = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (mHeader == null && child instanceof RefreshHeaderView) {
                mHeader = (RefreshHeaderView) child;
            } else if (mTarget == null) {
                mTarget = child;
            }
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        mRefreshEnabled = enabled;
    }

    /**
     * true shows the header and calls onRefresh, as a pull would; false hides it again and calls
     * onReset if a refresh was running.
     */
    public void setRefreshing(boolean refreshing) {
        // A repeated value does nothing, so the listener is not called twice for one refresh.
        if (refreshing == mRefreshing) {
            return;
        }
        mRefreshing = refreshing;
        // Ends any drag in progress, so a later move cannot overwrite the pinned offset.
        mDragging = false;
        if (refreshing) {
            // Taken from the last measure; before the first one it is 0, and onMeasure corrects it
            // while refreshing.
            mOffset = headerHeight();
            if (mHeader != null) {
                mHeader.onRefresh();
            }
            requestLayout();
            if (mListener != null) {
                mListener.onRefresh();
            }
        } else {
            mOffset = 0;
            if (mHeader != null) {
                mHeader.onReset();
            }
            requestLayout();
            if (mListener != null) {
                // Reached only when a refresh was running, because of the early return above.
                mListener.onReset();
            }
        }
    }

    /**
     * There is no footer here, so nothing changes.
     */
    public void setLoadingMore(boolean loadingMore) {
    }

    private int headerHeight() {
        // 0 before the first measure pass or when there is no header.
        return mHeader == null ? 0 : mHeader.getMeasuredHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        findChildren();
        int innerWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int innerHeight = Math.max(0, height - getPaddingTop() - getPaddingBottom());
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mHeader) {
                LayoutParams lp = child.getLayoutParams();
                // A fixed positive height is used exactly. WRAP_CONTENT (-2) and MATCH_PARENT (-1)
                // both measure UNSPECIFIED, so the header takes its own wanted height.
                int heightSpec = lp != null && lp.height > 0
                        ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                child.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY), heightSpec);
            } else {
                // Every non-header child fills the padded area exactly.
                child.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.EXACTLY));
            }
        }
        // Keeps the pinned offset equal to the header's new height, for example after a size
        // change; during a drag the finger sets it instead.
        if (mRefreshing && !mDragging) {
            mOffset = headerHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        // Example: with no padding, an offset of 84 and a 168px header, the content starts at 84
        // and the header spans -84 to 84, showing its lower half.
        int top = getPaddingTop() + mOffset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mHeader) {
                child.layout(left, top - child.getMeasuredHeight(), left + child.getMeasuredWidth(), top);
            } else {
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            }
        }
    }

    private boolean canPull() {
        // canScrollVertically(-1) is true while the list can still scroll up, so a pull begins
        // only at its top.
        return mRefreshEnabled && !mRefreshing && isEnabled() && mHeader != null && mTarget != null
                && !mTarget.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a downward move past the slop starts a drag; upward moves never do.
                if (!mDragging && canPull() && ev.getY() - mDownY > mTouchSlop) {
                    mDragging = true;
                    // Moving the start by the slop keeps the offset from jumping. Example: down at
                    // 100 with a slop of 16, move to 120; the start becomes 116 and the offset is
                    // (120-116)*0.5 = 2.
                    mDownY += mTouchSlop;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                break;
        }
        // True takes the rest of the gesture from the child, which gets ACTION_CANCEL; later
        // events go to onTouchEvent.
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                // Keeps the gesture when no child took the touch.
                return canPull();
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    // When no child took the touch, events come straight here, so the slop check
                    // is run here to start the drag.
                    onInterceptTouchEvent(ev);
                }
                if (mDragging) {
                    // Half the finger's travel, and never negative. Example: a finger 300px below
                    // the start gives an offset of 150.
                    mOffset = (int) Math.max(0, (ev.getY() - mDownY) * DRAG_RATE);
                    mHeader.onMove(mOffset);
                    requestLayout();
                }
                // Always true, so this view keeps receiving the gesture.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    // A cancel never refreshes. Example: with a 168px header, an offset of 170 on
                    // ACTION_UP refreshes, and 160 snaps back.
                    boolean refresh = ev.getActionMasked() == MotionEvent.ACTION_UP
                            && mOffset >= headerHeight();
                    if (refresh) {
                        // Pins the offset to the header height, so the header jumps fully into
                        // view without animating.
                        setRefreshing(true);
                    } else {
                        // Snaps straight back to 0 with no animation.
                        mOffset = 0;
                        mHeader.onReset();
                        requestLayout();
                    }
                }
                return true;
        }
        return true;
    }
}
