package com.galmeza.meiwenti_transport.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

/**
 * One row of a detail list: a horizontal line of the views the layout puts in it (a label and a
 * value), centred vertically, with a thin divider along its bottom.
 */
public class DetailRowView extends LinearLayout {

    private final Paint mLinePaint = new Paint();

    public DetailRowView(Context context) {
        this(context, null);
    }

    public DetailRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setWillNotDraw(false);
        mLinePaint.setColor(0xFFE5E5E5);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float line = Math.max(1f, getResources().getDisplayMetrics().density / 2f);
        canvas.drawRect(getPaddingLeft(), getHeight() - line, getWidth(), getHeight(), mLinePaint);
    }
}
