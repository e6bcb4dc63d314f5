/*
 * Shows the trucker's vehicles in a pull-to-refresh list and lets the user pick some or all of
 * them to push to the logistics company named in the launching intent. initData posts the trucker
 * id to the truck query URL and fills PushCarsAdapter with the returned list. Each ListBean's
 * pushState flag records whether it is selected; tapping an item toggles that flag, and the
 * select-all icon sets every item's flag. pushCar joins the ids of the selected items into a
 * comma-separated string and posts it. If the server reports state "0", the activity returns
 * RESULT_OK and finishes.
 */
package com.galmeza.meiwenti_transport.activity.me;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.entity.EntityData;
import com.lzy.okgo.entity.trucker.EntityUnPushCars;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.me.publiclibrary.callback.JsonDialogCallback;
import com.galmeza.meiwenti_transport.Config.URL;
import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.adapter.PushCarsAdapter;
import com.galmeza.meiwenti_transport.base.BaseActivity;
import com.galmeza.meiwenti_transport.base.UserInfoManage;
import com.galmeza.meiwenti_transport.interfaces.OnMultiItemClickListeners;
import com.galmeza.meiwenti_transport.util.ToastUtils;

import java.util.List;

public class PushCarsActivity extends BaseActivity {
    private static final String TAG = "PushCarsActivity";
    @BindView(R.id.iv_base_backicon)
    ImageView ivBaseBackicon;
    @BindView(R.id.tv_base_back)
    TextView tvBaseBack;
    @BindView(R.id.ll_base_back)
    LinearLayout llBaseBack;
    @BindView(R.id.tv_base_title)
    TextView tvBaseTitle;
    @BindView(R.id.tv_base_righthandle)
    TextView tvBaseRighthandle;
    @BindView(R.id.iv_base_righthandle)
    ImageView ivBaseRighthandle;
    @BindView(R.id.ll_base_topbar)
    RelativeLayout llBaseTopbar;
    @BindView(R.id.rv_push_list)
    RecyclerView rvPushList;
    @BindView(R.id.tv_push_car)
    TextView tvPushCar;
    @BindView(R.id.refresh_push_car_list)
    SwipeRefreshLayout refreshPushCarList;
    @BindView(R.id.iv_xuanzhong_all)
    ImageView ivXuanzhongAll;
    /**
     * True only while the select-all icon shows the checked image; a single-item toggle resets it
     * to false.
     */
    private boolean selectAll;
    private PushCarsAdapter adapter;
    /**
     * Logistics company id read from the intent extra "logisticsCompanyId"; it stays -1 if the
     * extra is absent and is sent as-is in the push request.
     */
    private int company_id;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so the status-bar setting is in place when the base class
        // sets up the window.
        useImmerseStatusBar(true, R.color.base_bg_gray);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_car);
        // Binding must come before initView, which uses the bound views, and before initData,
        // whose callbacks update the adapter and the refresh layout.
        ButterKnife.bind(this);
        initView();
        initData();
        addListener();
    }


    @Override
    public void onClick(View view) {

    }

    @Override
    protected void initView() {
        super.initView();
        refreshPushCarList.setColorSchemeResources(R.color.base_blue);
        tvBaseTitle.setText("车辆列表");
        selectAll = false;
        company_id = getIntent().getIntExtra("logisticsCompanyId", -1);
        ivXuanzhongAll.setImageResource(R.mipmap.ic_weixuanzhong4);
        rvPushList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with no data; the list is filled later by setNewData when the query
        // succeeds.
        adapter = new PushCarsAdapter(this, null, false);
        adapter.setOnMultiItemClickListener(new OnMultiItemClickListeners<EntityUnPushCars.DataBean.ListBean>() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder, EntityUnPushCars.DataBean.ListBean listBean, int position, int viewType) {
                // Flips only this row's selection and then redraws the list. If select-all was on,
                // turning it off keeps the header icon in step with the rows, even when the tap
                // re-selects the row.
                listBean.pushState = !listBean.pushState;
                adapter.notifyDataSetChanged();
                if (selectAll) {
                    selectAll = false;
                    ivXuanzhongAll.setImageResource(R.mipmap.ic_weixuanzhong4);
                }
            }
        });
        rvPushList.setAdapter(adapter);
    }

    @Override
    protected void addListener() {
        super.addListener();
        refreshPushCarList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh runs the same query as the first load, and onFinish below
                // stops the spinner.
                initData();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Shows a "loading" dialog while the query for the trucker's trucks is in flight.
        OkGo.<EntityUnPushCars>post(URL.urlQueryTruck)
                .params("id", UserInfoManage.truckerId)
                .execute(new JsonDialogCallback<EntityUnPushCars>(this, "加载中...", EntityUnPushCars.class) {
                    @Override
                    public void onSuccess(Response<EntityUnPushCars> response) {
                        super.onSuccess(response);
                        try {
                            if (response.body() != null) {
                                String msg = response.body().data.msg;
                                String state = response.body().data.state;
                                // Only state "0" counts as success; any other state shows the
                                // server's msg in the load-fail view.
                                if ("0".equals(state)) {
                                    List<EntityUnPushCars.DataBean.ListBean> list = response.body().data.list;
                                    // Replaces the whole list, so any earlier selection is lost.
                                    // The select-all flag and icon are not reset here.
                                    adapter.setNewData(list);
                                } else {
                                    showLoadFailView(msg);
                                }
                            } else {
                                showLoadFailView("加载失败");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<EntityUnPushCars> response) {
                        super.onError(response);
                        showLoadFailView("加载失败");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (refreshPushCarList.isRefreshing()){
                            refreshPushCarList.setRefreshing(false);
                        }
                    }
                });
    }


    @OnClick({R.id.iv_base_backicon, R.id.iv_xuanzhong_all, R.id.tv_push_car})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_base_backicon:
                finish();
                break;
            case R.id.iv_xuanzhong_all:
                // Toggles between clearing and setting pushState on every loaded item, then swaps
                // the icon and redraws once after the loop.
                if (selectAll) {
                    ivXuanzhongAll.setImageResource(R.mipmap.ic_weixuanzhong4);
                    for (int i = 0; i < adapter.getItemCount(); i++) {
                        adapter.getItem(i).pushState = false;
                    }
                    selectAll = false;
                    adapter.notifyDataSetChanged();
                } else {
                    ivXuanzhongAll.setImageResource(R.mipmap.ic_xuanzhong4);
                    for (int i = 0; i < adapter.getItemCount(); i++) {
                        adapter.getItem(i).pushState = true;
                    }
                    selectAll = true;
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.tv_push_car:
                pushCar();
                break;
        }
    }

    private void pushCar() {
        StringBuilder stringBuilder = new StringBuilder();
        // Collects selected ids in list order, each followed by a comma; for example, selected ids
        // 3 and 7 give "3,7,".
        for (int i = 0; i < adapter.getItemCount(); i++) {
            EntityUnPushCars.DataBean.ListBean item = adapter.getItem(i);
            if (item.pushState) {
                stringBuilder.append(item.id + ",");
            }
        }
        // With nothing selected the builder is empty, so the user is asked to choose a vehicle and
        // no request is sent.
        if (stringBuilder.length() == 0) {
            ToastUtils.showShortToast("请先选择车辆！");
            return;
        }
        // Removes the trailing comma, turning "3,7," into "3,7". This is safe only because the
        // empty case has already returned.
        stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        Log.d(TAG, stringBuilder.toString());
        OkGo.<EntityData>post(URL.urlPushCars)
                .params("truckId", stringBuilder.toString())
                .params("truckerId", UserInfoManage.truckerId)
                .params("logisticsCompanyId", company_id)
                .execute(new JsonDialogCallback<EntityData>(this, "推送中...", EntityData.class) {
                    @Override
                    public void onSuccess(Response<EntityData> response) {
                        super.onSuccess(response);
                        try {
                            if (response.body() != null) {
                                String msg = response.body().data.msg;
                                String state = response.body().data.state;
                                // On success the caller gets RESULT_OK and this screen closes.
                                // Otherwise the server's msg is shown, and the selection stays as
                                // it was so the user can retry.
                                if ("0".equals(state)) {
                                    setResult(RESULT_OK);
                                    finish();
                                } else {
                                    ToastUtils.showShortToast(msg);
                                }
                            } else {
                                ToastUtils.showShortToast("推送失败");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showShortToast("推送失败，请检查网络!");
                        }

                    }
                });
    }
}
