// Stand-in for the view accessors that the Kotlin Android Extensions plugin generates for
// layout/activity_driver_receipt.xml (no such plugin runs in this build).
// Each property looks its view up by id in the activity.
package kotlinx.android.synthetic.main.activity_driver_receipt

import android.app.Activity
import android.widget.LinearLayout
import android.widget.TextView
import com.galmeza.meiwenti_transport.R

val Activity.ll_back: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_back)
val Activity.txt_title: TextView get() = findViewById<TextView>(R.id.txt_title)
val Activity.iru_tv_coalTypeName: TextView get() = findViewById<TextView>(R.id.iru_tv_coalTypeName)
val Activity.iru_tv_pickUpAddress: TextView get() = findViewById<TextView>(R.id.iru_tv_pickUpAddress)
val Activity.iru_tv_price: TextView get() = findViewById<TextView>(R.id.iru_tv_price)
val Activity.iru_tv_unloadingAddress: TextView get() = findViewById<TextView>(R.id.iru_tv_unloadingAddress)
val Activity.irc_tv_carrier: TextView get() = findViewById<TextView>(R.id.irc_tv_carrier)
val Activity.irc_tv_contactName: TextView get() = findViewById<TextView>(R.id.irc_tv_contactName)
val Activity.irc_tv_contactTel: TextView get() = findViewById<TextView>(R.id.irc_tv_contactTel)
val Activity.ird_tv_payType: TextView get() = findViewById<TextView>(R.id.ird_tv_payType)
val Activity.adr_tv_receipt: TextView get() = findViewById<TextView>(R.id.adr_tv_receipt)
