/*
 * Binds the province rows for ProvinceActivity. Each row shows a name from the shared list, and a
 * tap sends that row's id and name to the OnItemClickLitener. The list given to the constructor is
 * kept by reference, and setData refills that same list before asking the RecyclerView to redraw.
 */
package com.me.publiclibrary.SelectProvinceCityRegion;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.me.publiclibrary.R;

import java.util.List;

/**
 * 省数据适配器
 */
public class ProvinceAdapter extends RecyclerView.Adapter<ProvinceAdapter.RegionViewHolder>{
    private Context context;
    /**
     * The activity's own list instance; it is assigned only in the constructor and afterwards only
     * cleared and refilled.
     */
    private List<EntityRegion.DataBean.ListBean> list;

    private OnItemClickLitener mOnItemClickLitener;

    public interface OnItemClickLitener {
        void onItemClick(int id, String name);
    }

    /**
     * Should be set before rows are bound, since rows bound while it is null get no click handler
     * until they are bound again.
     */
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public void setData(List<EntityRegion.DataBean.ListBean> list) {
        // Clearing and adding into the existing list keeps the activity's reference valid; a null
        // argument makes addAll throw after the list has already been cleared.
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public ProvinceAdapter(Context context, List<EntityRegion.DataBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RegionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the parent's layout params apply while the RecyclerView itself
        // adds the view.
        return new RegionViewHolder(LayoutInflater.from(context).inflate(R.layout.item_region, parent, false));
    }

    @Override
    public void onBindViewHolder(final RegionViewHolder holder, final int position) {
        holder.textView.setText(list.get(position).getName());
        // 如果设置了回调，则设置点击事件
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Id and name are read when the click happens, using the position captured
                    // when the row was bound.
                    mOnItemClickLitener.onItemClick(list.get(position).getId(), list.get(position).getName());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Row count is the list size, 0 for an empty list.
        return list.size() == 0 ? 0 : list.size();
    }

    public class RegionViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;
        public RegionViewHolder(View view) {
            super(view);
            textView = (TextView) view.findViewById(R.id.txt_region);
        }
    }
}
