/*
 * Shows the user's freight orders as a paged list with pull-to-refresh and load-more, and lets the
 * user mark an order as run empty, loaded or unloaded after confirming in a dialog. getNewsInfo
 * fetches page 1 and replaces the list, while getMoreInfo fetches the next page and appends it.
 * Both share the pagenum field as the last page requested. Each status action posts the order id,
 * and on code 1 calls autoRefresh on the pull layout. The layout's onUIRefreshBegin then calls
 * getNewsInfo, so the list reloads from the first page.
 */
package com.galmeza.meiwenti_transport.activity.me;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.GsonBuilder;
import com.me.publiclibrary.entity.EntityGoods;
import com.me.publiclibrary.entity.EntityGoodsList;
import com.me.publiclibrary.okgo.OLDOkGo;
import com.me.publiclibrary.okgo.callback.OLDJGsonCallback;
import com.me.publiclibrary.okgo.callback.StringCallback;
import com.me.publiclibrary.okgo.entity.EntityBasic;
import com.me.publiclibrary.okgo.request.BaseRequest;
import com.me.publiclibrary.okgo.request.PostRequest;
import com.galmeza.meiwenti_transport.Config.URL;
import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.adapter.GoodsOrderManagerAdapter;
import com.galmeza.meiwenti_transport.base.BaseActivity;
import com.galmeza.meiwenti_transport.dialog.PublicAsksDialog;
import com.galmeza.meiwenti_transport.interfaces.OnLoadMoreListener;
import com.galmeza.meiwenti_transport.interfaces.OnMultiItemClickListeners;
import com.galmeza.meiwenti_transport.util.DensityUtil;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.header.StoreHouseHeader;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

import okhttp3.Call;
import okhttp3.Response;

public class GoodsOrderManageActivity extends BaseActivity {


    private PtrClassicFrameLayout srl_goodsmanage_refresh;
    private StoreHouseHeader header;
    /**
     * Last page number requested. getNewsInfo resets it to 1, getMoreInfo pre-increments it, and
     * getMoreInfo's onError decrements it again. Example: after page 1 loads, load-more sends page
     * 2; if that request fails, pagenum drops back to 1, so the next load-more asks for page 2
     * again.
     */
    private int pagenum;
    private GoodsOrderManagerAdapter adapter;
    private RecyclerView rv_goodsmanage_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        useImmerseStatusBar(true,R.color.base_bg_gray);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goosorder_manage);
        // Order matters. initRefresh uses the layout that initView looks up. initData creates the
        // adapter and starts the first fetch. addListener calls methods on the adapter, so it must
        // run after initData or it hits a null adapter.
        initView();
        initRefresh();
        initData();
        addListener();
    }


    @Override
    protected void initView() {
        super.initView();
        TextView tv_base_title = (TextView) findViewById(R.id.tv_base_title);
        tv_base_title.setText("货运订单");
        srl_goodsmanage_refresh = (PtrClassicFrameLayout) findViewById(R.id.srl_goodsmanage_refresh);
        rv_goodsmanage_list = (RecyclerView) findViewById(R.id.rv_goodsmanage_list);
    }

    @Override
    protected void initData() {
        super.initData();
        rv_goodsmanage_list.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no data; rows arrive through setNewData and setLoadMoreData once requests
        // finish.
        adapter = new GoodsOrderManagerAdapter(this, null, true);
        adapter.setLoadingView(R.layout.load_loading_layout);
        // Reaching the end of the list makes the adapter call back here, which requests the next
        // page.
        adapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(boolean parentPositionStart) {
                getMoreInfo();
            }
        });
        rv_goodsmanage_list.setAdapter(adapter);
        // The first page is fetched directly, without animating the pull header.
        getNewsInfo();
    }

    private void initRefresh() {

        //创建适合下拉刷新的header对象
        header = new StoreHouseHeader(this);
        //设置上下内边距
        header.setPadding(0, DensityUtil.dip2px(this, 10), 0, DensityUtil.dip2px(this, 10));
        //初始化显示内容
        header.initWithString("MeiWenTi");
        //内容颜色
        header.setTextColor(getResources().getColor(R.color.base_blue));
        srl_goodsmanage_refresh.setLastUpdateTimeRelateObject(this);
        srl_goodsmanage_refresh.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull is accepted only when the RecyclerView itself can no longer scroll up, so
                // pulling mid-list scrolls the list instead of refreshing.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, rv_goodsmanage_list, header);
           }
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
            }
        });
        srl_goodsmanage_refresh.addPtrUIHandler(new PtrUIHandler() {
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
                // Runs for both manual pulls and the autoRefresh calls made after a status change,
                // so every refresh reloads page 1.
                getNewsInfo();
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
        //自定义整个刷新操作之后或者失败之后（刷新失败），Header的停留时间
        srl_goodsmanage_refresh.setDurationToCloseHeader(2000);
        //设置Header
        srl_goodsmanage_refresh.setHeaderView(header);
        // The header is also registered as a UI handler so it follows the pull position and
        // refresh states; the anonymous handler above only swaps its text.
        srl_goodsmanage_refresh.addPtrUIHandler(header);
        srl_goodsmanage_refresh.setResistance(1.7f);
        // The header must be pulled to 1.2 times its own height before releasing starts a refresh.
        srl_goodsmanage_refresh.setRatioOfHeaderHeightToRefresh(1.2f);
        //自定义回退到开始位置的时间
        srl_goodsmanage_refresh.setDurationToClose(200);
        //松手后才触发刷新，而不是下拉到位即刷新
        srl_goodsmanage_refresh.setPullToRefresh(false);
        // The header stays open while loading until refreshComplete is called from getNewsInfo's
        // onAfter.
        srl_goodsmanage_refresh.setKeepHeaderWhenRefresh(true);
    }



    @Override
    protected void addListener() {
        super.addListener();
        findViewById(R.id.ll_base_back).setOnClickListener(this);
        adapter.setOnMultiItemClickListener(new OnMultiItemClickListeners<EntityGoods>() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, EntityGoods data, int position, int childType) {

            }
        });
        adapter.setOnItemBtnClickListener(new GoodsOrderManagerAdapter.OnItemBtnClickListener() {
            @Override
            public void onItemBtnClick( View btn) {
                // The cast requires each button's tag to be the order id as a String. The id is
                // final so the dialog listeners below can capture it.
                final String id = (String) btn.getTag();
                // Each case only asks for confirmation; the request is sent when the dialog's
                // confirm button is pressed. Buttons with other ids do nothing.
                switch (btn.getId()){
                    case R.id.tv_goodsOrder_kongpao: //空跑
                        PublicAsksDialog publicAsksDialog = new PublicAsksDialog(GoodsOrderManageActivity.this, 3,"");
                        publicAsksDialog.showDilog("为了不影响您的拉运信誉，请确定货运订单是否放空。");
                        publicAsksDialog.setOnComfortBtnClickListener(new PublicAsksDialog.OnComfortBtnClickListener() {
                            @Override
                            public void OnComfortBtnClick() {
                                appealLogisticsGoods(id);
                            }
                        });
                        break;
                    case R.id.tv_goodsOrder_up: //装车
                        PublicAsksDialog publicAsksDialog1 = new PublicAsksDialog(GoodsOrderManageActivity.this, 3,"");
                        publicAsksDialog1.showDilog("为了不影响您的拉运信誉，请确定货运订单是否已装车。");
                        publicAsksDialog1.setOnComfortBtnClickListener(new PublicAsksDialog.OnComfortBtnClickListener() {
                            @Override
                            public void OnComfortBtnClick() {
                                startLogisticsGoods(id);
                            }
                        });
                        break;
                    case R.id.tv_goodsOrder_down://卸货
                        PublicAsksDialog publicAsksDialog2 = new PublicAsksDialog(GoodsOrderManageActivity.this, 3,"");
                        publicAsksDialog2.showDilog("为了不影响您的拉运信誉，请确定货运订单是否已完成运输。");
                        publicAsksDialog2.setOnComfortBtnClickListener(new PublicAsksDialog.OnComfortBtnClickListener() {
                            @Override
                            public void OnComfortBtnClick() {
                                finishLogisticsGoods(id);
                            }
                        });
                        break;
                }
            }
        });
    }


    @Override
    public void onClick(View view) {
        // Only the title bar's back view is handled here; it closes the screen.
        if (view.getId() == R.id.ll_base_back){
            finish();
        }
    }

    /**
     * Posts the order id. A null parsed result shows a parse-error toast. Code 1 triggers a list
     * reload, and any other code shows the server's message.
     */
    private void appealLogisticsGoods(String id) { //放空
        PostRequest  postRequest= OLDOkGo.post(URL.urlAppealLogisticsGoods)
                .params("id",id);
        postRequest.execute(new OLDJGsonCallback<EntityBasic>(EntityBasic.class) {
            @Override
            public void onSuccess(EntityBasic entityBasic, Call call, Response response) {
                super.onSuccess(entityBasic, call, response);
                if (entityBasic == null){
                    Toast.makeText(GoodsOrderManageActivity.this,"数据解析异常",Toast.LENGTH_SHORT).show();
                    return;
                }
                if (entityBasic.getCode() == 1){
                    // autoRefresh is posted to the layout's queue so it runs on the UI thread
                    // after the current callback returns. That refresh then calls getNewsInfo
                    // through onUIRefreshBegin.
                    srl_goodsmanage_refresh.post(new Runnable() {
                        @Override
                        public void run() {
                            srl_goodsmanage_refresh.autoRefresh();
                        }
                    });
                }else {
                    Toast.makeText(GoodsOrderManageActivity.this,entityBasic.getMessage(),Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    /**
     * Same flow as appealLogisticsGoods, against the start-transport endpoint.
     */
    private void startLogisticsGoods(String id) { //开始拉运货物
        PostRequest  postRequest= OLDOkGo.post(URL.urlStartLogisticsGoods)
                .params("id",id);
        postRequest.execute(new OLDJGsonCallback<EntityBasic>(EntityBasic.class) {
            @Override
            public void onSuccess(EntityBasic entityBasic, Call call, Response response) {
                super.onSuccess(entityBasic, call, response);
                if (entityBasic == null){
                    Toast.makeText(GoodsOrderManageActivity.this,"数据解析异常",Toast.LENGTH_SHORT).show();
                    return;
                }
                if (entityBasic.getCode() == 1){
                    srl_goodsmanage_refresh.post(new Runnable() {
                        @Override
                        public void run() {
                            srl_goodsmanage_refresh.autoRefresh();
                        }
                    });
                }else {
                    Toast.makeText(GoodsOrderManageActivity.this,entityBasic.getMessage(),Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    /**
     * Same flow as appealLogisticsGoods, against the finish-transport endpoint.
     */
    private void finishLogisticsGoods(String id) { // 完成拉运货物
        PostRequest  postRequest= OLDOkGo.post(URL.urlFinishLogisticsGoods)
                .params("id",id);
        postRequest.execute(new OLDJGsonCallback<EntityBasic>(EntityBasic.class) {
            @Override
            public void onSuccess(EntityBasic entityBasic, Call call, Response response) {
                super.onSuccess(entityBasic, call, response);
                if (entityBasic == null){
                    Toast.makeText(GoodsOrderManageActivity.this,"数据解析异常",Toast.LENGTH_SHORT).show();
                    return;
                }
                if (entityBasic.getCode() == 1){
                    srl_goodsmanage_refresh.post(new Runnable() {
                        @Override
                        public void run() {
                            srl_goodsmanage_refresh.autoRefresh();
                        }
                    });
                }else {
                    Toast.makeText(GoodsOrderManageActivity.this,entityBasic.getMessage(),Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void getNewsInfo() {
        // Puts back the loading view so a failure view from an earlier request is replaced while
        // this one runs.
        adapter.setLoadingView(R.layout.load_loading_layout);
        // Reset before the request so later load-more calls continue from page 2.
        pagenum = 1;
        PostRequest  postRequest= OLDOkGo.post(URL.urlOwnerLogisticsGoods)
                .tag(this)
                .params("page",pagenum);
        postRequest.execute(new StringCallback() {
            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
            }
            @Override
            public void onAfter(@Nullable String s, @Nullable Exception e) {
                super.onAfter(s, e);
                // onAfter runs after both success and error, so the refresh header is always
                // closed, 300 ms after the response is handled.
                srl_goodsmanage_refresh.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        srl_goodsmanage_refresh.refreshComplete();
                    }
                }, 300);
            }
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    // Gson throws on malformed JSON, and a null result makes getCode throw. Either
                    // way the catch shows a toast and leaves the list unchanged.
                    EntityGoodsList entityNewsList = new GsonBuilder().serializeNulls().create().fromJson(s, EntityGoodsList.class);
                    if(entityNewsList.getCode() == 1){
                        adapter.setNewData(entityNewsList.getRows());
                    }else {
                        // A code other than 1 clears the list.
                        adapter.setNewData(null);
                    }
                }catch (Exception e){
                    Toast.makeText(GoodsOrderManageActivity.this,"数据解析异常", Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // On a network error the adapter shows the failure layout in place of the loading
                // view.
                adapter.setLoadFailedView(R.layout.load_failed_layout);
                Toast.makeText(GoodsOrderManageActivity.this,"数据刷新失败，请检查网络", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void getMoreInfo() { //获取更多
        PostRequest  postRequest= OLDOkGo.post(URL.urlOwnerLogisticsGoods)
                .tag(this)
                .params("page",++pagenum);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    EntityGoodsList entityNewsList = new GsonBuilder().serializeNulls().create().fromJson(s, EntityGoodsList.class);
                    if(entityNewsList.getCode() == 1){
                        // Appends the rows; a code other than 1 passes null to the adapter
                        // instead.
                        adapter.setLoadMoreData(entityNewsList.getRows());
                    }else {
                        adapter.setLoadMoreData(null);
                    }

                }catch (Exception e){
                    Toast.makeText(GoodsOrderManageActivity.this,"数据解析异常", Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Undoes the increment so the same page is requested on the next load-more.
                pagenum--;
                adapter.setLoadFailedView(R.layout.load_failed_layout);
                Toast.makeText(GoodsOrderManageActivity.this,"数据刷新失败，请检查网络", Toast.LENGTH_SHORT).show();
            }
        });
    }



}
