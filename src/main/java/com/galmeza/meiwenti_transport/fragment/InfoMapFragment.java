/*
 * Shows a map of nearby trucks, map points and the user's own fleet, and keeps the truck markers
 * moving with fresh positions. After the view is created, initView caches widgets, initData picks
 * a starting mode from the user type, and initMap sets up the location layer, the listeners and a
 * single location fix. Camera stops in onCameraChangeFinish, taps and the filter dialog call
 * getMapCarInfo, getMapPointInfo or getOwnerCars; each stores its results in fields and then draws
 * markers, with truck markers built on a worker thread into sparse arrays keyed by numeric id. The
 * fields showType, markerType, lastlatLng, currentZoom and isInitMapDataing are shared by all
 * these paths, and a handler polls the ids in idsStr every 30 seconds so MyUpdateMarkerRunnabel
 * can slide each marker to its new position.
 */
package com.galmeza.meiwenti_transport.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.SparseArrayCompat;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.utils.SpatialRelationUtil;
import com.amap.api.maps.utils.overlay.SmoothMoveMarker;
import com.amap.api.navi.model.NaviLatLng;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.entity.EntityData;
import com.lzy.okgo.entity.map.EntityMapType;
import com.lzy.okgo.entity.map.EntityMotorcade;
import com.lzy.okgo.entity.map.EntityNearCar;
import com.lzy.okgo.entity.map.EntityQueue;
import com.lzy.okgo.entity.map.EntityScope;
import com.lzy.okgo.entity.map.EntityUpdateDriverGps;
import com.lzy.okgo.model.Response;
import com.me.publiclibrary.callback.JsonCallback;
import com.galmeza.meiwenti_transport.Config.Config;
import com.galmeza.meiwenti_transport.Config.MapMoveGps;
import com.galmeza.meiwenti_transport.Config.URL;
import com.galmeza.meiwenti_transport.MapNavigation.GPSNaviActivity;
import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.activity.MapSearchActivity;
import com.galmeza.meiwenti_transport.activity.register.LoginActivity;
import com.galmeza.meiwenti_transport.activity.register.PickUserTypeActivity;
import com.galmeza.meiwenti_transport.base.AppManager;
import com.galmeza.meiwenti_transport.base.BaseFragment;
import com.galmeza.meiwenti_transport.base.DebugLog;
import com.galmeza.meiwenti_transport.base.UserInfoManage;
import com.galmeza.meiwenti_transport.dialog.DialogScreenMapFragment;
import com.galmeza.meiwenti_transport.dialog.HintDialogFragment;
import com.galmeza.meiwenti_transport.dialog.MapCarClickDialog;
import com.galmeza.meiwenti_transport.util.MessageEventMain;
import com.galmeza.meiwenti_transport.util.SensorEventHelper;
import com.galmeza.meiwenti_transport.util.ToastUtils;
import com.galmeza.meiwenti_transport.util.UtilPublic;
import com.galmeza.meiwenti_transport.view.ProgressView;
import com.umeng.analytics.MobclickAgent;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registers itself as the marker-click, info-window, camera-change and location listener, so every
 * map callback ends up in this one object and shares its fields.
 */
public class InfoMapFragment extends BaseFragment implements AMap.OnMarkerClickListener, View.OnClickListener,
        AMap.InfoWindowAdapter, AMapLocationListener, AMap.OnCameraChangeListener, AMap.OnInfoWindowClickListener {
    /**
     * Its lifecycle is forwarded by hand from onViewCreated, onResume, onPause, onDestroy and
     * onSaveInstanceState; the map does not render correctly without these calls.
     */
    private TextureMapView coal_map;
    public double latitude = 0;
    public double longitude = 0;
    private Marker mLocMarker;
    private SensorEventHelper sensorEventHelper;
    /**
     * Request codes passed through requestPermission and onRequestPermissionsResult;
     * getPermissionString maps each one to its manifest permission.
     */
    private static final int LOCATION_PERMISSION_CODE = 100;
    private static final int STORAGE_PERMISSION_CODE = 101;
    private LinearLayout ll_map_search;
    private AMap aMap;
    private UiSettings uiSettings;
    private MapCarClickDialog mapCarClickDialog;
    private TextView tv_vtalk_name;
    private TextView tv_vtalk_phone;
    private View rootView;
    private TextView tv_map_markerTitle;
    private ImageView iv_map_marker;
    /**
     * Holds the response's xcdataMap list; addAllCarMoreMarker draws it with car_state 2 and the
     * ic_me_car icon, and it is counted under the 空闲 label.
     */
    private List<EntityNearCar.DataBean.ObjBean.XcdataMapBean> xz_data;
    /**
     * Holds zcdataMap, drawn with car_state 1 (ic_weight_car) and counted as 重车.
     */
    private List<EntityNearCar.DataBean.ObjBean.XcdataMapBean> zc_data;
    /**
     * Holds kcdataMap, drawn with car_state 0 (ic_empty_car) and counted as 空车.
     */
    private List<EntityNearCar.DataBean.ObjBean.XcdataMapBean> kc_data;
    /**
     * The point picked on the search screen. showAllPointMarker draws it first and skips list
     * entries with the same id; every successful point fetch sets it back to null.
     */
    private EntityScope.DataBean.ObjBean.DataMapBean pickPoint;
    /**
     * Last point list from getMapPointInfo, kept so onCameraChangeFinish can redraw points after
     * zooming back in without a new request.
     */
    private List<EntityScope.DataBean.ObjBean.DataMapBean> pointData;
    private final float zoom0 = 17f;
    private View iv_map_typepick;
    /**
     * Filter options for the type dialog. It is rebuilt on every tap, with 全部 at position 0 and 车辆
     * at position 1 before the server types are appended, which is why the dialog callback treats
     * positions 0 and 1 specially.
     */
    private List<EntityMapType.DataBean.ListBean> list;
    private ImageView iv_map_melocation;
    /**
     * True until the first successful fix has moved the camera; the locate button sets it back to
     * true when no fix exists yet, so the next fix recenters the map.
     */
    private boolean isNeedMoveToMe = true;
    private AMapLocationClientOption mLocationOption;
    private AMapLocationClient mlocationClient;
    private View rl_map_rootlayout;
    private View ll_map_progress;
    private ProgressView pv_map;
    private ViewStub vs_map_shadow;
    private View rl_map_shadow_tip;
    private View ll_map_shadow_tip;
    private TranslateAnimation mShowAction;
    private MyLocationStyle myLocationStyle;
    private View ll_map_netErr;
    private View iv_map_netErrtip;
    private TextView tv_map_lable;
    private TextView tv_map_myTeam;
    /**
     * Mirror of the camera zoom. Zoom 12 is the threshold: at 12 or above markers are drawn, below
     * 12 they are cleared.
     */
    private float currentZoom;
    /**
     * One layout shared by all point markers; addMarker rebinds it and renders it to a bitmap for
     * each point.
     */
    private View view_marker;
    /**
     * Current filter: 车辆 means trucks only, the empty string is handled as "all" (trucks and
     * points), and any other value is a point type name sent to the server as typeName.
     */
    private String markerType = "车辆";
    /**
     * Display mode: 0 nothing drawn (set by clearOtherMarker), 1 nearby trucks or points drawn, 3
     * own fleet, 4 a single search result. It is volatile because the worker threads write it.
     */
    private volatile int showType = 0;
    private TextView tv_map_emtpyCar;
    private TextView tv_map_weightCar;
    private TextView tv_map_restCar;
    /**
     * Center of the most recent fetch. Buttons reuse it as the query center, and
     * onCameraChangeFinish compares new centers against it to decide whether to refetch.
     */
    private LatLng lastlatLng;
    private TextView tv_map_netErr;
    private View iv_map_refrsh;
    /**
     * When true, the queue count is refreshed when the fragment is shown again and on refresh.
     */
    private boolean isArr_truck = false;
    /**
     * Nearby-truck markers keyed by the parsed driver id; MyUpdateMarkerRunnabel looks markers up
     * here whenever showType is not 3.
     */
    private SparseArrayCompat<SmoothMoveMarker> moveMarkerArr = null;
    /**
     * Fleet markers keyed by parsed id, looked up by MyUpdateMarkerRunnabel when showType is 3.
     */
    private SparseArrayCompat<SmoothMoveMarker> ownercarMarkerArr = null;
    private List<EntityMotorcade.DataBean.ObjBean.MapListBean> ownerCarList;
    /**
     * Created on the first call to updateMoveMarker and reused for every later poll.
     */
    private ExecutorService cachedThreadPool;
    /**
     * Once the user dismisses the error banner this becomes false and stays false for the life of
     * the fragment, so showNetErr stops showing it.
     */
    private boolean isShowNetErr = true;
    private ImageView iv_map_car;
    private TextView tv_map_carNumb;
    private View view_car_marker;
    /**
     * Info-window layout, inflated once in getInfoWindow and reused for every point marker.
     */
    private View navigationView;
    private TextView tv_vna_name;
    /**
     * Last tapped marker, kept so a map tap or any button tap can close its info window.
     */
    private Marker currentMarker;
    /**
     * Last successful location fix; null until onLocationChanged receives one without error.
     */
    private LatLng melatLng;
    /**
     * Comma-joined ids of the trucks currently drawn; the 30-second poll sends it to the server.
     */
    private String idsStr;
    /**
     * Dialog position last chosen, -1 for none. It is passed back to the dialog so the current
     * choice is preselected.
     */
    private int selectScreen= -1;
    /**
     * True while a worker thread is building truck markers. getMapCarInfo and getOwnerCars, and
     * their response callbacks, return early while it is set, so a second build cannot start on
     * top of the first.
     */
    private volatile boolean isInitMapDataing = false;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    /**
     * Keeps the inflated root in rootView because every later findViewById goes through it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_infomap, container, false);
        return rootView;
    }

    /**
     * The order matters here: coal_map.onCreate must run before initMap calls getMap, and initView
     * must fill the view fields before initData and addListener use them.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pushes the top bar down by the status bar height so it is drawn below the status bar.
        RelativeLayout ll_home_topbar = (RelativeLayout) rootView.findViewById(R.id.ll_home_topbar);
        RelativeLayout.LayoutParams llp = (RelativeLayout.LayoutParams) ll_home_topbar.getLayoutParams();
        llp.setMargins(0, getStatusBarHeight(), 0, 0);
        ll_home_topbar.setLayoutParams(llp);
        coal_map = (TextureMapView) rootView.findViewById(R.id.coal_map);
        coal_map.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        initView();
        initData();
        addListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        coal_map.onResume();
    }

    /**
     * Hiding stops the 30-second marker poll. Showing restarts it after 30 seconds, refreshes the
     * location icon in case truckId changed, and reloads the queue count when that mode is active.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden) {//隐藏
            if (handler.hasMessages(MSG_UPDATEMOVEMARKER))
                handler.removeMessages(MSG_UPDATEMOVEMARKER);
        } else {
            handler.sendEmptyMessageDelayed(MSG_UPDATEMOVEMARKER, 30000);
            // Any user type other than 0 hides the tip overlay that was inflated by initShadow, if
            // one exists.
            if (UserInfoManage.getInstance().getUserType() != 0 && rl_map_shadow_tip != null) {
                rl_map_shadow_tip.setVisibility(View.GONE);
            }
            // A non-empty truckId switches the own-location icon to the blue car; otherwise the
            // plain "me" icon is used. initMap makes the same choice.
            if (!TextUtils.isEmpty(UserInfoManage.truckId)) {
                myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(
                        getResources(), R.mipmap.ic_blue_car)));
                aMap.setMyLocationStyle(myLocationStyle);
            } else {
                myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(
                        getResources(), R.mipmap.ic_map_me)));
                aMap.setMyLocationStyle(myLocationStyle);
            }
            if (isArr_truck) {
                getWaitingNums();
            }
            MobclickAgent.onEvent(getContext(), "地图");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        coal_map.onPause();
    }

    /**
     * Frees the map and the location client, unregisters from EventBus, stops the poll, and
     * cancels requests tagged with this fragment, which in this class is only the map-type
     * request.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        coal_map.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
        if (handler.hasMessages(MSG_UPDATEMOVEMARKER))
            handler.removeMessages(MSG_UPDATEMOVEMARKER);
        OkGo.getInstance().cancelTag(this);
    }

    /**
     * Only caches widget references. The views from the shadow stub are looked up later in
     * initShadow, after the stub is inflated.
     */
    @Override
    protected void initView() {
        tv_map_emtpyCar = (TextView) rootView.findViewById(R.id.tv_map_emtpyCar);
        tv_map_weightCar = (TextView) rootView.findViewById(R.id.tv_map_weightCar);
        tv_map_restCar = (TextView) rootView.findViewById(R.id.tv_map_restCar);
        ll_map_search = (LinearLayout) rootView.findViewById(R.id.ll_map_search);
        iv_map_typepick = rootView.findViewById(R.id.iv_map_typepick);
        iv_map_melocation = (ImageView) rootView.findViewById(R.id.iv_map_melocation);
        rl_map_rootlayout = rootView.findViewById(R.id.rl_map_rootlayout);
        ll_map_progress = rootView.findViewById(R.id.ll_map_progress);
        pv_map = (ProgressView) rootView.findViewById(R.id.pv_map);
        vs_map_shadow = (ViewStub) rootView.findViewById(R.id.vs_map_shadow);
        ll_map_netErr = rootView.findViewById(R.id.ll_map_netErr);
        tv_map_netErr = (TextView) rootView.findViewById(R.id.tv_map_netErr);
        iv_map_netErrtip = rootView.findViewById(R.id.iv_map_netErrtip);
        iv_map_refrsh = rootView.findViewById(R.id.iv_map_refrsh);
        tv_map_lable = (TextView) rootView.findViewById(R.id.tv_map_lable);
        tv_map_myTeam = (TextView) rootView.findViewById(R.id.tv_map_myTeam);
    }

    /**
     * Chooses the starting mode from the user type. Types 3 and 5 start in fleet mode with the
     * toggle reading 三公里; 0 and 2 start in nearby mode; 1 starts in nearby mode and loads the
     * queue count; 4 starts in fleet mode with the toggle reading 排队信息. Any other value leaves
     * showType at 0. In fleet mode the first camera stop calls getOwnerCars.
     */
    @Subscribe
    @Override
    protected void initData() {
        pv_map.setIndicatorId(5);
        pv_map.setIndicatorColor(getResources().getColor(R.color.base_blue));
        userType = UserInfoManage.getInstance().getUserType();
        if (userType == 3 || userType == 5) {
            tv_map_myTeam.setVisibility(View.VISIBLE);
            tv_map_myTeam.setText("三公里");
            tv_map_lable.setText("我的车队");
            showType = 3;
            isArr_truck = false;
        } else if (userType == 0 || userType == 2) {
            tv_map_myTeam.setVisibility(View.GONE);
            showType = 0;
            isArr_truck = false;
            tv_map_lable.setText("3公里范围内");
        } else if (userType == 1) {
            tv_map_myTeam.setVisibility(View.GONE);
            showType = 0;
            isArr_truck = true;
            getWaitingNums();
        } else if (userType == 4) {
            tv_map_myTeam.setVisibility(View.VISIBLE);
            tv_map_myTeam.setText("排队信息");
            tv_map_lable.setText("我的车队");
            showType = 3;
            isArr_truck = false;
        }
        initMap();
        MapMoveGps.initGpsData();
    }

    /**
     * Wires the buttons. The type picker uses NoDoubleClickListener, so taps within one second of
     * each other open only one dialog.
     */
    @Override
    protected void addListener() {
        iv_map_melocation.setOnClickListener(this);
        ll_map_search.setOnClickListener(this);
        iv_map_typepick.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The list is recreated on every tap so the server types appended in uploadingType
                // are not added twice.
                list = new ArrayList<>();
                list.add(new EntityMapType.DataBean.ListBean(-1, "全部", ""));
                list.add(new EntityMapType.DataBean.ListBean(-1, "车辆", ""));
                uploadingType();
            }
        });
        iv_map_refrsh.setOnClickListener(this);
        iv_map_netErrtip.setOnClickListener(this);
        tv_map_myTeam.setOnClickListener(this);
    }

    /**
     * aMap and uiSettings are fetched only once. Each call rebuilds the location style with a
     * transparent accuracy circle, chooses the icon, sets the zoom to 17, registers the listeners
     * and then asks for a location fix.
     */
    private void initMap() {
        if (aMap == null) {
            aMap = coal_map.getMap();
            uiSettings = aMap.getUiSettings();
        }
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);//矢量地图模式
        uiSettings.setZoomPosition(1);
        uiSettings.setRotateGesturesEnabled(false);//不支持手势操作地图旋转
        uiSettings.setZoomControlsEnabled(false);//不显示地图默认的缩放控件
        uiSettings.setMyLocationButtonEnabled(false);//不显示定位按钮
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色
        myLocationStyle.anchor(0.5f, 0.5f);
        myLocationStyle.strokeWidth(0f);// 设置圆形的边框粗细

        if (!TextUtils.isEmpty(UserInfoManage.truckId)) {
            myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(
                    getResources(), R.mipmap.ic_blue_car)));
        } else {
            myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(
                    getResources(), R.mipmap.ic_map_me)));
        }
        myLocationStyle.myLocationType(5);
        // Comment: The 30000 ms interval matches the 30-second marker poll elsewhere in this
        // class.
        myLocationStyle.interval(30000);//设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        myLocationStyle.showMyLocation(true);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        // currentZoom is set at the same time because the zoom checks may run before the first
        // onCameraChangeFinish has reported the real zoom.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(zoom0));//设置初始地图缩放级别
        currentZoom = zoom0;
        aMap.setOnMarkerClickListener(this);
        aMap.setOnCameraChangeListener(this);//对amap添加移动地图事件监听器
        aMap.setInfoWindowAdapter(this);
        aMap.setOnInfoWindowClickListener(this);
        // A tap on empty map closes the info window of the last tapped marker.
        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                if (currentMarker != null && currentMarker.isInfoWindowShown()) {
                    currentMarker.hideInfoWindow();
                }
            }
        });
        // checkLocationPermission always ends by starting a single location fix, so a fix is
        // requested right away even while the permission prompt is still open.
        checkLocationPermission();

    }

    /**
     * Shared by all three fetch methods; each request hides the spinner again in its onFinish.
     */
    private void showProgess() {
        if (ll_map_progress.getVisibility() == View.GONE)
            ll_map_progress.setVisibility(View.VISIBLE);
    }

    private void hideProgress() {
        if (ll_map_progress.getVisibility() == View.VISIBLE)
            ll_map_progress.setVisibility(View.GONE);
    }

    /**
     * The banner text is set only when the banner goes from hidden to visible, so a later error
     * keeps showing the first message until hideNetErr runs.
     */
    private void showNetErr(String msg) {
        if (ll_map_netErr.getVisibility() == View.GONE && isShowNetErr) {
            ll_map_netErr.setVisibility(View.VISIBLE);
            tv_map_netErr.setText(msg + "");
        }
    }

    private void hideNetErr() {
        if (ll_map_netErr.getVisibility() == View.VISIBLE) {
            ll_map_netErr.setVisibility(View.GONE);
        }
    }

    /**
     * Every tap first closes any open info window, then dispatches on the view id.
     */
    @Override
    public void onClick(View v) {
        if (currentMarker != null && currentMarker.isInfoWindowShown()) {
            currentMarker.hideInfoWindow();
        }
        switch (v.getId()) {
            case R.id.iv_map_melocation://定位操作
                // With a known fix the map recenters at once. Without one, a new single fix is
                // requested, and onLocationChanged recenters because isNeedMoveToMe is now true.
                if (melatLng != null) {
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(melatLng));
                } else {
                    isNeedMoveToMe = true;
                    checkLocationPermission();
                }
                break;
            case R.id.ll_map_search:
                // The result comes back through onActivityResult under SEARCH_CODE.
                startActivityForResult(new Intent(getActivity(), MapSearchActivity.class), SEARCH_CODE);
                getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            case R.id.tv_map_myTeam:
                // The button's text doubles as its state. For userTypes 3 and 5 it toggles between
                // "三公里" and "我的车队". For userType 4 it toggles between "排队信息" and "我的车队".
                switch (tv_map_myTeam.getText().toString()) {
                    // For user type 4 this switches from fleet to nearby trucks with the queue
                    // count. showType is set to 1 before the fetch so camera stops no longer
                    // reload the fleet.
                    case "排队信息":
                        showType = 1;
                        isArr_truck = true;
                        tv_map_myTeam.setText("我的车队");
                        getWaitingNums();
                        getMapCarInfo(lastlatLng.longitude, lastlatLng.latitude, "3");
                        break;
                    // Back to fleet mode: counts and filter are reset. clearOtherMarker sets
                    // showType to 0, so showType = 3 has to come after it. The toggle text then
                    // goes back to this user type's alternative.
                    case "我的车队"://获取车队中的同行车辆
                        isArr_truck = false;
                        selectScreen = -1;
                        tv_map_lable.setText("我的车队");
                        tv_map_emtpyCar.setText("空车 " + 0);
                        tv_map_weightCar.setText("重车 " + 0);
                        tv_map_restCar.setText("空闲 " + 0);
                        clearOtherMarker();
                        showType = 3;
                        getOwnerCars(lastlatLng.longitude, lastlatLng.latitude);
                        if (userType == 3 || userType == 5) {
                            tv_map_myTeam.setText("三公里");
                        } else if (userType == 4) {
                            tv_map_myTeam.setText("排队信息");
                        }
                        break;
                    // For user types 3 and 5 this switches to nearby trucks. markerType is reset
                    // to 车辆 so the truck response draws markers instead of only updating the
                    // counts.
                    case "三公里":
                        showType = 1;
                        isArr_truck = false;
                        tv_map_lable.setText("三公里范围内");
                        tv_map_myTeam.setText("我的车队");
                        tv_map_emtpyCar.setText("空车 " + 0);
                        tv_map_weightCar.setText("重车 " + 0);
                        tv_map_restCar.setText("空闲 " + 0);
                        clearOtherMarker();//切换后重新获取附近车辆
                        markerType = "车辆";
                        getMapCarInfo(lastlatLng.longitude, lastlatLng.latitude, "3");
                        break;
                }
                break;
            // Refresh repeats the fetch for the current mode. Fleet mode reloads the fleet, a
            // search result (mode 4) is left as it is, and otherwise the current markerType
            // decides between points, trucks or both.
            case R.id.iv_map_refrsh:
                if (showType == 3) {
                    getOwnerCars(lastlatLng.longitude, lastlatLng.latitude);
                } else if (showType == 4) {
                    // 搜索结果点不刷新
                } else {
                    if (isArr_truck) {
                        getWaitingNums();
                    }
                    if (TextUtils.isEmpty(markerType)) {//全部
                        getMapPointInfo(lastlatLng.longitude, lastlatLng.latitude, markerType, "3");
                        getMapCarInfo(lastlatLng.longitude, lastlatLng.latitude, "3");
                    } else if (markerType.equals("车辆")) {
                        getMapCarInfo(lastlatLng.longitude, lastlatLng.latitude, "3");
                    } else {
                        getMapPointInfo(lastlatLng.longitude, lastlatLng.latitude, markerType, "3");
                    }
                }
                break;
            // Dismissing the banner sets isShowNetErr to false, which suppresses the banner for
            // the rest of the fragment's life.
            case R.id.iv_map_netErrtip://隐藏
                isShowNetErr = false;
                hideNetErr();
                break;
            // This button lives in the inflated shadow stub. Its result code makes
            // onActivityResult re-read the user type.
            case R.id.iv_map_certificate:
                startActivityForResult(new Intent(getActivity(), PickUserTypeActivity.class), NOMALUSER_TURN2CERTIFICATE);
                break;
        }
    }

    /**
     * 地图类型选择
     */
    private void uploadingType() {
        // The type list is cached for one hour under a fixed key. With IF_NONE_CACHE_REQUEST a
        // cached copy is delivered through onCacheSuccess and no request is sent; otherwise the
        // network result arrives in onSuccess. Both callbacks build the same dialog.
        OkGo.<EntityMapType>post(URL.urlGetMapType).tag(this).cacheKey("urlGetMapType").cacheTime(1000 * 60 * 60)
                .cacheMode(CacheMode.IF_NONE_CACHE_REQUEST).execute(new JsonCallback<EntityMapType>(EntityMapType.class) {
            @Override
            public void onSuccess(Response<EntityMapType> response) {
                super.onSuccess(response);
                try {
                    if (response.body() != null) {
                        String state = response.body().data.state;
                        String msg = response.body().data.msg;
                        if ("0".equals(state)) {
                            List<EntityMapType.DataBean.ListBean> typelist = response.body().data.list;
                            list.addAll(typelist);
                            DialogScreenMapFragment dialogScreenMapFragment = new DialogScreenMapFragment(list, markerType,
                                    selectScreen, new DialogScreenMapFragment.CallBackListener() {
                                @Override
                                public void onPosition(String name, int pos) {
                                    if(currentZoom<12f)//缩放到
                                        aMap.moveCamera(CameraUpdateFactory.zoomTo(12f));
                                    markerType = name;
                                    selectScreen = pos;
                                    tv_map_emtpyCar.setText("空车 " + 0);
                                    tv_map_weightCar.setText("重车 " + 0);
                                    tv_map_restCar.setText("空闲 " + 0);
                                    // Position 0 loads both points and trucks, 1 loads trucks
                                    // only, and 2 or higher loads points of the chosen type name.
                                    if (pos != -1) {//不是没有选    0是"全部" 1是车辆   2~是点分类
                                        clearOtherMarker();
                                        if (pos == 0) {
                                            getMapPointInfo(lastlatLng.longitude, lastlatLng.latitude, markerType, "3");
                                            getMapCarInfo(lastlatLng.longitude, lastlatLng.latitude, "3");
                                        } else if (pos == 1) {
                                            getMapCarInfo(lastlatLng.longitude, lastlatLng.latitude, "3");
                                        } else {
                                            getMapPointInfo(lastlatLng.longitude, lastlatLng.latitude, name, "3");
                                        }
                                    }
                                }
                            });
                            dialogScreenMapFragment.show(getFragmentManager(), "iv_map_typepick");
                            boolean showing = dialogScreenMapFragment.getDialog().isShowing();
                        } else {
                            ToastUtils.showShortToast(msg);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCacheSuccess(Response<EntityMapType> response) {
                super.onCacheSuccess(response);
                if (response.body() != null) {
                    String state = response.body().data.state;
                    String msg = response.body().data.msg;
                    if ("0".equals(state)) {
                        list.addAll(response.body().data.list);
                        DialogScreenMapFragment dialogScreenMapFragment = new DialogScreenMapFragment(list, markerType,
                                selectScreen, new DialogScreenMapFragment.CallBackListener() {
                            @Override
                            public void onPosition(String name, int pos) {
                                if(currentZoom<12f)//缩放到
                                    aMap.moveCamera(CameraUpdateFactory.zoomTo(12f));
                                markerType = name;
                                selectScreen = pos;
                                tv_map_emtpyCar.setText("空车 " + 0);
                                tv_map_weightCar.setText("重车 " + 0);
                                tv_map_restCar.setText("空闲 " + 0);
                                if (pos != -1) {//不是没有选    0是"全部" 1是车辆   2~是点分类
                                    clearOtherMarker();
                                    if (pos == 0) {
                                        getMapPointInfo(lastlatLng.longitude, lastlatLng.latitude, markerType, "3");
                                        getMapCarInfo(lastlatLng.longitude, lastlatLng.latitude, "3");
                                    } else if (pos == 1) {
                                        getMapCarInfo(lastlatLng.longitude, lastlatLng.latitude, "3");
                                    } else {
                                        getMapPointInfo(lastlatLng.longitude, lastlatLng.latitude, name, "3");
                                    }
                                }
                            }
                        });
                        dialogScreenMapFragment.show(getFragmentManager(), "iv_map_typepick");
                    } else {
                        ToastUtils.showShortToast(msg);
                    }
                }
            }

            @Override
            public void onError(Response<EntityMapType> response) {
                super.onError(response);
                ToastUtils.showShortToast("网络请求失败,请检查网络！");
            }
        });
    }

    /**
     * 用户类型切换
     */
    public void userTypeChangeAction() {
        int userType = UserInfoManage.getInstance().getUserType();
        if (this.userType != userType) {
            this.userType = userType;
            if (rl_map_shadow_tip != null) {
                rl_map_shadow_tip.setVisibility(View.GONE);
            }
            if (this.userType == 3 || this.userType == 5) {
                tv_map_myTeam.setVisibility(View.VISIBLE);
                tv_map_myTeam.setText("三公里");
                tv_map_lable.setText("我的车队");
                showType = 3;
                isArr_truck = false;
                getOwnerCars(melatLng.longitude, melatLng.latitude);
            } else if (this.userType == 0 || this.userType == 2) {
                tv_map_myTeam.setVisibility(View.GONE);
                showType = 0;
                isArr_truck = false;
                tv_map_lable.setText("3公里范围内");
            } else if (this.userType == 1) {
                tv_map_myTeam.setVisibility(View.GONE);
                showType = 0;
                isArr_truck = true;
                getWaitingNums();
            } else if (this.userType == 4) {
                tv_map_myTeam.setVisibility(View.VISIBLE);
                tv_map_myTeam.setText("排队信息");
                tv_map_lable.setText("我的车队");
                showType = 3;
                isArr_truck = false;
                getOwnerCars(melatLng.longitude, melatLng.latitude);
            }
        }
    }

    /**
     * The client is created once, set to high accuracy with single-shot location. Each call starts
     * one more fix, which is delivered to onLocationChanged.
     */
    private void startMLocation() {
        if (mlocationClient == null) {
            //初始化定位
            mlocationClient = new AMapLocationClient(getActivity());
            //初始化定位参数
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(InfoMapFragment.this);
            //设置定位模式为Hight_Accuracy高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置是否进行一次定位或多次
            mLocationOption.setOnceLocation(true);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
        }
        // 在单次定位情况下，定位无论成功与否，都无需调用stopLocation()方法移除请求，定位sdk内部会移除
        mlocationClient.startLocation();
    }

    /**
     * On success the banner is hidden, the fix is stored in melatLng, and the camera recenters
     * only on the first fix or after the locate button asked for it.
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                hideNetErr();
                double longitude = amapLocation.getLongitude();
                double latitude = amapLocation.getLatitude();
                melatLng = new LatLng(latitude, longitude);
                if (isNeedMoveToMe) {
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(melatLng));
                    isNeedMoveToMe = false;
                }
            } else {
                String errDetailInfo = amapLocation.getErrorInfo();
                // Keeps only the text before the first 请, so an error string of the form
                // "reason请advice" shows as just "reason" in the banner.
                if (errDetailInfo.contains("请")) {
                    errDetailInfo = errDetailInfo.substring(0, errDetailInfo.indexOf("请"));
                }
                showNetErr(errDetailInfo);
            }
        }
    }

    /**
     * A search pick is parsed with y as latitude and x as longitude, and the map zooms to 14.
     * After the clear, showType is set to 4 so later camera stops only track the center instead of
     * reloading markers over the single pick.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SEARCH_CODE && resultCode == Activity.RESULT_OK && data != null) {
            Bundle extras = data.getExtras();
            if (extras != null) {
                pickPoint = (EntityScope.DataBean.ObjBean.DataMapBean) extras.getSerializable("pickPoint");
                if (pickPoint != null) {
                    double latPoint = Double.parseDouble(pickPoint.y);
                    double lngPoint = Double.parseDouble(pickPoint.x);
                    LatLng target = new LatLng(latPoint, lngPoint);
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(14f));
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(target));
                    currentZoom = 14f;
                    clearOtherMarker();
                    showType = 4;
                    addMarker(pickPoint);
                }
            }
        } else if (requestCode == NOMALUSER_TURN2CERTIFICATE) {
            userTypeChangeAction();
        }
    }

    /**
     * The stub is inflated only once; iv_map_topShow being null marks the first call. The tip
     * slides in from two of its own heights above its final position over 500 ms and starts
     * hidden.
     */
    private void initShadow() {
        if (iv_map_topShow == null) {
            vs_map_shadow.inflate();
            iv_map_topShow = (ImageView) rootView.findViewById(R.id.iv_map_topShow);
            iv_map_topShow.setOnClickListener(this);
            rootView.findViewById(R.id.iv_map_certificate).setOnClickListener(this);
            ll_map_shadow_tip = rootView.findViewById(R.id.ll_map_shadow_tip);
            rl_map_shadow_tip = rootView.findViewById(R.id.rl_map_shadow_tip);
            mShowAction = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f,//x
                    TranslateAnimation.RELATIVE_TO_SELF, -2f, TranslateAnimation.RELATIVE_TO_SELF, 0f);//y
            mShowAction.setDuration(500);
            rl_map_shadow_tip.setOnClickListener(this);
            ll_map_shadow_tip.setVisibility(View.GONE);
        }
    }

    /**
     * Uses a blurred screenshot of the map as the backdrop of the tip overlay. The handler runs
     * this for the SEARCH_CODE message when the user type is 0.
     */
    private void mapScreenShot() {
        aMap.getMapScreenShot(new AMap.OnMapScreenShotListener() {
            @Override
            public void onMapScreenShot(Bitmap bitmap) {
                Bitmap blurBitmap = UtilPublic.blurBitmap(getActivity(), bitmap);
                initShadow();
                iv_map_topShow.setImageBitmap(blurBitmap);
                ll_map_shadow_tip.startAnimation(mShowAction);
                rl_map_shadow_tip.setVisibility(View.VISIBLE);
                ll_map_shadow_tip.setVisibility(View.VISIBLE);
            }

            @Override
            public void onMapScreenShot(Bitmap bitmap, int i) {

            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        coal_map.onSaveInstanceState(outState);
    }

    /**
     * Renders a view that is not attached to any window: it is measured with UNSPECIFIED specs,
     * laid out at its natural size and drawn into its drawing cache, and the result is returned as
     * a marker icon.
     */
    private Bitmap getViewBitmap(View addViewContent) {
        addViewContent.setDrawingCacheEnabled(true);
        addViewContent.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View
                .MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED));

        addViewContent.layout(0, 0,
                addViewContent.getMeasuredWidth(),
                addViewContent.getMeasuredHeight());

        addViewContent.buildDrawingCache();
        Bitmap cacheBitmap = addViewContent.getDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(cacheBitmap);
        return bitmap;
    }

    /**
     * SEARCH_CODE is also used as a message code by the handler below, where it triggers
     * mapScreenShot.
     */
    private static final int SEARCH_CODE = 0x01;
    private static final int NOMALUSER_TURN2CERTIFICATE = 0x03;

    /**
     * Only map-point markers get the custom window, showing addp-addq. Truck and fleet markers get
     * null here, and getInfoContents also returns null.
     */
    @Override
    public View getInfoWindow(final Marker marker) {
        Object object = marker.getObject();
        if (object instanceof EntityScope.DataBean.ObjBean.DataMapBean) {
            final EntityScope.DataBean.ObjBean.DataMapBean mapPoint = (EntityScope.DataBean.ObjBean.DataMapBean) object;
            if (navigationView == null) {
                navigationView = LayoutInflater.from(getActivity()).inflate(R.layout.view_navigation_infowindow, null);
                tv_vna_name = (TextView) navigationView.findViewById(R.id.tv_vna_name);
            }
            tv_vna_name.setText(mapPoint.addp + "-" + mapPoint.addq);
            DebugLog.log(InfoMapFragment.class.getName(), "-------mapPoint.name=" + mapPoint.name);
            return navigationView;
        } else {
            return null;
        }
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    /**
     * Tapping a point's info window closes it and starts navigation to the marker's position.
     */
    @Override
    public void onInfoWindowClick(Marker marker) {
        if (marker.isInfoWindowShown()) {
            marker.hideInfoWindow();
        }
        Object object = marker.getObject();
        if (object instanceof EntityScope.DataBean.ObjBean.DataMapBean) {
            EntityScope.DataBean.ObjBean.DataMapBean mapPoint = (EntityScope.DataBean.ObjBean.DataMapBean) object;
            DebugLog.log(InfoMapFragment.class.getName(), "-------mapPoint.name=" + mapPoint.name);
            LatLng position = marker.getPosition();
            NaviLatLng latLng = new NaviLatLng(position.latitude, position.longitude);
            GPSNaviActivity.startNavi(getActivity(), getActivity().getFragmentManager(), latLng);
        }
    }

    /**
     * Each tap toggles the marker's info window and records it in currentMarker. Fleet trucks also
     * open the detail dialog and return false; every other marker returns true.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        currentMarker = marker;
        if (marker.isInfoWindowShown()) {
            marker.hideInfoWindow();
        } else {
            marker.showInfoWindow();
        }
        Object object = marker.getObject();
        if (object instanceof EntityMotorcade.DataBean.ObjBean.MapListBean) {
            myCarTeamMarkerClick(object);
            return false;//false化表示使事件传递完整，否则没法弹出infowindow
        }
        return true;
    }

    /**
     * The dialog is created on the first tap and reused for later taps.
     */
    private void myCarTeamMarkerClick(Object object) {
        if (mapCarClickDialog == null) {
            mapCarClickDialog = new MapCarClickDialog(getActivity());
        }
        EntityMotorcade.DataBean.ObjBean.MapListBean mapListBean = (EntityMotorcade.DataBean.ObjBean.MapListBean) object;
        mapCarClickDialog.showDilog(mapListBean);
    }

    /**
     * Asks for fine location when it is missing, but starts the location request right away either
     * way. The permission result does not start it again.
     */
    private void checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Log.i("MY", "没有权限");
            requestPermission(LOCATION_PERMISSION_CODE);
        }
        startMLocation();
    }

    /**
     * If the system says a rationale should be shown, a hint dialog appears; its positive button
     * asks again, or opens the app settings page when a rationale is no longer offered. Otherwise
     * the permission is requested directly. Unknown codes map to an empty string and nothing
     * happens.
     */
    private void requestPermission(int permissionCode) {
        String permission = getPermissionString(permissionCode);
        if (!IsEmptyOrNullString(permission)) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permission)) {
                if (permissionCode == LOCATION_PERMISSION_CODE) {
                    HintDialogFragment dialogFragment = HintDialogFragment.newInstance(R.string.location_description_title, R.string.location_description_why_we_need_the_permission, permissionCode);
                    dialogFragment.setDialogFragmentCallback(new HintDialogFragment.DialogFragmentCallback() {
                        @Override
                        public void doPositiveClick(int requestCode) {
                            String permission = getPermissionString(requestCode);
                            if (!IsEmptyOrNullString(permission)) {
                                //当设置了dontAskAgain之后,下次进这个方法返回的是false
                                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permission)) {
                                    ActivityCompat.requestPermissions(getActivity(), new String[]{permission}, requestCode);
                                } else {//直接跳转到应用详情，手动打开权限
                                    //启动app详情页面
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                                    startActivity(intent);
                                }
                            }
                        }

                        @Override
                        public void doNegativeClick(int requestCode) {

                        }
                    });
                    dialogFragment.show(getFragmentManager(), HintDialogFragment.class.getSimpleName());
                } else if (permissionCode == STORAGE_PERMISSION_CODE) {
                    HintDialogFragment dialogFragment = HintDialogFragment.newInstance(R.string.storage_description_title, R.string.storage_description_why_we_need_the_permission, permissionCode);
                    dialogFragment.setDialogFragmentCallback(new HintDialogFragment.DialogFragmentCallback() {
                        @Override
                        public void doPositiveClick(int requestCode) {
                            String permission = getPermissionString(requestCode);
                            if (!IsEmptyOrNullString(permission)) {
                                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permission)) {
                                    ActivityCompat.requestPermissions(getActivity(), new String[]{permission}, requestCode);
                                } else {//直接跳转到应用详情，手动打开权限
                                    //启动app详情页面
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                                    startActivity(intent);
                                }
                            }
                        }

                        @Override
                        public void doNegativeClick(int requestCode) {

                        }
                    });
                    dialogFragment.show(getFragmentManager(), HintDialogFragment.class.getSimpleName());
                }
            } else {
                Log.i("MY", "返回false 不需要解释为啥要权限，可能是第一次请求，也可能是勾选了不再询问");
                ActivityCompat.requestPermissions(getActivity(), new String[]{permission}, permissionCode);
            }
        }
    }

    /**
     * 依据经纬度 添加定位图标
     *
     * @param location
     */
    private void addMeMarker(LatLng location, float direction) {
        Bitmap pickupmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_map_me);
        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromBitmap(pickupmap);
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.icon(descriptor);
        markerOptions.anchor(0.5f, 0.5f);
        markerOptions.position(location);
        mLocMarker.setAnimation(new com.amap.api.maps.model.animation.TranslateAnimation(location));
        mLocMarker.startAnimation();
        if (mLocMarker != null) {
            mLocMarker.setMarkerOptions(markerOptions);
        } else {
            mLocMarker = aMap.addMarker(markerOptions);
        }
        mLocMarker.setRotateAngle(direction);
        sensorEventHelper.setCurrentMarker(mLocMarker);
        pickupmap.recycle();
    }

    /**
     * True for null, "" and whitespace-only strings, such as "  ".
     */
    public static boolean IsEmptyOrNullString(String s) {
        return (s == null) || (s.trim().length() == 0);
    }

    /**
     * Shows a toast for each outcome. When a permission is denied and the system no longer offers
     * a rationale, a hint dialog explains why it is needed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case LOCATION_PERMISSION_CODE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast toast = Toast.makeText(getActivity(), "定位权限已获取", Toast.LENGTH_SHORT);
                    toast.show();
                    Log.i("MY", "定位权限已获取");
                } else {
                    Toast toast = Toast.makeText(getActivity(), "定位权限被拒绝", Toast.LENGTH_SHORT);
                    toast.show();
                    Log.i("MY", "定位权限被拒绝");
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                        //解释为什么需要这个权限
                        HintDialogFragment dialogFragment = HintDialogFragment.newInstance(R.string.location_description_title, R.string.location_description_why_we_need_the_permission, requestCode);
                        dialogFragment.show(getFragmentManager(), HintDialogFragment.class.getSimpleName());
                        Log.i("MY", "false 勾选了不再询问，并引导用户去设置中手动设置");
                    }
                }
                return;
            }
            case STORAGE_PERMISSION_CODE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast toast = Toast.makeText(getActivity(), "存储权限已获取", Toast.LENGTH_SHORT);
                    toast.show();
                } else {
                    Toast toast = Toast.makeText(getActivity(), "存储权限被拒绝", Toast.LENGTH_SHORT);
                    toast.show();
                    Log.i("MY", "定位权限被拒绝");
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        //解释为什么需要这个权限
                        HintDialogFragment dialogFragment = HintDialogFragment.newInstance(R.string.storage_description_title, R.string.storage_description_why_we_need_the_permission, requestCode);
                        dialogFragment.show(getFragmentManager(), HintDialogFragment.class.getSimpleName());
                        Log.i("MY", "false 勾选了不再询问，并引导用户去设置中手动设置");
                    }
                    return;
                }
                break;
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Clears the map before sending the request and records the query center in lastlatLng. The
     * response is handled against the markerType in force when it arrives, which can differ from
     * the typename that was sent.
     */
    private void getMapPointInfo(double lon, double lat, String typename, String distance) {
        clearOtherMarker();
        lastlatLng = new LatLng(lat, lon);
        showProgess();
        DebugLog.log(InfoMapFragment.class.getName(), "-------getMapPointInfo--type_name=" + typename);
        OkGo.<EntityScope>post(URL.urlMapPoint).params("x", lon).params("y", lat).params("typeName", typename)
                .params("distance", distance).execute(new JsonCallback<EntityScope>(EntityScope.class) {
            @Override
            public void onSuccess(Response<EntityScope> response) {
                super.onSuccess(response);
                try {
                    if (response.body() != null) {
                        String msg = response.body().data.msg;
                        String state = response.body().data.state;
                        pickPoint = null;
                        if ("0".equals(state)) {
                            pointData = response.body().data.obj.dataMap;
                            // A pure truck filter ignores point results; only pointData is kept.
                            if (markerType.equals("车辆")) {
                                return;
                            } else if (currentZoom >= 12f && markerType.equals("") && pointData != null) {
                                // With all types shown, points are added without clearing, so car markers already drawn stay.
                                showType = 1;
                                for (int i = 0; i < pointData.size(); i++) {
                                    addMarker(pointData.get(i));
                                }
                            } else if (currentZoom >= 12f) {
                                showAllPointMarker(pointData);
                            } else if (currentZoom < 12f && showType != 0) {//清除其他标点，保持地图清洁
                                clearOtherMarker();
                                if (handler.hasMessages(MSG_UPDATEMOVEMARKER)) {
                                    handler.removeMessages(MSG_UPDATEMOVEMARKER);
                                }
                            }
                        } else {
                            Log.d(TAG, msg);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideProgress();
            }
        });
    }

    /**
     * A null or empty list returns before anything is cleared, so the markers already on the map
     * stay.
     */
    private void showAllPointMarker(List<EntityScope.DataBean.ObjBean.DataMapBean> data) {
        if (data == null || data.size() == 0) {
            return;
        }
        clearOtherMarker();
        if (currentZoom >= 12f) {
            showType = 1;
            // The search pick is drawn first, and list entries with the same id are skipped, so a
            // point is drawn only once. For example, a pick with id 7 plus a list that also holds
            // id 7 gives one marker.
            if (pickPoint != null)
                addMarker(pickPoint);
            for (int i = 0; i < data.size(); i++) {
                EntityScope.DataBean.ObjBean.DataMapBean mapPoint = data.get(i);
                if (pickPoint == null || pickPoint.id != mapPoint.id) {
                    addMarker(mapPoint);
                }
            }
        }
    }

    /**
     * Loads the point's image with Glide and builds the marker inside the callback, so markers
     * appear as their images arrive. A point whose image never loads gets no marker. The shared
     * view_marker is rebound on each callback, which runs on the main thread, before it is
     * rendered.
     */
    private void addMarker(final EntityScope.DataBean.ObjBean.DataMapBean mapPoint) {
        if (mapPoint == null) return;
        if (view_marker == null) {
            initPointMarker();
        }
        Glide.with(getActivity()).load(mapPoint.photo).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                iv_map_marker.setImageBitmap(resource);
                tv_map_markerTitle.setText(mapPoint.name);
                view_marker.requestLayout();
                view_marker.invalidate();
                double latPoint = Double.parseDouble(mapPoint.y);
                double lngPoint = Double.parseDouble(mapPoint.x);
                LatLng latLng = new LatLng(latPoint, lngPoint);
                MarkerOptions option = new MarkerOptions();
                option.position(latLng);
                option.anchor(0.5f, 1f);
                option.title("");
                option.draggable(false);
                Bitmap viewBitmap = getViewBitmap(view_marker);
                option.icon(BitmapDescriptorFactory.fromBitmap(viewBitmap));
                Marker marker = aMap.addMarker(option);
                // The point object on the marker is what getInfoWindow, onInfoWindowClick and
                // clearOtherMarker use to recognise point markers.
                marker.setObject(mapPoint);
                viewBitmap.recycle();
            }
        });
    }

    /**
     * Destroys every on-screen marker that has an object attached (points, trucks and fleet
     * trucks) and leaves markers without one. It also resets showType to 0 and stops the poll, so
     * callers that switch modes must set showType after calling it.
     */
    private void clearOtherMarker() {
        DebugLog.log(InfoMapFragment.class.getName(), "-------clearOtherMarker");
        List<Marker> marklist = aMap.getMapScreenMarkers();
        for (int i = 0; i < marklist.size(); i++) {
            Marker marker = marklist.get(i);
            if (marker.getObject() != null) {
                marklist.get(i).destroy();
            }
            aMap.runOnDrawFrame();
        }
        showType = 0;
        if (handler.hasMessages(MSG_UPDATEMOVEMARKER)) {
            DebugLog.log(InfoMapFragment.class.getName(), "-------h.removeMessages(MSG_UPDATEMOVEMARKER)");
            handler.removeMessages(MSG_UPDATEMOVEMARKER);
        }
    }

    private void initPointMarker() {
        view_marker = LayoutInflater.from(getActivity()).inflate(R.layout.view_map_marker, null, false);
        iv_map_marker = (ImageView) view_marker.findViewById(R.id.iv_map_marker);
        tv_map_markerTitle = (TextView) view_marker.findViewById(R.id.tv_map_markerTitle);
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
    }

    /**
     * Central dispatcher for camera stops. Mode 4 only tracks the center. Mode 3 reloads the fleet
     * on every stop. Other modes refetch once the center has moved more than 3000 m from
     * lastlatLng; otherwise they redraw from cached lists or clear, depending on the zoom.
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        currentZoom = cameraPosition.zoom;
        if (showType == 4) {
            lastlatLng = cameraPosition.target;
            return;
        } else if (showType == 3) {
            lastlatLng = cameraPosition.target;
            getOwnerCars(lastlatLng.longitude, lastlatLng.latitude);
            return;
        }
        LatLng centerLatLng = cameraPosition.target;
        // Example: at zoom 13, a 2 km pan keeps the cached data, while a 4 km pan sends new
        // requests centered on the new camera target.
        if (lastlatLng == null || AMapUtils.calculateLineDistance(lastlatLng, centerLatLng) > 3 * 1000) {
            DebugLog.log(InfoMapFragment.class.getName(), "-------move> 8 * 1000");
            if (markerType.equals("车辆")) {
                getMapCarInfo(centerLatLng.longitude, centerLatLng.latitude, "3");
            } else if (markerType.equals("")) {
                getMapPointInfo(centerLatLng.longitude, centerLatLng.latitude, markerType, "3");
                getMapCarInfo(centerLatLng.longitude, centerLatLng.latitude, "3");
            } else {
                getMapPointInfo(centerLatLng.longitude, centerLatLng.latitude, markerType, "3");
            }
        } else if (currentZoom >= 12f && showType == 0) {
            DebugLog.log(InfoMapFragment.class.getName(), "-------currentZoom >= 12 && showType == 0");
            if (markerType.equals("车辆"))
                addAllCarMoreMarker();
            else
                showAllPointMarker(pointData);
        } else if (currentZoom < 12f && showType != 0) {//清除其他标点，保持地图清洁
            DebugLog.log(InfoMapFragment.class.getName(), "-------currentZoom < 12 && showType != 0");
            clearOtherMarker();
            if (handler.hasMessages(MSG_UPDATEMOVEMARKER)) {
                handler.removeMessages(MSG_UPDATEMOVEMARKER);
            }
        }

    }

    /**
     * 提交定位信息
     *
     * @param latitude
     * @param longitude
     */
    private void commitGps(String latitude, String longitude) {
        if (TextUtils.isEmpty(UserInfoManage.driverId))
            return;
        OkGo.<EntityData>post(URL.urlUpdateMeLocation).params("id", UserInfoManage.driverId).params("x", longitude)
                .params("y", latitude).execute(new JsonCallback<EntityData>(EntityData.class) {
            @Override
            public void onSuccess(Response<EntityData> response) {
                super.onSuccess(response);
            }

            @Override
            public void onError(Response<EntityData> response) {
                super.onError(response);
                Log.d(TAG, "onSuccess: 上传位置失败");
            }
        });
    }

    /**
     * Skipped while a build pass is running. Every successful response updates the three count
     * labels; markers are drawn only for the 车辆 filter at zoom 12 or higher, or for the all
     * filter.
     */
    private void getMapCarInfo(double lon, double lat, String distance) {
        if (isInitMapDataing) {
            return;
        }
        showProgess();
        lastlatLng = new LatLng(lat, lon);
        DebugLog.log(InfoMapFragment.class.getName(), "-------getMapCarInfo");
        OkGo.<EntityNearCar>post(URL.urlMapCar).params("x", lon).params("y", lat)
                .params("distance", distance).execute(new JsonCallback<EntityNearCar>(EntityNearCar.class) {
            @Override
            public void onSuccess(Response<EntityNearCar> response) {
                super.onSuccess(response);
                try {
                    if (response.body() != null) {
                        // Checked again because a build pass may have started while this request
                        // was in flight.
                        if (isInitMapDataing) {
                            return;
                        }
                        String state = response.body().data.state;
                        String msg = response.body().data.msg;
                        if ("0".equals(state)) {
                            EntityNearCar.DataBean.ObjBean obj = response.body().data.obj;
                            EntityNearCar.DataBean.ObjBean.StateMapBean stateMapBean = obj.stateMap;
                            tv_map_emtpyCar.setText("空车 " + stateMapBean.kc);
                            tv_map_weightCar.setText("重车 " + stateMapBean.zc);
                            tv_map_restCar.setText("空闲 " + stateMapBean.xc);
                            kc_data = obj.kcdataMap;
                            xz_data = obj.xcdataMap;
                            zc_data = obj.zcdataMap;
                            if (markerType.equals("车辆")) {
                                if (currentZoom >= 12f) {//车辆标记较多
                                    // For the truck filter the map is cleared and redrawn from the
                                    // new lists.
                                    clearOtherMarker();
                                    addAllCarMoreMarker();
                                } else if (currentZoom < 12f && showType != 0) {//清除其他标点，保持地图清洁
                                    clearOtherMarker();
                                }
                            } else if (markerType.equals("")) {
                                addAllCarMoreMarker();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideProgress();
            }
        });
    }

    /**
     * Runs on a new thread and holds the fragment's lock, so it never runs at the same time as a
     * MyUpdateMarkerRunnabel. The flag stays set until the pass ends, blocking further truck and
     * fleet fetches.
     */
    private void addAllCarMoreMarker() {
        isInitMapDataing = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (InfoMapFragment.this) {
                try {
                    DebugLog.log(InfoMapFragment.class.getName(), "-------addAllCarMoreMarker");
                    // Only the id-to-marker map is emptied here; the markers themselves were
                    // destroyed by clearOtherMarker before this pass.
                    if (moveMarkerArr != null) {
                        moveMarkerArr.clear();
                    }
                    if (currentZoom >= 12f) {
                        showType = 1;
                        StringBuffer stringBufferID = new StringBuffer();
                        if (kc_data != null && kc_data.size() > 0) {
                            for (int i = 0; i < kc_data.size(); i++) {//空车
                                EntityNearCar.DataBean.ObjBean.XcdataMapBean carGps = kc_data.get(i);
                                // The current driver's own entry is not drawn as a truck marker.
                                // It switches the location layer icon to the blue car instead, so
                                // the user's truck appears once.
                                if (carGps.id.equals(UserInfoManage.driverId)) {
                                    myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(
                                            getActivity().getResources(), R.mipmap.ic_blue_car)));
                                    aMap.setMyLocationStyle(myLocationStyle);
                                } else {
                                    carGps.car_state = 0;
                                    addOneCarMoveMarker(carGps);
                                    stringBufferID.append(carGps.id).append(",");
                                }
                            }
                        }
                        if (xz_data != null && xz_data.size() > 0) {
                            for (int i = 0; i < xz_data.size(); i++) {//空闲
                                EntityNearCar.DataBean.ObjBean.XcdataMapBean carGps = xz_data.get(i);
                                if (carGps.id.equals(UserInfoManage.driverId)) {
                                    myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(
                                            getActivity().getResources(), R.mipmap.ic_blue_car)));
                                    aMap.setMyLocationStyle(myLocationStyle);
                                } else {
                                    carGps.car_state = 2;
                                    addOneCarMoveMarker(carGps);
                                    stringBufferID.append(carGps.id).append(",");
                                }
                            }
                        }
                        if (zc_data != null && zc_data.size() > 0) {
                            for (int i = 0; i < zc_data.size(); i++) {//重车
                                EntityNearCar.DataBean.ObjBean.XcdataMapBean carGps = zc_data.get(i);
                                if (carGps.id.equals(UserInfoManage.driverId)) {
                                    myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(
                                            getActivity().getResources(), R.mipmap.ic_blue_car)));
                                    aMap.setMyLocationStyle(myLocationStyle);
                                } else {
                                    carGps.car_state = 1;
                                    addOneCarMoveMarker(carGps);
                                    stringBufferID.append(carGps.id).append(",");
                                }
                            }
                        }
                        // Drops the trailing comma, so "12,15," becomes "12,15", the form sent by
                        // updateDriverGps.
                        idsStr = stringBufferID.toString();
                        if (idsStr.length() > 0 && idsStr.endsWith(",")) {
                            idsStr = idsStr.substring(0, idsStr.length() - 1);
                        }
                        // Starts the 30-second poll only if one is not already queued, so repeated
                        // build passes do not stack polls.
                        if (!handler.hasMessages(MSG_UPDATEMOVEMARKER)) {
                            handler.sendEmptyMessageDelayed(MSG_UPDATEMOVEMARKER, 30 * 1000);
                        }
                        DebugLog.log(InfoMapFragment.class.getName(), "-------idsStr=" + idsStr);
                    }
                    isInitMapDataing = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                }
            }
        }).start();
    }

    /**
     * Creates an animated marker whose path runs from the reported position to a nearby random
     * point, picks the icon from car_state and registers the marker in moveMarkerArr under its
     * numeric id.
     */
    private void addOneCarMoveMarker(EntityNearCar.DataBean.ObjBean.XcdataMapBean carGps) {
        if (carGps == null) return;
        DebugLog.log(InfoMapFragment.class.getSimpleName(), "---------addOneCarMoveMarker=" + carGps.userName);
        if (moveMarkerArr == null) {
            moveMarkerArr = new SparseArrayCompat<>();
        }
        List<LatLng> latLngList = new ArrayList<>();
        double lat0 = Double.parseDouble(carGps.y);
        double lng0 = Double.parseDouble(carGps.x);
        LatLng meLatLng = new LatLng(lat0, lng0);
        LatLng lastLatLng = getRandomLatLng(meLatLng);
        latLngList.add(meLatLng);
        latLngList.add(lastLatLng);
        SmoothMoveMarker smoothMarker = new SmoothMoveMarker(aMap);
        BitmapDescriptor descriptor = null;
        // A car_state other than 0, 1 or 2 sets no descriptor.
        switch (carGps.car_state) {
            case 0:
                descriptor = BitmapDescriptorFactory.fromResource(R.mipmap.ic_empty_car);
                smoothMarker.setDescriptor(descriptor);
                break;
            case 1:
                descriptor = BitmapDescriptorFactory.fromResource(R.mipmap.ic_weight_car);
                smoothMarker.setDescriptor(descriptor);
                break;
            case 2:
                descriptor = BitmapDescriptorFactory.fromResource(R.mipmap.ic_me_car);
                smoothMarker.setDescriptor(descriptor);
                break;
        }
        LatLng drivePoint = latLngList.get(0);
        // The path is trimmed to start at the index the library reports as closest to the first
        // point, and that entry is replaced by the first point itself.
        Pair<Integer, LatLng> pair = SpatialRelationUtil.calShortestDistancePoint(latLngList, drivePoint);
        latLngList.set(pair.first, drivePoint);
        List<LatLng> subList = latLngList.subList(pair.first, latLngList.size());
        smoothMarker.setPoints(subList);
        smoothMarker.setTotalDuration(15);
        Marker marker = smoothMarker.getMarker();
        marker.setObject(carGps);
        smoothMarker.startSmoothMove();
        String id = carGps.id;
        DebugLog.log(InfoMapFragment.class.getName(), "carGps.id = " + carGps.id);
        // A non-numeric id throws here, which ends the whole pass inside addAllCarMoreMarker's
        // try. A duplicate id replaces the earlier entry, so the earlier marker stays on the map
        // but no longer receives updates.
        moveMarkerArr.put(Integer.parseInt(id), smoothMarker);
        if (descriptor != null) {
            descriptor.recycle();
        }
    }

    /**
     * Offsets both coordinates by a random amount between 1e-6 and 2e-5 degrees, rounded to 7
     * decimal places. With 1e-5 degrees of latitude at roughly 1.1 m, the shift is at most about 2
     * m.
     */
    private LatLng getRandomLatLng(LatLng latLng) {
        double lat0 = latLng.latitude;
        double lng0 = latLng.longitude;
        DebugLog.log(InfoMapFragment.class.getName(), "-------lat0=" + lat0 + "       lng0=" + lng0);
        Random random = new Random();
        int i = random.nextInt(2);//随机生成0~1之间的随机整数（包括0和1）
        int j = random.nextInt(2);
        BigDecimal lat = new BigDecimal(Math.random() * 1.9e-05 + 1e-06);
        BigDecimal lng = new BigDecimal(Math.random() * 1.9e-05 + 1e-06);
        float fLat = Float.parseFloat(lat.setScale(7, BigDecimal.ROUND_HALF_UP).toString());
        float fLng = Float.parseFloat(lng.setScale(7, BigDecimal.ROUND_HALF_UP).toString());
        // The same value i sets the sign of both offsets. With i = 0 and offsets of 0.0000123 and
        // 0.0000080, longitude drops by 0.0000123 and latitude by 0.0000080.
        if (0 == i) {
            lng0 -= fLng;//变小
        } else {
            lng0 += fLng;//变大
        }
        if (0 == i) {
            lat0 -= fLat;
        } else {
            lat0 += fLat;
        }
        DebugLog.log(InfoMapFragment.class.getName(), "-------lat1=" + lat0 + "       lng1=" + lng0);
        return new LatLng(lat0, lng0);
    }

    /**
     * Drops clicks that come within 1000 ms of the last accepted one. Taps at 0, 600 and 1200 ms
     * fire at 0 and 1200; the 600 ms tap does not reset the timer.
     */
    private abstract class NoDoubleClickListener implements View.OnClickListener {

        private long lastClickTime = 0;
        private final static int MIN_CLICK_DELAY_TIME = 1000;

        public abstract void onNoDoubleClick(View v);

        @Override
        public void onClick(View v) {
            long currentTime = Calendar.getInstance().getTimeInMillis();
            if ((currentTime - lastClickTime) > MIN_CLICK_DELAY_TIME) {
                lastClickTime = currentTime;
                onNoDoubleClick(v);
            }
        }
    }

    private final String TAG = "InfoMapFragment";
    private final float latitude0 = 40.899223F;
    private final float longitude0 = 110.49249F;

    private final int MSG_UPDATEMOVEMARKER = 0x02;
    private ImageView iv_map_topShow;
    private long lastTime = System.currentTimeMillis();
    /**
     * Created on the thread that builds the fragment and handles two message codes. SEARCH_CODE
     * shows the blurred tip for user type 0. MSG_UPDATEMOVEMARKER polls the drawn ids and then
     * queues itself again for 30 seconds later, so polling continues until removeMessages is
     * called.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SEARCH_CODE:
                    if (userType == 0)
                        mapScreenShot();
                    break;
                case MSG_UPDATEMOVEMARKER:
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            updateDriverGps(idsStr);
                            handler.sendEmptyMessageDelayed(MSG_UPDATEMOVEMARKER, 30 * 1000);
                        }
                    });
                    break;
            }
        }
    };

    /**
     * With no ids there is no request, but the handler still reschedules, so polling resumes on
     * its own once a build pass fills idsStr.
     */
    private void updateDriverGps(String idsStr) {
        if (TextUtils.isEmpty(idsStr)) {
            return;
        }
        DebugLog.log(InfoMapFragment.class.getName(), "-------updateDriverGps");
        OkGo.<EntityUpdateDriverGps>post(URL.urlUpdateDriverGPS).params("id", idsStr).
                execute(new JsonCallback<EntityUpdateDriverGps>(EntityUpdateDriverGps.class) {
                    @Override
                    public void onSuccess(Response<EntityUpdateDriverGps> response) {
                        super.onSuccess(response);
                        try {
                            if (response.body() != null) {
                                String state = response.body().getData().getState();
                                if (state.equals("0")) {
                                    List<EntityUpdateDriverGps.DataBean.ListBean> dataList = response.body().getData().getList();
                                    updateMoveMarker(dataList);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Queues one task per returned truck. Each task takes the fragment's lock, so the tasks run
     * one at a time and never during a build pass.
     */
    private void updateMoveMarker(final List<EntityUpdateDriverGps.DataBean.ListBean> dataList) {
        if (dataList == null || dataList.size() == 0) {
            return;
        }
        DebugLog.log(InfoMapFragment.class.getName(), "-------updateMoveMarker");
        if (cachedThreadPool == null) {
            cachedThreadPool = Executors.newCachedThreadPool();
        }
        for (int i = 0; i < dataList.size(); i++) {
            EntityUpdateDriverGps.DataBean.ListBean carInfo = dataList.get(i);
            cachedThreadPool.execute(new MyUpdateMarkerRunnabel(carInfo));
        }
    }

    /**
     * Local copy of the user type. initData and userTypeChangeAction update it, and
     * userTypeChangeAction compares against it to detect a change.
     */
    private int userType = 0;

    /**
     * Moves one truck marker to its polled position. The marker array is chosen from showType at
     * run time, and unknown ids are skipped. Any exception is swallowed, so a bad entry only
     * affects its own marker.
     */
    class MyUpdateMarkerRunnabel implements Runnable {
        private EntityUpdateDriverGps.DataBean.ListBean carInfo;

        public MyUpdateMarkerRunnabel(EntityUpdateDriverGps.DataBean.ListBean carInfo) {
            this.carInfo = carInfo;
        }

        @Override
        public void run() {
            synchronized (InfoMapFragment.this) {
            try {
                if (carInfo != null) {
                    String id = carInfo.getId();
                    DebugLog.log(InfoMapFragment.class.getName(), "-------MyUpdateMarkerRunnabel--id=" + id);
                    SmoothMoveMarker smoothMoveMarker;
                    if (showType == 3) {
                        smoothMoveMarker = ownercarMarkerArr.get(Integer.parseInt(id));
                    } else {
                        smoothMoveMarker = moveMarkerArr.get(Integer.parseInt(id));
                    }
                    if (smoothMoveMarker == null) {
                        return;
                    }
                    List<LatLng> latLngList = new ArrayList<>();
                    // The path starts from where the marker is drawn now, not where it was told to
                    // go last time, so an animation that is still running continues smoothly from
                    // its current point.
                    LatLng meMarkerPosition = smoothMoveMarker.getPosition();
                    LatLng oldLatLng = new LatLng(meMarkerPosition.latitude, meMarkerPosition.longitude);
                    double newLat = Double.parseDouble(carInfo.getLatitude());
                    double newLng = Double.parseDouble(carInfo.getLongitude());
                    LatLng newLatLng = new LatLng(newLat, newLng);
                    float distance = AMapUtils.calculateLineDistance(newLatLng, meMarkerPosition);
                    DebugLog.log(InfoMapFragment.class.getName(), "---------newLat=" + newLat + "   newLng=" + newLng + "    distance=" + distance);
                    latLngList.add(oldLatLng);
                    latLngList.add(newLatLng);
                    LatLng drivePoint = latLngList.get(0);
                    Pair<Integer, LatLng> pair = SpatialRelationUtil.calShortestDistancePoint(latLngList, drivePoint);
                    latLngList.set(pair.first, drivePoint);
                    List<LatLng> subList = latLngList.subList(pair.first, latLngList.size());
                    smoothMoveMarker.setPoints(subList);
                    smoothMoveMarker.setTotalDuration(15);
                    // Example: a new fix 6 m from the drawn position stops the marker where it is,
                    // while one 25 m away animates along the two-point path.
                    if (distance < 10) {//位置相差10米之内和不用更新
                        smoothMoveMarker.stopMove();
                    } else {
                        smoothMoveMarker.startSmoothMove();
                    }
                }
            } catch (Exception e) {

            }
            }
        }
    }

    /**
     * 获取我的车队
     *
     * @param lon
     * @param lat
     */
    private void getOwnerCars(double lon, double lat) {
        if (isInitMapDataing) {
            return;
        }
        showProgess();
        OkGo.<EntityMotorcade>post(URL.urlGetOwnerCar).params("truckerId", UserInfoManage.truckerId)
                .params("truckerToken", UserInfoManage.truckerToken).params("x", lon).params("y", lat)
                .params("versionCode", Config.versionCode).execute(new JsonCallback<EntityMotorcade>(EntityMotorcade.class) {
            @Override
            public void onSuccess(Response<EntityMotorcade> response) {
                super.onSuccess(response);
                try {
                    if (isInitMapDataing) {
                        return;
                    }
                    if (response.body() != null) {
                        if ("1003".equals(response.body().code)) {
                            ToastUtils.showShortToast(response.body().message);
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
                        String msg = response.body().data.msg;
                        String state = response.body().data.state;
                        if ("0".equals(state)) {
                            EntityMotorcade.DataBean.ObjBean dataBean = response.body().data.obj;
                            tv_map_lable.setText("我的车队");
                            tv_map_emtpyCar.setText("空车 " + dataBean.kc);
                            tv_map_weightCar.setText("重车 " + dataBean.zc);
                            tv_map_restCar.setText("空闲 " + dataBean.xc);
                            ownerCarList = getMotorcadeList(dataBean);
                            addAllOwnerCarMoreMarker();
                        } else {
                            ToastUtils.showShortToast(msg);
                        }
                    } else {
                        ToastUtils.showShortToast("数据异常");
                    }
                } catch (Exception e) {
                    ToastUtils.showShortToast("数据异常");
                }

            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideProgress();
            }
        });

    }

    /**
     * Stamps truck_state onto the response objects themselves (0 for kc, 1 for zc, 2 for xc) and
     * concatenates them in that order. With 2 kc, 1 zc and 3 xc entries the result has six items
     * with states 0, 0, 1, 2, 2, 2. A null sub-list throws, which the caller reports as 数据异常.
     */
    public List<EntityMotorcade.DataBean.ObjBean.MapListBean> getMotorcadeList(EntityMotorcade.DataBean.ObjBean objBean) {
        List<EntityMotorcade.DataBean.ObjBean.MapListBean> mMapListBean = new ArrayList<>();
        for (int i = 0; i < objBean.kcdataMapList.size(); i++) {
            EntityMotorcade.DataBean.ObjBean.MapListBean mapListBean = objBean.kcdataMapList.get(i);
            mapListBean.truck_state = 0;//设置空车为当前状态
        }
        mMapListBean.addAll(objBean.kcdataMapList);//空车
        for (int i = 0; i < objBean.zcdataMapList.size(); i++) {
            EntityMotorcade.DataBean.ObjBean.MapListBean mapListBean = objBean.zcdataMapList.get(i);
            mapListBean.truck_state = 1;//设置重车为当前状态
        }
        mMapListBean.addAll(objBean.zcdataMapList);//重车
        for (int i = 0; i < objBean.xcdataMapList.size(); i++) {
            EntityMotorcade.DataBean.ObjBean.MapListBean mapListBean = objBean.xcdataMapList.get(i);
            mapListBean.truck_state = 2;//设置空闲为当前状态
        }
        mMapListBean.addAll(objBean.xcdataMapList);//空闲
        return mMapListBean;
    }

    /**
     * 获取排队数目
     */
    private void getWaitingNums() {
        if (TextUtils.isEmpty(UserInfoManage.truckId)) {
            tv_map_lable.setText("暂无排队信息");
            return;
        }
        OkGo.<EntityQueue>post(URL.urlGetWaitingNums).params("truckId", UserInfoManage.truckId).execute
                (new JsonCallback<EntityQueue>(EntityQueue.class) {
                    @Override
                    public void onSuccess(Response<EntityQueue> response) {
                        super.onSuccess(response);
                        try {
                            if (response.body() != null) {
                                String state = response.body().data.state;
                                if (state.equals("0")) {
                                    EntityQueue.DataBean dataBean = response.body().data;
                                    EntityQueue.DataBean.ObjBean obj = dataBean.obj;
                                    int count = obj.count;
                                    tv_map_lable.setText("正在排队:" + count);
                                } else {
                                    tv_map_lable.setText("暂无排队信息");
                                }
                            } else {
                                tv_map_lable.setText("暂无排队信息");
                            }
                        } catch (Exception e) {
                            tv_map_lable.setText("暂无排队信息");
                        }
                    }

                    @Override
                    public void onError(Response<EntityQueue> response) {
                        super.onError(response);
                        tv_map_lable.setText("暂无排队信息");
                    }
                });
    }

    /**
     * Rebuilds every fleet marker on a new thread: it clears the map, sets showType to 3, collects
     * the non-empty ids into idsStr and starts the poll if none is queued. Each marker is added
     * inside its own try, so one bad entry does not stop the others.
     */
    private void addAllOwnerCarMoreMarker() {
        isInitMapDataing = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                DebugLog.log(InfoMapFragment.class.getName(), "-------addAllOwnerCarMoreMarker");
                clearOtherMarker();//保持地图清洁
                if (ownercarMarkerArr != null) {
                    ownercarMarkerArr.clear();
                }
                showType = 3;
                LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
                StringBuffer stringBufferID = new StringBuffer();
                if (ownerCarList != null && ownerCarList.size() > 0) {
                    for (int i = 0; i < ownerCarList.size(); i++) {
                        EntityMotorcade.DataBean.ObjBean.MapListBean mapListBean = ownerCarList.get(i);
                        String id = mapListBean.id;
                        if (!TextUtils.isEmpty(id)) {
                            stringBufferID.append(id).append(",");
                        }
                        try {
                            addOwnerCarMoveMarker(mapListBean, boundsBuilder);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                idsStr = stringBufferID.toString();
                if (idsStr.length() > 0 && idsStr.endsWith(",")) {
                    idsStr = idsStr.substring(0, idsStr.length() - 1);
                }
                if (!handler.hasMessages(MSG_UPDATEMOVEMARKER)) {
                    handler.sendEmptyMessageDelayed(MSG_UPDATEMOVEMARKER, 30 * 1000);
                }
                DebugLog.log(InfoMapFragment.class.getName(), "-------idsStr=" + idsStr);
                isInitMapDataing = false;
            }
        }).start();
    }

    /**
     * Inflates a fresh car view for each truck, sets its icon from truck_state and its label from
     * trumpet (blank when empty), and uses the rendered bitmap as the marker icon. The marker is
     * already on the map and moving before the id is parsed, so an id that fails to parse leaves
     * it on the map but out of ownercarMarkerArr.
     */
    private void addOwnerCarMoveMarker(EntityMotorcade.DataBean.ObjBean.MapListBean mapListBean, LatLngBounds.Builder boundsBuilder) {
        if (mapListBean == null) return;
        if (ownercarMarkerArr == null) {
            ownercarMarkerArr = new SparseArrayCompat<>();
        }
        DebugLog.log(InfoMapFragment.class.getSimpleName(), "---------addTestOneCarMoveMarker=" + mapListBean.id);
        List<LatLng> latLngList = new ArrayList<>();
        double lat0 = Double.parseDouble(mapListBean.y);
        double lng0 = Double.parseDouble(mapListBean.x);
        LatLng meLatLng = new LatLng(lat0, lng0);
        LatLng lastLatLng = getRandomLatLng(meLatLng);
        latLngList.add(meLatLng);
        latLngList.add(lastLatLng);
        SmoothMoveMarker smoothMarker = new SmoothMoveMarker(aMap);
        initCarMarker();
        switch (mapListBean.truck_state) {
            case 0:
                iv_map_car.setImageResource(R.mipmap.ic_empty_car);
                break;
            case 1:
                iv_map_car.setImageResource(R.mipmap.ic_weight_car);
                break;
            case 2:
                iv_map_car.setImageResource(R.mipmap.ic_me_car);
                break;
        }
        tv_map_carNumb.setText(TextUtils.isEmpty(mapListBean.trumpet) ? "" : mapListBean.trumpet);
        smoothMarker.setDescriptor(BitmapDescriptorFactory.fromBitmap(getViewBitmap(view_car_marker)));
        LatLng drivePoint = latLngList.get(0);
        Pair<Integer, LatLng> pair = SpatialRelationUtil.calShortestDistancePoint(latLngList, drivePoint);
        latLngList.set(pair.first, drivePoint);
        List<LatLng> subList = latLngList.subList(pair.first, latLngList.size());
        smoothMarker.setPoints(subList);
        smoothMarker.setTotalDuration(15);
        Marker marker = smoothMarker.getMarker();
        boundsBuilder.include(marker.getPosition());
        marker.setObject(mapListBean);
        // The title is cleared, and getInfoWindow returns null for this object type; fleet trucks
        // show their details through the MapCarClickDialog opened in onMarkerClick.
        marker.setTitle(null);
        smoothMarker.startSmoothMove();
        String id = mapListBean.id;
        ownercarMarkerArr.put(Integer.parseInt(id), smoothMarker);
    }

    private void initCarMarker() {
        view_car_marker = LayoutInflater.from(getActivity()).inflate(R.layout.view_map_car, null, false);
        iv_map_car = (ImageView) view_car_marker.findViewById(R.id.iv_map_car);
        tv_map_carNumb = (TextView) view_car_marker.findViewById(R.id.tv_map_carNumb);
    }

    /**
     * Delivered on the main thread; any MessageEventMain makes the fragment re-check the user type
     * and switch modes if it changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventMain event) {
        userTypeChangeAction();
    }


    /**
     * Reads the status bar height through reflection on the internal dimen class and falls back to
     * 72 pixels if any step throws.
     */
    private int getStatusBarHeight() {
        int statusBarHeight = 72;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = getContext().getResources().getDimensionPixelSize(x);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    /**
     * Codes other than the two permission codes return an empty string, which requestPermission
     * treats as nothing to request.
     */
    private String getPermissionString(int permissionCode) {
        String permission = "";
        switch (permissionCode) {
            case LOCATION_PERMISSION_CODE:
                permission = Manifest.permission.ACCESS_FINE_LOCATION;
                break;
            case STORAGE_PERMISSION_CODE:
                permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                break;
        }
        return permission;
    }
}
