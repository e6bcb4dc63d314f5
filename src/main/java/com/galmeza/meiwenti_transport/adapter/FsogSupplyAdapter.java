/*
 * Lists goods-source orders. Each row shows company, dispatch time, state, freight fee,
 * information fee, and start and end places. The receiving button is enabled and blue only when
 * billState is "1", and disabled gray otherwise. Clicks on it go to the OnClickListener registered
 * with setItemListener, whose onDetails gets the row id and bill id; onOrderReceivingListener is
 * never called from this adapter.
 */
package com.galmeza.meiwenti_transport.adapter;

import android.content.Context;
import android.view.View;

import com.lzy.okgo.entity.SupplyHall.EntitySourceOfGoods;
import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.base.CommonBaseAdapter;
import com.galmeza.meiwenti_transport.base.ViewHolder;

import java.util.List;

public class FsogSupplyAdapter extends CommonBaseAdapter<EntitySourceOfGoods.DataBean.ListBean> {
    /**
     * Null until setItemListener is called; clicks made while it is null are ignored.
     */
    private OnClickListener onClickListener;

    public interface OnClickListener {
        void onOrderReceivingListener(View v, String id, String companyId);

        void onDetails(View v, String id, String billId);
    }

    public FsogSupplyAdapter(Context context, List<EntitySourceOfGoods.DataBean.ListBean> datas, boolean useItemClick) {
        super(context, datas, useItemClick);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_sourceofgoods;
    }

    @Override
    protected void convert(ViewHolder holder, final EntitySourceOfGoods.DataBean.ListBean data, int position) {
        holder.setText(R.id.tv_sog_company_name, data.informationCompanyName);
        holder.setText(R.id.tv_sog_orders_time, "派单时间:" + data.distributeTime);
        holder.setText(R.id.tv_sog_state, data.stateName);
        holder.setText(R.id.tv_sog_freight_fee, data.price);
        holder.setText(R.id.tv_sog_info_fee, data.informationPrice);
        holder.setText(R.id.tv_sog_send_place, data.beginAddressProvince);
        holder.setText(R.id.tv_sog_receive_place, data.endAddressProvince);
        // City and area are joined with no separator; a null String field appears as "null".
        holder.setText(R.id.tv_sog_send_detail_place, data.beginAddressCity + data.beginAddressArea);
        holder.setText(R.id.tv_sog_receive_detail_place, data.endAddressCity + data.endAddressArea);
        // Disabling the button also keeps its click listener from firing, so only billState "1"
        // rows reach onDetails.
        if ("1".equals(data.billState)) {
            holder.getView(R.id.tv_sog_order_receiving).setEnabled(true);
            holder.setBgColor(R.id.tv_sog_order_receiving, 0xFF435ADF);
        } else {
            holder.getView(R.id.tv_sog_order_receiving).setEnabled(false);
            holder.setBgColor(R.id.tv_sog_order_receiving, 0xFFDDDDDD);
        }
        // The listener is set again on every bind, capturing this row's id and billId.
        holder.getView(R.id.tv_sog_order_receiving).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null)
                    onClickListener.onDetails(v, data.id, data.billId);
            }
        });
        // The pay-time view is hidden for every row in this list.
        holder.setGONE(R.id.tv_sog_pay_time);
    }

    public void setItemListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
