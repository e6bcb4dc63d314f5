/*
 * Draws page dots for a ViewPager it is handed. It listens for page selection and redraws, and
 * each draw reads the page count and current item straight from the pager, so it keeps no page
 * state of its own. Nothing is drawn until a pager with an adapter is set.
 */
package com.galmeza.meiwenti_transport.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Row of dots under a ViewPager, one per page, the current one filled white and the others
 * dimmed. For an AutoCarouselViewPager with more than two pages the first and last pages are the
 * wrap-round copies, so they get no dot of their own.
 */
public class CircleIndicator extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager mViewPager;

    private final ViewPager.OnPageChangeListener mListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            invalidate();
        }
    };

    public CircleIndicator(Context context) {
        this(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager viewPager) {
        if (mViewPager != null) {
            // The listener comes off the old pager so that pager no longer redraws this view.
            mViewPager.removeOnPageChangeListener(mListener);
        }
        mViewPager = viewPager;
        mViewPager.addOnPageChangeListener(mListener);
        invalidate();
    }

    private boolean isWrapped(int count) {
        return mViewPager instanceof AutoCarouselViewPager && count > 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mViewPager == null || mViewPager.getAdapter() == null) {
            return;
        }
        int count = mViewPager.getAdapter().getCount();
        int current = mViewPager.getCurrentItem();
        if (isWrapped(count)) {
            count -= 2;
            // Skips the leading copy and wraps: with 5 pages the count is 3, and items 0 to 4 map
            // to dots 2, 0, 1, 2, 0.
            current = ((current - 1) % count + count) % count;
        }
        if (count <= 0) {
            // An empty adapter gives no dots.
            return;
        }
        // The radius is 4dp, or half the height if the view is shorter, so dots fit vertically.
        float radius = Math.min(getHeight() / 2f, 4 * getResources().getDisplayMetrics().density);
        float gap = radius * 2;
        // Gaps equal one diameter; x starts at the first dot's centre so the whole row is centred.
        float total = count * radius * 2 + (count - 1) * gap;
        float x = (getWidth() - total) / 2f + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            mPaint.setColor(i == current ? 0xFFFFFFFF : 0x88FFFFFF);
            canvas.drawCircle(x, y, radius, mPaint);
            x += radius * 2 + gap;
        }
    }
}
