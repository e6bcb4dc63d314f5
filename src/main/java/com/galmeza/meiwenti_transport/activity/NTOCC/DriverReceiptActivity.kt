/*
 * Shows one supply entry, fetched by the "id" intent extra, and lets the logged-in driver accept
 * it. onCreate sets the title, starts the detail request and then attaches the listeners. Only the
 * detail callback fills the shared data field and the text views. receipt() combines that field
 * with driver values from UserInfoManage to post the acceptance, and it closes the screen when the
 * server answers state 0.
 */
package com.galmeza.meiwenti_transport.activity.NTOCC

import android.os.Bundle
import android.view.View
import com.lzy.okgo.MyOkGo
import com.lzy.okgo.entity.CoalOrder.EntityBase2
import com.lzy.okgo.entity.CoalOrder.EntitySupply
import com.lzy.okgo.model.Response
import com.me.publiclibrary.callback.JsonCallback
import com.galmeza.meiwenti_transport.Config.URL
import com.galmeza.meiwenti_transport.R
import com.galmeza.meiwenti_transport.base.BaseActivity
import com.galmeza.meiwenti_transport.base.UserInfoManage
import com.galmeza.meiwenti_transport.util.ToastUtils
import kotlinx.android.synthetic.main.activity_driver_receipt.*

class DriverReceiptActivity : BaseActivity() {

    // Stays null until the detail request returns state 0. receipt() does nothing while it is
    // null, so the accept button only works once that load has finished.
    var data: EntitySupply.DataBean.ObjBean? = null


    // setContentView has to come before the other calls, because they reach the views through the
    // synthetic layout properties.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_driver_receipt)
        initView()
        initData()
        addListener()
    }

    override fun initView() {
        super.initView()
        txt_title.text = "接单"
    }

    override fun initData() {
        super.initData()
        // The request is keyed by the "id" extra, which is the same value receipt() later sends as
        // supplyId.
        MyOkGo.post(URL.urlGetSupplyById)
                .params("id", intent.getStringExtra("id"))
                .encrypt()
                .execute(object : JsonCallback<EntitySupply>(EntitySupply::class.java) {
                    override fun onSuccess(response: Response<EntitySupply>?) {
                        super.onSuccess(response)
                        // Any non-zero state leaves data null and the views unfilled, and no
                        // message is shown.
                        if (response?.body()?.state == 0) {
                            // A state-0 reply without data.obj throws here instead of leaving data
                            // null, so the views below are filled only when obj is present.
                            data = response.body()?.data?.obj?: throw  NullPointerException()
                            iru_tv_coalTypeName.text = data!!.coalTypeName
                            iru_tv_pickUpAddress.text = data!!.pickUpAddress
                            // price is only displayed here; the acceptance request sends the
                            // separate freight field.
                            iru_tv_price.text = data!!.price.toString()
                            iru_tv_unloadingAddress.text = data!!.unloadingAddress
                            irc_tv_carrier.text = data!!.carrier
                            irc_tv_contactName.text = data!!.contactName
                            irc_tv_contactTel.text = data!!.contactTel
                            ird_tv_payType.text = data!!.payType

                        }
                    }

                    override fun onError(response: Response<EntitySupply>?) {
                        super.onError(response)
                        ToastUtils.showNetError()
                    }
                })
    }

    override fun addListener() {
        super.addListener()
        ll_back.setOnClickListener(this)
        adr_tv_receipt.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // when matches the clicked view by equality against the synthetic view properties, so only
        // the back row and the accept button react.
        when(v) {
            ll_back -> finish()
            adr_tv_receipt -> receipt()
        }
    }

    private fun receipt() {
        if (data == null) return
        // Supply id, code and freight come from this screen. Driver id, name, plate and truck id,
        // plus the account value sent as driverTel, are read from UserInfoManage at the time of
        // the click.
        MyOkGo.post(URL.urlDriveDrReceipt)
                .params("supplyId", intent.getStringExtra("id"))
                .params("supplyCode", data!!.supplyCode)
                .params("driverId", UserInfoManage.driverId)
                .params("driverName", UserInfoManage.userName)
                .params("driverTel", UserInfoManage.account)
                .params("licensePlate", UserInfoManage.licensePlate)
                .params("freight", data!!.freight.toString())
                .params("truckId", UserInfoManage.truckId)
                .encrypt()
                .execute(object : JsonCallback<EntityBase2>(EntityBase2::class.java) {
                    override fun onSuccess(response: Response<EntityBase2>?) {
                        super.onSuccess(response)
                        if (response?.body()?.state == 0 ) {
                            finish()
                        }
                        // The server message is toasted for every reply: after the screen has just
                        // been finished on state 0, and also when the acceptance is refused.
                        ToastUtils.showShortToast(response?.body()?.msg)
                    }

                    override fun onError(response: Response<EntityBase2>?) {
                        super.onError(response)
                        ToastUtils.showNetError()
                    }
                })
    }
}
