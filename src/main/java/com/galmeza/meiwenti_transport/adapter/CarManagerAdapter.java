/*
 * Lists cars with their licence plate and trumpet value, choosing between two row layouts by
 * whether trumpet is empty. getViewType returns 0 for a null or empty trumpet and 1 otherwise.
 * getItemLayoutId maps 0 to item_car_manager0 and any other value to item_car_manager1.
 */
package com.galmeza.meiwenti_transport.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.lzy.okgo.entity.trucker.EntityCarsBean;
import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.base.MultiBaseAdapter;
import com.galmeza.meiwenti_transport.base.ViewHolder;

import java.util.List;

public class CarManagerAdapter extends MultiBaseAdapter<EntityCarsBean.DataBean.ListBean> {

    public CarManagerAdapter(Context context, List<EntityCarsBean.DataBean.ListBean> data, boolean isctrlSelect) {
        super(context, data, isctrlSelect);
    }

    @Override
    protected void convert(ViewHolder holder, EntityCarsBean.DataBean.ListBean entityExtract, int position) {
        holder.setText(R.id.tv_it_company_d_car,entityExtract.licensePlate);
        // Runs for both row types, so an empty trumpet just sets empty text on type-0 rows.
        holder.setText(R.id.tv_it_company_d_driver,entityExtract.trumpet);
    }

    @Override
    protected int getViewType(int position, EntityCarsBean.DataBean.ListBean entityExtract) {
        if (TextUtils.isEmpty(entityExtract.trumpet)){
            return 0;
        }else {
            return 1;
        }
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        if (viewType==0){
            return R.layout.item_car_manager0;
        }else {
            return R.layout.item_car_manager1;
        }
    }
}
