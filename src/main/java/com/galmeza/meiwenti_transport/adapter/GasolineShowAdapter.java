/*
 * Shows oil prices as single-type rows: the oil name, and the price followed by "元/升" (yuan per
 * litre).
 */
package com.galmeza.meiwenti_transport.adapter;

import android.content.Context;

import com.lzy.okgo.entity.Gas.EntityOilsList;
import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.base.MultiBaseAdapter;
import com.galmeza.meiwenti_transport.base.ViewHolder;

import java.util.List;

/**
 * 油品价格展示
 */
public class GasolineShowAdapter extends MultiBaseAdapter<EntityOilsList.DataBean.ListBean>{
    public GasolineShowAdapter(Context context, List<EntityOilsList.DataBean.ListBean> datas, boolean useItemClick) {
        super(context, datas, useItemClick);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_gasoline_money;
    }

    @Override
    protected int getViewType(int position, EntityOilsList.DataBean.ListBean item) {
        return 0;
    }

    @Override
    protected void convert(ViewHolder holder, EntityOilsList.DataBean.ListBean item, int position) {
        holder.setText(R.id.igm_tv_oil, item.oilName);
        // The price is concatenated as it is, so "7.5" shows as "7.5元/升"; no formatting or
        // rounding is applied.
        holder.setText(R.id.igm_tv_money, item.price+"元/升");
    }
}
