/*
 * Lists the current driver's orders page by page, opens an order form for a tapped row, and
 * reloads from the first page on pull-to-refresh. The shared pageNo counter drives every request.
 * initData sends the counter and advances it, and both the adapter's load-more callback and the
 * refresh handler call initData. The refresh handler first resets the counter to 0. Page results
 * and end or failure signals go to OrderReceiveAdapter, and every finished request closes the
 * refresh header after a short delay.
 */
package com.galmeza.meiwenti_transport.activity.NTOCC

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.lzy.okgo.MyOkGo
import com.lzy.okgo.entity.CoalOrder.EntitySupplyList
import com.lzy.okgo.model.Response
import com.me.publiclibrary.callback.JsonCallback
import com.galmeza.meiwenti_transport.Config.URL
import com.galmeza.meiwenti_transport.R
import com.galmeza.meiwenti_transport.adapter.OrderReceiveAdapter
import com.galmeza.meiwenti_transport.base.BaseActivity
import com.galmeza.meiwenti_transport.base.UserInfoManage
import com.galmeza.meiwenti_transport.interfaces.OnLoadMoreListener
import com.galmeza.meiwenti_transport.interfaces.OnMultiItemClickListeners
import com.galmeza.meiwenti_transport.util.DensityUtil
import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler
import `in`.srain.cube.views.ptr.PtrUIHandler
import `in`.srain.cube.views.ptr.header.StoreHouseHeader
import `in`.srain.cube.views.ptr.indicator.PtrIndicator
import kotlinx.android.synthetic.main.activity_order_receive.*

class OrderReceiveActivity : BaseActivity() {
    // Index of the next page to request. Example: a request for pageIndex 2 advances this to 3; if
    // it fails, 3 is passed to loadMoreFail and this drops back to 2.
    var pageNo = 0
    // lazy defers building the adapter until initView first reads it, which happens after
    // setContentView.
    val adapter by lazy { OrderReceiveAdapter(this, null, true)}
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_receive)
        initView()
        initData()
        initRefresh()
        addListener()
    }

    override fun initView() {
        super.initView()
        txt_title.text = "订单列表"

        aor_rv_list.layoutManager = LinearLayoutManager(this)
        aor_rv_list.adapter = adapter

        adapter.setOnLoadMoreListener(object: OnLoadMoreListener{
            // The boolean from the adapter is ignored; each load-more call requests page pageNo.
            override fun onLoadMore(b: Boolean) = initData()
        })

        adapter.setOnMultiItemClickListener(object : OnMultiItemClickListeners<EntitySupplyList.DataBean.ListBean> {
            override fun onItemClick(viewHolder: RecyclerView.ViewHolder, listbean: EntitySupplyList.DataBean.ListBean, position: Int, itemType: Int) {
                val intent = Intent(this@OrderReceiveActivity, OrderFormActivity::class.java)
                intent.putExtra("supplyLineId", listbean.lineId)
                startActivity(intent)
            }

        })
    }

    override fun initData() {
        super.initData()
        MyOkGo.post(URL.urlGetOrderList)
                .params("driverId", UserInfoManage.driverId)
                .params("pageIndex", pageNo++)
                .params("pageSize", 10)
                .encrypt()
                .execute(object : JsonCallback<EntitySupplyList>(EntitySupplyList::class.java){
                    override fun onSuccess(response: Response<EntitySupplyList>?) {
                        super.onSuccess(response)
                        if (response?.body()?.state == 0) {
                            // pageNo has already been advanced by the post-increment, so the first
                            // page (pageIndex 0) reaches the adapter as 1.
                            adapter.setData(pageNo, response.body().data.list.toList())
                        } else adapter.loadMoreEnd(pageNo)
                    }

                    override fun onError(response: Response<EntitySupplyList>?) {
                        super.onError(response)
                        // step the page counter back so the failed page is requested again
                        adapter.loadMoreFail(pageNo--)
                    }

                    override fun onFinish() {
                        super.onFinish()
                        // This runs after every request, load-more as well as refresh, and waits
                        // 300 ms before hiding the header.
                        aor_pcf_refresh.postDelayed({
                            aor_pcf_refresh.refreshComplete()
                        }, 300)
                    }
                })
    }

    private fun initRefresh() {
        val storeHeader = StoreHouseHeader(this)
        storeHeader.setPadding(0,
                DensityUtil.dip2px(this, 10f), 0,
                DensityUtil.dip2px(this, 10f))
        storeHeader.initWithString("MeiWenTi")
        storeHeader.setTextColor(resources.getColor(R.color.black))
        aor_pcf_refresh.setPtrHandler(object : PtrHandler {
            override fun checkCanDoRefresh(frame: PtrFrameLayout, content: View, header: View): Boolean {
                // Pulling is allowed only when aor_rv_list cannot scroll further up. The check
                // uses the list itself, not the content view passed in.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, aor_rv_list, header)
            }

            // Nothing happens here; the reload is started by onUIRefreshBegin in the UI handler
            // below.
            override fun onRefreshBegin(frame: PtrFrameLayout) {
            }

        })

        aor_pcf_refresh.addPtrUIHandler(object : PtrUIHandler {
            override fun onUIReset(frame: PtrFrameLayout) {
                storeHeader.initWithString("MeiWenTi")
            }

            override fun onUIRefreshPrepare(frame: PtrFrameLayout) {
                storeHeader.initWithString("MeiWenTi")
            }

            override fun onUIRefreshBegin(frame: PtrFrameLayout) {
                storeHeader.initWithString("Loading")
                // Resetting before initData makes a refresh request pageIndex 0 and leaves pageNo
                // at 1, the same as the first load.
                pageNo = 0
                initData()
            }

            override fun onUIRefreshComplete(frame: PtrFrameLayout) {
                storeHeader.initWithString("finish")
            }

            override fun onUIPositionChange(frame: PtrFrameLayout, isUnderTouch: Boolean, status: Byte, ptrIndicator: PtrIndicator) {

            }
        })
        aor_pcf_refresh.setDurationToCloseHeader(2000)
        aor_pcf_refresh.headerView = storeHeader
        // The header is also registered as a UI handler, so its own drawing follows the refresh
        // states alongside the handler above.
        aor_pcf_refresh.addPtrUIHandler(storeHeader)
        aor_pcf_refresh.resistance = 1.7f
        // With resistance 1.7 the header moves slower than the finger. A refresh triggers once the
        // header is pulled to 1.2 times its height.
        aor_pcf_refresh.setRatioOfHeaderHeightToRefresh(1.2f)
        aor_pcf_refresh.setDurationToClose(200)
        // false makes the refresh start on release past that height, rather than as soon as the
        // height is reached while pulling.
        aor_pcf_refresh.isPullToRefresh = false
        aor_pcf_refresh.setKeepHeaderWhenRefresh(true)
    }

    override fun addListener() {
        super.addListener()
        ll_back.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when(v) {
            ll_back -> finish()
        }
    }
}
