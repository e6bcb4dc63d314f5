/*
 * Stand-in for the app's turn-by-turn navigation screen, which ran on AMap's navigation engine
 * (not available with this map build): it shows the start (the last location fix) and the end.
 */
package com.galmeza.meiwenti_transport.MapNavigation;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.amap.api.navi.model.NaviLatLng;
import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.base.BaseActivity;
import com.galmeza.meiwenti_transport.base.UserInfoManage;

import java.util.Locale;

/**
 * Navigation from the current location to a point. The start is the last location fix the app
 * kept (UserInfoManage.Latitude/Longitude); without one it shows as unknown.
 */
public class GPSNaviActivity extends BaseActivity {

    /** Starts navigation from the current location to end. */
    public static void startNavi(Activity activity, FragmentManager fragmentManager, NaviLatLng end) {
        Intent intent = new Intent(activity, GPSNaviActivity.class);
        intent.putExtra("startLat", UserInfoManage.Latitude);
        intent.putExtra("startLng", UserInfoManage.Longitude);
        intent.putExtra("endLat", end.getLatitude());
        intent.putExtra("endLng", end.getLongitude());
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        useImmerseStatusBar(true, R.color.base_bg_gray);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gps_navi);
        initData();
        addListener();
    }

    @Override
    protected void initData() {
        super.initData();
        ((TextView) findViewById(R.id.tv_base_title)).setText("导航");
        Intent intent = getIntent();
        double startLat = intent.getDoubleExtra("startLat", 0);
        double startLng = intent.getDoubleExtra("startLng", 0);
        String start = startLat == 0 && startLng == 0 ? "当前位置未知" : point(startLat, startLng);
        ((TextView) findViewById(R.id.tv_gps_navi_start)).setText("起点：" + start);
        ((TextView) findViewById(R.id.tv_gps_navi_end)).setText("终点："
                + point(intent.getDoubleExtra("endLat", 0), intent.getDoubleExtra("endLng", 0)));
    }

    private static String point(double latitude, double longitude) {
        return String.format(Locale.US, "%.6f, %.6f", latitude, longitude);
    }

    @Override
    protected void addListener() {
        super.addListener();
        findViewById(R.id.ll_base_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_base_back) {
            finish();
        }
    }
}
