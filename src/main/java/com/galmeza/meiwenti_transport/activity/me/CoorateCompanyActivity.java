/*
 * Lists the trucker's logistics companies and lets the trucker answer pending cooperation
 * requests. initData builds an empty adapter and loads the list with getCompanies. The item
 * listener set in addListener opens a detail screen for state "1". For state "0" it reuses the one
 * PublicAsksDialog to agree or refuse through disposeCompany, which reloads the list on success.
 * Every request is tagged with the activity so onDestroy can cancel those still pending.
 * addListener must run after initData, because it registers on the adapter that initData creates.
 */
package com.galmeza.meiwenti_transport.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.entity.EntityData;
import com.lzy.okgo.entity.LogisticsCompany.EntityLogisticsCompanyList;
import com.lzy.okgo.model.Response;
import com.me.publiclibrary.callback.EntityDataCallback;
import com.me.publiclibrary.callback.JsonCallback;
import com.galmeza.meiwenti_transport.Config.URL;
import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.adapter.CoorateCompanyAdapter;
import com.galmeza.meiwenti_transport.base.BaseActivity;
import com.galmeza.meiwenti_transport.base.UserInfoManage;
import com.galmeza.meiwenti_transport.dialog.PublicAsksDialog;
import com.galmeza.meiwenti_transport.util.ToastUtils;
import com.galmeza.meiwenti_transport.view.RecycleViewDivider;

/**
 * The owner's logistics companies. A cooperating one ("1") opens its detail; one awaiting review
 * ("0") asks the owner to agree or refuse; an ended one ("2") only shows.
 */
public class CoorateCompanyActivity extends BaseActivity {

    private RecyclerView rv_coorate_company_list;
    private CoorateCompanyAdapter adapter;
    /**
     * One dialog serves the whole screen; its cancel listener is replaced on each tap so that it
     * acts on the company tapped last.
     */
    private PublicAsksDialog publicAsksDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        useImmerseStatusBar(true, R.color.base_bg_gray);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coorate_company);
        initView();
        initData();
        addListener();
    }

    @Override
    protected void initView() {
        super.initView();
        ((TextView) findViewById(R.id.tv_base_title)).setText("合作公司");
        rv_coorate_company_list = (RecyclerView) findViewById(R.id.rv_coorate_company_list);
        publicAsksDialog = new PublicAsksDialog(this, 3, "");
    }

    @Override
    protected void initData() {
        super.initData();
        rv_coorate_company_list.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no data; the list fills once getCompanies answers.
        adapter = new CoorateCompanyAdapter(null, this);
        rv_coorate_company_list.setAdapter(adapter);
        rv_coorate_company_list.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, R.drawable.shape_line_recycle1));
        getCompanies();
    }

    @Override
    protected void addListener() {
        super.addListener();
        findViewById(R.id.ll_base_back).setOnClickListener(this);
        adapter.setOnItemClickListener(new CoorateCompanyAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final EntityLogisticsCompanyList.DataBean.ListBean item, int position) {
                // Items with any state other than "0" or "1", such as the ended "2", fall through
                // both branches, so a tap on them does nothing.
                if ("1".equals(item.state)) {
                    Intent intent = new Intent(CoorateCompanyActivity.this, CoorateCompanyDetailActivity.class);
                    intent.putExtra("company_id", item.id);
                    intent.putExtra("compLogo", item.compLogo);
                    intent.putExtra("companyName", item.companyName);
                    intent.putExtra("timeConsuming", item.timeConsuming);
                    startActivity(intent);
                } else if ("0".equals(item.state)) {
                    // Set anew on every tap so the refuse action captures this item's id rather
                    // than that of a company tapped earlier.
                    publicAsksDialog.setOnCancelBtnClickListener(new PublicAsksDialog.OnCancelBtnClickListener() {
                        @Override
                        public void OnCancelBtnClick() {
                            disposeCompany(item.id, "2");
                        }
                    });
                    // The confirm listener passed here agrees (type "1"); refusing goes through
                    // the cancel listener set just above (type "2").
                    publicAsksDialog.showDilog("是否同意与" + item.companyName + "合作？", "拒绝", "同意",
                            new PublicAsksDialog.OnComfortBtnClickListener() {
                                @Override
                                public void OnComfortBtnClick() {
                                    disposeCompany(item.id, "1");
                                }
                            });
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_base_back) {
            finish();
        }
    }

    /** 合作公司列表 */
    private void getCompanies() {
        OkGo.<EntityLogisticsCompanyList>post(URL.urlcompanyList)
                .tag(this)
                .params("truckerId", UserInfoManage.truckerId)
                .params("truckerToken", UserInfoManage.truckerToken)
                .execute(new JsonCallback<EntityLogisticsCompanyList>(EntityLogisticsCompanyList.class) {
                    @Override
                    public void onSuccess(Response<EntityLogisticsCompanyList> response) {
                        super.onSuccess(response);
                        try {
                            EntityLogisticsCompanyList.DataBean data = response.body().data;
                            // A data state of "0" marks success; any other state empties the list
                            // and shows the server's message instead.
                            if ("0".equals(data.state)) {
                                adapter.setData(data.list);
                            } else {
                                adapter.setData(null);
                                ToastUtils.showShortToast(data.msg);
                            }
                        } catch (Exception e) {
                            // Any exception while reading the body, such as a missing data object,
                            // ends here and leaves the list as it was.
                            ToastUtils.showShortToast("解析错误!");
                        }
                    }

                    @Override
                    public void onError(Response<EntityLogisticsCompanyList> response) {
                        super.onError(response);
                        // A failed request keeps whatever list is already shown.
                        ToastUtils.showShortToast("网络异常,请检查网络");
                    }
                });
    }

    /** Agrees ("1") or refuses ("2") a company's cooperation request, then reloads the list. */
    private void disposeCompany(int companyId, String type) {
        // Sends the trucker id, the company id and the answer type; on success the whole list is
        // fetched again so the answered company shows its new state.
        OkGo.<EntityData>post(URL.urlDisposeCompany)
                .tag(this)
                .params("truckerId", UserInfoManage.truckerId)
                .params("logisticsCompanyId", companyId)
                .params("type", type)
                .execute(new EntityDataCallback() {
                    @Override
                    public void onSuccess(Response<EntityData> response) {
                        super.onSuccess(response);
                        try {
                            EntityData.DataBean data = response.body().data;
                            if ("0".equals(data.state)) {
                                // Reloads the whole list rather than patching one item, so the
                                // list matches the server after the answer.
                                getCompanies();
                            } else {
                                ToastUtils.showShortToast(data.msg);
                            }
                        } catch (Exception e) {
                            ToastUtils.showShortToast("解析错误!");
                        }
                    }

                    @Override
                    public void onError(Response<EntityData> response) {
                        super.onError(response);
                        ToastUtils.showShortToast("网络异常,请检查网络");
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the requests still tagged with this activity, so they stop once the screen is
        // gone.
        OkGo.getInstance().cancelTag(this);
    }
}
