package com.galmeza.meiwenti_transport.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Filter panel that drops down under a bar, with a dimming view of the screen shown behind it
 * while it is open. The owner inflates the panel with init and wires its controls.
 */
public class GasSelectPopupView {

    private final Activity mActivity;
    private final View mBackground;
    private PopupWindow mPopup;

    /**
     * @param background view of the screen shown behind the open panel (its click closes it)
     */
    public GasSelectPopupView(Activity activity, View background) {
        mActivity = activity;
        mBackground = background;
    }

    /** Inflates the panel from layoutId and returns its root, for the owner to find views in. */
    public View init(int layoutId) {
        View content = mActivity.getLayoutInflater().inflate(layoutId, null);
        mPopup = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopup.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        mPopup.setFocusable(true);
        mPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mBackground.setVisibility(View.GONE);
            }
        });
        return content;
    }

    /** Opens the panel under anchor. */
    public void show(View anchor) {
        mBackground.setVisibility(View.VISIBLE);
        mPopup.showAsDropDown(anchor);
    }

    public void dismiss() {
        if (mPopup.isShowing()) {
            mPopup.dismiss();
        }
        mBackground.setVisibility(View.GONE);
    }

    public boolean isShow() {
        return mPopup.isShowing();
    }
}
