/*
 * Connects GasolineShowActivity to its layout: the constructor looks up each bound view by id,
 * casts it and stores it in the activity's field, and attaches a debounced click listener to the
 * back row that calls onViewClicked with the clicked view. unbind clears those fields and the
 * listener, and fails if the bindings were already cleared. Here the title and back-row ids come
 * from the imported com.jr.findcoal R class, and the other ids from the app's own R class.
 */
package com.galmeza.meiwenti_transport.activity.me.OilGasTerrace;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jr.findcoal.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class GasolineShowActivity_ViewBinding<T extends GasolineShowActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the listener; the back row has no field in the activity.
   */
  private View llBackView;

  @UiThread
  public GasolineShowActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup is required, so a missing id in the inflated layout fails as soon as the binding
    // is built.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.agsTvName = Utils.findRequiredViewAsType(source, com.galmeza.meiwenti_transport.R.id.ags_tv_name, "field 'agsTvName'", TextView.class);
    target.agsTvPhone = Utils.findRequiredViewAsType(source, com.galmeza.meiwenti_transport.R.id.ags_tv_phone, "field 'agsTvPhone'", TextView.class);
    target.agsTvAddress = Utils.findRequiredViewAsType(source, com.galmeza.meiwenti_transport.R.id.ags_tv_address, "field 'agsTvAddress'", TextView.class);
    target.agsRvList = Utils.findRequiredViewAsType(source, com.galmeza.meiwenti_transport.R.id.ags_rv_list, "field 'agsRvList'", RecyclerView.class);
    target.agsPflRefresh = Utils.findRequiredViewAsType(source, com.galmeza.meiwenti_transport.R.id.ags_pfl_refresh, "field 'agsPflRefresh'", PtrClassicFrameLayout.class);
    target.agsTvMoney = Utils.findRequiredViewAsType(source, com.galmeza.meiwenti_transport.R.id.ags_tv_money, "field 'agsTvMoney'", TextView.class);
    // Only the click method is bound for this id, so no field is assigned.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    llBackView = view;
    // Debouncing drops taps that come in rapid succession, so onViewClicked runs once for a quick
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view through, which onViewClicked checks against the back-row id.
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time is rejected, because the target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txtTitle = null;
    target.agsTvName = null;
    target.agsTvPhone = null;
    target.agsTvAddress = null;
    target.agsRvList = null;
    target.agsPflRefresh = null;
    target.agsTvMoney = null;

    // Removes the listener that still refers to the activity.
    llBackView.setOnClickListener(null);
    llBackView = null;

    this.target = null;
  }
}
