/*
 * Binds a raw, untyped list where every item gets view type 0 and the item_supply_list layout.
 * convert binds no item data, so each row shows the layout exactly as inflated.
 */
package com.galmeza.meiwenti_transport.adapter;

import android.content.Context;

import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.base.MultiBaseAdapter;
import com.galmeza.meiwenti_transport.base.ViewHolder;

import java.util.List;

public class SupplyListAdapter extends MultiBaseAdapter {

    public SupplyListAdapter(Context mContext, List mLists, boolean openLoadMore) {
        super(mContext, mLists, openLoadMore);
    }

    @Override
    protected int getViewType(int position, Object item) {
        return 0;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_supply_list;
    }

    @Override
    protected void convert(ViewHolder holder, Object o, int viewType) {
    }
}
