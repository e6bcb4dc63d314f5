package com.galmeza.meiwenti_transport.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

/**
 * Image captcha: draws four random letters and digits, each turned and coloured differently,
 * over noise lines and dots. getvCode returns the code on screen; refreshCode draws a new one.
 */
public class VerificationCodeView extends View {

    /** Characters that cannot be mistaken for one another (no 0/O, 1/l/I). */
    private static final String CHARS = "23456789abcdefghjkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ";
    private static final int LENGTH = 4;

    private final Random mRandom = new Random();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String mCode;
    /** Per character: colour, rotation and vertical shift, fixed for one code. */
    private int[] mColors = new int[LENGTH];
    private float[] mAngles = new float[LENGTH];
    private float[] mShifts = new float[LENGTH];
    /** Noise, as fractions of the view size: lines (x0,y0,x1,y1) and dots (x,y). */
    private float[] mLines = new float[4 * 4];
    private float[] mDots = new float[2 * 40];

    public VerificationCodeView(Context context) {
        this(context, null);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshCode();
    }

    /** Makes and draws a new code. */
    public void refreshCode() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < LENGTH; i++) {
            sb.append(CHARS.charAt(mRandom.nextInt(CHARS.length())));
            mColors[i] = randomColor();
            mAngles[i] = mRandom.nextInt(41) - 20;
            mShifts[i] = (mRandom.nextFloat() - 0.5f) * 0.2f;
        }
        mCode = sb.toString();
        for (int i = 0; i < mLines.length; i++) {
            mLines[i] = mRandom.nextFloat();
        }
        for (int i = 0; i < mDots.length; i++) {
            mDots[i] = mRandom.nextFloat();
        }
        invalidate();
    }

    /** The code shown now, with its letters' case as drawn. */
    public String getvCode() {
        return mCode;
    }

    private int randomColor() {
        return Color.rgb(mRandom.nextInt(160), mRandom.nextInt(160), mRandom.nextInt(160));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // wrap_content gets a default size of 90 x 36 dp.
        float d = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (90 * d), widthMeasureSpec),
                resolveSize((int) (36 * d), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        canvas.drawColor(0xFFEEEEEE);
        mPaint.setStrokeWidth(Math.max(1f, h / 30f));
        for (int i = 0; i < mLines.length; i += 4) {
            mPaint.setColor(mColors[(i / 4) % LENGTH]);
            canvas.drawLine(mLines[i] * w, mLines[i + 1] * h, mLines[i + 2] * w, mLines[i + 3] * h, mPaint);
        }
        for (int i = 0; i < mDots.length; i += 2) {
            mPaint.setColor(mColors[(i / 2) % LENGTH]);
            canvas.drawCircle(mDots[i] * w, mDots[i + 1] * h, Math.max(1f, h / 40f), mPaint);
        }
        mPaint.setTextSize(h * 0.6f);
        mPaint.setFakeBoldText(true);
        mPaint.setTextAlign(Paint.Align.CENTER);
        float cell = w / (float) LENGTH;
        for (int i = 0; i < LENGTH; i++) {
            float x = cell * i + cell / 2f;
            float y = h * (0.7f + mShifts[i]);
            mPaint.setColor(mColors[i]);
            canvas.save();
            canvas.rotate(mAngles[i], x, h / 2f);
            canvas.drawText(String.valueOf(mCode.charAt(i)), x, y, mPaint);
            canvas.restore();
        }
    }
}
