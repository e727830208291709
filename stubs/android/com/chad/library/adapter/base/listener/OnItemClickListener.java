package com.chad.library.adapter.base.listener;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Set;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x's OnItemClickListener: an item touch listener of
 * a RecyclerView whose adapter is a BaseQuickAdapter. A tap on a child view registered through
 * BaseViewHolder.addOnClickListener calls onItemChildClick, a tap elsewhere on a row
 * onSimpleItemClick, and a long press on a child registered through addOnLongClickListener
 * onItemChildLongClick. Positions are data positions (the header is not counted).
 */
public abstract class OnItemClickListener extends RecyclerView.SimpleOnItemTouchListener {

    private RecyclerView mRecyclerView;
    private GestureDetector mGestureDetector;

    public abstract void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position);

    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }

    public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (mGestureDetector == null || mRecyclerView != rv) {
            mRecyclerView = rv;
            mGestureDetector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return dispatch(e, false);
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    dispatch(e, true);
                }
            });
        }
        // The detector reads only taps and long presses. The library's click listener marks the
        // touched row pressed while a press shows; this stub gives no pressed feedback.
        mGestureDetector.onTouchEvent(e);
        return false;
    }

    private boolean dispatch(MotionEvent e, boolean longPress) {
        RecyclerView rv = mRecyclerView;
        View row = rv.findChildViewUnder(e.getX(), e.getY());
        if (row == null || !(rv.getAdapter() instanceof BaseQuickAdapter)) {
            return false;
        }
        BaseQuickAdapter adapter = (BaseQuickAdapter) rv.getAdapter();
        RecyclerView.ViewHolder holder = rv.getChildViewHolder(row);
        if (!(holder instanceof BaseViewHolder)) {
            return false;
        }
        int position = holder.getLayoutPosition() - adapter.getHeaderLayoutCount();
        if (position < 0) {
            return false;
        }
        BaseViewHolder baseHolder = (BaseViewHolder) holder;
        View child = findChildUnder(rv, row, longPress
                ? baseHolder.getChildLongClickViewIds() : baseHolder.getChildClickViewIds(), e);
        if (longPress) {
            if (child != null) {
                onItemChildLongClick(adapter, child, position);
            }
        } else if (child != null) {
            onItemChildClick(adapter, child, position);
        } else {
            onSimpleItemClick(adapter, row, position);
        }
        return true;
    }

    private static View findChildUnder(RecyclerView rv, View row, Set<Integer> ids, MotionEvent e) {
        for (int id : ids) {
            View child = row.findViewById(id);
            if (child == null || !child.isShown() || !child.isEnabled()) {
                continue;
            }
            Rect rect = new Rect(0, 0, child.getWidth(), child.getHeight());
            rv.offsetDescendantRectToMyCoords(child, rect);
            if (rect.contains((int) e.getX(), (int) e.getY())) {
                return child;
            }
        }
        return null;
    }
}
