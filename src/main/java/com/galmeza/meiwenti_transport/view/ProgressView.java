/*
 * Draws a loading indicator that animates itself without an animator object. The phase of each
 * frame comes from the uptime clock, and onDraw asks for the next frame only while the view is
 * shown. setIndicatorId chooses which of three drawing routines onDraw calls, and
 * setIndicatorColor recolours the figure. The routines share one Paint and one RectF.
 */
package com.galmeza.meiwenti_transport.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Animated loading indicator. The indicator id picks the figure: 3 is three pulsing dots, 19 is
 * a row of bouncing bars, any other id is a turning arc. It animates while it is shown.
 */
public class ProgressView extends View {

    private static final int INDICATOR_DOTS = 3;
    private static final int INDICATOR_BARS = 19;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mIndicatorId;

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(0xFF999999);
    }

    public void setIndicatorId(int indicatorId) {
        mIndicatorId = indicatorId;
        invalidate();
    }

    public void setIndicatorColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // wrap_content gets a default size of 40 x 40 dp.
        float d = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (40 * d), widthMeasureSpec),
                resolveSize((int) (40 * d), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        // With padding larger than the view, nothing is drawn, and no further frame is requested
        // from this draw.
        if (w <= 0 || h <= 0) {
            return;
        }
        // Phase of the animation, 0..1 once per 900 ms.
        float phase = (SystemClock.uptimeMillis() % 900) / 900f;
        canvas.save();
        // Moves the origin to the padded corner, so the routines draw in a w by h box that starts
        // at 0,0.
        canvas.translate(getPaddingLeft(), getPaddingTop());
        if (mIndicatorId == INDICATOR_DOTS) {
            drawDots(canvas, w, h, phase);
        } else if (mIndicatorId == INDICATOR_BARS) {
            drawBars(canvas, w, h, phase);
        } else {
            drawArc(canvas, w, h, phase);
        }
        canvas.restore();
        // A hidden view stops scheduling frames, and drawing picks up again on the next
        // invalidate.
        if (isShown()) {
            postInvalidateOnAnimation();
        }
    }

    private void drawDots(Canvas canvas, int w, int h, float phase) {
        float r = Math.min(w / 6f, h / 2f);
        for (int i = 0; i < 3; i++) {
            // Each dot is shifted by a third of a cycle. The scale is 1 at p = 0 and p = 1 and 0.4
            // at p = 0.5, so the dots shrink and grow in turn.
            float p = (phase + i / 3f) % 1f;
            float scale = 0.4f + 0.6f * Math.abs(1f - 2f * p);
            // Centres fall at w/6, w/2 and 5w/6, splitting the width into three equal slots.
            canvas.drawCircle(w * (2 * i + 1) / 6f, h / 2f, r * scale, mPaint);
        }
    }

    private void drawBars(Canvas canvas, int w, int h, float phase) {
        // There are five bars, each w/9 wide, at a pitch of two bar widths, so bars and gaps span
        // nine widths. For w = 90, the bars start at 0, 20, 40, 60 and 80 and are each 10 wide.
        float barW = w / 9f;
        for (int i = 0; i < 5; i++) {
            float p = (phase + i / 5f) % 1f;
            // Heights swing between 30% and 100% of h, and each bar is centred vertically.
            float barH = h * (0.3f + 0.7f * Math.abs(1f - 2f * p));
            float left = barW * 2 * i;
            mRect.set(left, (h - barH) / 2f, left + barW, (h + barH) / 2f);
            canvas.drawRoundRect(mRect, barW / 2f, barW / 2f, mPaint);
        }
    }

    private void drawArc(Canvas canvas, int w, int h, float phase) {
        float size = Math.min(w, h);
        float stroke = Math.max(2f, size / 10f);
        // STROKE is set only for the arc and reset to FILL at the end, so the dot and bar figures
        // keep drawing filled shapes.
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        // Insetting the square by one stroke width keeps the ring inside the view.
        mRect.set((w - size) / 2f + stroke, (h - size) / 2f + stroke,
                (w + size) / 2f - stroke, (h + size) / 2f - stroke);
        // A 270-degree arc whose start angle turns a full circle every 900 ms.
        canvas.drawArc(mRect, phase * 360f, 270f, false, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
    }
}
