/*
 * Shows a paged list of goods sources for the current truck, fetched by POST in pages of ten, and
 * opens related list and detail screens from taps. onViewCreated builds the adapter, the
 * pull-to-refresh header and the item listener, then loads page 0. The adapter's load-more
 * callback, a pull-to-refresh and any EventOrder on the event bus all call getDataInfo, the last
 * two after resetting pageNo to 0. Every request shares pageNo and requestSeq: pageNo advances as
 * each request is built, and requestSeq lets only the newest response change the list. The bound
 * view fields are filled in onCreateView and set to null again in onDestroyView.
 */
package com.galmeza.meiwenti_transport.fragment.SourceOfGoods;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.entity.SupplyHall.EntityGetAgreement;
import com.lzy.okgo.entity.SupplyHall.EntitySourceOfGoods;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.me.publiclibrary.callback.JsonCallback;
import com.galmeza.meiwenti_transport.Config.URL;
import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.activity.InformationDepartment.InfoPartOrderDetailActivity;
import com.galmeza.meiwenti_transport.activity.InformationDepartment.InformationDepartmentListActivity;
import com.galmeza.meiwenti_transport.activity.SourceOfGoods.AppointmentListActivity;
import com.galmeza.meiwenti_transport.adapter.FsogSupplyAdapter;
import com.galmeza.meiwenti_transport.base.BaseFragment;
import com.galmeza.meiwenti_transport.base.UserInfoManage;
import com.galmeza.meiwenti_transport.dialog.InforPartCooperationAgreementDialog;
import com.galmeza.meiwenti_transport.interfaces.OnLoadMoreListener;
import com.galmeza.meiwenti_transport.util.DensityUtil;
import com.galmeza.meiwenti_transport.util.EventOrder;
import com.galmeza.meiwenti_transport.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.header.StoreHouseHeader;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

import java.lang.reflect.Field;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SourceOfGoodsFragment extends BaseFragment {
    private BroadcastReceiver broadcastReceiver;
    private LocalBroadcastManager broadcastManager;

    Unbinder unbinder;
    @BindView(R.id.ll_fsog_message_list)
    LinearLayout llFsogMessageList;
    @BindView(R.id.ll_fs_head_new)
    LinearLayout llFsHeadNew;
    @BindView(R.id.rv_fsog_supply_list)
    RecyclerView rvFsogSupplyList;
    @BindView(R.id.srl_supply_refresh)
    PtrClassicFrameLayout srlSupplyRefresh;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.ll_attention_list)
    LinearLayout mLlAttentionList;
    @BindView(R.id.ll_subscribe_list)
    LinearLayout mLlSubscribeList;
    @BindView(R.id.ll_order_list)
    LinearLayout mLlOrderList;

    private static final String TAG = SourceOfGoodsFragment.class.getSimpleName();
    private StoreHouseHeader header;
    private FsogSupplyAdapter adapter;
    /**
     * Index of the next page to request; getDataInfo sends the current value and post-increments
     * it, so after the request for page 0 is built this holds 1.
     */
    private int pageNo = 0;
    /**
     * Incremented for every list request, so only the newest response is applied.
     */
    private int requestSeq = 0;
    /**
     * Set back to true when the agreement request in InfoProtocol finishes, whether it succeeded
     * or failed.
     */
    private boolean flag = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration spans onCreate to onDestroy, so the subscription outlives each view created
        // in between.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sourceofgoods, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        llFsogMessageList.setVisibility(View.VISIBLE);
        llFsHeadNew.setVisibility(View.GONE);

        // Order matters: initView creates the adapter that initData attaches its item listener to
        // and that getDataInfo fills.
        initView();
        initRefresh();
        initData();
        addListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void initView() {
        super.initView();
        rvFsogSupplyList.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new FsogSupplyAdapter(getContext(), null, true);
        // Called by the adapter when more rows are wanted; it fetches the page pageNo already
        // points at, so no reset happens here.
        adapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(boolean isRefresh) {
                getDataInfo();
            }
        });
        adapter.setEmptyTip("暂无数据");
        rvFsogSupplyList.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        super.initData();
        // onOrderReceivingListener does nothing; onDetails opens the order detail screen with the
        // tapped item's id and billId.
        adapter.setItemListener(new FsogSupplyAdapter.OnClickListener() {
            @Override
            public void onOrderReceivingListener(View v, String informationCompanyId, String id) {

            }

            @Override
            public void onDetails(View v, String id, String billId) {
                Intent intent = new Intent(mActivity, InfoPartOrderDetailActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("billId", billId);
                startActivity(intent);
            }
        });
        // Resetting first makes the request fetch page 0; because onMessageEvent also calls this
        // method, each EventOrder reloads from the first page.
        pageNo = 0;
        getDataInfo();
    }

    // 服务协议
    private void InfoProtocol(String informationCompanyId, String id) {
        PostRequest<EntityGetAgreement> entityGetAgreementPostRequest = OkGo.<EntityGetAgreement>post(URL.urlGetAgreement)
                .params("id", informationCompanyId);
        entityGetAgreementPostRequest.execute(new JsonCallback<EntityGetAgreement>(EntityGetAgreement.class) {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<EntityGetAgreement> response) {
                super.onSuccess(response);
                if (response.body() == null) {
                    ToastUtils.showShortToast("数据异常");
                    return;
                }
                if ("0".equals(response.body().data.state)) {
                    String protocol = response.body().data.obj.contractContent;
                    InforPartCooperationAgreementDialog infoDialog = new InforPartCooperationAgreementDialog(protocol,
                            id, informationCompanyId);
                    infoDialog.show(getFragmentManager());
                } else {
                    ToastUtils.showShortToast(response.body().data.msg);
                }

            }

            @Override
            public void onError(com.lzy.okgo.model.Response<EntityGetAgreement> response) {
                super.onError(response);
                ToastUtils.showShortToast("网络异常,请检查网络！");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                flag = true;

            }
        });
    }

    /**
     * 下拉刷新
     */
    private void initRefresh() {
        header = new StoreHouseHeader(getActivity());
        header.setPadding(0, DensityUtil.dip2px(getActivity(), 10), 0, DensityUtil.dip2px(getActivity(), 10));
        header.initWithString("MeiWenTi");
        header.setTextColor(getResources().getColor(R.color.base_blue));
        srlSupplyRefresh.setLastUpdateTimeRelateObject(this);
        // onRefreshBegin is left empty because the reload is started from onUIRefreshBegin in the
        // UI handler below.
        srlSupplyRefresh.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh is allowed only when the list can't scroll further up, so pulling down
                // mid-list scrolls the list instead.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, rvFsogSupplyList, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

            }
        });

        srlSupplyRefresh.addPtrUIHandler(new PtrUIHandler() {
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
                                                 // A pull-to-refresh restarts at page 0; the header
                                                 // closes when getDataInfo's onFinish calls
                                                 // refreshComplete.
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
                                         }
        );
        srlSupplyRefresh.setDurationToCloseHeader(2000);
        srlSupplyRefresh.setHeaderView(header);
        // The header is itself a UI handler, so it is registered to follow the pull position and
        // refresh state.
        srlSupplyRefresh.addPtrUIHandler(header);
        srlSupplyRefresh.setResistance(1.7f);
        srlSupplyRefresh.setRatioOfHeaderHeightToRefresh(1.2f);
        srlSupplyRefresh.setDurationToClose(200);
        // With false, the refresh starts when the finger is released past 1.2 header heights, and
        // setKeepHeaderWhenRefresh keeps the header shown until refreshComplete.
        srlSupplyRefresh.setPullToRefresh(false);
        srlSupplyRefresh.setKeepHeaderWhenRefresh(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound views to null; the null check on srlSupplyRefresh in getDataInfo's
        // onFinish covers replies that arrive after this.
        unbinder.unbind();
    }

    /**
     * 资源大厅接口
     */
    public void getDataInfo() {
        // The adapter is put into its loading state before the request is sent.
        adapter.setLoadingView();
        // Tags this request so a later call makes its reply stale. Example: load-more sends page 1
        // as seq 2 and pageNo becomes 2; a pull-to-refresh then resets pageNo and sends page 0 as
        // seq 3, leaving pageNo at 1; when seq 2's reply arrives it is ignored and pageNo stays 1.
        final int seq = ++requestSeq;
        PostRequest<EntitySourceOfGoods> getGoodsListRequest = OkGo.<EntitySourceOfGoods>post(URL.urlListLogisticsGoods)
                .params("truckId", UserInfoManage.truckId)
                .params("pageNo", pageNo++)
                .params("pageSize", 10);
        getGoodsListRequest.execute(new JsonCallback<EntitySourceOfGoods>(EntitySourceOfGoods.class) {
            @Override
            public void onSuccess(Response<EntitySourceOfGoods> response) {
                super.onSuccess(response);
                if (seq != requestSeq) {
                    return;
                }
                try {
                    if (response.body() == null) {
                        // The adapter decides the page counter after a failure, and its return
                        // value replaces pageNo.
                        pageNo = adapter.loadMoreFail(pageNo);
                        return;
                    }
                    if ("0".equals(response.body().data.state)) {
                        List<EntitySourceOfGoods.DataBean.ListBean> data = response.body().data.list;
                        // pageNo here is the already advanced value, for example 1 after page 0
                        // has loaded.
                        adapter.setData(pageNo, data);
                    } else {
                        // A state other than "0" ends paging without changing pageNo.
                        adapter.loadMoreEnd(pageNo);
                    }
                } catch (Exception e) {
                    pageNo = adapter.loadMoreFail(pageNo);
                }
            }

            @Override
            public void onError(Response<EntitySourceOfGoods> response) {
                super.onError(response);
                if (seq != requestSeq) {
                    return;
                }
                pageNo = adapter.loadMoreFail(pageNo);
            }

            @Override
            public void onFinish() {
                // This runs for stale replies too, since it has no seq check, so the header closes
                // when any request finishes.
                super.onFinish();
                if (srlSupplyRefresh != null) {
                    srlSupplyRefresh.refreshComplete();
                }
            }
        });
    }

    /**
     * 获取状态栏高度
     */
    private int getStatusBarHeight() {
        // Pixel value returned when the reflective lookup fails.
        int result = 72;
        try {
            // Reads the platform's internal status_bar_height resource id by reflection and
            // resolves it to pixels; any exception leaves the 72 fallback.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(o).toString());
            result = getContext().getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return result;
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The analytics event is sent only when the fragment becomes visible, not when it is
        // hidden.
        if (!hidden) {
            MobclickAgent.onEvent(getContext(), "货源");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    // 事件总线，收到消息后刷新界面
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventOrder event) {
        initData();
    }

    @OnClick({R.id.ll_attention_list, R.id.ll_subscribe_list,R.id.ll_order_list,R.id.ll_fsog_message_list})
    public void onViewClicked(View view) {
        // ll_attention_list and ll_fsog_message_list both open InformationDepartmentListActivity,
        // while ll_order_list does nothing.
        switch (view.getId()) {
            case R.id.ll_attention_list:  // 关注列表
                startActivity(new Intent(mActivity, InformationDepartmentListActivity.class));
                break;
            case R.id.ll_subscribe_list: // 预约列表
                startActivity(new Intent(mActivity, AppointmentListActivity.class));
                break;
            case R.id.ll_order_list: // 抢单列表
                break;
            case R.id.ll_fsog_message_list:  // 物流信息列表
                startActivity(new Intent(mActivity, InformationDepartmentListActivity.class));
                break;
        }
    }
}
