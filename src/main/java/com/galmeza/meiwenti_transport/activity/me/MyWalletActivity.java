/*
 * Shows the wallet screen and routes its row clicks through this activity's onClick, where the
 * back row closes the screen and the exchange, withdraw, history, bank card and payment password
 * rows have cases that take no action. Setup runs in a fixed order: layout, then view lookup, then
 * data, then listeners.
 */
package com.galmeza.meiwenti_transport.activity.me;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.base.BaseActivity;

public class MyWalletActivity extends BaseActivity {

    private TextView tv_base_title;
    private TextView tv_wallet_money;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        useImmerseStatusBar(true, R.color.base_bg_gray);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        // initView must run before initData, because initData writes to tv_base_title and would
        // hit a NullPointerException while the field is still null.
        initView();
        initData();
        addListener();
    }

    @Override
    protected void initView() {
        super.initView();
        tv_base_title = (TextView) findViewById(R.id.tv_base_title);
        tv_wallet_money = (TextView) findViewById(R.id.tv_wallet_money);
    }

    @Override
    protected void initData() {
        super.initData();
        tv_base_title.setText("钱包");
    }

    @Override
    protected void addListener() {
        super.addListener();
        // The activity itself is the listener for every row, so each id registered here needs a
        // matching case in onClick to have any effect.
        findViewById(R.id.ll_base_back).setOnClickListener(this);//返回
        findViewById(R.id.ll_wallet_enchange).setOnClickListener(this);//兑换
        findViewById(R.id.ll_wallet_crash).setOnClickListener(this);//提现
        findViewById(R.id.ll_wallet_history).setOnClickListener(this);//历史记录
        findViewById(R.id.ll_wallet_bankcard).setOnClickListener(this);//银行卡管理
        findViewById(R.id.ll_wallet_password).setOnClickListener(this);//设置支付密码
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_base_back://返回
                finish();
                break;
            case R.id.ll_wallet_enchange://兑换
                break;
            case R.id.ll_wallet_crash://提现
                break;
            case R.id.ll_wallet_history://历史记录
                break;
            case R.id.ll_wallet_bankcard://银行卡管理
                break;
            case R.id.ll_wallet_password://设置支付密码
                break;
        }
    }
}
