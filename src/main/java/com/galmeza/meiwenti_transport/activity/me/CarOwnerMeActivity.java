/*
 * Sets up an owner profile screen. It binds the header image and the label, name and count text
 * views. Taps on the back icon, QR icon and menu rows all go to the activity's own onClick.
 * onCreate runs initView, initData and addListener in that order, so the views exist before
 * listeners are set. In onClick the back icon finishes the activity; ids with no case in the
 * switch, such as the setting and phone-fee rows, pass through with no effect.
 */
package com.galmeza.meiwenti_transport.activity.me;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.base.BaseActivity;

public class CarOwnerMeActivity extends BaseActivity {

    /**
     * Fresco image view for the header picture; the text views below hold the profile and count
     * fields found in initView.
     */
    private SimpleDraweeView civ_carOwner_headerIcon;
    private TextView tv_carOwner_lable;
    private TextView tv_carOwner_name;
    private TextView tv_carOwner_index;
    private TextView tv_carOwner_carCount;
    private TextView tv_carOwner_companyCount;
    private TextView tv_carOwner_onwayCarCount;
    private TextView tv_carOwner_times;
    private TextView tv_carOwner_weight;
    private TextView tv_carOwner_coalCount;
    private TextView tv_carOwner_driverManage;
    private TextView tv_msg_tip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        useImmerseStatusBar(true,R.color.me_top_blue);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carowner_me);
        initView();
        initData();
        addListener();
    }

    /**
     * Finds each view by id, so it must run after setContentView in onCreate or every lookup
     * returns null.
     */
    @Override
    protected void initView() {

        super.initView();
        tv_msg_tip = (TextView)findViewById(R.id.tv_msg_tip);
        civ_carOwner_headerIcon = (SimpleDraweeView)findViewById(R.id.civ_carOwner_headerIcon);
        tv_carOwner_lable = (TextView)findViewById(R.id.tv_carOwner_lable);
        tv_carOwner_name = (TextView)findViewById(R.id.tv_carOwner_name);
        tv_carOwner_index = (TextView)findViewById(R.id.tv_carOwner_index);
        tv_carOwner_carCount = (TextView)findViewById(R.id.tv_carOwner_carCount);
        tv_carOwner_companyCount = (TextView)findViewById(R.id.tv_carOwner_companyCount);
        tv_carOwner_onwayCarCount = (TextView)findViewById(R.id.tv_carOwner_onwayCarCount);
        tv_carOwner_times = (TextView)findViewById(R.id.tv_carOwner_times);
        tv_carOwner_weight = (TextView)findViewById(R.id.tv_carOwner_weight);
        tv_carOwner_coalCount = (TextView)findViewById(R.id.tv_carOwner_coalCount);
        tv_carOwner_driverManage = (TextView)findViewById(R.id.tv_carOwner_driverManage);
    }

    @Override
    protected void initData() {

        super.initData();
    }

    /**
     * Each listener is the activity itself, so every tap on these views lands in onClick below.
     */
    @Override
    protected void addListener() {

        super.addListener();
        findViewById(R.id.iv_base_backicon).setOnClickListener(this);  //返回
        findViewById(R.id.iv_carOwner_qr).setOnClickListener(this);  //二维码
        findViewById(R.id.ll_carOwner_wallet).setOnClickListener(this);  //我的钱包
        findViewById(R.id.ll_carOwner_goodsOrder).setOnClickListener(this);  //货物订单
        findViewById(R.id.ll_carOwner_coalOrder).setOnClickListener(this);  //煤炭订单
        findViewById(R.id.ll_carOwner_historyDetail).setOnClickListener(this);  //历史订单明细
        findViewById(R.id.ll_carOwner_carManage).setOnClickListener(this);  //车辆管理
        findViewById(R.id.ll_carOwner_driverManage).setOnClickListener(this);  //司机管理
        findViewById(R.id.ll_carOwner_company).setOnClickListener(this);
        findViewById(R.id.ll_carOwner_setting).setOnClickListener(this);  //设置
        findViewById(R.id.ll_carOwner_shopping).setOnClickListener(this);
        findViewById(R.id.ll_carOwner_weizhang).setOnClickListener(this);  //车违章
        findViewById(R.id.ll_carOwner_phoneFee).setOnClickListener(this);  //手机充值
        findViewById(R.id.ll_carOwner_licheng).setOnClickListener(this);
    }

    /**
     * Dispatches by view id; only views registered in addListener can reach here.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.ll_carOwner_wallet:  //我的钱包

                break;
            case R.id.iv_carOwner_qr:  //二维码

                break;
            case R.id.ll_carOwner_goodsOrder:  //货物订单

                break;
            case R.id.ll_carOwner_coalOrder:  //煤炭订单

                break;
            case R.id.ll_carOwner_historyDetail:  //历史订单明细

                break;
            case R.id.ll_carOwner_carManage:  //车辆管理

                break;
            case R.id.ll_carOwner_driverManage:  //司机管理

                break;
            case R.id.ll_carOwner_company:

                break;
            case R.id.iv_base_backicon:  //返回

                // Closes this screen and returns to the one below it on the back stack.
                finish();
                break;
            }
    }
}
