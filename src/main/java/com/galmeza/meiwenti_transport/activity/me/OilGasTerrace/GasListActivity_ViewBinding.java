/*
 * Connects GasListActivity to its layout. The constructor looks up each annotated view by id
 * inside source, checks its type and writes it into the activity's fields, and unbind clears them
 * again. Three views also get click listeners that forward to onViewClicked. Those three views are
 * kept in private fields so unbind can detach their listeners.
 */
package com.galmeza.meiwenti_transport.activity.me.OilGasTerrace;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmeza.meiwenti_transport.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class GasListActivity_ViewBinding<T extends GasListActivity> implements Unbinder {
    /**
     * Activity being bound; unbind sets it to null, which is how a second unbind is detected.
     */
    protected T target;

    /**
     * Back button, kept only so unbind can remove its listener.
     */
    private View view2131821116;

    /**
     * Pay button, kept only so unbind can remove its listener.
     */
    private View view2131821129;

    /**
     * Payment detail link, kept only so unbind can remove its listener.
     */
    private View view2131821118;

    @UiThread
    public GasListActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the quoted description if the id is missing from the layout,
        // and castView fails the same way if the view is not a LinearLayout, so a layout mismatch
        // surfaces here at bind time.
        view = Utils.findRequiredView(source, R.id.agl_ll_back, "field 'aglLlBack' and method 'onViewClicked'");
        target.aglLlBack = Utils.castView(view, R.id.agl_ll_back, "field 'aglLlBack'", LinearLayout.class);
        view2131821116 = view;
        // DebouncingOnClickListener drops further clicks that arrive before the current one has
        // been handled, so one quick double tap cannot start the payment screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views without a click handler are fetched and type-checked in a single call.
        target.aglTxtTitle = Utils.findRequiredViewAsType(source, R.id.agl_txt_title, "field 'aglTxtTitle'", TextView.class);
        target.aglTvMoney = Utils.findRequiredViewAsType(source, R.id.agl_tv_money, "field 'aglTvMoney'", TextView.class);
        target.aglTvYuan = Utils.findRequiredViewAsType(source, R.id.agl_tv_yuan, "field 'aglTvYuan'", TextView.class);
        target.aglTvDescribe = Utils.findRequiredViewAsType(source, R.id.agl_tv_describe, "field 'aglTvDescribe'", TextView.class);
        target.aglRvList = Utils.findRequiredViewAsType(source, R.id.agl_rv_list, "field 'aglRvList'", RecyclerView.class);
        target.aglPflRefresh = Utils.findRequiredViewAsType(source, R.id.agl_pfl_refresh, "field 'aglPflRefresh'", PtrClassicFrameLayout.class);
        target.aglRlHead = Utils.findRequiredViewAsType(source, R.id.agl_rl_head, "field 'aglRlHead'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.agl_go_pay, "field 'aglGoPay' and method 'onViewClicked'");
        target.aglGoPay = Utils.castView(view, R.id.agl_go_pay, "field 'aglGoPay'", TextView.class);
        view2131821129 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.aglRefuelGas = Utils.findRequiredViewAsType(source, R.id.agl_refuel_gas, "field 'aglRefuelGas'", LinearLayout.class);
        target.aglTvGasStationName = Utils.findRequiredViewAsType(source, R.id.agl_tv_gasStationName, "field 'aglTvGasStationName'", TextView.class);
        target.aglTvRefuelLitre = Utils.findRequiredViewAsType(source, R.id.agl_tv_refuelLitre, "field 'aglTvRefuelLitre'", TextView.class);
        target.aglTvGasmoney = Utils.findRequiredViewAsType(source, R.id.agl_tv_gasmoney, "field 'aglTvGasmoney'", TextView.class);
        target.aglTvCreateTime = Utils.findRequiredViewAsType(source, R.id.agl_tv_createTime, "field 'aglTvCreateTime'", TextView.class);
        target.aglTvOrderCode = Utils.findRequiredViewAsType(source, R.id.agl_tv_orderCode, "field 'aglTvOrderCode'", TextView.class);
        view = Utils.findRequiredView(source, R.id.agl_pay_detail, "field 'aglPayDetail' and method 'onViewClicked'");
        target.aglPayDetail = Utils.castView(view, R.id.agl_pay_detail, "field 'aglPayDetail'", TextView.class);
        view2131821118 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.aglTvOrderState = Utils.findRequiredViewAsType(source, R.id.agl_tv_orderState, "field 'aglTvOrderState'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Calling unbind twice throws here instead of failing later on a null listener field.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing the fields drops the activity's references to the views of the destroyed
        // layout.
        target.aglLlBack = null;
        target.aglTxtTitle = null;
        target.aglTvMoney = null;
        target.aglTvYuan = null;
        target.aglTvDescribe = null;
        target.aglRvList = null;
        target.aglPflRefresh = null;
        target.aglRlHead = null;
        target.aglGoPay = null;
        target.aglRefuelGas = null;
        target.aglTvGasStationName = null;
        target.aglTvRefuelLitre = null;
        target.aglTvGasmoney = null;
        target.aglTvCreateTime = null;
        target.aglTvOrderCode = null;
        target.aglPayDetail = null;
        target.aglTvOrderState = null;

        // Removing the listeners breaks each view's link back to the activity through the
        // forwarding callback.
        view2131821116.setOnClickListener(null);
        view2131821116 = null;
        view2131821129.setOnClickListener(null);
        view2131821129 = null;
        view2131821118.setOnClickListener(null);
        view2131821118 = null;

        this.target = null;
    }
}
