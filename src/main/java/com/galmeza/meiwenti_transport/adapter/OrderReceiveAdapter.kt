/*
 * Binds supply order rows: pickup and unloading addresses, the price with a per-ton suffix, and
 * three status labels. Each label is picked by comparing a string code with "1", so any other
 * value, null included, falls to the second text. Only one view type exists, so all rows use the
 * same order item layout.
 */
package com.galmeza.meiwenti_transport.adapter

import android.content.Context
import android.widget.TextView

import com.lzy.okgo.entity.CoalOrder.EntitySupplyList
import com.galmeza.meiwenti_transport.R
import com.galmeza.meiwenti_transport.base.MultiBaseAdapter
import com.galmeza.meiwenti_transport.base.ViewHolder

class OrderReceiveAdapter(context: Context, datas: List<EntitySupplyList.DataBean.ListBean>?, isOpenLoadMore: Boolean) : MultiBaseAdapter<EntitySupplyList.DataBean.ListBean>(context, datas, isOpenLoadMore) {
    override fun convert(holder: ViewHolder?, data: EntitySupplyList.DataBean.ListBean?, viewType: Int) {
        // The !! operators throw if the base adapter passes a null holder or data item.
        val inopickUpAddress = holder!!.itemView.findViewById(R.id.ino_tv_pickUpAddress) as TextView
        inopickUpAddress.setText(data!!.pickUpAddress)
        val inoUnloadingAddress = holder.itemView.findViewById(R.id.ino_tv_unloadingAddress) as TextView
        inoUnloadingAddress.setText(data.unloadingAddress)
        val inoPrice = holder.itemView.findViewById(R.id.ino_tv_price) as TextView
        // The price is joined to the unit, e.g. "85" becomes 85元/吨.
        inoPrice.setText(data.price + "元/吨")
        // A state of "1" shows the in-progress label; anything else shows the completed label.
        if (data.state == "1") {
            val inostate = holder.itemView.findViewById(R.id.ino_tv_state) as TextView
            inostate.setText("进行中")
        } else {
            val inostate = holder.itemView.findViewById(R.id.ino_tv_state) as TextView
            inostate.setText("已完成")

        }
        // A pretendState of "1" shows the not-signed-in label; otherwise the loading sign-in text
        // is shown.
        if (data.pretendState == "1") {
            val inotvPickUpState = holder.itemView.findViewById(R.id.ino_tv_pickUpState) as TextView
            inotvPickUpState.setText("未签到")
        } else {
            val inotvPickUpState = holder.itemView.findViewById(R.id.ino_tv_pickUpState) as TextView
            inotvPickUpState.setText("装货签到")

        }

        // dischargeState "1" shows 未签到; any other value, including null, shows the sign-in label.
        if (data.dischargeState == "1") {
            val inotvUnloadingState = holder.itemView.findViewById(R.id.ino_tv_unloadingState) as TextView
            inotvUnloadingState.setText("未签到")
        } else {
            val inotvUnloadingState = holder.itemView.findViewById(R.id.ino_tv_unloadingState) as TextView
            inotvUnloadingState.setText("卸货签到")

        }
    }

    override fun getItemLayoutId(viewType: Int): Int {
        return R.layout.item_notcar_order
    }

    /**
     * Always 0, which getItemLayoutId ignores when it returns the layout.
     */
    override fun getViewType(position: Int, data: EntitySupplyList.DataBean.ListBean?): Int {
        return 0
    }
}
