/*
 * Lists map filter options by name and highlights one of them. The caller picks the highlighted
 * row either through the four-argument constructor or later through refres, which stores the
 * position and redraws the list. convert then marks as selected only the row whose position
 * matches.
 */
package com.galmeza.meiwenti_transport.adapter;

import android.content.Context;

import com.lzy.okgo.entity.map.EntityMapType;
import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.base.CommonBaseAdapter;
import com.galmeza.meiwenti_transport.base.ViewHolder;

import java.util.List;

public class AdapterScreenMap extends CommonBaseAdapter<EntityMapType.DataBean.ListBean> {
    /**
     * Index of the highlighted row; with the three-argument constructor it stays at its default of
     * 0, so the first row starts highlighted.
     */
    private int selectPosition;

    public AdapterScreenMap(Context context, List<EntityMapType.DataBean.ListBean> data, boolean isctrlSelect, int selectPosition) {
        super(context, data, isctrlSelect);
        this.selectPosition = selectPosition;
    }

    public AdapterScreenMap(Context context, List<EntityMapType.DataBean.ListBean> data, boolean isctrlSelect) {
        super(context, data, isctrlSelect);
    }

    /**
     * An index that matches no row, such as -1, leaves every row unhighlighted.
     */
    public void refres(int i) {
        this.selectPosition = i;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(ViewHolder holder, EntityMapType.DataBean.ListBean entityExtract, int position) {
        // Both branches set the same name text and differ only in the selected flag, so each bind
        // sets the flag explicitly instead of relying on the view's earlier state.
        if (position == selectPosition) {
            holder.setSelect(R.id.txt_screen_map, true);
            holder.setText(R.id.txt_screen_map, entityExtract.getName());
        } else {
            holder.setSelect(R.id.txt_screen_map, false);
            holder.setText(R.id.txt_screen_map, entityExtract.getName());
        }
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_screen_map;
    }
}
