/*
 * Shows the details of one waybill and lets the driver act on it: bind to the listing's
 * information department, book a dispatch with an arrival time, call the contact, or navigate to
 * the seller or buyer. The "intentType" extra picks the detail endpoint ("1" or "2") and later
 * which bottom-button states are possible; the "id" extra and UserInfoManage.truckId are posted to
 * that endpoint. initNet is the single loader, reached from the first load, pull-to-refresh, the
 * load-failure retry and a successful bind result. Each load rebinds every field and click handler
 * from the response. cutBtnState then reshapes the bottom bar by moving a guideline in a
 * ConstraintSet cloned once in initView.
 */
package com.galmeza.meiwenti_transport.activity.SourceOfGoods;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.constraint.Guideline;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.navi.model.NaviLatLng;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.entity.EntityData;
import com.lzy.okgo.entity.SourceOfGoods.EntityGoodsLobbyDetail;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.me.publiclibrary.AMyUtil.UtilDefaultDatePicker;
import com.me.publiclibrary.callback.JsonCallback;
import com.me.publiclibrary.callback.JsonDialogCallback;
import com.galmeza.meiwenti_transport.Config.URL;
import com.galmeza.meiwenti_transport.MapNavigation.GPSNaviActivity;
import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.activity.InformationDepartment.BindInformationActivity;
import com.galmeza.meiwenti_transport.base.BaseActivity;
import com.galmeza.meiwenti_transport.base.UserInfoManage;
import com.galmeza.meiwenti_transport.util.DensityUtil;
import com.galmeza.meiwenti_transport.util.ToastUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.header.StoreHouseHeader;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * 有单---运单详情
 * 煤单---运单详情
*/

public class DetailsWaybillActivity extends BaseActivity {

    private TextView mTxtFinish;
    private LinearLayout mLlBack;
    private TextView mTxtTitle;
    private ScrollView mScrollList;
    private PtrClassicFrameLayout srlRefresh;
    private StoreHouseHeader header;
    /**
     * Raw "intentType" extra; "1" and "2" are the only values that choose a URL or a button
     * layout.
     */
    private String intentType;
    /**
     * Detail endpoint chosen in onCreate from intentType; any other value leaves it null.
     */
    private String url;
    private TextView mTxtTimeFinish;
    private ConstraintLayout mConstrainLayout;
    private Guideline mGuideline;
    /**
     * Snapshot of the layout's starting constraints, edited and re-applied each time the bottom
     * buttons change.
     */
    private ConstraintSet initConstraintSet;
    private ImageView mImgPhone;
    private TextView mTxtName;
    private TextView mTxtPrice;
    private TextView mTxtTip;
    private TextView mTvSogSendPlace;
    private TextView mTvSogSendDetailPlace;
    private TextView mTvSogReceivePlace;
    private TextView mTvSogReceiveDetailPlace;
    private TextView mTxtRealName;
    private TextView mTxtPhone;
    private TextView mTxtAddress;
    private ImageView mIdImgQd;
    private TextView mIdTxtQd;
    private TextView mTxtSellerName;
    private TextView mTxtBeginAddress;
    private ImageView mImgSellerDaohang;
    private TextView mIdTxtZd;
    private LinearLayout mLlZd;
    private TextView mTxtBuyerName;
    private TextView mTxtEndAddress;
    private TextView mTxtShipper;
    private ImageView mImgBuyerDaohang;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        useImmerseStatusBar(true, R.color.white);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details_waybill);
        // Read before initView and initData because initNet and cutBtnState both branch on it.
        intentType = getIntent().getStringExtra("intentType");
        if (intentType.equals("1")) {
            url = URL.urlGoodsLobbyDetail;
        } else if (intentType.equals("2")) {
            url = URL.urlOrderSubscribeDetail;
        }
        // Order matters: views must be found before listeners, the refresh header and the first
        // request touch them.
        initView();
        addListener();
        initLoadFailView();
        initRefresh();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the detail request, which initNet tags with this activity, so its callbacks
        // cannot update views after destruction.
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // The loading view is hidden in the request's onFinish, whether the request succeeds or
        // fails.
        showLoadingView();
        initNet();
    }

    @Override
    protected void initView() {
        super.initView();
        // Cloned below into initConstraintSet, so it must be found before that clone.
        mConstrainLayout = findViewById(R.id.constrainLayout);
        mTxtTimeFinish = (TextView) findViewById(R.id.txt_time_finish);
        mTxtFinish = (TextView) findViewById(R.id.txt_finish);
        mGuideline = (Guideline) findViewById(R.id.guideline);
        mScrollList = (ScrollView) findViewById(R.id.scroll_list);
        srlRefresh = (PtrClassicFrameLayout) findViewById(R.id.srl_refresh);
        mImgPhone = (ImageView) findViewById(R.id.img_phone);

        // The back row and title come from another package's R class, so the same ids must be used
        // in onClick.
        mLlBack = (LinearLayout) findViewById(com.jr.findcoal.R.id.ll_back);
        mTxtTitle = (TextView) findViewById(com.jr.findcoal.R.id.txt_title);
        mTxtTitle.setText("运单详情");

        mTxtName = (TextView) findViewById(R.id.txt_name);
        mTxtPrice = (TextView) findViewById(R.id.txt_price);
        mTxtTip = (TextView) findViewById(R.id.txt_tip);
        mTvSogSendPlace = (TextView) findViewById(R.id.tv_sog_send_place);
        mTvSogSendDetailPlace = (TextView) findViewById(R.id.tv_sog_send_detail_place);
        mTvSogReceivePlace = (TextView) findViewById(R.id.tv_sog_receive_place);
        mTvSogReceiveDetailPlace = (TextView) findViewById(R.id.tv_sog_receive_detail_place);
        mTxtRealName = (TextView) findViewById(R.id.txt_real_name);
        mTxtPhone = (TextView) findViewById(R.id.txt_phone);
        mImgPhone = (ImageView) findViewById(R.id.img_phone);
        mTxtAddress = (TextView) findViewById(R.id.txt_address);
        mIdImgQd = (ImageView) findViewById(R.id.id_img_qd);
        mIdTxtQd = (TextView) findViewById(R.id.id_txt_qd);
        mTxtSellerName = (TextView) findViewById(R.id.txt_seller_name);
        mTxtBeginAddress = (TextView) findViewById(R.id.txt_begin_address);
        mImgSellerDaohang = (ImageView) findViewById(R.id.img_seller_daohang);
        mIdTxtZd = (TextView) findViewById(R.id.id_txt_zd);
        mLlZd = (LinearLayout) findViewById(R.id.ll_zd);
        mTxtBuyerName = (TextView) findViewById(R.id.txt_buyer_name);
        mTxtEndAddress = (TextView) findViewById(R.id.txt_end_address);
        mTxtShipper = (TextView) findViewById(R.id.txt_shipper);
        mImgBuyerDaohang = (ImageView) findViewById(R.id.img_buyer_daohang);


        initConstraintSet = new ConstraintSet();
        // Cloned after all views are found; later setGuidelinePercent calls change only the
        // guideline and keep the other constraints from this snapshot.
        initConstraintSet.clone(mConstrainLayout);
    }

    @Override
    protected void addListener() {
        super.addListener();
        mLlBack.setOnClickListener(this);
    }

    /**
     * 初始化刷新
     */
    private void initRefresh() {
        header = new StoreHouseHeader(this);
        header.setPadding(0, DensityUtil.dip2px(this, 10), 0, DensityUtil.dip2px(this, 10));
        header.initWithString("MeiWenTi");
        header.setTextColor(getResources().getColor(R.color.base_blue));
        srlRefresh.setLastUpdateTimeRelateObject(this);
        srlRefresh.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Only the ScrollView is checked, so a pull starts only when the list is scrolled
                // to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mScrollList, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
            }
        });

        //下拉刷新---UI监听器
        srlRefresh.addPtrUIHandler(new PtrUIHandler() {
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
                // The UI handler, not onRefreshBegin, starts the reload; its onFinish calls
                // refreshComplete to close the header.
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
        //---下拉刷新---
        srlRefresh.setDurationToCloseHeader(2000);
        // The same header is both the header view and a UI handler, so it animates its own text
        // while the string is swapped above.
        srlRefresh.setHeaderView(header);
        srlRefresh.addPtrUIHandler(header);
        srlRefresh.setResistance(1.7f);
        // With a ratio of 1.2, release must happen after pulling 1.2 header heights for a refresh
        // to start; resistance 1.7 makes the drag move less than the finger.
        srlRefresh.setRatioOfHeaderHeightToRefresh(1.2f);
        srlRefresh.setDurationToClose(200);
        // False means the refresh fires on release, not as soon as the threshold is crossed;
        // keepHeaderWhenRefresh keeps the header visible until refreshComplete.
        srlRefresh.setPullToRefresh(false);
        srlRefresh.setKeepHeaderWhenRefresh(true);
    }

    private void initNet() {
        // Tagged with this activity so onDestroy can cancel it; uses the URL fixed in onCreate.
        OkGo.<EntityGoodsLobbyDetail>post(url)
                .params("id", getIntent().getStringExtra("id"))
                .params("truckId", UserInfoManage.truckId)
                .tag(this)
                .execute(new JsonCallback<EntityGoodsLobbyDetail>(EntityGoodsLobbyDetail.class) {
                    @Override
                    public void onStart(Request<EntityGoodsLobbyDetail, ? extends Request> request) {
                        super.onStart(request);
                        // Clears any earlier failure view so a retry or refresh starts from the
                        // content screen.
                        hideLoadFailView();
                    }

                    @Override
                    public void onSuccess(Response<EntityGoodsLobbyDetail> response) {
                        super.onSuccess(response);
                        try {
                            // State "0" means success; any other state shows the server's message
                            // in the failure view.
                            if (response.body().getData().getState().equals("0")) {
                                // Final so the click listeners below can capture it; each load
                                // installs new listeners bound to the latest object.
                                final EntityGoodsLobbyDetail.DataBean.ObjBean objBean = response.body().getData().getObj();
                                mTxtName.setText(objBean.getCompanyName());
                                mTxtPrice.setText(objBean.getPrice());
                                mTxtTip.setText(objBean.getFeePrice());
                                mTvSogSendPlace.setText(objBean.getBeginAddressProvince());
                                // City and area are concatenated with no separator under the
                                // province line.
                                mTvSogSendDetailPlace.setText(objBean.getBeginAddressCity() + objBean.getBeginAddressArea());
                                mTvSogReceivePlace.setText(objBean.getEndAddressProvince());
                                mTvSogReceiveDetailPlace.setText(objBean.getEndAddressCity() + objBean.getEndAddressArea());

                                mTxtShipper.setText("托运方:" + objBean.getShipper());
                                mTxtRealName.setText("负责人:" + objBean.getCorporationName());
                                mTxtPhone.setText("联系电话:" + objBean.getBusiCompPhone());
                                mImgPhone.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // ACTION_DIAL opens the dialer with the number filled in
                                        // and does not place the call itself.
                                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + objBean.getBusiCompPhone()));
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                    }
                                });
                                mTxtAddress.setText("信息部地址:" + objBean.getAddress());

                                mTxtSellerName.setText(objBean.getSellerName());
                                mTxtBuyerName.setText(objBean.getBuyerName());
                                mTxtBeginAddress.setText(objBean.getBeginAddressDetail());
                                mTxtEndAddress.setText(objBean.getEndAddressDetail());
                                mImgSellerDaohang.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Navigation needs both coordinates; if either string is
                                        // empty a toast is shown instead.
                                        if (!TextUtils.isEmpty(objBean.getBeginLatitude())
                                                && !TextUtils.isEmpty(objBean.getBeginLongitude())) {
                                            // Coordinates arrive as strings and are parsed to
                                            // doubles here, on each tap.
                                            NaviLatLng mNaviStart = new NaviLatLng(Double.valueOf(objBean.getBeginLatitude()), Double.valueOf(objBean.getBeginLongitude()));
                                            GPSNaviActivity.startNavi(DetailsWaybillActivity.this, getFragmentManager(), mNaviStart);
                                        } else {
                                            Toast.makeText(DetailsWaybillActivity.this, "获取不到卖方地址,无法导航", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                                mImgBuyerDaohang.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (!TextUtils.isEmpty(objBean.getEndLatitude())
                                                && !TextUtils.isEmpty(objBean.getEndLongitude())) {
                                            NaviLatLng mNaviEnd = new NaviLatLng(Double.valueOf(objBean.getEndLatitude()), Double.valueOf(objBean.getEndLongitude()));
                                            GPSNaviActivity.startNavi(DetailsWaybillActivity.this, getFragmentManager(), mNaviEnd);
                                        } else {
                                            Toast.makeText(DetailsWaybillActivity.this, "获取不到买方地址,无法导航", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });

                                // The order id and company id passed here are captured by the
                                // button handlers inside cutBtnState.
                                cutBtnState(objBean.getIsBind(),objBean.getIsSubscribe(),objBean.getOrderId(),objBean.getCompanyId());
                            } else {
                                showLoadFailView(response.body().getData().getMsg());
                            }
                        } catch (Exception e) {
                            // Any exception while binding, such as a missing nested object, is
                            // only printed; views keep whatever they showed before.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<EntityGoodsLobbyDetail> response) {
                        super.onError(response);
                        // Network or parse errors replace the content with the failure view, from
                        // which tv_loadfail can retry.
                        showLoadFailView("网络异常,请检查网络");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Runs after both success and error, so both the pull header and the
                        // loading view are closed on every path.
                        srlRefresh.refreshComplete();
                        hideLoadingView();
                    }
                });
    }

    /**
     * Sets the bottom bar from the bind and subscribe flags; the time field is shown only when the
     * guideline is at 0.6, and each layout change re-applies the shared ConstraintSet.
     */
    private void cutBtnState(String isBind, String isSubscribe, final String id, final String companyId) {
        if (intentType.equals("1")){
            // isBind "0": not bound; the whole bar becomes an enabled bind button that opens
            // BindInformationActivity with request code 111.
            if (isBind.equals("0")) {
                //点击申请绑定信息部
                mTxtFinish.setEnabled(true);
                // A guideline at 0.0 gives the full width to the finish button; the time field is
                // set to GONE.
                initConstraintSet.setGuidelinePercent(R.id.guideline, 0.0f);
                initConstraintSet.applyTo(mConstrainLayout);
                mTxtFinish.setText("申请绑定");
                mTxtFinish.setBackgroundColor(0xff435adf);
                mTxtTimeFinish.setVisibility(View.GONE);
                mTxtFinish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(DetailsWaybillActivity.this, BindInformationActivity.class);
                        intent.putExtra("departmentId", companyId);
                        startActivityForResult(intent, 111);
                    }
                });
            } else if (isBind.equals("1")) {
                // Bound but not yet booked: the time field takes the part before 0.6 and the grey
                // button books the dispatch.
                if (isSubscribe.equals("0")){
                    //点击预约派单
                    mTxtFinish.setEnabled(true);
                    initConstraintSet.setGuidelinePercent(R.id.guideline, 0.6f);
                    initConstraintSet.applyTo(mConstrainLayout);
                    mTxtFinish.setText("预约派单");
                    mTxtFinish.setBackgroundColor(0xffdddddd);
                    mTxtTimeFinish.setVisibility(View.VISIBLE);
                    // The time field's click is handled in this activity's onClick, which opens
                    // the date picker.
                    mTxtTimeFinish.setOnClickListener(this);
                    mTxtFinish.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The picked time is stored only as the field's text, so empty text
                            // means no time has been chosen yet.
                            if (mTxtTimeFinish.getText().toString().isEmpty()) {
                                ToastUtils.showShortToast("请选择到达信息部时间");
                            } else if (!id.isEmpty()) {
                                orderSubscribeNet(id);
                            }
                        }
                    });
                }else if (isSubscribe.equals("1")){
                    //已经预约
                    initConstraintSet.setGuidelinePercent(R.id.guideline, 0.0f);
                    initConstraintSet.applyTo(mConstrainLayout);
                    mTxtFinish.setText("已经预约");
                    mTxtFinish.setBackgroundColor(0xffdddddd);
                    mTxtTimeFinish.setVisibility(View.GONE);
                    mTxtFinish.setEnabled(false);
                }
            } else if (isBind.equals("2")) {
                //申请绑定中
                initConstraintSet.setGuidelinePercent(R.id.guideline, 0.0f);
                initConstraintSet.applyTo(mConstrainLayout);
                mTxtFinish.setText("申请绑定中");
                mTxtFinish.setBackgroundColor(0xffdddddd);
                mTxtTimeFinish.setVisibility(View.GONE);
                mTxtFinish.setEnabled(false);
            }
        }else if (intentType.equals("2")){

            initConstraintSet.setGuidelinePercent(R.id.guideline, 0.0f);
            initConstraintSet.applyTo(mConstrainLayout);
            mTxtFinish.setText("已经预约");
            mTxtFinish.setBackgroundColor(0xffdddddd);
            mTxtTimeFinish.setVisibility(View.GONE);
            mTxtFinish.setEnabled(false);
        }


    }


    /**
     * Books the dispatch for the given order id with the arrival time text currently in
     * mTxtTimeFinish.
     */
    private void orderSubscribeNet(String id){
        OkGo.<EntityData>post(URL.urlOrderSubscribe)
                .tag("urlOrderSubscribe")
                .params("truckId", UserInfoManage.truckId)
                .params("id", id)
                .params("dateTime", mTxtTimeFinish.getText().toString())
                .execute(new JsonDialogCallback<EntityData>(this, "预约中...", "urlOrderSubscribe", EntityData.class) {
                    @Override
                    public void onSuccess(Response<EntityData> response) {
                        super.onSuccess(response);
                        try {
                            // On state "0" the server message is shown and the bar switches to the
                            // booked layout without reloading the details.
                            if (response.body().data.state.equals("0")) {
                                ToastUtils.showShortToast(response.body().data.msg);
                                // With flags "1","1", intentType "1" goes to the booked branch;
                                // the empty ids are unused there, and intentType "2" gives the
                                // same booked layout.
                                cutBtnState("1","1","","");
                            } else {
                                // A refused booking leaves the bar unchanged so the user can pick
                                // another time and retry.
                                ToastUtils.showShortToast(response.body().data.msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<EntityData> response) {
                        super.onError(response);
                        // Network failure only shows a toast; the booking button stays enabled.
                        ToastUtils.showShortToast("网络异常,请检查网络!");
                    }
                });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Compared against the other package's R id used when the back row was found in initView.
        if (id == com.jr.findcoal.R.id.ll_back) {
            finish();
        } else if (id == R.id.tv_loadfail) {
            // Retry from the failure view shows the loading view again before reloading.
            showLoadingView();
            initNet();
        } else if (id == R.id.txt_time_finish) {
            UtilDefaultDatePicker defaultDatePicker = new UtilDefaultDatePicker();
            defaultDatePicker.showTimeDataPicker(this, new UtilDefaultDatePicker.TimeDataSelectListener() {
                @Override
                public void onTimeData(String year, String month, String day, String hour, String minute) {
                    // Fields are joined as year-month-day hour:minute exactly as the picker
                    // returns them, with no padding added here.
                    mTxtTimeFinish.setText(year + "-" + month + "-" + day + " " + hour + ":" + minute);
                    // Turns the grey booking button blue once a time has been chosen.
                    mTxtFinish.setBackgroundColor(0xff435adf);
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 111 matches the bind request started from cutBtnState; a successful bind reloads the
        // details, so the new bind state redraws the buttons.
        if (requestCode == 111) {
            if (resultCode == RESULT_OK) {
                initNet();
            }
        }
    }


}
