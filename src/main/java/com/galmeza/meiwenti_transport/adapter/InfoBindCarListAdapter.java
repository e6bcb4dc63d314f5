/*
 * Lists the trucks bound to an information department, one licence plate per row, each with an
 * unbind button. The button hands the row's truck id and position to the OnUnbindClick callback
 * registered by the screen, and that callback does the unbinding.
 */
package com.galmeza.meiwenti_transport.adapter;

import android.content.Context;
import android.view.View;

import com.lzy.okgo.entity.SourceOfGoods.EntityInfoBindTruck;
import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.base.CommonBaseAdapter;
import com.galmeza.meiwenti_transport.base.ViewHolder;
import com.galmeza.meiwenti_transport.dialog.PublicAsksDialog;

import java.util.List;

/**
 * 信息部绑定的车辆列表适配器
 */
public class InfoBindCarListAdapter extends CommonBaseAdapter<EntityInfoBindTruck.DataBean.ListBean> {

    public InfoBindCarListAdapter(Context context, List list, boolean isOpenLoadMore) {
        super(context, list, isOpenLoadMore);
    }

    private PublicAsksDialog publicAsksDialog;


    @Override
    protected void convert(ViewHolder holder, final EntityInfoBindTruck.DataBean.ListBean data, final int position) {
        holder.setText(R.id.tv_iibc_lic, data.licensePlate);
        // A new listener is created on each bind, and it keeps the data and position as they were
        // at bind time.
        holder.setOnClickListener(R.id.tv_iibc_unbind, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no callback is registered, the click does nothing.
                if (mOnUnbindClick != null) {
                    mOnUnbindClick.Unbind(data.truckId, position);
                }
            }
        });


    }

    private OnUnbindClick mOnUnbindClick;

    public void setOnUnbindClick(OnUnbindClick onUnbindClick) {
        mOnUnbindClick = onUnbindClick;
    }

    public interface OnUnbindClick {
        /**
         * Receives the truck's id string and the adapter position of its row.
         */
        void Unbind(String truckId, int position);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_info_bind_car;
    }
}
