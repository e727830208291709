package com.renbelia.weipai;

import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** Clicks; taps and long presses on list rows, and pulls to refresh, sent as a finger would. */
public final class Rows {

    /** A click, then what it posts (ButterKnife's clicks are enabled again by a post). */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void tap(RecyclerView list, int position, int childId) {
        touch(list, position, childId, false);
    }

    public static void longPress(RecyclerView list, int position, int childId) {
        touch(list, position, childId, true);
    }

    private static void touch(RecyclerView list, int position, int childId, boolean longPress) {
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.getLayoutManager().findViewByPosition(position);
        View target = childId == 0 ? row : row.findViewById(childId);
        Rect rect = new Rect(0, 0, target.getWidth(), target.getHeight());
        list.offsetDescendantRectToMyCoords(target, rect);
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, rect.centerX(), rect.centerY(), 0));
        if (longPress) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP,
                rect.centerX(), rect.centerY(), 0));
        // past the double-tap window, so that a next tap on the list is a tap of its own
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout()));
    }

    /** Pulls a SwipeToLoadLayout down from its top and lets go, as a finger does. */
    public static void pull(View swipe) {
        shadowOf(Looper.getMainLooper()).idle();
        long down = SystemClock.uptimeMillis();
        float[] ys = {10, 60, 800, 800};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), actions[i], 100, ys[i], 0));
        }
    }
}
