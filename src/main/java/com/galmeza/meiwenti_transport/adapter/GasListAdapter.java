/*
 * Oil-card list: each row shows the station name and the contract's total and remaining money. Its
 * background cycles through five images by position.
 */
package com.galmeza.meiwenti_transport.adapter;

import android.content.Context;

import com.lzy.okgo.entity.Gas.EntityGasList;
import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.base.MultiBaseAdapter2;
import com.galmeza.meiwenti_transport.base.ViewHolder;

import java.util.List;

/**
 *油卡列表
 */
public class GasListAdapter extends MultiBaseAdapter2<EntityGasList.DataBean.ListBean>{

    /**
     * Row backgrounds, picked by position modulo their count, so adding or removing an entry
     * changes the cycle length.
     */
    int[] bg = {R.mipmap.ico_youkebj1, R.mipmap.ico_youkebj2, R.mipmap.ico_youkebj3,R.mipmap.ico_youkebj4,R.mipmap.ico_youkebj5};

    public GasListAdapter(Context context, List<EntityGasList.DataBean.ListBean> datas, boolean useItemClick) {
        super(context, datas, useItemClick);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_billing_details;
    }

    @Override
    protected int getViewType(int position, EntityGasList.DataBean.ListBean item) {
        return 0;
    }

    @Override
    protected void convert(ViewHolder holder, EntityGasList.DataBean.ListBean item, int viewType, int position) {
        holder.setText(R.id.ibd_gasStationName, item.gasStationName);
        holder.setText(R.id.ibd_contractTotalMoney, item.contractTotalMoney);
        holder.setText(R.id.ibd_contractSurplusMoney, item.contractSurplusMoney);
        // For example, position 7 gives 7 % 5 = 2, the third image; positions 0, 5 and 10 share
        // the first.
        int count = position % bg.length;
        holder.setBackgroundResource(R.id.ibd_ll, bg[count]);
    }
}
