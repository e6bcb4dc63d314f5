/*
 * Binds each goods order to the single item_goods_order row, filling route, cargo type and
 * creation time, then using the order's state code to decide which status label and which action
 * buttons the row shows. The three action buttons all use this adapter as their click listener and
 * carry the order id as their view tag. A clicked button therefore reaches the registered
 * OnItemBtnClickListener, which can tell the order from the tag and the action from the view id.
 * There is only one view type, so every row uses the same layout and views are shown or hidden per
 * state rather than swapped by layout.
 */
package com.galmeza.meiwenti_transport.adapter;

import android.content.Context;
import android.view.View;

import com.me.publiclibrary.entity.EntityGoods;
import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.base.MultiBaseAdapter;
import com.galmeza.meiwenti_transport.base.ViewHolder;

import java.util.List;

/**
 * 货运订单管理适配器
 */
public class GoodsOrderManagerAdapter extends MultiBaseAdapter<EntityGoods> implements View.OnClickListener {

    public GoodsOrderManagerAdapter(Context context, List<EntityGoods> list, boolean isOpenLoadMore) {
        super(context, list, isOpenLoadMore);
    }

    @Override
    protected void convert(ViewHolder holder, EntityGoods item, int position) {
        holder.setText(R.id.tv_goodsOrder_addr, item.getFrom_city());//发货地点
        holder.setText(R.id.tv_goodsOrder_addr_to, item.getTo_city());//收货地点
        // Building a string from getCoal_type lets setText receive text whatever type the getter
        // returns.
        holder.setText(R.id.tv_goodsOrder_type, new StringBuffer().append(item.getCoal_type()).toString());//货物类别
        holder.setText(R.id.tv_goodsOrder_time, item.getCreate_time());//创建时间
        //根据状态进行显示
        switch (item.getState()) {
            case "0"://待货主确认
                holder.setText(R.id.tv_goodsOrder_needBeSure, "待货主确认");
                holder.setTextColor(R.id.tv_goodsOrder_needBeSure, mContext.getResources().getColor(R.color.text_time_gray3));
                holder.setVISIBLE(R.id.tv_goodsOrder_needBeSure);
                holder.setGONE(R.id.tv_goodsOrder_kongpao);
                holder.setGONE(R.id.tv_goodsOrder_up);
                holder.setGONE(R.id.tv_goodsOrder_down);
                break;

            // State "1" is the only case that offers empty run, load and unload together, and it
            // hides the status label instead of writing text into it.
            case "1":
                holder.setText(R.id.tv_goodsOrder_kongpao, "空跑");
                holder.setText(R.id.tv_goodsOrder_up, "装车");
                holder.setText(R.id.tv_goodsOrder_down, "卸货");
                holder.setGONE(R.id.tv_goodsOrder_needBeSure);
                holder.setVISIBLE(R.id.tv_goodsOrder_kongpao);
                holder.setVISIBLE(R.id.tv_goodsOrder_up);
                holder.setVISIBLE(R.id.tv_goodsOrder_down);
                break;

            // While in transit, unloading is the only action offered, shown next to the label.
            case "2"://运输中
                holder.setText(R.id.tv_goodsOrder_needBeSure, "运输中");
                holder.setTextColor(R.id.tv_goodsOrder_needBeSure, mContext.getResources().getColor(R.color.text_time_gray3));
                holder.setText(R.id.tv_goodsOrder_down, "卸货");
                holder.setVISIBLE(R.id.tv_goodsOrder_needBeSure);
                holder.setGONE(R.id.tv_goodsOrder_kongpao);
                holder.setGONE(R.id.tv_goodsOrder_up);
                holder.setVISIBLE(R.id.tv_goodsOrder_down);
                break;

            case "3"://待货主确认完成
                holder.setText(R.id.tv_goodsOrder_needBeSure, "待货主确认完成");
                holder.setTextColor(R.id.tv_goodsOrder_needBeSure, mContext.getResources().getColor(R.color.text_time_gray3));
                holder.setVISIBLE(R.id.tv_goodsOrder_needBeSure);
                holder.setGONE(R.id.tv_goodsOrder_kongpao);
                holder.setGONE(R.id.tv_goodsOrder_up);
                holder.setGONE(R.id.tv_goodsOrder_down);
                break;

            case "4"://完结
                holder.setText(R.id.tv_goodsOrder_needBeSure, "完结");
                holder.setTextColor(R.id.tv_goodsOrder_needBeSure, mContext.getResources().getColor(R.color.base_red));
                holder.setVISIBLE(R.id.tv_goodsOrder_needBeSure);
                holder.setGONE(R.id.tv_goodsOrder_kongpao);
                holder.setGONE(R.id.tv_goodsOrder_up);
                holder.setGONE(R.id.tv_goodsOrder_down);
                break;

            case "5"://放空申请中
                holder.setText(R.id.tv_goodsOrder_needBeSure, "放空申请正在处理中");
                holder.setTextColor(R.id.tv_goodsOrder_needBeSure, mContext.getResources().getColor(R.color.text_time_gray3));
                holder.setVISIBLE(R.id.tv_goodsOrder_needBeSure);
                holder.setGONE(R.id.tv_goodsOrder_kongpao);
                holder.setGONE(R.id.tv_goodsOrder_up);
                holder.setGONE(R.id.tv_goodsOrder_down);
                break;

            case "6"://放空成功
                holder.setText(R.id.tv_goodsOrder_needBeSure, "放空处理成功");
                holder.setTextColor(R.id.tv_goodsOrder_needBeSure, mContext.getResources().getColor(R.color.text_time_gray3));
                holder.setVISIBLE(R.id.tv_goodsOrder_needBeSure);
                holder.setGONE(R.id.tv_goodsOrder_kongpao);
                holder.setGONE(R.id.tv_goodsOrder_up);
                holder.setGONE(R.id.tv_goodsOrder_down);
                break;

            case "7"://放空申请拒绝
                holder.setText(R.id.tv_goodsOrder_needBeSure, "放空申请被拒绝");
                holder.setTextColor(R.id.tv_goodsOrder_needBeSure, mContext.getResources().getColor(R.color.base_red));
                holder.setVISIBLE(R.id.tv_goodsOrder_needBeSure);
                holder.setGONE(R.id.tv_goodsOrder_kongpao);
                holder.setGONE(R.id.tv_goodsOrder_up);
                holder.setGONE(R.id.tv_goodsOrder_down);
                break;
            default:
                break;
        }
        // Listeners and tags are set on every bind whatever the state, so hidden buttons still
        // carry the current order's id. setOnClickListener is used here for the View it returns.
        View viewById = holder.setOnClickListener(R.id.tv_goodsOrder_kongpao, this);
        View viewById1 = holder.setOnClickListener(R.id.tv_goodsOrder_up, this);
        View viewById2 = holder.setOnClickListener(R.id.tv_goodsOrder_down, this);
        // The tag is the order id from getId, which overwrites any id left by the previous item
        // bound to this recycled row. The listener can read it back from the clicked view.
        viewById.setTag(item.getId());
        viewById1.setTag(item.getId());
        viewById2.setTag(item.getId());
    }


    @Override
    protected int getViewType(int position, EntityGoods item) {
        // Always 0, because all rows share one layout.
        return 0;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_goods_order;
    }

    /**
     * Passes the clicked button on unchanged; clicks that come before a listener is registered are
     * ignored.
     */
    @Override
    public void onClick(View v) {
        if(onItemBtnClickListener!= null ){
            onItemBtnClickListener.onItemBtnClick(v);
        }
    }

    /**
     * A single listener slot; calling the setter again replaces the previous listener.
     */
    private OnItemBtnClickListener onItemBtnClickListener;

    public void setOnItemBtnClickListener(OnItemBtnClickListener onItemBtnClickListener) {
        this.onItemBtnClickListener = onItemBtnClickListener;
    }

    /**
     * The callback receives the clicked View: its id tells which button was pressed, and its tag
     * holds the order id.
     */
    public interface OnItemBtnClickListener{
        void onItemBtnClick(View v) ;
    }

}
