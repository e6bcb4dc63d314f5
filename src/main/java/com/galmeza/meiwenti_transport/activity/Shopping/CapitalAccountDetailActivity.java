/*
 * Shows an account detail list with a dropdown filter. onCreate binds the views, fills list
 * through initData, then builds the RecyclerView adapter from that list in initView, so initData
 * must run first. A tap on the select label calls showPopup, which creates the PopupWindow once
 * and shows it under the label. The popup's three options come back through onClick, which records
 * the chosen type, updates the label text, calls initData again and closes the popup.
 */
package com.galmeza.meiwenti_transport.activity.Shopping;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.adapter.AccountDetailAdapter;
import com.galmeza.meiwenti_transport.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class CapitalAccountDetailActivity extends BaseActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_back)
    TextView txtBack;
    @BindView(com.jr.findcoal.R.id.ll_back)
    LinearLayout llBack;
    @BindView(com.jr.findcoal.R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.acad_tv_select)
    TextView acadTvSelect;

    @BindView(R.id.acad_rv_list)
    RecyclerView acadRvList;
    /**
     * Raw list handed to AccountDetailAdapter in initView.
     */
    private List list;
    /**
     * Filter choice: 1, 2 or 3 once an option is picked. It starts at 0, so the first pick of any
     * option passes the inequality check in onClick.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        useImmerseStatusBar(true, R.color.transparent);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capital_account_detail);
        ButterKnife.bind(this);
        initData();
        initView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ps_tv_all:
                // The guard skips relabelling and reloading when the same option is picked twice
                // in a row. The popup is closed either way.
                if (type != 1) {
                    type = 1;
                    acadTvSelect.setText("全部");
                    initData();
                }
                dismiss();
                break;
            case R.id.ps_tv_recharge:
                if (type != 2) {
                    type = 2;
                    acadTvSelect.setText("充值");
                    initData();
                }
                dismiss();
                break;
            case R.id.ps_tv_refuel:
                if (type != 3) {
                    type = 3;
                    acadTvSelect.setText("加油");
                    initData();
                }
                dismiss();
                break;
        }
    }

    @Override
    protected void initView() {
        super.initView();
        txtTitle.setText("账户明细");
        acadRvList.setLayoutManager(new LinearLayoutManager(mActivity));
        // The adapter is created once here, from the list that initData built just before.
        AccountDetailAdapter adapter = new AccountDetailAdapter(mActivity, list, false);
        acadRvList.setAdapter(adapter);
    }

    @OnClick({com.jr.findcoal.R.id.ll_back, R.id.acad_tv_select})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.jr.findcoal.R.id.ll_back:
                finish();
                break;
            case R.id.acad_tv_select:
                //弹出选择对话框
                showPopup();
                break;
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Each call builds a new list of six identical string entries. type is not read here.
        list = new ArrayList();
        list.add("a");
        list.add("a");
        list.add("a");
        list.add("a");
        list.add("a");
        list.add("a");

    }

    /**
     * 显示选择对话框
     */

    public void showPopup() {

        // The window is built on first use and reused afterwards, so its option listeners are
        // attached only once.
        if (popupWindow == null) {
            initPopup();
        }
        // The isShowing check stops a second showAsDropDown call while the popup is already open.
        if (!popupWindow.isShowing()) {
            popupWindow.showAsDropDown(acadTvSelect);
        }
    }

    /**
     * Null until the first showPopup. dismiss checks for null, so it can be called before then
     * without effect.
     */
    private PopupWindow popupWindow;

    /**
     * 初始化对话框
     */
    private void initPopup() {
        View popup = View.inflate(this, R.layout.popup_select, null);
        // The activity itself is the listener, so option taps land in onClick, not in
        // onViewClicked.
        popup.findViewById(R.id.ps_tv_all).setOnClickListener(this);
        popup.findViewById(R.id.ps_tv_recharge).setOnClickListener(this);
        popup.findViewById(R.id.ps_tv_refuel).setOnClickListener(this);
        // Full width, with the height fitted to the option rows.
        popupWindow = new PopupWindow(popup, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Outside-touchable and focusable, together with the background drawable set below, let a
        // tap outside the window or the back key close it. The drawable is fully transparent, so
        // only the inflated layout is visible.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));

    }

    /**
     * 隐藏对话框
     */
    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
