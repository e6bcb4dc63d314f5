/*
 * Lets a newly registered user pick a verification type. The back control is hidden. Choosing
 * driver or owner opens RecogniteActivity with an int type extra and closes this screen, while
 * cancel just closes it.
 */
package com.galmeza.meiwenti_transport.activity.register;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.activity.RecogniteActivity;
import com.galmeza.meiwenti_transport.base.BaseActivity;

public class PickUserTypeActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        useImmerseStatusBar(true, R.color.base_bg_gray);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pickusertype);
        initView();
        initData();
        addListener();
    }

    @Override
    protected void initView() {
        super.initView();
        TextView tv_base_title= (TextView) findViewById(R.id.tv_base_title);
        tv_base_title.setText("认证类型");
        View ll_base_back = findViewById(R.id.ll_base_back);
        // With back hidden, the screen is left through a choice or the cancel view.
        ll_base_back.setVisibility(View.GONE);

    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void addListener() {
        super.addListener();

        findViewById(R.id.ll_pick_driver).setOnClickListener(this);
        findViewById(R.id.ll_pick_owner).setOnClickListener(this);
        findViewById(R.id.tv_pick_cancle).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // One intent is built for every click, but only the driver and owner cases use it.
        Intent intent = new Intent(PickUserTypeActivity.this, RecogniteActivity.class);
        switch (v.getId()){
            case R.id.ll_pick_driver:
                // Driver passes type 0 and owner passes type 2; RecogniteActivity receives the
                // value.
                intent.putExtra("type",0);
                startActivity(intent);
                // Finishing after the start means backing out of the verification screen does not
                // return here.
                finish();
                break;
            case R.id.ll_pick_owner:
                intent.putExtra("type",2);
                startActivity(intent);
                finish();
                break;
            case R.id.tv_pick_cancle:
                finish();
                break;
        }
    }

}
