package com.galmeza.meiwenti_transport.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Banner that drops down under the title bar to tell how a punch attempt ended: green for
 * SUCCESS, red for FAIL. It closes by itself after two seconds or on a touch outside it.
 */
public class PopupWindowView extends PopupWindow {

    public static final int SUCCESS = 1;
    public static final int FAIL = 2;

    private static final long SHOW_MS = 2000;

    private final Runnable mDismiss = new Runnable() {
        @Override
        public void run() {
            if (isShowing()) {
                dismiss();
            }
        }
    };

    public PopupWindowView(Context context, int type) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        TextView text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setPadding(pad, pad, pad, pad);
        text.setTextColor(0xFFFFFFFF);
        text.setTextSize(16);
        text.setText(type == SUCCESS ? "打卡成功" : "打卡失败，请重试");
        text.setBackgroundColor(type == SUCCESS ? 0xFF2E9E4F : 0xFFE04040);
        setContentView(text);
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
    }

    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
        getContentView().removeCallbacks(mDismiss);
        getContentView().postDelayed(mDismiss, SHOW_MS);
    }
}
