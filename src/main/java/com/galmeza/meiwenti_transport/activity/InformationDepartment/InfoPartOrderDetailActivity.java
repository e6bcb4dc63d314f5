/*
 * Shows one order's detail, loaded by the "id" intent extra, and lets the driver accept it. Each
 * onResume shows the loading view and calls initNet, which posts the id to the detail endpoint. On
 * state "0" the result is stored in obj and drawn by setView; any other outcome shows the
 * load-failure panel. Pulling the scroll view down, or tapping the failure text, calls initNet
 * again. setView also installs the checkbox listener that enables the accept button, and tapping
 * that button calls order, which posts the "billId" extra together with the driver id.
 */
package com.galmeza.meiwenti_transport.activity.InformationDepartment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.navi.model.NaviLatLng;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.entity.EntityData;
import com.lzy.okgo.entity.SupplyHall.EntityInforDetail;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.me.publiclibrary.callback.JsonCallback;
import com.galmeza.meiwenti_transport.Config.URL;
import com.galmeza.meiwenti_transport.MapNavigation.GPSNaviActivity;
import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.activity.me.gesturecipher.PatternLockActivity;
import com.galmeza.meiwenti_transport.base.BaseActivity;
import com.galmeza.meiwenti_transport.base.UserInfoManage;
import com.galmeza.meiwenti_transport.util.DensityUtil;
import com.galmeza.meiwenti_transport.util.EventOrder;
import com.galmeza.meiwenti_transport.util.ToastUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.header.StoreHouseHeader;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

import org.greenrobot.eventbus.EventBus;

public class InfoPartOrderDetailActivity extends BaseActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_back)
    TextView txtBack;
    @BindView(R.id.txt_name)
    TextView txtName;
    @BindView(R.id.txt_dis_time)
    TextView txtDisTime;
    @BindView(R.id.txt_state)
    TextView txtState;
    @BindView(R.id.txt_price)
    TextView txtPrice;
    @BindView(R.id.txt_tip)
    TextView txtTip;
    @BindView(R.id.txt_seller_name)
    TextView txtSellerName;
    @BindView(R.id.id_img_qd)
    ImageView idImgQd;
    @BindView(R.id.id_txt_qd)
    TextView idTxtQd;
    @BindView(R.id.id_view)
    View idView;
    @BindView(R.id.id_img_zd)
    ImageView idImgZd;
    @BindView(R.id.id_txt_zd)
    TextView idTxtZd;
    @BindView(R.id.txt_begin_address)
    TextView txtBeginAddress;
    @BindView(R.id.img_seller_daohang)
    ImageView imgSellerDaohang;
    @BindView(R.id.ll_qd)
    LinearLayout llQd;
    @BindView(R.id.txt_buyer_name)
    TextView txtBuyerName;
    @BindView(R.id.txt_end_address)
    TextView txtEndAddress;
    @BindView(R.id.img_buyer_daohang)
    ImageView imgBuyerDaohang;
    @BindView(R.id.ll_zd)
    LinearLayout llZd;
    @BindView(R.id.tv_loadfail)
    TextView tvLoadfail;
    @BindView(R.id.ll_loadfail)
    LinearLayout llLoadfail;
    @BindView(R.id.txt_real_name)
    TextView txtRealName;
    @BindView(R.id.txt_phone)
    TextView txtPhone;
    @BindView(R.id.img_phone)
    ImageView imgPhone;
    @BindView(R.id.txt_address)
    TextView txtAddress;
    @BindView(R.id.iv_xuanzhong)
    CheckBox ivXuanzhong;
    @BindView(R.id.tv_aipod_protocol)
    TextView tvAipodProtocol;
    @BindView(R.id.txt_createOrder)
    TextView txtCreateOrder;
    @BindView(com.jr.findcoal.R.id.ll_back)
    LinearLayout llBack;
    @BindView(com.jr.findcoal.R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.iv_loadfail)
    ImageView ivLoadfail;
    @BindView(R.id.scroll_list)
    ScrollView scrollList;
    @BindView(R.id.srl_refresh)
    PtrClassicFrameLayout srlRefresh;

    /**
     * Pull-to-refresh header. The UI handler below changes its text at each refresh stage, and
     * initRefresh also adds the header itself as a UI handler of the frame.
     */
    private StoreHouseHeader header;
    /**
     * The last detail that loaded with state "0". It stays null until then, which is why the
     * protocol link checks it before opening.
     */
    private EntityInforDetail.DataBean.ObjBean obj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        useImmerseStatusBar(true, R.color.white);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_part_order_detail);
        ButterKnife.bind(this);

        // initView writes to bound views, so it has to run after ButterKnife.bind. The detail
        // itself loads in onResume, not here.
        initView();
        initRefresh();
        addListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen returns to the foreground, so the detail is fetched again, for
        // example after returning from the protocol or navigation screen.
        initData();
    }

    private void initRefresh() {
        header = new StoreHouseHeader(this);
        header.setPadding(0, DensityUtil.dip2px(this, 10), 0, DensityUtil.dip2px(this, 10));
        header.initWithString("MeiWenTi");
        header.setTextColor(getResources().getColor(R.color.base_blue));
        srlRefresh.setLastUpdateTimeRelateObject(this);
        srlRefresh.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh is allowed only when scrollList is at its top. The library helper
                // checks scrollList rather than the content view it is passed.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, scrollList, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
            }
        });
        srlRefresh.addPtrUIHandler(new PtrUIHandler() {
            @Override
            public void onUIReset(PtrFrameLayout frame) {

                // Sets the header back to its idle text both when the frame resets and when a new
                // pull is prepared.
                header.initWithString("MeiWenTi");
            }

            @Override
            public void onUIRefreshPrepare(PtrFrameLayout frame) {
                header.initWithString("MeiWenTi");
            }

            @Override
            public void onUIRefreshBegin(PtrFrameLayout frame) {
                // Reloads the detail on a pull. initNet's onFinish calls refreshComplete, which
                // moves the header to the finish text and closes it.
                initNet();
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

        srlRefresh.setDurationToCloseHeader(2000);
        srlRefresh.setHeaderView(header);
        srlRefresh.addPtrUIHandler(header);
        // With a resistance of 1.7, a 170 px finger drag moves the content about 100 px.
        srlRefresh.setResistance(1.7f);
        // A refresh needs a pull of 1.2 times the header height. Because pull-to-refresh is off
        // below, it fires when the finger is released, and the header stays open while loading.
        srlRefresh.setRatioOfHeaderHeightToRefresh(1.2f);
        srlRefresh.setDurationToClose(200);
        srlRefresh.setPullToRefresh(false);
        srlRefresh.setKeepHeaderWhenRefresh(true);

    }


    @Override
    protected void initView() {
        super.initView();

        txtTitle.setText("运单详情");

        // The same color value the checkbox listener restores when the box is unticked, so the
        // button starts with its unticked look.
        txtCreateOrder.setBackgroundColor(0xdddddddd);

        initLoadFailView();
    }

    @Override
    protected void initData() {
        super.initData();

        // Paired with hideLoadingView in initNet's onFinish. The pull and retry paths call initNet
        // without showing the loading view.
        showLoadingView();
        initNet();

    }

    /**
     * 提煤单详情
     */
    private void initNet() {
        // Read on every call, so a refresh or retry reloads the same order that opened the screen.
        String id = getIntent().getStringExtra("id");

        PostRequest<EntityInforDetail> detailLogisticsGoods = OkGo.<EntityInforDetail>post(URL.urldetailLogisticsGoods)
                .params("id", id);
        detailLogisticsGoods.execute(new JsonCallback<EntityInforDetail>(EntityInforDetail.class) {
            @Override
            public void onSuccess(Response<EntityInforDetail> response) {
                super.onSuccess(response);
                try {
                    // With no parsed body the failure panel is shown, so the user can tap its text
                    // to retry.
                    if (response.body() == null) {
                        llLoadfail.setVisibility(View.VISIBLE);
                        return;
                    }
                    String state = response.body().data.state;//返回状态0代表成功
                    String msg = response.body().data.msg;
                    // Only "0" counts as success. "-1" and every other state take the same action:
                    // show the panel and the server message.
                    if ("0".equals(state)) {
                        llLoadfail.setVisibility(View.GONE);
                        // Kept for the protocol link. setView's click listeners also capture this
                        // object for their coordinates and phone number.
                        obj = response.body().data.obj;
                        setView(obj);

                    } else if ("-1".equals(state)) {
                        llLoadfail.setVisibility(View.VISIBLE);
                        ToastUtils.showShortToast(msg);

                    } else {
                        llLoadfail.setVisibility(View.VISIBLE);
                        ToastUtils.showShortToast(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    llLoadfail.setVisibility(View.VISIBLE);
                    ToastUtils.showShortToast("获取提煤单详情失败!");
                }
            }

            @Override
            public void onError(Response<EntityInforDetail> response) {
                super.onError(response);
                // Unlike the failed-state path, a network error leaves the failure panel's
                // visibility unchanged.
                ToastUtils.showShortToast("网络异常,请检查网络！");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after success or error alike, so both the pull header and the loading view
                // close whichever path started the load.
                srlRefresh.refreshComplete();
                hideLoadingView();
            }
        });
    }

    private void setView(final EntityInforDetail.DataBean.ObjBean obj) {

        txtName.setText(obj.informationCompanyName);
        txtDisTime.setText("派单时间:" + obj.distributeTime);
        txtState.setText(obj.stateName);
        txtPrice.setText(obj.price);
        txtTip.setText(obj.informationPrice);

        txtSellerName.setText(obj.sellerName);
        // An empty address line is hidden instead of shown blank. Visibility is set in both
        // branches because setView runs again on every reload.
        if (TextUtils.isEmpty(obj.beginAddressDetail)) {
            txtBeginAddress.setVisibility(View.GONE);
        } else {
            txtBeginAddress.setVisibility(View.VISIBLE);
            txtBeginAddress.setText(obj.beginAddressDetail);
        }

        txtBuyerName.setText(obj.buyerName);
        if (TextUtils.isEmpty(obj.endAddressDetail)) {
            txtEndAddress.setVisibility(View.GONE);
        } else {
            txtEndAddress.setVisibility(View.VISIBLE);
            txtEndAddress.setText(obj.endAddressDetail);
        }

        txtRealName.setText("负责人:" + obj.corporationName);
        txtPhone.setText("联系电话:" + obj.busiCompPhone);
        // The dial listener is attached only when a phone number is present, and the dial screen
        // opens with that number.
        if (!TextUtils.isEmpty(obj.busiCompPhone)) {
            imgPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + obj.busiCompPhone));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            });
        }
        txtAddress.setText("信息部地址:" + obj.address);


        imgSellerDaohang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Coordinates arrive as strings, and both must be non-empty before they are parsed
                // into a NaviLatLng for GPSNaviActivity. Otherwise a toast says the seller address
                // is unavailable.
                if (!TextUtils.isEmpty(obj.beginLatitude) && !TextUtils.isEmpty(obj.beginLongitude)) {
                    NaviLatLng naviLatLng = new NaviLatLng(Double.valueOf(obj.beginLatitude), Double.valueOf(obj.beginLongitude));

                    GPSNaviActivity.startNavi(InfoPartOrderDetailActivity.this, getFragmentManager(), naviLatLng);
                } else {
                    Toast.makeText(InfoPartOrderDetailActivity.this, "获取不到卖方地址,无法导航", Toast.LENGTH_SHORT).show();
                }

            }
        });
        imgBuyerDaohang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same check as the seller button, using the end coordinates and the buyer
                // message.
                if (!TextUtils.isEmpty(obj.endLatitude) && !TextUtils.isEmpty(obj.endLongitude)) {

                    NaviLatLng naviLatLng = new NaviLatLng(Double.valueOf(obj.endLatitude), Double.valueOf(obj.endLongitude));

                    GPSNaviActivity.startNavi(InfoPartOrderDetailActivity.this, getFragmentManager(), naviLatLng);

                } else {
                    Toast.makeText(InfoPartOrderDetailActivity.this, "获取不到买方地址,无法导航", Toast.LENGTH_SHORT).show();
                }

            }
        });

        // Ticking the protocol box enables the accept button and gives it the active color.
        // Unticking disables it and restores the color set in initView. This listener only exists
        // after a successful load.
        ivXuanzhong.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    txtCreateOrder.setEnabled(true);
                    txtCreateOrder.setBackgroundColor(0xff435adf);
                } else {
                    txtCreateOrder.setEnabled(false);
                    txtCreateOrder.setBackgroundColor(0xdddddddd);
                }

            }
        });

    }


    @Override
    protected void addListener() {
        super.addListener();
        // These two clicks go through this activity's onClick. The protocol link and accept button
        // are wired by @OnClick to onViewClicked instead.
        llBack.setOnClickListener(this);
        tvLoadfail.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.jr.findcoal.R.id.ll_back:
                finish();
                break;
            case R.id.tv_loadfail:
                // Retry from the failure panel. Because a successful response hides the panel,
                // repeated taps are possible only while loading keeps failing.
                initNet();
                break;

        }
    }


    @OnClick({R.id.tv_aipod_protocol, R.id.txt_createOrder})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_aipod_protocol:
                // Before any detail has loaded there are no ids to pass to ProtocolActivity, so
                // the tap is ignored.
                if (obj == null) {
                    break;
                }
                Intent intent = new Intent(InfoPartOrderDetailActivity.this, ProtocolActivity.class);
                intent.putExtra("informationCompanyId", this.obj.informationCompanyId);
                intent.putExtra("id", obj.id);
                startActivity(intent);
                break;
            case R.id.txt_createOrder:

                order();
                break;

        }
    }

    private void order() {
        // Uses the "billId" extra, a different key from the "id" that initNet loads the detail
        // with.
        String id = getIntent().getStringExtra("billId");
        PostRequest<EntityData> carrierUpdateState = (PostRequest<EntityData>) OkGo.<EntityData>post(URL.urlCreateOrder)
                .params("id", id)
                .params("driverId", UserInfoManage.driverId);
        carrierUpdateState.execute(new JsonCallback<EntityData>(EntityData.class) {
            @Override
            public void onSuccess(Response<EntityData> response) {
                super.onSuccess(response);
                try {
                    if (response.body() == null) {
                        ToastUtils.showShortToast("接单失败！");
                        return;
                    }
                    String state = response.body().data.state;//返回状态0代表成功
                    String msg = response.body().data.msg;
                    // On success an EventOrder is posted on the default EventBus, the server
                    // message is shown, PatternLockActivity opens and this screen finishes.
                    if ("0".equals(state)) {
                        EventBus.getDefault().post(new EventOrder());
                        ToastUtils.showShortToast(msg);
                        Intent intent = new Intent(InfoPartOrderDetailActivity.this, PatternLockActivity.class);
                        startActivity(intent);
                        finish();

                    } else {
                        ToastUtils.showShortToast(msg);
                    }
                } catch (Exception e) {
                    // A failure while reading the response is reported as a failed acceptance,
                    // without printing the stack trace.
                    ToastUtils.showShortToast("接单失败！");
                }
            }

            @Override
            public void onError(Response<EntityData> response) {
                super.onError(response);
                // No onFinish override here, because order never shows the loading view or the
                // pull header.
                ToastUtils.showShortToast("网络异常,请检查网络！");
            }
        });
    }
}
