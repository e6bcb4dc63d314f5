/*
 * Builds the content of a guide overlay in code. It is a vertical, horizontally centred column
 * holding a white hint line and an outlined button. A click on the button calls
 * OnCloseListener.onClose. getAnchor places the content at ANCHOR_BOTTOM of the highlighted
 * target, with no x or y offset.
 */
package com.galmeza.meiwenti_transport.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmeza.meiwenti_transport.view.guideview.Component;

/**
 * Guide text of the home page, shown under the highlighted bill entry: a hint and a button that
 * closes the guide through the OnCloseListener.
 */
public class ShouYeComponent implements Component {

    public interface OnCloseListener {
        void onClose();
    }

    private final Context mContext;
    private final OnCloseListener mListener;

    public ShouYeComponent(Context context, OnCloseListener listener) {
        mContext = context;
        mListener = listener;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        // Sizes are given in dp and scaled by density: 16 dp at density 2 is 32 px.
        float d = mContext.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        // There is no bottom padding; the button's own padding closes off the column.
        root.setPadding((int) (16 * d), (int) (12 * d), (int) (16 * d), 0);

        TextView hint = new TextView(mContext);
        hint.setTextColor(0xFFFFFFFF);
        hint.setTextSize(16);
        hint.setText("提煤单在这里，点击可查看并签收");
        root.addView(hint);

        TextView close = new TextView(mContext);
        close.setTextColor(0xFFFFFFFF);
        close.setTextSize(15);
        close.setText("知道了");
        close.setPadding((int) (20 * d), (int) (6 * d), (int) (20 * d), (int) (6 * d));
        GradientDrawable frame = new GradientDrawable();
        frame.setCornerRadius(16 * d);
        // The outline is one dp wide, truncated to whole pixels, so density 1.5 gives a 1 px line.
        frame.setStroke((int) d, 0xFFFFFFFF);
        close.setBackground(frame);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The top margin separates the button from the hint line.
        lp.topMargin = (int) (16 * d);
        root.addView(close, lp);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The component does not remove the guide itself; closing is left entirely to the
                // listener.
                mListener.onClose();
            }
        });
        return root;
    }

    @Override
    public int getAnchor() {
        return ANCHOR_BOTTOM;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        return 0;
    }
}
