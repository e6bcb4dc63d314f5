/*
 * Binds gas station list rows: each row shows the station's distance in whole kilometres, its
 * address and name, then one inflated row per oil product appended to a shared container. convert
 * first trims that container back to its first child and then fills it again. That order stops
 * rows from piling up when a holder is bound again. A single view type is used, so every position
 * gets the same layout.
 */
package com.galmeza.meiwenti_transport.adapter

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.lzy.okgo.entity.Gas.EntityGasStation
import com.galmeza.meiwenti_transport.R
import com.galmeza.meiwenti_transport.base.MultiBaseAdapter
import com.galmeza.meiwenti_transport.base.ViewHolder

class GasStationAdapter(context: Context, datas: List<EntityGasStation.DataBean.ListBean>?, isOpenLoadMore: Boolean) : MultiBaseAdapter<EntityGasStation.DataBean.ListBean>(context, datas, isOpenLoadMore) {
    override fun convert(holder: ViewHolder?, data: EntityGasStation.DataBean.ListBean?, viewType: Int) {
        val oilsList = holder!!.itemView.findViewById(R.id.igs_ll_oils_list) as LinearLayout
        this.removeLl(oilsList)
        // The integer part is cut from the text form with no rounding, e.g. 12.7 gives "12" and
        // the label reads 12公里.
        val distance = data!!.distance.toString() + ""
        val index = distance.indexOf(".")//取得 "."前的数字

        val distance1 = distance.substring(0, index)//截取数字

        val igstvdistance = holder.itemView.findViewById(R.id.igs_tv_distance) as TextView
        igstvdistance.setText(distance1 + "公里")
        val igstvaddress = holder.itemView.findViewById(R.id.igs_tv_address) as TextView
        igstvaddress.setText(data.address)
        val igstvname = holder.itemView.findViewById(R.id.igs_tv_name) as TextView
        igstvname.setText(data.gasStationName)

        for (oilprice in data.oilProductMap) {
            val ll = holder.itemView.findViewById(R.id.igs_ll_oils_list) as LinearLayout
            ll.addView(addview(oilprice.oilName, oilprice.price))
        }
    }

    /**
     * 动态添加油品行
     */
    private fun addview(oilsname: String, oilsprice: String): View {

        val play_view = View.inflate(mContext, R.layout.item_oil, null)
        val oilsName = play_view.findViewById(R.id.io_oils_name) as TextView
        oilsName.setText(oilsname)
        val oilsPrice = play_view.findViewById(R.id.io_oils_price) as TextView
        oilsPrice.setText(oilsprice)
        return play_view
    }

    // 只保留第一个子视图，移除其余油品行
    private fun removeLl(linear: LinearLayout) {
        val cCount = linear.childCount
        if (cCount > 1) {
            // Removing from the last index down keeps the remaining indices valid as children are
            // dropped.
            for (i in cCount - 1 downTo 1) {
                linear.removeViewAt(i)
            }
        }
    }

    override fun getItemLayoutId(viewType: Int): Int {
        return R.layout.item_gas_station
    }

    override fun getViewType(position: Int, data: EntityGasStation.DataBean.ListBean?): Int {
        return 0
    }
}
