package com.galmeza.meiwenti_transport.view.Badge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Red count badge laid over a target view group. It sits at the gravity given, moved in from the
 * edges by the gravity offset. A number of 0 shows nothing, a negative number a plain dot; in
 * non-exact mode numbers above 99 show as "99+". Setters return the badge, so calls chain.
 */
public class QBadgeView extends View {

    private final Paint mBadgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mOut = new Rect();
    private final RectF mBadge = new RectF();

    private float mPadding;
    private int mGravity = Gravity.END | Gravity.TOP;
    private int mOffsetX, mOffsetY;
    private boolean mExactMode;
    private int mNumber;

    public QBadgeView(Context context) {
        super(context);
        mBadgePaint.setColor(0xFFE84E40);
        mTextPaint.setColor(0xFFFFFFFF);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(px(11, true));
        mPadding = px(5, true);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    private float px(float value, boolean dp) {
        return dp ? TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics()) : value;
    }

    public QBadgeView setBadgePadding(float padding, boolean isDpValue) {
        mPadding = px(padding, isDpValue);
        invalidate();
        return this;
    }

    public QBadgeView setShowShadow(boolean showShadow) {
        if (showShadow) {
            mBadgePaint.setShadowLayer(px(1, true), 0, px(1, true), 0x55000000);
        } else {
            mBadgePaint.clearShadowLayer();
        }
        invalidate();
        return this;
    }

    public QBadgeView setBadgeGravity(int gravity) {
        mGravity = gravity;
        invalidate();
        return this;
    }

    /** @param isSpValue true when size is in sp */
    public QBadgeView setBadgeTextSize(float size, boolean isSpValue) {
        mTextPaint.setTextSize(isSpValue
                ? TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics()) : size);
        invalidate();
        return this;
    }

    /** In exact mode every number is shown in full; otherwise above 99 shows "99+". */
    public QBadgeView setExactMode(boolean isExact) {
        mExactMode = isExact;
        invalidate();
        return this;
    }

    /** Distances of the badge from the horizontal and the vertical edge its gravity names. */
    public QBadgeView setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        mOffsetX = (int) px(offsetX, isDpValue);
        mOffsetY = (int) px(offsetY, isDpValue);
        invalidate();
        return this;
    }

    /** Lays the badge over target, which must be a ViewGroup; a second call with the same target does nothing. */
    public QBadgeView bindTarget(View target) {
        if (getParent() == target) {
            return this;
        }
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        ((ViewGroup) target).addView(this, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return this;
    }

    public QBadgeView setBadgeNumber(int badgeNumber) {
        mNumber = badgeNumber;
        animate().cancel();
        setAlpha(1f);
        invalidate();
        return this;
    }

    /** Removes the badge from view, fading it out when animate is true. */
    public void hide(boolean animate) {
        if (animate && mNumber != 0 && isAttachedToWindow()) {
            animate().alpha(0f).setDuration(200).withEndAction(new Runnable() {
                @Override
                public void run() {
                    mNumber = 0;
                    invalidate();
                }
            });
        } else {
            mNumber = 0;
            invalidate();
        }
    }

    private String badgeText() {
        if (mNumber < 0) {
            return "";
        }
        return !mExactMode && mNumber > 99 ? "99+" : String.valueOf(mNumber);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mNumber == 0) {
            return;
        }
        String text = badgeText();
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float textH = fm.descent - fm.ascent;
        int h;
        int w;
        if (text.isEmpty()) {
            h = w = (int) (mPadding * 2);
        } else {
            h = (int) (textH + mPadding * 2);
            w = (int) Math.max(h, mTextPaint.measureText(text) + mPadding * 2);
        }
        Gravity.apply(mGravity, w, h, new Rect(0, 0, getWidth(), getHeight()), mOffsetX, mOffsetY, mOut, getLayoutDirection());
        mBadge.set(mOut);
        canvas.drawRoundRect(mBadge, h / 2f, h / 2f, mBadgePaint);
        if (!text.isEmpty()) {
            canvas.drawText(text, mBadge.centerX(), mBadge.centerY() - (fm.ascent + fm.descent) / 2f, mTextPaint);
        }
    }
}
