/*
 * Lists the trucks bound to one information department for the current trucker, with
 * pull-to-refresh and a confirmed unbind for each row. The department id is read from the "id"
 * intent extra on each request. initView sets up the refresh header, the list and a confirm
 * dialog, then onCreate calls initData to load the list. A pull reloads through onUIRefreshBegin,
 * and onFinish always ends the refresh. An unbind tap opens the shared dialog, and confirming it
 * calls UnBindTruckNet, which removes the row at the tapped position when the server reports
 * success.
 */
package com.galmeza.meiwenti_transport.activity.InformationDepartment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.entity.EntityData;
import com.lzy.okgo.entity.SourceOfGoods.EntityInfoBindTruck;
import com.lzy.okgo.model.Response;
import com.me.publiclibrary.callback.JsonCallback;
import com.me.publiclibrary.callback.JsonDialogCallback;
import com.galmeza.meiwenti_transport.Config.URL;
import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.adapter.InfoBindCarListAdapter;
import com.galmeza.meiwenti_transport.base.BaseActivity;
import com.galmeza.meiwenti_transport.base.UserInfoManage;
import com.galmeza.meiwenti_transport.dialog.PublicAsksDialog;
import com.galmeza.meiwenti_transport.util.DensityUtil;
import com.galmeza.meiwenti_transport.util.ToastUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.header.StoreHouseHeader;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

public class InfoBindCarListActivity extends BaseActivity {
    @BindView(R.id.txt_back)
    TextView txtBack;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.rv_aibcl)
    RecyclerView rvAibcl;
    @BindView(R.id.srl_aibcl)
    PtrClassicFrameLayout srlAibcl;

    /**
     * Its text is reset to the same label by the reset and prepare callbacks, and changed by the
     * refresh begin and complete callbacks.
     */
    private StoreHouseHeader header;
    private InfoBindCarListAdapter adapter;
    /**
     * A single dialog is used for every row. Its confirm listener is replaced on each unbind tap,
     * so confirming acts on the row tapped last.
     */
    private PublicAsksDialog publicAsksDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        useImmerseStatusBar(true, R.color.white);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_bind_car_list);
        ButterKnife.bind(this);
        initView();
        initData();
    }
    private void initRefresh() {
        header = new StoreHouseHeader(this);
        header.setPadding(0, DensityUtil.dip2px(this, 10), 0, DensityUtil.dip2px(this, 10));
        header.initWithString("MeiWenTi");
        header.setTextColor(getResources().getColor(R.color.base_blue));
        srlAibcl.setLastUpdateTimeRelateObject(this);
        srlAibcl.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull is allowed only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, rvAibcl, header);
            }
        });
        srlAibcl.addPtrUIHandler(new PtrUIHandler() {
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
                // The reload starts from this UI callback; onRefreshBegin is left empty.
                initData();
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
        // After a refresh the header closes over 2000 ms. A pull triggers a refresh only past 1.2
        // times the header height, and with setPullToRefresh(false) it triggers on release. The
        // header stays shown while loading.
        srlAibcl.setDurationToCloseHeader(2000);
        srlAibcl.setHeaderView(header);
        srlAibcl.addPtrUIHandler(header);
        srlAibcl.setResistance(1.7f);
        srlAibcl.setRatioOfHeaderHeightToRefresh(1.2f);
        srlAibcl.setDurationToClose(200);
        srlAibcl.setPullToRefresh(false);
        srlAibcl.setKeepHeaderWhenRefresh(true);
    }
    @Override
    protected void initView() {
        super.initView();
        txtTitle.setText("绑定车辆列表");
        initRefresh();
        rvAibcl.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with no data until initData's response fills it.
        adapter=new InfoBindCarListAdapter(this,null,false);
        rvAibcl.setAdapter(adapter);
        publicAsksDialog = new PublicAsksDialog(this, Gravity.CENTER, "", "取消", "确定", true);   }

    @Override
    protected void initData() {
        super.initData();
        OkGo.<EntityInfoBindTruck>post(URL.urlBindTruckList)
                .tag(this)
                .params("id",getIntent().getStringExtra("id"))
                .params("truckerId", UserInfoManage.truckerId)
                .execute(new JsonCallback<EntityInfoBindTruck>(EntityInfoBindTruck.class) {
                    @Override
                    public void onSuccess(Response<EntityInfoBindTruck> response) {
                        super.onSuccess(response);
                        try {
                                // A null body or data throws here and is caught below, which
                                // leaves the list as it was.
                                if (response.body().data.state.equals("0")){
                                    adapter.setNewData(response.body().data.list);
                                    adapter.setOnUnbindClick(new InfoBindCarListAdapter.OnUnbindClick() {
                                        @Override
                                        public void Unbind(final String truckId, final int position) {
                                            publicAsksDialog.setOnComfortBtnClickListener(new PublicAsksDialog.OnComfortBtnClickListener() {
                                                @Override
                                                public void OnComfortBtnClick() {
                                                    UnBindTruckNet(truckId, position);
                                                }
                                            });
                                            publicAsksDialog.showDilog("确定解绑车辆?");

                                        }
                                    });
                                } else {
                                    // A non-zero state shows the server's msg as the empty-list
                                    // tip and clears the rows.
                                    adapter.setEmptyTip(response.body().data.msg);
                                    adapter.setNewData(null);
                                }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // This runs after both success and failure, so the refresh header always
                        // closes.
                        srlAibcl.refreshComplete();
                    }
                });
    }
    @OnClick(R.id.ll_back)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.ll_back) {
            finish();
        }
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Asks the server to unbind one truck from the department for the current trucker, under a
     * loading dialog tied to the "urlUnbindInfoTruckList" tag.
     */
    private void UnBindTruckNet(String truckId, final int position) {
        OkGo.<EntityData>post(URL.urlUnbindInfoTruckList)
                .tag("urlUnbindInfoTruckList")
                .params("truckerId", UserInfoManage.truckerId)
                .params("id", getIntent().getStringExtra("id"))
                .params("truckId",truckId)
                .execute(new JsonDialogCallback<EntityData>(this, "解绑中...", "urlUnbindInfoTruckList", EntityData.class) {
                    @Override
                    public void onSuccess(Response<EntityData> response) {
                        super.onSuccess(response);
                        try {
                            if (response.body().data.state.equals("0")){
                                // Removes the row at the position captured when it was tapped,
                                // without reloading the whole list.
                                adapter.remove(position);
                                ToastUtils.showShortToast("解绑成功");
                            }else {
                                ToastUtils.showShortToast(response.body().data.msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A null body or data ends here with a generic error toast.
                            ToastUtils.showShortToast("异常");
                        }

                    }
                });
    }
}
