/*
 * Fills each history waybill row in item_history from a ResultMapBean: date and cargo type, time
 * taken, buyer and seller names, incoming net weight and transport loss. There is only one view
 * type, so every row uses the same layout.
 */
package com.galmeza.meiwenti_transport.adapter;

import android.content.Context;

import com.lzy.okgo.entity.HistoryBean;
import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.base.MultiBaseAdapter;
import com.galmeza.meiwenti_transport.base.ViewHolder;

import java.util.List;

/**
 * 历史运单适配器
 */
public class HistoryListAdapter extends MultiBaseAdapter<HistoryBean.DataBean.ObjBean.ResultMapBean> {

    public HistoryListAdapter(Context context, List<HistoryBean.DataBean.ObjBean.ResultMapBean> list, boolean isOpenLoadMore) {
        super(context, list, isOpenLoadMore);
    }

    @Override
    protected void convert(ViewHolder holder, HistoryBean.DataBean.ObjBean.ResultMapBean item, int position) {

        // Date and cargo type share one TextView, joined with two spaces, so "A" and "B" show as
        // "A  B".
        holder.setText(R.id.tv_it_history_date, item.distributeTime+"  "+item.coalTypeName);//运输日期+货物类型
        holder.setText(R.id.tv_it_history_time, item.timeConsuming);//运输时间
        holder.setText(R.id.tv_it_history_jyz, item.buyerName);//买方名称
        holder.setText(R.id.tv_it_history_mk, item.sellerName);//卖方名称
        // String.valueOf turns the two weight fields into text whatever their declared type.
        holder.setText(R.id.tv_it_history_weight, String.valueOf(item.quantityEndThree));//入场净重
        holder.setText(R.id.tv_it_history_loseWeight, String.valueOf(item.quantityLoss));//运损重量

    }

    @Override
    protected int getViewType(int position, HistoryBean.DataBean.ObjBean.ResultMapBean item) {
        // Always 0, because all rows share item_history.
        return 0;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_history;
    }
}
