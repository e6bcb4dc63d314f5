/*
 * Shows a driver's paged list of refuel records with money and litre totals, filtered by a date
 * range, an order state and a quick-search text. onCreate sets up the default dates, views,
 * pull-to-refresh and the filter popup in that order, then loads page one. Every later reload goes
 * through loadAllData, which sends the same beginTime, endTime, orderState and search text to both
 * the totals request and the paged list request. Confirm, reset, the search key, pull-down and the
 * pay screen's return all restart from pageNo 0. The adapter's load-more callback instead reuses
 * the current pageNo to fetch the next page.
 */
package com.galmeza.meiwenti_transport.activity.me.OilGasTerrace;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.entity.Gas.EntityGasDetailList;
import com.lzy.okgo.entity.Gas.EntityGasTotal;
import com.lzy.okgo.model.Response;
import com.me.publiclibrary.AMyUtil.UtilDefaultDatePicker;
import com.me.publiclibrary.callback.JsonCallback;
import com.galmeza.meiwenti_transport.Config.URL;
import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.adapter.PayGasDetailAdapter;
import com.galmeza.meiwenti_transport.base.BaseActivity;
import com.galmeza.meiwenti_transport.base.UserInfoManage;
import com.galmeza.meiwenti_transport.interfaces.OnLoadMoreListener;
import com.galmeza.meiwenti_transport.util.DensityUtil;
import com.galmeza.meiwenti_transport.util.KeyBoardUtils;
import com.galmeza.meiwenti_transport.view.GasSelectPopupView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.header.StoreHouseHeader;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

import java.util.Calendar;
import java.util.List;

public class PayGasDetailActivity extends BaseActivity {
    /**
     * Request code for the pay screen; onActivityResult matches it to reload the list when that
     * screen returns.
     */
    public static final int GO_PAY = 603;
    @BindView(R.id.iv_base_backicon)
    ImageView ivBaseBackicon;
    @BindView(R.id.tv_base_back)
    TextView tvBaseBack;
    @BindView(R.id.ll_base_back)
    LinearLayout llBaseBack;
    @BindView(R.id.tv_base_title)
    TextView tvBaseTitle;
    @BindView(R.id.tv_base_righthandle)
    TextView tvBaseRighthandle;
    @BindView(R.id.iv_base_righthandle)
    ImageView ivBaseRighthandle;
    @BindView(R.id.ll_base_topbar)
    RelativeLayout llBaseTopbar;
    @BindView(R.id.apgd_rv_list)
    RecyclerView apgdRvList;
    @BindView(R.id.apgd_pfl_refresh)
    PtrClassicFrameLayout apgdPflRefresh;
    @BindView(R.id.apgd_popup_bg)
    View apgdPopupBg;
    @BindView(R.id.apgd_ll_1)
    LinearLayout apgdLl1;
    @BindView(R.id.apgd_et_quickSearch)
    EditText apgdEtQuickSearch;
    @BindView(R.id.apgd_tv_refuelMoneryTotal)
    TextView apgdTvRefuelMoneryTotal;
    @BindView(R.id.apgd_tv_refuelLitreTotal)
    TextView apgdTvRefuelLitreTotal;

    /**
     * Index of the next page to request. loadData posts it and then advances it, and its failure
     * paths step it back so that a retry asks for the same page again.
     */
    private int pageNo = 0;
    private GasSelectPopupView popupView;
    private PayGasDetailAdapter adapter;
    /**
     * Filters shared by loadTotal and loadData. The dates hold the text built by initTime or by
     * the date pickers, and orderState stays empty until a radio button is picked and again after
     * reset.
     */
    private String beginTime = "";
    private String endTime = "";
    private String orderState = "";

    /**
     * Views inside the filter popup. ButterKnife does not bind them; initPopup looks them up from
     * the popup's inflated view instead.
     */
    TextView pgsTvBeginTime;
    TextView pgsTvEndTime;
    RadioGroup pgsRadioOrderState;
    RadioButton pgsRadio1;
    RadioButton pgsRadio2;
    RadioButton pgsRadio3;
    TextView pgsTvReset;
    TextView pgsTvConfirm;
    private UtilDefaultDatePicker utilDefaultDatePicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        useImmerseStatusBar(true,android.R.color.transparent);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_gas_detail);
        // Binding must come first because initView, initRefresh and initPopup all use bound views.
        // initTime must run before initPopup, which shows beginTime and endTime. initView must run
        // before initData, because loadData uses the adapter that initView creates.
        ButterKnife.bind(this);
        initTime();
        initView();
        initRefresh();
        initPopup();
        initData();
    }

    @Override
    protected void initData() {
        // Both requests start with an empty search key and pageNo 0, so the first call fetches
        // page one of the default date range.
        super.initData();
        loadTotal("");
        loadData("");


    }

    /**
     * Fetches the summed refuel money and litres for the current filters. Only a reply whose
     * data.state is "0" updates the two total views; otherwise they keep their previous text,
     * which is "--" until the first success. Any exception while reading the body, such as a
     * missing data object, is swallowed.
     */
    private void loadTotal(String quickSearch) {
        OkGo.<EntityGasTotal>post(URL.urlPayGasTotal).tag("urlPayGasTotal")
                .params("driverId", UserInfoManage.driverId)
                .params("beginTime", beginTime)
                .params("endTime", endTime)
                .params("quickSearch", quickSearch)
                .params("orderState", orderState)

                .execute(new JsonCallback<EntityGasTotal>(EntityGasTotal.class) {
                    @Override
                    public void onSuccess(Response<EntityGasTotal> response) {
                        super.onSuccess(response);
                        try {
                            if (response.body() == null) {
                                return;
                            }
                            if ("0".equals(response.body().data.state)) {
                                EntityGasTotal.DataBean.ObjBean obj = response.body().data.obj;
                                apgdTvRefuelMoneryTotal.setText(obj.refuelMoneryTotal);
                                apgdTvRefuelLitreTotal.setText(obj.refuelLitreTotal);
                            }
                        } catch (Exception e) {
                        }

                    }
                });

    }

    // Default range: first day of the current month until today
    private void initTime() {
        // Calendar.MONTH is zero-based, hence the +1. On day 5 of the third month this gives a
        // beginTime ending in "-03-01" and an endTime ending in "-03-05".
        Calendar instance = Calendar.getInstance();
        beginTime = instance.get(Calendar.YEAR) + "-" + getDataBand0(instance.get(Calendar.MONTH) + 1) + "-" + "01";
        endTime = instance.get(Calendar.YEAR) + "-" + getDataBand0(instance.get(Calendar.MONTH) + 1) + "-" + getDataBand0(instance.get(Calendar.DATE));
    }

    /**
     * Left-pads a one-digit number with a zero: 7 gives "07", while 12 stays "12".
     */
    private String getDataBand0(int i) {

        return i < 10 ? "0" + i : String.valueOf(i);
    }

    private void initPopup() {
        // The popup is built over the apgdPopupBg backdrop, and its views come from the
        // popup_gas_select layout.
        popupView = new GasSelectPopupView(PayGasDetailActivity.this, apgdPopupBg);
        View view = popupView.init(R.layout.popup_gas_select);
        pgsTvBeginTime = (TextView) view.findViewById(R.id.pgs_tv_beginTime);
        pgsTvEndTime = (TextView) view.findViewById(R.id.pgs_tv_endTime);
        pgsTvBeginTime.setText(beginTime);
        pgsTvEndTime.setText(endTime);
        pgsRadio2 = (RadioButton) view.findViewById(R.id.pgs_radio_2);
        pgsRadio1 = (RadioButton) view.findViewById(R.id.pgs_radio_1);
        pgsRadio3 = (RadioButton) view.findViewById(R.id.pgs_radio_3);
        pgsRadioOrderState = (RadioGroup) view.findViewById(R.id.pgs_radio_orderState);
        pgsTvReset = (TextView) view.findViewById(R.id.pgs_tv_reset);
        pgsTvConfirm = (TextView) view.findViewById(R.id.pgs_tv_confirm);
        // Reset, confirm and both date views all route their clicks to this activity's onClick.
        pgsTvReset.setOnClickListener(this);
        pgsTvConfirm.setOnClickListener(this);
        pgsTvBeginTime.setOnClickListener(this);
        pgsTvEndTime.setOnClickListener(this);
        // This only records the chosen state; nothing reloads until confirm. Clearing the group
        // reports checkedId -1, which matches no case, so reset has to clear orderState itself.
        pgsRadioOrderState.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.pgs_radio_2:
                        orderState = "2";
                        break;
                    case R.id.pgs_radio_1:
                        orderState = "1";
                        break;
                    case R.id.pgs_radio_3:
                        orderState = "3";
                        break;
                }
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        utilDefaultDatePicker = new UtilDefaultDatePicker();
        tvBaseTitle.setText("加油明细");
        tvBaseRighthandle.setText("筛选");
        tvBaseRighthandle.setVisibility(View.VISIBLE);
        // The adapter starts with no rows, and loadData fills it page by page.
        adapter = new PayGasDetailAdapter(PayGasDetailActivity.this, null, true);
        adapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(boolean b) {
                // Load-more does not reset pageNo, so it requests the page after the last one
                // loaded, using the current filters and search text.
                loadAllData();


            }
        });

        apgdRvList.setLayoutManager(new LinearLayoutManager(PayGasDetailActivity.this));
        apgdRvList.setAdapter(adapter);
        // These placeholders stay until loadTotal gets a state "0" reply.
        apgdTvRefuelMoneryTotal.setText("--");
        apgdTvRefuelLitreTotal.setText("--");
        apgdPopupBg.setVisibility(View.GONE);
        adapter.setOnGoPayListener(new PayGasDetailAdapter.OnGoPayListeners() {
            @Override
            public void goPay(EntityGasDetailList.DataBean.ListBean data) {
                Intent intent = new Intent(PayGasDetailActivity.this, PayGasolineActivity.class);
                // The pay screen receives type 2 and the selected record. It is started for a
                // result so that onActivityResult can reload the list afterwards.
                intent.putExtra("type", 2);
                intent.putExtra("EntityGas", data);
                startActivityForResult(intent, GO_PAY);

            }
        });
        apgdEtQuickSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Posting autoRefresh lets the editor action finish first. The refresh then
                    // reaches onUIRefreshBegin, which resets pageNo and reloads with the typed
                    // text.
                    apgdPflRefresh.post(new Runnable() {
                        @Override
                        public void run() {
                            apgdPflRefresh.autoRefresh();
                        }
                    });
                    KeyBoardUtils.closeKeybord(apgdEtQuickSearch, PayGasDetailActivity.this);
                    return true;
                }
                return false;
            }
        });

    }

    private void initRefresh() {
        final StoreHouseHeader header = new StoreHouseHeader(this);
        header.setPadding(0, DensityUtil.dip2px(this, 10), 0, DensityUtil.dip2px(this, 10));
        header.initWithString("MeiWenTi");
        header.setTextColor(getResources().getColor(R.color.black));
        // onRefreshBegin is left empty because loading starts from onUIRefreshBegin in the UI
        // handler below.
        apgdPflRefresh.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pulling is allowed only when the list itself is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, apgdRvList, header);
            }
        });
        apgdPflRefresh.addPtrUIHandler(new PtrUIHandler() {
            @Override
            public void onUIReset(PtrFrameLayout frame) {
                //执行复位
                header.initWithString("MeiWenTi");
            }

            @Override
            public void onUIRefreshPrepare(PtrFrameLayout frame) {
                //准备刷新
                header.initWithString("MeiWenTi");
            }

            @Override
            public void onUIRefreshBegin(PtrFrameLayout frame) {
                //开始刷新
                header.initWithString("Loading");
                // A pull or auto refresh always restarts from the first page.
                pageNo = 0;
                loadAllData();
            }

            @Override
            public void onUIRefreshComplete(PtrFrameLayout frame) {
                //刷新成功
                header.initWithString("finish");

            }

            @Override
            public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
            }
        });
        apgdPflRefresh.setDurationToCloseHeader(2000);
        apgdPflRefresh.setHeaderView(header);
        // The header is also registered as a UI handler so that it animates along with the pull.
        apgdPflRefresh.addPtrUIHandler(header);
        //设置下拉时的阻挠
        apgdPflRefresh.setResistance(1.7f);
        //当前位置超过多少刷新
        apgdPflRefresh.setRatioOfHeaderHeightToRefresh(1.2f);
        //取消刷新回弹时间
        apgdPflRefresh.setDurationToClose(200);
        //是否释放刷新
        apgdPflRefresh.setPullToRefresh(false);
        //刷新时保持头动态显示
        apgdPflRefresh.setKeepHeaderWhenRefresh(true);
    }

    private void loadAllData() {
        // The search box is read at call time, so the totals and the list always use the same
        // text.
        String searchKey = apgdEtQuickSearch.getText().toString();
        loadTotal(searchKey);
        loadData(searchKey);
    }

    /**
     * Requests one page of 10 records. pageNo++ posts the current index and then advances it, so
     * setData receives the advanced value, for example 1 after the first page. A null body, an
     * exception or a network error calls loadMoreFail, and a non-"0" state calls loadMoreEnd. Each
     * passes the advanced value and then steps pageNo back, so a failure on page one leaves pageNo
     * at 0 again.
     */
    protected void loadData(String quickSearch) {
        adapter.setLoadingView();
        OkGo.<EntityGasDetailList>post(URL.urlPayGasDetail).tag("urlPayGasDetail")
                .params("pageNo", pageNo++)
                .params("pageSize", 10)
                .params("driverId", UserInfoManage.driverId)
                .params("beginTime", beginTime)
                .params("endTime", endTime)
                .params("quickSearch", quickSearch)
                .params("orderState", orderState)
                .execute(new JsonCallback<EntityGasDetailList>(EntityGasDetailList.class) {
                    @Override
                    public void onSuccess(Response<EntityGasDetailList> response) {
                        super.onSuccess(response);
                        try {
                            if (response.body() == null) {
                                adapter.loadMoreFail(pageNo--);
                                return;
                            }
                            if ("0".equals(response.body().data.state)) {
                                List<EntityGasDetailList.DataBean.ListBean> list = response.body().data.list;
                                adapter.setData(pageNo, list);

                            } else {
                                adapter.loadMoreEnd(pageNo--);
                            }

                        } catch (Exception e) {
                            adapter.loadMoreFail(pageNo--);
                        }
                    }

                    @Override
                    public void onError(Response<EntityGasDetailList> response) {
                        super.onError(response);
                        adapter.loadMoreFail(pageNo--);

                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // onFinish runs after both success and error. refreshComplete closes the
                        // header after 300 ms, even when the request came from load-more.
                        apgdPflRefresh.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                apgdPflRefresh.refreshComplete();
                            }
                        }, 300);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads the first page for any result, as the pay screen sets none, so a paid row shows
        // as paid.
        if (requestCode == GO_PAY) {
            pageNo = 0;
            loadAllData();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A picked date replaces beginTime at once, but the list reloads only on confirm or
            // reset.
            case R.id.pgs_tv_beginTime:
                //时间选择器
                utilDefaultDatePicker.showMinDataPicker(PayGasDetailActivity.this, new UtilDefaultDatePicker.DataSelectListener() {
                    @Override
                    public void onData(String year, String month, String day) {
                        beginTime = year + "-" + month + "-" + day;
                        pgsTvBeginTime.setText(beginTime);
                    }
                });
                break;
            case R.id.pgs_tv_endTime:
                //时间选择器
                utilDefaultDatePicker.showMaxDataPicker(PayGasDetailActivity.this, new UtilDefaultDatePicker.DataSelectListener() {
                    @Override
                    public void onData(String year, String month, String day) {
                        endTime = year + "-" + month + "-" + day;
                        pgsTvEndTime.setText(endTime);
                    }
                });
                break;
            case R.id.pgs_tv_reset:
                // Restores every filter to its default: it unchecks the three states, recomputes
                // this month's range, clears orderState, and then refreshes from page one.
                pgsRadio1.setChecked(false);
                pgsRadio2.setChecked(false);
                pgsRadio3.setChecked(false);
                initTime();
                pgsTvBeginTime.setText(beginTime);
                pgsTvEndTime.setText(endTime);
                pageNo = 0;
                orderState = "";
                popupView.dismiss();
                apgdPflRefresh.post(new Runnable() {
                    @Override
                    public void run() {
                        apgdPflRefresh.autoRefresh();
                    }
                });
                break;
            case R.id.pgs_tv_confirm:
                // Keeps the chosen dates and state, and the refresh reloads page one with them.
                pageNo = 0;
                popupView.dismiss();
                apgdPflRefresh.post(new Runnable() {
                    @Override
                    public void run() {
                        apgdPflRefresh.autoRefresh();
                    }
                });
                break;

        }
    }

    /**
     * The generated ViewBinding forwards clicks on these three views here.
     */
    @OnClick({R.id.apgd_popup_bg, R.id.ll_base_back, R.id.tv_base_righthandle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.apgd_popup_bg:
                popupView.dismiss();
                break;
            case R.id.ll_base_back:
                finish();
                break;
            case R.id.tv_base_righthandle:
                // The filter button toggles the popup, which is shown anchored to the top bar.
                if (popupView.isShow()) {
                    popupView.dismiss();
                } else {
                    popupView.show(llBaseTopbar);
                }
                break;
        }
    }
}
