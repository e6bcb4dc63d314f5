/*
 * Lets a truck owner add a driver to a truck in one of two ways: by typing the driver's phone
 * number, or by scanning a QR code. Both ways lead to ShowBindDriverInfoActivity. onCreate reads
 * the truck id from the launching intent, and every outgoing intent forwards it as "truck_id". The
 * confirm button stays inert until the phone field holds text, and a click only proceeds if the
 * trimmed number passes CheckUtil.isMobileNO. When the driver-info screen returns RESULT_OK, this
 * activity passes RESULT_OK to its own caller and closes.
 */
package com.galmeza.meiwenti_transport.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.entity.EntityData;
import com.lzy.okgo.model.Response;
import com.me.publiclibrary.callback.EntityDataCallback;
import com.galmeza.meiwenti_transport.Config.URL;
import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.activity.me.BindingQRActivity;
import com.galmeza.meiwenti_transport.activity.me.ShowBindDriverInfoActivity;
import com.galmeza.meiwenti_transport.base.BaseActivity;
import com.galmeza.meiwenti_transport.base.UserInfoManage;
import com.galmeza.meiwenti_transport.util.CheckUtil;
import com.galmeza.meiwenti_transport.util.ToastUtils;

/**
 * 车主添加司机
 */
public class AddDriverActivity extends BaseActivity {
    /**
     * Request codes for startActivityForResult. onActivityResult tells a QR scan result from a
     * driver-info result by these codes, so the two values must stay distinct.
     */
    private static final int OWNER_GO_BINDQR = 0x03;
    private static final int OWNER_GO_DRIVERINFO = 0x04;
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
    @BindView(R.id.ll_base_topbar)
    RelativeLayout llBaseTopbar;
    @BindView(R.id.tv_addDriver_besure)
    TextView tvAddDriverBesure;
    @BindView(R.id.et_addDriver_phone)
    EditText etAddDriverPhone;
    @BindView(R.id.ll_addDriver_phone)
    LinearLayout llAddDriverPhone;
    @BindView(R.id.ll_addDriver_qr)
    LinearLayout llAddDriverQr;

    /**
     * Stays null when the intent has no extras at all, and becomes "-1" when extras exist but lack
     * "truckId". It is forwarded as "truck_id" and posted by bindingDriver.
     */
    private String truckId;
    private int worktime = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        useImmerseStatusBar(true, R.color.base_bg_gray);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_driver);
        // Binding must follow setContentView, because the generated binding looks up every
        // @BindView id in the inflated layout. initView and addListener use those fields, so they
        // must run after it.
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            truckId = bundle.getString("truckId", "-1");
        }

        initView();
        addListener();
    }

    @Override
    protected void initView() {
        super.initView();
        tvBaseTitle.setText("添加司机");
        tvAddDriverBesure.setBackgroundColor(Color.TRANSPARENT);
        // The confirm button starts non-clickable because the phone field starts empty; the text
        // watcher below turns it on once something is typed.
        tvAddDriverBesure.setClickable(false);
        tvAddDriverBesure.setBackgroundColor(0xffababab);
    }

    @Override
    protected void addListener() {
        super.addListener();
        etAddDriverPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only emptiness is checked here, so any text, even spaces or letters, enables the
                // button; the phone-number format is checked on click.
                if (TextUtils.isEmpty(etAddDriverPhone.getText())) {
                    tvAddDriverBesure.setClickable(false);
                    tvAddDriverBesure.setBackgroundColor(0xffababab);
                } else {
                    // Text colour is set only in this branch, so after the field is cleared again
                    // only clickability and background revert, not the text colour.
                    tvAddDriverBesure.setClickable(true);
                    tvAddDriverBesure.setBackgroundColor(0xff435adf);
                    tvAddDriverBesure.setTextColor(0xffffffff);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @OnClick({R.id.ll_base_back, R.id.tv_addDriver_besure, R.id.ll_addDriver_qr})
    public void onViewClicked(View view) {
        // Each case matches one id listed in @OnClick; the generated binding routes clicks from
        // all three views to this method.
        switch (view.getId()) {
            case R.id.ll_base_back:
                finish();
                break;
            case R.id.tv_addDriver_besure: {
                //输入手机号后的操作
                String phone = etAddDriverPhone.getText().toString().trim();
                // The number is trimmed first so surrounding spaces do not fail the check, and the
                // trimmed value is what gets forwarded.
                if (CheckUtil.isMobileNO(phone)) {
                    Intent intent = new Intent(AddDriverActivity.this, ShowBindDriverInfoActivity.class);
                    // The same three extras (showType 0, phone, truck_id) are sent here and after
                    // a QR scan, so the driver-info screen receives both paths alike.
                    intent.putExtra("showType", 0);
                    intent.putExtra("phone", phone);
                    intent.putExtra("truck_id", truckId);
                    startActivityForResult(intent, OWNER_GO_DRIVERINFO);
                } else {
                    Toast.makeText(AddDriverActivity.this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case R.id.ll_addDriver_qr: {
                //扫码绑定
                Intent intent = new Intent(AddDriverActivity.this, BindingQRActivity.class);
                intent.putExtra("truck_id", truckId);
                // The QR screen gets only the truck id; a successful scan comes back through
                // onActivityResult under OWNER_GO_BINDQR.
                startActivityForResult(intent, OWNER_GO_BINDQR);
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as the user backing out, is ignored and leaves
        // this screen open.
        if (requestCode == OWNER_GO_BINDQR && resultCode == RESULT_OK) {
            //扫码返回的
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                // The phone returned by the QR screen is forwarded as is to the same driver-info
                // screen used for typed numbers.
                String phone = bundle.getString("phone");
                Intent intent = new Intent(AddDriverActivity.this, ShowBindDriverInfoActivity.class);
                intent.putExtra("showType", 0);
                intent.putExtra("phone", phone);
                intent.putExtra("truck_id", truckId);
                startActivityForResult(intent, OWNER_GO_DRIVERINFO);
            }
        } else if (requestCode == OWNER_GO_DRIVERINFO && resultCode == RESULT_OK) {
            //通过ShowBindDriverInfoActivity界面操作后返回该界面的
            setResult(RESULT_OK);
            // setResult comes before finish so the caller receives RESULT_OK when this screen
            // closes.
            finish();
        }
    }

    /**
     * 绑定司机
     */
    private void bindingDriver() {
        // Posts the truck id together with the trucker and driver ids held in UserInfoManage;
        // tag(this) groups the request under this activity.
        OkGo.<EntityData>post(URL.urlapplyBindDriver)
                .tag(this)
                .params("truckId", truckId)
                .params("truckerId", UserInfoManage.truckerId)
                .params("driverId", UserInfoManage.driverId)
                .execute(new EntityDataCallback() {
                    @Override
                    public void onSuccess(Response<EntityData> response) {
                        super.onSuccess(response);
                        try {
                            String msg = response.body().data.msg;
                            String state = response.body().data.state;
                            ToastUtils.showShortToast(msg);
                            // A state of "0" counts as success: RESULT_OK is passed back and the
                            // screen closes. Any other state only shows the server's message.
                            if ("0".equals(state)) {
                                setResult(RESULT_OK);
                                finish();
                            }
                        } catch (Exception e) {
                            // If reading the body or its data field throws, the error is printed
                            // and no toast appears, leaving the screen open.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<EntityData> response) {
                        super.onError(response);
                        // A network failure shows a fixed message and keeps the screen open.
                        ToastUtils.showShortToast("网络异常，请检查网络");
                    }
                });
    }

}
