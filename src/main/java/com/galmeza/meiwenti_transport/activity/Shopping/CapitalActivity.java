/*
 * Shows a screen with two amount cards and a list of entries, and works as a hub to four other
 * screens. onCreate requests an immersive status bar, inflates the layout, has ButterKnife fill
 * the fields, then moves the title row down by the status bar height. onViewClicked receives taps
 * on the back row, the extract button and three list items. It either finishes this activity or
 * starts one of four other activities.
 */
package com.galmeza.meiwenti_transport.activity.Shopping;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.base.BaseActivity;
import com.galmeza.meiwenti_transport.util.DisplayUtils;
import com.galmeza.meiwenti_transport.view.test.GeneralClickableItem;

public class CapitalActivity extends BaseActivity {
    @BindView(R.id.ac_iv_backicon)
    ImageView acIvBackicon;
    @BindView(R.id.ac_ll_back)
    LinearLayout acLlBack;
    @BindView(R.id.ac_tv_title)
    TextView acTvTitle;
    @BindView(R.id.ac_ll_title)
    LinearLayout acLlTitle;
    @BindView(R.id.ac_tv_company_name)
    TextView acTvCompanyName;
    @BindView(R.id.ac_tv_remaining)
    TextView acTvRemaining;
    @BindView(R.id.ac_tv_remaining_num)
    TextView acTvRemainingNum;
    @BindView(R.id.ac_bt_extract)
    TextView acBtExtract;
    @BindView(R.id.ac_tv_freeze)
    TextView acTvFreeze;
    @BindView(R.id.ac_tv_freeze_num)
    TextView acTvFreezeNum;
    @BindView(R.id.ac_cv_money)
    CardView acCvMoney;
    @BindView(R.id.ac_gci_zhxq)
    GeneralClickableItem acGciZhxq;
    @BindView(R.id.ac_gci_zhmx)
    GeneralClickableItem acGciZhmx;
    @BindView(R.id.ac_gci_txlb)
    GeneralClickableItem acGciTxlb;
    @BindView(R.id.ac_cv_list)
    CardView acCvList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The status-bar request is made before super.onCreate, so it is already in place when
        // BaseActivity's own creation runs; keep this order.
        useImmerseStatusBar(true, R.color.base_bg_blue);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capital);
        // bind must follow setContentView, because each required id is looked up in the inflated
        // layout and a missing one makes binding throw.
        ButterKnife.bind(this);
        // Push the title bar below the status bar
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) acLlTitle.getLayoutParams();
        // The cast above assumes the title row's direct parent is a ConstraintLayout. The top
        // margin becomes the status bar height in pixels (e.g. 72 returns a 72 px margin), and the
        // other three margins are reset to 0, overriding any set in the layout.
        params.setMargins(0, DisplayUtils.getStatusBarHeight(), 0, 0);
        // Setting the params again requests a new layout pass, so the changed margin takes effect.
        acLlTitle.setLayoutParams(params);
    }

    /**
     * All five ids reach this method through debouncing listeners, so a quick double tap on one
     * item starts its screen only once.
     */
    @OnClick({R.id.ac_ll_back, R.id.ac_bt_extract, R.id.ac_gci_zhxq, R.id.ac_gci_zhmx,R.id.ac_gci_txlb})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ac_ll_back:
                finish();
                break;
            case R.id.ac_bt_extract:
                // mActivity comes from BaseActivity, and each of the four screens is started
                // without extras.
                startActivity(new Intent(mActivity, ExtractMoneyActivity.class));
                break;
            case R.id.ac_gci_zhxq:
                startActivity(new Intent(mActivity, CapitalAccountInfoActivity.class));
                break;
            case R.id.ac_gci_zhmx:
                startActivity(new Intent(mActivity, CapitalAccountDetailActivity.class));
                break;
            case R.id.ac_gci_txlb:
                startActivity(new Intent(mActivity, ExtractListActivity.class));
                break;
        }
    }

    @Override
    public void onClick(View view) {}
}
