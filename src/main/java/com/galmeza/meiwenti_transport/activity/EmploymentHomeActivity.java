/*
 * Shows the employment home layout under a white immersive status bar; onClick is empty and this
 * class sets no listeners, so the screen only displays its layout.
 */
package com.galmeza.meiwenti_transport.activity;

import android.os.Bundle;
import android.view.View;

import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.base.BaseActivity;

public class EmploymentHomeActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        useImmerseStatusBar(true, R.color.white);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employment_home);

    }

    @Override
    public void onClick(View v) {

    }
}
