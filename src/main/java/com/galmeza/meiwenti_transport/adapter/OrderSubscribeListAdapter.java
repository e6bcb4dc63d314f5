/*
 * Binds subscribed-order entries to the shared source-of-goods row layout through
 * CommonBaseAdapter's single-layout convert. Each row shows the company, the freight and
 * information fees, the origin and destination, and the shipper. A state label takes its text and
 * opaque ARGB color from the subscribe state code.
 */
package com.galmeza.meiwenti_transport.adapter;

import android.content.Context;

import com.lzy.okgo.entity.SourceOfGoods.EntityOrderSubscribeList;
import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.base.CommonBaseAdapter;
import com.galmeza.meiwenti_transport.base.ViewHolder;

import java.util.List;

public class OrderSubscribeListAdapter extends CommonBaseAdapter<EntityOrderSubscribeList.DataBean.ListBean> {

	public OrderSubscribeListAdapter(Context context, List<EntityOrderSubscribeList.DataBean.ListBean> items,
			boolean isOpenLoadMore) {
		super(context, items, isOpenLoadMore);
	}

	@Override protected void convert(ViewHolder holder, EntityOrderSubscribeList.DataBean.ListBean item, int position) {
		holder.setText(R.id.tv_sog_company_name, item.getCompanyName());
		// The label is made visible on every bind, before its text is chosen.
		holder.setVISIBLE(R.id.txt_state);
		// States "1" to "4" each set their own text and color. Any other code leaves the label
		// visible with whatever text and color it already had.
		switch (item.getSubscribeState()){
			case "1":
				holder.setText(R.id.txt_state, "处理中");
				holder.setTextColor(R.id.txt_state, 0xff3699ff);
				break;
			case "2":
				holder.setText(R.id.txt_state, "已同意");
				holder.setTextColor(R.id.txt_state, 0xff1bca1f);
				break;
			case "3":
				holder.setText(R.id.txt_state, "已拒绝");
				holder.setTextColor(R.id.txt_state, 0xfff76363);
				break;
			case "4":
				holder.setText(R.id.txt_state, "已失效");
				holder.setTextColor(R.id.txt_state, 0xff999999);
				break;
			default:
				break;
		}

		holder.setText(R.id.tv_sog_freight_fee, item.getPrice());
		holder.setText(R.id.tv_sog_info_fee, item.getFeePrice());
		holder.setText(R.id.tv_sog_send_place, item.getBeginAddressProvince());
		// City and area are joined with no separator, e.g. city "X" and area "Y" give "XY"; the
		// destination line below is built the same way.
		holder.setText(R.id.tv_sog_send_detail_place, item.getBeginAddressCity() + item.getBeginAddressArea());

		holder.setText(R.id.tv_sog_receive_place, item.getEndAddressProvince());
		holder.setText(R.id.tv_sog_receive_detail_place, item.getEndAddressCity() + item.getEndAddressArea());

		// The shipper name gets a fixed label prefix.
		holder.setText(R.id.txt_shipper, "托运方:" + item.getShipper());
	}

	@Override protected int getItemLayoutId() {
		return R.layout.item_lobby_source_goods;
	}
}
