/*
 * Shows a two-item drop-down menu in a PopupWindow anchored under a given view. The window is
 * built in the constructor and showMenu displays it. Each item click is forwarded to the single
 * OnMenuClickListener, and then the popup closes.
 */
package com.galmeza.meiwenti_transport.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.galmeza.meiwenti_transport.R;

public class OwnerBingdingMenuPopupwindow implements View.OnClickListener {

    private Context context;

    private PopupWindow popupWindow;

    public OwnerBingdingMenuPopupwindow(Context context) {
        this.context = context;
        initPopupWindow();
    }

    /**
     * Called from the constructor. Calling it again builds a new PopupWindow and replaces the
     * field, so showMenu and onClick then act on the new one.
     */
    public PopupWindow initPopupWindow() {
        View view = View.inflate(context, R.layout.view_owner_menu, null);
        view.findViewById(R.id.tv_game_herald).setOnClickListener(this);
        view.findViewById(R.id.tv_game_me).setOnClickListener(this);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.PopupWindowAnimation_dropdown);
        // Focusable plus outside-touchable lets a tap outside the popup close it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // Once you set the PopupWindow isFocusable to true, you have add the
        // following codes, otherwise there is no response to your click event
        // of back key.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        return popupWindow;
    }

    public void showMenu(View parent) {
        // Zero x and y offsets put the popup's top-left corner at the anchor's bottom-left corner.
        popupWindow.showAsDropDown(parent, 0, 0);
    }


    @Override
    public void onClick(View v) {
        // The first item maps to OnMenu_1Click and the second to OnMenu_2Click. With no listener
        // set, a click only closes the menu.
        switch (v.getId()) {
            case R.id.tv_game_herald:
                if (onMenuClickListener != null) {
                    onMenuClickListener.OnMenu_1Click();
                }
                break;

            case R.id.tv_game_me:
                if (onMenuClickListener != null) {
                    onMenuClickListener.OnMenu_2Click();
                }
                break;


        }
        // Runs after every click routed here, so choosing an item always closes the menu.
        popupWindow.dismiss();
    }

    private OnMenuClickListener onMenuClickListener;

    public interface OnMenuClickListener {
        void OnMenu_1Click();

        void OnMenu_2Click();

    }

    public void setOnMenuClickListener(OnMenuClickListener onMenuClickListener) {
        this.onMenuClickListener = onMenuClickListener;

    }
}
