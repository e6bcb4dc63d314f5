/*
 * Lets a driver ask to withdraw a coal order and pick a reason for it. The order arrives as a
 * serialized extra named "coalOrder" and fills the header, route and vehicle views. Five reason
 * rows behave as a single choice, and the chosen row's label text is kept in reason. The submit
 * button opens a confirmation dialog, and confirming it posts the order id and reason, closing the
 * screen with RESULT_OK when the server reports success. A navigation row opens a dialog that
 * starts GPS navigation to the order's start or end coordinates.
 */
package com.galmeza.meiwenti_transport.activity.me;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.navi.model.NaviLatLng;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.entity.CoalOrder.EntityCoalOrderDetail;
import com.lzy.okgo.entity.EntityData;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.me.publiclibrary.callback.EntityDataCallback;
import com.galmeza.meiwenti_transport.Config.URL;
import com.galmeza.meiwenti_transport.MapNavigation.GPSNaviActivity;
import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.base.BaseActivity;
import com.galmeza.meiwenti_transport.dialog.NavigationCoalOrderDialogFragment;
import com.galmeza.meiwenti_transport.dialog.PublicAsksDialog;

public class CoalOrderCancleActivity extends BaseActivity {

    /**
     * Set to the first reason icon in initData and not reassigned in this class; submit only opens
     * the confirmation dialog while it is non-null.
     */
    private View pickView;
    private View iv_co_cancle_1;
    private View iv_co_cancle_2;
    private View iv_co_cancle_3;
    private View iv_co_cancle_4;
    private View iv_co_cancle_5;

    private TextView tv_base_righthandle;
    private TextView tv_base_title;
    private TextView tv_co_doing_orderNumb;
    private TextView tv_co_doing_time;
    private TextView tv_co_doing_carlist;

    private TextView tv_co_cancle_get;
    private TextView tv_co_cancle_ondown;
    private TextView tv_co_cancle_type;
    private TextView tv_co_cancle_carDriver;
    private TextView tv_co_cancle_carOwner;
    private TextView tv_co_cancle_carNumb;
    private TextView tv_co_cancle_ID;
    private TextView tv_co_cancle_1;
    private TextView tv_co_cancle_2;
    private TextView tv_co_cancle_3;
    private TextView tv_co_cancle_4;
    private TextView tv_co_cancle_5;

    private LinearLayout ll_co_cancle_1;
    private LinearLayout ll_co_cancle_2;
    private LinearLayout ll_co_cancle_3;
    private LinearLayout ll_co_cancle_4;
    private LinearLayout ll_co_cancle_5;

    private TextView txt_lic_number;
    private TextView txt_owner_order;
    private LinearLayout ll_bill_re_0, ll_bill_re_1;

    /**
     * Label text of the currently selected reason row, sent to the server as applyBackBillReason;
     * it starts as row 1's text so a submit without any row click still carries a reason.
     */
    private String reason = "";
    private PublicAsksDialog asksDialog;
    /**
     * Order detail read from the intent in initData; used for display, for navigation coordinates,
     * and for the id sent when the request is confirmed.
     */
    private EntityCoalOrderDetail.DataBean.ObjBean coalOrderInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        useImmerseStatusBar(true, R.color.base_bg_gray);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coalorder_cancle);
        // Order matters: initData uses the views found by initView, and addListener attaches a
        // listener to asksDialog, which only exists once initData has built it.
        initView();
        initData();
        addListener();
    }

    @Override
    protected void initView() {
        super.initView();
        txt_owner_order = findViewById(R.id.txt_owner_order);
        txt_lic_number = findViewById(R.id.txt_lic_number);
        tv_co_doing_orderNumb = findViewById(R.id.tv_co_doing_orderNumb);
        tv_co_doing_time = findViewById(R.id.tv_co_doing_time);
        tv_co_doing_carlist = findViewById(R.id.tv_co_doing_carlist);
        tv_base_title = findViewById(R.id.tv_base_title);
        tv_base_righthandle = findViewById(R.id.tv_base_righthandle);
        tv_co_cancle_get = findViewById(R.id.tv_co_cancle_get);
        tv_co_cancle_ondown = findViewById(R.id.tv_co_cancle_ondown);
        tv_co_cancle_type = findViewById(R.id.tv_co_cancle_type);
        tv_co_cancle_carDriver = findViewById(R.id.tv_co_cancle_carDriver);
        tv_co_cancle_carOwner = findViewById(R.id.tv_co_cancle_carOwner);
        tv_co_cancle_carNumb = findViewById(R.id.tv_co_cancle_carNumb);
        tv_co_cancle_ID = findViewById(R.id.tv_co_cancle_ID);
        iv_co_cancle_1 = findViewById(R.id.iv_co_cancle_1);
        iv_co_cancle_2 = findViewById(R.id.iv_co_cancle_2);
        iv_co_cancle_3 = findViewById(R.id.iv_co_cancle_3);
        iv_co_cancle_4 = findViewById(R.id.iv_co_cancle_4);
        iv_co_cancle_5 = findViewById(R.id.iv_co_cancle_5);
        tv_co_cancle_1 = findViewById(R.id.tv_co_cancle_1);
        tv_co_cancle_2 = findViewById(R.id.tv_co_cancle_2);
        tv_co_cancle_3 = findViewById(R.id.tv_co_cancle_3);
        tv_co_cancle_4 = findViewById(R.id.tv_co_cancle_4);
        tv_co_cancle_5 = findViewById(R.id.tv_co_cancle_5);
        ll_co_cancle_1 = findViewById(R.id.ll_co_cancle_1);
        ll_co_cancle_2 = findViewById(R.id.ll_co_cancle_2);
        ll_co_cancle_3 = findViewById(R.id.ll_co_cancle_3);
        ll_co_cancle_4 = findViewById(R.id.ll_co_cancle_4);
        ll_co_cancle_5 = findViewById(R.id.ll_co_cancle_5);
        ll_bill_re_0 = findViewById(R.id.ll_bill_re_0);
        ll_bill_re_1 = findViewById(R.id.ll_bill_re_1);
    }

    @Override
    protected void initData() {
        super.initData();
        tv_base_title.setText("提煤单/退单");
        tv_base_righthandle.setText("提交");
        tv_base_righthandle.setVisibility(View.VISIBLE);

        // Preselects row 1 by marking its row, icon and label selected, matching the initial value
        // of reason below.
        pickView = iv_co_cancle_1;
        ll_co_cancle_1.setSelected(true);
        iv_co_cancle_1.setSelected(true);
        tv_co_cancle_1.setSelected(true);

        // The extra is dereferenced on the next lines, so the launching screen must supply
        // "coalOrder".
        coalOrderInfo = (EntityCoalOrderDetail.DataBean.ObjBean) getIntent().getSerializableExtra("coalOrder");
        tv_co_cancle_carNumb.setText(coalOrderInfo.getLicensePlate());
        tv_co_doing_orderNumb.setText(coalOrderInfo.getBillCode());
        // Shows the elapsed time as "已过" followed by the server's timeConsuming value, for example
        // "已过2小时".
        tv_co_doing_time.setText(new StringBuffer().append("已过").append(coalOrderInfo.getTimeConsuming()).toString());
        tv_co_doing_carlist.setText(coalOrderInfo.getCount() + "辆");
        txt_lic_number.setText(coalOrderInfo.getLicensePlate());
        txt_owner_order.setText(coalOrderInfo.getTrumpet());

        reason = tv_co_cancle_1.getText().toString();

        // Picks which bill panel is shown from the return-request state: "1" shows ll_bill_re_1,
        // while "0" and any other value show ll_bill_re_0.
        switch (coalOrderInfo.getApplyBackBillState()) {
            case "0":
                ll_bill_re_0.setVisibility(View.VISIBLE);
                ll_bill_re_1.setVisibility(View.GONE);
                break;
            case "1":
                ll_bill_re_0.setVisibility(View.GONE);
                ll_bill_re_1.setVisibility(View.VISIBLE);
                break;
            default:
                ll_bill_re_0.setVisibility(View.VISIBLE);
                ll_bill_re_1.setVisibility(View.GONE);
                break;
        }

        if (coalOrderInfo != null) {
            tv_co_cancle_get.setText(coalOrderInfo.getBeginAddress());
            tv_co_cancle_ondown.setText(coalOrderInfo.getEndAddress());
            tv_co_cancle_type.setText(coalOrderInfo.getCoalTypeName());
        }

        // Built once here so addListener can attach the confirm callback and submit can reuse the
        // same dialog.
        asksDialog = new PublicAsksDialog(this, 3, "");
    }

    @Override
    protected void addListener() {
        super.addListener();
        findViewById(R.id.ll_base_back).setOnClickListener(this);
        findViewById(R.id.tv_base_righthandle).setOnClickListener(this);
        findViewById(R.id.ll_co_cancle_1).setOnClickListener(this);
        findViewById(R.id.ll_co_cancle_2).setOnClickListener(this);
        findViewById(R.id.ll_co_cancle_3).setOnClickListener(this);
        findViewById(R.id.ll_co_cancle_4).setOnClickListener(this);
        findViewById(R.id.ll_co_cancle_5).setOnClickListener(this);
        findViewById(R.id.ll_navigation).setOnClickListener(this);

        // The callback reads coalOrderInfo and reason when the confirm button is clicked, so it
        // sends whichever reason row is selected at that moment.
        asksDialog.setOnComfortBtnClickListener(new PublicAsksDialog.OnComfortBtnClickListener() {
            @Override
            public void OnComfortBtnClick() {
                cancleCoalOrder(coalOrderInfo.getId(), reason);
            }
        });
    }

    /**
     * Clears the selected flag on all fifteen row, icon and label views, then sets it on the given
     * trio, so exactly one reason row appears selected after each click.
     */
    private void refreshUISelect(LinearLayout ll, View iv, TextView tv) {
        ll_co_cancle_1.setSelected(false);
        ll_co_cancle_2.setSelected(false);
        ll_co_cancle_3.setSelected(false);
        ll_co_cancle_4.setSelected(false);
        ll_co_cancle_5.setSelected(false);

        iv_co_cancle_1.setSelected(false);
        iv_co_cancle_2.setSelected(false);
        iv_co_cancle_3.setSelected(false);
        iv_co_cancle_4.setSelected(false);
        iv_co_cancle_5.setSelected(false);

        tv_co_cancle_1.setSelected(false);
        tv_co_cancle_2.setSelected(false);
        tv_co_cancle_3.setSelected(false);
        tv_co_cancle_4.setSelected(false);
        tv_co_cancle_5.setSelected(false);

        ll.setSelected(true);
        iv.setSelected(true);
        tv.setSelected(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_navigation:
                // A new dialog is created on each click; its callbacks look up coordinates from
                // coalOrderInfo only when the driver picks a destination.
                NavigationCoalOrderDialogFragment fragment = new NavigationCoalOrderDialogFragment();
                fragment.setOnNavigationClick(new NavigationCoalOrderDialogFragment.OnNavigationClick() {
                    @Override
                    public void onToGup() {
                        // Navigation to the start runs only when the bill state is not "1". Empty
                        // latitude or longitude shows a toast instead, and the strings are parsed
                        // with Double.valueOf, so a non-numeric value would throw
                        // NumberFormatException.
                        if (coalOrderInfo != null && !coalOrderInfo.getBillState().equals("1")) {
                            if (coalOrderInfo.getBeginLatitude().isEmpty()
                                    || coalOrderInfo.getBeginLongitude().isEmpty()) {
                                Toast.makeText(CoalOrderCancleActivity.this, "获取不到卖方地址,无法导航", Toast.LENGTH_SHORT).show();
                            } else {
                                NaviLatLng latLng = new NaviLatLng(Double.valueOf(coalOrderInfo.getBeginLatitude()), Double.valueOf(coalOrderInfo.getBeginLongitude()));
                                GPSNaviActivity.startNavi(CoalOrderCancleActivity.this, CoalOrderCancleActivity.this.getFragmentManager(), latLng);
                            }
                        }
                    }

                    @Override
                    public void onToDown() {
                        // Same checks as onToGup, applied to the end coordinates, with a toast
                        // naming the buyer's address when either coordinate is empty.
                        if (coalOrderInfo != null && !coalOrderInfo.getBillState().equals("1")) {
                            if (coalOrderInfo.getEndLatitude().isEmpty()
                                    || coalOrderInfo.getEndLongitude().isEmpty()) {
                                Toast.makeText(CoalOrderCancleActivity.this, "获取不到买方地址,无法导航", Toast.LENGTH_SHORT).show();
                            } else {
                                NaviLatLng Endlatlng = new NaviLatLng(Double.valueOf(coalOrderInfo.getEndLatitude()), Double.valueOf(coalOrderInfo.getEndLongitude()));
                                GPSNaviActivity.startNavi(CoalOrderCancleActivity.this, CoalOrderCancleActivity.this.getFragmentManager(), Endlatlng);
                            }
                        }
                    }
                });
                fragment.show(getSupportFragmentManager());
                break;
            // Each reason row updates the selection highlight and copies its label text into
            // reason, which is later shown in the confirmation message and posted.
            case R.id.ll_co_cancle_1:
                refreshUISelect(ll_co_cancle_1, iv_co_cancle_1, tv_co_cancle_1);
                reason = tv_co_cancle_1.getText().toString();
                break;
            case R.id.ll_co_cancle_2:
                refreshUISelect(ll_co_cancle_2, iv_co_cancle_2, tv_co_cancle_2);
                reason = tv_co_cancle_2.getText().toString();
                break;
            case R.id.ll_co_cancle_3:
                refreshUISelect(ll_co_cancle_3, iv_co_cancle_3, tv_co_cancle_3);
                reason = tv_co_cancle_3.getText().toString();
                break;
            case R.id.ll_co_cancle_4:
                refreshUISelect(ll_co_cancle_4, iv_co_cancle_4, tv_co_cancle_4);
                reason = tv_co_cancle_4.getText().toString();
                break;
            case R.id.ll_co_cancle_5:
                refreshUISelect(ll_co_cancle_5, iv_co_cancle_5, tv_co_cancle_5);
                reason = tv_co_cancle_5.getText().toString();
                break;
            case R.id.ll_base_back:
                finish();
                break;
            // A return-request state of "1" means a request is already under review, so only a
            // toast is shown. Otherwise the confirmation dialog quotes the current reason, and the
            // request is only sent from its confirm callback.
            case R.id.tv_base_righthandle:
                if (coalOrderInfo.getApplyBackBillState().equals("1")) {
                    Toast.makeText(CoalOrderCancleActivity.this, "退单正在审核中...", Toast.LENGTH_SHORT).show();
                } else {
                    if (pickView != null) {
                        asksDialog.showDilog("您确定要申请退单吗？退货原因：" + reason);
                    }
                }
                break;
        }
    }

    /**
     * 取消煤单
     */
    private void cancleCoalOrder(String billId, String reason) {
        // Posts the order id and the chosen reason as form parameters; the response is parsed into
        // EntityData by EntityDataCallback.
        PostRequest postRequest = OkGo.<EntityData>post(URL.urlCancleCoalOrder)
                .params("id", billId)
                .params("applyBackBillReason", reason);
        postRequest.execute(new EntityDataCallback() {
            @Override
            public void onSuccess(Response<EntityData> response) {
                super.onSuccess(response);
                // An exception while reading the body, such as a missing data object, is caught
                // and printed, and no toast is shown in that case.
                try {
                    // A state of "0" counts as success: the screen shows a toast, returns
                    // RESULT_OK to the caller and closes. Any other state shows the server's msg
                    // text and leaves the screen open so the driver can retry.
                    if (response.body().data.state.equals("0")) {
                        Toast.makeText(CoalOrderCancleActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        Toast.makeText(CoalOrderCancleActivity.this, response.body().data.msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<EntityData> response) {
                super.onError(response);
                Toast.makeText(CoalOrderCancleActivity.this, "网络异常,请检查网络", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
