/*
 * Shows one goods order, chosen by the id extra, fetched from the detail endpoint when the screen
 * opens and again on each pull-to-refresh. getGoodsDetail hides the failure view before each
 * request, fills the views through updataUI when the response code is 1 and otherwise shows the
 * failure view with a message; its onAfter ends any running refresh. updataUI stores the poster's
 * phone as the tag of the phone row, which onClick reads to open the dialer. Tapping the fee text
 * posts the same id to the pay endpoint and toasts the server's reply.
 */
package com.galmeza.meiwenti_transport.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.me.publiclibrary.entity.EntityGoodsAllDetail;
import com.me.publiclibrary.entity.EntityGoodsDetail;
import com.me.publiclibrary.okgo.OLDOkGo;
import com.me.publiclibrary.okgo.callback.OLDJGsonCallback;
import com.me.publiclibrary.okgo.entity.EntityBasic;
import com.me.publiclibrary.okgo.request.BaseRequest;
import com.galmeza.meiwenti_transport.Config.URL;
import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.base.BaseActivity;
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

public class GoodsOrderDetailActivity extends BaseActivity {
    private TextView tv_sogd_startAddr;                         //开始地址
    private TextView tv_sogd_endAddr;                           //目的地
    private TextView tv_sogd_coalType;                          //煤种
    private TextView tv_sogd_weight;                            //重量
    private TextView tv_sogd_time;                              //时间
    private TextView tv_sogd_from;                              //来自：
    private TextView tv_sogd_lookupWay;                         //联系方式查看？
    private TextView tv_base_title;                             //标题
    private TextView tv_sogd_otherTip;                          //其他提示
    private SimpleDraweeView civ_sogd_headerIcon;               //头像
    private TextView tv_sogd_name;                              //姓名
    private TextView tv_sogd_maninfo;                           //用户信息
    private TextView tv_sogd_tel;                               //电话
    private TextView tv_sogd_payfee;
    //scrollview
    private ScrollView sv_goodsDetail;
    private PtrClassicFrameLayout srl_goodsDetail_refresh;
    private StoreHouseHeader header;
    private View ll_sogd_tel;

    /**
     * Sent as the id parameter to both endpoints; it is empty when the extras lack the key and
     * stays null when there are no extras at all.
     */
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        useImmerseStatusBar(true, R.color.base_bg_gray);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_orderdetail);
        Bundle bundle = getIntent().getExtras();
        // getExtras returns null when the intent carries no extras, so the lookup is guarded.
        if (bundle != null) {
            id = bundle.getString("id", "");
        }
        // The views must be found before the refresh setup and the first request use them.
        initView();
        initLoadFailView();
        initRefresh();
        initData();
        addListener();
    }

    @Override
    protected void initView() {
        super.initView();

        tv_base_title = (TextView) findViewById(R.id.tv_base_title);
        tv_sogd_startAddr = (TextView) findViewById(R.id.tv_sogd_startAddr);
        tv_sogd_endAddr = (TextView) findViewById(R.id.tv_sogd_endAddr);
        tv_sogd_coalType = (TextView) findViewById(R.id.tv_sogd_coalType);
        tv_sogd_weight = (TextView) findViewById(R.id.tv_sogd_weight);
        tv_sogd_time = (TextView) findViewById(R.id.tv_sogd_time);
        tv_sogd_from = (TextView) findViewById(R.id.tv_sogd_from);
        tv_sogd_lookupWay = (TextView) findViewById(R.id.tv_sogd_lookupWay);
        tv_sogd_otherTip = (TextView) findViewById(R.id.tv_sogd_otherTip);
        tv_sogd_name = (TextView) findViewById(R.id.tv_sogd_name);
        tv_sogd_maninfo = (TextView) findViewById(R.id.tv_sogd_maninfo);
        tv_sogd_tel = (TextView) findViewById(R.id.tv_sogd_tel);
        tv_sogd_payfee = (TextView) findViewById(R.id.tv_sogd_payfee);
        civ_sogd_headerIcon = (SimpleDraweeView) findViewById(R.id.civ_sogd_headerIcon);
        srl_goodsDetail_refresh = (PtrClassicFrameLayout) findViewById(R.id.srl_goodsDetail_refresh);
        sv_goodsDetail = (ScrollView) findViewById(R.id.sv_goodsDetail);
        ll_sogd_tel = findViewById(R.id.ll_sogd_tel);

    }

    /**
     * Wires the pull-to-refresh frame; the header's text changes with each refresh phase.
     */
    private void initRefresh() {
        header = new StoreHouseHeader(this);
        header.setPadding(0, DensityUtil.dip2px(this, 10), 0, DensityUtil.dip2px(this, 10));
        header.initWithString("MeiWenTi");
        header.setTextColor(getResources().getColor(R.color.base_blue));
        srl_goodsDetail_refresh.setLastUpdateTimeRelateObject(this);
        srl_goodsDetail_refresh.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh may start only when the scroll view is already at its top, so pulling
                // down inside scrolled content just scrolls it.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, sv_goodsDetail, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
            }
        });
        srl_goodsDetail_refresh.addPtrUIHandler(new PtrUIHandler() {

            @Override
            public void onUIRefreshPrepare(PtrFrameLayout frame) {
                header.initWithString("MeiWenTi");
            }

            @Override
            public void onUIRefreshBegin(PtrFrameLayout frame) {
                // The fetch is started from this UI callback, not from onRefreshBegin, which is
                // empty; the request's onAfter then calls refreshComplete to close the header.
                getGoodsDetail();
                header.initWithString("Loading");
            }

            @Override
            public void onUIRefreshComplete(PtrFrameLayout frame) {
                header.initWithString("finish");
            }

            @Override
            public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {

            }

            @Override
            public void onUIReset(PtrFrameLayout frame) {
                header.initWithString("MeiWenTi");
            }
        });
        // With pull-to-refresh off, the refresh starts on release once the header has been pulled
        // to 1.2 times its height; resistance 1.7 makes the header move slower than the finger,
        // and the header stays shown while loading.
        srl_goodsDetail_refresh.setDurationToCloseHeader(2000);
        srl_goodsDetail_refresh.setHeaderView(header);
        // The header is also registered as a UI handler so its own animation follows the refresh
        // states.
        srl_goodsDetail_refresh.addPtrUIHandler(header);
        srl_goodsDetail_refresh.setResistance(1.7f);
        srl_goodsDetail_refresh.setRatioOfHeaderHeightToRefresh(1.2f);
        srl_goodsDetail_refresh.setDurationToClose(200);
        srl_goodsDetail_refresh.setPullToRefresh(false);
        srl_goodsDetail_refresh.setKeepHeaderWhenRefresh(true);
    }

    @Override
    protected void initData() {
        super.initData();
        tv_base_title.setText("货单详情");
        // First load; later loads come from pull-to-refresh.
        getGoodsDetail();
    }

    @Override
    protected void addListener() {
        super.addListener();
        findViewById(R.id.ll_base_back).setOnClickListener(this);
        ll_sogd_tel.setOnClickListener(this);
        tv_sogd_payfee.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ll_base_back) {
            finish();
        } else if (id == R.id.ll_sogd_tel) {
            // The tag holds the phone number set by updataUI.
            String data = (String) view.getTag();
            if (data == null) {
                return;
            }
            // ACTION_DIAL only opens the dialer with the number filled in; the user still has to
            // place the call.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + data));
            startActivity(intent);
        } else if (id == R.id.tv_sogd_payfee) {
            payInfoFee();
        }
    }

    /**
     * 查看货单详情
     */
    public void getGoodsDetail() {
        // The id field is read at call time, so every refresh asks for the same order.
        OLDOkGo.post(URL.urldetailLogisticsGoods)
                .params("id", id)
                .execute(new OLDJGsonCallback<EntityGoodsAllDetail>(
                        EntityGoodsAllDetail.class) {

                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        // Clears an earlier failure view before each attempt, including refresh
                        // attempts.
                        hideLoadFailView();
                    }

                    @Override
                    public void onAfter(EntityGoodsAllDetail t, Exception e) {
                        super.onAfter(t, e);
                        // Posting puts refreshComplete on the frame's UI queue, so it runs on the
                        // main thread after the current callback has finished.
                        srl_goodsDetail_refresh.post(new Runnable() {

                            @Override
                            public void run() {
                                srl_goodsDetail_refresh.refreshComplete();
                            }
                        });
                    }

                    @Override
                    public void onSuccess(EntityGoodsAllDetail s, Call call,
                                          Response response) {
                        super.onSuccess(s, call, response);
                        // A null body means the response could not be parsed into the detail
                        // entity.
                        if (null == s) {
                            showLoadFailView("数据解析异常,点击重试");
                            return;
                        }
                        // Code 1 counts as success; a null detail inside it is ignored by
                        // updataUI, leaving the previous content.
                        if (1 == s.getCode()) {
                            EntityGoodsDetail goods = s.getDetail();
                            updataUI(goods);
                        } else {
                            // The server message is followed by the retry hint, for example "not
                            // found" becomes "not found,点击重试".
                            showLoadFailView(s.getMessage() + ",点击重试");
                        }
                    }

                    @Override
                    public void onError(Call call, Response response,
                                        Exception e) {
                        super.onError(call, response, e);
                        showLoadFailView("网络请求异常，点击重试");
                    }

                });
    }

    /**
     * 更新ui
     *
     * @param goodsDetail 货单详情
     */
    private void updataUI(EntityGoodsDetail goodsDetail) {
        // A null detail leaves every view unchanged.
        if (null == goodsDetail) {
            return;
        }
        tv_sogd_startAddr.setText(goodsDetail.getFrom_city());
        tv_sogd_endAddr.setText(goodsDetail.getTo_city());
        tv_sogd_coalType.setText(goodsDetail.getCoal_type());
        // The quantity is followed by the ton unit, for example 30 shows as "30吨".
        tv_sogd_weight.setText(goodsDetail.getQuantity() + "吨");
        tv_sogd_time.setText(goodsDetail.getCreate_time());
        tv_sogd_from.setText("来自：" + goodsDetail.getName());
        // An empty comment shows the placeholder "无" instead of a blank line.
        if (goodsDetail.getComment().isEmpty()) {
            tv_sogd_otherTip.setText("无");
        } else {
            tv_sogd_otherTip.setText(goodsDetail.getComment());
        }
        civ_sogd_headerIcon.setImageURI(goodsDetail.getUser_photo());
        tv_sogd_name.setText(goodsDetail.getUser_name());
        // Joins the registration time and the post count into one line, for example a count of 5
        // ends with "共计发布：5条".
        StringBuffer sb = new StringBuffer();
        sb.append("已注册：").append(goodsDetail.getUser_time()).append("  共计发布：").append(goodsDetail.getUser_records()).append("条");
        tv_sogd_maninfo.setText(sb.toString());
        tv_sogd_tel.setText(goodsDetail.getUser_phone());
        // onClick reads this tag to dial; until a detail has loaded the tag is null and tapping
        // the row does nothing.
        ll_sogd_tel.setTag(goodsDetail.getUser_phone());

    }

    /**
     * 支付费用，查看电话
     */
    private void payInfoFee() {
        // Only onSuccess is handled here, so a network failure on this request shows no message.
        OLDOkGo.post(URL.urlPayReGoods)
                .params("id", id)
                .execute(new OLDJGsonCallback<EntityBasic>(EntityBasic.class) {

                    @Override
                    public void onSuccess(EntityBasic s, Call call, Response response) {
                        super.onSuccess(s, call, response);
                        if (null == s) {
                            Toast.makeText(GoodsOrderDetailActivity.this, "数据解析异常", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Both branches show the server message; the detail is not reloaded after
                        // the payment.
                        if (1 == s.getCode()) {
                            Toast.makeText(GoodsOrderDetailActivity.this, s.getMessage(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(GoodsOrderDetailActivity.this, s.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
