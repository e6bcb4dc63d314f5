/*
 * Draws grid separators in a RecyclerView. getItemOffsets reserves a strip of mSize pixels on the
 * right and bottom of each cell. onDraw then paints grey rectangles into those strips around each
 * attached child, with the child's margins counted in.
 */
package com.galmeza.meiwenti_transport.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Thin grey lines between the cells of a grid: each cell gets a line on its right and one below.
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint mPaint = new Paint();
    private final int mSize;

    public DividerGridItemDecoration(Context context) {
        mPaint.setColor(0xFFE5E5E5);
        // Truncates the density to whole pixels with a floor of 1 px: density 2.75 gives 2, and
        // density 0.75 gives 1.
        mSize = Math.max(1, (int) context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every cell gets the same right and bottom inset, so the last column and the last row
        // also carry a line.
        outRect.set(0, 0, mSize, mSize);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left = child.getLeft() - lp.leftMargin;
            int top = child.getTop() - lp.topMargin;
            int right = child.getRight() + lp.rightMargin;
            int bottom = child.getBottom() + lp.bottomMargin;
            // The bottom strip runs mSize past the right edge, so it fills the corner square where
            // the cell's two strips meet.
            c.drawRect(left, bottom, right + mSize, bottom + mSize, mPaint);
            c.drawRect(right, top, right + mSize, bottom, mPaint);
        }
    }
}
