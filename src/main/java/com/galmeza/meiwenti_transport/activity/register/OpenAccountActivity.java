/*
 * Shows the fund-account screen for the signed-in driver. After the layout is inflated,
 * ButterKnife fills the view fields. initView then writes the name and phone from UserInfoManage
 * and builds a two-column grid whose items are keyed by OpenAccountAdapter.list. The back view
 * finishes the screen, and the publish view reads the trimmed ID-card and licence-plate inputs.
 */
package com.galmeza.meiwenti_transport.activity.register;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.adapter.OpenAccountAdapter;
import com.galmeza.meiwenti_transport.base.BaseActivity;
import com.galmeza.meiwenti_transport.base.UserInfoManage;
import com.galmeza.meiwenti_transport.util.DensityUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 开通资金账户
 */
public class OpenAccountActivity extends BaseActivity {

    @BindView(com.jr.findcoal.R.id.ll_back)
    LinearLayout llBack;
    @BindView(com.jr.findcoal.R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.aoa_tv_name)
    TextView aoaTvName;
    @BindView(R.id.aoa_tv_phone)
    TextView aoaTvPhone;
    @BindView(R.id.aoa_et_licensePlate)
    EditText aoaEtLicensePlate;
    @BindView(R.id.aoa_et_idcard)
    EditText aoaEtIdcard;
    @BindView(R.id.aoa_rv_must)
    RecyclerView aoaRvMust;

    /**
     * Keys come from OpenAccountAdapter.list, each mapped to null, so a name repeated in that list
     * becomes a single key. The map is built once in initView and handed to the adapter.
     */
    private Map<String, String> map;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        useImmerseStatusBar(true, R.color.transparent);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_account);
        // Binding must follow setContentView, because it looks the annotated views up in the
        // inflated layout, and initView below reads those fields.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        txtTitle.setText("资金账户");
        aoaTvName.setText("司机姓名：" + UserInfoManage.userName);
        aoaTvPhone.setText("手机号码：" + UserInfoManage.account);
        // With two columns, layout positions 0 and 1 form the first row and positions 2 and 3 the
        // second.
        aoaRvMust.setLayoutManager(new GridLayoutManager(this, 2));
        map = new HashMap<>();
        for (String s : OpenAccountAdapter.list) {
            map.put(s, null);
        }
        OpenAccountAdapter openAccountAdapter = new OpenAccountAdapter(map);
        // The list takes no part in nested scrolling, so a scrolling parent handles the drag
        // instead.
        aoaRvMust.setNestedScrollingEnabled(false);
        aoaRvMust.setAdapter(openAccountAdapter);
        aoaRvMust.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Offsets cover only positions 0 to 3. The first row gets a 15dp bottom gap. The
                // left column gets 7.5dp on its right edge and the right column 7.5dp on its left,
                // giving 15dp between columns. For example, position 1 (first row, right column)
                // gets bottom 15dp and left 7.5dp.
                int under = DensityUtil.dip2px(OpenAccountActivity.this, 15);
                int margin = DensityUtil.dip2px(OpenAccountActivity.this, 7.5f);
                if (parent.getChildLayoutPosition(view) == 0 || parent.getChildLayoutPosition(view) == 1) {
                    outRect.bottom = under;
                }
                if (parent.getChildLayoutPosition(view) == 1 || parent.getChildLayoutPosition(view) == 3) {
                    outRect.left = margin;
                }
                if (parent.getChildLayoutPosition(view) == 0 || parent.getChildLayoutPosition(view) == 2) {
                    outRect.right = margin;
                }
            }
        });
    }

    @Override
    public void onClick(View view) {

    }

    @OnClick({com.jr.findcoal.R.id.ll_back, R.id.txt_publish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.jr.findcoal.R.id.ll_back:
                finish();
                break;
            case R.id.txt_publish:
                publish();
                break;
        }
    }

    private void publish() {
        // Both inputs are trimmed, so leading and trailing spaces are dropped.
        String idcard = aoaEtIdcard.getText().toString().trim();
        String licensePlate = aoaEtLicensePlate.getText().toString().trim();
    }
}
