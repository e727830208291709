/*
 * Toolbar that inflates base_title_layout into itself and has three tappable regions: left, middle
 * and right. Each region is a LinearLayout holding a bundled TextView. Text setters change the
 * bundled TextViews, setCustom* replace a region's whole content, and addViewFor* insert extra
 * views. Taps on a region reach onClick, which passes them to the one OnToolBarListener if set.
 */
package com.renbelia.weipai.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renbelia.weipai.R;

public class CustomToolBar extends Toolbar implements View.OnClickListener {

    /**
     * Stored but not read again in this class; inflation uses getContext().
     */
    private Context mContext;
    private TextView mTvLeftTitle;
    private TextView mTvMiddleTitle;
    private LinearLayout mRlRightLayout;
    private LinearLayout mRlLeftLayout;
    private LinearLayout mRlMiddleLayout;
    private RelativeLayout mRlBaseTitleLayout;
    private TextView mTvRightTitle;
    /**
     * One listener at a time; setting a new one replaces the old, and null turns forwarding off.
     */
    private OnToolBarListener onToolBarListener;

    public CustomToolBar(Context context) {
        this(context, null);
    }

    public CustomToolBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomToolBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Must run before initListener, which calls methods on the region layouts that init looks
        // up.
        init(context);
        initListener();
    }


    private void init(Context context) {
        mContext = context;
        // With this as root the layout becomes a child of the Toolbar, so the findViewById calls
        // below search inside it.
        inflate(getContext(), R.layout.base_title_layout, this);
        mTvLeftTitle = findViewById(R.id.tv_left_title);
        mTvMiddleTitle = findViewById(R.id.tv_middle_title);
        mTvRightTitle = findViewById(R.id.tv_right_title);
        mRlLeftLayout = findViewById(R.id.rl_left_title);
        mRlMiddleLayout = findViewById(R.id.rl_middle_title);
        mRlRightLayout = findViewById(R.id.rl_right_title);
        mRlBaseTitleLayout = findViewById(R.id.rl_base_title_layout);
    }

    private void initListener() {
        mRlLeftLayout.setOnClickListener(this);
        mRlMiddleLayout.setOnClickListener(this);
        mRlRightLayout.setOnClickListener(this);
    }

    public void setOnToolBarListener(OnToolBarListener listener) {
        this.onToolBarListener = listener;
    }

    public View getBaseTitleLayout() {
        return mRlBaseTitleLayout;
    }

    /**
     * Null or empty text is ignored and the old title stays, whereas setLeftTitleWithDrawable
     * clears it.
     */
    public void setLeftTitle(String leftTitle) {
        if (TextUtils.isEmpty(leftTitle)) {
            return;
        }
        mTvLeftTitle.setText(leftTitle);
    }

    /**
     * there is not space
     *
     * @see #setLeftTitleWithDrawable(String, Drawable, int)
     */
    public void setLeftTitleWithDrawable(String leftTitle, Drawable drawable) {
        // Null or empty text becomes "", leaving only the drawable; passing a null drawable
        // removes the icon, and the padding is left unchanged.
        String title = TextUtils.isEmpty(leftTitle) ? "" : leftTitle;
        mTvLeftTitle.setText(title);
        mTvLeftTitle.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    /**
     * instead of {@link #setLeftTitleWithDrawable(String, Drawable)}
     */
    public void setLeftTitleWithDrawable(String leftTitle, Drawable drawable, int drawablePadding) {
        String title = TextUtils.isEmpty(leftTitle) ? "" : leftTitle;
        mTvLeftTitle.setText(title);
        mTvLeftTitle.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        mTvLeftTitle.setCompoundDrawablePadding(drawablePadding);
    }

    /**
     * Null and empty both clear the title: the null branch sets "", and the following
     * setText(null) also shows nothing.
     */
    public void setMiddleTitle(String middleTitle) {
        if (middleTitle == null) {
            mTvMiddleTitle.setText("");
        }
        mTvMiddleTitle.setText(middleTitle);
    }

    public View getRightView() {
        return mRlRightLayout;
    }

    /**
     * Empty text is ignored; otherwise shows the text and removes any icon left by
     * setRightDrawable, so the right slot holds text or icon, not both.
     */
    public void setRightTitle(String rightTitle) {
        if (TextUtils.isEmpty(rightTitle)) {
            return;
        }
        mTvRightTitle.setText(rightTitle);
        mTvRightTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        mTvRightTitle.setCompoundDrawablePadding(0);
    }

    /**
     * Null is ignored; otherwise shows only the icon and clears the text left by setRightTitle.
     */
    public void setRightDrawable(Drawable drawable) {
        if (drawable == null) {
            return;
        }
        mTvRightTitle.setText("");
        mTvRightTitle.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        mTvRightTitle.setCompoundDrawablePadding(0);
    }

    /**
     * Removes the bundled TextView too; after this the text setters still write to that detached
     * TextView, and nothing changes on screen.
     */
    public void setCustomLeftTitle(View leftTitle) {
        mRlLeftLayout.removeAllViews();
        mRlLeftLayout.addView(leftTitle);
    }

    public void setCustomMiddleTitle(View middleTitle) {
        mRlMiddleLayout.removeAllViews();
        mRlMiddleLayout.addView(middleTitle);
    }

    public void setCustomRightTitle(View rightTitle) {
        mRlRightLayout.removeAllViews();
        mRlRightLayout.addView(rightTitle);
    }

    /**
     * Each argument is a View visibility constant (VISIBLE, INVISIBLE, GONE) passed straight
     * through.
     */
    public void setTitleVisibility(int leftTitleVisibility, int middleTitleVisibility, int rightTitleVisibility) {
        mRlLeftLayout.setVisibility(leftTitleVisibility);
        mRlRightLayout.setVisibility(rightTitleVisibility);
        mRlMiddleLayout.setVisibility(middleTitleVisibility);
    }


    /**
     * Appends after existing children, whereas the right and middle versions insert at index 0.
     */
    public void addViewForLeftTitle(View leftTitle) {
        if (leftTitle == null) {
            return;
        }
        mRlLeftLayout.addView(leftTitle);
    }

    public void addViewForRightTitle(View rightTitle) {
        if (rightTitle == null) {
            return;
        }
        // Index 0 puts the new view first; adding A then B gives B, A, then the bundled title.
        mRlRightLayout.addView(rightTitle, 0);
    }

    public void addViewForMiddleTitle(View middleTitle) {
        if (middleTitle == null) {
            return;
        }
        mRlMiddleLayout.addView(middleTitle, 0);
    }


    public TextView getTvMiddleTitle() {
        return mTvMiddleTitle;
    }

    /**
     * Only the three region layouts register this listener in this class, so other ids reach the
     * default branch and are ignored.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_left_title:
                if (onToolBarListener != null) {
                    onToolBarListener.onLeftClick();
                }
                break;
            case R.id.rl_middle_title:
                if (onToolBarListener != null) {
                    onToolBarListener.onMiddleClick();
                }
                break;
            case R.id.rl_right_title:
                if (onToolBarListener != null) {
                    onToolBarListener.onRightClick();
                }
                break;
            default:
                break;
        }
    }

    public interface OnToolBarListener {
        void onLeftClick();

        void onMiddleClick();

        void onRightClick();
    }
}
