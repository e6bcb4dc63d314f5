package com.galmeza.meiwenti_transport.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.me.publiclibrary.entity.EntityCompanyTeamWork;
import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.base.MultiBaseAdapter;
import com.galmeza.meiwenti_transport.base.ViewHolder;

import java.util.List;

/**
 * Company picker list. The row whose id equals the current id is drawn blue, others use the normal
 * text colour, and each row shows the company name.
 */
public class CompanyListHistortAdapter extends MultiBaseAdapter<EntityCompanyTeamWork> {
    private String id;

    public CompanyListHistortAdapter(Context context, List<EntityCompanyTeamWork> data, boolean isctrlSelect, String id) {
        super(context, data, isctrlSelect);
        this.id = id;
    }

    @Override
    protected void convert(ViewHolder holder, EntityCompanyTeamWork entityExtract, int position) {
        // With an empty current id, rows with an empty id are highlighted instead. Null and ""
        // count the same.
        if (TextUtils.isEmpty(id) && TextUtils.isEmpty(entityExtract.getId())) {
            holder.setTextColor(R.id.tv_it_str, mContext.getResources().getColor(R.color.base_blue));
        } else {
            if (!TextUtils.isEmpty(id) && id.equals(entityExtract.getId())) {
                holder.setTextColor(R.id.tv_it_str, mContext.getResources().getColor(R.color.base_blue));
            } else {
                // The colour is reset explicitly, so a reused row does not keep an old blue.
                holder.setTextColor(R.id.tv_it_str, mContext.getResources().getColor(R.color.text_base_black2));
            }
        }
        holder.setText(R.id.tv_it_str, entityExtract.getName());
    }

    @Override
    protected int getViewType(int position, EntityCompanyTeamWork entityExtract) {
        return 0;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_onlystring;
    }
}
