/*
 * Shows a paged, pull-to-refresh list of goods-lobby entries and opens a waybill detail screen
 * when an entry is tapped. onViewCreated binds the views, builds the refresh header, creates the
 * adapter and requests the first page. getDataInfo is the single loader: it posts pageNo with a
 * page size of 10, advances pageNo, and on the response either fills the adapter, marks the end,
 * or hands pageNo back to the adapter on failure. The field pageNo is shared by the first load,
 * the adapter's load-more callback and the refresh handler, which resets it to 0. initView must
 * run before getDataInfo because the loader calls into the adapter.
 */
package com.galmeza.meiwenti_transport.fragment.SourceOfGoods;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.entity.SourceOfGoods.EntityGoodsLobbyList;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.me.publiclibrary.callback.JsonCallback;
import com.galmeza.meiwenti_transport.Config.URL;
import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.activity.SourceOfGoods.AppointmentListActivity;
import com.galmeza.meiwenti_transport.activity.SourceOfGoods.DetailsWaybillActivity;
import com.galmeza.meiwenti_transport.adapter.LobbySourceOfGoodsAdapter;
import com.galmeza.meiwenti_transport.base.BaseFragment;
import com.galmeza.meiwenti_transport.base.UserInfoManage;
import com.galmeza.meiwenti_transport.base.ViewHolder;
import com.galmeza.meiwenti_transport.interfaces.OnItemClickListener;
import com.galmeza.meiwenti_transport.interfaces.OnLoadMoreListener;
import com.galmeza.meiwenti_transport.util.DensityUtil;
import com.galmeza.meiwenti_transport.util.ToastUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.header.StoreHouseHeader;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

public class LobbySourceOfGoodsFragment extends BaseFragment {


    /**
     * Binding returned by ButterKnife.bind in onCreateView; onDestroyView releases it, which sets
     * the bound view fields back to null.
     */
    Unbinder unbinder;
    @BindView(R.id.iv_baseitem_backicon)
    ImageView mIvBaseitemBackicon;
    @BindView(R.id.rv_fsog_supply_list)
    RecyclerView mRvFsogSupplyList;
    @BindView(R.id.srl_supply_refresh)
    PtrClassicFrameLayout mSrlSupplyRefresh;
    @BindView(R.id.ll_fsog_message_list)
    LinearLayout mLlFsogMessageList;
    /**
     * Number of the next page to request: getDataInfo sends the current value and increments it,
     * while refreshes and the first load reset it to 0, and failures replace it with whatever the
     * adapter's loadMoreFail returns.
     */
    private int pageNo = 0;
    private LobbySourceOfGoodsAdapter adapter;

    /**
     * Kept as a field so the refresh UI handler can change the header text at each refresh stage.
     */
    private StoreHouseHeader header;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lobby_source_of_goods, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mLlFsogMessageList.setVisibility(View.VISIBLE);

        initRefresh();
        initView();
        // Starts the first request at page 0.
        pageNo = 0;
        getDataInfo();
    }

    @Override
    protected void initView() {
        super.initView();


        mRvFsogSupplyList.setLayoutManager(new LinearLayoutManager(getContext()));

        adapter = new LobbySourceOfGoodsAdapter(getContext(), null, true);
        // Load-more reuses getDataInfo without resetting pageNo, so it continues from the page
        // after the last one requested.
        adapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(boolean isLoadMore) {
                getDataInfo();
            }
        });

        adapter.setEmptyTip("暂无数据");
        mRvFsogSupplyList.setAdapter(adapter);

    }

    private void initRefresh() {
        // header
        header = new StoreHouseHeader(getActivity());
        // Adds 10dp of vertical padding, converted to pixels, above and below the header text.
        header.setPadding(0, DensityUtil.dip2px(getActivity(), 10),
                0, DensityUtil.dip2px(getActivity(), 10));
        header.initWithString("MeiWenTi");
        header.setTextColor(getResources().getColor(R.color.base_blue));

        mSrlSupplyRefresh.setLastUpdateTimeRelateObject(this);
        mSrlSupplyRefresh.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh is allowed only when the RecyclerView itself is scrolled to the top,
                // so pulling down mid-list scrolls instead of refreshing.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRvFsogSupplyList, header);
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
                // This is where a refresh actually reloads: pageNo goes back to 0 so the adapter
                // receives the first page again.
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
        // The header closes over 2000 ms after a refresh; a resistance of 1.7 slows the pull, and
        // a ratio of 1.2 means the pull must reach 1.2 times the header height to trigger a
        // refresh.
        mSrlSupplyRefresh.setDurationToCloseHeader(2000);
        mSrlSupplyRefresh.setHeaderView(header);
        // The header is also registered as a UI handler so it animates with the pull position.
        mSrlSupplyRefresh.addPtrUIHandler(header);
        mSrlSupplyRefresh.setResistance(1.7f);
        mSrlSupplyRefresh.setRatioOfHeaderHeightToRefresh(1.2f);
        mSrlSupplyRefresh.setDurationToClose(200);
        // With pull-to-refresh off, the refresh starts on release rather than as soon as the
        // threshold is passed.
        mSrlSupplyRefresh.setPullToRefresh(false);
        mSrlSupplyRefresh.setKeepHeaderWhenRefresh(true);

    }

    private void getDataInfo() {
        // Shows the adapter's loading state before the request is sent.
        adapter.setLoadingView();
        OkGo.<EntityGoodsLobbyList>post(URL.urlGoodsLobbyList)
                .tag(this)
                .params("pageNo", pageNo++)
                .params("pageSize", 10)
                .execute(new JsonCallback<EntityGoodsLobbyList>(EntityGoodsLobbyList.class) {
                    @Override
                    public void onSuccess(Response<EntityGoodsLobbyList> response) {
                        super.onSuccess(response);
                        try {
                            // A missing body is handled like a failed page load.
                            if (response.body() == null) {

                                pageNo = adapter.loadMoreFail(pageNo);

                                return;
                            }
                            // Only state "0" delivers a list; any other state ends load-more. The
                            // item click listener is set again on each successful page.
                            if (response.body().getData().getState().equals("0")) {
                                adapter.setData(pageNo, response.body().getData().getList());

                                adapter.setOnItemClickListener(new OnItemClickListener<EntityGoodsLobbyList.DataBean.ListBean>() {
                                    @Override
                                    public void onItemClick(ViewHolder holder, EntityGoodsLobbyList.DataBean.ListBean msg, int position) {

                                        // Details need a bound truck, so with an empty truck id
                                        // only a toast is shown.
                                        if (UserInfoManage.truckId.isEmpty()) {
                                            ToastUtils.showShortToast("请先绑定车辆");

                                        } else {
                                            Intent intent = new Intent(mActivity, DetailsWaybillActivity.class);
                                            intent.putExtra("id", msg.getId());
                                            // Passes the entry id and intentType "1" to the detail
                                            // screen.
                                            intent.putExtra("intentType", "1");
                                            startActivity(intent);
                                        }

                                    }
                                });
                            } else {
                                adapter.loadMoreEnd(pageNo);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any exception while reading the body, such as a null data or state,
                            // falls back to the same failure handling.
                            pageNo = adapter.loadMoreFail(pageNo);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // onFinish follows both success and error; the check avoids a null view
                        // after onDestroyView has unbound the fields.
                        if (mSrlSupplyRefresh != null) {
                            mSrlSupplyRefresh.refreshComplete();
                        }
                    }

                    @Override
                    public void onError(Response<EntityGoodsLobbyList> response) {
                        super.onError(response);
                        // A request error rolls pageNo back through the adapter as well.
                        pageNo = adapter.loadMoreFail(pageNo);
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {

    }

    @OnClick(R.id.ll_fsog_message_list)
    public void onViewClicked() {
        // Tapping the message entry opens the appointment list.
        startActivity(new Intent(mActivity, AppointmentListActivity.class));
    }
}
