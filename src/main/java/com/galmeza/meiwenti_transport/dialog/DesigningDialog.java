/*
 * Builds once, from the given Activity, a centered dialog three quarters of the screen wide whose
 * only content is a text tip. showDialog replaces the tip and shows the same dialog again, while
 * hideDialog hides it without dismissing, so the instance stays reusable.
 */
package com.galmeza.meiwenti_transport.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmeza.meiwenti_transport.R;

/**
 * @description: 正在建设中的Dialog
 */

public class DesigningDialog implements View.OnClickListener {

    private Dialog dialog;
    private Activity activity;
    private TextView tv_designing_tip;


    public DesigningDialog(Activity activity) {
        this.activity = activity;
        initDialogView();
    }

    private void initDialogView() {
        dialog = new Dialog(activity, R.style.CommotDialog);
        View view = View.inflate(activity, R.layout.view_dialog_designing, null);
        tv_designing_tip = (TextView) view.findViewById(R.id.tv_designing_tip);
        dialog.setContentView(view);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        // The height wraps the content; for example, a 1080-pixel-wide screen gives an
        // 810-pixel-wide dialog.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width * 3 / 4, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setContentView(view, layoutParams);
        dialog.getWindow().setGravity(Gravity.CENTER);
        // Tapping outside the dialog closes it.
        dialog.setCanceledOnTouchOutside(true);
    }

    public void showDialog(String tip) {
        dialog.hide();
        // Concatenating with "" makes a null tip appear as the text null instead of throwing.
        tv_designing_tip.setText("" + tip);
        dialog.show();
    }

    public void hideDialog() {
        dialog.hide();
    }

    public Dialog getMDilog() {
        return dialog;
    }


    @Override
    public void onClick(View view) {

    }


}
