/*
 * Self-styled badge TextView. The constructor fixes white 10sp centred text, 4dp side padding and
 * the red rounded background from setBackgroundCorner. setTargetView places the badge by wrapping
 * the target in a new FrameLayout at the target's old index. setBadgeCount only changes the text,
 * so a count of 0 still shows "0".
 */
package com.renbelia.weipai.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A small red count label pinned to the top-right corner of a target view.
 */
public class BadgeView extends TextView {
    /**
     * Parsed once for the class, so every badge background uses this colour.
     */
    private static final int BADGE_COLOR = Color.parseColor("#EC1C48");

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setGravity(Gravity.CENTER);
        // No vertical padding, so the badge height comes from the text alone.
        int padding = dp2px(4);
        setPadding(padding, 0, padding, 0);
        setBackgroundCorner(8);
    }

    /**
     * Puts the target and this badge into one FrameLayout that takes the target's place and
     * layout params, the badge at its top-right corner.
     */
    public void setTargetView(View target) {
        // The badge is detached from any earlier wrapper first, so a second call moves it instead
        // of failing because the view already has a parent.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        // A null target, or one not inside a ViewGroup, leaves the badge detached.
        if (target == null) {
            return;
        }
        ViewParent parent = target.getParent();
        if (!(parent instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) parent;
        // Index and layout params are read before removal so the wrapper takes the target's exact
        // slot and size rules. For example, a target at index 2 with weight 1 leaves the wrapper
        // at index 2 with weight 1.
        int index = group.indexOfChild(target);
        ViewGroup.LayoutParams targetParams = target.getLayoutParams();
        group.removeView(target);
        FrameLayout wrapper = new FrameLayout(getContext());
        group.addView(wrapper, index, targetParams);
        // Inside the wrapper the target gets fresh wrap-content params; its old margins and
        // weights now belong to the wrapper.
        wrapper.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        wrapper.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    public void setBadgeCount(int count) {
        setText(String.valueOf(count));
    }

    public void setBadgeCount(String text) {
        setText(text);
    }

    /**
     * @param cornerDp corner radius in dp
     */
    public void setBackgroundCorner(int cornerDp) {
        // A new drawable on each call, so changing the radius of one badge does not affect any
        // other badge.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(BADGE_COLOR);
        drawable.setCornerRadius(dp2px(cornerDp));
        setBackground(drawable);
    }

    /**
     * The int cast rounds toward zero; for example 4dp at density 1.5 gives 6px, and 8dp at
     * density 2.75 gives 22px.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }
}
