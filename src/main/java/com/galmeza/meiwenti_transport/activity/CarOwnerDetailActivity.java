/*
 * Shows the truck owner's details for the current driver in one of two modes, chosen by the
 * "state" extra. In STATE_BINDING mode, initData fetches the pending binding request by driver id
 * and offers a revoke button. That button opens a confirmation dialog whose confirm button calls
 * revocationBind. In STATE_COMPLETE mode, initData fetches the bound owner by truck id and also
 * fills the plate field. A failed load or revoke switches to the load-fail view, and tapping it
 * calls initData again, so initData serves both the first load and any retry; a successful revoke
 * returns RESULT_OK and closes.
 */
package com.galmeza.meiwenti_transport.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.entity.EntityData;
import com.lzy.okgo.entity.driver.CarOwnerDetailBean;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.me.publiclibrary.callback.JsonCallback;
import com.me.publiclibrary.callback.JsonDialogCallback;
import com.galmeza.meiwenti_transport.Config.URL;
import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.base.BaseActivity;
import com.galmeza.meiwenti_transport.base.UserInfoManage;
import com.galmeza.meiwenti_transport.dialog.PublicAsksDialog;
import com.galmeza.meiwenti_transport.util.ToastUtils;

public class CarOwnerDetailActivity extends BaseActivity {

    /**
     * Values of the "state" extra; any other value makes initData send no request and leaves the
     * fields as the layout defines them.
     */
    public static final int STATE_BINDING = 100;
    public static final int STATE_COMPLETE = 200;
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
    @BindView(R.id.civ_carowner_photo)
    SimpleDraweeView civCarownerPhoto;
    @BindView(R.id.tv_carowner_detail_name)
    TextView tvCarownerDetailName;
    @BindView(R.id.tv_carowner_detail_phone)
    TextView tvCarownerDetailPhone;
    @BindView(R.id.tv_carowner_detail_lic_number)
    TextView tvCarownerDetailLicNumber;
    @BindView(R.id.iv_base_righthandle)
    ImageView ivBaseRighthandle;

    @BindView(R.id.tv_carowner_detail_revocation)
    TextView tvCarownerDetailRevocation;
    @BindView(R.id.ll_loadfail)
    LinearLayout llLoadfail;

    private PublicAsksDialog publicAsksDialog;
    /**
     * Mode read once in onCreate; a missing extra means STATE_BINDING.
     */
    private int state;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        useImmerseStatusBar(true, R.color.base_bg_gray);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carowner_detail);
        ButterKnife.bind(this);
        state =  getIntent().getIntExtra("state",STATE_BINDING);
        // initData runs before initView and writes to views bound by ButterKnife.bind above, so
        // the bind call has to come first.
        initData();
        initView();
        initLoadFailView();
    }

    @Override
    protected void initView() {
        super.initView();
        tvBaseTitle.setText("车主信息");
    }

    @Override
    protected void initData() {
        super.initData();
        // Built again on every initData call, retries included, and its confirm listener always
        // points at revocationBind; the dialog text is supplied later through showDilog.
        publicAsksDialog = new PublicAsksDialog(this, 3, "", "取消", "确定撤销", true);
        publicAsksDialog.setOnComfortBtnClickListener(new PublicAsksDialog.OnComfortBtnClickListener() {
            @Override
            public void OnComfortBtnClick() {
                revocationBind();
            }
        });
        // Pending mode: the revoke button is shown, and the plate field holds a status label in a
        // highlight color, because the binding response never writes a plate number.
        if(state == STATE_BINDING){//请求中
            tvCarownerDetailRevocation.setVisibility(View.VISIBLE);
            tvCarownerDetailLicNumber.setTextColor(0xFFF96A6A);
            tvCarownerDetailLicNumber.setText("审核中");
            getCarOwnerInfoBinding();
        }else if(state == STATE_COMPLETE){//已绑定
            tvCarownerDetailRevocation.setVisibility(View.GONE);
            tvCarownerDetailLicNumber.setTextColor(0xFF333333);
            getCarOwnerInfo();
        }
    }
    private void getCarOwnerInfoBinding(){
        // Tagged with this activity so OkGo can cancel it by tag; the request is keyed by the
        // driver id from UserInfoManage.
        PostRequest request = OkGo.post(URL.urlCarOwnerDetailBinding)
                .tag(this)
                .params("id", UserInfoManage.driverId);
        request.execute(new JsonCallback<CarOwnerDetailBean>(CarOwnerDetailBean.class) {
            @Override
            public void onSuccess(Response<CarOwnerDetailBean> response) {
                super.onSuccess(response);
                try {
                    CarOwnerDetailBean info = response.body();
                    // A null body leaves the screen unchanged. A state other than "0", or any
                    // exception such as a null data or obj, shows the load-fail view.
                    if(info != null){
                        String msg = info.data.msg;
                        if("0".equals(info.data.state)){
                            CarOwnerDetailBean.DataBean.ObjBean obj = info.data.obj;
                            tvCarownerDetailName.setText(obj.userName);
                            tvCarownerDetailPhone.setText("联系电话：" + obj.userTel);
                            civCarownerPhoto.setImageURI(obj.userLogo);
                        }else{
                            showLoadFailView("车主信息获取失败");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showLoadFailView("车主信息获取失败");
                }
            }

            @Override
            public void onError(Response<CarOwnerDetailBean> response) {
                super.onError(response);
                showLoadFailView("车主信息获取失败");
            }
        });
    }

    @OnClick({R.id.ll_loadfail,R.id.tv_carowner_detail_revocation, R.id.tv_carowner_detail_phone, R.id.iv_base_backicon})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_carowner_detail_phone:
                try {
                    // The number is recovered by removing the label prefix that the success
                    // handlers put in front of it, so this literal must match theirs. ACTION_DIAL
                    // opens the dialer with the number filled in but does not place the call, and
                    // any failure to start it is swallowed.
                    String phoneNum = tvCarownerDetailPhone.getText().toString().replace("联系电话：", "");
                    Intent phone = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
                    startActivity(phone);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.iv_base_backicon:
                finish();
                break;
            case R.id.tv_carowner_detail_revocation:
                // The confirmation text embeds the owner name currently on screen; the request is
                // sent only when the dialog's confirm button fires revocationBind.
                StringBuffer buffer = new StringBuffer();
                buffer.append("请确认是否撤销与")
                        .append(tvCarownerDetailName.getText())
                        .append("的绑定申请?");
                publicAsksDialog.showDilog(buffer.toString());
                break;
            case R.id.ll_loadfail:
                // Retry: reruns the whole load for the current mode.
                initData();
                break;
        }
    }
    private void revocationBind(){
        // Unlike the two loads, this request is not tagged with the activity; instead the dialog
        // callback receives the activity along with its label.
        PostRequest request = (PostRequest) OkGo.post(URL.urlRevocationBind)
                .params("id", UserInfoManage.driverId);
        request.execute(new JsonDialogCallback<EntityData>(this,"撤销中",EntityData.class) {
            @Override
            public void onSuccess(Response<EntityData> response) {
                super.onSuccess(response);
                try {
                    if(response.body() == null){
                        showLoadFailView("车主信息获取失败");
                        return;
                    }

                    String state = response.body().data.state;
                    String msg = response.body().data.msg;
                    // Only state "0" counts as success: the caller gets RESULT_OK and the screen
                    // closes. The server message is toasted in both outcomes.
                    if("0".equals(state)){
                        setResult(RESULT_OK);
                        finish();
                    }
                    ToastUtils.showShortToast(msg);
                } catch (Exception e) {
                    showLoadFailView("车主信息获取失败");
                }
            }

            @Override
            public void onError(Response<EntityData> response) {
                super.onError(response);
                showLoadFailView("车主信息获取失败");
            }
        });

    }



    /**
     * Load for a bound owner, keyed by truck id; it is the only path that writes truckNum into the
     * plate field, which String.valueOf turns into text.
     */
    public void getCarOwnerInfo() {
        PostRequest request = OkGo.post(URL.urlCarOwnerDetail)
                .tag(this)
                .params("truckId", UserInfoManage.truckId);

        request.execute(new JsonCallback<CarOwnerDetailBean>(CarOwnerDetailBean.class) {
            @Override
            public void onSuccess(Response<CarOwnerDetailBean> response) {
                super.onSuccess(response);
                try {
                    CarOwnerDetailBean info = response.body();
                    if (info != null) {
                        String msg = info.data.msg;
                        if ("0".equals(info.data.state)) {
                            CarOwnerDetailBean.DataBean.ObjBean obj = info.data.obj;
                            tvCarownerDetailLicNumber.setText(String.valueOf(obj.truckNum));
                            tvCarownerDetailName.setText(obj.userName);
                            tvCarownerDetailPhone.setText("联系电话：" + obj.userTel);
                            civCarownerPhoto.setImageURI(obj.userLogo);
                        } else {
                            showLoadFailView("车主信息获取失败");
                        }
                    }
                } catch (Exception e) {
                    showLoadFailView("车主信息获取失败");
                }
            }

            @Override
            public void onError(Response<CarOwnerDetailBean> response) {
                super.onError(response);
                showLoadFailView("车主信息获取失败");
            }
        });
    }

    /**
     * A second retry path for the tv_loadfail view; it reloads through initData just as
     * ll_loadfail does.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.tv_loadfail:
                initData();
                break;
        }
    }
}
