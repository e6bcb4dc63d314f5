/*
 * A RecyclerView row holder for a photo, an icon, a description, an icon container, a delete
 * button and the root layout. Its constructor asks ButterKnife to fill the annotated fields from
 * the row view, and Holder_ViewBinding carries out that lookup.
 */
package com.galmeza.meiwenti_transport.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galmeza.meiwenti_transport.R;

class Holder  extends RecyclerView.ViewHolder{
    @BindView(R.id.iui_sdv_photo)
    SimpleDraweeView iuiSdvPhoto ;
    @BindView(R.id.iui_iv_icon)
    ImageView iuiIvIcon;
    @BindView(R.id.iui_tv_describe)
    TextView iuiTvDescribe ;
    @BindView(R.id.iui_ll_icon)
    LinearLayout iuiLlIcon;
    @BindView(R.id.iui_iv_delete)
    ImageView iuiIvDelete ;
    @BindView(R.id.iui_rl)
    RelativeLayout iuiRl;

    public Holder(View itemView) {
        super(itemView);
        // Binding in the constructor fills the fields before any adapter code reads them, so a row
        // layout that lacks one of these ids fails here.
        ButterKnife.bind(this ,itemView);
    }
}
