/*
 * Shows vehicles as rows with a plate, trumpet text and a checked or unchecked icon taken from
 * each item's pushState. Items whose trumpet is null or empty use view type 0 and the
 * item_push_car0 layout. All others use type 1 and item_push_car1.
 */
package com.galmeza.meiwenti_transport.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.lzy.okgo.entity.trucker.EntityUnPushCars;
import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.base.MultiBaseAdapter;
import com.galmeza.meiwenti_transport.base.ViewHolder;

import java.util.List;

public class PushCarsAdapter extends MultiBaseAdapter<EntityUnPushCars.DataBean.ListBean> {

	public PushCarsAdapter(Context context, List<EntityUnPushCars.DataBean.ListBean> items, boolean isOpenLoadMore) {
		super(context, items, isOpenLoadMore);
	}

	@Override protected int getViewType(int position, EntityUnPushCars.DataBean.ListBean item) {
		// TextUtils.isEmpty treats null and "" alike, so both choose layout 0.
		if (TextUtils.isEmpty(item.trumpet)) {
			return 0;
		}
		return 1;
	}

	@Override protected int getItemLayoutId(int viewType) {
		if (viewType == 0) {
			return R.layout.item_push_car0;
		}
		return R.layout.item_push_car1;
	}

	@Override protected void convert(ViewHolder holder, EntityUnPushCars.DataBean.ListBean item, int position) {

		if (item.pushState) {
			holder.setSrc(R.id.iv_checked_state, R.mipmap.ic_xuanzhong4);
		} else {
			holder.setSrc(R.id.iv_checked_state, R.mipmap.ic_weixuanzhong4);
		}

		holder.setText(R.id.tv_push_car_lp, item.licensePlate);
		// A null or empty trumpet is shown as an empty string rather than passed through.
		if (TextUtils.isEmpty(item.trumpet)){
			holder.setText(R.id.tv_push_car_trumpet, "");
		}else{
			holder.setText(R.id.tv_push_car_trumpet, item.trumpet);
		}
	}


}
