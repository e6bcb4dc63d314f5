/*
 * Shows the text of an agreement fetched from the server for a company id taken from the launching
 * Intent. onCreate inflates the layout, binds the views and calls initView, which stores the
 * Intent extras and starts the POST through InfoProtocol. The response either fills the content
 * view or reveals the load-failure panel with a toast. Tapping that panel's image or text hides it
 * and repeats the request with the stored ids, and the back row closes the screen.
 */
package com.galmeza.meiwenti_transport.activity.InformationDepartment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.entity.SupplyHall.EntityGetAgreement;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.me.publiclibrary.callback.JsonCallback;
import com.galmeza.meiwenti_transport.Config.URL;
import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.base.BaseActivity;
import com.galmeza.meiwenti_transport.util.ToastUtils;

public class ProtocolActivity extends BaseActivity {


    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_back)
    TextView txtBack;
    @BindView(com.jr.findcoal.R.id.ll_back)
    LinearLayout llBack;
    @BindView(com.jr.findcoal.R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.tv_ap_content)
    TextView tvApContent;
    @BindView(R.id.iv_loadfail)
    ImageView ivLoadfail;
    @BindView(R.id.tv_loadfail)
    TextView tvLoadfail;
    @BindView(R.id.ll_loadfail)
    LinearLayout llLoadfail;
    private String informationCompanyId;
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate, so the setting is already in place when the base class's
        // onCreate runs.
        useImmerseStatusBar(true, R.color.white);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protocol);
        // Binding must follow setContentView because the views are looked up in the inflated
        // layout, and initView relies on txtTitle being bound.
        ButterKnife.bind(this);
        initView();

    }

    @Override
    protected void initView() {
        super.initView();
        txtTitle.setText("合作协议");
        Intent intent = getIntent();
        // Both extras are kept in fields because the retry in onViewClicked reuses them; a missing
        // extra leaves the field null.
        informationCompanyId = intent.getStringExtra("informationCompanyId");
        id = intent.getStringExtra("id");
        InfoProtocol(informationCompanyId, id);
    }

    private void InfoProtocol(String informationCompanyId, String id) {
        // the agreement is requested by the company id
        PostRequest<EntityGetAgreement> post = OkGo.<EntityGetAgreement>post(URL.urlGetAgreement).params("id", informationCompanyId);
        post.execute(new JsonCallback<EntityGetAgreement>(EntityGetAgreement.class) {
            @Override
            public void onSuccess(Response<EntityGetAgreement> response) {
                super.onSuccess(response);
                // Any exception while reading the body, such as a NullPointerException when data
                // or obj is missing, is caught below and only reveals the failure panel, with no
                // toast.
                try {
                    if (response.body() == null) {
                        ToastUtils.showShortToast("数据异常");
                        llLoadfail.setVisibility(View.VISIBLE);
                        return;
                    }
                    // A state of "0" counts as success; any other value, including null, takes the
                    // else branch and shows the server's msg.
                    if ("0".equals(response.body().data.state)) {
                        String content = response.body().data.obj.contractContent;
                        tvApContent.setText(content);

                    } else {
                        llLoadfail.setVisibility(View.VISIBLE);
                        ToastUtils.showShortToast(response.body().data.msg);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    llLoadfail.setVisibility(View.VISIBLE);


                }
            }

            @Override
            public void onError(Response<EntityGetAgreement> response) {
                super.onError(response);
                // Errors leave the content text as it was and only reveal the failure panel, from
                // which the user can retry.
                llLoadfail.setVisibility(View.VISIBLE);
                ToastUtils.showShortToast("网络异常,请检查网络！");
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }


        });
    }


    @OnClick({com.jr.findcoal.R.id.ll_back, R.id.iv_loadfail, R.id.tv_loadfail})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.jr.findcoal.R.id.ll_back:
                finish();
                break;
            case R.id.iv_loadfail:
            case R.id.tv_loadfail:
                // Hiding the panel first means it reappears only if this retry fails too; on
                // success it stays hidden.
                llLoadfail.setVisibility(View.GONE);
                InfoProtocol(informationCompanyId, id);
                break;
        }
    }

    /**
     * Does nothing; the binding class wires the clickable views to onViewClicked instead.
     */
    @Override
    public void onClick(View v) {

    }
}
