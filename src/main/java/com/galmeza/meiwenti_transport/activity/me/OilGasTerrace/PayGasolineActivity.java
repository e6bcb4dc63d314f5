/*
 * Pays for a refuelling in one of three modes chosen by the "type" Intent extra. In FIRST_PAY,
 * data from a scanned QR code first creates a pay order on the server and keeps its id. In
 * CONTINUE_PAY and CONTINUE_PAY_TWO, an unpaid record passed in the Intent is shown directly. In
 * every mode the pay button opens the pattern lock. The password it returns sends a payment to the
 * same refuel endpoint, using either the QR data with the new order id or the stored record's
 * fields. Success opens PaySuccessActivity and closes this screen.
 */
package com.galmeza.meiwenti_transport.activity.me.OilGasTerrace;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.entity.EntityData;
import com.lzy.okgo.entity.EntityGasQR;
import com.lzy.okgo.entity.Gas.EntityGasDetailList;
import com.lzy.okgo.entity.Gas.EntityGasNoPay;
import com.lzy.okgo.entity.Gas.EntityGetProductInfo;
import com.lzy.okgo.entity.Gas.EntityPayOrder;
import com.lzy.okgo.model.Response;
import com.me.publiclibrary.callback.JsonDialogCallback;
import com.galmeza.meiwenti_transport.Config.URL;
import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.activity.me.gesturecipher.PatternLockActivity;
import com.galmeza.meiwenti_transport.base.BaseActivity;
import com.galmeza.meiwenti_transport.base.UserInfoManage;
import com.galmeza.meiwenti_transport.dialog.PublicAsksDialog;
import com.galmeza.meiwenti_transport.view.pay.PayPopupWindow;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PayGasolineActivity extends BaseActivity {
    private TextView mApgTv3;
    private TextView mTxtMoney;
    private TextView mTvFuelCharge;
    private Button mBtnPay;
    private TextView mTvLoadfail;
    private LinearLayout mLlLoadfail;
    private LinearLayout mLlBack;
    private TextView mTxtTitle;

    private PublicAsksDialog publicAsksDialog;
    private PayPopupWindow popWindow;
    private Float price;
    private EntityGetProductInfo.DataBean.ObjBean mObjBean;
    /**
     * QR payload passed in by the scanning screen; used both to create the order and, in
     * FIRST_PAY, to build the payment.
     */
    private EntityGasQR mEntityGasQR;
    /**
     * Order id returned by the create-order call; while it is null in FIRST_PAY the pay button
     * does nothing.
     */
    private String id;
    /**
     * Unpaid record for CONTINUE_PAY_TWO; its money, gid, account and id feed the payment.
     */
    private EntityGasDetailList.DataBean.ListBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        useImmerseStatusBar(true, R.color.white);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_gasoline);
        // A missing extra yields 0, which is FIRST_PAY, so an Intent without "type" behaves like a
        // fresh QR scan.
        type = getIntent().getIntExtra("type", 0);
        initView();
        addListener();
        //type:0,表示上一个activity是扫码画面进来的
        if (type == FIRST_PAY) {
            //请求数据，返回在请求方法中设置展示
            initData();
        } else if (type == CONTINUE_PAY) {
            // CONTINUE_PAY needs no network load; the passed record already holds the amount and
            // quantity to show.
            obj = (EntityGasNoPay.DataBean.ObjBean) getIntent().getSerializableExtra("EntityGas");
            mLlLoadfail.setVisibility(View.GONE);
            mTxtMoney.setText(obj.money);
            mTvFuelCharge.setText(obj.refuelLitre);
        } else if (type == CONTINUE_PAY_TWO) {
            bean = (EntityGasDetailList.DataBean.ListBean) getIntent().getSerializableExtra("EntityGas");
            mLlLoadfail.setVisibility(View.GONE);
            mTxtMoney.setText(bean.money);
            mTvFuelCharge.setText(bean.refuelLitre);
        } else {
            // An unknown type shows the retry area and leaves nothing payable.
            mLlLoadfail.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Request code for the pattern lock; onActivityResult acts only when it returns with
     * RESULTCODE.
     */
    final int REQUESTCODE = 667;
    public static final int RESULTCODE = 114;
    public static final int FIRST_PAY = 0;
    public static final int CONTINUE_PAY = 1;
    public static final int CONTINUE_PAY_TWO = 2;
    /**
     * Field initialisers run before onCreate, so type is FIRST_PAY until onCreate reads the extra.
     */
    private int type = FIRST_PAY;

    @Override
    protected void initView() {
        super.initView();
        mLlBack = ((LinearLayout) findViewById(com.jr.findcoal.R.id.ll_back));
        mTxtMoney = ((TextView) findViewById(R.id.txt_money));
        mBtnPay = ((Button) findViewById(R.id.btn_pay));
        mTxtTitle = ((TextView) findViewById(com.jr.findcoal.R.id.txt_title));
        mTxtTitle.setText("支付");
        mApgTv3 = ((TextView) findViewById(R.id.apg_tv_3));
        mTvFuelCharge = ((TextView) findViewById(R.id.tv_fuel_charge));
        mLlLoadfail = ((LinearLayout) findViewById(R.id.ll_loadfail));
        mTvLoadfail = ((TextView) findViewById(R.id.tv_loadfail));
    }

    @Override
    protected void addListener() {
        super.addListener();
        mBtnPay.setOnClickListener(this);
        mLlBack.setOnClickListener(this);
        mTvLoadfail.setOnClickListener(this);
    }

    /**
     * Unpaid record for CONTINUE_PAY, read from the "EntityGas" extra.
     */
    private EntityGasNoPay.DataBean.ObjBean obj;

    @Override
    protected void initData() {
        super.initData();
        //获取扫二维码传递的参数
        mEntityGasQR = (EntityGasQR) getIntent().getSerializableExtra("EntityGasQR");

        // Creates the pay order from every QR field; the order id in the reply is what netPay
        // later sends as id.
        OkGo.<EntityPayOrder>post(URL.urlCreatePayOrder)
                .tag(this)
                .params("driverId", UserInfoManage.driverId)
                .params("uuid", mEntityGasQR.getUuid())
                .params("refuelLitre", mEntityGasQR.getRefuelLitre())
                .params("money", mEntityGasQR.getMoney())
                .params("oilPrice", mEntityGasQR.getOilPrice())
                .params("gid", mEntityGasQR.getGid())
                .params("oilImg", mEntityGasQR.getOilImg())
                .params("oilProductId", mEntityGasQR.getOilProductId())
                .execute(new JsonDialogCallback<EntityPayOrder>(this,
                        "", EntityPayOrder.class) {
                    @Override
                    public void onSuccess(Response<EntityPayOrder> response) {
                        super.onSuccess(response);
                        try {
                            // A null body returns early and leaves the screen unchanged.
                            if (response.body() == null) {
                                return;
                            }
                            EntityPayOrder.DataBean data = response.body().data;
                            // State "0" shows the QR amount and quantity and keeps the order id;
                            // any other state shows the server msg in the retry area.
                            if (data.state.equals("0")) {
                                //正常数据View初始化
                                mLlLoadfail.setVisibility(View.GONE);
                                mTxtMoney.setText(mEntityGasQR.getMoney());
                                mTvFuelCharge.setText(mEntityGasQR.getRefuelLitre());
                                id = data.obj.id;
                            } else {
                                mLlLoadfail.setVisibility(View.VISIBLE);
                                mTvLoadfail.setText(data.msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A malformed reply, such as a missing data or obj, also shows the
                            // retry area.
                            mLlLoadfail.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Response<EntityPayOrder> response) {
                        super.onError(response);
                        mLlLoadfail.setVisibility(View.VISIBLE);
                    }
                });


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.jr.findcoal.R.id.ll_back:
                finish();
                break;
            case R.id.btn_pay:
                // Without an order id a FIRST_PAY payment cannot be sent, so the click is ignored;
                // the other modes already hold their record id.
                if (type == FIRST_PAY && id == null) {
                    break;
                }
                Intent intent = new Intent(mActivity, PatternLockActivity.class);
                intent.putExtra("type", "pay");
                startActivityForResult(intent, REQUESTCODE);
                break;
            case R.id.tv_loadfail://刷新
                if (type == FIRST_PAY) {
                    //请求数据，返回在请求方法中设置展示
                    initData();
                } else if (type == CONTINUE_PAY) {
                    // Retrying repeats the same per-type setup as onCreate; only FIRST_PAY goes
                    // back to the network.
                    obj = (EntityGasNoPay.DataBean.ObjBean) getIntent().getSerializableExtra("EntityGas");
                    mLlLoadfail.setVisibility(View.GONE);
                    mTxtMoney.setText(obj.money);
                    mTvFuelCharge.setText(obj.refuelLitre);
                } else if (type == CONTINUE_PAY_TWO) {
                    bean = (EntityGasDetailList.DataBean.ListBean) getIntent().getSerializableExtra("EntityGas");
                    mLlLoadfail.setVisibility(View.GONE);
                    mTxtMoney.setText(bean.money);
                    mTvFuelCharge.setText(bean.refuelLitre);
                } else {
                    mLlLoadfail.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUESTCODE && resultCode == RESULTCODE) {
            // The password arrives in the "paw" extra and is routed by type to the payment call
            // that knows where that mode's data lives.
            String paw = data.getStringExtra("paw");
            if (type == FIRST_PAY) {
            netPay(paw);
            } else if (type == CONTINUE_PAY) {
                continuePay(paw);
            }else if(type==CONTINUE_PAY_TWO){
                // CONTINUE_PAY_TWO passes its record fields directly to the five-argument call.
                continuePay(paw,bean.money,bean.gid,bean.account,bean.id);
            }
        }
    }

    /**
     * CONTINUE_PAY variant: takes money, gid, account and record id from obj.
     */
    private void continuePay(String paw) {
        //请求数据
        continuePay(paw, obj.money, obj.gid, obj.account, obj.id);

    }

    /**
     * Posts to the same refuel endpoint as netPay; FTB is sent as the record id, and state "0"
     * leads to PaySuccessActivity while anything else toasts the server msg.
     */
    private void continuePay(String s, String money, String gid, String account, String FTB) {
        OkGo.<EntityData>post(URL.urlPayRefuel)
                .tag("urlPayRefuel")
                .params("driverId", UserInfoManage.driverId)
                .params("payPwd", s)
                .params("money", money)
                .params("gid", gid)
                .params("account", account)
                .params("id",FTB )
                .execute(new JsonDialogCallback<EntityData>(this, "支付中...", "urlPayRefuel", EntityData.class) {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<EntityData> response) {
                        super.onSuccess(response);
                        try {
                            String state = response.body().data.state;
                            if (state.equals("0")) {
                                startActivity(new Intent(PayGasolineActivity.this, PaySuccessActivity.class));
                                finish();
                            } else {
                                Toast.makeText(PayGasolineActivity.this, response.body().data.msg, Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkGo.getInstance().cancelTag(this);
        // Cancels both the order request and any payment still in flight, since payments use the
        // "urlPayRefuel" tag rather than this activity.
        OkGo.getInstance().cancelTag("urlPayRefuel");
    }

    /**
     * FIRST_PAY payment: the amount and gid come from the QR data, account is the QR phone, and id
     * is the newly created order id.
     */
    private void netPay(String s) {
        OkGo.<EntityData>post(URL.urlPayRefuel)
                .tag("urlPayRefuel")
                .params("driverId", UserInfoManage.driverId)
                .params("payPwd", s)
                .params("money", mEntityGasQR.getMoney())
                .params("gid", mEntityGasQR.getGid())
                .params("account", mEntityGasQR.getPhone())
                .params("id", id)
                .execute(new JsonDialogCallback<EntityData>(this, "支付中...", "urlPayRefuel", EntityData.class) {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<EntityData> response) {
                        super.onSuccess(response);
                        try {
                            String state = response.body().data.state;
                            if (state.equals("0")) {
                                startActivity(new Intent(PayGasolineActivity.this, PaySuccessActivity.class));
                                finish();
                            } else {
                                Toast.makeText(PayGasolineActivity.this, response.body().data.msg, Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * Limits input to whole numbers, with an optional leading minus when digits is negative.
     */
    private class SignedIntegerFilter implements InputFilter {
        private final Pattern pattern;

        SignedIntegerFilter(int digits) {
            // For example, with digits -1 "-12" passes, while with digits 2 only "12"-style text
            // passes and "1.2" fails.
            if (digits < 0)
                pattern = Pattern.compile("^" + "-?" + "[0-9]*$");
            else
                pattern = Pattern.compile("^" + "" + "[0-9]*$");
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                   int dstart, int dend) {
            // 先复制原有的内容
            StringBuilder builder = new StringBuilder(dest);
            // 然后将此次输入的插入指定的位置
            builder.insert(dstart, source);
            // The tested text is dest with source inserted at dstart; the range dstart..dend is
            // not removed before the match.
            Matcher matcher = pattern.matcher(builder.toString());
            if (!matcher.matches()) {
                // 当当前操作不符合指定格式的时候，返回""就好了
                return "";
            }
            return source;
        }
    }
}
