/*
 * Shows an account details screen made of DetailRowView rows. onCreate binds the views, then sets
 * the title in initView. The only tap handled is the back area, which closes the activity.
 */
package com.galmeza.meiwenti_transport.activity.Shopping;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.base.BaseActivity;
import com.galmeza.meiwenti_transport.view.DetailRowView;

public class CapitalAccountInfoActivity extends BaseActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_back)
    TextView txtBack;
    @BindView(com.jr.findcoal.R.id.ll_back)
    LinearLayout llBack;
    @BindView(com.jr.findcoal.R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.acd_drv_hybh)
    DetailRowView acdDrvHybh;
    @BindView(R.id.acd_drv_xn_zhmc)
    DetailRowView acdDrvXnZhmc;
    @BindView(R.id.acd_drv_zhh)
    DetailRowView acdDrvZhh;
    @BindView(R.id.acd_drv_xn_zhzt)
    DetailRowView acdDrvXnZhzt;
    @BindView(R.id.acd_drv_st_zhmc)
    DetailRowView acdDrvStZhmc;
    @BindView(R.id.acd_drv_zh)
    DetailRowView acdDrvZh;
    @BindView(R.id.acd_drv_st_zhzt)
    DetailRowView acdDrvStZhzt;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // useImmerseStatusBar runs before super.onCreate, so its setting is in place when
        // BaseActivity's onCreate runs.
        useImmerseStatusBar(true, R.color.transparent);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capital_deatil);
        // Binding must come before initView, which writes to the bound txtTitle.
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Empty; the back tap reaches onViewClicked through ButterKnife instead.
     */
    @Override
    public void onClick(View v) {

    }

    @Override
    protected void initView() {
        super.initView();
        txtTitle.setText("账户详情");
    }

    @OnClick(com.jr.findcoal.R.id.ll_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.jr.findcoal.R.id.ll_back:
                finish();
                break;
        }
    }
}
