/*
 * Hosts the four-tab main screen and runs background work tied to its lifetime. onCreate builds
 * the tabs, registers a receiver for the "pushMsg" broadcast, checks the fine-location permission,
 * starts a continuous AMap location client and then requests the user profile. Each successful fix
 * is uploaded with the driver id, and cached in UserInfoManage's static coordinates, only while
 * UserInfoManage allows GPS upload. The profile reply either updates the gesture-lock preferences
 * and UserInfoManage, or logs the user out by closing all activities, unsetting MiPush accounts
 * and clearing notifications before opening LoginActivity. onStart shows a pending notice dialog
 * that AppManager's static fields flag.
 */
package com.galmeza.meiwenti_transport;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.entity.EntityData;
import com.lzy.okgo.entity.register.EntityMeInfo;
import com.lzy.okgo.model.Response;
import com.me.publiclibrary.callback.JsonCallback;
import com.me.publiclibrary.jcvideoplayer.JCVideoPlayer;
import com.galmeza.meiwenti_transport.Config.Config;
import com.galmeza.meiwenti_transport.Config.URL;
import com.galmeza.meiwenti_transport.activity.me.gesturecipher.PatternLockActivity;
import com.galmeza.meiwenti_transport.activity.register.LoginActivity;
import com.galmeza.meiwenti_transport.base.AppManager;
import com.galmeza.meiwenti_transport.base.BaseActivity;
import com.galmeza.meiwenti_transport.base.UserInfoManage;
import com.galmeza.meiwenti_transport.dialog.HintDialogFragment;
import com.galmeza.meiwenti_transport.dialog.NoticeDialog;
import com.galmeza.meiwenti_transport.dialog.PublicAsksDialog;
import com.galmeza.meiwenti_transport.fragment.InfoMapFragment;
import com.galmeza.meiwenti_transport.fragment.MainSupplyOfGoodsFragment;
import com.galmeza.meiwenti_transport.fragment.ShouYeFragment;
import com.galmeza.meiwenti_transport.fragment.me.MyFragment;
import com.galmeza.meiwenti_transport.push.PushActionReceiver;
import com.galmeza.meiwenti_transport.util.AppSPUtils;
import com.galmeza.meiwenti_transport.util.MessageEventMain;
import com.galmeza.meiwenti_transport.util.ToastUtils;
import com.galmeza.meiwenti_transport.view.MyFragmentTabHost;
import com.xiaomi.mipush.sdk.MiPushClient;

import org.greenrobot.eventbus.EventBus;

public class MainTabActivity extends BaseActivity {

    /**
     * Set up in initView with tabs tagged "0" to "3" in add order, so tab index 3 is MyFragment.
     */
    private MyFragmentTabHost tabHost;
    private static final String TAG = "MainTabActivity";
    /**
     * Passed to requestPermissions and matched in onRequestPermissionsResult and
     * getPermissionString; any other code maps to an empty permission string, which
     * requestPermission ignores.
     */
    private static final int LOCATION_PERMISSION_CODE = 100;

    /**
     * Reused for each tab in initView and holds only the last tab indicator built.
     */
    private View mTabView;
    private Drawable drawable;
    /**
     * Registered in onCreate and unregistered in onDestroy, so both calls must stay paired.
     */
    private PushActionReceiver actionReceiver;
    /**
     * Created on the first startMLocation call; its null check keeps the calls from
     * checkLocationPermission and from a granted permission result from building a second client.
     */
    private AMapLocationClient mLocationClient = null;
    private AMapLocationClientOption mLocationOption = null;
    /**
     * Time in milliseconds of the last back press that showed the exit toast; 0 until the first
     * press.
     */
    private long currentTime = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        useImmerseStatusBar(true, R.color.transparent);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_tab);

        // initView does all the setup work here; the initData and addListener overrides only call
        // the base class.
        initView();
        initData();
        addListener();
        // Only broadcasts with the "pushMsg" action reach this receiver, and the maximum priority
        // puts it first among ordered receivers of that action.
        IntentFilter intentFilter = new IntentFilter("pushMsg");
        intentFilter.setPriority(Integer.MAX_VALUE);
        actionReceiver = new PushActionReceiver();
        registerReceiver(actionReceiver, intentFilter);


        //检查定位权限
        checkLocationPermission();
        //更新个人信息
        getUserMeInfo();
    }


    @Override
    protected void onStart() {
        super.onStart();
        // The flag is cleared before the dialog is built, so one notice is shown once even if
        // onStart runs again when the user returns.
        if (AppManager.ishasNewsShow) {
            AppManager.ishasNewsShow = false;
            NoticeDialog dialog = new NoticeDialog(this, AppManager.noticId);
            // Only types "1100" and "1200" show a dialog; any other type clears the flag and shows
            // nothing.
            switch (AppManager.type) {
                case "1100":
                    // Type "1100" gets two buttons, and the confirm button opens
                    // PatternLockActivity.
                    dialog.showDilog(AppManager.msg, "稍后处理", "前往处理");
                    dialog.setOnComfortBtnClickListener(new PublicAsksDialog.OnComfortBtnClickListener() {
                        @Override
                        public void OnComfortBtnClick() {
                            startActivity(new Intent(MainTabActivity.this, PatternLockActivity.class));
                        }
                    });
                    // Tells MessageEventMain subscribers on EventBus that a notice was shown.
                    EventBus.getDefault().post(new MessageEventMain());
                    break;
                case "1200":
                    dialog.showDilog(AppManager.msg, "知道了");
                    EventBus.getDefault().post(new MessageEventMain());
                    break;
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Releases all JCVideoPlayer instances each time this screen resumes.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(actionReceiver);
        // Stops the location client started in startMLocation, ending the 30-second updates.
        mLocationClient.onDestroy();
    }

    private void checkLocationPermission() {
//检查fine location是否获取了权限
        int checkPermission = ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.ACCESS_FINE_LOCATION);
        // When the permission is missing a request is made, but startMLocation runs either way; a
        // later grant calls it again and finds the client already built.
        if (checkPermission != PackageManager.PERMISSION_GRANTED) {
            Log.i("MY", "没有权限");
            requestPermission(LOCATION_PERMISSION_CODE);

        }
        startMLocation();
    }


    /**
     * True for null or a string of only whitespace; "  " gives true and " a" gives false.
     */
    public static boolean IsEmptyOrNullString(String s) {
        return (s == null) || (s.trim().length() == 0);
    }

    /**
     * 动态获取地理位置权限
     */
    private void requestPermission(final int requestCode) {
        // Maps the request code back to a permission name; unknown codes give "" and the method
        // returns without asking.
        final String targetPermission = getPermissionString(requestCode);
        if (IsEmptyOrNullString(targetPermission)) return;
//看看用户之前是否拒绝过权限
        boolean isRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, targetPermission);

        // A true rationale means the user denied before without choosing never ask again, so the
        // explanation dialog comes before the system prompt.
        if (isRationale) {
            if (requestCode == LOCATION_PERMISSION_CODE) {
                //提醒申请权限的用途,确定后申请权限
                HintDialogFragment hintDialogFragment = HintDialogFragment.newInstance(
                        R.string.location_description_title,
                        R.string.location_description_why_we_need_the_permission,
                        requestCode
                );
                hintDialogFragment.setDialogFragmentCallback(new HintDialogFragment.DialogFragmentCallback() {
                    @Override
                    public void doPositiveClick(int requestCode) {
                        // The rationale is checked again on confirm: if it still holds, the system
                        // dialog is shown, otherwise the app's details page in system settings
                        // opens so the user can grant it there.
                        String targetPermission = getPermissionString(requestCode);
                        if (IsEmptyOrNullString(targetPermission)) return;
                        if (ActivityCompat.shouldShowRequestPermissionRationale(MainTabActivity.this, targetPermission)) {
                            ActivityCompat.requestPermissions(MainTabActivity.this, new String[]{targetPermission}, requestCode);
                        } else {
                            //用户选择了不再询问，那么我们有必要在Setting页面把主动权交给用户
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            // The "package:" URI selects this app's own page in the settings
                            // screen.
                            intent.setData(Uri.parse("package:" + getPackageName()));
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void doNegativeClick(int requestCode) {
                        //用户点击了取消，不再申请权限，也不退出页面
                    }
                });
                hintDialogFragment.show(getSupportFragmentManager(), HintDialogFragment.class.getSimpleName());
            }
        } else {
            //返回false 有两种情况，一种是用户选择了不再询问，一种是第一次去申请，我们暂时不去区分具体情况
            Log.i("MY", "返回false 不需要解释为啥要权限，可能是第一次请求，也可能是勾选了不再询问");
            // The system dialog is requested directly and its answer arrives in
            // onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[]{targetPermission}, requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case LOCATION_PERMISSION_CODE:
                // An empty grantResults array counts as denied; only the first entry is read
                // because exactly one permission is requested.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "定位权限已获取", Toast.LENGTH_SHORT).show();
                    Log.i("MY", "定位权限已获取");
                    // startMLocation does nothing if the client already exists, so a grant after
                    // an earlier start adds no second client.
                    startMLocation();
                } else {
                    Toast.makeText(this, "定位权限被拒绝", Toast.LENGTH_SHORT).show();
                    Log.i("MY", "定位权限被拒绝");
                    // No rationale after a denial means never ask again was chosen, so the hint
                    // dialog is shown without a callback, as a notice only.
                    boolean isRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.ACCESS_FINE_LOCATION);
                    if (!isRationale) {
                        //用户选择了不再询问，那么我们有必要一面提醒权限用途一面把权限在Setting中手动设置
                        HintDialogFragment.newInstance(
                                R.string.location_description_title,
                                R.string.location_description_why_we_need_the_permission,
                                requestCode
                        ).show(getSupportFragmentManager(), HintDialogFragment.class.getSimpleName());
                        Log.i("MY", "false 勾选了不再询问，并引导用户去设置中手动设置");
                    }
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }


    //开启高德定位
    private void startMLocation() {
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(getApplicationContext());
            //设置定位监听
            mLocationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    if (aMapLocation != null) {
                        // Error code 0 marks a successful fix; any other code is dropped without
                        // logging.
                        if (aMapLocation.getErrorCode() == 0) {
                            Log.d(TAG, "onLocationChanged: " + "高德获取定位" + aMapLocation.getLatitude() + "-----" + aMapLocation.getLongitude());
                            // While GPS upload is off, fixes are neither sent nor cached, and the
                            // static latitude and longitude keep their old values.
                            if (UserInfoManage.getInstance().isUpLoadGps()) {
                                // commitGps takes latitude first and longitude second, both as
                                // decimal strings.
                                commitGps(aMapLocation.getLatitude() + "", aMapLocation.getLongitude() + "");
                                UserInfoManage.Latitude = aMapLocation.getLatitude();
                                UserInfoManage.Longitude = aMapLocation.getLongitude();
                            }
                        }
                    }
                }
            });
            //设置定位参数
            mLocationOption = new AMapLocationClientOption();
            // 设置定位间隔,单位毫秒
            mLocationOption.setInterval(30000);
            // 设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mLocationOption.setOnceLocation(false); // 连续定位
            mLocationOption.setHttpTimeOut(29000);
            //设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
            // 按设定的间隔持续发起定位请求
            mLocationClient.startLocation();
        }
    }

    /**
     * 上传经纬度
     */

    private void commitGps(String latitude, String longitude) {
        // No upload happens without a driver id; null and empty both return here.
        if (TextUtils.isEmpty(UserInfoManage.driverId)){
            return;
        }

        // The server takes longitude as x and latitude as y, so a fix at latitude 39.9 and
        // longitude 116.4 sends x=116.4 and y=39.9.
        OkGo.<EntityData>post(URL.urlUpdateMeLocation)
                .params("id", UserInfoManage.driverId)
                .params("x", longitude)
                .params("y", latitude)
                .execute(new JsonCallback<EntityData>(EntityData.class) {
                    // Both callbacks only log; a failed upload is not retried, and the next fix 30
                    // s later sends fresh coordinates.
                    @Override
                    public void onSuccess(Response<EntityData> response) {
                        super.onSuccess(response);
                        Log.d(TAG, "onSuccess: 上传位置成功");
                    }

                    @Override
                    public void onError(Response<EntityData> response) {
                        super.onError(response);
                        Log.d(TAG, "onSuccess: 上传位置失败");
                    }
                });
    }

    @Override
    protected void initView() {
        super.initView();
        tabHost = (MyFragmentTabHost) findViewById(R.id.tabHost);
        // setup must run before any addTab call; each tab's fragment is shown in the main_fragment
        // container.
        tabHost.setup(this, getSupportFragmentManager(), R.id.main_fragment);
        // A null divider drawable removes the separators between tab indicators.
        tabHost.getTabWidget().setDividerDrawable(null);

        drawable = getResources().getDrawable(R.drawable.tab_shouye);
        mTabView = getTabView("首页", R.layout.tab_layout, drawable);
        // The tag string and the add order together fix each tab's index, which setTabCurrent
        // relies on.
        tabHost.addTab(tabHost.newTabSpec("0").setIndicator(mTabView), ShouYeFragment.class, null);

        drawable = getResources().getDrawable(R.drawable.tab_map);
        mTabView = getTabView("地图", R.layout.tab_layout, drawable);
        tabHost.addTab(tabHost.newTabSpec("1").setIndicator(mTabView), InfoMapFragment.class, null);

        drawable = getResources().getDrawable(R.drawable.tab_huoyuan);
        mTabView = getTabView("货源", R.layout.tab_layout, drawable);
        tabHost.addTab(tabHost.newTabSpec("2").setIndicator(mTabView), MainSupplyOfGoodsFragment.class, null);

        drawable = getResources().getDrawable(R.drawable.tab_wode);
        mTabView = getTabView("我的", R.layout.tab_layout, drawable);
        tabHost.addTab(tabHost.newTabSpec("3").setIndicator(mTabView), MyFragment.class, null);
        // Starting with the boolean extra "first" set to true opens on tab index 3 instead of the
        // first tab.
        if (getIntent().getBooleanExtra("first", false)) {
            setTabCurrent();
        }

    }

    /**
     * Index 3 is the fourth tab added in initView, MyFragment; reordering the tabs there changes
     * which screen this opens.
     */
    public void setTabCurrent() {
        tabHost.setCurrentTab(3);

    }

    @Override
    protected void initData() {
        super.initData();

    }

    @Override
    protected void addListener() {
        super.addListener();
    }


    @Override
    public void onClick(View v) {
        // No view ids are handled, so every click falls to the empty default.
        switch (v.getId()) {
            default:
                break;
        }
    }


    /**
     * Inflates the tab layout with no parent, then fills the txt_tab text and img_tab image.
     */
    private View getTabView(String txt, int layoutId, Drawable drawable) {
        View view = getLayoutInflater().inflate(layoutId, null);
        TextView tv = (TextView) view.findViewById(R.id.txt_tab);
        ImageView img = (ImageView) view.findViewById(R.id.img_tab);
        tv.setText(txt);
        // Bounds take the drawable's minimum size, so a 48 by 48 icon gets bounds 0, 0, 48, 48.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        img.setImageDrawable(drawable);
        return view;
    }

    /**
     * 获取用户个人信息
     */
    public void getUserMeInfo() {
        // Sends the account, app version code and the three tokens; tag(this) marks the request
        // with this activity so OkGo can cancel it by tag.
        OkGo.<EntityMeInfo>post(URL.urlMeInfo)
                .tag(this)
                .params("account", UserInfoManage.account)
                .params("versionCode", Config.versionCode)
                .params("uidToken", UserInfoManage.uidToken)
                .params("truckerToken", UserInfoManage.truckerToken)
                .params("driverToken", UserInfoManage.driverToken)
                .execute(new JsonCallback<EntityMeInfo>(EntityMeInfo.class) {

                    @Override
                    public void onSuccess(final Response<EntityMeInfo> response) {
                        super.onSuccess(response);
                        try {
                            if (response.body() != null) {
                                // Code "1003" forces a logout: all activities close, app state
                                // resets, LoginActivity opens, every MiPush user account is unset,
                                // notifications are cleared and user data is wiped; the return
                                // skips the data handling below.
                                if ("1003".equals(response.body().code)) {
                                    ToastUtils.showShortToast(response.body().message);
                                    AppManager.getInstance().killAllActivity();
                                    AppManager.resetApp();
                                    startActivity(new Intent(mActivity,LoginActivity.class));
                                    for (int i = 0; i < MiPushClient.getAllUserAccount(mActivity).size(); i++) {
                                        String mAlias = MiPushClient.getAllUserAccount(mActivity).get(i);
                                        MiPushClient.unsetUserAccount(mActivity, mAlias, null);
                                    }
                                    MiPushClient.clearNotification(mActivity.getApplicationContext());
                                    UserInfoManage.getInstance().Userexit();
                                    return;
                                }

                                //0代表获取数据成功，非0为获取数据失败
                                String state = response.body().data.state;
                                String msg = response.body().data.msg;
                                if ("0".equals(state)) {
                                    EntityMeInfo.DataBean.ObjBean data = response.body().data.obj;

                                    // gesturesState "2" stores 5 in errorGestureCipher; any other
                                    // state resets a stored count of 5 or more to 0 and leaves
                                    // lower counts alone, so 3 stays 3 and 7 becomes 0.
                                    if (!TextUtils.isEmpty(data.gesturesState) && data.gesturesState.equals("2")) {
                                        AppSPUtils.setValueToPrefrences("errorGestureCipher", 5);
                                    } else {
                                        if (AppSPUtils.getValueFromPrefrences("errorGestureCipher") >= 5) {
                                            AppSPUtils.setValueToPrefrences("errorGestureCipher", 0);
                                        }
                                    }

                                    // An empty gesture password from the server leaves the stored
                                    // GestureCipher unchanged.
                                    if (!TextUtils.isEmpty(data.gesturesPass)) {
                                        AppSPUtils.setValueToPrefrences("GestureCipher", data.gesturesPass);
                                    }

                                    // Stores the fetched profile in the UserInfoManage singleton
                                    // for other code to read.
                                    UserInfoManage.getInstance().setMeInfo(data);

                                } else {
                                    // On a failed fetch the message is shown as a long centered
                                    // toast, and obj is read only for its disable flag.
                                    EntityMeInfo.DataBean.ObjBean Tipsdata = response.body().data.obj;

                                    //disable为2时退出登录，前往登录
                                    ToastUtils.showLongCenterToast(response.body().data.msg);

                                    // Each null check guards the comparison; only disable "2" logs
                                    // out, and exitLongin itself returns early when uid is empty.
                                    if (Tipsdata != null && Tipsdata.disable != null && Tipsdata.disable.equals("2") ) {
                                        exitLongin();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            Log.e(TAG, "getUserMeInfo: failed to handle profile response", e);
                        }

                    }
                });
    }


    private void exit() {
        // Two back presses within 1500 ms exit the app; a first press or one after a longer gap
        // shows the toast and restarts the window, so with currentTime still 0 the first press
        // always shows the toast.
        if ((System.currentTimeMillis() - currentTime) < 1500) {

            AppManager.getInstance().AppExit(getApplicationContext());
        } else {
            Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
            currentTime = System.currentTimeMillis();
        }

    }

    private void exitLongin() {
        // uid is read directly, so it must be non-null here; an empty uid skips the whole logout.
        if (UserInfoManage.uid.isEmpty()) {
            return;
        }

        //清除所有activity
        AppManager.getInstance().killAllActivity();

        AppManager.resetApp();
        Intent intent = new Intent(MainTabActivity.this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        MainTabActivity.this.startActivity(intent);
        for (int i = 0; i < MiPushClient.getAllUserAccount(MainTabActivity.this).size(); i++) {
            String mAlias = MiPushClient.getAllUserAccount(MainTabActivity.this).get(i);
            MiPushClient.unsetUserAccount(MainTabActivity.this, mAlias, null);
        }
        MiPushClient.clearNotification(getApplicationContext());

        UserInfoManage.getInstance().Userexit();

        MainTabActivity.this.finish(true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // An open video player gets the key first, and returning true consumes it so the activity
        // does not handle it too.
        if (JCVideoPlayer.backPress()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // When no video player takes the back press, the double-press exit in exit() runs in place
        // of the default finish.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        exit();
    }


    /**
     * Only LOCATION_PERMISSION_CODE maps to a permission; every other code returns "", which both
     * callers treat as nothing to request.
     */
    private String getPermissionString(int requesePermissionCode) {
        switch (requesePermissionCode) {
            case LOCATION_PERMISSION_CODE:
                return android.Manifest.permission.ACCESS_FINE_LOCATION;
            default:
                return "";
        }
    }
}
