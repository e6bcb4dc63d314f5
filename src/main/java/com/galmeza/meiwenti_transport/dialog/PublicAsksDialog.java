/*
 * Builds a reusable confirm or alert dialog on an Activity, with either a cancel/confirm pair or a
 * single button under a message and an optional title. A constructor inflates the layout and fixes
 * the size, message gravity, title and default labels. One of the showDilog overloads then sets
 * the message and buttons and shows the dialog. Clicks go through onClick to the cancel or confirm
 * callbacks, and every dismissal reaches onDismiss and the optional dismiss callback.
 * NoticeDialog's setters also take these nested callback interfaces.
 */
package com.galmeza.meiwenti_transport.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmeza.meiwenti_transport.R;

public class PublicAsksDialog implements View.OnClickListener, DialogInterface.OnDismissListener {

    private Button tv_cancle_forask;//取消
    private Button tv_comfort__forask;//确定
    private View ll_double_btn;//双按钮
    private Button tv_single_btn;//单按钮
    private Activity activity;
    private Dialog dialog;
    private TextView tv_tip_massege;
    private String besureStr, cancleStr, title;
    private TextView tv_tip_titel;
    /**
     * Defaults to true. Only the six-argument constructor can change it, and it must be set before
     * initDialogView reads it.
     */
    private boolean isCanceledOnTouchOutside = true;


    private OnComfortBtnClickListener onComfortBtnClickListener;
    private OnCancelBtnClickListener onCancelBtnClickListener;

    /**
     * Takes a title only; the button labels stay as the layout defines them until a show call sets
     * them.
     */
    public PublicAsksDialog(Activity activity, int gravity, String title) {
        this.activity = activity;
        this.title = title;
        initDialogView(gravity);
    }
    
    
    /**
     * The labels, title and outside-touch flag are stored before initDialogView runs, because that
     * method reads them.
     */
    public PublicAsksDialog(Activity activity, int gravity, String title,String cancleStr,String besureStr,boolean isCanceledOnTouchOutside) {
        this.activity = activity;
        this.title = title;
        this.cancleStr = cancleStr;
        this.besureStr = besureStr;
        this.isCanceledOnTouchOutside = isCanceledOnTouchOutside;
        initDialogView(gravity);
    }

    /**
     * Uses the setup without gravity or title handling, so the title view keeps whatever state the
     * layout gives it.
     */
    public PublicAsksDialog(Activity activity) {
        this.activity = activity;
        initDialogView();
    }

    private void initDialogView() {
        dialog = new Dialog(activity, R.style.CommotDialog);
        View view = View.inflate(activity, R.layout.view_ask_for_delete_photos, null);
        tv_tip_massege = (TextView) view.findViewById(R.id.tv_tip_massege);
        tv_tip_titel = (TextView) view.findViewById(R.id.tv_tip_titel);
        ll_double_btn = view.findViewById(R.id.ll_double_btn);
        tv_single_btn = view.findViewById(R.id.tv_single_btn);
        tv_cancle_forask = (Button) view.findViewById(R.id.tv_cancle_forask);
        tv_single_btn.setOnClickListener(this);
        tv_cancle_forask.setOnClickListener(this);
        tv_comfort__forask = (Button) view.findViewById(R.id.tv_comfort__forask);
        tv_comfort__forask.setOnClickListener(this);


        // Only the Activity-only constructor reaches this method, and it sets neither string, so
        // both labels keep their layout text here.
        if (cancleStr != null || !TextUtils.isEmpty(cancleStr)) {
            tv_cancle_forask.setText(cancleStr);
        }
        if (besureStr != null || !TextUtils.isEmpty(besureStr)) {
            tv_comfort__forask.setText(besureStr);
        }

        dialog.setContentView(view);
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;// 获取屏幕宽度
        int height = dm.heightPixels;// 获取屏幕高度
        // Fixed size of 70% of the screen width by a third of its height, so a 1080 x 1920 display
        // gives 756 x 640 px.
        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(width * 7 / 10, height / 3);
        dialog.setContentView(view, params);

        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
        dialog.setOnDismissListener(this);
    }

    /**
     * Used by both constructors that take a gravity. The gravity aligns only the message text; the
     * dialog window itself is always centred.
     */
    private void initDialogView(int gravity) {
        dialog = new Dialog(activity, R.style.CommotDialog);
        View view = View.inflate(activity, R.layout.view_ask_for_delete_photos, null);
        tv_tip_massege = (TextView) view.findViewById(R.id.tv_tip_massege);
        tv_cancle_forask = (Button) view.findViewById(R.id.tv_cancle_forask);
        ll_double_btn = view.findViewById(R.id.ll_double_btn);
        tv_single_btn = view.findViewById(R.id.tv_single_btn);
        tv_single_btn.setOnClickListener(this);
        tv_cancle_forask.setOnClickListener(this);
        tv_comfort__forask = (Button) view.findViewById(R.id.tv_comfort__forask);
        tv_comfort__forask.setOnClickListener(this);
        tv_tip_massege.setGravity(gravity);
        tv_tip_titel = (TextView) view.findViewById(R.id.tv_tip_titel);
        // The title view is shown only for non-empty text and is removed from the layout
        // otherwise, so an empty title leaves no gap.
        if (title != null && !TextUtils.isEmpty(title)) {
            tv_tip_titel.setVisibility(View.VISIBLE);
            tv_tip_titel.setText(title);
        } else {
            tv_tip_titel.setVisibility(View.GONE);
        }
        // Empty labels keep the layout defaults instead of blanking the buttons.
        if (cancleStr != null && !TextUtils.isEmpty(cancleStr)) {
            tv_cancle_forask.setText(cancleStr);
        }
        if (besureStr != null && !TextUtils.isEmpty(besureStr)) {
            tv_comfort__forask.setText(besureStr);
        }

        dialog.setContentView(view);
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;// 获取屏幕宽度
        int height = dm.heightPixels;// 获取屏幕高度
        // Wider than the Activity-only form: 80% of the width by a third of the height, so a 1080
        // x 1920 display gives 864 x 640 px.
        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(width * 8 / 10, height / 3);
        dialog.setContentView(view, params);

        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
        dialog.setOnDismissListener(this);
    }

    /**
     * Works like the three-string form but also replaces the confirm callback before showing. A
     * null listener removes the callback, and the confirm button then does nothing.
     */
    public void showDilog(String content, String negButon, String pos, OnComfortBtnClickListener onComfortBtnClickListener) {
        if (dialog != null && !TextUtils.isEmpty(content)) {
            tv_tip_massege.setText(content);
            ll_double_btn.setVisibility(View.VISIBLE);
            tv_single_btn.setVisibility(View.GONE);
            tv_cancle_forask.setText(negButon);
            tv_comfort__forask.setText(pos);
            this.onComfortBtnClickListener = onComfortBtnClickListener;
            dialog.show();
        }
    }
    
    

    /**
     * Forces the two-button layout and overwrites any labels set by the constructor. Null or empty
     * content shows nothing.
     */
    public void showDilog(String content, String negButon, String pos) {
        if (dialog != null && !TextUtils.isEmpty(content)) {
            tv_tip_massege.setText(content);
            ll_double_btn.setVisibility(View.VISIBLE);
            tv_single_btn.setVisibility(View.GONE);
            tv_cancle_forask.setText(negButon);
            tv_comfort__forask.setText(pos);
            dialog.show();
        }
    }

    /**
     * Single-button layout; a click on that button takes the cancel path in onClick.
     */
    public void showDilog(String content, String pos) {
        if (dialog != null && !TextUtils.isEmpty(content)) {
            tv_tip_massege.setText(content);
            ll_double_btn.setVisibility(View.GONE);
            tv_single_btn.setVisibility(View.VISIBLE);
            tv_single_btn.setText(pos);
            dialog.show();
        }
    }
    /**
     * Sets only the message. Button visibility and labels stay as the layout or the previous show
     * call left them.
     */
    public void showDilog(String content) {
        if (dialog != null && !TextUtils.isEmpty(content)) {
            tv_tip_massege.setText(content);
            dialog.show();
        }
    }
    
    
    public Dialog getMDilog() {
        return dialog;
    }

    @Override
    public void onClick(View v) {
        // Cancel and the single button run the cancel callback, then dismiss. Confirm dismisses
        // first and then runs its callback, and does nothing at all when no confirm listener is
        // set.
        switch (v.getId()) {
           
            case R.id.tv_cancle_forask://取消
            case R.id.tv_single_btn://取消
                if (onCancelBtnClickListener != null) {
                    onCancelBtnClickListener.OnCancelBtnClick();
                }
                dialog.dismiss();
                break;
            case R.id.tv_comfort__forask://确定
                if (onComfortBtnClickListener != null) {
                    dialog.dismiss();
                    onComfortBtnClickListener.OnComfortBtnClick();
                }
                break;
        }
    }

    private OnMdimissListener onMdimissListener;

    public void setOnMdimissListener(
            OnMdimissListener onMdimissListener) {
        this.onMdimissListener = onMdimissListener;
    }

    public void setOnComfortBtnClickListener(
            OnComfortBtnClickListener onComfortBtnClickListener) {
        this.onComfortBtnClickListener = onComfortBtnClickListener;
    }

    public void setOnCancelBtnClickListener(
            OnCancelBtnClickListener onCancelBtnClickListener) {
        this.onCancelBtnClickListener = onCancelBtnClickListener;
    }

    public interface OnComfortBtnClickListener {
        void OnComfortBtnClick();
    }

    public interface OnCancelBtnClickListener {
        void OnCancelBtnClick();
    }

    public interface OnMdimissListener {
        void OnMdimiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Reached on every dismissal, whether from a button, an allowed outside tap or a direct
        // dismiss on the Dialog from getMDilog.
        if (onMdimissListener != null) {
            onMdimissListener.OnMdimiss();
        }
    }
}
