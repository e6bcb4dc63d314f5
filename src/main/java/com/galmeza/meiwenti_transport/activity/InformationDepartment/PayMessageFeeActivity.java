/*
 * Lets the user pick one of two payment options and then starts a payment. ButterKnife binds the
 * views in onCreate and routes clicks on back, the two option circles and the pay button to
 * onViewClicked. pay posts the id to the pay endpoint and, when the state is "0", hands the
 * returned token to PayPlugin.unifiedAppPay. The chosen option only changes how the circles are
 * drawn; neither the request nor the trade type set on the message depends on it.
 */
package com.galmeza.meiwenti_transport.activity.InformationDepartment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.entity.SourceOfGoods.EntityInfoPay;
import com.lzy.okgo.model.Response;
import com.me.publiclibrary.callback.JsonCallback;
import com.galmeza.meiwenti_transport.Config.URL;
import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.base.BaseActivity;
import com.galmeza.meiwenti_transport.util.ToastUtils;
import com.galmeza.meiwenti_transport.view.SelectCircleView;
import com.switfpass.pay.MainApplication;
import com.switfpass.pay.activity.PayPlugin;
import com.switfpass.pay.bean.RequestMsg;

/**
 * 支付费用
 */
public class PayMessageFeeActivity extends BaseActivity {

    @BindView(com.jr.findcoal.R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.apmf_tv_message_fee)
    TextView apmfTvMessageFee;
    @BindView(R.id.apmf_tv_ticket_fee)
    TextView apmfTvTicketFee;
    @BindView(R.id.apmf_scv_wx)
    SelectCircleView apmfScvWx;
    @BindView(R.id.apmf_scv_zfb)
    SelectCircleView apmfScvZfb;
    @BindView(R.id.apmf_bt_pay)
    Button apmfBtPay;
    /**
     * Sent as the "id" parameter of the pay request; it is set by the instance initializer and not
     * changed elsewhere in this class.
     */
    private String id;
    {
        id = "3";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        useImmerseStatusBar(true, R.color.white);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_message_fee);
        // Must run after setContentView so the ids exist, and before initView, which uses txtTitle
        // and apmfScvWx.
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Clicks arrive through onViewClicked instead, so this override does nothing.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * ll_back is listed even though it has no field; the binding only attaches a listener to it.
     */
    @OnClick({R.id.apmf_bt_pay, com.jr.findcoal.R.id.ll_back, R.id.apmf_scv_wx, R.id.apmf_scv_zfb})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.jr.findcoal.R.id.ll_back:
                finish();
                break;
            case R.id.apmf_scv_wx:
                selectPayType(true);
                break;
            case R.id.apmf_scv_zfb:
                selectPayType(false);
                break;
            case R.id.apmf_bt_pay:
                pay();
                break;
        }
    }

    /**
     * 选择支付类型
     */
    private void selectPayType(boolean pay) {
        // true selects the first circle and deselects the second, and false does the reverse, so
        // exactly one circle shows as selected.
        apmfScvWx.setSelectAnimation(pay);
        apmfScvZfb.setSelectAnimation(!pay);
    }

    @Override
    protected void initView() {
        super.initView();
        txtTitle.setText("支付费用");
        // The first option starts selected, the same state that selectPayType(true) produces.
        apmfScvWx.setSelectAnimation(true);
    }

    /**
     * 获取支付的信息
     */
    private void pay() {
        OkGo.<EntityInfoPay>post(URL.urlInfoPay)
                .params("id", id)
                .execute(new JsonCallback<EntityInfoPay>(EntityInfoPay.class) {
                    @Override
                    public void onSuccess(Response<EntityInfoPay> response) {
                        super.onSuccess(response);
                        // State "0" means the payment was created: token_id from obj is placed on
                        // a RequestMsg and the plugin is launched from this activity. Any other
                        // state only shows msg.
                        String state = response.body().data.state;
                        String msg = response.body().data.msg;
                        if ("0".equals(state)) {
                            RequestMsg msgApi = new RequestMsg();
                            String token_id = response.body().data.obj.token_id;
                            msgApi.setTokenId(token_id);
                            msgApi.setTradeType(MainApplication.WX_APP_TYPE);
                            msgApi.setAppId("YOUR_WX_APP_ID");
                            PayPlugin.unifiedAppPay(com.galmeza.meiwenti_transport.activity.InformationDepartment.PayMessageFeeActivity.this, msgApi);
                        } else {
                            ToastUtils.showShortToast(msg);
                        }

                    }

                    @Override
                    public void onError(Response<EntityInfoPay> response) {
                        super.onError(response);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }
}
