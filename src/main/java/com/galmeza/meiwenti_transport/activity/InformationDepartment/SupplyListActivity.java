/*
 * Shows a list screen with a pull-to-refresh frame around a RecyclerView. onCreate inflates the
 * layout, binds the views and calls initView, which sets the title, configures the refresh frame
 * and attaches a SupplyListAdapter. Pulling past the threshold and releasing runs initData through
 * a UI handler, while a StoreHouseHeader draws a different word for each refresh stage. The back
 * row closes the screen.
 */
package com.galmeza.meiwenti_transport.activity.InformationDepartment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.adapter.SupplyListAdapter;
import com.galmeza.meiwenti_transport.base.BaseActivity;
import com.galmeza.meiwenti_transport.util.DensityUtil;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.header.StoreHouseHeader;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

public class SupplyListActivity extends BaseActivity {


    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_back)
    TextView txtBack;
    @BindView(com.jr.findcoal.R.id.ll_back)
    LinearLayout llBack;
    @BindView(com.jr.findcoal.R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.asl_rv)
    RecyclerView aslRv;
    @BindView(R.id.asl_srl)
    PtrClassicFrameLayout aslSrl;
    /**
     * Kept as a field because the UI handler callbacks change its drawn word at each refresh
     * stage.
     */
    private StoreHouseHeader header;
    private SupplyListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        useImmerseStatusBar(true, R.color.white);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supply_list);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        txtTitle.setText("货源运单");

        initRefresh();
        aslRv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SupplyListAdapter(this, null, false);
        aslRv.setAdapter(adapter);
    }


    private void initRefresh() {
        header = new StoreHouseHeader(this);
        // Ten density-independent pixels above and below, converted to pixels by DensityUtil, give
        // the drawn word room inside the header.
        header.setPadding(0, DensityUtil.dip2px(this, 10.0f), 0, DensityUtil.dip2px(this, 10.0f));
        header.initWithString("MeiWenTi");
        header.setTextColor(getResources().getColor(R.color.base_blue));
        aslSrl.setLastUpdateTimeRelateObject(this);
        aslSrl.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh may start only when aslRv cannot scroll further up, so a downward drag
                // in mid-list scrolls the list instead of pulling the header.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, aslRv, header);
            }

            // Left empty; the load is started from onUIRefreshBegin in the UI handler below.
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

            }
        });
        aslSrl.addPtrUIHandler(new PtrUIHandler() {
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
                // initData runs as the header enters its refreshing state, and the word stays
                // Loading until onUIRefreshComplete shows finish; reset and prepare restore the
                // original word.
                initData();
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
        // Once a refresh completes, the header takes 2000 ms to close.
        aslSrl.setDurationToCloseHeader(2000);
        aslSrl.setHeaderView(header);
        // The header is also a UI handler, so it receives pull position changes and can animate
        // its drawing with them.
        aslSrl.addPtrUIHandler(header);
        // With resistance 1.7 the content moves about 100 px for 170 px of finger travel, and with
        // ratio 1.2 a 100 px tall header must be pulled 120 px before release triggers a refresh.
        aslSrl.setResistance(1.7f);
        aslSrl.setRatioOfHeaderHeightToRefresh(1.2f);
        aslSrl.setDurationToClose(200);
        // Refresh starts on release rather than as soon as the threshold is crossed, and the
        // header stays open while refreshing after a 200 ms move back to its refresh position.
        aslSrl.setPullToRefresh(false);
        aslSrl.setKeepHeaderWhenRefresh(true);
    }


    @OnClick(com.jr.findcoal.R.id.ll_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.jr.findcoal.R.id.ll_back:
                finish();
                break;
        }
    }

    @Override
    public void onClick(View v) {

    }
}
