/*
 * Renders one row per vehicle of a cooperating logistics company and lets the user withdraw a push
 * for that vehicle. convert fills in the plate, the total tonnage, the driver and the service
 * time. It then styles the push button from the row's State. Tapping the button posts the trucker
 * id, the row's truck id and the company id given at construction to the cancel-push URL. A
 * response state of "0" removes the row and redraws the list; any other state shows the server's
 * message as a toast.
 */
package com.galmeza.meiwenti_transport.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.entity.EntityData;
import com.lzy.okgo.entity.LogisticsCompany.EntityCompanyDetailList;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.me.publiclibrary.callback.EntityDataDialogCallback;
import com.galmeza.meiwenti_transport.Config.URL;
import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.base.CommonBaseAdapter;
import com.galmeza.meiwenti_transport.base.UserInfoManage;
import com.galmeza.meiwenti_transport.base.ViewHolder;
import com.galmeza.meiwenti_transport.util.ToastUtils;

import java.util.List;

/**
 * 合作物流公司车辆
 */

public class CoorateCompanyDetailAdapter extends CommonBaseAdapter<EntityCompanyDetailList.DataBean.ObjBean.ListMapBean> {
    /**
     * Company id sent with every cancel request from this adapter; it is fixed at construction.
     */
    private int logisticsCompanyId;

    public CoorateCompanyDetailAdapter(Context context, List<EntityCompanyDetailList.DataBean.ObjBean.ListMapBean> datas, boolean useItemClick, int logisticsCompanyId) {
        super(context, datas, useItemClick);
        this.logisticsCompanyId = logisticsCompanyId;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_company_detail;
    }

    @Override
    protected void convert(ViewHolder holder, final EntityCompanyDetailList.DataBean.ObjBean.ListMapBean data, int position) {
        holder.setText(R.id.tv_it_company_d_car, data.licensePlate);
        holder.setText(R.id.tv_it_company_d_weight, "总计吨数:" + data.sumTons + "吨");

        // An empty driver name counts as no driver, so both driver and service time show "无"
        // (none), even if timeConsuming holds a value.
        if (TextUtils.isEmpty(data.name)) {
            holder.setText(R.id.tv_it_company_d_driver, "司机:无");
            holder.setText(R.id.tv_it_company_d_time, "服役时间:无");
        } else {
            holder.setText(R.id.tv_it_company_d_driver, "司机:" + data.name);
            holder.setText(R.id.tv_it_company_d_time, "服役时间:" + data.timeConsuming);
        }
        // State "1" shows a gray, disabled "推送成功" (pushed) button, so the listener attached below
        // cannot fire. State "0" shows an enabled blue "撤销推送" (cancel push) button and the
        // checking label. Any other State leaves the button and the label as they were before this
        // call.
        if ("1".equals(data.State)) {
            holder.setText(R.id.tv_push, "推送成功");
            holder.setTextColor(R.id.tv_push, 0xFFDDDDDD);
            holder.setBgRes(R.id.tv_push, R.drawable.shape_bg_gray_rim);
            holder.setGONE(R.id.tv_car_checking);
            holder.getView(R.id.tv_push).setEnabled(false);
        } else if ("0".equals(data.State)) {
            holder.setText(R.id.tv_push, "撤销推送");
            holder.setTextColor(R.id.tv_push, 0xFF435ADF);
            holder.setBgRes(R.id.tv_push, R.drawable.shape_bg_blue_rim);
            holder.setVISIBLE(R.id.tv_car_checking);
            holder.getView(R.id.tv_push).setEnabled(true);
        }
        //推送
        holder.getView(R.id.tv_push).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PostRequest<EntityData> postRequest = OkGo.post(URL.urlCancelPush);
                postRequest.params("truckerId", UserInfoManage.truckerId).params("truckId", data.truckId).params("logisticsCompanyId", logisticsCompanyId);
                postRequest.execute(new EntityDataDialogCallback(mContext, "撤销中...") {
                    @Override
                    public void onSuccess(Response<EntityData> response) {
                        super.onSuccess(response);
                        try {
                            // A null body does nothing: no removal and no toast.
                            if (response.body() != null) {
                                String msg = response.body().data.msg;
                                if ("0".equals(response.body().data.state)) {
                                    // Removes by object, not by position, so the right row goes
                                    // even if positions shifted after binding.
                                    // notifyDataSetChanged then redraws every row.
                                    mDatas.remove(data);
                                    CoorateCompanyDetailAdapter.this.notifyDataSetChanged();
                                } else {
                                    ToastUtils.showShortToast(msg);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<EntityData> response) {
                        super.onError(response);
                        // Network or parse errors leave the list unchanged and show a fixed
                        // "cancel failed, check the network" toast.
                        ToastUtils.showShortToast("撤销失败，请检查网络!");
                    }
                });
            }
        });
    }
}
