/*
 * Shows a centred rest countdown: a hint line and an HH:mm:ss clock that ticks each second and
 * closes the dialog when time runs out. Layout and views come through BaseCentreDialog's
 * getLayoutRes and bindView hooks, and onViewCreated then starts a CountDownTimer and wires up the
 * close icon. The timer is cancelled both when the dialog is dismissed and when the fragment is
 * destroyed, so it stops ticking once the views are gone.
 */
package com.galmeza.meiwenti_transport.dialog;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmeza.meiwenti_transport.R;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

@SuppressLint("ValidFragment")
public class RestCountDownDialogFragment extends BaseCentreDialog {

    private TextView txt_hint;
    private TextView txt_time;
    private ImageView iv_close;
    private String hint;
    private long countdown;
    private CountDownTimer countDownTimer;

    public RestCountDownDialogFragment() {
    }

    /**
     * The hint and the duration in milliseconds are kept only in fields, not in arguments. The
     * no-arg constructor leaves hint null and countdown 0, which gives a 1.5 s timer.
     */
    public RestCountDownDialogFragment(String hint, long countdown) {
        this.hint = hint;
        this.countdown = countdown;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_rest_count_down_dialog;
    }

    @Override
    public void bindView(View v) {
        txt_hint = (TextView) v.findViewById(R.id.txt_hint);
        txt_time = (TextView) v.findViewById(R.id.txt_time);
        iv_close = (ImageView) v.findViewById(R.id.iv_close);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        txt_hint.setText(hint);
        // The extra 1500 ms gives a first tick at the full duration and a last one at zero. With
        // countdown 60000, the first tick sees about 61500 and shows 60500 ms as 00:01:00; a tick
        // near 1400 shows 400 ms as 00:00:00, and values under 1000 clamp to 0.
        countDownTimer = new CountDownTimer(countdown + 1500, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
                // Using UTC makes the formatter print the millisecond count as a plain duration.
                // HH is the hour of the day, so the display suits durations under 24 hours.
                formatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
                long hms = Math.max(0L, millisUntilFinished - 1000);
                String HMS = formatter.format(hms);
                txt_time.setText(HMS);
            }

            @Override
            public void onFinish() {
                try {
                    // Any exception from dismiss is dropped; the close icon below does the same.
                    dismiss();
                } catch (Exception e) {

                }
            }
        }.start();

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dismiss();
                } catch (Exception e) {

                }
            }
        });

        getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Setting the field to null after cancel turns the onDestroy cleanup into a no-op
                // if this ran first.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(countDownTimer != null){
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
