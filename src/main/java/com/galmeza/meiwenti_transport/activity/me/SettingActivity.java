/*
 * Shows and edits the signed-in user's personal settings: account code, head icon,
 * SMS-notification switch, gesture-lock and password screens, update check, payment password and
 * logout. initView looks up the views, initData fills them from UserInfoManage's static fields and
 * stored preferences, and addListener routes their clicks to onClick, so onCreate must run the
 * three in that order. Server calls go through OkGo: the SMS switch and the head-icon upload write
 * the accepted value back into UserInfoManage, and the payment-password check decides which screen
 * opens next. A picked image comes back through onActivityResult, which uploads it before its
 * address is posted.
 */
package com.galmeza.meiwenti_transport.activity.me;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cengalabs.flatui.views.FlatToggleButton;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.entity.EntityData;
import com.lzy.okgo.entity.Gas.EntityExistSettingPayPAW;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.me.Host;
import com.me.publiclibrary.callback.EntityDataDialogCallback;
import com.me.publiclibrary.callback.JsonCallback;
import com.me.publiclibrary.callback.JsonDialogCallback;
import com.me.publiclibrary.imagepicker.ui.ImageGridActivity;
import com.galmeza.meiwenti_transport.Config.URL;
import com.galmeza.meiwenti_transport.MainTabActivity;
import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.activity.DetailImgActivity;
import com.galmeza.meiwenti_transport.activity.GetPhoneCodeActivity;
import com.galmeza.meiwenti_transport.activity.me.OilGasTerrace.PaymentCodeSettingActivity;
import com.galmeza.meiwenti_transport.activity.me.gesturecipher.AmendPatternLockActivity;
import com.galmeza.meiwenti_transport.activity.register.ChangePasswordActivity;
import com.galmeza.meiwenti_transport.activity.register.LoginActivity;
import com.galmeza.meiwenti_transport.base.AppManager;
import com.galmeza.meiwenti_transport.base.BaseActivity;
import com.galmeza.meiwenti_transport.base.UserInfoManage;
import com.galmeza.meiwenti_transport.dialog.PublicAsksDialog;
import com.galmeza.meiwenti_transport.util.AppSPUtils;
import com.galmeza.meiwenti_transport.util.ToastUtils;
import com.galmeza.meiwenti_transport.util.UtilPublic;
import com.galmeza.meiwenti_transport.util.UtilUploadImage;
import com.galmeza.meiwenti_transport.view.test.GeneralClickableItem;
import com.tencent.bugly.beta.Beta;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.ArrayList;

/**
 * Describe:个人设置页面
 *
 */
public class SettingActivity extends BaseActivity {
    /**
     * Bound by the generated SettingActivity_ViewBinding, which also routes its clicks to
     * onViewClicked; every other view is found by hand in initView.
     */
    @BindView(R.id.apm_gci_travel)
    GeneralClickableItem apmGciTravel;
    /**
     * Logout confirmation dialog, built on the first logout tap and reused afterwards, so its
     * confirm listener is attached only once.
     */
    private PublicAsksDialog publicAsksDialog;

    private ImageView img_close_ems_hint;
    private LinearLayout ll_ems_hint;
    private TextView tv_setting_acc;
    private SharedPreferences sharedPreferences;
    //启用聊天聊天收发
    private FlatToggleButton tb_chat_switch, tb_location_switch;

    private SimpleDraweeView civ_user_headerIcon;
    private LinearLayout ll_setting_gestureCipher;
    private TextView txt_version, txt_update;
    /**
     * Copy of UserInfoManage.is_send_message taken in initView and used only to set the switch's
     * starting state; later changes are written straight to UserInfoManage.
     */
    private String is_send_message;


    /**
     * Row holding the SMS-notification switch; it is visible only for user types 1 and 4.
     */
    private LinearLayout ll_setting_MES;
    private FlatToggleButton switch_MES;
    /**
     * Payment-password prompt, created the first time it is needed and reused; its confirm
     * listener is replaced each time it is shown.
     */
    private PublicAsksDialog payDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        useImmerseStatusBar(true, R.color.base_bg_gray);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Binding must follow setContentView because it looks up apm_gci_travel in the inflated
        // layout.
        ButterKnife.bind(SettingActivity.this);
        // initData and addListener use views that initView finds, so this order is required.
        initView();
        initData();
        addListener();
    }


    @Override
    protected void initView() {
        super.initView();
        TextView title = (TextView) findViewById(R.id.tv_base_title);
        TextView tv_base_righthandle = (TextView) findViewById(R.id.tv_base_righthandle);
        tv_setting_acc = (TextView) findViewById(R.id.tv_setting_acc);
        txt_version = (TextView) findViewById(R.id.txt_version);
        // The version label joins the app version name with Host.tagServer.
        txt_version.setText(UtilPublic.getAppVersionName(this) + Host.tagServer);


        title.setText("个人设置");
        civ_user_headerIcon = (SimpleDraweeView) findViewById(R.id.civ_user_headerIcon);
        tb_chat_switch = (FlatToggleButton) findViewById(R.id.tb_chat_switch);
        tb_location_switch = (FlatToggleButton) findViewById(R.id.tb_location_switch);
        ll_setting_gestureCipher = (LinearLayout) findViewById(R.id.ll_setting_gestureCipher);
        txt_update = (TextView) findViewById(R.id.txt_update);

        ll_ems_hint = (LinearLayout) findViewById(R.id.ll_ems_hint);
        ll_setting_MES = (LinearLayout) findViewById(R.id.ll_setting_MES);
        switch_MES = (FlatToggleButton) findViewById(R.id.switch_MES);

        is_send_message = UserInfoManage.is_send_message;

        // Only user types 1 and 4 get the SMS switch row; for every other type both the row and
        // its hint are hidden.
        if (UserInfoManage.getInstance().getUserType() == 1 || UserInfoManage.getInstance().getUserType() == 4) {
            // Marks the new-EMS flag as seen the first time such a user opens this screen; the
            // default of true means a missing key counts as not yet seen.
            if (AppSPUtils.getValueFromPrefrences("v2.4.0_new_ems", true)) {
                AppSPUtils.setValueToPrefrences("v2.4.0_new_ems", false);
            }
            ll_setting_MES.setVisibility(View.VISIBLE);
            // The hint stays visible on every visit until the user taps its close icon, which
            // stores false under this key.
            if (AppSPUtils.getValueFromPrefrences("v2.4.0_new_ems_hint", true)) {
                ll_ems_hint.setVisibility(View.VISIBLE);
            }
        } else {
            ll_setting_MES.setVisibility(View.GONE);
            ll_ems_hint.setVisibility(View.GONE);
        }

        // Only the exact string "1" turns the switch on; any other value, including "0", leaves it
        // off.
        if (is_send_message.equals("1")) {
            switch_MES.setChecked(true);
        } else {
            switch_MES.setChecked(false);
        }


        //检查更新（Bugly）
        if (Beta.getUpgradeInfo() == null) {
            // The update label is hidden while Bugly reports no upgrade info and shown when it has
            // some.
            txt_update.setVisibility(View.GONE);
        } else {
            txt_update.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void initData() {
        super.initData();
        sharedPreferences = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        // Head icon and account code come from UserInfoManage's static fields, which exit() clears
        // through Userexit.
        civ_user_headerIcon.setImageURI(UserInfoManage.photo);
        tv_setting_acc.setText(UserInfoManage.accountCode);
        Log.d("调试", "initData: 手势密码" + (AppSPUtils.getValueFromPrefrences("GestureCipher", "").isEmpty() ? "未设置" : "已设置"));

        // The gesture-lock row is only ever made visible here, when a non-empty gesture is stored;
        // an empty or missing value leaves it as the layout declares.
        if (!AppSPUtils.getValueFromPrefrences("GestureCipher", "").isEmpty()) {
            ll_setting_gestureCipher.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void addListener() {
        super.addListener();
        findViewById(R.id.ll_base_back).setOnClickListener(this);
        findViewById(R.id.ll_setting_headicon).setOnClickListener(this);
        findViewById(R.id.ll_setting_pw).setOnClickListener(this);
        findViewById(R.id.ll_setting_exit).setOnClickListener(this);
        findViewById(R.id.ll_setting_phone).setOnClickListener(this);
        civ_user_headerIcon.setOnClickListener(this);
        ll_setting_gestureCipher.setOnClickListener(this);
        findViewById(R.id.ll_update).setOnClickListener(this);

        // The switch is handled in onClick after it has flipped, so isChecked there already holds
        // the state the user asked for.
        switch_MES.setOnClickListener(this);
        findViewById(R.id.img_close_ems_hint).setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_setting_headicon:
                changeHeadIcon();
                break;
            // With a stored photo URL the icon opens the full-size viewer under request code 3331;
            // with none it goes straight to picking a new image.
            case R.id.civ_user_headerIcon://点击查看
                if (!TextUtils.isEmpty(UserInfoManage.photo)) {
                    DetailImgActivity.Initialization(SettingActivity.this, UserInfoManage.photo, "头像", 3331);
                } else {
                    changeHeadIcon();
                }
                break;
            case R.id.ll_setting_pw:
                startActivity(new Intent(this, ChangePasswordActivity.class));
                break;
            case R.id.ll_setting_gestureCipher:
                startActivity(new Intent(this, AmendPatternLockActivity.class));
                break;
            case R.id.ll_setting_phone:
                startActivity(new Intent(this, ChangePhoneActivity.class));
                break;
            case R.id.ll_update://检查更新
                Beta.checkUpgrade();
                break;
            case R.id.switch_MES:
                // Sends the state the user just chose, "1" for checked and "0" for unchecked; the
                // callback reverts the switch if the server does not accept it.
                if (switch_MES.isChecked()) {
                    setIsSendMessage("1");
                } else {
                    setIsSendMessage("0");
                }
                break;
            case R.id.img_close_ems_hint:
                ll_ems_hint.setVisibility(View.GONE);
                // Storing false keeps the hint hidden on later visits, since initView checks this
                // key.
                AppSPUtils.setValueToPrefrences("v2.4.0_new_ems_hint", false);

                break;
            case R.id.ll_setting_exit:
                if (publicAsksDialog == null) {
                    publicAsksDialog = new PublicAsksDialog(this, 3, "", "取消", "退出", true);
                    publicAsksDialog.setOnComfortBtnClickListener(new PublicAsksDialog.OnComfortBtnClickListener() {
                        @Override
                        public void OnComfortBtnClick() {
                            exit();
                        }
                    });
                }
                // The dialog only asks; nothing is cleared until its confirm button calls exit().
                publicAsksDialog.showDilog("退出将会影响您的接单业务，是否确认退出？");
                break;
            case R.id.ll_base_back:
                finish();
                break;
            default:
                break;
        }
    }

    //更改是否开启短信通知状态
    private void setIsSendMessage(final String s) {
        // Tagged with this activity; the new value is cached locally only after the server answers
        // with state "0".
        OkGo.<EntityData>post(URL.urlSetIsSendMessage)
                .tag(this)
                .params("driverId", UserInfoManage.driverId)
                .params("state", s)
                .execute(new JsonCallback<EntityData>(EntityData.class) {
                    @Override
                    public void onSuccess(Response<EntityData> response) {
                        super.onSuccess(response);

                        try {
                            if (response.body() != null) {

                                String msg = response.body().data.msg;

                                // State "0" means accepted and s becomes the cached value; any
                                // other state shows the server's own message and reverts the
                                // switch.
                                if ("0".equals(response.body().data.state)) {
                                    UserInfoManage.is_send_message = s;
                                } else {
                                    error(msg);
                                }


                            } else {
                                // A null body, an exception while reading it, or a network error
                                // all take the same revert path, each with a fixed message.
                                error("修改失败，请稍后重试");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            error("修改失败，请稍后重试");
                        }
                    }

                    // 请求失败时把开关恢复到原状态并提示
                    private void error(String msg) {
                        // The click has already flipped the switch, so inverting it restores what
                        // the user had before, e.g. checked again after a failed attempt to turn
                        // it off.
                        switch_MES.setChecked(!switch_MES.isChecked());
                        ToastUtils.showShortToast(msg);
                    }


                    @Override
                    public void onError(Response<EntityData> response) {
                        super.onError(response);
                        error("网络异常,请检查网络");
                    }
                });
    }


    /**
     * 更改头像
     */
    private void changeHeadIcon() {
        Intent intent = new Intent(SettingActivity.this, ImageGridActivity.class);
        // Single-image mode with an 800 by 800 crop; the result comes back in onActivityResult
        // under request code 10017.
        intent.putExtra("multimode", false); // 单选
        intent.putExtra("crop", true); // 图片裁剪
        intent.putExtra("crop_w", 800);
        intent.putExtra("crop_h", 800);

        startActivityForResult(intent, 10017);
    }


    //退出方法
    private void exit() {
        AppManager appManager = AppManager.getInstance();
        // Teardown order: main tab screen closed, app reset, login opened, push accounts unset,
        // notifications cleared, user data dropped, and this screen finished last.
        appManager.killActivity(MainTabActivity.class);
        AppManager.resetApp();
        Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
        startActivity(intent);

        // Each Mi Push account registered for the app is unset in turn, so the logged-out user no
        // longer receives pushes for it.
        for (int i = 0; i < MiPushClient.getAllUserAccount(SettingActivity.this).size(); i++) {
            MiPushClient.unsetUserAccount(SettingActivity.this, MiPushClient.getAllUserAccount(SettingActivity.this).get(i), null);
        }
        MiPushClient.clearNotification(getApplicationContext());
        UserInfoManage.getInstance().Userexit();
        finish(true);
    }

    /**
     * 10017是打开相册裁剪
     * 3331打开详情页面
     * 3332点击更改头像
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Two routes lead to an upload: the picker returns result 1004 for request 10017, and the
        // image viewer returns 3332 for request 3331. For example, 1004 with request 10017 and
        // data present uploads the chosen image, while 1004 with null data or another request code
        // shows the retry toast.
        if (resultCode == 1004) {
            if (data != null && requestCode == 10017) {
                final ArrayList images = (ArrayList) data.getSerializableExtra("extra_result_items");
                // uploadImage hands back an encoded URL for the server and a plain URL for
                // display, which NetChangeHeadIcon keeps apart.
                UtilUploadImage.uploadImage(images, this, new UtilUploadImage.OnGetImageListener() {
                    @Override
                    public void getImage(String encodeUrl, String imgUrl) {
                        NetChangeHeadIcon(encodeUrl, imgUrl);
                    }
                });
            } else {
                Toast.makeText(this, "选择失败,请重新选择图片", Toast.LENGTH_SHORT).show();
            }

        } else if (resultCode == 3332) {
            // A 3332 result without data, or for another request code, is ignored without any
            // message.
            if (data != null && requestCode == 3331) {
                final ArrayList images = (ArrayList) data.getSerializableExtra("extra_result_items");
                UtilUploadImage.uploadImage(images, this, new UtilUploadImage.OnGetImageListener() {
                    @Override
                    public void getImage(String encodeUrl, String imgUrl) {
                        NetChangeHeadIcon(encodeUrl, imgUrl);
                    }
                });
            }
        }
    }

    //网络请求
    private void NetChangeHeadIcon(final String encodeUrl, final String imgUrl) {
        // Posts the encoded URL as userLogo; the plain imgUrl is used only locally, once the
        // server has accepted.
        OkGo.<EntityData>post(URL.urlChangePhoto)
                .params("uid", UserInfoManage.uid)
                .params("userLogo", encodeUrl)
                .params("type", 1)

                .execute(new EntityDataDialogCallback(this, "修改中,请稍后...") {
                    @Override
                    public void onSuccess(Response<EntityData> response) {
                        super.onSuccess(response);
                        try {

                            String state = response.body().data.state;
                            String msg = response.body().data.msg;
                            // On state "0" the new URL goes to the view, the in-memory profile and
                            // the "photo" preference, so later screens and restarts show it; any
                            // other state, or an exception while reading the body, shows a failure
                            // toast and changes nothing.
                            if ("0".equals(state)) {
                                civ_user_headerIcon.setImageURI(imgUrl);
                                UserInfoManage.photo = imgUrl;
                                ToastUtils.showShortToast("头像修改成功");
                                AppSPUtils.setValueToPrefrences("photo", imgUrl);
                            } else {
                                ToastUtils.showShortToast("修改失败");
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showShortToast("修改失败");
                        }
                    }


                });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the shared toast so none stays on screen after this activity closes.
        ToastUtils.cancelToast();
    }


    @OnClick(R.id.apm_gci_travel)
    public void onViewClicked() {
        // Entry point for the ButterKnife-bound apm_gci_travel item.
        getIsSettingPayPAW();
    }


    /**
     * Asks the server whether a payment password exists, showing a loading dialog while it waits.
     */
    private void getIsSettingPayPAW() {
        OkGo.<EntityExistSettingPayPAW>post(URL.urlExistSettingPassWord)
                .tag("EntityExistSettingPayPAW")
                .params("driverId", UserInfoManage.driverId)
                .execute(new JsonDialogCallback<EntityExistSettingPayPAW>(this, "加载中...", "EntityExistSettingPayPAW", EntityExistSettingPayPAW.class) {
                    @Override
                    public void onSuccess(Response<EntityExistSettingPayPAW> response) {
                        super.onSuccess(response);
                        try {

                            // Only state "0" leads anywhere: settingState "1" means a password
                            // exists and opens phone-code verification, and any other value
                            // prompts the user to create one. Any other state, or an exception
                            // while reading the body, leaves the screen as it was.
                            if (response.body().data.state.equals("0")) {
                                if (response.body().data.obj.settingState.equals("1")) {
                                    Intent intent = new Intent(SettingActivity.this, GetPhoneCodeActivity.class);
                                    startActivity(intent);
                                } else {
                                    if (payDialog == null) {
                                        payDialog = new PublicAsksDialog(SettingActivity.this, 17, "设置支付密码", "取消", "前往设置", true);
                                    }

                                    payDialog.showDilog("还未设置支付密码,请前往设置!");
                                    // Set on every show, replacing the previous listener;
                                    // confirming opens the payment-code screen with type "1".
                                    payDialog.setOnComfortBtnClickListener(new PublicAsksDialog.OnComfortBtnClickListener() {
                                        @Override
                                        public void OnComfortBtnClick() {
                                            Intent intent = new Intent(SettingActivity.this, PaymentCodeSettingActivity.class);
                                            intent.putExtra("type", "1");//设置类型
                                            startActivity(intent);
                                        }
                                    });
                                }
                            }


                        } catch (Exception e) {

                        }
                    }
                });
    }
}
