/*
 * Shows one driver's details, loaded by the id passed in the launching Intent, and lets the owner
 * dial the driver, send them to ChangeCarActivity to reassign a truck, or fire them after a
 * confirmation dialog. getDriverDetailInfo posts the id to the server. When the reply's state is
 * "0", updateUI copies its obj into driversdetail and the views. driversdetail stays null until
 * that first successful load, so the change-car and fire actions do nothing before then. A
 * returned truck change or a successful firing sets isHasDriverChange, and every exit path then
 * reports RESULT_OK to the caller. Pull-to-refresh and the load-fail view both rerun the same
 * fetch.
 */
package com.galmeza.meiwenti_transport.activity.me;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.entity.EntityData;
import com.lzy.okgo.entity.driver.EntityDriverDetailById;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.me.publiclibrary.callback.EntityDataCallback;
import com.me.publiclibrary.callback.EntityObjCallback;
import com.galmeza.meiwenti_transport.Config.URL;
import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.base.BaseActivity;
import com.galmeza.meiwenti_transport.base.UserInfoManage;
import com.galmeza.meiwenti_transport.dialog.PublicAsksDialog;
import com.galmeza.meiwenti_transport.util.DensityUtil;
import com.galmeza.meiwenti_transport.util.ToastUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.header.StoreHouseHeader;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

public class DriverDetailActivity extends BaseActivity {
    /**
     * 车主跳到换车
     */
    private static final int OWNER_TURN2CHANGECAR = 3;
    /**
     * 司机信息得bean类
     */
    private EntityDriverDetailById.ObjBean driversdetail;
    /**
     * 删除司机时的弹窗
     */
    private PublicAsksDialog publicAsksDialog;
    /**
     * 司机的id
     */
    private int driverid;
    /**
     * Bound to R.id.txt_num and used to show the trumpet field; updateUI shows it only when that
     * field is non-empty.
     */
    private TextView tv_owner_order;

    /**
     * 司机的头像
     */
    private SimpleDraweeView civ_driver_d_headerIcon;
    /**
     * 司机的驾驶证
     */
    private SimpleDraweeView civ_driver_d_IDcard;
    /**
     * 司机的名字
     */
    private TextView tv_driver_d_name;
    /**
     * 司机的驾驶证号码
     */
    private TextView tv_driver_d_ID;
    /**
     * 下拉刷新
     */
    private PtrClassicFrameLayout srl_driverdetail_refresh;
    /**
     * 自定义下拉刷新
     */
    private StoreHouseHeader header;
    /**
     * 司机的电话号码
     */
    private View tv_driver_d_tel;
    /**
     * 司机当前的车
     */
    private TextView txt_truck;
    private String lic_number;
    /**
     * 司机工作的时长
     */
    private TextView tv_work_long;
    /**
     * 司机信息是否已变更,返回时据此设置结果
     */
    private boolean isHasDriverChange = false;
    /**
     * 服务器返回的数据
     */
    private EntityDriverDetailById newData;
    public String url = "https://images.example/";

    /**
     * Order matters here: initView must bind srl_driverdetail_refresh before initRefresh
     * configures it. initData must create publicAsksDialog before addListener registers its
     * confirm listener, or that call would hit null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        useImmerseStatusBar(true, R.color.base_bg_gray);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_detail);
        //得到传递过来的数据
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Bundle.getInt returns 0 when the "id" key is absent.
            driverid = extras.getInt("id");
        }
        // 控件得初始化
        initView();
        // 下拉刷新
        initRefresh();
        // 请求失败时得界面
        initLoadFailView();
        // 数据得初始化
        initData();
        // 监听事件得注册
        addListener();

    }

    @Override
    protected void initView() {
        super.initView();
        ((TextView) findViewById(R.id.tv_base_title)).setText("司机详情");
        civ_driver_d_headerIcon = (SimpleDraweeView) findViewById(R.id.civ_driver_d_headerIcon);
        civ_driver_d_IDcard = (SimpleDraweeView) findViewById(R.id.civ_driver_d_IDcard);
        tv_driver_d_name = (TextView) findViewById(R.id.tv_driver_d_name);
        tv_driver_d_ID = (TextView) findViewById(R.id.tv_driver_d_ID);
        srl_driverdetail_refresh = (PtrClassicFrameLayout) findViewById(R.id.srl_driverdetail_refresh);
        tv_driver_d_tel = findViewById(R.id.tv_driver_d_tel);
        txt_truck = (TextView) findViewById(R.id.txt_truck);
        tv_work_long = (TextView) findViewById(R.id.tv_work_long);
        tv_owner_order = (TextView) findViewById(R.id.txt_num);
        // Hidden until updateUI finds a non-empty trumpet value.
        tv_owner_order.setVisibility(View.GONE);
    }

    private void initRefresh() {
        //自定义下拉刷新
        header = new StoreHouseHeader(this);
        // 10dp of top and bottom padding, converted to pixels for the current screen density.
        header.setPadding(0, DensityUtil.dip2px(this, 10), 0, DensityUtil.dip2px(this, 10));
        header.initWithString("MeiWenTi");
        header.setTextColor(getResources().getColor(R.color.base_blue));

        // Ties the header's last-update time record to this activity.
        srl_driverdetail_refresh.setLastUpdateTimeRelateObject(this);
        srl_driverdetail_refresh.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {

                // Always allows a pull, whatever the content's scroll position.
                return true;
            }

            // Left empty because the fetch is started from onUIRefreshBegin below instead.
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
            }
        });
        srl_driverdetail_refresh.addPtrUIHandler(new PtrUIHandler() {
            @Override
            public void onUIReset(PtrFrameLayout frame) {
                DriverDetailActivity.this.header.initWithString("MeiWenTi");
            }

            @Override
            public void onUIRefreshPrepare(PtrFrameLayout frame) {
                DriverDetailActivity.this.header.initWithString("MeiWenTi");
            }

            @Override
            public void onUIRefreshBegin(PtrFrameLayout frame) {
                // Starts the reload. The matching refreshComplete comes from the request's
                // onFinish, so the header closes whether the load succeeds or fails.
                getDriverDetailInfo(driverid);
                DriverDetailActivity.this.header.initWithString("Loading");

            }

            @Override
            public void onUIRefreshComplete(PtrFrameLayout frame) {
                DriverDetailActivity.this.header.initWithString("finish");
            }

            @Override
            public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
            }

        });

        // After refreshComplete, the header stays visible for 2000 ms before it starts closing.
        srl_driverdetail_refresh.setDurationToCloseHeader(2000);
        srl_driverdetail_refresh.setHeaderView(header);
        // Registering the header as a UI handler lets its text animation follow the pull distance
        // and state.
        srl_driverdetail_refresh.addPtrUIHandler(header);
        // The finger must move 1.7 px for each 1 px the header moves.
        srl_driverdetail_refresh.setResistance(1.7f);
        // A refresh triggers once the pull reaches 1.2 times the header height; for an 80 px
        // header that is 96 px.
        srl_driverdetail_refresh.setRatioOfHeaderHeightToRefresh(1.2f);
        srl_driverdetail_refresh.setDurationToClose(200);
        // With false, the refresh fires on release past the threshold rather than as soon as the
        // threshold is reached.
        srl_driverdetail_refresh.setPullToRefresh(false);
        srl_driverdetail_refresh.setKeepHeaderWhenRefresh(true);

    }

    @Override
    protected void initData() {
        super.initData();
        // Confirmation dialog for firing, built with an empty title and cancel / confirm-fire
        // buttons; its message is supplied later by showDilog.
        publicAsksDialog = new PublicAsksDialog(this, OWNER_TURN2CHANGECAR, "", "取消", "确定解雇", true);
    }

    /**
     * Besides wiring the click listeners, this method issues the first detail request, so the
     * screen loads once on creation.
     */
    @Override
    protected void addListener() {
        super.addListener();
        findViewById(R.id.ll_base_back).setOnClickListener(this);//返回按钮
        tv_driver_d_tel.setOnClickListener(this);//司机电话
        findViewById(R.id.tv_driver_d_changeCar).setOnClickListener(this);//为其重新安排车辆
        findViewById(R.id.tv_driver_d_fire).setOnClickListener(this);//解雇该司机
        //解雇司机对话框确认事件
        publicAsksDialog.setOnComfortBtnClickListener(new PublicAsksDialog.OnComfortBtnClickListener() {

            @Override
            public void OnComfortBtnClick() {
                //解雇当前司机
                if (driversdetail != null) {
                    // The id comes from the Intent, while the name and truck id come from the
                    // loaded details.
                    fireDriver(driverid, driversdetail.getUserName(), driversdetail.getTruckId());
                }
            }
        });
        //获取司机的详情
        getDriverDetailInfo(driverid);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_base_back:
                // Reports RESULT_OK only after a change; otherwise finish returns the default
                // cancelled result.
                if (isHasDriverChange) {
                    setResult(Activity.RESULT_OK);
                }
                finish();
                break;
            case R.id.tv_driver_d_tel:
                //打电话
                String tel = (String) v.getTag();
                if (TextUtils.isEmpty(tel)) {
                    break;
                }
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // ACTION_DIAL only opens the dialer with the number filled in; the user still has
                // to place the call.
                Uri data = Uri.parse("tel:" + tel);
                intent.setData(data);
                startActivity(intent);
                break;
            case R.id.tv_driver_d_changeCar:
                //换车
                if (driversdetail == null) {
                    // Without loaded details there is no truck id to pass, so the tap is ignored.
                    return;
                }
                Intent intent1 = new Intent(this, ChangeCarActivity.class);
                intent1.putExtra("driver", driverid);
                intent1.putExtra("truck_id", driversdetail.getTruckId());
                intent1.putExtra("ChangeOrAdd", 1);
                // The outcome is handled in onActivityResult under OWNER_TURN2CHANGECAR.
                startActivityForResult(intent1, OWNER_TURN2CHANGECAR);
                break;
            case R.id.tv_driver_d_fire:
                //解雇按钮
                if (driversdetail != null) {
                    // Builds the prompt asking the owner to confirm ending employment with the
                    // named driver.
                    StringBuffer ask = new StringBuffer().append("请确认是否解除与")
                            .append(driversdetail.getUserName()).append("的雇佣关系?");
                    publicAsksDialog.showDilog(ask.toString());
                }
                break;
            // The load-fail view's retry control reruns the same detail request.
            case R.id.tv_loadfail:
                getDriverDetailInfo(driverid);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key follows the same exit logic as the title bar back button, so a
        // change is reported either way.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isHasDriverChange) {
                setResult(Activity.RESULT_OK);
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 获取司机详情
     */
    private void getDriverDetailInfo(int driverId) {
        // The request is tagged with this activity. Each callback then drives the UI: onStart
        // hides the fail view, onSuccess or onError fill the screen or show failure, and onFinish
        // ends the pull-to-refresh.
        OkGo.<EntityDriverDetailById>post(URL.urlGetDriversDetail)
                .tag(this)
                .params("driverId", driverId)
                .execute(new EntityObjCallback<EntityDriverDetailById>(EntityDriverDetailById.class) {
                    @Override
                    public void onStart(Request<EntityDriverDetailById, ? extends Request> request) {
                        super.onStart(request);
                        //隐藏加载失败时的界面
                        hideLoadFailView();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Waits 300 ms before ending the refresh, then the header closes over the
                        // 2000 ms set in initRefresh.
                        srl_driverdetail_refresh.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                srl_driverdetail_refresh.refreshComplete();
                            }
                        }, 300);
                    }

                    @Override
                    public void onSuccess(Response<EntityDriverDetailById> response) {
                        //得到数据成功 刷新界面
                        super.onSuccess(response);
                        // A null body or a null state throws inside this block and falls to the
                        // catch, which shows the fail view with no message.
                        try {
                            newData = response.body();
                            // State "0" marks success; any other state shows the server's msg on
                            // the fail view.
                            if (newData.getState().equals("0")) {
                                updateUI();
                            } else {
                                showLoadFailView(newData.getMsg());
                            }
                        } catch (Exception e) {
                            showLoadFailView(null);
                        }
                    }

                    @Override
                    public void onError(Response<EntityDriverDetailById> response) {
                        super.onError(response);
                        ToastUtils.showShortToast("网络出错,请检查网络");
                        showLoadFailView(null);
                    }
                });

    }

    /**
     * 更新界面
     */
    private void updateUI() {
        // Guards against a call before any reply has been stored.
        if (newData == null) {
            return;
        }
        // Overwrites the previous details, so the change-car and fire actions always use the
        // latest load.
        driversdetail = newData.getObj();
        if (driversdetail == null) {
            return;
        }
        civ_driver_d_headerIcon.setImageURI(driversdetail.getUserLogo());
        civ_driver_d_IDcard.setImageURI(driversdetail.getDriverLicenseImage());
        if (!TextUtils.isEmpty(driversdetail.trumpet)) {
            tv_owner_order.setVisibility(View.VISIBLE);
            tv_owner_order.setText(driversdetail.trumpet);
        } else {
            tv_owner_order.setVisibility(View.GONE);
        }
        txt_truck.setText(driversdetail.getLicensePlate());
        tv_driver_d_ID.setText(driversdetail.getDriverLicenseCode());
        tv_driver_d_name.setText(driversdetail.getUserName());
        // The number is kept on the view's tag so onClick can read it without touching
        // driversdetail.
        tv_driver_d_tel.setTag(driversdetail.getUserTel());
        // Prefixes the time value with a duration label.
        tv_work_long.setText("时长:" + driversdetail.getTimeConsuming());
    }

    /**
     * 取消与该司机得雇佣关系
     */

    private void fireDriver(int driver, String driversnames, int truck_id) {
        StringBuffer stb = new StringBuffer().append("正在解除与");
        stb.append(driversnames).append("的雇佣关系,请稍后...");
        // Sends the truck and driver ids together with the logged-in owner's truckerId from
        // UserInfoManage.
        OkGo.<EntityData>post(URL.urlGetFireDriver)
                .tag(this)
                .params("truckId", truck_id)
                .params("truckerId", UserInfoManage.truckerId)
                .params("driverId", driver)
                .execute(new EntityDataCallback() {
                    @Override
                    public void onSuccess(Response<EntityData> response) {
                        super.onSuccess(response);
                        if (response != null) {
                            try {
                                String state = response.body().data.state;
                                String msg = response.body().data.msg;
                                // Comparing from the literal keeps a null state from throwing; a
                                // null state simply takes the else branch.
                                if ("0".equals(state)) {
                                    Toast.makeText(DriverDetailActivity.this, "解除成功", Toast.LENGTH_SHORT).show();
                                    // Setting the flag and the result before finish means the
                                    // caller sees RESULT_OK and can refresh its driver list.
                                    isHasDriverChange = true;
                                    setResult(Activity.RESULT_OK);
                                    DriverDetailActivity.this.finish();
                                } else {
                                    ToastUtils.showShortToast(msg);
                                }
                            } catch (Exception e) {
                                // A malformed reply is only logged, so the user gets no message
                                // and stays on the screen.
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed truck change counts. The details are fetched again so the new plate is
        // shown, and the flag makes the later exit report RESULT_OK.
        if (requestCode == OWNER_TURN2CHANGECAR && resultCode == Activity.RESULT_OK) {
            isHasDriverChange = true;
            //当执行到此处时说明该 司机已经更换车辆了
            getDriverDetailInfo(driverid);
        }
    }

    private void changeTime(String first, String second, String third) {
    }

}
