/*
 * Renders lobby goods sources in item_lobby_source_goods: company, freight fee, information fee,
 * shipper, and origin and destination each shown as a province line plus a city-and-area line. It
 * only sets display values and adds no click handling.
 */
package com.galmeza.meiwenti_transport.adapter;

import android.content.Context;

import com.lzy.okgo.entity.SourceOfGoods.EntityGoodsLobbyList;
import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.base.CommonBaseAdapter;
import com.galmeza.meiwenti_transport.base.ViewHolder;

import java.util.List;

/**
 * 大厅货源列表适配器
 */
public class LobbySourceOfGoodsAdapter extends CommonBaseAdapter<EntityGoodsLobbyList.DataBean.ListBean> {


    public LobbySourceOfGoodsAdapter(Context context, List<EntityGoodsLobbyList.DataBean.ListBean> list, boolean isOpenLoadMore) {
        super(context, list, isOpenLoadMore);
    }

    @Override
    protected void convert(ViewHolder holder, EntityGoodsLobbyList.DataBean.ListBean data, int position) {
        holder.setText(R.id.tv_sog_company_name, data.getCompanyName());
        // The state badge in this shared layout is always hidden for lobby entries.
        holder.setGONE(R.id.txt_state);
        holder.setText(R.id.tv_sog_freight_fee, data.getPrice());
        holder.setText(R.id.tv_sog_info_fee, data.getFeePrice());
        holder.setText(R.id.tv_sog_send_place, data.getBeginAddressProvince());
        // City and area are joined with no separator, so city "A" and area "B" show as "AB". The
        // same applies to the destination.
        holder.setText(R.id.tv_sog_send_detail_place, data.getBeginAddressCity()+data.getBeginAddressArea());
        holder.setText(R.id.tv_sog_receive_place, data.getEndAddressProvince());
        holder.setText(R.id.tv_sog_receive_detail_place, data.getEndAddressCity()+data.getEndAddressArea());
        holder.setText(R.id.txt_shipper, "托运方:"+data.getShipper());


    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_lobby_source_goods;
    }
}
