/*
 * First step of the picker. It loads the province list, shows it through a ProvinceAdapter, and on
 * a tap stores the province name and id in the static UtilRegionSelection state. The psd mode
 * there decides what follows: 1 reports only the province to the listener and returns to
 * UtilRegionSelection.aClass, while 0 and 2 open ShiQuActivity with the province id. The list is
 * read from one shared cache entry when present and otherwise fetched from the network, and
 * requests tagged with this activity are cancelled on destroy.
 */
package com.me.publiclibrary.SelectProvinceCityRegion;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
 * 省选择
 */

public class ProvinceActivity extends PublicBaseActivity {
    private RecyclerView recyclerView;
    private View back;
    private TextView txt_titile;
    /**
     * Shared with the adapter, which clears and refills this exact list in setData rather than
     * replacing it.
     */
    private List<EntityRegion.DataBean.ListBean> list = new ArrayList<>();
    private ProvinceAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //设置沉浸式体验
        useImmerseStatusBar(true, R.color.base_bg_gray);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_region);
        recyclerView = (RecyclerView) findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ProvinceAdapter(this, list);
        recyclerView.setAdapter(adapter);
        back = findViewById(R.id.ll_base_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        txt_titile = (TextView) findViewById(R.id.tv_base_title);
        txt_titile.setText("选择省份");
        initData();
        adapter.setOnItemClickLitener(new ProvinceAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(int id, String name) {
                // Name and id are saved before the mode check, so later screens can read them
                // whichever branch runs; for a psd other than 0, 1 or 2 nothing more happens after
                // this.
                UtilRegionSelection.province = name;
                UtilRegionSelection.provinceId = id;
                if (UtilRegionSelection.psd == 1) {
                    //代表只需要选择省
                    if (UtilRegionSelection.listener != null)
                        UtilRegionSelection.listener.getSCQ(UtilRegionSelection.province, "", "");
                    Intent intent = new Intent(ProvinceActivity.this, UtilRegionSelection.aClass);
                    // If the caller's activity is still in the task, these flags finish the picker
                    // screens above it and hand the intent to that existing instance instead of
                    // creating a new one.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                } else if (UtilRegionSelection.psd == 0 || UtilRegionSelection.psd == 2) {
                    //代表 省，市，区都要选择，跳转到下一页，选择市，如果只选择市，也要跳到市选择界面
                    Intent intent = new Intent(ProvinceActivity.this, ShiQuActivity.class);
                    // The province id, not its name, is passed on; ShiQuActivity sends it as the
                    // "pid" parameter when loading cities.
                    intent.putExtra("province", id);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void initData() {
        // The province request takes no parameters, so a single fixed cache key serves it, and the
        // entry is reused for one day (24 × 60 × 60 × 1000 ms).
        OkGo.<String>post(URL.urlGetAprovince)//
                .cacheKey("urlGetAprovince")
                .tag(this)//
                .cacheTime(24 * 60 * 60 * 1000)
                .cacheMode(CacheMode.IF_NONE_CACHE_REQUEST)//有缓存时读取缓存，否则请求网络
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        // Parse errors and bodies with no data are ignored, so the list keeps what
                        // it showed before, which on first load is nothing.
                        try {
                            EntityRegion baseResult = new Gson().fromJson(response.body(), EntityRegion.class);
                            if (baseResult.getData() != null) {
                                adapter.setData(baseResult.getData().getList());
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);
                        // A cached body goes through the same parse-and-fill path as a network
                        // one.
                        try {
                            EntityRegion baseResult = new Gson().fromJson(response.body(), EntityRegion.class);
                            if (baseResult.getData() != null) {
                                adapter.setData(baseResult.getData().getList());
                            }
                        } catch (Exception e) {
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending requests carrying this activity's tag so their callbacks no longer reach
        // this adapter.
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public void onClick(View v) {

    }
}
