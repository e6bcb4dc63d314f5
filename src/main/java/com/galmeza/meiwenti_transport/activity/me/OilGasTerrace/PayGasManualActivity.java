/*
 * Lets the driver type a refuelling amount for a chosen fuel product, shows the matching fuel
 * quantity, and pays for it once a gesture password is entered. initData posts the gas station id
 * and product id from the Intent and stores the returned product (mObjBean), spending limit and
 * unit price. An input filter and a text watcher on the amount field keep it numeric and recompute
 * quantity = amount / price. Pressing pay checks the amount against the limit, then opens the
 * pattern lock. The password it returns triggers netPay, which sends the amount, password and
 * computed quantity to the refuel endpoint.
 */
package com.galmeza.meiwenti_transport.activity.me.OilGasTerrace;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.entity.EntityData;
import com.lzy.okgo.entity.Gas.EntityGetProductInfo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.me.publiclibrary.callback.JsonDialogCallback;
import com.galmeza.meiwenti_transport.Config.URL;
import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.activity.me.gesturecipher.PatternLockActivity;
import com.galmeza.meiwenti_transport.base.BaseActivity;
import com.galmeza.meiwenti_transport.base.UserInfoManage;
import com.galmeza.meiwenti_transport.dialog.PublicAsksDialog;
import com.galmeza.meiwenti_transport.util.ToastUtils;
import com.galmeza.meiwenti_transport.view.pay.PayPopupWindow;

import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PayGasManualActivity extends BaseActivity {
    private TextView mApgTvGasoline;
    private TextView mApgTv3;
    private EditText mEditMoney;
    private TextView mTvFuelCharge;
    private Button mBtnPay;
    private TextView mTvLoadfail;
    private LinearLayout mLlLoadfail;

    private LinearLayout mLlBack;
    private TextView mTxtTitle;
    private TextView mTvLimit;
    private PublicAsksDialog publicAsksDialog;
    private PayPopupWindow popWindow;
    /**
     * Unit price from the last successful load; it stays null until then, and the text watcher
     * leaves the quantity blank while it is null.
     */
    private Float price;
    /**
     * Product returned by initData; netPay reads logisticsId, oilProductId and price from it, so
     * it must be set before a payment is sent.
     */
    private EntityGetProductInfo.DataBean.ObjBean mObjBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        useImmerseStatusBar(true, R.color.white);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_gasmanual);

        // initView must run first because addListener attaches listeners to the views it finds;
        // initData then loads the product and fills those views.
        initView();
        addListener();
        initData();
    }

    @Override
    protected void initView() {
        super.initView();
        mLlBack = ((LinearLayout) findViewById(com.jr.findcoal.R.id.ll_back));
        mEditMoney = ((EditText) findViewById(R.id.edit_money));
        mBtnPay = ((Button) findViewById(R.id.btn_pay));
        mTxtTitle = ((TextView) findViewById(com.jr.findcoal.R.id.txt_title));
        mTxtTitle.setText("支付");
        mApgTvGasoline = ((TextView) findViewById(R.id.apg_tv_gasoline));
        mApgTv3 = ((TextView) findViewById(R.id.apg_tv_3));
        mTvFuelCharge = ((TextView) findViewById(R.id.tv_fuel_charge));
        mLlLoadfail = ((LinearLayout) findViewById(R.id.ll_loadfail));
        mTvLoadfail = ((TextView) findViewById(R.id.tv_loadfail));
        mTvLimit = ((TextView) findViewById(R.id.tv_limit));
    }

    @Override
    protected void addListener() {
        super.addListener();
        mBtnPay.setOnClickListener(this);
        mLlBack.setOnClickListener(this);
        mTvLoadfail.setOnClickListener(this);
//        给editView添加过滤器
        mEditMoney.setFilters(new InputFilter[]{new SignedIntegerFilter(2)});
//        给editText添加监听事件
        mEditMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String s1 = s.toString();
                // Blank text or no price yet clears the quantity instead of dividing by a missing
                // value.
                if (!(s1.length() > 0) || price == null) {
                    mTvFuelCharge.setText("");
                } else {
                    DecimalFormat df = new DecimalFormat("0.00");
                    // The quantity is amount / price to two decimals, e.g. "100" with price 7.5
                    // shows 13.33; this same text is later sent as refuelLitre.
                    mTvFuelCharge.setText(df.format((Float.valueOf(s.toString())) / price));
                }

            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Both ids arrive as Intent extras from the calling screen and are posted together with
        // the driver id.
        String id = getIntent().getStringExtra("gasId");
        String productId = getIntent().getStringExtra("productId");
        OkGo.<EntityGetProductInfo>post(URL.urlGetProductInfo)//
                .params("id", id)
                .params("productId", productId)
                .params("driverId", UserInfoManage.driverId)
                .tag(this)//
                .execute(new JsonDialogCallback<EntityGetProductInfo>(this, "加载中...", EntityGetProductInfo.class) {
                    @Override
                    public void onStart(Request<EntityGetProductInfo, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<EntityGetProductInfo> response) {
                        super.onSuccess(response);
                        try {
                            EntityGetProductInfo.DataBean data = response.body().data;
                            // State "0" means success; any other state shows the server's msg in
                            // the retry area.
                            if (data.state.equals("0")) {
                                mObjBean = data.obj;
                                mLlLoadfail.setVisibility(View.GONE);
                                mTvLimit.setText(data.obj.surplusFuelMomery);
                                mApgTvGasoline.setText(data.obj.oilName);
                                // Price is parsed last, so a non-numeric price still leaves the
                                // limit and oil name shown while price keeps its earlier value
                                // (null on first load).
                                price = Float.valueOf(data.obj.price);

                            } else {
                                mTvLoadfail.setText(response.body().data.msg);
                                mLlLoadfail.setVisibility(View.VISIBLE);
                            }


                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<EntityGetProductInfo> response) {
                        super.onError(response);
                        // A network or parse error shows the retry area; tapping tv_loadfail calls
                        // initData again.
                        mLlLoadfail.setVisibility(View.VISIBLE);
                    }
                });

    }

    /**
     * Request code for the pattern lock screen; onActivityResult acts only when it comes back with
     * RESULTCODE.
     */
    final int REQUESTCODE = 667;
    public static final int RESULTCODE = 114;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.jr.findcoal.R.id.ll_back:
                finish();
                break;
            case R.id.btn_pay:
                try {
                    String s = mEditMoney.getText().toString();
                    // Empty text or any amount equal to zero counts as no amount here.
                    if (TextUtils.isEmpty(s) || Double.parseDouble(s) == 0) {
                        ToastUtils.showShortToast("请输入金额");
                        return;
                    }
                    // An amount that does not parse, or a limit text that does not parse, throws
                    // NumberFormatException into the empty catch below, so the click ends without
                    // a message.
                    Double money = Double.parseDouble(s);
                    Double surplusFuelMomery = Double.parseDouble(mTvLimit.getText().toString());
                    // The limit comes from the displayed surplusFuelMomery text, e.g. typing 600
                    // against a limit of 500 shows a toast and stops here.
                    if (money > surplusFuelMomery) {
                        ToastUtils.showShortToast("加油金额超过最大加油额度");
                        return;
                    }
                    Intent intent = new Intent(mActivity, PatternLockActivity.class);
                    intent.putExtra("type", "pay");
                    // Payment is not sent here; it waits for the lock screen to return a password.
                    startActivityForResult(intent, REQUESTCODE);
                } catch (NumberFormatException e) {

                }
                break;
            case R.id.tv_loadfail://刷新
                initData();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The password comes back in the "paw" extra; other result codes, such as a cancelled lock
        // screen, do nothing.
        if (requestCode == REQUESTCODE && resultCode == RESULTCODE) {
            String paw = data.getStringExtra("paw");
            String s1 = mEditMoney.getText().toString();
            // The amount is read again from the field at result time, so it is whatever the field
            // holds when the lock screen closes.
            netPay(s1, paw);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the product-info request tagged with this activity so its callback does not
        // touch views after destruction.
        OkGo.getInstance().cancelTag(this);
    }

    private void getIsSettingPayPAW() {

    }

    /**
     * Posts the refuel payment; on state "0" it opens PaySuccessActivity and closes this screen,
     * otherwise it toasts the server msg.
     */
    private void netPay(String money, String paw) {
        OkGo.<EntityData>post(URL.urlDriverPayRefuel)
                .tag("urlDriverPayRefuel")
                .params("driverId", UserInfoManage.driverId)
                .params("logisticsId", mObjBean.logisticsId)
                .params("money", money)
                .params("payPwd", paw)
                .params("oilProductId", mObjBean.oilProductId)
                .params("oilPrice", mObjBean.price)
                .params("refuelLitre", mTvFuelCharge.getText().toString())
                .execute(new JsonDialogCallback<EntityData>(this, "支付中...", "urlDriverPayRefuel", EntityData.class) {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<EntityData> response) {
                        super.onSuccess(response);
                        try {
                            String state = response.body().data.state;
                            if (state.equals("0")) {
                                startActivity(new Intent(PayGasManualActivity.this, PaySuccessActivity.class));
                                finish();
                            } else {
                                ToastUtils.showShortToast(response.body().data.msg);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<EntityData> response) {
                        super.onError(response);
                        ToastUtils.showShortToast("网络异常!!");
                    }
                });

    }

    /**
     * Rejects any edit whose result would not be a plain decimal amount; the digits argument is
     * not consulted.
     */
    private class SignedIntegerFilter implements InputFilter {
        private final Pattern pattern;

        SignedIntegerFilter(int digits) {
            // Accepts digits with an optional dot and at most two decimals, e.g. "12", "12." and
            // "12.34" pass, while ".5", "1.234" and "-3" fail.
            pattern = Pattern.compile("^\\d+(\\.\\d{0,2})?$");
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                   int dstart, int dend) {
            // 先复制原有的内容
            StringBuilder builder = new StringBuilder(dest);
            // 然后将此次输入的插入指定的位置
            builder.replace(dstart, dend, source.subSequence(start, end).toString());
            // The check runs on the text as it would look after the edit, with the range
            // dstart..dend replaced by the new input.
            Matcher matcher = pattern.matcher(builder.toString());
            // Returning "" drops the typed input, but a deletion already has empty input, so
            // deleting is never blocked.
            if (!matcher.matches()) {
                // 当当前操作不符合指定格式的时候，返回""就好了
                return "";
            }
            // Returning source unchanged lets the edit through as typed.
            return source;
        }
    }
}
