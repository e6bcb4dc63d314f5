/*
 * Lists bound route records, each row showing the send province and area, the receive province and
 * area, and a circle view driven by the record's selectState. Selection lives in the records
 * themselves, so changing what a circle shows means changing selectState and rebinding the row.
 */
package com.galmeza.meiwenti_transport.adapter;

import android.content.Context;

import com.lzy.okgo.entity.SupplyHall.EntityBindInfo;
import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.base.CommonBaseAdapter;
import com.galmeza.meiwenti_transport.base.ViewHolder;
import com.galmeza.meiwenti_transport.view.SelectCircleView;

import java.util.List;

public class BindInformationAdapter extends CommonBaseAdapter<EntityBindInfo.DataBean.ObjBean.DataMapBean> {
    public BindInformationAdapter(Context context, List<EntityBindInfo.DataBean.ObjBean.DataMapBean> data, boolean isctrlSelect) {
        super(context, data, isctrlSelect);
    }

    @Override
    protected void convert(ViewHolder holder, EntityBindInfo.DataBean.ObjBean.DataMapBean entityExtract, int position) {
        holder.setText(R.id.tv_bi_send_place, entityExtract.beginAddressProvince);
        holder.setText(R.id.tv_bi_send_detail_place, entityExtract.beginAddressArea);
        holder.setText(R.id.tv_bi_receive_place, entityExtract.endAddressProvince);
        holder.setText(R.id.tv_bi_receive_detail_place, entityExtract.endAddressArea);
        // The view under iv_bi_xuanzhong must be a SelectCircleView, or this cast throws
        // ClassCastException.
        SelectCircleView circleView= (SelectCircleView) holder.getView(R.id.iv_bi_xuanzhong);
        // Runs on every bind, so the circle always follows the record's current flag.
        circleView.setSelectAnimation(entityExtract.selectState);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_bind_ingformation;
    }
}
