// Stand-in for the view accessors that the Kotlin Android Extensions plugin generates for
// layout/activity_order_receive.xml (no such plugin runs in this build).
// Each property looks its view up by id in the activity.
package kotlinx.android.synthetic.main.activity_order_receive

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.widget.LinearLayout
import android.widget.TextView
import com.galmeza.meiwenti_transport.R
import `in`.srain.cube.views.ptr.PtrClassicFrameLayout

val Activity.ll_back: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_back)
val Activity.txt_title: TextView get() = findViewById<TextView>(R.id.txt_title)
val Activity.aor_pcf_refresh: PtrClassicFrameLayout get() = findViewById<PtrClassicFrameLayout>(R.id.aor_pcf_refresh)
val Activity.aor_rv_list: RecyclerView get() = findViewById<RecyclerView>(R.id.aor_rv_list)
