/*
 * Builds a centered dialog with three radio buttons in a RadioGroup for picking a shift, and
 * reports the pick as wooktime through OnComFortClickListener. showDilog disables the button
 * matching the current type, clears any earlier choice and shows the dialog; the group listener
 * then maps each checked button to 1, 2 or 3. tv_comfort refuses to proceed while wooktime is -1
 * and otherwise calls the listener and dismisses. tv_cancle and outside taps only close the
 * dialog.
 */
package com.galmeza.meiwenti_transport.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.galmeza.meiwenti_transport.R;

public class DriverWorkTimeChangeDialog  implements View.OnClickListener{

    private Dialog dialog;
    private RadioButton radio_oneday;
    private RadioButton radio_day;
    private RadioButton radio_night;
    private RadioGroup rg_worktime_pick;
    private Activity activity;
    /**
     * -1 means no choice yet: showDilog resets it, and tv_comfort checks it before calling the
     * listener.
     */
    private int wooktime = -1;

    public DriverWorkTimeChangeDialog(Activity activity) {
        this.activity = activity;
        initDialogView();
    }


    private void initDialogView() {
        dialog = new Dialog(activity, R.style.CommotDialog);
        View view = View.inflate(activity, R.layout.view_dialog_change_worktime, null);
        radio_oneday = (RadioButton) view.findViewById(R.id.radio_oneday);
        radio_day = (RadioButton) view.findViewById(R.id.radio_day);
        radio_night = (RadioButton) view.findViewById(R.id.radio_night);
        rg_worktime_pick = (RadioGroup) view.findViewById(R.id.rg_worktime_pick);
        rg_worktime_pick.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Each id maps to the same number showDilog takes; for example, checking
                // radio_night sets 3. Any other id, including the -1 that clearCheck reports,
                // leaves wooktime unchanged.
                switch (checkedId) {
                    case R.id.radio_oneday:
                        wooktime = 1;
                        break;
                    case R.id.radio_day:
                        wooktime = 2;
                        break;
                    case R.id.radio_night:
                        wooktime = 3;
                        break;
                    default:
                        break;
                }


            }
        });
        view.findViewById(R.id.tv_cancle).setOnClickListener(this);
        view.findViewById(R.id.tv_comfort).setOnClickListener(this);
        dialog.setContentView(view);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        // The width is three quarters of the screen (1080 pixels gives 810), and the height wraps
        // the content.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width * 3 / 4, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setContentView(view, layoutParams);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(true);
    }


    /**
     * @param type 当前班次 1.单班  2.白班  3.夜班
     */
    public void showDilog(int type){
        if (dialog != null) {
            // The current shift's button is disabled so it cannot be picked again; for example,
            // type 2 disables radio_day and enables the other two. Any other type leaves the
            // enabled states unchanged.
            switch (type) {
                case 1:
                    radio_oneday.setEnabled(false);
                    radio_day.setEnabled(true);
                    radio_night.setEnabled(true);
                    break;
                case 2:
                    radio_oneday.setEnabled(true);
                    radio_day.setEnabled(false);
                    radio_night.setEnabled(true);
                    break;
                case 3:
                    radio_oneday.setEnabled(true);
                    radio_day.setEnabled(true);
                    radio_night.setEnabled(false);
                    break;
                default:
                    break;

            }
            radio_oneday.setChecked(false);
            radio_day.setChecked(false);
            radio_night.setChecked(false);
            // clearCheck reports -1, which the group listener ignores, so wooktime is reset by
            // hand afterwards to drop a pick from the previous showing.
            rg_worktime_pick.clearCheck();
            this.wooktime = -1;
            dialog.show();
        }


    }

    public Dialog getMDilog(){
        return dialog;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_cancle:
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            case R.id.tv_comfort:
                // A toast appears and the dialog stays open until a shift is checked.
                if (wooktime == -1) {
                    Toast.makeText(activity, "请先勾选班次，再提交修改", Toast.LENGTH_SHORT).show();
                } else {
                    // The listener runs before dismissal, and the dialog closes even when no
                    // listener is set.
                    if (onComFortClickListener != null) {
                        onComFortClickListener.OnComFortClick(wooktime);
                    }
                    if (dialog != null) {
                        dialog.dismiss();
                    }


                }
                break;
            default:
                break;
        }

    }


    private OnComFortClickListener onComFortClickListener;

    public void setOnComFortClickListener(OnComFortClickListener onComFortClickListener) {
        this.onComFortClickListener = onComFortClickListener;
    }


    public interface OnComFortClickListener {

        void OnComFortClick(int worktime);
    }
}
