/*
 * Shows the trucker's drivers ten per page and routes each tap by whether the driver already has a
 * licence plate. getDrivers posts the current pageNo and hands each answer to
 * DriverManagePageAdapter. The adapter asks for further pages through its load-more listener. Taps
 * start either the truck choice or the driver detail for a result. A RESULT_OK from either screen
 * resets paging to page 0 and loads again. addListener depends on the adapter built in initData,
 * so it must run after it.
 */
package com.galmeza.meiwenti_transport.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.entity.driver.EntityDriverList;
import com.lzy.okgo.model.Response;
import com.me.publiclibrary.callback.JsonCallback;
import com.galmeza.meiwenti_transport.Config.URL;
import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.adapter.DriverManagePageAdapter;
import com.galmeza.meiwenti_transport.base.BaseActivity;
import com.galmeza.meiwenti_transport.base.UserInfoManage;
import com.galmeza.meiwenti_transport.interfaces.OnLoadMoreListener;
import com.galmeza.meiwenti_transport.interfaces.OnMultiItemClickListeners;
import com.galmeza.meiwenti_transport.util.ToastUtils;
import com.galmeza.meiwenti_transport.view.RecycleViewDivider;

/**
 * The owner's drivers, paged: bound drivers open their detail, binding requests (no plate yet)
 * open the truck choice that accepts them. Either screen answering RESULT_OK reloads the list.
 */
public class DriverManageActivity extends BaseActivity {

    /**
     * Two request codes tell the started screens apart, though onActivityResult treats both alike.
     */
    private static final int TURN2DETAIL = 1;
    private static final int TURN2BIND = 2;

    private RecyclerView rv_driver_manage_list;
    private DriverManagePageAdapter adapter;
    /** Page sent with the next request; advanced as it is sent, as the adapter expects. */
    private int pageNo = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        useImmerseStatusBar(true, R.color.base_bg_gray);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_manage);
        initView();
        initData();
        addListener();
    }

    @Override
    protected void initView() {
        super.initView();
        ((TextView) findViewById(R.id.tv_base_title)).setText("司机管理");
        rv_driver_manage_list = (RecyclerView) findViewById(R.id.rv_driver_manage_list);
    }

    @Override
    protected void initData() {
        super.initData();
        rv_driver_manage_list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DriverManagePageAdapter(this, null, true);
        adapter.setLoadingView(R.layout.load_loading_layout);
        adapter.setEmptyTip("暂无司机");
        // The callback ignores isReload; each call fetches whatever page pageNo holds at that
        // moment.
        adapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(boolean isReload) {
                getDrivers();
            }
        });
        rv_driver_manage_list.setAdapter(adapter);
        rv_driver_manage_list.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, R.drawable.shape_line_recycle1));
        // First load: page 0 is sent and pageNo is left at 1.
        getDrivers();
    }

    @Override
    protected void addListener() {
        super.addListener();
        findViewById(R.id.ll_base_back).setOnClickListener(this);
        adapter.setOnMultiItemClickListener(new OnMultiItemClickListeners<EntityDriverList.DataBean.ObjBean.ListMapBean>() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, EntityDriverList.DataBean.ObjBean.ListMapBean item, int type, int position) {
                // An empty or missing plate decides the branch; any driver with a plate is treated
                // as bound.
                if (TextUtils.isEmpty(item.getLicensePlate())) {
                    // A binding request: the owner accepts it by choosing the driver's truck.
                    Intent intent = new Intent(DriverManageActivity.this, ChangeCarActivity.class);
                    intent.putExtra("driver", item.getId());
                    intent.putExtra("ChangeOrAdd", 2);
                    startActivityForResult(intent, TURN2BIND);
                } else {
                    Intent intent = new Intent(DriverManageActivity.this, DriverDetailActivity.class);
                    intent.putExtra("id", item.getId());
                    startActivityForResult(intent, TURN2DETAIL);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_base_back) {
            finish();
        }
    }

    /** 司机列表 */
    private void getDrivers() {
        OkGo.<EntityDriverList>post(URL.urlGetDrivers)
                .tag(this)
                .params("truckerId", UserInfoManage.truckerId)
                .params("truckerToken", UserInfoManage.truckerToken)
                .params("pageNo", pageNo++)
                .params("pageSize", 10)
                .execute(new JsonCallback<EntityDriverList>(EntityDriverList.class) {
                    @Override
                    public void onSuccess(Response<EntityDriverList> response) {
                        super.onSuccess(response);
                        try {
                            EntityDriverList.DataBean data = response.body().getData();
                            if ("0".equals(data.getState())) {
                                // pageNo here is the already advanced number, which the adapter
                                // takes together with the page's rows.
                                adapter.setData(pageNo, data.getObj().getList_map());
                            } else {
                                // A non-success state is taken as the end of the list, not as an
                                // error, and shows no message.
                                adapter.loadMoreEnd(pageNo);
                            }
                        } catch (Exception e) {
                            // loadMoreFail decides which page to ask for on retry, and pageNo
                            // takes whatever it returns.
                            pageNo = adapter.loadMoreFail(pageNo);
                        }
                    }

                    @Override
                    public void onError(Response<EntityDriverList> response) {
                        super.onError(response);
                        pageNo = adapter.loadMoreFail(pageNo);
                        ToastUtils.showShortToast("网络异常,请检查网络");
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == TURN2DETAIL || requestCode == TURN2BIND) && resultCode == RESULT_OK) {
            // Paging restarts at page 0 and the adapter shows its loading view before the list is
            // fetched again, since the detail or bind screen may have changed any row.
            pageNo = 0;
            adapter.setLoadingView();
            getDrivers();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels this screen's pending driver requests once it is destroyed.
        OkGo.getInstance().cancelTag(this);
    }
}
