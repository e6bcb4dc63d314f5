/*
 * Confirmation screen opened after a successful refuel payment; it sets the title and closes when
 * either back control is tapped.
 */
package com.galmeza.meiwenti_transport.activity.me.OilGasTerrace;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jr.findcoal.R;
import com.galmeza.meiwenti_transport.base.BaseActivity;

public class PaySuccessActivity extends BaseActivity {
    @BindView(R.id.txt_title)
    TextView txtTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        useImmerseStatusBar(true, com.galmeza.meiwenti_transport.R.color.white);
        super.onCreate(savedInstanceState);
        setContentView(com.galmeza.meiwenti_transport.R.layout.activity_pay_success);
        ButterKnife.bind(this);
        txtTitle.setText("支付");
    }

    /**
     * Both the header back area and the aps_tv_back view only finish this screen, returning to
     * whatever lies beneath.
     */
    @OnClick({R.id.ll_back, com.galmeza.meiwenti_transport.R.id.aps_tv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
            case com.galmeza.meiwenti_transport.R.id.aps_tv_back:
                finish();
                break;
        }
    }

    @Override
    public void onClick(View v) {

    }
}
