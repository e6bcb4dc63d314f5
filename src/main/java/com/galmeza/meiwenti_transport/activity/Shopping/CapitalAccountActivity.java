/*
 * Shows a capital account screen whose centre label and balance views switch among three states
 * held in centerState, inside a pull-to-refresh frame around a list. onCreate binds the views
 * through ButterKnife, then initView sets state 1 and calls updateUI, which routes to one of three
 * show methods. Each show method also rewrites centerState, so the field and the visible views
 * stay in step. initRefresh configures the bound PtrClassicFrameLayout with a StoreHouseHeader
 * whose text changes with each refresh phase. Taps arrive in onViewClicked: back finishes, the
 * centre label opens the account form only in state 1, and the account row opens billing details.
 */
package com.galmeza.meiwenti_transport.activity.Shopping;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.activity.me.BillingDetailsActivity;
import com.galmeza.meiwenti_transport.activity.register.OpenAccountActivity;
import com.galmeza.meiwenti_transport.adapter.CapitalAccountAdapter;
import com.galmeza.meiwenti_transport.base.BaseActivity;
import com.galmeza.meiwenti_transport.util.DensityUtil;
import com.galmeza.meiwenti_transport.view.test.GeneralClickableItem;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.header.StoreHouseHeader;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

public class CapitalAccountActivity extends BaseActivity {

    @BindView(R.id.aca_tv_center)
    TextView acaTvCenter;
    @BindView(R.id.aca_tv_money)
    TextView acaTvMoney;
    @BindView(R.id.aca_tv_yuan)
    TextView acaTvYuan;
    @BindView(R.id.aca_tv_describe)
    TextView acaTvDescribe;
    @BindView(R.id.aca_gci_account)
    GeneralClickableItem acaGciAccount;
    @BindView(R.id.aca_rv_list)
    RecyclerView acaRvList;
    private CapitalAccountAdapter adapter;
    //1开立账户 2资料审核中 3查看账户
    private int centerState;
    @BindView(R.id.aca_pfl_refresh)
    PtrClassicFrameLayout acaPflRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // useImmerseStatusBar runs ahead of super.onCreate, so any setting it stores is in place
        // before BaseActivity's own onCreate runs.
        useImmerseStatusBar(true, R.color.transparent);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capital_account);
        // Binding must come before initView and initRefresh, because both read the bound fields
        // and would meet null views if called earlier.
        ButterKnife.bind(this);
        initView();
        initRefresh();
    }

    @Override
    protected void initView() {
        super.initView();
        centerState = 1;
        acaRvList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is built with a null data list and false. What it shows for that input is
        // decided in CapitalAccountAdapter, not here.
        adapter = new CapitalAccountAdapter(this, null, false);
        acaRvList.setAdapter(adapter);
        // updateUI runs last, so the centre label reflects the state 1 set above.
        updateUI();
    }

    /**
     * Maps centerState to one show method. For example, 2 leads to showAudit, which disables the
     * label and hides the three balance views. Any other value leaves every view as it was.
     */
    private void updateUI() {
        switch (centerState) {
            case 1:
                showCreateAccount();
                break;
            case 2:
                showAudit();
                break;
            case 3:
                showBalance();
                break;
        }
    }

    private void initRefresh() {
        //设置header
        final StoreHouseHeader header = new StoreHouseHeader(this);
        // DensityUtil turns 10 dp into pixels for the top and bottom padding, so the header
        // spacing scales with screen density.
        header.setPadding(0, DensityUtil.dip2px(this, 10), 0, DensityUtil.dip2px(this, 10));
        header.initWithString("MeiWenTi");
        header.setTextColor(getResources().getColor(R.color.white));

        acaPflRefresh.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {
                // The pull may start only when acaRvList cannot scroll further up. The list is
                // passed in place of the content view the library supplies.
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, acaRvList, view1);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {

            }
        });
        // Changes the header text by phase: the brand text on reset and on prepare, Loading when
        // the refresh begins, and finish when it completes.
        acaPflRefresh.addPtrUIHandler(new PtrUIHandler() {
            @Override
            public void onUIReset(PtrFrameLayout ptrFrameLayout) {
                header.initWithString("MeiWenTi");
            }

            @Override
            public void onUIRefreshPrepare(PtrFrameLayout ptrFrameLayout) {
                header.initWithString("MeiWenTi");
            }

            @Override
            public void onUIRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                header.initWithString("Loading");
            }

            @Override
            public void onUIRefreshComplete(PtrFrameLayout ptrFrameLayout) {
                header.initWithString("finish");
            }

            @Override
            public void onUIPositionChange(PtrFrameLayout ptrFrameLayout, boolean b, byte b1, PtrIndicator ptrIndicator) {

            }
        });
        // With these settings a drag meets resistance 1.7 and must pass 1.2 times the header
        // height. Because pull-to-refresh is off, the refresh starts on release. The header stays
        // visible while refreshing; the frame closes in 200 ms and the header in 2000 ms.
        acaPflRefresh.setDurationToCloseHeader(2000);
        acaPflRefresh.setHeaderView(header);
        // The header is also registered as a UI handler so its own drawing follows the pull,
        // alongside the text handler added above.
        acaPflRefresh.addPtrUIHandler(header);
        acaPflRefresh.setResistance(1.7f);
        acaPflRefresh.setRatioOfHeaderHeightToRefresh(1.2f);
        acaPflRefresh.setDurationToClose(200);
        acaPflRefresh.setPullToRefresh(false);
        acaPflRefresh.setKeepHeaderWhenRefresh(true);
    }

    private void showCreateAccount() {
        // Each show method writes centerState itself, so a direct call keeps the field matched to
        // what is on screen.
        centerState = 1;
        acaTvCenter.setVisibility(View.VISIBLE);
        acaTvCenter.setText("开立资金账户");
        acaTvCenter.setBackgroundResource(R.drawable.shape_ring_white_r18);
        acaTvCenter.setEnabled(true);
        hideBalance();
    }

    private void showAudit() {
        centerState = 2;
        acaTvCenter.setVisibility(View.VISIBLE);
        acaTvCenter.setText("资料审核中...");
        acaTvCenter.setBackground(getResources().getDrawable(android.R.color.transparent));
        // The label is disabled, so taps on it in the review state do not fire. The state check in
        // onViewClicked guards the same path.
        acaTvCenter.setEnabled(false);
        hideBalance();
    }

    private void showBalance() {
        centerState = 3;
        // Only the centre label is hidden here. The balance views become visible, but this class
        // never sets their text.
        acaTvCenter.setVisibility(View.GONE);
        acaTvMoney.setVisibility(View.VISIBLE);
        acaTvYuan.setVisibility(View.VISIBLE);
        acaTvDescribe.setVisibility(View.VISIBLE);
    }

    private void hideBalance() {
        acaTvMoney.setVisibility(View.GONE);
        acaTvYuan.setVisibility(View.GONE);
        acaTvDescribe.setVisibility(View.GONE);
    }

    /**
     * Taps in this activity are handled by onViewClicked through ButterKnife, not by this
     * override.
     */
    @Override
    public void onClick(View v) {
    }

    @OnClick({com.jr.findcoal.R.id.ll_back, R.id.aca_tv_center, R.id.aca_gci_account})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.jr.findcoal.R.id.ll_back:
                finish();
                break;
            case R.id.aca_tv_center:
                // Only state 1 opens OpenAccountActivity. In the other states a tap on the label
                // does nothing.
                if (centerState == 1) {
                    startActivity(new Intent(this, OpenAccountActivity.class));
                }
                break;
            case R.id.aca_gci_account:
                // Opens BillingDetailsActivity whatever centerState holds.
                startActivity(new Intent(this, BillingDetailsActivity.class));
                break;
        }
    }
}
