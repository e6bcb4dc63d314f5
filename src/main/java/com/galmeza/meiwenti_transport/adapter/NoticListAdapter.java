/*
 * Binds notice items to a list. Items whose type is exactly 1 map to view type 1 and every other
 * item maps to 0, yet both view types resolve to the same bind-message layout. convert fills the
 * title, remark and icon only in its TYPE_BIND_NOTICE case and leaves every other row's views
 * untouched.
 */
package com.galmeza.meiwenti_transport.adapter;

import android.content.Context;

import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.base.MultiBaseAdapter;
import com.galmeza.meiwenti_transport.base.ViewHolder;
import com.galmeza.meiwenti_transport.entity.EntityNotice;

import java.util.List;

/**
 * @Title: 通知消息页面(主页)
 */

public class NoticListAdapter extends MultiBaseAdapter<EntityNotice> {

	/**
	 * Equals 1, the same value getViewType returns for items of type 1.
	 */
	private final static int TYPE_BIND_NOTICE = 0x01;//绑定转卡提示

	public NoticListAdapter(Context context, List<EntityNotice> items, boolean isOpenLoadMore) {
		super(context, items, isOpenLoadMore);
	}

	@Override
	protected int getViewType(int position, EntityNotice item) {
		// Only an item type of exactly 1 yields view type 1; types 0 and 2 both yield 0.
		if (item.getType() != 1) {
			return 0;
		}
		return 1;
	}

	@Override
	protected int getItemLayoutId(int viewType) {
		// Only TYPE_BIND_NOTICE has its own layout. Any other view type reuses the same layout.
		switch (viewType) {
			case TYPE_BIND_NOTICE://绑定信息提示
				return R.layout.view_item_bindmsg;
		}
		return R.layout.view_item_bindmsg;
	}

	@Override
	protected void convert(ViewHolder holder, EntityNotice item, int position) {
		switch (position) {
			case TYPE_BIND_NOTICE:
				holder.setText(R.id.tv_it_bindTitle, item.getType_name());
				EntityNotice.BindDriverNoctice noctice = item.getmBindDriverNoctice();
				// The remark is written only when the nested bind notice exists; otherwise the
				// content view keeps whatever text it already held.
				if (noctice != null) {
					holder.setText(R.id.tv_it_bindContent, noctice.getRemark());
				}
				holder.setImageUrl(R.id.iv_it_bindIcon, item.getType_icon());
				break;
		}
	}
}
