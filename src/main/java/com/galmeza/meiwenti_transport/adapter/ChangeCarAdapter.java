/*
 * Shows cars by licence plate and trumpet, with a filter that narrows the list by plate text and
 * one selected row marked by a visible check image. backData keeps the full list and data the one
 * currently shown; both start as the same list. performFiltering builds a new list from backData,
 * and publishResults swaps it into data. setSelect stores a position in the shown list and
 * redraws, and getView shows the check image only on that row.
 */
package com.galmeza.meiwenti_transport.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lzy.okgo.entity.trucker.EntityCarsBean;
import com.galmeza.meiwenti_transport.R;

import java.util.ArrayList;
import java.util.List;

public class ChangeCarAdapter extends BaseAdapter implements Filterable {
    Context context;
    /**
     * Full list; filtering always starts from it, so a second constraint never narrows the result
     * of the first.
     */
    List<EntityCarsBean.DataBean.ListBean> backData;
    /**
     * List currently shown, either backData itself or a filtered subset of it.
     */
    private List<EntityCarsBean.DataBean.ListBean> data;
    private int truck_id;

    public ChangeCarAdapter(Context context, List<EntityCarsBean.DataBean.ListBean> backData) {
        this.context = context;
        this.backData = backData;
        this.data = backData;
    }

    public ChangeCarAdapter(Context context,List<EntityCarsBean.DataBean.ListBean> backData,int truck_id){
        this.context=context;
        this.backData=backData;
        this.data=backData;
        this.truck_id=truck_id;
    }
    @Override
    public int getCount() {
        if (data != null)
            return data.size();
        else
            return 0;
    }

    @Override
    public EntityCarsBean.DataBean.ListBean getItem(int position) {
        if (data != null)
            return data.get(position);
        else
            return null;
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row view is inflated only when none is supplied, using the layout that matches
        // getItemViewType; the holder tags itself onto the view so a reused view hands it back
        // through getTag.
        if (convertView == null) {
            if (getItemViewType(position) == 0) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_text_car0, null);
            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_text_car1, null);
            }
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvTruck.setText(data.get(position).licensePlate);
        holder.tvOwnerOrder.setText(data.get(position).trumpet);
        // select counts positions in the shown list, so it is compared with the position in data.
        if (select==position){
            holder.ivXuanzhong.setVisibility(View.VISIBLE);
        }else {
            holder.ivXuanzhong.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover each value getItemViewType returns, here 0 and 1.
        return 2;
    }//view的种类

    @Override
    public int getItemViewType(int position) {//判断不同的view的类型
        // A null or empty trumpet gives type 0 and item_text_car0; anything else gives type 1 and
        // item_text_car1.
        if (TextUtils.isEmpty(data.get(position).trumpet)) {
            return 0;
        }
        return 1;
    }

    MyFilter mFilter;

    @Override
    public Filter getFilter() {
        // Created on the first call and reused for every later one.
        if (mFilter == null) {
            mFilter = new MyFilter();
        }
        return mFilter;
    }

    class MyFilter extends Filter {//写自己的筛选类

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            List<EntityCarsBean.DataBean.ListBean> newData = new ArrayList<>();
            // An empty or null constraint restores backData itself rather than a copy.
            if (TextUtils.isEmpty(constraint)) {
                newData = backData;
            } else {
                for (EntityCarsBean.DataBean.ListBean bean : backData) {

                    // Case-insensitive substring match; e.g. constraint "ab" keeps plate "XAB123"
                    // ("xab123" contains "ab") but not "XA1B".
                    if (bean.licensePlate.toLowerCase().contains(constraint.toString().toLowerCase())) {
                        newData.add(bean);
                    }
                }
            }
            results.values = newData;
            results.count = newData.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // data is replaced even by an empty result; an empty result then calls
            // notifyDataSetInvalidated instead of notifyDataSetChanged.
            data = ((List<EntityCarsBean.DataBean.ListBean>) results.values);
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }
    /**
     * -1 means no row is selected, since no position equals it.
     */
    int select=-1;
    public void setSelect(int select){
        this.select=select;
        notifyDataSetChanged();
    }


    public class ViewHolder {
        @BindView(R.id.tv_truck)
        TextView tvTruck;
        @BindView(R.id.tv_owner_order)
        TextView tvOwnerOrder;
        @BindView(R.id.iv_xuanzhong)
        ImageView ivXuanzhong;

        public ViewHolder(View view) {
            // getView reads this tag back through convertView.getTag when a view is reused.
            view.setTag(this);
            ButterKnife.bind(this, view);
        }
    }
}
