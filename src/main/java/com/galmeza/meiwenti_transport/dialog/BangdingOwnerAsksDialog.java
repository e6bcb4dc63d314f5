/*
 * Single-mode binding dialog: the user either types a phone number and confirms, or taps the scan
 * text. Numbers that pass CheckUtil.isMobileNO go to OnActionListener as code 1 with the number;
 * the scan text sends code 2 with an empty string. Invalid input is reported through one reused
 * Toast, which hideDilog also cancels.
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

public class BangdingOwnerAsksDialog implements View.OnClickListener {

    private Activity activity;
    private Dialog dialog;
    private TextView tv_bd_besure;
    private EditText edit_bd_phone;
    private TextView txt_bd_scanQR;
    /**
     * Created on the first showToast and reused afterwards, so cancelToast has nothing to cancel
     * until then.
     */
    private Toast mToast;

    public BangdingOwnerAsksDialog(Activity activity) {
        this.activity = activity;
        initDialogView();
    }

    //初始化dilaog视图
    private void initDialogView() {
        dialog = new Dialog(activity, R.style.CommotDialog);
        View inflate = View.inflate(activity, R.layout.view_dialog_bangding, null);
        edit_bd_phone = (EditText) inflate.findViewById(R.id.edit_bd_phone);
        txt_bd_scanQR = (TextView) inflate.findViewById(R.id.txt_bd_scanQR);
        tv_bd_besure = (TextView) inflate.findViewById(R.id.tv_bd_besure);
        View closeView = inflate.findViewById(R.id.iv_close);
        txt_bd_scanQR.setOnClickListener(this);
        tv_bd_besure.setOnClickListener(this);
        closeView.setOnClickListener(this);

        dialog.setContentView(inflate);
        WindowManager wm = activity.getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(width * 3 / 4, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Width example: a 720 px wide screen gives a 540 px dialog.
        dialog.setContentView(inflate, ll);//设置Dialog的宽为屏幕的四分之三与布局的宽度一样
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);//设置Dialog的位置
        dialog.setCanceledOnTouchOutside(true);//点击dialog外其他地方，dialog消失
    }

    /**
     * 弹出窗口
     */
    public void showDilog() {
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * 隐藏窗口
     */
    public void hideDilog() {
        if (dialog != null) {
            // The invalid-number toast is cancelled along with the hide so its message disappears
            // with the dialog.
            dialog.hide();
            cancelToast();
        }
    }

    public Dialog getMDilog() {
        return dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_bd_besure:
                String phone = edit_bd_phone.getText().toString().trim();
                if (CheckUtil.isMobileNO(phone)) {
                    // Without a listener a valid number is ignored and the dialog stays open.
                    if (onActionListener != null) {
                        onActionListener.onAction(1, phone);
                        dialog.dismiss();
                    }
                } else {
                    // Repeated taps with a bad number update one toast instead of queueing
                    // several.
                    showToast("请输入正确的手机号码");
                }
                break;
            case R.id.txt_bd_scanQR:
                if (onActionListener != null) {
                    onActionListener.onAction(2, "");
                }
                // hideDilog runs whether or not a listener exists, cancelling the toast too.
                hideDilog();
                break;
            case R.id.iv_close:
                if (dialog != null) {
                    // Closing dismisses without cancelling the toast.
                    dialog.dismiss();
                }
                break;
        }
    }

    private OnActionListener onActionListener;

    public void setOnActionListener(OnActionListener onActionListener) {
        this.onActionListener = onActionListener;
    }

    public interface OnActionListener {
        /**
         * @param id 1:绑定按钮;2:扫码
         */
        public void onAction(int id, String d);
    }

    /**
     * 复用同一个Toast实例显示提示
     */
    public void showToast(String text) {
        // The first call creates the toast with the activity context; later calls only replace the
        // text and reset the duration before showing again.
        if (mToast == null) {
            mToast = Toast.makeText(activity, text, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(text);
            mToast.setDuration(Toast.LENGTH_SHORT);
        }
        mToast.show();
    }

    /**
     * 销毁Toast
     */
    public void cancelToast() {
        if (mToast != null) {
            mToast.cancel();
        }
    }
}
