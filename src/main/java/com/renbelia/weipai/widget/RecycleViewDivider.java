/*
 * Item decoration that reserves space and paints dividers in the same geometry. getItemOffsets
 * adds mHeight to the right and/or bottom of an item, and onDraw fills those same strips. Both go
 * through hasRight and hasBottom, which read the mode through drawsRows and drawsColumns together
 * with the layout manager type, so space and paint agree.
 */
package com.renbelia.weipai.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Solid divider lines. Orientation 0 (LinearLayoutManager.HORIZONTAL) draws a line below each row,
 * 1 (VERTICAL) a line right of each column, 2 both, for the two-column grids. A line is left out
 * after the last item of a list and after the last column of a grid.
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {
    private final int mOrientation;
    /**
     * Thickness in pixels of every line, used both as the offset and as the painted width.
     */
    private final int mHeight;
    private final Paint mPaint;

    public RecycleViewDivider(Context context, int orientation, int height, int color) {
        mOrientation = orientation;
        mHeight = height;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
    }

    private boolean drawsRows() {
        return mOrientation == LinearLayoutManager.HORIZONTAL || mOrientation == 2;
    }

    private boolean drawsColumns() {
        return mOrientation == LinearLayoutManager.VERTICAL || mOrientation == 2;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Left and top stay 0, because dividers only sit to the right of an item and below it.
        outRect.set(0, 0, hasRight(view, parent) ? mHeight : 0, hasBottom(view, parent, state) ? mHeight : 0);
    }

    private boolean hasBottom(View view, RecyclerView parent, RecyclerView.State state) {
        if (!drawsRows()) {
            return false;
        }
        // In a grid every row gets a bottom line, the last row included.
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            return true;
        }
        // NO_POSITION, such as for an item being removed, still gets its line. Otherwise a list of
        // 5 items draws lines under positions 0 to 3 only.
        int position = parent.getChildAdapterPosition(view);
        return position == RecyclerView.NO_POSITION || position < state.getItemCount() - 1;
    }

    private boolean hasRight(View view, RecyclerView parent) {
        if (!drawsColumns()) {
            return false;
        }
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof GridLayoutManager
                && view.getLayoutParams() instanceof GridLayoutManager.LayoutParams) {
            GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
            // In a 2-span grid, a cell at index 0 with size 1 gives 1 < 2 and gets a right line.
            // The cell at index 1 gives 2 < 2, which is false, so it gets none. A full-width cell
            // of size 2 also gets none.
            return lp.getSpanIndex() + lp.getSpanSize() < ((GridLayoutManager) manager).getSpanCount();
        }
        // Outside a grid every item gets a right line, the last one included.
        return true;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The reserved strip lies past the child's margin, so each line starts at the child's
            // edge plus that margin.
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            boolean right = hasRight(child, parent);
            if (hasBottom(child, parent, state)) {
                int top = child.getBottom() + lp.bottomMargin;
                // When the item also has a right line, the bottom line is stretched by mHeight so
                // the two lines meet at the corner without a gap.
                c.drawRect(child.getLeft() - lp.leftMargin, top,
                        child.getRight() + lp.rightMargin + (right ? mHeight : 0), top + mHeight, mPaint);
            }
            if (right) {
                int left = child.getRight() + lp.rightMargin;
                c.drawRect(left, child.getTop() - lp.topMargin, left + mHeight,
                        child.getBottom() + lp.bottomMargin, mPaint);
            }
        }
    }
}
