/*
 * Shows a paged list of appointment orders for the current truck, with pull-to-refresh and
 * load-more. Each page comes from a POST to the order-subscribe-list endpoint, sent with the truck
 * id, page number and page size. The adapter's load-more callback and the pull-to-refresh header
 * both start the same request method, getDataInfo. They share the pageNo counter, which
 * pull-to-refresh resets to 0. Replies fill the adapter, and tapping a row opens
 * DetailsWaybillActivity with that order's id.
 */
package com.galmeza.meiwenti_transport.activity.SourceOfGoods;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.entity.SourceOfGoods.EntityOrderSubscribeList;
import com.lzy.okgo.model.Response;
import com.me.publiclibrary.callback.JsonCallback;
import com.galmeza.meiwenti_transport.Config.URL;
import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.adapter.OrderSubscribeListAdapter;
import com.galmeza.meiwenti_transport.base.BaseActivity;
import com.galmeza.meiwenti_transport.base.UserInfoManage;
import com.galmeza.meiwenti_transport.base.ViewHolder;
import com.galmeza.meiwenti_transport.interfaces.OnItemClickListener;
import com.galmeza.meiwenti_transport.interfaces.OnLoadMoreListener;
import com.galmeza.meiwenti_transport.util.DensityUtil;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.header.StoreHouseHeader;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

public class AppointmentListActivity extends BaseActivity {

    private LinearLayout mLlBack;
    private TextView mTxtTitle;
    private PtrClassicFrameLayout mSrlSupplyRefresh;
    private RecyclerView mRvFsogSupplyList;


    private StoreHouseHeader header;
    /**
     * Page number for the next request. getDataInfo advances it by one on each call, a
     * pull-to-refresh resets it to 0, and after a failure it takes whatever adapter.loadMoreFail
     * returns.
     */
    private int pageNo = 0;
    private OrderSubscribeListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        useImmerseStatusBar(true, R.color.white);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment_list);

        // The order matters: addListener uses mLlBack, which initView looks up, and initData
        // builds the adapter that every getDataInfo call touches.
        initView();
        addListener();
        initRefresh();
        initData();
    }

    @Override
    protected void initView() {
        super.initView();

        mLlBack = (LinearLayout) findViewById(R.id.ll_back);
        mTxtTitle = (TextView) findViewById(R.id.txt_title);
        mTxtTitle.setText("预约列表");
        mSrlSupplyRefresh = (PtrClassicFrameLayout) findViewById(R.id.srl_supply_refresh);
        mRvFsogSupplyList = (RecyclerView) findViewById(R.id.rv_fsog_supply_list);

        mRvFsogSupplyList.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void addListener() {
        super.addListener();
        // The activity itself is the listener, so the back tap reaches onClick and finishes the
        // screen.
        mLlBack.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        super.initData();
        // The adapter starts with no list; rows arrive only through setData in the request
        // callback.
        adapter = new OrderSubscribeListAdapter(this, null, true);
        adapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(boolean isReload) {
                // The isReload flag is ignored; the request uses whatever pageNo holds at that
                // moment.
                getDataInfo();
            }
        });
        adapter.setEmptyTip("暂无数据");
        mRvFsogSupplyList.setAdapter(adapter);
        // First request, sent with pageNo 0.
        getDataInfo();
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
        }
    }

    /**
     * 初始化下拉刷新view
     */
    private void initRefresh() {
        header = new StoreHouseHeader(this);
        header.setPadding(0, DensityUtil.dip2px(this, 10), 0, DensityUtil.dip2px(this, 10));
        header.initWithString("MeiWenTi");
        header.setTextColor(getResources().getColor(R.color.base_blue));
        mSrlSupplyRefresh.setLastUpdateTimeRelateObject(this);//以此对象记录上次刷新时间
        mSrlSupplyRefresh.setPtrHandler(new PtrHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // The pull is allowed only when the list can't scroll further up. The list view is
                // checked instead of the content view the library passes in.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRvFsogSupplyList, header);
            }

            // Left empty because the reload is started from onUIRefreshBegin in the UI handler
            // below.
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
            }
        });
        mSrlSupplyRefresh.addPtrUIHandler(new PtrUIHandler() {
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
                // Reset before the request so the reload starts again from the first page.
                pageNo = 0;
                getDataInfo();
                header.initWithString("Loading");
            }

            @Override
            public void onUIRefreshComplete(PtrFrameLayout frame) {
                header.initWithString("finish");
            }

            @Override
            public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
            }
        });
        // Durations are in milliseconds: the header stays two seconds after completion, and the
        // release animation lasts 200.
        mSrlSupplyRefresh.setDurationToCloseHeader(2000);
        mSrlSupplyRefresh.setHeaderView(header);
        mSrlSupplyRefresh.addPtrUIHandler(header);
        mSrlSupplyRefresh.setResistance(1.7f);
        // Refresh triggers once the pull goes beyond 1.2 times the header's height, with drag
        // resistance 1.7. With pull-to-refresh off, it fires on release rather than as soon as
        // that distance is reached.
        mSrlSupplyRefresh.setRatioOfHeaderHeightToRefresh(1.2f);
        mSrlSupplyRefresh.setDurationToClose(200);
        mSrlSupplyRefresh.setPullToRefresh(false);
        mSrlSupplyRefresh.setKeepHeaderWhenRefresh(true);
    }

    private void getDataInfo() {
        // The adapter shows its loading state before the network call goes out.
        adapter.setLoadingView();
        OkGo.<EntityOrderSubscribeList>post(URL.urlOrderSubscribeList)
                .tag(this)
                .params("truckId", UserInfoManage.truckId)
                .params("pageNo", pageNo++)
                .params("pageSize", 10)
                .execute(new JsonCallback<EntityOrderSubscribeList>(EntityOrderSubscribeList.class) {
                    @Override
                    public void onSuccess(Response<EntityOrderSubscribeList> response) {
                        super.onSuccess(response);
                        try {
                            // A missing body counts as a failure, and the page counter is handed
                            // back to the adapter.
                            if (response.body() == null) {
                                pageNo = adapter.loadMoreFail(pageNo);
                                return;
                            }
                            // Only a state of "0" counts as a page of data. Any other state ends
                            // load-more at the current page.
                            if (response.body().getData().getState().equals("0")) {
                                adapter.setData(pageNo, response.body().getData().getList());
                                // The item listener is set again after every successful page, so
                                // it replaces the earlier one each time.
                                adapter.setOnItemClickListener(new OnItemClickListener<EntityOrderSubscribeList.DataBean.ListBean>() {
                                    @Override
                                    public void onItemClick(ViewHolder holder, EntityOrderSubscribeList.DataBean.ListBean item, int position) {
                                        //进入详情
                                        Intent intent = new Intent(AppointmentListActivity.this,DetailsWaybillActivity.class);
                                        // The detail screen gets the tapped order's id, plus the
                                        // intent type marking this list as its source.
                                        intent.putExtra("id",item.getOrderId());
                                        intent.putExtra("intentType","2");
                                        startActivity(intent);
                                    }
                                });
                            } else {
                                adapter.loadMoreEnd(pageNo);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            pageNo = adapter.loadMoreFail(pageNo);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // OkGo calls onFinish after both success and error, so the refresh header
                        // always closes here.
                        mSrlSupplyRefresh.refreshComplete();
                    }

                    @Override
                    public void onError(Response<EntityOrderSubscribeList> response) {
                        super.onError(response);
                        // Network or parse errors roll the page counter back through the adapter,
                        // so a later load-more can try again.
                        pageNo = adapter.loadMoreFail(pageNo);
                    }
                });
    }

}
