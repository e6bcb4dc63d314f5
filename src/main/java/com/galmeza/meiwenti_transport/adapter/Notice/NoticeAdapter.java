/*
 * Renders notice rows in a list and, for notices that need action, turns the row's txt_next label
 * into a link to the page that handles it. The operate field picks the row type: 1 (actionable)
 * and 2 (no jump) share one layout, and every other value uses a second layout. convert fills
 * title, content and time for every type and shades the title by read state. For type 1, param1
 * decides whether the link is live and operateType decides which activity it starts.
 */
package com.galmeza.meiwenti_transport.adapter.Notice;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import com.jr.findcoal.R;
import com.galmeza.meiwenti_transport.activity.me.CoorateCompanyActivity;
import com.galmeza.meiwenti_transport.activity.me.DriverManageActivity;
import com.galmeza.meiwenti_transport.activity.me.ShowBindDriverInfoActivity;
import com.galmeza.meiwenti_transport.base.MultiBaseAdapter;
import com.galmeza.meiwenti_transport.base.ViewHolder;
import com.galmeza.meiwenti_transport.entity.EntityNoticeDetail;

import java.util.List;

/*公告*/
public class NoticeAdapter extends MultiBaseAdapter<EntityNoticeDetail.DataBean.ObjBean.DataMapBean> {

    public NoticeAdapter(Context mContext, List<EntityNoticeDetail.DataBean.ObjBean.DataMapBean> mLists, boolean openLoadMore) {
        super(mContext, mLists, openLoadMore);
    }

    @Override
    protected int getViewType(int position, EntityNoticeDetail.DataBean.ObjBean.DataMapBean str) {
        if (str.getOperate().equals("1")) {
            return 1;
        } else if (str.getOperate().equals("2")) {
            return 2;
        } else {
            return 0;
        }
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        // Types 1 and 2 share one layout, and type 0 gets the other, so the row type fully decides
        // the layout.
        if (viewType == 1 || viewType == 2) {
            return com.galmeza.meiwenti_transport.R.layout.item_notice_operate1;
        } else {
            return com.galmeza.meiwenti_transport.R.layout.item_notice_operate0;
        }
    }

    @Override
    protected void convert(ViewHolder holder, EntityNoticeDetail.DataBean.ObjBean.DataMapBean data, int viewType) {
        holder.setText(R.id.txt_title, data.getTitle());
        holder.setText(com.galmeza.meiwenti_transport.R.id.txt_content, data.getInformationContent());
        holder.setText(com.galmeza.meiwenti_transport.R.id.txt_time, data.getCreateTime());
        // notread "1" gives the title #999999 and "0" gives #333333. Any other value leaves
        // whatever color the reused view already had.
        if (data.getNotread().equals("1")) {
            holder.setTextColor(R.id.txt_title, Color.parseColor("#999999"));
        } else if (data.getNotread().equals("0")) {
            holder.setTextColor(R.id.txt_title, Color.parseColor("#333333"));
        }
        if (viewType == 1) {//有跳转功能
            // All three known operateType values show the same label. An unknown value leaves
            // txt_next with whatever text the layout or an earlier binding gave it.
            switch (data.getOperateType()) {
                case "1"://-- “operateType”为“1”：司机信息管理页面
                    holder.setText(com.galmeza.meiwenti_transport.R.id.txt_next, "立即处理>>");
                    break;
                case "2"://-- “operateType”为“2”：司机和车绑定信息页面
                    holder.setText(com.galmeza.meiwenti_transport.R.id.txt_next, "立即处理>>");
                    break;
                case "3"://-- “operateType”为“3”：企业信息页面
                    holder.setText(com.galmeza.meiwenti_transport.R.id.txt_next, "立即处理>>");
                    break;
            }
            //-------------------param1   1：已操作  0：没有操作
            if (data.getParam1().equals("1")) {//已操作
                // For an already handled notice the label is greyed and the listener cleared, so a
                // recycled view never keeps a click handler from an earlier row.
                holder.setTextColor(com.galmeza.meiwenti_transport.R.id.txt_next, Color.parseColor("#999999"));
                holder.setOnClickListener(com.galmeza.meiwenti_transport.R.id.txt_next, null);
            } else {//未操作
                // For a notice not yet handled the label gets the #435ADF color. A click picks the
                // page from operateType at click time, and an unknown type does nothing.
                holder.setTextColor(com.galmeza.meiwenti_transport.R.id.txt_next, Color.parseColor("#435ADF"));
                holder.setOnClickListener(com.galmeza.meiwenti_transport.R.id.txt_next, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (data.getOperateType()) {
                            case "1"://-- “operateType”为“1”：司机信息管理页面
                                mContext.startActivity(new Intent(mContext, DriverManageActivity.class));
                                break;
                            case "2"://-- “operateType”为“2”：司机和车绑定信息页面
                                Intent intent = new Intent(mContext, ShowBindDriverInfoActivity.class);
                                // The trucker ID is converted with String.valueOf before being put
                                // in the extras, while the truck ID and notice ID go in exactly as
                                // their getters return them.
                                intent.putExtra("truckerId", String.valueOf(data.getTruckerId()));//司机ID
                                intent.putExtra("truck_id", data.getTruckId());//车ID
                                intent.putExtra("showType", 1);//显示操作按钮
                                intent.putExtra("centralityId", data.getId());//公告ID
                                mContext.startActivity(intent);
                                break;
                            case "3"://-- “operateType”为“3”：企业信息页面
                                mContext.startActivity(new Intent(mContext, CoorateCompanyActivity.class));
                                break;
                        }
                    }
                });
            }

        } else if (viewType == 2) {//无跳转功能
            // Type 2 rows only grey the label and set no listener here.
            holder.setTextColor(com.galmeza.meiwenti_transport.R.id.txt_next, Color.parseColor("#999999"));
        }

    }
}
