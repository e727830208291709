/*
 * Wraps an image view's clicks with an optional fast-click filter, an optional time limit on the
 * caller's listener, and tracking hooks for subclasses. setOnClickListener stores the caller's
 * listener and puts one inner listener in its place. Each click then goes through
 * InnerOnClickListener, which filters it, calls onTrackClick, and runs the caller's listener.
 * Settings are read from the Performance styleable on XML inflation and can be changed by the
 * setters.
 */
package com.dramero.commonlib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

import com.dramero.commonlib.R;

public abstract class BaseImageView extends AppCompatImageView{


    //防快速点击的标志,只有设置为true,才会保证触发点击响应的最小时间间隔不小于mFastClickDuration
    private boolean mFilterFastClick;

    // 最小的点击响应的触发间隔,默认为1000ms
    private long mFastClickDuration;

    /**
     * Starts at 0, so the first click's gap is the whole epoch time and it passes the filter for
     * any duration read from XML.
     */
    private long mLastClickTimeStamp;

    //是否统计点击响应函数执行時間
    private boolean mStatExectime;

    //点击回调函数最长执行时间, 开启统计时如果函数处理时间超过这个时间会抛出异常,默认为500ms
    private long mMaxExecTime;

    /**
     * init is not called here, so filter and timing stay off and both durations stay 0 until set.
     */
    public BaseImageView(Context context) {
        super(context);
    }

    public BaseImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public BaseImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        onTrackExposed();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    private void init(AttributeSet attrs) {
        // Missing attributes give 1000 ms and 500 ms with both switches off. The TypedArray is
        // recycled only after the last read.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.Performance);
        mFilterFastClick = ta.getBoolean(R.styleable.Performance_filter_fastclick, false);
        mFastClickDuration = ta.getInteger(R.styleable.Performance_fastclick_duration, 1000);
        mStatExectime = ta.getBoolean(R.styleable.Performance_stat_exectime, false);
        mMaxExecTime = ta.getInteger(R.styleable.Performance_max_exectime, 500);
        ta.recycle();
    }

    private View.OnClickListener mInnerOnClickLister;

    private View.OnClickListener mOnClickListener;

    /**
     * Even a null listener makes the view clickable and keeps the inner wrapper installed, so
     * onTrackClick still fires on each accepted tap.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        if (!isClickable()) {
            setClickable(true);
        }
        if (mInnerOnClickLister == null) {
            mInnerOnClickLister = new InnerOnClickListener();
        }
        mOnClickListener = l;
        super.setOnClickListener(mInnerOnClickLister);
    }

    public class InnerOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (mFilterFastClick) {
                // Even a dropped tap moves the stamp. With 1000 ms, taps 400 ms apart after an
                // accepted one are each dropped, because each gap is measured from the previous
                // tap.
                long current = System.currentTimeMillis();
                long during = current - mLastClickTimeStamp;
                mLastClickTimeStamp = current;
                if (during < mFastClickDuration) {
                    return;
                }
            }
            onTrackClick();
            if (mOnClickListener != null) {
                // The window covers the caller's listener only, not onTrackClick. The limit is
                // inclusive, so 500 ms used against a 500 ms limit throws.
                long beforeExectime = System.currentTimeMillis();
                mOnClickListener.onClick(v);
                long afterExectime = System.currentTimeMillis();
                if (mStatExectime) {
                    long usedTime = afterExectime - beforeExectime;
                    if (usedTime >= mMaxExecTime) {
                        // Thrown after the listener has run, so its effects stay, and the stamp
                        // below is not updated.
                        throw new RuntimeException("click imageview used too long time: " + usedTime +"ms");
                    }
                }
            }
            // The next gap counts from when handling finished.
            mLastClickTimeStamp = System.currentTimeMillis();
        }
    }

    public abstract void onTrackExposed();

    public abstract void onTrackClick();

    public void setFilteFastClick(boolean f) {
        mFilterFastClick = f;
    }

    public void setFastClickDuration(long duration) {
        mFastClickDuration = duration;
    }

    public void setStatExecTime(boolean s) {
        mStatExectime = s;
    }

    public void setMaxExecTime(long t) {
        mMaxExecTime = t;
    }
}
