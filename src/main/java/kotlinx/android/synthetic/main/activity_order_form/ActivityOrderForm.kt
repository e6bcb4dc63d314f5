// Stand-in for the view accessors that the Kotlin Android Extensions plugin generates for
// layout/activity_order_form.xml (no such plugin runs in this build).
// Each property looks its view up by id in the activity.
package kotlinx.android.synthetic.main.activity_order_form

import android.app.Activity
import android.widget.LinearLayout
import android.widget.TextView
import com.galmeza.meiwenti_transport.R

/**
 * Every read of these properties runs a fresh findViewById, with no caching. Code that touches a
 * view repeatedly can hold it in a local.
 */
val Activity.ll_back: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_back)
/**
 * ll_back and txt_title are also declared in the sibling activity_* packages. A file importing two
 * of those packages gets an ambiguous reference at each use.
 */
val Activity.txt_title: TextView get() = findViewById<TextView>(R.id.txt_title)
val Activity.aof_tv_createTime: TextView get() = findViewById<TextView>(R.id.aof_tv_createTime)
val Activity.aof_tv_supplyLineCode: TextView get() = findViewById<TextView>(R.id.aof_tv_supplyLineCode)
val Activity.aof_tv_licensePlate: TextView get() = findViewById<TextView>(R.id.aof_tv_licensePlate)
val Activity.aof_tv_pretendState: TextView get() = findViewById<TextView>(R.id.aof_tv_pretendState)
val Activity.aof_tv_loadSignAddress: TextView get() = findViewById<TextView>(R.id.aof_tv_loadSignAddress)
/**
 * The type argument must match the view class in the inflated layout. A view of another class
 * fails when the value meets the declared type.
 */
val Activity.aof_ll_loadingsign: LinearLayout get() = findViewById<LinearLayout>(R.id.aof_ll_loadingsign)
/**
 * Typed as TextView despite the ll_ prefix, unlike aof_ll_loadingsign above it. Callers get
 * TextView methods here.
 */
val Activity.aof_ll_loadingsign_state: TextView get() = findViewById<TextView>(R.id.aof_ll_loadingsign_state)
val Activity.aof_ll_loadingsign_time: TextView get() = findViewById<TextView>(R.id.aof_ll_loadingsign_time)
val Activity.aof_loading_hint: TextView get() = findViewById<TextView>(R.id.aof_loading_hint)
/**
 * The loading form container and the text inside it are looked up separately, so each may be found
 * or missing on its own.
 */
val Activity.aof_loading_form: LinearLayout get() = findViewById<LinearLayout>(R.id.aof_loading_form)
val Activity.aof_loading_form_tv: TextView get() = findViewById<TextView>(R.id.aof_loading_form_tv)
val Activity.aof_tv_dischargeState: TextView get() = findViewById<TextView>(R.id.aof_tv_dischargeState)
val Activity.aof_tv_unloadSignAddress: TextView get() = findViewById<TextView>(R.id.aof_tv_unloadSignAddress)
val Activity.aof_ll_unloadingsign: LinearLayout get() = findViewById<LinearLayout>(R.id.aof_ll_unloadingsign)
/**
 * Also a TextView despite the ll_ prefix, mirroring the loading-side accessor.
 */
val Activity.aof_ll_unloadingsign_state: TextView get() = findViewById<TextView>(R.id.aof_ll_unloadingsign_state)
val Activity.aof_ll_unloadingsign_time: TextView get() = findViewById<TextView>(R.id.aof_ll_unloadingsign_time)
val Activity.aof_unloading_hint: TextView get() = findViewById<TextView>(R.id.aof_unloading_hint)
val Activity.aof_unloading_form: LinearLayout get() = findViewById<LinearLayout>(R.id.aof_unloading_form)
/**
 * The whole list depends on the activity having set a layout containing these ids before any
 * property is read.
 */
val Activity.aof_unloading_form_tv: TextView get() = findViewById<TextView>(R.id.aof_unloading_form_tv)
