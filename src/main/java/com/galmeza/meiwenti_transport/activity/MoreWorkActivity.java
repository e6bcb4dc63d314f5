/*
 * Shows a three-column grid of work shortcuts and sends each tapped tile to a screen, web page,
 * toast or dialog, using both the tile title and the user type. onCreate registers with EventBus,
 * creates the shared dialog, reads userType once from UserInfoManage and calls initWork, which
 * builds the grid and its click handler. Any MessageEventMain posted on the bus calls initWork
 * again on the main thread. That rebuild reuses the cached userType. onDestroy unregisters from
 * the bus, so registration and unregistration stay paired over the activity's lifetime.
 */
package com.galmeza.meiwenti_transport.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galmeza.meiwenti_transport.Config.Config;
import com.galmeza.meiwenti_transport.Config.URL;
import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.activity.Notice.NoticeCentreActivity;
import com.galmeza.meiwenti_transport.activity.me.BindingQRActivity;
import com.galmeza.meiwenti_transport.activity.me.CarManageActivity;
import com.galmeza.meiwenti_transport.activity.me.CoorateCompanyActivity;
import com.galmeza.meiwenti_transport.activity.me.DriverManageActivity;
import com.galmeza.meiwenti_transport.activity.me.GoodsOrderManageActivity;
import com.galmeza.meiwenti_transport.activity.me.HistoryActivity;
import com.galmeza.meiwenti_transport.activity.me.gesturecipher.PatternLockActivity;
import com.galmeza.meiwenti_transport.adapter.ShouYeWorkAdapter;
import com.galmeza.meiwenti_transport.base.BaseActivity;
import com.galmeza.meiwenti_transport.base.UserInfoManage;
import com.galmeza.meiwenti_transport.base.ViewHolder;
import com.galmeza.meiwenti_transport.dialog.PublicAsksDialog;
import com.galmeza.meiwenti_transport.entity.ShouYeWork;
import com.galmeza.meiwenti_transport.fragment.ShouYeFragment;
import com.galmeza.meiwenti_transport.interfaces.OnItemClickListener;
import com.galmeza.meiwenti_transport.util.MessageEventMain;
import com.galmeza.meiwenti_transport.util.ToastUtils;
import com.galmeza.meiwenti_transport.view.DividerGridItemDecoration;
import com.galmeza.meiwenti_transport.webview.MyWebViewActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MoreWorkActivity extends BaseActivity {

    private RecyclerView recycler_btn;
    private ShouYeWorkAdapter adapter_work;
    /**
     * Numeric user code read once in onCreate; the click handler branches on the values 0 through
     * 5, and the value 4 also selects a different tile list in initWork.
     */
    private int userType;

    /**
     * One dialog instance is reused by every tile handler, so each showDilog call replaces the
     * text and button callback used by the one before.
     */
    private PublicAsksDialog publicAsksDialog;
    /**
     * 普通用户去认证
     */
    private static final int NOMALUSER_TURN2CERTIFICATE = 1;
    /**
     * 车主去认证
     */
    private static final int CAROWNER_TURN2CERTIFICATE = 3;

    /**
     * Holds the list most recently built by one of the icon helpers; each helper replaces it with
     * a new list instead of adding to it.
     */
    private List<ShouYeWork> dataShouYeWork;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        useImmerseStatusBar(true, R.color.white);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_work);

        // Paired with the unregister call in onDestroy; without that call the default bus would
        // keep a reference to this activity after it is destroyed.
        EventBus.getDefault().register(this);

        publicAsksDialog = new PublicAsksDialog(this, 3, "");

        userType = UserInfoManage.getInstance().getUserType();
        // The back view's id comes from the com.jr.findcoal R class, and onClick compares against
        // that same id. Both must use the same class or the back tap will not finish the screen.
        findViewById(com.jr.findcoal.R.id.ll_back).setOnClickListener(this);
        recycler_btn = (RecyclerView) findViewById(R.id.recycler_btn);
        // Added once here rather than in initWork, so a rebuild triggered by onMessageEvent does
        // not stack another divider decoration on the grid.
        recycler_btn.addItemDecoration(new DividerGridItemDecoration(this));
        initWork();
    }

    private void initWork() {
        // Each call installs a new layout manager and adapter, which discards the previous grid
        // state; this is what lets onMessageEvent refresh the tiles.
        recycler_btn.setLayoutManager(new GridLayoutManager(this, 3));
        // For user code 4 the tile list is supplied explicitly through getOwnerAndDriverIcon with
        // a false flag. Every other code passes a null list with a true flag, which leaves the
        // choice of tiles to the adapter.
        if (userType != 4) {
            adapter_work = new ShouYeWorkAdapter(this, null, true);
        } else {
            adapter_work = new ShouYeWorkAdapter(this, getOwnerAndDriverIcon(), false);
        }
        recycler_btn.setAdapter(adapter_work);
        adapter_work.setOnItemClickListener(new OnItemClickListener<ShouYeWork>() {
            @Override
            public void onItemClick(ViewHolder viewHolder, ShouYeWork shouYeShow, int position) {
                Intent intent;
                // Routing matches the tile's visible title string, so a tile whose title matches
                // none of these cases does nothing when tapped. Changing a label where the tiles
                // are built breaks its routing silently.
                switch (shouYeShow.getTitle()) {
                    case "货运订单":
                        // Freight orders: code 0 is asked to certify, codes 1, 3 and 4 open
                        // GoodsOrderManageActivity, and codes 2 and 5 get a pending-review notice.
                        // Any other code falls through with no action.
                        switch (userType) {
                            case 0:
                                publicAsksDialog.showDilog("您尚未进行认证，无使用权限。请您及时前往认证",
                                        "取消", "前往认证", new PublicAsksDialog.OnComfortBtnClickListener() {
                                            @Override
                                            public void OnComfortBtnClick() {
                                                Intent intent = new Intent(MoreWorkActivity.this, RecogniteActivity.class);
                                                // Extra "type" 0 is passed to RecogniteActivity; the
                                                // same value is used in every certification prompt
                                                // on this screen.
                                                intent.putExtra("type", 0);
                                                startActivity(intent);
                                            }
                                        });
                                break;
                            case 1:
                                Intent intent1 = new Intent(MoreWorkActivity.this, GoodsOrderManageActivity.class);
                                startActivity(intent1);
                                break;
                            case 2:
                                publicAsksDialog.showDilog("您的驾驶证正在审核中，尚无使用权限，请耐心等候。若有问题可以联系客服。", "知道了",
                                        "联系客服", new PublicAsksDialog.OnComfortBtnClickListener() {
                                            @Override
                                            public void OnComfortBtnClick() {
                                                // ACTION_DIAL only opens the dialer with
                                                // Config.service_phone filled in and lets the user
                                                // place the call, so no call permission is needed.
                                                Intent intent = new Intent(Intent.ACTION_DIAL,
                                                        Uri.parse("tel:" + Config.service_phone));
                                                startActivity(intent);
                                            }
                                        });
                                break;
                            case 3:
                                Intent intent2 = new Intent(MoreWorkActivity.this, GoodsOrderManageActivity.class);
                                startActivity(intent2);
                                break;
                            case 4:
                                Intent intent3 = new Intent(MoreWorkActivity.this, GoodsOrderManageActivity.class);
                                startActivity(intent3);
                                break;
                            case 5:
                                publicAsksDialog.showDilog("您的驾驶证正在审核中，尚无使用权限，请耐心等候。若有问题可以联系客服", "知道了",
                                        "联系客服", new PublicAsksDialog.OnComfortBtnClickListener() {
                                            @Override
                                            public void OnComfortBtnClick() {
                                                Intent intent = new Intent(Intent.ACTION_DIAL,
                                                        Uri.parse("tel:" + Config.service_phone));
                                                startActivity(intent);
                                            }
                                        });
                                break;
                        }

                        // Ends the outer title case; without it control would fall into the
                        // mileage case and also open that web page.
                        break;
                    case "里程计算":
                        MyWebViewActivity.openWebView(MoreWorkActivity.this, URL.methDistance, "里程计算");

                        break;
                    case "手机充值":
                        MyWebViewActivity.openWebView(MoreWorkActivity.this, URL.phoneIncharge, "手机充值");
                        break;
                    case "轻松一刻":
                        Intent intent2 = new Intent(MoreWorkActivity.this, FunTimeActivity.class);
                        startActivity(intent2);
                        break;
                    case "合作公司":
                        Intent intent3 = new Intent(MoreWorkActivity.this, CoorateCompanyActivity.class);
                        startActivity(intent3);
                        break;
                    case "加油加气":
                        // Only code 0 is blocked here, with a toast instead of a dialog. Every
                        // other code, including 2 and 5, reaches BindingQRActivity with extra
                        // "type" 2.
                        if (userType == 0) {
                            ToastUtils.showShortToast("无使用权限，请前往认证");
                            break;
                        }
                        intent = new Intent(MoreWorkActivity.this, BindingQRActivity.class);
                        intent.putExtra("type", 2);
                        startActivity(intent);
                        break;
                    case "提煤单":
                        // Coal slip: codes 0 and 3 are asked to certify the driving licence, and
                        // codes 2 and 5 get the review notice. Codes 1 and 4 must also pass
                        // driverIsBindingOwer before PatternLockActivity opens. For example, a
                        // user with code 4 and no binding sees the message about binding a
                        // vehicle, not the one about binding an owner.
                        switch (userType) {
                            case 0:
                                publicAsksDialog.showDilog("您尚未进行驾驶证认证，无使用权限。请您及时前往认证",
                                        "取消", "前往认证", new PublicAsksDialog.OnComfortBtnClickListener() {
                                            @Override
                                            public void OnComfortBtnClick() {
                                                Intent intent = new Intent(MoreWorkActivity.this, RecogniteActivity.class);
                                                intent.putExtra("type", 0);
                                                startActivity(intent);
                                            }
                                        });
                                break;
                            case 1:
                                // Checked at tap time through UserInfoManage rather than cached,
                                // so a binding made while this screen is open takes effect on the
                                // next tap.
                                if (UserInfoManage.getInstance().driverIsBindingOwer()) {
                                    startActivity(new Intent(MoreWorkActivity.this, PatternLockActivity.class));
                                } else {
                                    publicAsksDialog.showDilog("您尚未绑定车主，无权限使用，若有需要，请绑定车主。", "知道了");
                                }
                                break;
                            case 2:
                                publicAsksDialog.showDilog("您的驾驶证正在审核中，尚无使用权限，请耐心等候。若有问题可以联系客服", "知道了",
                                        "联系客服", new PublicAsksDialog.OnComfortBtnClickListener() {
                                            @Override
                                            public void OnComfortBtnClick() {
                                                Intent intent = new Intent(Intent.ACTION_DIAL,
                                                        Uri.parse("tel:" + Config.service_phone));
                                                startActivity(intent);
                                            }
                                        });
                                break;
                            case 3:
                                publicAsksDialog.showDilog("您尚未进行驾驶证认证，无使用权限。请您及时前往认证",
                                        "取消", "前往认证", new PublicAsksDialog.OnComfortBtnClickListener() {
                                            @Override
                                            public void OnComfortBtnClick() {
                                                Intent intent = new Intent(MoreWorkActivity.this, RecogniteActivity.class);
                                                intent.putExtra("type", 0);
                                                startActivity(intent);
                                            }
                                        });
                                break;
                            case 4:
                                if (UserInfoManage.getInstance().driverIsBindingOwer()) {
                                    startActivity(new Intent(MoreWorkActivity.this, PatternLockActivity.class));
                                } else {
                                    publicAsksDialog.showDilog("您尚未绑定车辆，无权限使用，若有需要，请绑定车辆。", "知道了");
                                }
                                break;
                            case 5:
                                publicAsksDialog.showDilog("您的驾驶证正在审核中，尚无使用权限，请耐心等候。若有问题可以联系客服", "知道了",
                                        "联系客服", new PublicAsksDialog.OnComfortBtnClickListener() {
                                            @Override
                                            public void OnComfortBtnClick() {
                                                Intent intent = new Intent(Intent.ACTION_DIAL,
                                                        Uri.parse("tel:" + Config.service_phone));
                                                startActivity(intent);
                                            }
                                        });
                                break;
                        }
                        break;
                    case "车辆管理":
                        intent = new Intent(MoreWorkActivity.this, CarManageActivity.class);
                        startActivity(intent);
                        break;
                    case "司机管理":
                        intent = new Intent(MoreWorkActivity.this, DriverManageActivity.class);
                        startActivity(intent);
                        break;
                    case "历史明细":
                        intent = new Intent(MoreWorkActivity.this, HistoryActivity.class);
                        startActivity(intent);
                        break;
                    case "消息中心":
                        intent = new Intent(MoreWorkActivity.this, NoticeCentreActivity.class);
                        startActivity(intent);
                        break;
                    case "求职招聘":
                        intent = new Intent(MoreWorkActivity.this, EmploymentHomeActivity.class);
                        startActivity(intent);
                        break;
                    case "违章查询":
                        MyWebViewActivity.openWebView(MoreWorkActivity.this, URL.checkTranspartInfo, "违章查询");
                        break;
                }


            }
        });
    }

    private List<ShouYeWork> getDriverIcon() {
        dataShouYeWork = new ArrayList<>();
        return dataShouYeWork;
    }

    private List<ShouYeWork> getOwnerIcon() {
        dataShouYeWork = new ArrayList<>();

        return dataShouYeWork;
    }

    /**
     * Builds the tile list through the static ShouYeFragment.setIcon and stores it in
     * dataShouYeWork before returning it. initWork only calls this for user code 4.
     */
    private List<ShouYeWork> getOwnerAndDriverIcon() {
        dataShouYeWork = ShouYeFragment.setIcon("", 4, 5, 6);
        return dataShouYeWork;
    }


    private List<ShouYeWork> getUserIcon() {
        dataShouYeWork = new ArrayList<>();
        dataShouYeWork.add(new ShouYeWork("手机充值", R.mipmap.ic_shoujichongzhi));
        return dataShouYeWork;
    }


    @Override
    public void onClick(View v) {
        // Only the back view is handled; any other view that sends its clicks to this activity is
        // ignored.
        if (v.getId() == com.jr.findcoal.R.id.ll_back) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The unregister call runs after super.onDestroy; it matches the register call in
        // onCreate, so each activity instance is registered at most once.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because initWork replaces the RecyclerView's layout manager and
     * adapter, and Android allows view changes only on that thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventMain messageEventMain) {
        // Any MessageEventMain rebuilds the grid whatever it carries. userType is not read again
        // here, so the adapter branch still uses the value cached in onCreate.
        initWork();
    }
}
