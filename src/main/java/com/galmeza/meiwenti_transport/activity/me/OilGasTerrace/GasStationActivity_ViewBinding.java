/*
 * Connects GasStationActivity to its layout: the constructor looks up each bound view by id, casts
 * it and stores it in the activity's field, and attaches a debounced click listener to the back
 * row that calls onViewClicked. unbind reverses this by clearing those fields and removing the
 * listener, and throws if it is called a second time.
 */
package com.galmeza.meiwenti_transport.activity.me.OilGasTerrace;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.view.FixRequestDisallowTouchEventPtrFrameLayout;

public class GasStationActivity_ViewBinding<T extends GasStationActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener it attached.
   */
  private View llBackView;

  @UiThread
  public GasStationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup here is required, so a layout without one of these ids fails as soon as the
    // binding is built.
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.txtBack = Utils.findRequiredViewAsType(source, R.id.txt_back, "field 'txtBack'", TextView.class);
    view = Utils.findRequiredView(source, com.jr.findcoal.R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, com.jr.findcoal.R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    // The debouncing listener ignores clicks that come in rapid succession, so a quick double tap
    // closes the screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.txtTitle = Utils.findRequiredViewAsType(source, com.jr.findcoal.R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.ags2RvList = Utils.findRequiredViewAsType(source, R.id.ags2_rv_list, "field 'ags2RvList'", RecyclerView.class);
    target.ags2PflRefresh = Utils.findRequiredViewAsType(source, R.id.ags2_pfl_refresh, "field 'ags2PflRefresh'", FixRequestDisallowTouchEventPtrFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, and a second call is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;
    target.txtBack = null;
    target.llBack = null;
    target.txtTitle = null;
    target.ags2RvList = null;
    target.ags2PflRefresh = null;

    // Removing the listener drops the reference back to the activity held by the anonymous
    // listener.
    llBackView.setOnClickListener(null);
    llBackView = null;

    this.target = null;
  }
}
