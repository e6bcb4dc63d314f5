/*
 * Single-type adapter over an untyped list that inflates item_account_detail for every row.
 * convert sets no fields, so each row shows the layout exactly as inflated.
 */
package com.galmeza.meiwenti_transport.adapter;

import android.content.Context;

import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.base.MultiBaseAdapter;
import com.galmeza.meiwenti_transport.base.ViewHolder;

import java.util.List;

/**
 * 提现记录列表
 */
public class ExtractListAdapter extends MultiBaseAdapter {


    public ExtractListAdapter(Context context, List datas, boolean useItemClick) {
        super(context, datas, useItemClick);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_account_detail;
    }

    @Override
    protected int getViewType(int position, Object item) {
        return 0;
    }

    @Override
    protected void convert(ViewHolder holder, Object item, int position) {

    }
}
