package com.galmeza.meiwenti_transport.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * Scroll view of the "me" page; the page's pull-to-refresh checks it to see whether it is at its
 * top.
 */
public class SlippingListenerScrollView extends ScrollView {

    public SlippingListenerScrollView(Context context) {
        super(context);
    }

    public SlippingListenerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlippingListenerScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
