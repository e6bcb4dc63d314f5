/*
 * Shows the billing details screen: it requests an immersive status bar with a transparent colour
 * before the base setup runs, inflates the layout, and ignores every click.
 */
package com.galmeza.meiwenti_transport.activity.me;

import android.os.Bundle;
import android.view.View;

import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.base.BaseActivity;

/**
 * 账单详情
 */

public class BillingDetailsActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        useImmerseStatusBar(true, R.color.transparent);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_billing_details);

    }

    @Override
    public void onClick(View v) {

    }
}
