package com.galmeza.meiwenti_transport.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * One-line notice text that keeps scrolling sideways (marquee) without needing focus.
 */
public class FlowTextView extends TextView {

    public FlowTextView(Context context) {
        this(context, null);
    }

    public FlowTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
        setSelected(true);
    }

    /** The marquee only runs on a focused or selected view; this one always counts as focused. */
    @Override
    public boolean isFocused() {
        return true;
    }
}
