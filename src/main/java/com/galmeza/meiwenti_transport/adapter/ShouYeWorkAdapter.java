/*
 * Binds home-screen work buttons in a single layout. Each button shows a title, an icon
 * background, a count badge and a "new" label. The constructor also sets an empty-state layout and
 * turns isNet on.
 */
package com.galmeza.meiwenti_transport.adapter;

import android.content.Context;

import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.base.CommonBaseAdapter;
import com.galmeza.meiwenti_transport.base.ViewHolder;
import com.galmeza.meiwenti_transport.entity.ShouYeWork;

import java.util.List;

public class ShouYeWorkAdapter extends CommonBaseAdapter<ShouYeWork> {

	public ShouYeWorkAdapter(Context context, List<ShouYeWork> items, boolean isOpenLoadMore) {
		super(context, items, isOpenLoadMore);
		setEmptyView(R.layout.layout_more_empty);
		isNet = true;
	}

	@Override
	protected int getItemLayoutId() {
		return R.layout.item_shouye_btn;
	}

	@Override
	protected void convert(ViewHolder holder, ShouYeWork item, int position) {

		holder.setText(com.jr.findcoal.R.id.txt_title, item.getTitle());
		holder.setBgRes(R.id.img_icon, item.getImg());
		// The badge shows only for positive counts; zero or a negative count hides it.
		if (item.getNotice_count() > 0){
			holder.setVISIBLE(R.id.tv_carOwner_msgCount);
			holder.setText(R.id.tv_carOwner_msgCount, item.getNotice_count() + "");
		}else{
			holder.setGONE(R.id.tv_carOwner_msgCount);
		}
		// Only the button with this exact title can show the new label, and only when doing_bill
		// is "1". Every other case hides the label explicitly, so its visibility is set on every
		// bind.
		if (item.title.equals("提煤单")){
			if (item.getDoing_bill() != null && item.getDoing_bill().equals("1")){
				holder.setVISIBLE(R.id.label_new);
			}else{
				holder.setGONE(R.id.label_new);
			}
		}else{
			holder.setGONE(R.id.label_new);
		}
	}

}
