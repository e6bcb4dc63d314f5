/*
 * Swipeable RecyclerView adapter for a driver list with two row kinds, chosen by whether the
 * driver has a licence plate. With no plate, the row is type 0, a binding request showing the name
 * and licence code. With a plate, the row is type 1, showing photo, name, plate and an optional
 * trumpet number. onCreateContentView inflates the layout for the type, onCompatCreateViewHolder
 * wraps it in the matching holder, and onBindViewHolder fills it and forwards clicks to the
 * listener from setOnMultiItemClickListener. setNewData, setMoreData and removeItem change the
 * held list directly and then redraw all rows.
 */
package com.galmeza.meiwenti_transport.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lzy.okgo.entity.driver.EntityDriverList;
import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.interfaces.OnMultiItemClickListeners;
import com.galmeza.meiwenti_transport.view.swipe.SwipeMenuAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 司机列表
 */

public class DriverManageAdapter extends SwipeMenuAdapter<RecyclerView.ViewHolder> {
    /**
     * The constructor stores the caller's list reference, so changes made here show up in the
     * caller's list too. A null list counts as empty for the count and for lookups.
     */
    private List<EntityDriverList.DataBean.ObjBean.ListMapBean> dataList;
    private OnMultiItemClickListeners<EntityDriverList.DataBean.ObjBean.ListMapBean> mItemClickListener;
    private Context context;

    public DriverManageAdapter(Context context, List<EntityDriverList.DataBean.ObjBean.ListMapBean> dataList) {
        this.dataList = dataList;
        this.context = context;
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        // These branches must agree with getItemViewType: 0 gets the request layout, and any other
        // type gets the driver-list layout.
        if (viewType == 0) {
            return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dirver_needagree, parent, false);
        } else {
            return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dirver_list, parent, false);
        }
    }

    //初始化onCreateViewHolder
    @Override
    public RecyclerView.ViewHolder onCompatCreateViewHolder(View contentView, int viewType) {
        if (viewType == 0) {
            return new DriverViewHolder0(contentView);
        } else {
            return new DriverViewHolder(contentView);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder unHolder, final int position) {
        final int viewType = getItemViewType(position);

        final EntityDriverList.DataBean.ObjBean.ListMapBean data = getItem(position);
        // getItem returns null for positions past the end; such rows are left unbound and get no
        // click listener.
        if (data == null) {
            return;
        }
        if (viewType == 0) {
            DriverViewHolder0 holder;
            holder = (DriverViewHolder0) unHolder;
            // For example, user name "张三" gives "张三(司机)向你发起绑定申请" ("... (driver) asks to bind with
            // you"). A null name is appended as the text "null".
            StringBuffer name = new StringBuffer();
            name.append(data.getUserName());
            name.append("(司机)向你发起绑定申请");
            holder.tv_it_driver_na_name.setText(name.toString());
            holder.tv_it_driver_na_id.setText("证件号：" + data.getDriverLicenseCode());
        } else {
            DriverViewHolder holder;
            holder = (DriverViewHolder) unHolder;
            holder.civItemDriverPhoto.setImageURI(data.getUserLogo());
            // Visibility is set in both branches because a reused view may still carry the
            // previous row's state. A null or empty trumpet hides the field.
            if (data.getTrumpet() != null && !data.getTrumpet().isEmpty()) {
                holder.tvItemDriverNum.setVisibility(View.VISIBLE);
                holder.tvItemDriverNum.setText(data.getTrumpet());
            } else {
                holder.tvItemDriverNum.setVisibility(View.GONE);
            }
            holder.tvItemDriverTruck.setText(data.getLicensePlate());
            holder.tvItemDriverName.setText(data.getUserName());
        }
        // The position captured at bind time is looked up again at click time. If the list has
        // since shrunk below it, getItem returns null and the listener receives that null.
        unHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(unHolder, getItem(position), position, viewType);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    public EntityDriverList.DataBean.ObjBean.ListMapBean getItem(int position){
        if (dataList==null)return null;
        // Only the upper bound is checked; a negative position would reach List.get.
        if (dataList.size()>position){
            return dataList.get(position);
        }
        return null;
    }

    public void removeItem(int position) {
        // An out-of-range position removes nothing, but the list is still redrawn.
        if (dataList != null && dataList.size() > position) {
            dataList.remove(position);
        }
        notifyDataSetChanged();
    }

    public void setNewData(List<EntityDriverList.DataBean.ObjBean.ListMapBean> data) {
        if (data != null) {
            // When replaced by a different list, the old list is first cleared, so anyone else
            // holding it sees it empty. Passing null empties the current list and keeps it.
            if (dataList != null && dataList != data) {
                dataList.clear();
                dataList = data;
            } else {
                dataList = data;
            }
        } else if (dataList != null) {
            dataList.clear();
        }

        notifyDataSetChanged();
    }

    public void setMoreData(List<EntityDriverList.DataBean.ObjBean.ListMapBean> data) {
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        // data must be non-null, since addAll is called on it directly. Items are appended after
        // the existing rows.
        dataList.addAll(data);
        notifyDataSetChanged();
    }


    /**
     * Creates an empty list on first use, so callers always get a non-null list that backs the
     * adapter and can be changed in place.
     */
    public List<EntityDriverList.DataBean.ObjBean.ListMapBean> getData() {
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        return dataList;
    }

    @Override
    public int getItemViewType(int position) {
        // An empty or null plate gives type 0 and a plate gives 1; only a null list falls back to
        // the superclass. There is no bounds check on position.
        if (dataList != null) {
            String licensePlate = dataList.get(position).getLicensePlate();
            if (TextUtils.isEmpty(licensePlate)) {
                return 0;
            } else {
                return 1;
            }
        }
        return super.getItemViewType(position);
    }

    public void setOnMultiItemClickListener(OnMultiItemClickListeners<EntityDriverList.DataBean.ObjBean.ListMapBean> onItemClickListener) {
        this.mItemClickListener = onItemClickListener;
    }

    /**
     * Its views are bound by ButterKnife through the generated
     * DriverManageAdapter$DriverViewHolder_ViewBinding.
     */
    protected class DriverViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.civ_item_driver_Photo)
        SimpleDraweeView civItemDriverPhoto;
        @BindView(R.id.tv_item_driver_name)
        TextView tvItemDriverName;
        @BindView(R.id.tv_item_driver_truck)
        TextView tvItemDriverTruck;
        @BindView(R.id.tv_item_driver_num)
        TextView tvItemDriverNum;

        public DriverViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for type-0 request rows; it looks up its two text views by id instead of through
     * ButterKnife.
     */
    protected class DriverViewHolder0 extends RecyclerView.ViewHolder {
        TextView tv_it_driver_na_name;
        TextView tv_it_driver_na_id;

        public DriverViewHolder0(View itemView) {
            super(itemView);
            tv_it_driver_na_name = (TextView) itemView.findViewById(R.id.tv_it_driver_na_name);
            tv_it_driver_na_id = (TextView) itemView.findViewById(R.id.tv_it_driver_na_id);
        }
    }
}
