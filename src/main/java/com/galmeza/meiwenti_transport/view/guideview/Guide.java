package com.galmeza.meiwenti_transport.view.guideview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Guide layer over the whole window: the screen is dimmed except for a hole around the target
 * view, and the components are placed beside the hole. Made by GuideBuilder.createGuide.
 */
public class Guide {

    private final GuideBuilder mConfig;
    private boolean mShouldCheckLocInWindow = true;
    private MaskView mMask;

    Guide(GuideBuilder config) {
        mConfig = config;
    }

    /**
     * True (the default) shows the guide only when the target lies inside the window; false
     * shows it wherever the target is.
     */
    public void setShouldCheckLocInWindow(boolean check) {
        mShouldCheckLocInWindow = check;
    }

    /** Adds the guide to activity's window. */
    public void show(Activity activity) {
        if (mMask != null) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        int[] loc = new int[2];
        mConfig.targetView.getLocationInWindow(loc);
        Rect target = new Rect(loc[0] - mConfig.paddingLeft, loc[1],
                loc[0] + mConfig.targetView.getWidth() + mConfig.paddingRight, loc[1] + mConfig.targetView.getHeight());
        if (mShouldCheckLocInWindow && !Rect.intersects(target, new Rect(0, 0, decor.getWidth(), decor.getHeight()))) {
            return;
        }
        mMask = new MaskView(activity, target);
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (Component component : mConfig.components) {
            mMask.addView(component.getView(inflater), new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        decor.addView(mMask, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (mConfig.listener != null) {
            mConfig.listener.onShown();
        }
    }

    /** Removes the guide from the window. */
    public void dismiss() {
        if (mMask == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) mMask.getParent();
        if (parent != null) {
            parent.removeView(mMask);
        }
        mMask = null;
        if (mConfig.listener != null) {
            mConfig.listener.onDismiss();
        }
    }

    /** Dimmed layer with a clear hole around the target; holds the component views. */
    private class MaskView extends FrameLayout {
        private final Rect mTarget;
        private final RectF mHole = new RectF();
        private final Paint mDim = new Paint();
        private final Paint mClear = new Paint(Paint.ANTI_ALIAS_FLAG);

        MaskView(Context context, Rect target) {
            super(context);
            mTarget = target;
            setWillNotDraw(false);
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            mDim.setColor(mConfig.alpha << 24);
            mClear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            // Child i is the view of component i, placed above or below the target.
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                Component component = mConfig.components.get(i);
                int l = mTarget.left + component.getXOffset();
                int t = component.getAnchor() == Component.ANCHOR_TOP
                        ? mTarget.top - child.getMeasuredHeight() + component.getYOffset()
                        : mTarget.bottom + component.getYOffset();
                child.layout(l, t, l + child.getMeasuredWidth(), t + child.getMeasuredHeight());
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), mDim);
            if (!mConfig.overlayTarget) {
                mHole.set(mTarget);
                canvas.drawRoundRect(mHole, mConfig.corner, mConfig.corner, mClear);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getActionMasked() == MotionEvent.ACTION_UP && mConfig.autoDismiss) {
                dismiss();
                return true;
            }
            if (mConfig.outsideTouchable && !mConfig.autoDismiss) {
                return false;
            }
            return true;
        }
    }
}
