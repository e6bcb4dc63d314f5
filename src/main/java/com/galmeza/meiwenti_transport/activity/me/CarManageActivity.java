/*
 * Shows the logged-in trucker's vehicles in a pull-to-refresh list, filters them in memory by
 * keyword, and opens add-car and car-detail screens. onCreate finds the views, then builds the
 * refresh header, then the adapter, then adds the listeners. getCarsList posts the trucker's id,
 * token and app version. When the response state is "0", it stores the returned cars in list and
 * shows them. The search box filters that stored list without a new request, and a RESULT_OK
 * return from the add or detail screen triggers a fresh load.
 */
package com.galmeza.meiwenti_transport.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.entity.trucker.EntityCarsBean;
import com.lzy.okgo.model.Response;
import com.me.publiclibrary.callback.JsonCallback;
import com.galmeza.meiwenti_transport.Config.Config;
import com.galmeza.meiwenti_transport.Config.URL;
import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.activity.RecogniteActivity;
import com.galmeza.meiwenti_transport.activity.register.LoginActivity;
import com.galmeza.meiwenti_transport.adapter.CarManagerAdapter;
import com.galmeza.meiwenti_transport.base.AppManager;
import com.galmeza.meiwenti_transport.base.BaseActivity;
import com.galmeza.meiwenti_transport.base.UserInfoManage;
import com.galmeza.meiwenti_transport.interfaces.OnLoadMoreListener;
import com.galmeza.meiwenti_transport.interfaces.OnMultiItemClickListeners;
import com.galmeza.meiwenti_transport.util.DensityUtil;
import com.galmeza.meiwenti_transport.util.KeyBoardUtils;
import com.galmeza.meiwenti_transport.util.ToastUtils;
import com.galmeza.meiwenti_transport.view.RecycleViewDivider;
import com.xiaomi.mipush.sdk.MiPushClient;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.header.StoreHouseHeader;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

import java.util.ArrayList;
import java.util.List;

public class CarManageActivity extends BaseActivity {

    private RecyclerView rv_carmanage_list;
    private CarManagerAdapter adapter;
    private PtrClassicFrameLayout srl_carmanage_refresh;
    private StoreHouseHeader header;
    /**
     * Request codes for startActivityForResult; onActivityResult checks the literal values 1 and
     * 2, which match these.
     */
    private static final int TURN2ADDCAR = 1;
    private static final int TURN2CARDETAIL = 2;
    private TextView tv_base_righthandle;
    private EditText edt_search_keyword;
    private View ll_search_input;
    /**
     * Full list from the last load whose state was "0". The search filter reads from it and
     * clearing the search restores it, so it stays null until such a load succeeds.
     */
    private List<EntityCarsBean.DataBean.ListBean> list;

    /**
     * The call order matters. initView finds the views that initRefresh and addListener use, and
     * initData creates the adapter that addListener attaches to, so calling addListener first
     * would throw a NullPointerException.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        useImmerseStatusBar(true,R.color.base_bg_gray);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_manage);
        initView();
        initRefresh();
        initData();
        addListener();
    }

    @Override
    protected void initView() {
        super.initView();
        TextView tvTitle = (TextView)findViewById(R.id.tv_base_title);
        tv_base_righthandle = (TextView)findViewById(R.id.tv_base_righthandle);
        tvTitle.setText("车辆管理");
        srl_carmanage_refresh = (PtrClassicFrameLayout) findViewById(R.id.srl_carmanage_refresh);
        rv_carmanage_list = (RecyclerView) findViewById(R.id.rv_carmanage_list);
        // Also binds the search views that addListener later attaches the text watcher to.
        initSearchView();
    }

    private void initRefresh() {

        // This one header instance is both the view shown and, below, a registered UI handler, so
        // its text follows the refresh state.
        header = new StoreHouseHeader(this);
        header.setPadding(0, DensityUtil.dip2px(this, 10), 0, DensityUtil.dip2px(this, 10));
        header.initWithString("MeiWenTi");
        header.setTextColor(this.getResources().getColor(R.color.base_blue));
        srl_carmanage_refresh.setLastUpdateTimeRelateObject(this);
        srl_carmanage_refresh.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {

                // Checks the list rather than the content view passed in, so a pull starts a
                // refresh only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, rv_carmanage_list, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

            }
        });
        srl_carmanage_refresh.addPtrUIHandler(new PtrUIHandler() {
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

                // Loading starts here rather than in onRefreshBegin. pageNo returns to 0 before
                // the request, so failure handling counts from the first page.
                pageNo = 0;
                getCarsList();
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
        // Durations are in milliseconds: 2000 to close the header once refresh completes, 200 to
        // move back after release. With ratio 1.2, the header must be pulled to 1.2 times its own
        // height to refresh. Pull-to-refresh false means the refresh starts on release, and
        // keep-header holds it open during the load.
        srl_carmanage_refresh.setDurationToCloseHeader(2000);
        srl_carmanage_refresh.setHeaderView(header);
        srl_carmanage_refresh.addPtrUIHandler(header);
        srl_carmanage_refresh.setResistance(1.7f);
        srl_carmanage_refresh.setRatioOfHeaderHeightToRefresh(1.2f);
        srl_carmanage_refresh.setDurationToClose(200);
        srl_carmanage_refresh.setPullToRefresh(false);
        srl_carmanage_refresh.setKeepHeaderWhenRefresh(true);
    }

    /**
     * Page counter handed to the adapter's load-more helpers, which return the value to keep; a
     * pull refresh resets it to 0.
     */
    private int pageNo = 0;

    @Override
    protected void initData() {

        super.initData();
        tv_base_righthandle.setText("添加车辆");
        tv_base_righthandle.setVisibility(View.VISIBLE);
        rv_carmanage_list.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with no data; the getCarsList call at the end of this method fills
        // it.
        adapter = new CarManagerAdapter(this, null, false);
        adapter.setLoadingView(R.layout.load_loading_layout);
        // Each load-more callback runs the same full request as a refresh.
        adapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(boolean isReload) {
                getCarsList();
            }
        });
        adapter.setEmptyTip("暂无车辆");
        rv_carmanage_list.setAdapter(adapter);
        rv_carmanage_list.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, R.drawable.shape_line_recycle1));
        getCarsList();
    }

    private void initSearchView() {

        findViewById(R.id.ll_search_car).setOnClickListener(this);
        findViewById(R.id.iv_clear_keyword).setOnClickListener(this);
        edt_search_keyword = (EditText)findViewById(R.id.edt_search_keyword);
        ll_search_input = findViewById(R.id.ll_search_input);
        // The input row starts hidden and appears when ll_search_car is tapped.
        ll_search_input.setVisibility(View.GONE);
    }

    @Override
    protected void addListener() {

        super.addListener();
        findViewById(R.id.ll_base_back).setOnClickListener(this);
        // Opens the tapped car's detail screen with its id and plate; a RESULT_OK return reloads
        // the list.
        adapter.setOnMultiItemClickListener(new OnMultiItemClickListeners<EntityCarsBean.DataBean.ListBean>(){
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, EntityCarsBean.DataBean.ListBean bean, int position, int childPosition) {

                Intent intent = new Intent(CarManageActivity.this,CarDetailActivity.class);
                intent.putExtra("truckId",bean.id);
                intent.putExtra("licensePlate",bean.licensePlate);
                startActivityForResult(intent,TURN2CARDETAIL);
            }
        });
        tv_base_righthandle.setOnClickListener(this);
        edt_search_keyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Filtering runs on every edit, including the setText("") done in onClick.
                String keyword = s.toString();
                showSearchResult(keyword);
            }
        });
    }

    /**
     * Keeps cars whose licence plate or trumpet field contains the keyword, ignoring case; an
     * empty keyword shows the full list again. Example: "ab" becomes "AB" and keeps a car whose
     * plate contains "AB" even when its trumpet is null.
     */
    private void showSearchResult(String keyword) {

        if(TextUtils.isEmpty(keyword)){

            adapter.setNewData(list);
        }else{

            if(list == null || list.size() == 0){

                // With nothing loaded there is nothing to filter, so the adapter keeps what it
                // shows.
                return;
            }

            // The keyword and each field are uppercased so letter case never blocks a match. Null
            // fields are skipped by the checks below, and an empty field never contains a
            // non-empty keyword.
            keyword = keyword.toUpperCase();
            List<EntityCarsBean.DataBean.ListBean> searchSuces = new ArrayList<EntityCarsBean.DataBean.ListBean>();
            for(int i = 0; i < list.size(); i ++){

                EntityCarsBean.DataBean.ListBean temp = list.get(i);
                String carNO = temp.licensePlate;
                if(!TextUtils.isEmpty(carNO))carNO = carNO.toUpperCase();
                String username = temp.trumpet;
                if(!TextUtils.isEmpty(username))username = username.toUpperCase();
                if((carNO != null && carNO.contains(keyword)) || (username != null && username.contains(keyword))){

                    searchSuces.add(temp);
                }
            }
            // The adapter gets a new list, so a search never changes list itself.
            adapter.setNewData(searchSuces);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.iv_clear_keyword:
                // Hides the search row and keyboard. setText("") fires the watcher, which already
                // restores list, and setNewData repeats that.
                ll_search_input.setVisibility(View.GONE);

                KeyBoardUtils.closeKeybord(edt_search_keyword,this);
                edt_search_keyword.setText("");
                adapter.setNewData(list);

                break;
            case R.id.ll_search_car:
                ll_search_input.setVisibility(View.VISIBLE);

                KeyBoardUtils.openKeybord(edt_search_keyword,this);

                break;
            case R.id.tv_base_righthandle:
                // Adds a car through RecogniteActivity with the user's name, addCar "1" and type
                // 2; its result returns under TURN2ADDCAR.
                Intent intent = new Intent(this,RecogniteActivity.class);
                intent.putExtra("name", UserInfoManage.name);
                intent.putExtra("addCar","1");
                intent.putExtra("type",2);
                startActivityForResult(intent,TURN2ADDCAR);

                break;
            case R.id.ll_base_back:

                finish();
                break;
        }
    }

    /**
     * 获取车辆列表
     * */
    private void getCarsList() {
        // Shows the loading view first. The request is tagged with this activity.
        adapter.setLoadingView();
        OkGo.<EntityCarsBean>post(URL.urlGetTrucker)
                .tag(this)
                .params("truckerId", UserInfoManage.truckerId)
                .params("truckerToken",UserInfoManage.truckerToken)
                .params("versionCode", Config.versionCode)
                .params("pageNo","")
                .params("pageSize","")
                .execute(new JsonCallback<EntityCarsBean>(EntityCarsBean.class) {
                    @Override
                    public void onSuccess(Response<EntityCarsBean> response) {
                        super.onSuccess(response);
                        try {
                            if (response.body() != null) {
                                // A code of "1003" triggers a full exit. All activities close, the
                                // app resets and the login screen opens. Every push account is
                                // unset, notifications are cleared and the user data is dropped.
                                // Returning skips the list handling.
                                if ("1003".equals(response.body().code)) {
                                    ToastUtils.showShortToast(response.body().message);
                                    AppManager.getInstance().killAllActivity();
                                    AppManager.resetApp();
                                    startActivity(new Intent(mActivity, LoginActivity.class));
                                    for (int i = 0; i < MiPushClient.getAllUserAccount(mActivity).size(); i++) {
                                        MiPushClient.unsetUserAccount(mActivity, MiPushClient.getAllUserAccount(mActivity).get(i), null);
                                    }
                                    MiPushClient
                                            .clearNotification(mActivity.getApplicationContext());

                                    //退出登录
                                    UserInfoManage.getInstance().Userexit();
                                    return;
                                }
                                // State "0" shows and stores the list for searching. Any other
                                // state empties the view and marks loading as ended, but keeps the
                                // previously stored list.
                                if("0".equals(response.body().data.state)){

                                    list = response.body().data.list;
                                    adapter.setNewData(list);
                                }else{

                                    adapter.setNewData(null);
                                    adapter.loadMoreEnd(pageNo);
                                }
                            }else{

                                // A null body counts as a load failure, and the adapter returns
                                // the page number to keep.
                                pageNo = adapter.loadMoreFail(pageNo);
                            }
                        }catch (Exception e){

                            // Any exception while reading the body, such as a missing data object,
                            // is printed and counted as a failure.
                            e.printStackTrace();
                            pageNo = adapter.loadMoreFail(pageNo);
                        }
                    }

                    @Override
                    public void onError(Response<EntityCarsBean> response) {
                        super.onError(response);

                        // Network or parse errors also show a toast asking the user to check the
                        // connection.
                        pageNo = adapter.loadMoreFail(pageNo);
                        ToastUtils.showShortToast("数据刷新失败，请检查网络");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();

                        // onFinish runs after both success and error, so the refresh header closes
                        // 300 ms after every request, whether or not a pull started it.
                        srl_carmanage_refresh.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                srl_carmanage_refresh.refreshComplete();
                            }
                        },300);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled child screen leaves the list as it is; only RESULT_OK reloads it.
        if(requestCode == 1 && resultCode == RESULT_OK){
            getCarsList();
        }else if(requestCode == 2 && resultCode == RESULT_OK){
            getCarsList();
        }
    }
}
