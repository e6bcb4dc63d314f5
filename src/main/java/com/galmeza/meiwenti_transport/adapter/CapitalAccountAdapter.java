/*
 * Supplies capital-account rows in the item_billing_details layout under one view type. convert
 * writes nothing, so each row shows only what the layout itself contains.
 */
package com.galmeza.meiwenti_transport.adapter;

import android.content.Context;

import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.base.MultiBaseAdapter;
import com.galmeza.meiwenti_transport.base.ViewHolder;

import java.util.List;

public class CapitalAccountAdapter extends MultiBaseAdapter {

    public CapitalAccountAdapter(Context context, List data, boolean isctrlSelect) {
        super(context, data, isctrlSelect);
    }

    @Override
    protected void convert(ViewHolder holder, Object entityExtract, int position) {
        
    }

    @Override
    protected int getViewType(int position, Object entityExtract) {
        // Every row reports type 0, so there is a single row type.
        return 0;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_billing_details;
    }
}
