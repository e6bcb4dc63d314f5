/*
 * Shows a titled screen with a vertical list. onCreate inflates the layout, binds the fields, then
 * calls initView. initView sets the title text, gives the RecyclerView a LinearLayoutManager and
 * attaches an ExtractListAdapter built with a null second argument and false. A tap on the back
 * row finishes the activity.
 */
package com.galmeza.meiwenti_transport.activity.Shopping;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.adapter.ExtractListAdapter;
import com.galmeza.meiwenti_transport.base.BaseActivity;

public class ExtractListActivity extends BaseActivity {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_back)
    TextView txtBack;
    @BindView(com.jr.findcoal.R.id.ll_back)
    LinearLayout llBack;
    @BindView(com.jr.findcoal.R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.ael_rv_list)
    RecyclerView aelRvList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extract_list);
        ButterKnife.bind(this);
        // initView must run after bind, since it dereferences txtTitle and aelRvList.
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        txtTitle.setText("提现列表");
        // RecyclerView lays out no items until it has a layout manager; a LinearLayoutManager
        // built with only a context stacks items vertically.
        aelRvList.setLayoutManager(new LinearLayoutManager(this));
        ExtractListAdapter adapter = new ExtractListAdapter(mActivity, null, false);
        aelRvList.setAdapter(adapter);
    }

    @OnClick({com.jr.findcoal.R.id.ll_back})
    public void onViewClicked(View view) {
        // The id compared here must come from the same R class used in @OnClick, or the tap
        // reaches this method but matches nothing.
        if (view.getId() == com.jr.findcoal.R.id.ll_back) {
            finish();
        }
    }

    @Override
    public void onClick(View view) {}
}
