/*
 * Renders a list of map address results in one fixed row layout: every item gets view type 0 and
 * the item_address layout. convert builds two strings per row: the name followed by the address
 * type in parentheses, and the three address parts joined with no separator.
 */
package com.galmeza.meiwenti_transport.adapter;

import android.content.Context;

import com.lzy.okgo.entity.map.EntityScope;
import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.base.MultiBaseAdapter;
import com.galmeza.meiwenti_transport.base.ViewHolder;

import java.util.List;

/**
 * @批注: 地图定位地址
 */

public class MapAddressAdapter extends MultiBaseAdapter<EntityScope.DataBean.ObjBean.DataMapBean> {

	public MapAddressAdapter(Context context, List<EntityScope.DataBean.ObjBean.DataMapBean> items,
							 boolean isOpenLoadMore) {
		super(context, items, isOpenLoadMore);
	}

	@Override protected int getViewType(int position, EntityScope.DataBean.ObjBean.DataMapBean item) {
		return 0;
	}

	@Override protected int getItemLayoutId(int viewType) {
		return R.layout.item_address;
	}

	@Override protected void convert(ViewHolder holder, EntityScope.DataBean.ObjBean.DataMapBean item, int position) {
		// The title line is the name plus the type in parentheses, e.g. name "A" and addType "B"
		// give "A(B)".
		StringBuffer buffer = new StringBuffer();
		buffer.append(item.name);
		buffer.append("(");
		buffer.append(item.addType);
		buffer.append(")");

		// The three parts are concatenated as-is, so any spacing between them must already be in
		// the data.
		StringBuffer buffer2 = new StringBuffer();
		buffer2.append(item.addp);
		buffer2.append(item.adds);
		buffer2.append(item.addq);

		holder.setText(R.id.tv_it_name, buffer.toString());
		holder.setText(R.id.tv_it_address, buffer2.toString());
	}
}
