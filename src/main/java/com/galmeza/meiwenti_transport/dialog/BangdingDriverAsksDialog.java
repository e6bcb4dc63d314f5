/*
 * Binding dialog with two modes chosen on each show: binding someone else, with a phone field, a
 * confirm button and a face-to-face scan option, or binding oneself, with only the scan/bind text.
 * Clicks become OnActionListener codes: 1 with a phone number that passes CheckUtil.isMobileNO,
 * and 2 or 3 from the scan text depending on the mode, each sent with wooktime. showDilog must run
 * before clicks so isOther matches the visible mode.
 */
package com.galmeza.meiwenti_transport.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.util.CheckUtil;

public class BangdingDriverAsksDialog implements View.OnClickListener {

    private Activity activity;
    private Dialog dialog;
    private TextView tv_bd_besure;
    private EditText edit_bd_phone;
    private View iv_close;
    private TextView txt_bd_scanQR;
    private View ll_bd_input;
    /**
     * Starts at 1 and no method here changes it; it is passed as the time argument of every
     * action.
     */
    private int wooktime = 1;

    public BangdingDriverAsksDialog(Activity activity) {
        this.activity = activity;
        initDialogView();
    }

    //初始化dilaog视图
    private void initDialogView() {
        dialog = new Dialog(activity, R.style.CommotDialog);
        View inflate = View.inflate(activity, R.layout.view_dialog_binding_driver, null);
        ll_bd_input = inflate.findViewById(R.id.ll_bd_input);
        iv_close = inflate.findViewById(R.id.iv_close);

        edit_bd_phone = (EditText) inflate.findViewById(R.id.edit_bd_phone);
        txt_bd_scanQR = (TextView) inflate.findViewById(R.id.txt_bd_scanQR);
        tv_bd_besure = (TextView) inflate.findViewById(R.id.tv_bd_besure);
        txt_bd_scanQR.setOnClickListener(this);
        tv_bd_besure.setSelected(true);
        tv_bd_besure.setOnClickListener(this);

        iv_close.setOnClickListener(this);


        dialog.setContentView(inflate);
        WindowManager wm = activity.getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(width * 3 / 4, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The second setContentView replaces the first with an explicit width; for example a 1080
        // px wide screen gives 810 px.
        dialog.setContentView(inflate, ll);//设置Dialog的宽为屏幕的四分之三与布局的宽度一样
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);//设置Dialog的位置
        dialog.setCanceledOnTouchOutside(true);//点击dialog外其他地方，dialog消失
    }

    /**
     * Remembered by showDilog so a later scan click knows whether to send code 2 or 3.
     */
    private boolean isOther;

    /**
     * 弹出窗口
     */
    public void showDilog(boolean isOther) {
        if (dialog != null) {
            this.isOther = isOther;
            // The phone field is cleared on every show so a number from an earlier use does not
            // remain.
            edit_bd_phone.setText("");
            if (isOther) {
                ll_bd_input.setVisibility(View.VISIBLE);
                txt_bd_scanQR.setText("面对面扫码绑定");
                tv_bd_besure.setVisibility(View.VISIBLE);
            } else {
                ll_bd_input.setVisibility(View.GONE);
                tv_bd_besure.setVisibility(View.GONE);
                txt_bd_scanQR.setText("绑定自己");
            }
            dialog.show();
        }
    }

    /**
     * 隐藏窗口
     */
    public void hideDilog() {
        if (dialog != null) {
            dialog.hide();
        }
    }

    public Dialog getMDilog() {
        return dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_bd_besure:
                // Surrounding whitespace is trimmed before the number is checked.
                String phone = edit_bd_phone.getText().toString().trim();
                if (CheckUtil.isMobileNO(phone)) {
                    // With no listener set, a valid number is not sent and the dialog stays open.
                    if (onActionListener != null) {
                        onActionListener.onAction(1, phone, wooktime);
                        dialog.dismiss();
                    }
                } else {
                    Toast.makeText(activity, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.txt_bd_scanQR:
                if (onActionListener != null) {
                    if (isOther) {
                        onActionListener.onAction(2, "", wooktime);
                    } else {
                        onActionListener.onAction(3, "", wooktime);
                    }
                }
                // The scan text hides the dialog even when no listener is set; hide keeps the
                // dialog for reuse by a later show.
                hideDilog();
                break;
            case R.id.iv_close:
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
        }
    }

    private OnActionListener onActionListener;

    public void setOnActionListener(OnActionListener onActionListener) {
        this.onActionListener = onActionListener;
    }

    /**
     * d holds the validated phone for code 1 and is empty for codes 2 and 3; time is always
     * wooktime.
     */
    public interface OnActionListener {
        /**
         * @param id 1:绑定按钮;2:扫码;3：绑定自己
         */
        public void onAction(int id, String d, int time);
    }
}
