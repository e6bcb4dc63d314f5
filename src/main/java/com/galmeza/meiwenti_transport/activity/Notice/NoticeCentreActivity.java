package com.galmeza.meiwenti_transport.activity.Notice;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.me.publiclibrary.callback.JsonCallback;
import com.galmeza.meiwenti_transport.Config.Config;
import com.galmeza.meiwenti_transport.Config.URL;
import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.activity.register.LoginActivity;
import com.galmeza.meiwenti_transport.base.AppManager;
import com.galmeza.meiwenti_transport.base.BaseActivity;
import com.galmeza.meiwenti_transport.base.UserInfoManage;
import com.galmeza.meiwenti_transport.entity.EntityNoticeCentre;
import com.galmeza.meiwenti_transport.util.DensityUtil;
import com.galmeza.meiwenti_transport.util.ToastUtils;
import com.galmeza.meiwenti_transport.view.Badge.QBadgeView;
import com.xiaomi.mipush.sdk.MiPushClient;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.header.StoreHouseHeader;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

public class NoticeCentreActivity extends BaseActivity {

    private LinearLayout llBack;
    private RelativeLayout rlTmd;//提煤单
    private RelativeLayout rlBd;//绑定消息
    private RelativeLayout rlHz;//合作消息
    private RelativeLayout rlGs;//公司内部通知
    private RelativeLayout rlXt;//系统消息
    private TextView txtBack;
    private TextView txtTitle;

    private TextView txtTmdHint;
    private TextView txtBdHint;
    private TextView txtHzHint;
    private TextView txtGsHint;
    private TextView txtXtHint;

    private TextView txtTmdTime;
    private TextView txtBdTime;
    private TextView txtHzTime;
    private TextView txtGsTime;
    private TextView txtXtTime;

    private ImageView idXt;
    private QBadgeView tmdBadgeView;
    private QBadgeView bdBadgeView;
    private QBadgeView hzBadgeView;
    private QBadgeView gsBadgeView;
    private QBadgeView xtBadgeView;
    private StoreHouseHeader header;
    private PtrClassicFrameLayout srl_notic_refresh;
    private LinearLayout ll_main;


    private View dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        useImmerseStatusBar(true,R.color.white);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_centre);
        initView();
        initData();
        addListener();
        initRefresh();

    }


    @Override
    protected void initView() {
        super.initView();
        llBack=(LinearLayout)findViewById(R.id.ll_back);
        txtBack=(TextView)findViewById(R.id.txt_back);
        txtTitle=(TextView)findViewById(R.id.txt_title);
        rlTmd=(RelativeLayout)findViewById(R.id.rl_tmd);
        txtTmdHint=(TextView)findViewById(R.id.txt_tmd_hint);
        txtTmdTime=(TextView)findViewById(R.id.txt_tmd_time);
        rlBd=(RelativeLayout)findViewById(R.id.rl_bd);
        txtBdHint=(TextView)findViewById(R.id.txt_bd_hint);
        txtBdTime=(TextView)findViewById(R.id.txt_bd_time);
        rlHz=(RelativeLayout)findViewById(R.id.rl_hz);
        txtHzHint=(TextView)findViewById(R.id.txt_hz_hint);
        txtHzTime=(TextView)findViewById(R.id.txt_hz_time);
        rlGs=(RelativeLayout)findViewById(R.id.rl_gs);
        txtGsHint=(TextView)findViewById(R.id.txt_gs_hint);
        txtGsTime=(TextView)findViewById(R.id.txt_gs_time);
        rlXt=(RelativeLayout)findViewById(R.id.rl_xt);
        idXt=(ImageView) findViewById(R.id.id_xt);
        txtXtHint=(TextView)findViewById(R.id.txt_xt_hint);
        txtXtTime=(TextView)findViewById(R.id.txt_xt_time);
        txtTitle.setText("消息");

        ll_main = (LinearLayout) findViewById(R.id.ll_main);
        srl_notic_refresh = (PtrClassicFrameLayout) findViewById(R.id.srl_notice_refresh);
        // Starts a refresh at once, which triggers initNet through onUIRefreshBegin. initRefresh
        // only runs after initView, so the handlers are attached before that callback fires.
        srl_notic_refresh.autoRefresh();

        dialog = findViewById(R.id.dialog);
        // A loading overlay covers the screen until the first request finishes.
        dialog.setVisibility(View.VISIBLE);


        initBadge();
    }

    /**
     * Builds five badges with the same style. Each one stays detached until its row has messages
     * in onSuccess.
     */
    private void initBadge() {
        tmdBadgeView = new QBadgeView(this);
        tmdBadgeView.setBadgePadding(4, true)
                .setShowShadow(false)
                .setBadgeGravity(Gravity.END | Gravity.BOTTOM)
                .setBadgeTextSize(10, true)
                .setExactMode(false)
                .setGravityOffset(15f, 8f, true);//徽章距右边距离和下边距离

        bdBadgeView = new QBadgeView(this);
        bdBadgeView.setBadgePadding(4, true)
                .setShowShadow(false)
                .setBadgeGravity(Gravity.END | Gravity.BOTTOM)
                .setBadgeTextSize(10, true)
                .setExactMode(false)
                .setGravityOffset(15f, 8f, true);//徽章距右边距离和下边距离

        hzBadgeView = new QBadgeView(this);
        hzBadgeView.setBadgePadding(4, true)
                .setShowShadow(false)
                .setBadgeGravity(Gravity.END | Gravity.BOTTOM)
                .setBadgeTextSize(10, true)
                .setExactMode(false)
                .setGravityOffset(15f, 8f, true);//徽章距右边距离和下边距离

        gsBadgeView = new QBadgeView(this);
        gsBadgeView.setBadgePadding(4, true)
                .setShowShadow(false)
                .setBadgeGravity(Gravity.END | Gravity.BOTTOM)
                .setBadgeTextSize(10, true)
                .setExactMode(false)
                .setGravityOffset(15f, 8f, true);//徽章距右边距离和下边距离

        xtBadgeView = new QBadgeView(this);
        xtBadgeView.setBadgePadding(4, true)
                .setShowShadow(false)
                .setBadgeGravity(Gravity.END | Gravity.BOTTOM)
                .setBadgeTextSize(10, true)
                .setExactMode(false)
                .setGravityOffset(15f, 8f, true);//徽章距右边距离和下边距离
    }

    /**
     * Sets up pull-to-refresh on srl_notic_refresh. A refresh starts a request from
     * onUIRefreshBegin, not from onRefreshBegin, which is left empty.
     */
    private void initRefresh() {
        // header
         header = new StoreHouseHeader(this);
        header.setPadding(0, DensityUtil.dip2px(this, 10), 0,  DensityUtil.dip2px(this, 10));
        header.initWithString("MeiWenTi");
        header.setTextColor(getResources().getColor(R.color.base_blue));
        srl_notic_refresh.setLastUpdateTimeRelateObject(this);
        srl_notic_refresh.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Decides whether a pull may start by checking ll_main, not the content view
                // passed in, so a pull only begins when ll_main is at its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, ll_main, header);
            }
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
            }
        });
        srl_notic_refresh.addPtrUIHandler(new PtrUIHandler() {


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
                // The request is sent when the header enters its refreshing state. Completion
                // comes from refreshComplete in the request's onFinish.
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
        // How long the header stays open after the refresh, in milliseconds.
        srl_notic_refresh.setDurationToCloseHeader(2000);
        // The header has to be both set as the header view and registered as a UI handler, so it
        // can animate its text while the pull moves.
        srl_notic_refresh.setHeaderView(header);
        srl_notic_refresh.addPtrUIHandler(header);
        srl_notic_refresh.setResistance(1.7f);
        // The pull must reach 1.2 times the header height before a release starts a refresh.
        srl_notic_refresh.setRatioOfHeaderHeightToRefresh(1.2f);
        srl_notic_refresh.setDurationToClose(200);
        // With false, the refresh starts on release rather than as soon as the threshold is
        // crossed.
        srl_notic_refresh.setPullToRefresh(false);
        // Keeps the header visible while the request is running.
        srl_notic_refresh.setKeepHeaderWhenRefresh(true);
    }


    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initNet();
    }

    /**
     * Builds the list request from the ids held in UserInfoManage and fills the five rows from the
     * reply. Runs on every onResume and on every pull-to-refresh, so on first open both the
     * auto-refresh and onResume can send a request.
     */
    private void initNet() {
        HttpParams params = new HttpParams();
        // A token is only sent next to a non-empty id; an empty id is still sent, as an empty
        // string.
        if (!UserInfoManage.truckerId.isEmpty()) {
            params.put("truckerId", UserInfoManage.truckerId);
            params.put("truckerToken", UserInfoManage.truckerToken);
        } else {
            params.put("truckerId", "");
        }
        if (!UserInfoManage.driverId.isEmpty()) {
            params.put("driverId", UserInfoManage.driverId);
            params.put("driverToken", UserInfoManage.driverToken);
        } else {
            params.put("driverId", "");
        }

        // uid is only chosen here when neither a trucker nor a driver id is set.
        if (UserInfoManage.truckerId.isEmpty() && UserInfoManage.driverId.isEmpty()) {
            if (!UserInfoManage.uid.isEmpty()) {
                params.put("uid", UserInfoManage.uid);
                params.put("uidToken", UserInfoManage.uidToken);
            } else {
                params.put("uid", "");
            }
        } else {
            params.put("uid", "");
        }

        // These two puts replace whatever uid the branch above chose, so uid and uidToken are
        // always taken from UserInfoManage.
        params.put("uid", UserInfoManage.uid);
        params.put("uidToken", UserInfoManage.uidToken);

        params.put("versionCode", Config.versionCode);



        OkGo.<EntityNoticeCentre>post(URL.urlInformationList)
                .params(params)
                .execute(new JsonCallback<EntityNoticeCentre>(EntityNoticeCentre.class) {

                    @Override
                    public void onStart(Request<EntityNoticeCentre, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<EntityNoticeCentre> response) {
                        super.onSuccess(response);
                        // Any exception while reading the body or filling the views, such as a
                        // null body, data or obj, ends here with a toast. Rows already updated
                        // keep their new state and the rest keep their old one.
                        try {
                            // When the reply code is "1003", the user is signed out instead of the
                            // rows being filled: all activities are closed, the app is reset,
                            // login is opened, every MiPush account is unset and its notifications
                            // are cleared. The return keeps the views below from being touched.
                            if ("1003".equals(response.body().getCode())) {
                                ToastUtils.showShortToast(response.body().getMessage());
                                AppManager.getInstance().killAllActivity();
                                AppManager.resetApp();
                                startActivity(new Intent(mActivity, LoginActivity.class));
                                for (int i = 0; i < MiPushClient.getAllUserAccount(mActivity).size(); i++) {
                                    MiPushClient.unsetUserAccount(mActivity, MiPushClient.getAllUserAccount(mActivity).get(i), null);
                                }
                                MiPushClient.clearNotification(mActivity.getApplicationContext());
                                UserInfoManage.getInstance().Userexit();
                                return;
                            }
                            EntityNoticeCentre.DataBean dataBean = response.body().getData();
                            // Rows are only updated when state is "0". Any other state leaves the
                            // screen as it was.
                            if (dataBean.getState().equals("0")) {
                                // Each of the five rows follows the same three cases. A null list
                                // hides the row. An empty list shows the row with no preview, no
                                // time and no badge. A non-empty list shows the first entry's
                                // content and time, plus the count from the matching number field.
                                if (dataBean.getObj().getTmdList() == null) {
                                    rlTmd.setVisibility(View.GONE);
                                } else if (dataBean.getObj().getTmdList().size() == 0) {
                                    rlTmd.setVisibility(View.VISIBLE);
                                    // INVISIBLE rather than GONE, so the row keeps its height when
                                    // it has no time.
                                    txtTmdTime.setVisibility(View.INVISIBLE);
                                    txtTmdHint.setVisibility(View.GONE);
                                    tmdBadgeView.hide(true);
                                } else if (dataBean.getObj().getTmdList() != null && dataBean.getObj().getTmdList().size() != 0) {
                                    rlTmd.setVisibility(View.VISIBLE);
                                    // The badge is attached to the row only once a list has
                                    // entries. Before that, the view exists but is not shown
                                    // anywhere.
                                    tmdBadgeView.bindTarget(rlTmd);
                                    txtTmdHint.setVisibility(View.VISIBLE);
                                    txtTmdTime.setVisibility(View.VISIBLE);
                                    txtTmdHint.setText(dataBean.getObj().getTmdList().get(0).getInformationContent());
                                    txtTmdTime.setText(dataBean.getObj().getTmdList().get(0).getCreateTime());
                                    tmdBadgeView.setBadgeNumber(dataBean.getObj().getTmdNumber());
                                }

                                if (dataBean.getObj().getBdList() == null) {
                                    rlBd.setVisibility(View.GONE);
                                } else if (dataBean.getObj().getBdList().size() == 0) {
                                    rlBd.setVisibility(View.VISIBLE);
                                    txtBdTime.setVisibility(View.INVISIBLE);
                                    txtBdHint.setVisibility(View.GONE);
                                    bdBadgeView.hide(true);
                                } else if (dataBean.getObj().getBdList() != null && dataBean.getObj().getBdList().size() != 0) {
                                    rlBd.setVisibility(View.VISIBLE);
                                    bdBadgeView.bindTarget(rlBd);
                                    txtBdHint.setVisibility(View.VISIBLE);
                                    txtBdTime.setVisibility(View.VISIBLE);
                                    txtBdHint.setText(dataBean.getObj().getBdList().get(0).getInformationContent());
                                    txtBdTime.setText(dataBean.getObj().getBdList().get(0).getCreateTime());
                                    bdBadgeView.setBadgeNumber(dataBean.getObj().getBdNumber());
                                }

                                if (dataBean.getObj().getHzLsit() == null) {
                                    rlHz.setVisibility(View.GONE);
                                } else if (dataBean.getObj().getHzLsit().size() == 0) {
                                    rlHz.setVisibility(View.VISIBLE);
                                    txtHzTime.setVisibility(View.INVISIBLE);
                                    txtHzHint.setVisibility(View.GONE);
                                    hzBadgeView.hide(true);
                                } else if (dataBean.getObj().getHzLsit() != null && dataBean.getObj().getHzLsit().size() != 0) {
                                    rlHz.setVisibility(View.VISIBLE);
                                    hzBadgeView.bindTarget(rlHz);
                                    txtHzHint.setVisibility(View.VISIBLE);
                                    txtHzTime.setVisibility(View.VISIBLE);
                                    txtHzHint.setText(dataBean.getObj().getHzLsit().get(0).getInformationContent());
                                    txtHzTime.setText(dataBean.getObj().getHzLsit().get(0).getCreateTime());
                                    hzBadgeView.setBadgeNumber(dataBean.getObj().getHzNumber());
                                }

                                if (dataBean.getObj().getGsList() == null) {
                                    rlGs.setVisibility(View.GONE);
                                } else if (dataBean.getObj().getGsList().size() == 0) {
                                    rlGs.setVisibility(View.VISIBLE);
                                    txtGsTime.setVisibility(View.INVISIBLE);
                                    txtGsHint.setVisibility(View.GONE);
                                    gsBadgeView.hide(true);
                                } else if (dataBean.getObj().getGsList() != null && dataBean.getObj().getGsList().size() != 0) {
                                    rlGs.setVisibility(View.VISIBLE);
                                    gsBadgeView.bindTarget(rlGs);
                                    txtGsHint.setVisibility(View.VISIBLE);
                                    txtGsTime.setVisibility(View.VISIBLE);
                                    txtGsHint.setText(dataBean.getObj().getGsList().get(0).getInformationContent());
                                    txtGsTime.setText(dataBean.getObj().getGsList().get(0).getCreateTime());
                                    gsBadgeView.setBadgeNumber(dataBean.getObj().getGsNumber());
                                }

                                if (dataBean.getObj().getXtList() == null) {
                                    rlXt.setVisibility(View.GONE);
                                } else if (dataBean.getObj().getXtList().size() == 0) {
                                    rlXt.setVisibility(View.VISIBLE);
                                    txtXtTime.setVisibility(View.INVISIBLE);
                                    txtXtHint.setVisibility(View.GONE);
                                    xtBadgeView.hide(true);
                                } else if (dataBean.getObj().getXtList() != null && dataBean.getObj().getXtList().size() != 0) {
                                    rlXt.setVisibility(View.VISIBLE);
                                    xtBadgeView.bindTarget(rlXt);
                                    txtXtHint.setVisibility(View.VISIBLE);
                                    txtXtTime.setVisibility(View.VISIBLE);
                                    txtXtHint.setText(dataBean.getObj().getXtList().get(0).getInformationContent());
                                    txtXtTime.setText(dataBean.getObj().getXtList().get(0).getCreateTime());
                                    xtBadgeView.setBadgeNumber(dataBean.getObj().getXtNumber());
                                }


                            }
                        } catch (Exception e) {
                            ToastUtils.showShortToast("解析错误");
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // onFinish runs after success and after failure, so the refresh header
                        // always closes. The 300 ms delay leaves the "finish" text visible
                        // briefly.
                        srl_notic_refresh.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                srl_notic_refresh.refreshComplete();
                            }
                        }, 300);

                        // The loading overlay shown in initView is hidden after the first reply of
                        // any kind and is never shown again.
                        if (dialog.getVisibility() != View.GONE) {
                            dialog.setVisibility(View.GONE);
                        }
                    }
                });
    }


    @Override
    protected void addListener() {
        super.addListener();
        rlTmd.setOnClickListener(this);
        rlBd.setOnClickListener(this);
        rlHz.setOnClickListener(this);
        rlGs.setOnClickListener(this);
        rlXt.setOnClickListener(this);
        llBack.setOnClickListener(this);
    }

    /**
     * Opens the detail list for the tapped row. The informationType values do not follow the row
     * order on screen: the company notice row sends 5 and the system row sends 4. Each value must
     * stay paired with its own row.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.rl_tmd:
                intent = new Intent(this, NoticeDetailActivity.class);
                intent.putExtra("title", "提煤单消息");
                intent.putExtra("informationType", 1);
                startActivity(intent);

                break;
            case R.id.rl_bd:
                intent = new Intent(this, NoticeDetailActivity.class);
                intent.putExtra("title", "绑定消息");
                intent.putExtra("informationType", 2);
                startActivity(intent);
                break;
            case R.id.rl_hz:
                intent = new Intent(this, NoticeDetailActivity.class);
                intent.putExtra("title", "合作消息");
                intent.putExtra("informationType", 3);
                startActivity(intent);
                break;
            case R.id.rl_gs:
                intent = new Intent(this, NoticeDetailActivity.class);
                intent.putExtra("title", "公司内部通知");
                intent.putExtra("informationType", 5);
                startActivity(intent);
                break;
            case R.id.rl_xt:
                intent = new Intent(this, NoticeDetailActivity.class);
                intent.putExtra("title", "系统消息");
                intent.putExtra("informationType", 4);
                startActivity(intent);
                break;
            case R.id.ll_back:
                finish();
                break;
        }

    }
}
