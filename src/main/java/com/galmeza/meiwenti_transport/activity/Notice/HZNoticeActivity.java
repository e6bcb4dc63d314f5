/*
 * Lists notices for information type 3 for the current user, following the same flow as the GS
 * notice screen. After the views and the empty NoticeAdapter are set up, a single POST to the
 * information-detail endpoint fetches the notices. A successful reply replaces the adapter's data,
 * and other outcomes show a toast. The back row finishes the activity.
 */
package com.galmeza.meiwenti_transport.activity.Notice;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.me.publiclibrary.callback.JsonCallback;
import com.galmeza.meiwenti_transport.Config.URL;
import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.adapter.Notice.NoticeAdapter;
import com.galmeza.meiwenti_transport.base.BaseActivity;
import com.galmeza.meiwenti_transport.base.UserInfoManage;
import com.galmeza.meiwenti_transport.entity.EntityNoticeDetail;
import com.galmeza.meiwenti_transport.util.ToastUtils;

public class HZNoticeActivity extends BaseActivity {

    private LinearLayout llBack;
    private ImageView imgBack;
    private TextView txtBack;
    private TextView txtTitle;
    private RecyclerView listNotice;
    private NoticeAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        useImmerseStatusBar(true, R.color.white);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_detail);
        // initData must follow initView because its callback writes into the adapter created
        // there, and addListener comes after both because it needs llBack to be assigned.
        initView();
        initData();
        addListener();
    }

    @Override
    protected void addListener() {
        super.addListener();
        llBack.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        super.initView();

        llBack = findViewById(com.jr.findcoal.R.id.ll_back);
        imgBack = findViewById(R.id.img_back);
        txtBack = findViewById(R.id.txt_back);
        txtTitle = findViewById(com.jr.findcoal.R.id.txt_title);
        listNotice = findViewById(R.id.list_notice);

        listNotice.setLayoutManager(new LinearLayoutManager(this));
        // Passing null as the data means nothing is shown until a successful reply arrives.
        adapter = new NoticeAdapter(HZNoticeActivity.this, null, false);
        listNotice.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        super.initData();
        HttpParams params = new HttpParams();
        // The user id is chosen in a fixed order: truckerId, then driverId, then uid. The first
        // non-empty one is sent as "parameter", and if every one is empty the request goes out
        // with only the type code.
        if (!UserInfoManage.truckerId.isEmpty()) {
            params.put("parameter", UserInfoManage.truckerId);
        } else if (!UserInfoManage.driverId.isEmpty()) {
            params.put("parameter", UserInfoManage.driverId);
        } else if (!UserInfoManage.uid.isEmpty()){
            params.put("parameter", UserInfoManage.uid);
        }
        // Sending 3 here, rather than the 5 the GS screen uses, is what makes this screen fetch a
        // different set of notices.
        params.put("informationType", 3);

        OkGo.<EntityNoticeDetail>post(URL.urlInformationDetail)
                .params(params)
                .execute(new JsonCallback<EntityNoticeDetail>(EntityNoticeDetail.class) {
                    @Override
                    public void onSuccess(Response<EntityNoticeDetail> response) {
                        super.onSuccess(response);
                        // The try block turns any exception from the nested getters, for example a
                        // missing data or obj, into a parse-error toast.
                        try {
                            // A state other than "0" is shown to the user as the server's own
                            // message, and the adapter is not touched.
                            if (response.body().getData().getState().equals("0")) {
                                adapter.setNewData(response.body().getData().getObj().getDataMap());
                            } else {
                                ToastUtils.showShortToast(response.body().getData().getMsg());
                            }
                        } catch (Exception e) {
                            ToastUtils.showShortToast("数据解析异常!");
                        }
                    }

                    @Override
                    public void onError(Response<EntityNoticeDetail> response) {
                        super.onError(response);
                        // Network or HTTP failures end here with a fixed toast, and no retry is
                        // attempted.
                        ToastUtils.showShortToast("网络异常,请检查网络");
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // The back row is the only view this handler acts on.
        if (v.getId() == com.jr.findcoal.R.id.ll_back) {
            finish();
        }
    }
}
