/*
 * Shows the details of either one driver or one truck owner, picked by the integer "showType"
 * extra, and lets the user confirm a binding or, in owner mode, refuse it. onCreate reads the
 * extras and finds the views. It sets up the pull-to-refresh header, then initData applies the
 * labels for the mode and calls autoRefresh. The refresh UI handler's onUIRefreshBegin sends the
 * detail request, so every normal load goes through the refresh layout, the first load included.
 * Driver details are kept in driverInfo, which both the confirm action and the license preview
 * need. Each detail request's onFinish closes the header after 300 ms, and each bind request's
 * onFinish releases flag.
 */
package com.galmeza.meiwenti_transport.activity.me;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.entity.EntityData;
import com.lzy.okgo.entity.driver.CarOwnerDetailBean;
import com.lzy.okgo.entity.trucker.DriverDetailBean;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.me.publiclibrary.callback.EntityDataCallback;
import com.me.publiclibrary.callback.JsonCallback;
import com.galmeza.meiwenti_transport.Config.URL;
import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.activity.AllPhotosPreviewActivity;
import com.galmeza.meiwenti_transport.base.BaseActivity;
import com.galmeza.meiwenti_transport.base.UserInfoManage;
import com.galmeza.meiwenti_transport.entity.PhotoItem;
import com.galmeza.meiwenti_transport.util.DensityUtil;
import com.galmeza.meiwenti_transport.util.ToastUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.header.StoreHouseHeader;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShowBindDriverInfoActivity extends BaseActivity {
    private int showType = 0;//0代表司机信息，1代表车主信息
    /**
     * Sent as "qrcode" in the driver-detail request, and only when non-empty.
     */
    private String driverId;
    private TextView tv_base_title;
    private SimpleDraweeView civ_bind_headerIcon;
    private TextView tv_bind_driverName;
    private TextView tv_bind_phone;
    private PtrClassicFrameLayout srl_bind_refresh;
    private TextView tv_bind_besure;
    private TextView tv_bind_refuce;
    /**
     * Sent as "account" in the driver-detail request when non-empty. Either identifier, both or
     * neither may be present; with neither, the request carries no parameters.
     */
    private String phone;
    private View ll_bind_ic;
    private TextView tv_bind_carNumb;
    private SimpleDraweeView iv_bind_idCard;
    /**
     * Truck id. Owner mode uses it for the detail lookup, and both bind requests send it as
     * "truckId".
     */
    private String truck_id;
    /**
     * True while no bind request is in flight. It is set back to true in a bind request's
     * onFinish, or when no request is sent, so a double tap on the confirm button sends one request.
     */
    private boolean flag = true;
    /**
     * Passed to bindTruck as its "truckerId" parameter. bindingDriver sends
     * UserInfoManage.truckerId instead.
     */
    private String truckerId;
    /**
     * getInt yields 0 when the extra is missing. A value of 0 keeps the parameter out of a refusal
     * request.
     */
    private int centralityId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        useImmerseStatusBar(true, R.color.base_bg_gray);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_bind_dirverinfo);
        // With no extras every field keeps its default, so showType 0 selects driver mode and the
        // ids stay null.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            showType = extras.getInt("showType");
            driverId = extras.getString("driverId");
            phone = extras.getString("phone");
            truck_id = extras.getString("truck_id");
            truckerId = extras.getString("truckerId");
            centralityId = extras.getInt("centralityId");
        }
        // The order matters. initRefresh and initData use the view fields found here, and
        // initRefresh must install the refresh handlers before initData's autoRefresh fires them.
        initView();
        initLoadFailView();
        initRefresh();
        initData();
        addListener();
    }

    @Override
    protected void initView() {
        super.initView();
        tv_base_title = (TextView) findViewById(R.id.tv_base_title);
        civ_bind_headerIcon = (SimpleDraweeView) findViewById(R.id.civ_bind_headerIcon);
        tv_bind_driverName = (TextView) findViewById(R.id.tv_bind_driverName);
        tv_bind_phone = (TextView) findViewById(R.id.tv_bind_phone);
        srl_bind_refresh = (PtrClassicFrameLayout) findViewById(R.id.srl_bind_refresh);
        tv_bind_besure = (TextView) findViewById(R.id.tv_bind_besure);
        tv_bind_refuce = (TextView) findViewById(R.id.tv_bind_refuce);
        ll_bind_ic = findViewById(R.id.ll_bind_ic);
        tv_bind_carNumb = (TextView) findViewById(R.id.tv_bind_carNumb);
        iv_bind_idCard = (SimpleDraweeView) findViewById(R.id.iv_bind_idCard);
    }


    //设置刷新
    private StoreHouseHeader header;

    /**
     * The header text is swapped on each stage of the refresh cycle. The real loading starts from
     * the UI handler's onUIRefreshBegin, not from PtrHandler.onRefreshBegin.
     */
    private void initRefresh() {
        header = new StoreHouseHeader(this);
        header.setPadding(0, DensityUtil.dip2px(this, 10), 0, DensityUtil.dip2px(this, 10));
        header.initWithString("MeiWenTi");
        header.setTextColor(getResources().getColor(R.color.base_blue));
        srl_bind_refresh.setLastUpdateTimeRelateObject(this);
        srl_bind_refresh.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Always true, so a pull is accepted whatever the content's scroll position.
                return true;
            }
        });
        srl_bind_refresh.addPtrUIHandler(new PtrUIHandler() {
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
                // Picks the request by mode. showType 0 looks up the driver by phone or driverId;
                // any other value looks up the owner by truck_id.
                if (showType == 0) {
                    getDriverDetailInfo();
                } else {
                    getTruckDetailInfo(truck_id);
                }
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
        // Header timing and feel: the header closes over 2000 ms, pull resistance is 1.7, and a
        // refresh needs a pull of 1.2 times the header height. With setPullToRefresh(false) the
        // refresh starts on release rather than once that threshold is passed. The header stays
        // visible while loading.
        srl_bind_refresh.setDurationToCloseHeader(2000);
        srl_bind_refresh.setHeaderView(header);
        srl_bind_refresh.addPtrUIHandler(header);
        srl_bind_refresh.setResistance(1.7f);
        srl_bind_refresh.setRatioOfHeaderHeightToRefresh(1.2f);
        srl_bind_refresh.setDurationToClose(200);
        srl_bind_refresh.setPullToRefresh(false);
        srl_bind_refresh.setKeepHeaderWhenRefresh(true);
    }

    @Override
    protected void initData() {
        super.initData();
        // Only 1 counts as owner mode: it shows the refuse button and the truck-number line and
        // hides the license block. Every other value gets the driver layout.
        if (showType == 1) {
            tv_base_title.setText("车主信息");
            tv_bind_refuce.setVisibility(View.VISIBLE);
            ll_bind_ic.setVisibility(View.GONE);
            tv_bind_carNumb.setVisibility(View.VISIBLE);
            tv_bind_besure.setText("确认绑定");
        } else {
            tv_base_title.setText("司机详情");
            tv_bind_refuce.setVisibility(View.GONE);
            ll_bind_ic.setVisibility(View.VISIBLE);
            tv_bind_carNumb.setVisibility(View.GONE);
            tv_bind_besure.setText("确认添加");
        }
        // Starts a refresh programmatically. That runs onUIRefreshBegin and so issues the first
        // detail request.
        srl_bind_refresh.autoRefresh();
    }

    @Override
    protected void addListener() {
        super.addListener();
        findViewById(R.id.ll_base_back).setOnClickListener(this);
        findViewById(R.id.tv_bind_besure).setOnClickListener(this);
        findViewById(R.id.tv_bind_refuce).setOnClickListener(this);
        iv_bind_idCard.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_base_back:
                finish();
                break;
            case R.id.tv_bind_besure:
                // flag is cleared before the request and set back in the request's onFinish, or
                // directly when bindingDriver sends nothing. Taps made in between are ignored.
                if (flag) {
                    flag = false;
                    if (showType == 0) {//点击添加司机
                        bindingDriver(truck_id);
                    } else {
                        bindTruck(truck_id, 1, truckerId);
                    }
                }
                break;
            case R.id.tv_bind_refuce:
                // Type 2 marks a refusal. The button is visible only in owner mode.
                bindTruck(truck_id, 2, truckerId);
                break;
            case R.id.tv_loadfail:
                // Retries the same request the refresh would send, but without the refresh
                // animation.
                if (showType == 0) {
                    getDriverDetailInfo();
                } else {
                    getTruckDetailInfo(truck_id);
                }
                break;
            case R.id.iv_bind_idCard:
                // driverInfo stays null until a driver-detail request succeeds, and always in
                // owner mode, so a tap before then does nothing.
                if (driverInfo == null) {
                    return;
                }
                // The preview gets a single-item list holding the license image, and it opens at
                // index 0.
                List<PhotoItem> photoItems = new ArrayList<>();
                photoItems.add(new PhotoItem(driverInfo.driverLicenseImage, 0));
                Intent imagePagerIntent = new Intent(this, AllPhotosPreviewActivity.class);
                imagePagerIntent.putExtra("Photos", (Serializable) photoItems);
                imagePagerIntent.putExtra("index", 0);
                startActivity(imagePagerIntent);
                // Build.VERSION.SDK is the API level as a string. overridePendingTransition needs
                // level 5 or above.
                if (Integer.parseInt(Build.VERSION.SDK) >= 5) {
                    overridePendingTransition(R.anim.in_from_alpha, R.anim.out_from_alpha);
                }
                break;
        }
    }

    private DriverDetailBean.DataBean.ObjBean driverInfo;

    /**
     * Posts whichever identifiers are set and tags the request with this activity. A "0" state
     * stores the result in driverInfo and fills the views; any other outcome shows the load-fail
     * view.
     */
    private void getDriverDetailInfo() {
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(phone)) {
            params.put("account", phone);
        }
        if (!TextUtils.isEmpty(driverId)) {
            params.put("qrcode", driverId);
        }
        OkGo.<DriverDetailBean>post(URL.urlGetDriverDetail)
                .tag(this).params(params)
                .execute(new JsonCallback<DriverDetailBean>(DriverDetailBean.class) {
                    @Override
                    public void onStart(Request<DriverDetailBean, ? extends Request> request) {
                        super.onStart(request);
                        // Hides the failure view from an earlier attempt before the new load.
                        hideLoadFailView();
                    }

                    @Override
                    public void onSuccess(Response<DriverDetailBean> response) {
                        super.onSuccess(response);
                        try {
                            if (response.body() == null) {
                                // A null body returns without showing the fail view, unlike the
                                // owner request.
                                return;
                            }
                            String state = response.body().data.state;
                            String msg = response.body().data.msg;
                            // The server's state string "0" means success. Any other state shows
                            // the server's msg text on the fail view.
                            if ("0".equals(state)) {
                                driverInfo = response.body().data.obj;
                                updateDriverUI();
                            } else {
                                showLoadFailView(msg);
                            }
                        } catch (Exception e) {
                            // Catches a missing data or obj in the body, among other errors, and
                            // treats it as a generic failure.
                            e.printStackTrace();
                            showLoadFailView(null);
                        }
                    }

                    @Override
                    public void onError(Response<DriverDetailBean> response) {
                        super.onError(response);
                        showLoadFailView(null);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Waits 300 ms so the header shows its "finish" stage briefly before it
                        // closes.
                        srl_bind_refresh.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                srl_bind_refresh.refreshComplete();
                            }
                        }, 300);
                    }
                });
    }

    private void updateDriverUI() {
        // Also checks the mode, so a driver result never overwrites the owner layout.
        if (showType == 0 && driverInfo != null) {
            tv_bind_driverName.setText(driverInfo.userName);
            tv_bind_phone.setText("电话：" + driverInfo.userTel);
            civ_bind_headerIcon.setImageURI(driverInfo.userLogo);
            iv_bind_idCard.setImageURI(driverInfo.driverLicenseImage);
        }
    }

    /**
     * Asks to bind the loaded driver to the given truck. It sends the shown driver's id plus the
     * signed-in trucker's id. A "0" state returns RESULT_OK to the caller and closes the screen.
     */
    private void bindingDriver(String truck_id) {
        if (driverInfo == null) {
            // No request is sent, so no onFinish will run; flag must be released here or the
            // confirm button would stay blocked.
            flag = true;
            return;
        }
        OkGo.<EntityData>post(URL.urlapplyBindDriver)
                .tag(this)
                .params("truckId", truck_id)
                .params("truckerId", UserInfoManage.truckerId)
                .params("driverId", driverInfo.id)
                .execute(new EntityDataCallback() {
                    @Override
                    public void onSuccess(Response<EntityData> response) {
                        super.onSuccess(response);
                        try {
                            String msg = response.body().data.msg;
                            String state = response.body().data.state;
                            // The server message is shown whether the bind succeeded or not.
                            ToastUtils.showShortToast(msg);
                            if ("0".equals(state)) {//申请绑定司机成功
                                setResult(RESULT_OK);
                                finish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<EntityData> response) {
                        super.onError(response);
                        ToastUtils.showShortToast("网络异常，请检查网络");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Runs after success and error alike, so the confirm button works again.
                        flag = true;
                    }
                });
    }

    /**
     * Loads owner details for one truck. Unlike the driver request, the result is not stored, only
     * shown, and a null body shows the fail view.
     */
    private void getTruckDetailInfo(String truckId) {
        OkGo.<CarOwnerDetailBean>post(URL.urlCarOwnerDetail)
                .tag(this)
                .params("truckId", truckId)
                .execute(new JsonCallback<CarOwnerDetailBean>(CarOwnerDetailBean.class) {

                    @Override
                    public void onStart(Request<CarOwnerDetailBean, ? extends Request> request) {
                        super.onStart(request);
                        hideLoadFailView();
                    }

                    @Override
                    public void onSuccess(Response<CarOwnerDetailBean> response) {
                        super.onSuccess(response);
                        try {
                            if (response.body() == null) {
                                showLoadFailView(null);
                                return;
                            }
                            String msg = response.body().data.msg;
                            String state = response.body().data.state;
                            if ("0".equals(state)) {
                                CarOwnerDetailBean.DataBean.ObjBean objBean = response.body().data.obj;
                                // updateTruckUI ignores a null obj, so a "0" state with no obj
                                // leaves the views unchanged.
                                updateTruckUI(objBean);
                            } else {
                                showLoadFailView(msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showLoadFailView(null);
                        }
                    }

                    @Override
                    public void onError(Response<CarOwnerDetailBean> response) {
                        super.onError(response);
                        showLoadFailView(null);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        srl_bind_refresh.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                srl_bind_refresh.refreshComplete();
                            }
                        }, 300);

                    }
                });
    }

    private void updateTruckUI(CarOwnerDetailBean.DataBean.ObjBean objBean) {
        // The mode check stops an owner result from filling the driver layout.
        if (showType == 1 && objBean != null) {
            tv_bind_driverName.setText(objBean.userName);
            tv_bind_phone.setText("电话：" + objBean.userTel);
            civ_bind_headerIcon.setImageURI(objBean.userLogo);
            tv_bind_carNumb.setText("车辆：" + objBean.truckNum);
        }
    }

    /**
     * Answers a binding request. Type 1 accepts and type 2 refuses. A "0" state returns RESULT_OK
     * and finishes; any other state only shows the server message.
     */
    private void bindTruck(String truck_id, int type, String truckerId) {//1同意2拒绝
        HttpParams params = new HttpParams();
        // The id sent is the signed-in user's driver id from UserInfoManage, not the one shown on
        // screen.
        params.put("id", UserInfoManage.driverId);//司机id
        params.put("truckId", truck_id);//车（卡车）的id
        params.put("type", type);//1同意2拒绝
        params.put("truckerId", truckerId);
        // centralityId is added only for a refusal and only when non-zero. For example, accepting
        // with centralityId 5 omits it, while refusing with 5 sends it.
        if (type == 2 && centralityId != 0) {
            params.put("centralityId", centralityId);
        }
        OkGo.<EntityData>post(URL.urlbeSureBindTruck)
                .tag(this)
                .params(params)
                .execute(new EntityDataCallback() {
                    @Override
                    public void onSuccess(Response<EntityData> response) {
                        super.onSuccess(response);
                        try {
                            if (response.body() == null) {
                                return;
                            }
                            String state = response.body().data.state;
                            String msg = response.body().data.msg;
                            if ("0".equals(state)) {
                                setResult(RESULT_OK);
                                finish();
                                ToastUtils.showShortToast(msg);
                            } else {
                                ToastUtils.showShortToast(msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<EntityData> response) {
                        super.onError(response);
                        ToastUtils.showShortToast("网络异常，请检查网络");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Also runs for refusals, which never cleared flag. Either way the confirm
                        // button is released afterwards.
                        flag = true;
                    }
                });


    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ToastUtils.cancelToast();
    }
}
