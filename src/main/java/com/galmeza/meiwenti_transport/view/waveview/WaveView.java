package com.galmeza.meiwenti_transport.view.waveview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Two translucent white waves along the bottom of the view. init prepares them (nothing is drawn
 * before); startWave sets them moving and stopWave holds them where they are.
 */
public class WaveView extends View {

    private static final long PERIOD_MS = 2000;

    private Paint mPaint;
    private final Path mPath = new Path();
    private boolean mRunning;
    /** Phase 0..1 reached when the waves last stopped. */
    private float mPhase;
    private long mStartTime;

    public WaveView(Context context) {
        super(context);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Prepares the paint; call once before the waves are shown. */
    public void init() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        invalidate();
    }

    public void startWave() {
        if (mRunning) {
            return;
        }
        mRunning = true;
        mStartTime = SystemClock.uptimeMillis() - (long) (mPhase * PERIOD_MS);
        invalidate();
    }

    public void stopWave() {
        if (!mRunning) {
            return;
        }
        mPhase = currentPhase();
        mRunning = false;
        invalidate();
    }

    private float currentPhase() {
        return ((SystemClock.uptimeMillis() - mStartTime) % PERIOD_MS) / (float) PERIOD_MS;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mPaint == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float phase = mRunning ? currentPhase() : mPhase;
        drawWave(canvas, phase, 0x66FFFFFF, 0.5f);
        drawWave(canvas, (phase + 0.5f) % 1f, 0x99FFFFFF, 0.65f);
        if (mRunning) {
            postInvalidateOnAnimation();
        }
    }

    /** One sine wave with its mean line at level (a fraction of the height), filled below. */
    private void drawWave(Canvas canvas, float phase, int color, float level) {
        int w = getWidth();
        int h = getHeight();
        float amplitude = h * 0.12f;
        mPath.reset();
        mPath.moveTo(0, h);
        for (int x = 0; x <= w; x += 4) {
            double angle = 2 * Math.PI * (x / (double) w + phase);
            mPath.lineTo(x, (float) (h * level + amplitude * Math.sin(angle)));
        }
        mPath.lineTo(w, h);
        mPath.close();
        mPaint.setColor(color);
        canvas.drawPath(mPath, mPaint);
    }
}
