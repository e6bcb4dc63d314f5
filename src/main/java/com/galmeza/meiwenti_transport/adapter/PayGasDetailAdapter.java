/*
 * Lists fuel payment orders in a single layout. Each row shows the time, station, plate, amount,
 * order number and litres, and a pay button is styled according to the refuel state. Tapping the
 * button hands the row's item to the listener set through setOnGoPayListener, if one is set. The
 * listener is read at click time, so it can be set after rows are bound.
 */
package com.galmeza.meiwenti_transport.adapter;

import android.content.Context;
import android.view.View;

import com.lzy.okgo.entity.Gas.EntityGasDetailList;
import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.base.MultiBaseAdapter;
import com.galmeza.meiwenti_transport.base.ViewHolder;

import java.util.List;

public class PayGasDetailAdapter extends MultiBaseAdapter<EntityGasDetailList.DataBean.ListBean> {

	/**
	 * Receives the exact item whose pay button was tapped.
	 */
	public interface OnGoPayListeners{
		void goPay(EntityGasDetailList.DataBean.ListBean item);
	}

	private OnGoPayListeners onGoPayListeners;

	public PayGasDetailAdapter(Context context, List<EntityGasDetailList.DataBean.ListBean> items, boolean isOpenLoadMore) {
		super(context, items, isOpenLoadMore);
	}

	@Override
	protected int getViewType(int position, EntityGasDetailList.DataBean.ListBean item) {
		return 0;
	}

	@Override
	protected int getItemLayoutId(int viewType) {
		return R.layout.item_pay_gas_detail;
	}

	@Override
	protected void convert(ViewHolder holder, final EntityGasDetailList.DataBean.ListBean data, int viewType) {

		holder.setText(R.id.ipgd_tv_createTime, data.createTime);
		holder.setText(R.id.ipgd_tv_gasStationName, data.gasStationName);
		holder.setText(R.id.ipgd_tv_licensePlate, data.licensePlate);
		holder.setText(R.id.ipgd_tv_money, data.money);
		holder.setText(R.id.ipgd_tv_orderCode, "订单号:" + data.orderCode);
		holder.setText(R.id.ipgd_tv_refuelLitre, data.refuelLitre);
		
		// Refuel states "0" and "2" show the button in red with different captions. State "1"
		// hides it and greys the state text. Any other value hides it without changing the color.
		// The comparisons put the constant first, so a null state falls through to the last
		// branch.
		if ("0".equals(data.refuelState)) {
			holder.setVISIBLE(R.id.ipgd_tv_pay);
			holder.setTextColor(R.id.ipgd_tv_refuelState, 0xffd92a2a);
			holder.setText(R.id.ipgd_tv_pay, "前往支付");
		} else if ("1".equals(data.refuelState)) {
			holder.setGONE(R.id.ipgd_tv_pay);
			holder.setTextColor(R.id.ipgd_tv_refuelState, 0xff999999);
		} else if ("2".equals(data.refuelState)) {
			holder.setVISIBLE(R.id.ipgd_tv_pay);
			holder.setTextColor(R.id.ipgd_tv_refuelState, 0xffd92a2a);
			holder.setText(R.id.ipgd_tv_pay, "继续支付");
		} else {
			holder.setGONE(R.id.ipgd_tv_pay);
		}
		// The state text comes from orderState, while its color was chosen above from refuelState.
		holder.setText(R.id.ipgd_tv_refuelState, data.orderState);

		// data is final so this click handler captures the item bound to this row.
		holder.setOnClickListener(R.id.ipgd_tv_pay, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onGoPayListeners != null){
					onGoPayListeners.goPay(data);
				}
			}
		});
	}

	public void setOnGoPayListener(OnGoPayListeners onGoPayListeners) {
		this.onGoPayListeners = onGoPayListeners;
	}
}
