package com.galmeza.meiwenti_transport.goods;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowLooper;


import java.util.ArrayList;
import java.util.List;

/** Finding what a screen shows, for the goods job tests. */
final class GoodsViews {

    private GoodsViews() {
    }

    /** Lays the view out on a phone-sized area, so lists bind their rows. */
    static void layout(View root) {
        ShadowLooper.idleMainLooper();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
    }

    /** All texts shown (visible) under root, joined by newlines. */
    static String texts(View root) {
        layout(root);
        StringBuilder out = new StringBuilder();
        collect(root, out, null, null);
        return out.toString();
    }

    /** The first visible TextView under root whose text equals the text, or null. */
    static TextView find(View root, String text) {
        layout(root);
        List<TextView> found = new ArrayList<>();
        collect(root, new StringBuilder(), text, found);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The list row (a RecyclerView's child) that shows the text. */
    static View row(View root, String text) {
        View v = find(root, text);
        while (!(v.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static void collect(View view, StringBuilder out, String text, List<TextView> found) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            out.append(t).append('\n');
            if (found != null && t.toString().equals(text)) {
                found.add((TextView) view);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out, text, found);
            }
        }
    }
}
