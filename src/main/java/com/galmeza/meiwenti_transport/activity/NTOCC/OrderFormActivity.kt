/*
 * Runs a check-in screen for one supply line. It loads the line's loading and unloading status
 * from the server, polls the server every ten seconds to learn whether the current position is in
 * range for the next check-in, and lets the user check in while in range or upload a weighing-slip
 * photo from the camera. initData fills the views and starts the poll by sending what 1 or 2 to
 * handler. The handler's replies store a Boolean in each check-in view's tag, and loadingSign and
 * unloadingSign read that tag before posting. flag records which slip slot was tapped and is read
 * later in updateImg, once the camera and upload finish, while onDestroy ends the poll by clearing
 * and nulling handler.
 */
package com.galmeza.meiwenti_transport.activity.NTOCC

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v4.app.ActivityCompat
import android.view.View

import com.lzy.okgo.MyOkGo
import com.lzy.okgo.entity.CoalOrder.EntityBase2
import com.lzy.okgo.entity.CoalOrder.EntitySupplyDetail
import com.lzy.okgo.model.Response
import com.me.publiclibrary.callback.JsonCallback
import com.me.publiclibrary.imagepicker.ImagePicker
import com.me.publiclibrary.imagepicker.bean.ImageItem
import com.me.publiclibrary.imagepicker.ui.ImageCropActivity
import com.galmeza.meiwenti_transport.Config.URL
import com.galmeza.meiwenti_transport.R
import com.galmeza.meiwenti_transport.base.BaseActivity
import com.galmeza.meiwenti_transport.base.UserInfoManage
import com.galmeza.meiwenti_transport.util.TimeTools
import com.galmeza.meiwenti_transport.util.ToastUtils
import com.galmeza.meiwenti_transport.util.UtilUploadImage

import kotlinx.android.synthetic.main.activity_order_form.*

class OrderFormActivity : BaseActivity() {

    // Read lazily from the launching Intent on first use and sent unchanged in every request; it
    // is null when the extra is absent.
    private val supplyLineId: String? by lazy { intent.getStringExtra("supplyLineId") }
    // The shared picker singleton: takePicture records takeImageFile, which onActivityResult reads
    // back after the camera returns.
    private val imagePicker: ImagePicker by lazy { ImagePicker.getInstance() }
    // A one-second clock tick that writes the current time into both check-in time views and
    // re-posts itself, so the clock keeps running.
    var runnable : Runnable? = null
    // Drives the range-check poll, with the message's what choosing loading (1) or unloading (2).
    // It is null after onDestroy, and reply callbacks check that to stop rescheduling.
    var handler : Handler? = null
    // Set just before photograph() and read only in updateImg. With 0, which is the value before
    // any tap, updateImg sends nothing.
    var flag : Int = 0//上传图片标志：1也就是上传装货图片，2也就是上传卸货图片

    // initView must run before initData, because initData sends messages to the handler created in
    // initView; with a null handler the safe calls would just skip starting the poll.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_form)
        initView()
        initData()
        addListener()
    }

    override fun initView() {
        super.initView()
        txt_title.text = "签到"
        // Both hints stay hidden until a poll reply reports the position is in range.
        aof_loading_hint.visibility = View.GONE
        aof_unloading_hint.visibility = View.GONE
        // Each tick updates both time views and then posts itself again one second later. The
        // first tick fires one second after initView.
        runnable = object : Runnable {
            override fun run() {
                runOnUiThread(
                        object : Runnable {
                            override fun run() {
                                aof_ll_loadingsign_time.text = TimeTools.getCurrentTimeForString()
                                aof_ll_unloadingsign_time.text = TimeTools.getCurrentTimeForString()
                            }
                        })

                aof_ll_loadingsign_time.postDelayed(runnable, 1000)
            }
        }
        aof_ll_loadingsign_time.postDelayed(runnable, 1000)
        // For each message the handler posts the current coordinates and the type. The reply sets
        // the matching view's tag to true only for state 0, and every reply forces the other tag
        // to false, so at most one check-in button accepts taps. A resend happens only in
        // onSuccess.
        handler = @SuppressLint("HandlerLeak")
        object : Handler() {
            override fun handleMessage(msg: Message?) {
                super.handleMessage(msg)
                val what = msg!!.what // the Message is recycled before the reply arrives
                MyOkGo.post<EntityBase2>(URL.urlCheckSignRange)
                        .params("supplyLineId", supplyLineId)
                        .params("signLongitude", UserInfoManage.Longitude.toString())
                        .params("signLatitude", UserInfoManage.Latitude.toString())
                        .params("type", msg!!.what)
                        .encrypt()
                        .tag("SignService")
                        .execute(object : JsonCallback<EntityBase2>(EntityBase2::class.java) {
                            override fun onSuccess(response: Response<EntityBase2>?) {
                                super.onSuccess(response)
                                // After onDestroy nulls handler, a late reply is dropped here, so
                                // it neither touches views nor restarts the loop.
                                if (handler == null) return
                                // Example: what 1 with state 0 shows the loading hint and enables
                                // only the loading tag. A nonzero state hides both hints and
                                // disables both tags.
                                if (what == 1) {
                                    if (response!!.body().state == 0) {//在签到范围内
                                        aof_loading_hint.visibility = View.VISIBLE
                                        aof_unloading_hint.visibility = View.GONE
                                        aof_ll_loadingsign.tag = true
                                        aof_ll_unloadingsign.tag = false
                                    } else {//不在签到范围内
                                        aof_loading_hint.visibility = View.GONE
                                        aof_unloading_hint.visibility = View.GONE
                                        aof_ll_loadingsign.tag = false
                                        aof_ll_unloadingsign.tag = false
                                    }
                                } else if (what == 2) {
                                    if (response!!.body().state == 0) {//在签到范围内
                                        aof_loading_hint.visibility = View.GONE
                                        aof_unloading_hint.visibility = View.VISIBLE
                                        aof_ll_unloadingsign.tag = true
                                        aof_ll_loadingsign.tag = false
                                    } else {//不在签到范围内
                                        aof_loading_hint.visibility = View.GONE
                                        aof_unloading_hint.visibility = View.GONE
                                        aof_ll_unloadingsign.tag = false
                                        aof_ll_loadingsign.tag = false
                                    }
                                }
                                // 10 * 1000 ms is 10,000 ms, so the same check repeats every ten
                                // seconds for as long as handler is set.
                                handler?.sendEmptyMessageDelayed(what, 10 * 1000.toLong())
                            }
                        })
            }
        }
    }

    override fun initData() {
        super.initData()
        // Fetches the line detail and, on state 0, rebuilds both panels. It is called again after
        // a successful check-in so the screen shows the new state.
        MyOkGo.post<EntitySupplyDetail>(URL.urlSupplyLineInfo)
                .params("supplyLineId", supplyLineId)
                .encrypt()
                .execute(object : JsonCallback<EntitySupplyDetail>(EntitySupplyDetail::class.java) {
                    override fun onSuccess(response: Response<EntitySupplyDetail>?) {
                        super.onSuccess(response)
                        if (response != null && response.body() != null && response.body().state == 0) {
                            val data = response.body().data.obj
                            aof_tv_createTime.text = data.createTime
                            aof_tv_supplyLineCode.text = "单号：${data.supplyLineCode}"
                            aof_tv_licensePlate.text = "车牌号：${data.licensePlate}"
                            aof_tv_loadSignAddress.text = "签到地点：${data.loadSignAddress}"
                            aof_tv_unloadSignAddress.text = "签到地点：${data.unloadSignAddress}"
                            // A pretendState of "1" means loading is not checked in yet, so the
                            // loading range is polled. Any other value means loading is done, so
                            // pending loading checks are dropped and the unloading range is polled
                            // instead.
                            if (data.pretendState == "1") {//未装货签到
                                aof_tv_pretendState.text = "签到：未签到"
                                aof_ll_loadingsign.visibility = View.VISIBLE
                                aof_ll_loadingsign_state.text = "装货签到"
                                aof_loading_form.visibility = View.GONE
                                aof_ll_loadingsign.setBackgroundResource(R.drawable.shape_bg_blue2blue)//蓝色bg
                                handler?.sendEmptyMessage(1)
                            } else {//已装货签到
                                handler?.removeMessages(1)
                                handler?.sendEmptyMessage(2)
                                aof_ll_loadingsign.visibility = View.VISIBLE
                                aof_loading_form.visibility = View.VISIBLE
                                aof_ll_loadingsign_state.text = "已签到"//已签到
                                aof_ll_loadingsign.setBackgroundResource(R.drawable.shape_bg_green2green)//绿色bg
                                aof_tv_pretendState.text = "签到：装货签到"
                                // A null loadImg means no slip yet, so the button shows the upload
                                // text on orange; otherwise it shows the view text on green.
                                // upLoadingImg compares against this exact text to decide whether
                                // to open the camera.
                                if (data.loadImg == null) {
                                    aof_loading_form_tv.text = "上传过磅单"
                                    aof_loading_form.setBackgroundResource(R.drawable.shape_bg_orange2orange)
                                } else {
                                    aof_loading_form_tv.text = "查看过磅单"
                                    aof_loading_form.setBackgroundResource(R.drawable.shape_bg_green2green)
                                }
                            }
                            // This branch only sets the views and sends no handler message; the
                            // unloading poll starts from the loading branch's else case above.
                            if (data.dischargeState == "1") {//未卸货签到
                                aof_tv_dischargeState.text = "签到：未签到"
                                aof_ll_unloadingsign.visibility = View.VISIBLE
                                aof_ll_unloadingsign_state.text = "卸货签到"
                                aof_unloading_form.visibility = View.GONE
                                aof_ll_unloadingsign.setBackgroundResource(R.drawable.shape_bg_blue2blue)//蓝色bg
                            } else {//已卸货签到
                                aof_tv_dischargeState.text = "签到：卸货签到"
                                aof_ll_unloadingsign.visibility = View.VISIBLE
                                aof_unloading_form.visibility = View.VISIBLE
                                aof_ll_unloadingsign_state.text = "已签到"//已签到
                                aof_ll_unloadingsign.setBackgroundResource(R.drawable.shape_bg_green2green)//绿色bg
                                if (data.unloadImg == null) {
                                    aof_unloading_form_tv.text = "上传过磅单"
                                    aof_unloading_form.setBackgroundResource(R.drawable.shape_bg_orange2orange)
                                } else {
                                    aof_unloading_form_tv.text = "查看过磅单"
                                    aof_unloading_form.setBackgroundResource(R.drawable.shape_bg_green2green)
                                }
                            }
                        }
                    }

                    // On a network failure only a toast is shown, and the views keep their layout
                    // defaults.
                    override fun onError(response: Response<EntitySupplyDetail>?) {
                        super.onError(response)
                        ToastUtils.showNetError()
                    }
                })
    }

    // Removing all callbacks and messages and then nulling handler ends the poll: queued checks
    // are discarded, and any reply still in flight hits the null check in onSuccess.
    override fun onDestroy() {
        super.onDestroy()
        handler?.removeCallbacksAndMessages(null)
        handler = null
    }

    override fun addListener() {
        super.addListener()
        ll_back.setOnClickListener(this)
        aof_ll_loadingsign.setOnClickListener(this)
        aof_ll_unloadingsign.setOnClickListener(this)
        aof_loading_form.setOnClickListener(this)
        aof_unloading_form.setOnClickListener(this)
    }

    // Each case compares the clicked view by identity with the synthetic view properties.
    override fun onClick(v: View?) {
        when (v) {
            ll_back -> {
                finish()
            }
            aof_ll_loadingsign -> {//装货签到
                loadingSign()

            }
            aof_ll_unloadingsign -> {//卸货签到
                unloadingSign()

            }
            aof_loading_form -> {//装货过磅单
                upLoadingImg()

            }
            aof_unloading_form -> {//卸货过磅单
                upUnLoadingImg()

            }
        }
    }

    // flag is set even when the button shows the view text, so it always holds the last tapped
    // slot. Only the upload text opens the camera.
    private fun upLoadingImg() {
        flag = 1
        if (aof_loading_form_tv.text.equals("上传过磅单")) {
            photograph()
        }
    }

    private fun upUnLoadingImg() {
        flag = 2
        if (aof_unloading_form_tv.text.equals("上传过磅单")) {
            photograph()
        }
    }

    // The tag is true only after a loading range reply with state 0. A null tag, meaning no reply
    // yet, or a false tag blocks the request with a toast.
    private fun loadingSign() {
        //判断是否签到范围tag
        if (aof_ll_loadingsign.tag != true) {
            ToastUtils.showShortToast("未进入打卡范围")
            return
        }
        MyOkGo.post<EntityBase2>(URL.urlLoadSignApp)
                .params("supplyLineId", supplyLineId)
                .params("signLongitude", UserInfoManage.Longitude.toString())
                .params("signLatitude", UserInfoManage.Latitude.toString())
                .encrypt()
                .execute(object : JsonCallback<EntityBase2>(EntityBase2::class.java) {
                    override fun onSuccess(response: Response<EntityBase2>?) {
                        super.onSuccess(response)
                        ToastUtils.showShortToast(response?.body()?.msg)
                        // On state 0 the screen reloads, and because pretendState is no longer
                        // "1", initData switches the poll to the unloading check.
                        if (response != null && response.body() != null && response.body().state == 0) {
                            initData()
                        }
                    }

                    override fun onError(response: Response<EntityBase2>?) {
                        super.onError(response)
                        ToastUtils.showNetError()
                    }
                })

    }

    // Mirrors loadingSign, gated by the tag that unloading range replies (what 2) set.
    private fun unloadingSign() {
        //判断是否签到范围tag
        if (aof_ll_unloadingsign.tag != true) {
            ToastUtils.showShortToast("未进入打卡范围")
            return
        }
        MyOkGo.post<EntityBase2>(URL.urlunLoadSignApp)
                .params("supplyLineId", supplyLineId)
                .params("signLongitude", UserInfoManage.Longitude.toString())
                .params("signLatitude", UserInfoManage.Latitude.toString())
                .encrypt()
                .execute(object : JsonCallback<EntityBase2>(EntityBase2::class.java) {
                    override fun onSuccess(response: Response<EntityBase2>?) {
                        super.onSuccess(response)
                        ToastUtils.showShortToast(response?.body()?.msg)
                        // On state 0 the screen reloads, and initData shows the unloading panel as
                        // checked in.
                        if (response != null && response.body() != null && response.body().state == 0) {
                            initData()
                        }
                    }

                    override fun onError(response: Response<EntityBase2>?) {
                        super.onError(response)
                        ToastUtils.showNetError()
                    }
                })
    }

    // Chooses the endpoint from flag, sending 1 to the loading upload and 2 to the unloading
    // upload, and tonnage is sent empty. Neither branch calls initData, so the button texts change
    // only when initData runs again.
    private fun updateImg(url: String) {//图片上传地址
        if (flag == 1) {
            MyOkGo.post<EntityBase2>(URL.urlUploadLoadPicApp)
                    .params("supplyLineId", supplyLineId)
                    .params("tonnage", "")
                    .params("imgPath", url)
                    .encrypt()
                    .execute(object : JsonCallback<EntityBase2>(EntityBase2::class.java) {
                        override fun onSuccess(response: Response<EntityBase2>?) {
                            super.onSuccess(response)
                            ToastUtils.showShortToast(response?.body()?.msg)
                        }

                        override fun onError(response: Response<EntityBase2>?) {
                            super.onError(response)
                            ToastUtils.showNetError()
                        }
                    })
        } else if (flag == 2) {
            MyOkGo.post<EntityBase2>(URL.urlUploadUnloadPicApp)
                    .params("supplyLineId", supplyLineId)
                    .params("tonnage", "")
                    .params("imgPath", url)
                    .encrypt()
                    .execute(object : JsonCallback<EntityBase2>(EntityBase2::class.java) {
                        override fun onSuccess(response: Response<EntityBase2>?) {
                            super.onSuccess(response)
                            ToastUtils.showShortToast(response?.body()?.msg)
                        }

                        override fun onError(response: Response<EntityBase2>?) {
                            super.onError(response)
                            ToastUtils.showNetError()
                        }
                    })
        }

    }

    // Acts only above API level 16. Without camera permission it asks with request code 2 and
    // onRequestPermissionsResult takes the photo; with permission it opens the camera under
    // request code 1001.
    private fun photograph() {
        if (Build.VERSION.SDK_INT > 16) {
            if (!checkPermission(Manifest.permission.CAMERA)) {
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), 2)
            } else {
                imagePicker.takePicture(this, 1001)//调取系统摄像头拍照的
            }
        }
    }

    private fun checkPermission(permission: String): Boolean {
        val result = ActivityCompat.checkSelfPermission(this, permission)
        return if (result == PackageManager.PERMISSION_GRANTED) true else false
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Code 2 matches the request in photograph(). A denial, or an empty result such as a
        // dismissed dialog, leaves the tap without effect.
        if (requestCode == 2 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            imagePicker.takePicture(this, 1001)//调取系统摄像头拍照的
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A camera result is handled the same whether or not it carries an Intent.
        if (resultCode == Activity.RESULT_OK && requestCode == 1001) {//系统相机拍照之后
            ImagePicker.galleryAddPic(this, imagePicker.takeImageFile)
            val imageItem = ImageItem()
            imageItem.path = imagePicker.takeImageFile.absolutePath
            imagePicker.clearSelectedImages()
            imagePicker.addSelectedImageItem(0, imageItem, true)
            // When cropping is on, the crop screen's result comes back through this method, and
            // only the resultCode 1005 branch below can pick it up.
            if (imagePicker.isCrop)
                startActivityForResult(Intent(this, ImageCropActivity::class.java), 1002)
            else {
                // The upload reports back through getImage. Only when both URLs are non-null is
                // fullUrl sent on, using the flag chosen at tap time.
                UtilUploadImage.uploadImage(imagePicker.selectedImages, this, (object : UtilUploadImage.OnGetImageListener {
                    override fun getImage(shortUrl: String?, fullUrl: String?) {
                        if (shortUrl != null && fullUrl != null) {
                            updateImg(fullUrl)
                        }
                    }
                }))
            }

        }

        // This branch checks resultCode alone, whatever the requestCode, and needs a non-null
        // extra_result_items. The whole list is uploaded, and a reported fullUrl goes through
        // updateImg with the current flag.
        if (resultCode == 1005 && data?.getSerializableExtra("extra_result_items") != null) {//从图库选择图片
            UtilUploadImage.uploadImage(data!!.getSerializableExtra("extra_result_items") as ArrayList<ImageItem>, this, (object : UtilUploadImage.OnGetImageListener {
                override fun getImage(shortUrl: String?, fullUrl: String?) {
                    if (shortUrl != null && fullUrl != null) {
                        updateImg(fullUrl)
                    }
                }
            }))

        }

    }

}
