/*
 * Turns raw touches on a RecyclerView into item tap and long-press callbacks that carry the
 * touched child view and its adapter position. onInterceptTouchEvent stores the RecyclerView and
 * feeds each event to a gesture detector built on first use. The detector's ItemClickProxy finds
 * the child under the touch and calls the abstract onItemClick or onItemLongClick that subclasses
 * supply.
 */
package com.dramero.businesslib.recyclerview;

import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public abstract class OnItemClickListenerCompat implements RecyclerView.OnItemTouchListener {

    /**
     * Refreshed on every intercepted event; ItemClickProxy reads it, so it must be set before the
     * detector sees an event.
     */
    private RecyclerView mRecyclerView;
    private GestureDetectorCompat mGestureDetector;

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        mRecyclerView = rv;
        if (mGestureDetector == null) {
            mGestureDetector = new GestureDetectorCompat(rv.getContext(), new ItemClickProxy());
        }
        mGestureDetector.onTouchEvent(e);
        // Returning false never claims the gesture, so scrolling and child touch handling carry on
        // while taps are still observed.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    public abstract void onItemClick(View itemView, int position);

    public abstract void onItemLongClick(View itemView, int position);

    private class ItemClickProxy extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            View child = mRecyclerView.findChildViewUnder(e.getX(), e.getY());
            if (child != null) {
                int position = mRecyclerView.getChildAdapterPosition(child);
                // Skips children whose position falls outside the adapter, such as -1 for a view
                // with no adapter position.
                if (!isInAdapter(mRecyclerView, position)) {
                    return false;
                }
                onItemClick(child, position);
            }
            // Reports the tap as handled even when no child lies under it.
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            View child = mRecyclerView.findChildViewUnder(e.getX(), e.getY());
            if (child != null) {
                int position = mRecyclerView.getChildAdapterPosition(child);
                if (!isInAdapter(mRecyclerView, position)) {
                    return;
                }

                onItemLongClick(child, position);
            }
        }
    }

    /**
     * False when there is no view or adapter; with 5 items, positions 0 to 4 pass and 5 or -1
     * fail.
     */
    private static boolean isInAdapter(RecyclerView recyclerView, int position) {
        if (recyclerView == null || recyclerView.getAdapter() == null) {
            return false;
        }
        int count = recyclerView.getAdapter().getItemCount();
        return (position >= 0 && position < count);
    }
}
