/*
 * Lists cars by licence number and colours the entry that matches the given id in base_blue and
 * all others in text_base_black2. An empty id matches only cars whose own id is also empty, so a
 * blank id highlights the blank entries.
 */
package com.galmeza.meiwenti_transport.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.me.publiclibrary.entity.EntityCars;
import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.base.MultiBaseAdapter;
import com.galmeza.meiwenti_transport.base.ViewHolder;

import java.util.List;

public class CarListHistortAdapter extends MultiBaseAdapter<EntityCars>{

    /**
     * Id of the car to highlight; null and "" are treated alike because both checks use
     * TextUtils.isEmpty.
     */
    private String id;
    public CarListHistortAdapter(Context context, List<EntityCars> data, boolean isctrlSelect,String id) {
        super(context, data, isctrlSelect);
        this.id=id;
    }

    @Override
    protected void convert(ViewHolder holder, EntityCars entityExtract, int position) {
        // Example: with id "" a car whose getId() is null counts as empty too, so that row turns
        // blue; with id "7" only a car whose getId() returns "7" does.
        if (TextUtils.isEmpty(id) && TextUtils.isEmpty(entityExtract.getId())){
            holder.setTextColor(R.id.tv_it_str,mContext.getResources().getColor(R.color.base_blue));
        }else {
            // The isEmpty test comes first so equals is never called on a null id.
            if (!TextUtils.isEmpty(id)&&id.equals(entityExtract.getId())){
                holder.setTextColor(R.id.tv_it_str,mContext.getResources().getColor(R.color.base_blue));
            }else {
                holder.setTextColor(R.id.tv_it_str,mContext.getResources().getColor(R.color.text_base_black2));
            }
        }
        holder.setText(R.id.tv_it_str,entityExtract.getLic_number());
    }

    @Override
    protected int getViewType(int position, EntityCars entityExtract) {
        return 0;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_onlystring;
    }
}
