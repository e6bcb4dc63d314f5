/*
 * Shows a fixed print tip in a centred dialog built once in the constructor. showDilog only
 * displays it, and both the close icon and the acknowledge view dismiss it through onClick. The
 * class offers no callbacks, so a caller that needs to react can reach the Dialog through
 * getMDilog.
 */
package com.galmeza.meiwenti_transport.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.galmeza.meiwenti_transport.R;

public class PrintNoticeDialog implements View.OnClickListener {

    private View iv_close,tv_do_know;
    private Context context;
    private Dialog dialog;

    public PrintNoticeDialog(Context context) {
        this.context = context;
        initDialogView();
    }

    private void initDialogView() {
        dialog = new Dialog(context, R.style.CommotDialog);
        View view = View.inflate(context, R.layout.view_print_tip_dialog, null);
        iv_close = view.findViewById(R.id.iv_close);
        tv_do_know = view.findViewById(R.id.tv_do_know);
        iv_close.setOnClickListener(this);
        tv_do_know.setOnClickListener(this);
        dialog.setContentView(view);

        DisplayMetrics dm = new DisplayMetrics();
        dialog.getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;// 获取屏幕宽度
        int height = dm.heightPixels;// 获取屏幕高度
        // Width is 70% of the screen, so a 720 px wide display gives 504 px. Height wraps the
        // content.
        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(width * 7 / 10, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setContentView(view, params);

        dialog.getWindow().setGravity(Gravity.CENTER);
        // A tap outside leaves the dialog open, so the two views are the way to close it.
        dialog.setCanceledOnTouchOutside(false);

    }


    public void showDilog() {
        dialog.show();
    }

    public Dialog getMDilog() {
        return dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
            case R.id.tv_do_know:
                dialog.dismiss();
                break;
        }
    }
}
