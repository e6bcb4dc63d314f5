/*
 * Builds an on-screen licence plate keyboard as a panel laid over the bottom of the activity's
 * content, typing into a TextView. The panel starts hidden, and showKeyboard rebuilds its keys
 * from the current text before showing it. Every key press edits the text and then rebuilds all
 * keys, so an empty plate offers province characters and a non-empty one letters and digits.
 * Character keys fill rows of ten, and a last row carries delete and done.
 */
package com.galmeza.meiwenti_transport.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * An on-screen keyboard for a licence plate, shown at the bottom of the activity and typing into
 * a TextView: first the province character, then letters and digits (no I or O), up to 8
 * characters (new-energy plates), with delete and done keys.
 */
public class LicenseKeyboardUtil {

    private static final String PROVINCES = "京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼";
    private static final String LETTERS_DIGITS = "1234567890ABCDEFGHJKLMNPQRSTUVWXYZ";
    private static final int MAX_LENGTH = 8;
    private static final int KEYS_PER_ROW = 10;

    private final Activity activity;
    private final TextView plate;
    private final LinearLayout panel;

    public LicenseKeyboardUtil(Activity activity, TextView plate) {
        this.activity = activity;
        this.plate = plate;
        panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.rgb(0xd1, 0xd5, 0xdb));
        // Clickable so touches on the gaps between keys don't reach the views under the panel.
        panel.setClickable(true);
        panel.setVisibility(View.GONE);
        // The activity's content view is a FrameLayout, so the panel overlays the screen at its
        // bottom edge instead of pushing the layout up.
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        content.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void showKeyboard() {
        buildKeys();
        panel.setVisibility(View.VISIBLE);
    }

    public void hideKeyboard() {
        panel.setVisibility(View.GONE);
    }

    private void buildKeys() {
        panel.removeAllViews();
        String text = plate.getText().toString();
        String keys = text.isEmpty() ? PROVINCES : LETTERS_DIGITS;
        LinearLayout row = null;
        for (int i = 0; i < keys.length(); i++) {
            // A new row every ten keys: the 34 letter and digit keys make rows of 10, 10, 10 and
            // 4.
            if (i % KEYS_PER_ROW == 0) {
                row = addRow();
            }
            final String key = String.valueOf(keys.charAt(i));
            addKey(row, key, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CharSequence old = plate.getText();
                    // At 8 characters further presses are ignored, though the keys are still
                    // rebuilt.
                    if (old.length() < MAX_LENGTH) {
                        plate.setText(old + key);
                    }
                    // Rebuilding after each press swaps the province keys for letters and digits
                    // once the first character is in.
                    buildKeys();
                }
            });
        }
        // Delete and done always get a row of their own below the character keys.
        row = addRow();
        addKey(row, "删除", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CharSequence old = plate.getText();
                if (old.length() > 0) {
                    plate.setText(old.subSequence(0, old.length() - 1));
                }
                // Rebuilding here brings the province keys back once the last character is
                // deleted.
                buildKeys();
            }
        });
        addKey(row, "完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
            }
        });
    }

    private LinearLayout addRow() {
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        // A weight sum of 10 makes each one-character key a tenth of the row, even in a short last
        // row.
        row.setWeightSum(KEYS_PER_ROW);
        panel.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }

    private void addKey(LinearLayout row, String label, View.OnClickListener listener) {
        Button key = new Button(activity);
        key.setText(label);
        key.setAllCaps(false);
        key.setMinWidth(0);
        key.setMinimumWidth(0);
        // No padding and no minimum width, so ten keys fit across a narrow screen.
        key.setPadding(0, 0, 0, 0);
        key.setOnClickListener(listener);
        // Labels longer than one character, delete and done, get weight 2, twice a character key's
        // width.
        row.addView(key, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT,
                label.length() > 1 ? 2 : 1));
    }
}
