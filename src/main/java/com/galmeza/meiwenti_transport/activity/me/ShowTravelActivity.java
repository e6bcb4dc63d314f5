/*
 * Shows a paged list for the signed-in trucker (UserInfoManage.truckerId), 10 entries per page.
 * Pull-to-refresh reloads from page 0 and the adapter's load-more callback fetches the next page.
 * pageNo is the state they share: getTravel sends its current value and post-increments it, a
 * refresh resets it to 0, and a failure steps it back so the same page is asked for again.
 * ButterKnife binds the views before initView creates the adapter and sends the first request;
 * initRefresh then wires the header.
 */
package com.galmeza.meiwenti_transport.activity.me;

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

import com.lzy.okgo.OkGo;
import com.lzy.okgo.entity.EntityTravel;
import com.lzy.okgo.model.Response;
import com.me.publiclibrary.callback.JsonCallback;
import com.galmeza.meiwenti_transport.Config.URL;
import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.adapter.TravelAdapter;
import com.galmeza.meiwenti_transport.base.BaseActivity;
import com.galmeza.meiwenti_transport.base.UserInfoManage;
import com.galmeza.meiwenti_transport.interfaces.OnLoadMoreListener;
import com.galmeza.meiwenti_transport.util.DensityUtil;
import com.galmeza.meiwenti_transport.view.FixRequestDisallowTouchEventPtrFrameLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.header.StoreHouseHeader;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

public class ShowTravelActivity extends BaseActivity {
    @BindView(R.id.ast_srl_refresh)
    FixRequestDisallowTouchEventPtrFrameLayout astSrlRefresh;
    @BindView(R.id.txt_back)
    TextView txtBack;
    @BindView(R.id.iid_rv_list)
    RecyclerView iidRvList;
    @BindView(com.jr.findcoal.R.id.txt_title)
    TextView txtTitle;
    @BindView(com.jr.findcoal.R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.img_back)
    ImageView imgBack;


    private TravelAdapter adapter;
    /**
     * Page number the next getTravel call will send. It is already incremented once a request is
     * under way.
     */
    private int pageNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        useImmerseStatusBar(true,R.color.transparent);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_travel);
        // Must run before initView, which uses the bound txtTitle.
        ButterKnife.bind(this);
        // initView sends the first request before initRefresh installs the handlers, so the first
        // load does not go through the refresh layout.
        initView();
        initRefresh();
    }

    private StoreHouseHeader header;

    private void initRefresh() {
        header = new StoreHouseHeader(this);
        header.setPadding(0, DensityUtil.dip2px(this, 10), 0, DensityUtil.dip2px(this, 10));
        header.initWithString("MeiWenTi");
        header.setTextColor(getResources().getColor(R.color.base_blue));
        astSrlRefresh.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Allows a pull only when the list is scrolled to its top, so pulling down
                // mid-list scrolls it instead.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, iidRvList, header);
            }
        });
        astSrlRefresh.addPtrUIHandler(new PtrUIHandler() {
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
                // A refresh starts over from page 0, whatever page load-more had reached.
                pageNo = 0;
                getTravel();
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


        astSrlRefresh.setDurationToCloseHeader(2000);
        astSrlRefresh.setHeaderView(header);
        astSrlRefresh.addPtrUIHandler(header);
        astSrlRefresh.setResistance(1.7f);
        astSrlRefresh.setRatioOfHeaderHeightToRefresh(1.2f);
        // Close duration is 50 ms here, shorter than the header's 2000 ms close.
        astSrlRefresh.setDurationToClose(50);
        astSrlRefresh.setPullToRefresh(false);
        astSrlRefresh.setKeepHeaderWhenRefresh(true);
    }

    @Override
    protected void initView() {
        super.initView();
        txtTitle.setText("行驶证");
        iidRvList = (RecyclerView) findViewById(R.id.iid_rv_list);
        iidRvList.setLayoutManager(new LinearLayoutManager(this));
        // Starts with null data. The first getTravel fills it.
        adapter = new TravelAdapter(this, null, true);
        adapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(boolean isRefreshing) {
                //上拉加载更多
                getTravel();
            }
        });
        iidRvList.setAdapter(adapter);
        pageNo = 0;
        getTravel();
    }

    @Override
    public void onClick(View view) {

    }

    public void getTravel() {
        // The adapter shows its loading footer before the request is sent.
        adapter.setLoadingView();
        OkGo.<EntityTravel>post(URL.urlGetTravel).params("truckerId", UserInfoManage.truckerId)
                .params("pageNo", pageNo++)
                .params("pageSize", 10)
                .execute(new JsonCallback<EntityTravel>(EntityTravel.class) {
                    @Override
                    public void onSuccess(Response<EntityTravel> response) {
                        super.onSuccess(response);
                        if (response == null) {
                            // pageNo-- passes the current value, then steps back. After sending
                            // page 1, pageNo is 2, so loadMoreFail gets 2, pageNo returns to 1,
                            // and the next load resends page 1.
                            adapter.loadMoreFail(pageNo--);
                            return;
                        }
                        try {
                            EntityTravel.DataBean dataBean = response.body().data;
                            if ("0".equals(dataBean.state)) {
                                // pageNo here is one more than the page sent. Loading page 0
                                // passes 1 to setData.
                                adapter.setData(pageNo, dataBean.obj.truckListMap);
                            } else {
                                // A non-"0" state ends loading without stepping pageNo back, so a
                                // later load asks for the following page.
                                adapter.loadMoreEnd(pageNo);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A null body or data throws here and is handled like a failed page,
                            // including the step back.
                            adapter.loadMoreFail(pageNo--);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Runs after load-more requests as well as refreshes. It closes the header
                        // 300 ms later so the "finish" stage shows.
                        astSrlRefresh.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                astSrlRefresh.refreshComplete();
                            }
                        }, 300);
                    }
                });

    }


    @OnClick({2131822013, 2131820817})
    public void onViewClicked(View view) {
        // Only a click on ll_back closes the screen. Any other view routed here does nothing.
        if (view.getId() == com.jr.findcoal.R.id.ll_back) {
            finish();
        }
    }
}
