/*
 * Lists cooperating logistics companies in a swipe-menu RecyclerView, choosing each row's text and
 * colour from the record's state string. State "1" shows an active partner with vehicle count and
 * cooperation time, "0" a pending application in red with its application time, and "2" an ended
 * partnership in red with its end time. The list is created once and afterwards only changed in
 * place by setData. A row tap passes the record and its position to the listener registered with
 * setOnItemClickListener.
 */
package com.galmeza.meiwenti_transport.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lzy.okgo.entity.LogisticsCompany.EntityLogisticsCompanyList;
import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.view.swipe.SwipeMenuAdapter;

import java.util.ArrayList;
import java.util.List;

public class CoorateCompanyAdapter extends SwipeMenuAdapter<CoorateCompanyAdapter.CompanyViewHolder> {
    private Context context;
    /**
     * Never null after construction: a null argument becomes an empty list. A non-null argument is
     * kept as given, so setData clears and refills the caller's own list.
     */
    private List<EntityLogisticsCompanyList.DataBean.ListBean> data;
    private OnItemClickListener mItemClickListener;

    public CoorateCompanyAdapter(List<EntityLogisticsCompanyList.DataBean.ListBean> data, Context context) {
        this.data = data == null ? new ArrayList<EntityLogisticsCompanyList.DataBean.ListBean>() : data;
        this.context = context;
    }
    /**
     * Replaces the held list's contents in place. Null and empty input both just empty it. Passing
     * the very list the adapter holds keeps its contents, because they are copied before clear().
     */
    public void setData(List<EntityLogisticsCompanyList.DataBean.ListBean> data) {
        if (data != null && data.size() != 0) {
            List<EntityLogisticsCompanyList.DataBean.ListBean> copy = new ArrayList<EntityLogisticsCompanyList.DataBean.ListBean>(data);
            this.data.clear();
            this.data.addAll(copy);
            notifyDataSetChanged();
        } else if (data != null && data.size() == 0) {
            this.data.clear();
            notifyDataSetChanged();
        } else {
            this.data.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        // attachToRoot false sizes the view with the parent's layout params without adding it to
        // the parent.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_company, parent, false);
    }

    @Override
    public CompanyViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return new CompanyViewHolder(realContentView);
    }

    @Override
    public void onBindViewHolder(final CompanyViewHolder holder, final int position) {
        // Each label is a fixed prefix plus a record field; e.g. state "1" with count 3 shows
        // 合作车辆:3辆. States "0" and "2" leave the count view untouched, and any other state sets no
        // text or colour at all, so the view keeps what it had before.
        if (data.get(position).state.equals("1")) {
            holder.tv_it_company_name.setTextColor(Color.parseColor("#FF030303"));
            holder.tv_it_company_name.setText(data.get(position).companyName);
            holder.tv_it_company_count.setText("合作车辆:"+data.get(position).count+"辆");
            holder.tv_it_company_time.setText("合作时间:"+data.get(position).timeConsuming);
        } else if (data.get(position).state.equals("0")) {
            holder.tv_it_company_name.setTextColor(Color.parseColor("#FFFE3824"));
            holder.tv_it_company_name.setText("待审核合作公司:" + data.get(position).companyName);
            holder.tv_it_company_time.setText("申请时间:" + data.get(position).timeConsuming);
        } else if (data.get(position).state.equals("2")) {
            holder.tv_it_company_name.setTextColor(Color.parseColor("#FFFE3824"));
            holder.tv_it_company_name.setText("解除合作的公司:" + data.get(position).companyName);
            holder.tv_it_company_time.setText("解除时间:" + data.get(position).timeConsuming);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    // Uses the position captured at bind time, not one read at click time.
                    mItemClickListener.onItemClick(data.get(position), position);
                }
            }
        });
    }

    public class CompanyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_it_company_count, tv_it_company_name, tv_it_company_time;

        public CompanyViewHolder(View itemView) {
            super(itemView);
            tv_it_company_count = (TextView) itemView.findViewById(R.id.tv_it_company_count);
            tv_it_company_name = (TextView) itemView.findViewById(R.id.tv_it_company_name);
            tv_it_company_time = (TextView) itemView.findViewById(R.id.tv_it_company_time);
        }
    }

    @Override
    public int getItemCount() {
        if (data == null) {
            return 0;
        } else {
            return data.size();
        }
    }

    public EntityLogisticsCompanyList.DataBean.ListBean getItem(int position) {
        if (data == null) {
            return null;
        }
        // Positions at or past the end return null instead of throwing.
        if (data.size() > position) {
            return data.get(position);
        } else {
            return null;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (data != null) {
            // The type follows the state string: "1" gives 1, "0" gives 0, "2" gives 2, and any
            // other state falls through to the superclass's type.
            if (data.get(position).state.equals("1")) {
                return 1;
            } else if (data.get(position).state.equals("0")) {
                return 0;
            } else if (data.get(position).state.equals("2")) {
                return 2;
            }
        }
        return super.getItemViewType(position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mItemClickListener = onItemClickListener;
    }

    /**
     * Receives the tapped row's record and its position.
     */
    public interface OnItemClickListener {
        void onItemClick(EntityLogisticsCompanyList.DataBean.ListBean item, int position);
    }
}
