/*
 * Shows driver names as plain text rows of one type, and colours in base blue the row whose id
 * matches the id given at construction; all other rows use black2.
 */
package com.galmeza.meiwenti_transport.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.me.publiclibrary.entity.EntityDrivers;
import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.base.MultiBaseAdapter;
import com.galmeza.meiwenti_transport.base.ViewHolder;

import java.util.List;

/**
 * 司机列表
 */

public class DriverListHistortAdapter extends MultiBaseAdapter<EntityDrivers> {
    /**
     * Id of the driver to highlight; it may be empty.
     */
    private String id;

    public DriverListHistortAdapter(Context context, List<EntityDrivers> datas, boolean useItemClick, String id) {
        super(context, datas, useItemClick);
        this.id = id;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_onlystring;
    }

    @Override
    protected int getViewType(int position, EntityDrivers item) {
        return 0;
    }

    @Override
    protected void convert(ViewHolder holder, EntityDrivers item, int position) {
        // An empty selected id matches only items whose own id is also empty. For example, id ""
        // with item id null gives blue; id "7" with item id "7" gives blue; id "7" with item id ""
        // gives black.
        if (TextUtils.isEmpty(id) && TextUtils.isEmpty(item.getId())) {
            holder.setTextColor(R.id.tv_it_str, mContext.getResources().getColor(R.color.base_blue));
        } else if (!TextUtils.isEmpty(id) && id.equals(item.getId())) {
            holder.setTextColor(R.id.tv_it_str, mContext.getResources().getColor(R.color.base_blue));
        } else {
            holder.setTextColor(R.id.tv_it_str, mContext.getResources().getColor(R.color.text_base_black2));
        }
        holder.setText(R.id.tv_it_str, item.getName());
    }
}
