/*
 * Animates a selection mark between an empty ring and a filled disc. setSelectAnimation sets the
 * selected state at once, then runs a 200 ms ValueAnimator from the current mFraction toward 0 or
 * 1, and each update triggers a redraw. onDraw always paints the ring. While mFraction is above
 * zero, it also paints a disc sized by mFraction and a white tick faded by it.
 */
package com.galmeza.meiwenti_transport.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round check mark: a grey ring when not selected, a filled blue circle with a white tick when
 * selected. setSelectAnimation moves between the two with a short animation.
 */
public class SelectCircleView extends View {

    private static final int COLOR_RING = 0xFFBBBBBB;
    private static final int COLOR_FILL = 0xFF2D8CF0;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mTick = new Path();
    /** 0 shows the empty ring, 1 the filled circle. */
    private float mFraction;
    private ValueAnimator mAnimator;

    public SelectCircleView(Context context) {
        this(context, null);
    }

    public SelectCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Selects or clears the mark; the view's selected state follows. */
    public void setSelectAnimation(boolean select) {
        setSelected(select);
        // Cancelling the running animator keeps two animators from writing mFraction. Starting
        // from the current value lets a reversal continue from mid-way, for example from 0.6 back
        // to 0.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(mFraction, select ? 1f : 0f);
        mAnimator.setDuration(200);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mFraction = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // wrap_content gets a default size of 20 x 20 dp.
        float d = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (20 * d), widthMeasureSpec),
                resolveSize((int) (20 * d), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The mark is a square whose side is the smaller padded dimension, centred in the padded
        // area.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // The stroke is size/14 with a floor of 2 px: a 28 px square gives 2, and a 70 px square
        // gives 5.
        float stroke = Math.max(2f, size / 14f);
        // The radius is pulled in by half a stroke so the ring's outer edge touches the square.
        float r = size / 2f - stroke / 2f;

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        mPaint.setColor(COLOR_RING);
        canvas.drawCircle(cx, cy, r, mPaint);

        if (mFraction > 0f) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(COLOR_FILL);
            // At mFraction 1 the disc radius equals the ring's outer edge, so the fill covers the
            // grey ring completely.
            canvas.drawCircle(cx, cy, (r + stroke / 2f) * mFraction, mPaint);

            mTick.reset();
            // Tick points are fractions of r, so the tick scales with the view. It is stroked with
            // the ring's stroke width.
            mTick.moveTo(cx - r * 0.45f, cy);
            mTick.lineTo(cx - r * 0.1f, cy + r * 0.35f);
            mTick.lineTo(cx + r * 0.5f, cy - r * 0.3f);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(0xFFFFFFFF);
            // The alpha is set after setColor, because setColor also replaces the paint's alpha.
            mPaint.setAlpha((int) (255 * mFraction));
            canvas.drawPath(mTick, mPaint);
            mPaint.setAlpha(255);
        }
    }
}
