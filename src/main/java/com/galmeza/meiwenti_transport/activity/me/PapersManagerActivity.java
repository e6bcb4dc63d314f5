/*
 * Shows the identity papers screen with rows for the ID card, the driving licence and the vehicle
 * licence. On open, initData fetches the ID card audit state and shows it on the ID card row;
 * returning from the ID card screen fetches it again. The other two rows open RecogniteActivity in
 * a mode chosen from the stored driver and trucker ids, or show the vehicle licence when cars
 * already exist. ButterKnife binds the views and the click method, so the inherited onClick stays
 * empty.
 */
package com.galmeza.meiwenti_transport.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.entity.register.EntityMeInfo;
import com.lzy.okgo.model.Response;
import com.me.publiclibrary.callback.JsonCallback;
import com.me.publiclibrary.entity.EntityIDcardState;
import com.galmeza.meiwenti_transport.Config.URL;
import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.activity.RecogniteActivity;
import com.galmeza.meiwenti_transport.base.BaseActivity;
import com.galmeza.meiwenti_transport.base.UserInfoManage;
import com.galmeza.meiwenti_transport.view.test.GeneralClickableItem;

/**
 * 证件管理
 */

public class PapersManagerActivity extends BaseActivity {


    /**
     * Injected by ButterKnife.bind in onCreate; every bound field is null before that call.
     */
    @BindView(R.id.apm_gci_IDcard)
    GeneralClickableItem apmGciIDcard;
    @BindView(R.id.apm_gci_drive)
    GeneralClickableItem apmGciDrive;
    @BindView(R.id.apm_gci_travel)
    GeneralClickableItem apmGciTravel;
    /**
     * Request code for the ID card screen, matched in onActivityResult.
     */
    private static final int ID_CARD=100;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(com.jr.findcoal.R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.txt_back)
    TextView txtBack;
    @BindView(com.jr.findcoal.R.id.txt_title)
    TextView txtTitle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        useImmerseStatusBar(true, R.color.white);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_papers_manager);
        // Must come before txtTitle is used on the next line, which would otherwise be null.
        ButterKnife.bind(this);
        txtTitle.setText("实名证件");
        initData();
    }


    /**
     * ButterKnife routes clicks on these four ids here; an id added to the layout also needs
     * adding to this list.
     */
    @OnClick({com.jr.findcoal.R.id.ll_back,R.id.apm_gci_IDcard, R.id.apm_gci_drive, R.id.apm_gci_travel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.jr.findcoal.R.id.ll_back://返回
                finish();
                break;
            case R.id.apm_gci_IDcard:
                Intent intent_idcard = new Intent(this, IDcardManagerActivity.class);
                startActivityForResult(intent_idcard, ID_CARD);
                break;
            case R.id.apm_gci_drive:
                // No stored driver id opens recognition in mode 0, registering a driver; otherwise
                // mode 4 binds one.
                if (TextUtils.isEmpty(UserInfoManage.driverId)) {
                    //注册司机
                    Intent intent_drive = new Intent(this, RecogniteActivity.class);
                    intent_drive.putExtra("type", 0);
                    startActivity(intent_drive);
                } else {
                    //绑定司机
                    Intent intent_drive = new Intent(this, RecogniteActivity.class);
                    intent_drive.putExtra("type", 4);
                    startActivity(intent_drive);
                }
                break;
            case R.id.apm_gci_travel:
                EntityMeInfo.DataBean.ObjBean info1 = UserInfoManage.getInstance().getInfo();
                // No info, an empty carCount or "0" means no cars yet, so a vehicle is registered
                // or added; any other count, such as "2", opens the vehicle licence view.
                if (info1 == null || TextUtils.isEmpty(info1.carCount) || info1.carCount.equals("0")) {
                    // Without a trucker id, mode 2 registers a car owner; with one, mode 2 plus
                    // the owner's name and addCar "1" adds a vehicle to that owner.
                    if (TextUtils.isEmpty(UserInfoManage.truckerId)) {
                        //注册车主
                        Intent intent_travel = new Intent(this, RecogniteActivity.class);
                        intent_travel.putExtra("type", 2);
                        startActivity(intent_travel);
                    } else {
                        //绑定车主
                        Intent intent_travel = new Intent(this, RecogniteActivity.class);
                        intent_travel.putExtra("name", UserInfoManage.name);
                        intent_travel.putExtra("addCar", "1");
                        intent_travel.putExtra("type", 2);
                        startActivity(intent_travel);
                    }
                } else {
                    //展示行驶证
                    startActivity(new Intent(this,ShowTravelActivity.class));
                }
                break;
        }

    }

    /**
     * Left empty because clicks on this screen go through onViewClicked.
     */
    @Override
    public void onClick(View v) {

    }

    @Override
    protected void initData() {
        super.initData();
        //初始化身份证状态
        OkGo.<EntityIDcardState>post(URL.urlIdCardState)
                .params("aid", UserInfoManage.aid)
                .execute(new JsonCallback<EntityIDcardState>(EntityIDcardState.class) {
                    @Override
                    public void onSuccess(Response<EntityIDcardState> response) {
                        super.onSuccess(response);
                        if (response == null)
                            return;
                        EntityIDcardState body = response.body();
                        EntityIDcardState.DataBean.ObjBean obj = body.data.obj;
                        switch (obj.auditState) {
                            case "0":
                                apmGciIDcard.setState("审核中", 0xFFF76363);
                                break;
                            case "1":
                                apmGciIDcard.setState("已认证", 0xFFF76363);
                                break;
                            case "2":
                                apmGciIDcard.setState("审核失败", 0xFF999999);
                                break;
                            case "3":
                                apmGciIDcard.setState("未认证", 0xFF999999);
                                break;
                        }


                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes for any result code, including a cancelled return, so the row always reflects
        // the latest audit state.
        if (requestCode==ID_CARD){
            initData();
        }
    }
}
