/*
 * Lists goods sources in a single layout: route title, coal type with total tonnes, time, comment,
 * contact name and a VIP badge. The phone icon carries the contact number as its tag. A tap posts
 * to a logistics phone endpoint. Only when the response code is 1 does it open the dialer with
 * that number; otherwise it shows the server's message as a toast.
 */
package com.galmeza.meiwenti_transport.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.me.publiclibrary.entity.EntityGoods;
import com.me.publiclibrary.okgo.OLDOkGo;
import com.me.publiclibrary.okgo.callback.OLDJGsonCallback;
import com.me.publiclibrary.okgo.entity.EntityBasic;
import com.galmeza.meiwenti_transport.Config.URL;
import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.base.MultiBaseAdapter;
import com.galmeza.meiwenti_transport.base.ViewHolder;
import com.galmeza.meiwenti_transport.dialog.PublicAsksDialog;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class SourceOfGoodsAdapter extends MultiBaseAdapter<EntityGoods> {

	public SourceOfGoodsAdapter(Context context, List<EntityGoods> items, boolean isOpenLoadMore) {
		super(context, items, isOpenLoadMore);
	}

	@Override
	protected int getViewType(int position, EntityGoods item) {
		return 0;
	}

	@Override
	protected int getItemLayoutId(int viewType) {
		return R.layout.item_source_goods;
	}

	private PublicAsksDialog asksDialog = new PublicAsksDialog((Activity) mContext, 3, "");

	@Override
	protected void convert(ViewHolder holder, EntityGoods list, int position) {
		// The title reads "from-to", e.g. cities "A" and "B" give "A-B".
		holder.setText(R.id.tv_it_sog_title, new StringBuffer()
				.append(list.getFrom_city())
				.append("-")
				.append(list.getTo_city())
				.toString());
		// The weight line is the coal type, a fixed label, the quantity and a tonne unit, e.g.
		// type "X" and quantity 30 give "X/共计30吨".
		holder.setText(R.id.tv_it_sog_weight, new StringBuffer()
				.append(list.getCoal_type())
				.append("/共计")
				.append(list.getQuantity())
				.append("吨")
				.toString());
		holder.setText(R.id.tv_it_sog_time, list.getCreate_time());
		holder.setText(R.id.tv_it_sog_tip, list.getComment());
		holder.setText(R.id.tv_it_sog_name, list.getName());
		// The number is stored as the view's tag and read back on click, so the handler dials
		// whatever number was last bound to this view.
		final View iv_it_sog_tel = holder.getView(R.id.iv_it_sog_tel);
		iv_it_sog_tel.setTag(list.getPhone());
		iv_it_sog_tel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final String phone = (String) iv_it_sog_tel.getTag();
				// The request carries no phone number; the number is used only locally once the
				// response arrives.
				OLDOkGo.<EntityBasic>post(URL.urltelLogisticsGoods).execute(new OLDJGsonCallback<EntityBasic>(EntityBasic.class) {
					@Override
					public void onSuccess(EntityBasic result, Call call, Response response) {
						super.onSuccess(result, call, response);
						// A null parsed result ends the callback with neither the dialer nor a
						// toast.
						if (result == null){
							return;
						}
						if (result.getCode() == 1){
							// ACTION_DIAL only opens the dialer prefilled with the number; the
							// user still has to place the call.
							Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
							mContext.startActivity(intent);
						}else{
							Toast.makeText(mContext, result.getMessage(), Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		});
		// Only the exact string "1" shows the VIP badge; any other value hides it.
		if (list.getIs_vip().equals("1")){
			holder.setVISIBLE(R.id.iv_it_sog_vip);
		}else {
			holder.setGONE(R.id.iv_it_sog_vip);
		}
	}


}
