/*
 * AppBarLayout behavior that stops any fling animation still running in its base behavior when a
 * new touch goes down. It then defers to normal touch handling. The base scroller is private, so
 * it is read by reflection three getSuperclass steps above the runtime class. That makes it depend
 * on the exact class chain and on the field being named scroller.
 */
package com.renbelia.weipai.widget;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.OverScroller;

import java.lang.reflect.Field;

public class FixAppBarLayoutBehavior extends AppBarLayout.Behavior {
    private static final String TAG = "AppBarLayoutBehavior";

    public FixAppBarLayoutBehavior() {
    }

    public FixAppBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only ACTION_DOWN triggers the abort, so a finger landing mid-fling stops the header instead
     * of letting it keep moving.
     */
    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // When the lookup fails the helper prints the error and returns null, and the touch is
            // then handled as if nothing happened.
            Object scroller = getSuperSuperField(this, "scroller");
            if (scroller != null && scroller instanceof OverScroller) {
                ((OverScroller) scroller).abortAnimation();
            }
        }
        // Always delegates, so this never changes whether the touch is intercepted.
        return super.onInterceptTouchEvent(parent, child, ev);
    }

    //通过反射获取字段
    private Object getSuperSuperField(Object object, String fieldName) {
        Field filed = null;
        Object value = null;
        try {
            // Counts from the runtime class, so a subclass of this behavior would shift the lookup
            // one level and miss the field.
            filed = object.getClass().getSuperclass().getSuperclass().getSuperclass().getDeclaredField(fieldName);
            filed.setAccessible(true);
            value = filed.get(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

}
