/*
 * Lists filter-history names in a single text layout and highlights the entry whose id matches the
 * adapter's current id. setId only stores the new id, so the caller must refresh the list for the
 * highlight to move.
 */
package com.galmeza.meiwenti_transport.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.lzy.okgo.entity.EntityHistoryScreen;
import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.base.MultiBaseAdapter;
import com.galmeza.meiwenti_transport.base.ViewHolder;

import java.util.List;

public class ScreenHistoryAdapter extends MultiBaseAdapter<EntityHistoryScreen.DataBean.ObjBean.ScreenBean> {

	private String id;

	public ScreenHistoryAdapter(Context context, List<EntityHistoryScreen.DataBean.ObjBean.ScreenBean> items,
								boolean isOpenLoadMore, String id) {
		super(context, items, isOpenLoadMore);
		this.id = id;
	}

	public void setId(String id) {
		this.id = id;
	}

	@Override
	protected int getViewType(int position, EntityHistoryScreen.DataBean.ObjBean.ScreenBean item) {
		return 0;
	}

	@Override
	protected int getItemLayoutId(int viewType) {
		return R.layout.item_onlystring;
	}

	@Override
	protected void convert(ViewHolder holder, EntityHistoryScreen.DataBean.ObjBean.ScreenBean item, int position) {
		// Highlight rule: an empty current id selects items whose own id is also null or empty,
		// and a non-empty id selects only an exact match. E.g. id "" highlights an item with id
		// null, and id "5" highlights only item "5". Every other row gets the default color.
		if (TextUtils.isEmpty(id) && TextUtils.isEmpty(item.id)) {
			holder.setTextColor(R.id.tv_it_str, mContext.getResources().getColor(R.color.base_blue));
		} else if (!TextUtils.isEmpty(id) && id.equals(item.id)) {
			holder.setTextColor(R.id.tv_it_str, mContext.getResources().getColor(R.color.base_blue));
		} else {
			holder.setTextColor(R.id.tv_it_str, mContext.getResources().getColor(R.color.text_base_black2));
		}
		holder.setText(R.id.tv_it_str, item.getName());
	}

}
