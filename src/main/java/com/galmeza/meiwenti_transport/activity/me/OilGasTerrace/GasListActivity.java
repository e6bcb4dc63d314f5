/*
 * Shows a driver's fuel spending screen: a monthly used amount against a monthly cap, a list of
 * fuel bill entries and, when one exists, a pending unpaid fuel order with a button to pay it.
 * initData fires three separate POST requests keyed by UserInfoManage.driverId, and each callback
 * writes straight into the bound views. The pending order is also kept in obj so the pay button
 * can hand it to PayGasolineActivity. Pulling down the list runs initData again, and only the list
 * request's onFinish closes the refresh header. Returning from the payment screen reloads all
 * three.
 */
package com.galmeza.meiwenti_transport.activity.me.OilGasTerrace;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.entity.Gas.EntityGasList;
import com.lzy.okgo.entity.Gas.EntityGasNoPay;
import com.lzy.okgo.entity.Gas.EntityGasSum;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.me.publiclibrary.callback.JsonCallback;
import com.galmeza.meiwenti_transport.Config.URL;
import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.adapter.GasListAdapter;
import com.galmeza.meiwenti_transport.base.BaseActivity;
import com.galmeza.meiwenti_transport.base.UserInfoManage;
import com.galmeza.meiwenti_transport.util.DensityUtil;

import java.lang.reflect.Field;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.header.StoreHouseHeader;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

public class GasListActivity extends BaseActivity {


    @BindView(R.id.agl_ll_back)
    LinearLayout aglLlBack;
    @BindView(R.id.agl_txt_title)
    TextView aglTxtTitle;
    @BindView(R.id.agl_tv_money)
    TextView aglTvMoney;
    @BindView(R.id.agl_tv_yuan)
    TextView aglTvYuan;
    @BindView(R.id.agl_tv_describe)
    TextView aglTvDescribe;
    @BindView(R.id.agl_rv_list)
    RecyclerView aglRvList;

    /**
     * Created in initView with no data; getGasList replaces its contents through setNewData,
     * passing null when the request fails or the state is not "0".
     */
    private GasListAdapter adapter;
    @BindView(R.id.agl_pfl_refresh)
    PtrClassicFrameLayout aglPflRefresh; //刷新容器
    @BindView(R.id.agl_rl_head)
    RelativeLayout aglRlHead;//头部
    @BindView(R.id.agl_go_pay)
    TextView aglGoPay;//去支付
    @BindView(R.id.agl_refuel_gas)
    LinearLayout aglRefuelGas;//加油条
    @BindView(R.id.agl_tv_gasStationName)
    TextView aglTvGasStationName; //加油站
    @BindView(R.id.agl_tv_refuelLitre)
    TextView aglTvRefuelLitre; //加油升数
    @BindView(R.id.agl_tv_gasmoney)
    TextView aglTvGasmoney; //加油金额
    @BindView(R.id.agl_tv_createTime)
    TextView aglTvCreateTime; //订单时间
    @BindView(R.id.agl_tv_orderCode)
    TextView aglTvOrderCode; //订单编号
    @BindView(R.id.agl_pay_detail)
    TextView aglPayDetail; //支付明细
    @BindView(R.id.agl_tv_orderState)
    TextView aglTvOrderState; //订单状态

    final int REQUESTCODE = 272;
    /**
     * Request code for the payment screen; onActivityResult matches it to reload the page after
     * paying.
     */
    private static final int GO_PAY = 601;

    /**
     * Pending order from the last getGasPay that returned state "0"; the pay button passes it as
     * the EntityGas extra, so it is null until that request has set it.
     */
    private EntityGasNoPay.DataBean.ObjBean obj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        useImmerseStatusBar(true,R.color.transparent);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gas_list);

        // Binding must happen before initView, which reads the bound views.
        ButterKnife.bind(this);

        // initView must run before initData because getGasList calls adapter.setLoadingView on the
        // adapter built there.
        initView();
        initRefresh();
        initData();
    }

    @Override
    protected void initView() {
        super.initView();

        // Pushes the header bar down by the status bar height; for example, with a 72 px status
        // bar the top margin becomes 72.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) aglRlHead.getLayoutParams();
        lp.setMargins(0, getStatusBarHeight(),0,0);
        aglRlHead.setLayoutParams(lp);

        // The pending-order bar stays hidden until getGasPay reports state "0".
        aglRefuelGas.setVisibility(View.GONE);
        aglRvList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new GasListAdapter(GasListActivity.this, null,true);
        adapter.setEmptyTip("暂无账单明细");
        aglRvList.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        super.initData();

        // The three requests run in parallel and may finish in any order; each touches only its
        // own views.
        getGasSum(); //加油总额
        getGasList();//明细
        getGasPay(); //待支付
    }

    /**
     * 初始化刷新
     */
    private void initRefresh() {
        // StoreHouseHeader draws the given string as line art; the UI handler below swaps its text
        // for each refresh phase.
        final StoreHouseHeader header = new StoreHouseHeader(this);
        header.setPadding(0, DensityUtil.dip2px(this, 10), 0,
                DensityUtil.dip2px(this, 10));
        header.initWithString("MeiWenTi");
        header.setTextColor(getResources().getColor(R.color.black));

        // checkCanDoRefresh lets a pull start only when the list is scrolled to its top.
        // onRefreshBegin is empty because the reload is started from onUIRefreshBegin instead.
        aglPflRefresh.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, aglRvList, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
            }
        });
        aglPflRefresh.addPtrUIHandler(new PtrUIHandler() {
            @Override
            public void onUIReset(PtrFrameLayout frame) {
                header.initWithString("MeiWenTi");
            }

            @Override
            public void onUIRefreshPrepare(PtrFrameLayout frame) {
                header.initWithString("MeiWenTi");
            }

            @Override
            public void onUIRefreshBegin(PtrFrameLayout frame) {
                header.initWithString("Loading");
                // Reloads all three sections; getGasList's onFinish later calls refreshComplete,
                // which leads to onUIRefreshComplete.
                initData();
            }

            @Override
            public void onUIRefreshComplete(PtrFrameLayout frame) {
                header.initWithString("finish");
            }

            @Override
            public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
            }
        });
        // The header takes 2000 ms to close after a refresh, and the content moves 1/1.7 of the
        // finger's distance. The release must pass 1.2 times the header height to trigger a
        // refresh, and a cancelled pull springs back in 200 ms. With pull-to-refresh off, the
        // refresh starts on release, and the header stays visible while loading.
        aglPflRefresh.setDurationToCloseHeader(2000);
        aglPflRefresh.setHeaderView(header);
        aglPflRefresh.addPtrUIHandler(header);
        aglPflRefresh.setResistance(1.7f);
        aglPflRefresh.setRatioOfHeaderHeightToRefresh(1.2f);
        aglPflRefresh.setDurationToClose(200);
        aglPflRefresh.setPullToRefresh(false);
        aglPflRefresh.setKeepHeaderWhenRefresh(true);
    }

    /**
     * Empty; clicks on this screen go through onViewClicked.
     */
    @Override
    public void onClick(View v) {
    }

    @OnClick({R.id.agl_ll_back,R.id.agl_pay_detail,R.id.agl_go_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.agl_ll_back: {
                finish();
                break;
            }
            case R.id.agl_pay_detail: {  //加油支付明细
                startActivity(new Intent(GasListActivity.this,PayGasDetailActivity.class));
                break;
            }
            // Opens the payment screen with type 1 and the pending order; obj is still null if
            // getGasPay has not yet returned state "0".
            case R.id.agl_go_pay: {
                Intent intent = new Intent(GasListActivity.this, PayGasolineActivity.class);
                intent.putExtra("type",1);
                intent.putExtra("EntityGas",obj);
                startActivityForResult(intent, GO_PAY);
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the payment screen reloads everything, whatever the result code, so the
        // totals, list and pending bar are all fetched again.
        if (requestCode == GO_PAY){
            initData();
        }
    }

    /**
     * 加油中心月金额
     */
    public void getGasSum() {
        // Fills in the used amount and the cap line. The views change only when state is "0"; on
        // any other state, or on any exception including a null body, they keep their previous
        // text. For example, a totalFuelMomery of "3000" shows 每月加油上限3000元.
        String url = URL.urlGasListSum;//加油总额
        PostRequest postRequest = OkGo.<EntityGasSum>post(url)
                .params("driverId", UserInfoManage.driverId);
        postRequest.execute(new JsonCallback<EntityGasSum>(EntityGasSum.class) {
            @Override
            public void onSuccess(final Response<EntityGasSum> response) {
                super.onSuccess(response);
                if (response != null) {
                    try {
                        EntityGasSum.DataBean dataBean = response.body().data;
                        if (dataBean.state.equals("0")) {
                            aglTvMoney.setText(dataBean.obj.usedFuelMomery);
                            aglTvDescribe.setText("每月加油上限" + dataBean.obj.totalFuelMomery + "元");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Response<EntityGasSum> response) {
                super.onError(response);
            }
        });
    }

    /**
     * 加油中心明细列表
     */
    public void getGasList() {
        // Shows the adapter's loading state before the request. Every outcome then replaces it:
        // with the list on state "0", or with null data on another state, an exception or a
        // network error.
        adapter.setLoadingView();
        String url = URL.urlGasList;
        PostRequest postRequest = OkGo.<EntityGasList>post(url)
                .tag(GasListActivity.this)
                .params("driverId", UserInfoManage.driverId);
        postRequest.execute(new JsonCallback<EntityGasList>(EntityGasList.class) {
            @Override
            public void onSuccess(final Response<EntityGasList> response) {
                super.onSuccess(response);
                if (response != null) {
                    try {
                        EntityGasList.DataBean dataBean = response.body().data;
                        if (dataBean.state.equals("0")) {
                            adapter.setNewData(dataBean.list);
                        } else {
                            adapter.setNewData(null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        adapter.setNewData(null);
                    }
                }
            }

            @Override
            public void onError(Response<EntityGasList> response) {
                super.onError(response);
                adapter.setNewData(null);
            }

            // onFinish runs after both success and error, so the refresh header is always closed,
            // 300 ms later. This is the only one of the three requests that ends the refresh.
            @Override
            public void onFinish() {
                super.onFinish();
                aglPflRefresh.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        aglPflRefresh.refreshComplete();
                    }
                }, 300);
            }
        });
    }

    /**
     * 状态栏高度
     */
    private int getStatusBarHeight() {
        // Reads the platform's internal status_bar_height dimension id by reflection, then
        // resolves it to pixels for the current screen. Any failure, such as the field not
        // existing, falls back to 72.
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            return getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 72;
    }

    /**
     * 待支付加油
     */
    public void getGasPay() {
        // On state "0", stores the order in obj and shows the bar filled from it; on any other
        // state, hides the bar. A null body or an exception changes nothing, and in every case but
        // state "0", obj keeps its last value.
        String url = URL.urlGasNotPay;//待支付加油
        PostRequest postRequest = OkGo.<EntityGasNoPay>post(url)
                .tag("NotPay")
                .params("driverId", UserInfoManage.driverId);
        postRequest.execute(new JsonCallback<EntityGasNoPay>(EntityGasNoPay.class) {
            @Override
            public void onSuccess(final Response<EntityGasNoPay> response) {
                super.onSuccess(response);
                try {
                    if (response.body() != null) {
                        if ("0".equals(response.body().data.state)) {
                            obj = response.body().data.obj;
                            aglRefuelGas.setVisibility(View.VISIBLE);
                            aglTvGasmoney.setText(obj.money);
                            aglTvCreateTime.setText(obj.createTime);
                            aglTvRefuelLitre.setText(obj.refuelLitre);
                            aglTvGasStationName.setText(obj.gasStationName);
                            aglTvOrderCode.setText("订单编号：" + obj.orderCode);
                            aglTvOrderState.setText(obj.orderState);
                        } else {
                            aglRefuelGas.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
