/*
 * Shows one information department, fetched by the id passed in the intent, together with its
 * lines, and lets a driver tick lines one at a time or all at once and then bind the chosen lines
 * to the current driver and truck. onCreate reads departmentId before initView, because initView
 * builds the empty adapter and immediately calls initNet. A "0" state from initNet hands the
 * result to loadView, which fills the header texts, gives dataMap to the adapter and installs the
 * per-row toggle. Selection lives in each item's selectState flag plus isSelectAll for the
 * select-all icon. confirmBind reads those flags from dataMap, so loadView must have run first; a
 * successful bind returns RESULT_OK and closes the page.
 */
package com.galmeza.meiwenti_transport.activity.InformationDepartment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.entity.EntityData;
import com.lzy.okgo.entity.SupplyHall.EntityBindInfo;
import com.lzy.okgo.model.Response;
import com.me.publiclibrary.callback.JsonCallback;
import com.me.publiclibrary.callback.JsonDialogCallback;
import com.galmeza.meiwenti_transport.Config.URL;
import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.adapter.BindInformationAdapter;
import com.galmeza.meiwenti_transport.base.BaseActivity;
import com.galmeza.meiwenti_transport.base.UserInfoManage;
import com.galmeza.meiwenti_transport.base.ViewHolder;
import com.galmeza.meiwenti_transport.interfaces.OnItemClickListener;
import com.galmeza.meiwenti_transport.util.ToastUtils;
import com.galmeza.meiwenti_transport.view.SelectCircleView;

import java.util.List;

/**
 * 功能描述：绑定信息部页面
 */

public class BindInformationActivity extends BaseActivity {
    @BindView(R.id.tv_abi_company_name)
    TextView tvAbiCompanyName;
    @BindView(R.id.tv_abi_user_name)
    TextView tvAbiUserName;
    @BindView(R.id.tv_abi_phone)
    TextView tvAbiPhone;
    @BindView(R.id.tv_abi_address)
    TextView tvAbiAddress;
    @BindView(R.id.tv_abi_select_all)
    TextView tvAbiSelectAll;
    @BindView(R.id.rv_abi_list)
    RecyclerView rvAbiList;
    @BindView(R.id.tv_abi_bind)
    Button tvAbiBind;

    private BindInformationAdapter adapter; //信息部数据适配器
    private String departmentId;//信息部ID
    /**
     * Only the select-all icon sets this to true; tapping any single row clears it, and it is
     * never recomputed from the rows themselves.
     */
    private boolean isSelectAll;//是否全选
    @BindView(R.id.iv_abi_select_all)
    SelectCircleView ivAbiSelectAll;
    @BindView(R.id.tv_abi_finish)
    TextView tvAbiFinish;
    @BindView(R.id.ll_abi_select_all)
    LinearLayout llAbiSelectAll;

    //数据
    private List<EntityBindInfo.DataBean.ObjBean.DataMapBean> dataMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        useImmerseStatusBar(true, R.color.base_bg_gray);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_information);
        ButterKnife.bind(this);
        // Sent as "id" by both the load request and the bind request, so it has to be read before
        // initView starts loading.
        departmentId = getIntent().getStringExtra("departmentId");
        isSelectAll = false;
        initView();
        initLoadFailView();

    }


    /**
     * 选择信息部
     */
    @OnClick({R.id.iv_abi_select_all, R.id.tv_abi_bind, R.id.tv_abi_finish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_abi_finish:
                finish();
                break;
            case R.id.iv_abi_select_all:
                // The new state comes from isSelectAll, not from the rows. For example, with two
                // of three rows ticked and isSelectAll false, one tap ticks all three; a second
                // tap unticks all three.
                int i;
                if (isSelectAll) {
                    for (i = 0; i < adapter.getItemCount(); i++) {
                        adapter.getItem(i).selectState = false;
                    }
                    isSelectAll = false;
                    // The flags are changed directly on the items, so the whole list is redrawn to
                    // show them.
                    adapter.notifyDataSetChanged();
                } else {
                    for (i = 0; i < adapter.getItemCount(); i++) {
                        adapter.getItem(i).selectState = true;
                    }
                    isSelectAll = true;
                    adapter.notifyDataSetChanged();
                }
                ivAbiSelectAll.setSelectAnimation(isSelectAll);
                break;
            case R.id.tv_abi_bind:
                // The only check is a non-empty driverId; truckId is sent as it stands.
                if (isDriver()) {
                    confirmBind();
                } else {
                    ToastUtils.showLongToast("不是司机无法绑定信息部！");
                }
                break;
            default:
                break;

        }
    }

    /**
     * Joins the ids of the ticked rows with commas. For example, rows with ids 5 and 9 ticked
     * build "5,9," and then "5,9" once the last character is dropped; with nothing ticked an empty
     * lineId is sent.
     */
    private void confirmBind() {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < dataMap.size(); i++) {
            EntityBindInfo.DataBean.ObjBean.DataMapBean dataMapBean = dataMap.get(i);
            if (dataMapBean.selectState) {
                stringBuilder.append(dataMapBean.id + ",");
            }
        }
        // The guard stops deleteCharAt(-1) from throwing when no row is ticked.
        if (stringBuilder.length() != 0) {
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }
        OkGo.<EntityData>post(URL.urlBindInfo)
                .tag(this)
                .params("id", departmentId)
                .params("driverId", UserInfoManage.driverId)
                .params("truckId", UserInfoManage.truckId)
                .params("lineId", stringBuilder.toString())
                .execute(new JsonDialogCallback<EntityData>(this, "绑定中...", EntityData.class) {
                    @Override
                    public void onSuccess(Response<EntityData> response) {
                        super.onSuccess(response);
                        try {
                            if (response.body() == null) {
                                ToastUtils.showShortToast("绑定失败");
                                return;
                            }
                            String state = response.body().data.state;
                            String msg = response.body().data.msg;
                            // Only state "0" sets RESULT_OK and closes the page; the server's msg
                            // is shown as a toast in both cases.
                            if ("0".equals(state)) {
                                //成功
                                setResult(RESULT_OK);
                                finish();
                            }
                            ToastUtils.showShortToast(msg);
                        } catch (Exception e) {
                            ToastUtils.showShortToast("绑定失败");
                        }

                    }

                    @Override
                    public void onError(Response<EntityData> response) {
                        super.onError(response);
                        ToastUtils.showShortToast("绑定失败，请检查网络！");
                    }
                });


    }

    @Override
    protected void initView() {
        super.initView();
        rvAbiList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with no data; loadView supplies the rows once the request succeeds.
        adapter = new BindInformationAdapter(this, null, false);
        adapter.setEmptyTip("信息部暂无线路");
        rvAbiList.setAdapter(adapter);

        // The select-all row stays hidden until loadView finds at least one line.
        llAbiSelectAll.setVisibility(View.GONE);
        initNet();
    }

    /**
     * Requests the department's details and lines by id, showing a loading dialog while it runs. A
     * null body, an exception or a request error shows the fixed "department does not exist"
     * message, while a non-zero state shows the server's own msg.
     */
    private void initNet() {
        OkGo.<EntityBindInfo>post(URL.urlScanInformation)
                .params("id", departmentId)//信息部ID
                .execute(new JsonCallback<EntityBindInfo>(EntityBindInfo.class) {
                    @Override
                    public void onSuccess(Response<EntityBindInfo> response) {
                        super.onSuccess(response);
                        try {
                            if (response.body() == null) {
                                showLoadFailView("该信息部不存在！");
                                return;
                            }
                            String state = response.body().data.state;
                            String msg = response.body().data.msg;
                            if ("0".equals(state)) {
                                //正确取到信息
                                EntityBindInfo.DataBean.ObjBean obj = response.body().data.obj;
                                loadView(obj);

                            } else {
                                showLoadFailView(msg);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            showLoadFailView("该信息部不存在！");
                        }
                    }

                    @Override
                    public void onError(Response<EntityBindInfo> response) {
                        super.onError(response);
                        showLoadFailView("该信息部不存在！");
                    }
                })

        ;
    }


    /**
     * A null or empty dataMap hides select-all and clears the adapter. dataMap is stored whatever
     * its value, because confirmBind reads it later.
     */
    private void loadView(EntityBindInfo.DataBean.ObjBean objBean) {
        dataMap = objBean.dataMap;
        if (dataMap == null || dataMap.size() == 0) {
            llAbiSelectAll.setVisibility(View.GONE);
            adapter.setNewData(null);
        } else {
            llAbiSelectAll.setVisibility(View.VISIBLE);
            adapter.setNewData(dataMap);
        }

        tvAbiCompanyName.setText("信息部名称：" + objBean.companyName);
        tvAbiUserName.setText("负责人：" + objBean.corporationName);
        tvAbiPhone.setText("联系电话：" + objBean.busiCompPhone);
        tvAbiAddress.setText("信息部地址：" + objBean.address);

        adapter.setOnItemClickListener(new OnItemClickListener<EntityBindInfo.DataBean.ObjBean.DataMapBean>() {
            @Override
            public void onItemClick(ViewHolder viewHolder, EntityBindInfo.DataBean.ObjBean.DataMapBean item, int position) {
                // Any row tap drops the select-all state, even when the tap ticks the last
                // unticked row.
                if (isSelectAll) {
                    isSelectAll = false;
                    ivAbiSelectAll.setSelectAnimation(isSelectAll);
                }
                // Only the tapped row's flag and its circle view change, so the list needs no full
                // redraw.
                item.selectState = !item.selectState;
                SelectCircleView view = (SelectCircleView) viewHolder.getView(R.id.iv_bi_xuanzhong);
                view.setSelectAnimation(item.selectState);
            }
        });
    }


    @Override
    public void onClick(View view) {

    }

    /**
     * Treats the user as a driver when UserInfoManage.driverId is neither null nor empty.
     */
    public boolean isDriver() {
        if (!TextUtils.isEmpty(UserInfoManage.driverId)) {
            return true;
        } else {
            return false;
        }
    }


}
