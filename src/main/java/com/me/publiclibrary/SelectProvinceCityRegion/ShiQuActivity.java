/*
 * Second step of the picker. It loads the cities under the province id from the "province" extra,
 * lists them through a RegionAdapter, and on a tap stores the city name in UtilRegionSelection.
 * With psd 2, the stored province and city names go to the listener and the caller's activity is
 * brought back. With psd 0, DiQuActivity opens with both ids so districts can be loaded. Cities
 * are cached per province id for a day and otherwise fetched, and requests tagged with this
 * activity are cancelled on destroy.
 */
package com.me.publiclibrary.SelectProvinceCityRegion;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.me.publiclibrary.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 市区选择
 */
public class ShiQuActivity extends PublicBaseActivity {
    private RecyclerView recyclerView;
    private View back;
    private TextView txt_titile;
    /**
     * Backing list handed to the adapter; setData empties and refills this same instance.
     */
    private List<EntityRegion.DataBean.ListBean> list = new ArrayList<>();
    private RegionAdapter adapter;
    /**
     * Province id from ProvinceActivity, 0 if the extra is absent. It is used as "pid" and in the
     * cache key, and is forwarded unchanged to DiQuActivity.
     */
    private int province;//省份

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //设置沉浸式体验
        useImmerseStatusBar(true, R.color.base_bg_gray);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_region);
        province = getIntent().getIntExtra("province", 0);
        recyclerView = (RecyclerView) findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RegionAdapter(this, list);
        recyclerView.setAdapter(adapter);
        back = findViewById(R.id.ll_base_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        txt_titile = (TextView) findViewById(R.id.tv_base_title);
        txt_titile.setText("选择市区");
        initData();
        adapter.setOnItemClickLitener(new RegionAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(int id, String name) {
                // The city name is stored before the mode check; for psd values other than 0 or 2
                // nothing else happens.
                UtilRegionSelection.shiqu = name;
                if (UtilRegionSelection.psd == 2) {
                    //代表 这一次，只需要选择 市
                    UtilRegionSelection.listener.getSCQ(UtilRegionSelection.province, UtilRegionSelection.shiqu, "");
                    Intent intent = new Intent(ShiQuActivity.this, UtilRegionSelection.aClass);
                    // If the caller's activity is still in the task, CLEAR_TOP with SINGLE_TOP
                    // finishes every picker screen above it and reuses that instance through
                    // onNewIntent.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                } else if (UtilRegionSelection.psd == 0) {
                    //代表这一次，需要选择 省，市，区，跳转到地区选择页面
                    Intent intent = new Intent(ShiQuActivity.this, DiQuActivity.class);
                    // Both extras are ints: "province" is this screen's own province id passed
                    // along, and "shiqu" is the tapped city's id, which DiQuActivity sends as its
                    // pid.
                    intent.putExtra("province", province);
                    intent.putExtra("shiqu", id);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void initData() {
        // The cache key is built per province, so province id 5 gives "urlGetAShiQu5" and each
        // province's cities are cached apart for 86,400,000 ms, one day.
        OkGo.<String>post(URL.urlGetAShiQu)//
                .tag(this)//
                .cacheKey("urlGetAShiQu" + province)
                .cacheTime(24 * 60 * 60 * 1000)
                .params("pid", province)
                .cacheMode(CacheMode.IF_NONE_CACHE_REQUEST)//有缓存时读取缓存，否则请求网络
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        // Parse errors are logged, and a bad body leaves the current rows in
                        // place.
                        try {
                            EntityRegion baseResult = new Gson().fromJson(response.body(), EntityRegion.class);
                            if (baseResult.getData() != null) {
                                // A body whose data object is missing is skipped, leaving the list
                                // unchanged.
                                adapter.setData(baseResult.getData().getList());
                            }
                        } catch (Exception e) {
                            Log.e("ShiQuActivity", "city list parse failed", e);
                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);
                        try {
                            // Same parse as the network path, applied to a cached body, with its
                            // own log message so the two sources can be told apart.
                            EntityRegion baseResult = new Gson().fromJson(response.body(), EntityRegion.class);
                            if (baseResult.getData() != null) {
                                adapter.setData(baseResult.getData().getList());
                            }
                        } catch (Exception e) {
                            Log.e("ShiQuActivity", "cached city list parse failed", e);
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any request still carrying this activity's tag, the one set in initData.
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public void onClick(View v) {

    }
}
