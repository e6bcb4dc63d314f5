/*
 * Shows the same two-row driver list as DriverManageAdapter on top of MultiBaseAdapter.
 * getViewType returns 0 when the licence plate is empty and 1 otherwise. getItemLayoutId maps 1 to
 * the driver-list layout and any other type to the binding-request layout. convert fills photo,
 * name, plate and optional trumpet when its third argument is 1, and the request text and licence
 * code otherwise.
 */
package com.galmeza.meiwenti_transport.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.lzy.okgo.entity.driver.EntityDriverList;
import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.base.MultiBaseAdapter;
import com.galmeza.meiwenti_transport.base.ViewHolder;

import java.util.List;

/**
 * 司机页面
 */

public class DriverManagePageAdapter extends MultiBaseAdapter<EntityDriverList.DataBean.ObjBean.ListMapBean> {
    public DriverManagePageAdapter(Context context, List<EntityDriverList.DataBean.ObjBean.ListMapBean> datas, boolean useItemClick) {
        super(context, datas, useItemClick);
    }

    @Override
    protected int getViewType(int position, EntityDriverList.DataBean.ObjBean.ListMapBean item) {
        String licensePlate = item.getLicensePlate();
        if (TextUtils.isEmpty(licensePlate)) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        if (viewType == 1) {
            return R.layout.item_dirver_list;
        } else {
            return R.layout.item_dirver_needagree;
        }
    }

    @Override
    protected void convert(ViewHolder holder, EntityDriverList.DataBean.ObjBean.ListMapBean item, int viewType) {
        if (viewType == 1) {
            holder.setImageUrl(R.id.civ_item_driver_Photo, item.getUserLogo());
            holder.setText(R.id.tv_item_driver_name, item.getUserName());
            holder.setText(R.id.tv_item_driver_truck, item.getLicensePlate());
            // The trumpet field is shown only for a non-null, non-empty value; it is set to
            // visible explicitly so a reused view that was hidden shows again.
            if (item.getTrumpet() != null && !item.getTrumpet().isEmpty()) {
                holder.setVISIBLE(R.id.tv_item_driver_num);
                holder.setText(R.id.tv_item_driver_num, item.getTrumpet());
            } else {
                holder.setGONE(R.id.tv_item_driver_num);
            }
        } else {
            // Builds "<name>(司机)向你发起绑定申请"; a null name becomes the text "null".
            StringBuffer name = new StringBuffer();
            name.append(item.getUserName());
            name.append("(司机)向你发起绑定申请");
            holder.setText(R.id.tv_it_driver_na_name, name.toString());
            holder.setText(R.id.tv_it_driver_na_id, "证件号：" + item.getDriverLicenseCode());
        }
    }
}
