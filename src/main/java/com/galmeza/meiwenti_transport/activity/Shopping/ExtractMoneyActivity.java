/*
 * Shows a screen with a title, bank text, an amount field and an extract control. A tap on extract
 * opens a centred dialog that asks for a code. onCreate requests a white immersive status bar,
 * inflates the layout, binds the fields and runs initView to set the title. onViewClicked
 * dispatches on the tapped id. extract builds the dialog from dialog_extract_code and wires its
 * buttons once the dialog's views exist.
 */
package com.galmeza.meiwenti_transport.activity.Shopping;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.base.BaseActivity;
import com.galmeza.meiwenti_transport.dialog.EMSCentreDialog;

public class ExtractMoneyActivity extends BaseActivity {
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
    @BindView(R.id.aem_tv_bank)
    TextView aemTvBank;
    @BindView(R.id.aem_tv_card_num)
    TextView aemTvCardNum;
    @BindView(R.id.aem_et_money)
    EditText aemEtMoney;
    @BindView(R.id.aem_tv_all_extract)
    TextView aemTvAllExtract;
    @BindView(R.id.aem_tv_max_money)
    TextView aemTvMaxMoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Made before super.onCreate, so the setting is already in place when BaseActivity's
        // creation runs.
        useImmerseStatusBar(true, R.color.white);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extract_money);
        ButterKnife.bind(this);
        // initView must come after bind, because it writes to tvBaseTitle.
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        tvBaseTitle.setText("提现");
    }

    /**
     * aem_tv_extract has no field in this class; the binding finds that view only to attach the
     * listener that leads here.
     */
    @OnClick({R.id.ll_base_back, R.id.aem_tv_all_extract, R.id.aem_tv_extract})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_base_back:
                finish();
                break;
            case R.id.aem_tv_all_extract:
                break;
            case R.id.aem_tv_extract:
                extract();
                break;
        }
    }

    private void extract() {
        // The dialog is configured through chained setters and shown with the support fragment
        // manager under the tag "mes". The listener passed to setViewListener receives the
        // dialog's inflated view.
        EMSCentreDialog.create(getSupportFragmentManager())
                .setLayoutRes(R.layout.dialog_extract_code)
                .setTag("mes")
                .setViewListener(new EMSCentreDialog.ViewListener() {
                    @Override
                    public void bindView(View v, final Dialog dialog) {
                        TextView decTvPhone = (TextView) v.findViewById(R.id.dec_tv_phone);
                        EditText dectEtCode = (EditText) v.findViewById(R.id.dec_et_code);
                        TextView decTvSend = (TextView) v.findViewById(R.id.dec_tv_send);
                        TextView decTvConfirm = (TextView) v.findViewById(R.id.dec_tv_confirm);
                        // Confirm closes the dialog through the Dialog passed to bindView; that is
                        // why the parameter is final, so the inner listener can capture it.
                        decTvConfirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        decTvSend.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                    }
                })
                .show();
    }

    @Override
    public void onClick(View view) {}
}
