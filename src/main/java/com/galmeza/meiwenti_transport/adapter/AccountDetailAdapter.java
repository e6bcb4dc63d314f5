/*
 * Shows each account-detail row in the item_account_detail layout under one row type, filling its
 * name, time and amount fields with fixed Chinese labels instead of values taken from the row
 * data.
 */
package com.galmeza.meiwenti_transport.adapter;

import android.content.Context;

import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.base.MultiBaseAdapter;
import com.galmeza.meiwenti_transport.base.ViewHolder;

import java.util.List;

public class AccountDetailAdapter extends MultiBaseAdapter {

    public AccountDetailAdapter(Context context, List data, boolean isctrlSelect) {
        super(context, data, isctrlSelect);
    }

    @Override
    protected void convert(ViewHolder holder, Object entityExtract, int position) {
            // The entity passed in is never read, so every row shows the same three labels
            // whatever the list holds.
            holder.setText(R.id.iad_tv_name, "名称");
            holder.setText(R.id.iad_tv_time, "时间");
            holder.setText(R.id.iad_tv_num, "金额");
    }

    @Override
    protected int getViewType(int position, Object entityExtract) {
        return 0;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_account_detail;
    }
}
