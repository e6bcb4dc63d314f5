/*
 * Shows one vehicle's plate and its drivers, and lets the owner add drivers, dismiss a driver or
 * delete the vehicle. onCreate reads truckId and licensePlate from the intent, then
 * getCarDetailInfo posts truckId and stores the returned list in carDetailBean, which updateUI
 * turns into one row per driver or a single empty-state row. Each fetch first disables the delete
 * button, and only the empty-state row enables it again. Adding or dismissing a driver, or
 * deleting the vehicle, sets isHasDriverChange so that leaving returns RESULT_OK. A pull-down
 * gesture refetches, and one PublicAsksDialog serves both the dismiss and the delete
 * confirmations.
 */
package com.galmeza.meiwenti_transport.activity.me;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.entity.EntityData;
import com.lzy.okgo.entity.trucker.EntityCarDetailBean;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.me.publiclibrary.callback.EntityDataCallback;
import com.me.publiclibrary.callback.JsonCallback;
import com.galmeza.meiwenti_transport.Config.URL;
import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.activity.AddDriverActivity;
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

import java.util.List;

/**
 * 车辆详情界面
 */
public class CarDetailActivity extends BaseActivity {
    /**
     * Request code for AddDriverActivity, matched in onActivityResult to trigger a refetch.
     */
    private static final int OWNER_TURN2ADDDRIVER = 2;
    private static final int OWNER_TURN2BINDINGQR = 3;
    private static final int OWNER_TURN2DRIVERINFO = 4;
    /**
     * Filled in by CarDetailActivity_ViewBinding during ButterKnife.bind, which also routes its
     * clicks to onViewClicked.
     */
    @BindView(R.id.acd_tv_delete)
    TextView acdTvDelete;
    private TextView tv_car_d_numb;//车牌号
    private LinearLayout ll_car_d_driver;
    private ScrollView sv_cardetail;
    private PtrClassicFrameLayout srl_cardetail_refresh;
    private StoreHouseHeader header;

    /**
     * Kept as text: the int extra is appended to "", so 12 becomes "12" and a missing key gives
     * "-1"; with no extras at all it stays null.
     */
    private String truckId;
    private String licensePlate;
    /**
     * Drivers from the last successful fetch; null or empty renders the empty-state row, and
     * fireDriver removes entries from it in place.
     */
    private List<EntityCarDetailBean.DataBean.ListBean> carDetailBean;

    /**
     * Checked by both the title-bar back button and the back key; only when true does the screen
     * return RESULT_OK.
     */
    private boolean isHasDriverChange = false;

    private TextView tv_base_righthandle;
    /**
     * Driver whose dismiss button was tapped last, read by the dialog's confirm listeners when the
     * owner confirms.
     */
    private EntityCarDetailBean.DataBean.ListBean readyFireDriver;
    private PublicAsksDialog publicAsksDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        useImmerseStatusBar(true, R.color.base_bg_gray);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_detail);
        ButterKnife.bind(this);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            truckId = extras.getInt("truckId", -1) + "";
            licensePlate = extras.getString("licensePlate");
        }
        // Order matters: initRefresh uses views found in initView, and addListener registers on
        // publicAsksDialog, which initData creates, so swapping those two calls would throw a
        // NullPointerException.
        initView();
        initRefresh();
        initLoadFailView();
        initData();
        addListener();
    }

    @Override
    protected void initView() {
        super.initView();
        // Delete stays disabled until a fetch shows that the vehicle has no drivers.
        isDeleteEnabled(false);
        ((TextView) findViewById(R.id.tv_base_title)).setText("车辆详情");
        tv_base_righthandle = (TextView) findViewById(R.id.tv_base_righthandle);
        tv_base_righthandle.setText("添加司机");
        tv_base_righthandle.setVisibility(View.VISIBLE);

        tv_car_d_numb = (TextView) findViewById(R.id.tv_car_d_numb);
        ll_car_d_driver = (LinearLayout) findViewById(R.id.ll_car_d_driver);
        sv_cardetail = (ScrollView) findViewById(R.id.sv_cardetail);
        srl_cardetail_refresh = (PtrClassicFrameLayout) findViewById(R.id.srl_cardetail_refresh);

    }

    /**
     * 是否可以删除车辆
     */
    private void isDeleteEnabled(boolean is) {
        acdTvDelete.setEnabled(is);
        if (is) {
            acdTvDelete.setBackgroundResource(R.drawable.shape_ring_red);
            acdTvDelete.setTextColor(0xFFF76363);
        } else {
            acdTvDelete.setBackgroundResource(R.drawable.shape_ring_gary);
            acdTvDelete.setTextColor(0xFFDCDCDC);
        }
    }

    private void initRefresh() {
        // The header draws its text as an animation, and the UI handler below swaps that text for
        // each refresh stage.
        header = new StoreHouseHeader(this);
        header.setPadding(0, DensityUtil.dip2px(this, 10), 0, DensityUtil.dip2px(this, 10));
        header.initWithString("MeiWenTi");
        header.setTextColor(getResources().getColor(R.color.base_blue));

        srl_cardetail_refresh.setLastUpdateTimeRelateObject(this);
        srl_cardetail_refresh.setPtrHandler(new PtrHandler() {
            // A pull starts only when the ScrollView is scrolled to its top, so pulling down
            // inside a scrolled list scrolls instead of refreshing.
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                //判断是 ScrollView 是否可以拉动
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, sv_cardetail, header);
            }

            // Left empty; the fetch is started from onUIRefreshBegin instead.
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

            }
        });

        //监听刷新状态
        srl_cardetail_refresh.addPtrUIHandler(new PtrUIHandler() {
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
                // Starts the fetch for this refresh; the header is closed later by refreshComplete
                // in getCarDetailInfo's onFinish.
                getCarDetailInfo(truckId);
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

        // After refreshComplete, the header takes 2000 ms to close.
        srl_cardetail_refresh.setDurationToCloseHeader(2000);
        srl_cardetail_refresh.setHeaderView(header);
        // Registered as a UI handler as well, so the header's drawing follows the pull distance.
        srl_cardetail_refresh.addPtrUIHandler(header);
        // The header moves 1/1.7 of the finger's travel, and a refresh needs a pull of 1.2 times
        // the header height.
        srl_cardetail_refresh.setResistance(1.7f);
        srl_cardetail_refresh.setRatioOfHeaderHeightToRefresh(1.2f);
        srl_cardetail_refresh.setDurationToClose(200);
        // With pull-to-refresh off, the refresh starts when the finger is released past the
        // threshold, not as soon as it is reached.
        srl_cardetail_refresh.setPullToRefresh(false);

        srl_cardetail_refresh.setKeepHeaderWhenRefresh(true);

    }

    @Override
    protected void initData() {
        super.initData();
        // Created once and shared; its texts and confirm listener are replaced on each showDilog
        // call.
        publicAsksDialog = new PublicAsksDialog(this, 3, "", "取消", "确定解雇", true);
        //赋值车牌号
        getCarDetailInfo(truckId);
    }

    @Override
    protected void addListener() {
        super.addListener();
        findViewById(R.id.ll_base_back).setOnClickListener(this);
        tv_base_righthandle.setOnClickListener(this);
        // Default confirm action. The null check covers a confirm before any dismiss button has
        // been tapped.
        publicAsksDialog.setOnComfortBtnClickListener(new PublicAsksDialog.OnComfortBtnClickListener() {
            @Override
            public void OnComfortBtnClick() {
                if (readyFireDriver != null) {
                    fireDriver(readyFireDriver.id, readyFireDriver.userName);
                }
            }
        });
    }

    /**
     * 更新状态
     */
    private void updateUI() {
        // Clearing first keeps repeated fetches from stacking duplicate rows.
        ll_car_d_driver.removeAllViews();
        tv_car_d_numb.setText(licensePlate);
        // A success response can carry a null list, which renders the same empty row as an empty
        // list.
        if (carDetailBean != null && carDetailBean.size() > 0) {
            for (int i = 0; i < carDetailBean.size(); i++) {
                addDriver(carDetailBean.get(i));
            }
        } else {
            addEmptyDriver();
        }
    }

    /**
     * 添加空司机状态
     */
    private void addEmptyDriver() {
        View inflate = View.inflate(this, R.layout.item_car_driver_empty, null);
        ll_car_d_driver.addView(inflate);
        // Enabling here is the only path that allows the vehicle to be deleted, so deletion needs
        // a driverless vehicle.
        isDeleteEnabled(true);
    }

    /**
     * 添加司机状态
     */
    private void addDriver(EntityCarDetailBean.DataBean.ListBean driver) {
        // Null entries produce no row.
        if (driver == null) {
            return;
        }
        View inflate = View.inflate(this, R.layout.item_car_driver, null);
        View iv_car_d_tel = inflate.findViewById(R.id.iv_car_d_tel);
        // The number rides on the view's tag. ACTION_DIAL only opens the dialer with it filled in,
        // and a failure such as having no dialer app is caught and printed.
        iv_car_d_tel.setTag(driver.userTel);
        iv_car_d_tel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String tel = (String) v.getTag();
                    Intent xin = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
                    startActivity(xin);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        TextView tv_car_d_name = (TextView) inflate.findViewById(R.id.tv_car_d_name);
        TextView tv_car_d_ID = (TextView) inflate.findViewById(R.id.tv_car_d_ID);
        TextView tv_car_d_Times = (TextView) inflate.findViewById(R.id.tv_car_d_Times);
        final TextView tv_car_d_fire = (TextView) inflate.findViewById(R.id.tv_car_d_fire);
        // Each row's button carries its own driver, so the shared listener logic knows which
        // driver was tapped.
        tv_car_d_fire.setTag(driver);
        tv_car_d_fire.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readyFireDriver = (EntityCarDetailBean.DataBean.ListBean) v.getTag();
                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append("请确认是否解除与").append(readyFireDriver.userName).append("的雇佣关系?");
                // The delete button sets its own confirm listener on the shared dialog, so the
                // fire listener and button texts are set again here.
                publicAsksDialog.showDilog(stringBuffer.toString(), "取消", "确定解雇", new PublicAsksDialog.OnComfortBtnClickListener() {
                    @Override
                    public void OnComfortBtnClick() {
                        fireDriver(readyFireDriver.id, readyFireDriver.userName);
                    }
                });
            }
        });
        tv_car_d_name.setText(driver.userName);
        tv_car_d_ID.setText(driver.driverLicenseCode);
        // Rows are appended in list order.
        ll_car_d_driver.addView(inflate);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_base_back:
                // Same exit path as the back key in onKeyDown.
                if (isHasDriverChange) {
                    setResult(RESULT_OK);
                }
                finish();
                break;
            // Tapping the load-failure text fetches the vehicle again.
            case R.id.tv_loadfail:
                //重新加载车辆信息
                getCarDetailInfo(truckId);
                break;
            case R.id.tv_base_righthandle:
                Intent intent = new Intent(this, AddDriverActivity.class);
                intent.putExtra("truckId", truckId);
                // The result comes back to onActivityResult under OWNER_TURN2ADDDRIVER.
                startActivityForResult(intent, OWNER_TURN2ADDDRIVER);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isHasDriverChange) {
                setResult(RESULT_OK);
            }
            finish();
            // Returning true consumes the back key, so super never finishes the activity a second
            // time.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 获取车辆详情
     */
    private void getCarDetailInfo(String truckId) {
        // Disabled for the whole fetch and re-enabled only if the result renders the empty-state
        // row.
        isDeleteEnabled(false);
        PostRequest<EntityCarDetailBean> entityRequest = OkGo.<EntityCarDetailBean>post(URL.urlGetTruckerDetail)
                .tag(this);
        entityRequest.params("truckId", truckId);
        entityRequest.execute(new JsonCallback<EntityCarDetailBean>(EntityCarDetailBean.class) {
            @Override
            public void onStart(Request<EntityCarDetailBean, ? extends Request> request) {
                super.onStart(request);
                // Hides any earlier failure view before the new request runs.
                hideLoadFailView();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after success or error, so the refresh header always closes; the 300 ms
                // delay keeps it from snapping shut at once.
                srl_cardetail_refresh.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        srl_cardetail_refresh.refreshComplete();
                    }
                }, 300);
            }

            @Override
            public void onSuccess(Response<EntityCarDetailBean> response) {
                super.onSuccess(response);
                // A null response leaves the screen unchanged.
                if (response != null) {
                    try {
                        String state = response.body().data.state;
                        String msg = response.body().data.msg;
                        // States "0" and "1" both render the list. Any other state shows the
                        // server's msg in the failure view, and an exception while reading the
                        // body, such as a null data, shows it with no message.
                        if ("0".equals(state)) {
                            //成功状态有请求，有情况为null
                            carDetailBean = response.body().data.list;
                            updateUI();
                        } else if ("1".equals(state)) {
                            carDetailBean = response.body().data.list;
                            updateUI();
                        } else {
                            //其他状态
                            showLoadFailView(msg);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        showLoadFailView(null);
                    }
                }
            }

            @Override
            public void onError(Response<EntityCarDetailBean> response) {
                // Network or parse failure shows the failure view so the user can retry.
                super.onError(response);
                //加载失败
                showLoadFailView(null);
            }
        });
    }

    /**
     * 解除雇佣关系
     */
    private void fireDriver(final int driverId, String userName) {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("正在解除与").append(userName).append("的雇佣关系,请稍后...");
        //实现解除雇佣
        PostRequest fireDriver = OkGo.post(URL.urlGetFireDriver).tag(this);
        fireDriver.params("truckId", truckId);
        // Owner ID comes from the static UserInfoManage.truckerId.
        fireDriver.params("truckerId", UserInfoManage.truckerId);//车主ID
        fireDriver.params("driverId", driverId);
        fireDriver.execute(new EntityDataCallback() {
            @Override
            public void onSuccess(Response<EntityData> response) {
                super.onSuccess(response);
                if (response != null) {
                    try {
                        String state = response.body().data.state;
                        String msg = response.body().data.msg;
                        // On "0" the driver is removed locally instead of refetching; any other
                        // state toasts the server's msg.
                        if ("0".equals(state)) {
                            ToastUtils.showShortToast("解除成功");
                            // Removes only the first entry whose id matches. If that empties the
                            // list, updateUI shows the empty row and enables delete.
                            for (int i = 0; i < carDetailBean.size(); i++) {
                                if (driverId == carDetailBean.get(i).id) {
                                    carDetailBean.remove(i);
                                    break;
                                }
                            }
                            isHasDriverChange = true;
                            updateUI();
                        } else {
                            //其他状态
                            ToastUtils.showShortToast(msg);
                        }

                    } catch (Exception e) {
                        // Exceptions here are only printed; the list and screen stay as they were.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Response<EntityData> response) {
                super.onError(response);
                ToastUtils.showShortToast("解除失败,请检查网络");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            // Only this request code is handled. On RESULT_OK the change is recorded and
            // autoRefresh is posted to run after this callback returns; it reaches
            // onUIRefreshBegin, which fetches the new driver list.
            case OWNER_TURN2ADDDRIVER:
                if (resultCode == RESULT_OK) {
                    isHasDriverChange = true;
                    srl_cardetail_refresh.post(new Runnable() {
                        @Override
                        public void run() {
                            srl_cardetail_refresh.autoRefresh();
                        }
                    });
                }
                break;
        }
    }

    /**
     * Bound through CarDetailActivity_ViewBinding. The button is clickable only while enabled,
     * that is, when the vehicle has no drivers.
     */
    @OnClick(R.id.acd_tv_delete)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.acd_tv_delete:
                // Passing a listener here replaces the dismiss action on the shared dialog, so
                // confirming now deletes the vehicle.
                publicAsksDialog.showDilog("删除车辆后此车信息将删除， 是否确定删除？", "取消", "确定", new PublicAsksDialog.OnComfortBtnClickListener() {
                    @Override
                    public void OnComfortBtnClick() {
                        deleteDriver();
                    }
                });
                break;
        }
    }

    /**
     * Deletes the vehicle by posting truckId; on success the screen closes with RESULT_OK.
     */
    private void deleteDriver() {
        PostRequest<EntityData> entityDataPostRequest = OkGo.<EntityData>post(URL.urlDelDriver).params("truckId", truckId);
        entityDataPostRequest.execute(new EntityDataCallback() {
            // Each callback instance has its own flag, carrying the success result from onSuccess
            // to onFinish.
            private boolean isDeleted = false;

            @Override
            public void onSuccess(Response<EntityData> response) {
                super.onSuccess(response);
                // A null response counts as failure and leaves the screen open.
                if (response == null) {
                    ToastUtils.showShortToast("删除失败！");
                    return;
                }
                String msg = response.body().data.msg;
                // Only state "0" counts as deleted; the server's msg is toasted either way.
                if ("0".equals(response.body().data.state)) {
                    isHasDriverChange = true;
                    isDeleted = true;
                }
                ToastUtils.showShortToast(msg);
            }

            @Override
            public void onError(Response<EntityData> response) {
                super.onError(response);
                ToastUtils.showShortToast("删除失败，请检查网络！");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish runs after success or error. The screen closes with RESULT_OK once the
                // vehicle has been deleted.
                if (isDeleted) {
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }
}
