/*
 * Hosts a FunTimeFragment in the container view under a white immersive status bar, with a back
 * row that finishes the activity.
 */
package com.galmeza.meiwenti_transport.activity;

import android.os.Bundle;
import android.view.View;

import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.base.BaseActivity;
import com.galmeza.meiwenti_transport.fragment.FunTimeFragment;

public class FunTimeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        useImmerseStatusBar(true, R.color.white);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fun_time);
        // The fragment is added only on first creation; after recreation the fragment manager
        // restores it, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new FunTimeFragment())
                    .commit();
        }
        findViewById(com.jr.findcoal.R.id.ll_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id=view.getId();
        if (id==com.jr.findcoal.R.id.ll_back) {
            finish();
        }
    }
}
