/*
 * Third and last step of the province, city and district picker. It loads the districts under the
 * city id passed in the "shiqu" extra and lists them through a RegionAdapter. A tap writes the
 * district name into the static UtilRegionSelection state. When that state's psd mode is 0, it
 * reports the stored province, city and district names to the listener and returns to the activity
 * class saved in UtilRegionSelection.aClass. The list comes from a per-city cache when one exists,
 * otherwise from the network, and pending requests tagged with this activity are cancelled when it
 * is destroyed.
 */
package com.me.publiclibrary.SelectProvinceCityRegion;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.me.publiclibrary.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 地区选择
 */
public class DiQuActivity extends PublicBaseActivity {
    private RecyclerView recyclerView;
    private View back;
    private TextView txt_titile;
    /**
     * Backing list given to the adapter in onCreate. The adapter keeps this same instance and
     * setData refills it in place, so this field holds whatever rows the adapter currently shows.
     */
    private List<EntityRegion.DataBean.ListBean> list = new ArrayList<>();
    private RegionAdapter adapter;
    private int province;//省
    private int shiqu;//市

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //设置沉浸式体验
        useImmerseStatusBar(true, R.color.base_bg_gray);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_region);
        province = getIntent().getIntExtra("province", 0);
        // City id picked on the previous screen, 0 if the extra is missing. It becomes both the
        // "pid" request parameter and part of the cache key.
        shiqu = getIntent().getIntExtra("shiqu", 0);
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
        txt_titile.setText("选择地区");
        initData();

        // Rows get a click handler only when this listener is already set at bind time, because
        // onBindViewHolder skips the handler while it is null.
        adapter.setOnItemClickLitener(new RegionAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(int id, String name) {
                // The district name is stored even when psd is not 0; in that case nothing more
                // happens and the screen stays open.
                UtilRegionSelection.diqu = name;
                if (UtilRegionSelection.psd == 0) {
                    //代表 省，市，区都要选择，选择了区，就不继续往下选择
                    UtilRegionSelection.listener.getSCQ(UtilRegionSelection.province, UtilRegionSelection.shiqu, UtilRegionSelection.diqu);
                    Intent intent = new Intent(DiQuActivity.this, UtilRegionSelection.aClass);
                    // CLEAR_TOP with SINGLE_TOP: if the caller's activity is still in the task,
                    // every picker screen above it is finished and that instance receives the
                    // intent through onNewIntent instead of being recreated.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void initData() {
        // The cache key is per city, so city id 12 gives "urlGetDiQu12" and each city's districts
        // are kept separately for 24 × 60 × 60 × 1000 = 86,400,000 ms, one day.
        OkGo.<String>post(URL.urlGetDiQu)//
                .tag(this)//
                .cacheKey("urlGetDiQu" + shiqu)
                .cacheTime(24 * 60 * 60 * 1000)
                .params("pid", shiqu)
                .cacheMode(CacheMode.IF_NONE_CACHE_REQUEST)//有缓存时读取缓存，否则请求网络
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        // On a parse error the current rows stay in place and the user is told
                        // the load failed.
                        try {
                            EntityRegion baseResult = new Gson().fromJson(response.body(), EntityRegion.class);
                            // Gson leaves data null when the body has no data object, and then the
                            // list is left as it was.
                            if (baseResult.getData() != null) {
                                adapter.setData(baseResult.getData().getList());
                            }
                        } catch (Exception e) {
                            Toast.makeText(DiQuActivity.this, "地区加载失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);
                        // Same parsing as onSuccess, applied to a cached body, but a failure here
                        // is dropped without a toast.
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
        // Cancels any request still running under the tag set with tag(this) in initData, so no
        // late callback reaches this screen's adapter.
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public void onClick(View v) {

    }
}
