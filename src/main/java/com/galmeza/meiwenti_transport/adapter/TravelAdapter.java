/*
 * Shows a list of trucks with a single row type and layout. Each row puts the truck's licensePlate
 * into itl_tv_license and loads the image at its drivingLicense URL into itl_civ_img.
 */
package com.galmeza.meiwenti_transport.adapter;

import android.content.Context;

import com.lzy.okgo.entity.EntityTravel;
import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.base.MultiBaseAdapter;
import com.galmeza.meiwenti_transport.base.ViewHolder;

import java.util.List;

public class TravelAdapter extends MultiBaseAdapter<EntityTravel.DataBean.ObjBean.TruckListMapBean> {

    public TravelAdapter(Context mContext, List<EntityTravel.DataBean.ObjBean.TruckListMapBean> mLists, boolean openLoadMore) {
        super(mContext, mLists, openLoadMore);
    }

    @Override
    protected int getViewType(int position, EntityTravel.DataBean.ObjBean.TruckListMapBean s) {
        return 0;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_travel_list;
    }

    @Override
    protected void convert(ViewHolder holder, EntityTravel.DataBean.ObjBean.TruckListMapBean o, int viewType) {
        holder.setText(R.id.itl_tv_license,o.licensePlate);
        holder.setImageUrl(R.id.itl_civ_img,o.drivingLicense);
    }
}
