/*
 * Shows information departments with name, contact person, phone and address, an "applying" badge
 * for state "1", and a dial button. When a trucker id is set, it also shows a bound-vehicle count
 * that opens the department's list of bound vehicles. That check reads the static
 * UserInfoManage.truckerId, so the same data renders differently depending on who is signed in.
 * Dialing starts the system dialer with the phone number; the vehicle link starts
 * InfoBindCarListActivity with the department id under "id".
 */
package com.galmeza.meiwenti_transport.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.lzy.okgo.entity.SupplyHall.EntityInfoPartList;
import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.activity.InformationDepartment.InfoBindCarListActivity;
import com.galmeza.meiwenti_transport.base.CommonBaseAdapter;
import com.galmeza.meiwenti_transport.base.UserInfoManage;
import com.galmeza.meiwenti_transport.base.ViewHolder;

import java.util.List;

/**
 * 信息部列表适配器
 */
public class InformationDepartmentListAdapter extends CommonBaseAdapter<EntityInfoPartList.DataBean.ObjBean.DataMapBean> {

    public InformationDepartmentListAdapter(Context context, List<EntityInfoPartList.DataBean.ObjBean.DataMapBean> list, boolean isOpenLoadMore) {
        super(context, list, isOpenLoadMore);
    }

    @Override
    protected void convert(ViewHolder holder, final EntityInfoPartList.DataBean.ObjBean.DataMapBean data, int position) {
        holder.setText(R.id.txt_name, "信息部名称:" + data.getCompanyName());
        holder.setText(R.id.txt_real_name, "负责人:" + data.getCorporationName());
        holder.setText(R.id.txt_phone, "联系电话:" + data.getBusiCompPhone());
        holder.setText(R.id.txt_detail, "信息部地址:" + data.getAddress());
        // Only state "1" shows the badge. Any other state hides it, which also resets rows
        // recycled from a department that was applying.
        if (data.getState().equals("1")) {
            holder.setVISIBLE(R.id.txt_state);
            holder.setText(R.id.txt_state, "申请中");
        } else {
            holder.setGONE(R.id.txt_state);
        }
        if (!data.getBusiCompPhone().isEmpty()) {
            holder.setOnClickListener(R.id.img_phone, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ACTION_DIAL opens the dialer with the number filled in and does not place
                    // the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + data.getBusiCompPhone()));
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work when mContext is not an
                    // Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
            });
        } else {
            // Clearing the listener stops a recycled row from dialing the previous department's
            // number when this department has no phone.
            holder.setOnClickListener(R.id.img_phone, (View.OnClickListener) null);
        }

        //如果是注册司机显示,否则隐藏
        if (!TextUtils.isEmpty(UserInfoManage.truckerId)) {
            holder.setVISIBLE(R.id.ll_iidl_carlist);
            holder.setVISIBLE(R.id.view_1);
            holder.setText(R.id.tv_iidl_car_num, "绑定车辆：" + data.bindCount);
        } else {
            holder.setGONE(R.id.ll_iidl_carlist);
            holder.setGONE(R.id.view_1);
        }
        // This listener is set even when the row section is hidden, but it can only be clicked
        // when a trucker id is present.
        holder.setOnClickListener(R.id.ll_iidl_carlist, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, InfoBindCarListActivity.class);
                intent.putExtra("id", data.getId());
                mContext.startActivity(intent);
            }
        });

    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_information_department_list;
    }
}
