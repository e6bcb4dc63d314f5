/*
 * Connects HistoryActivity to its layout. The constructor looks up each view by id in source and
 * stores it in the matching activity field. It then attaches one shared click listener to thirteen
 * ids, all of which call onViewClicked with the tapped view. unbind clears those fields and
 * listeners and may run once per binding; a second call throws. The constructor needs the layout
 * already in place, since every lookup is required and fails for a missing id.
 */
package com.galmeza.meiwenti_transport.activity.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmeza.meiwenti_transport.R;

/**
 * Binds HistoryActivity's fields to views in source and routes the clicks of its @OnClick ids to
 * onViewClicked. unbind() undoes all of it.
 */
public class HistoryActivity_ViewBinding<T extends HistoryActivity> implements Unbinder {
  /**
   * Becomes null after unbind, which is how unbind detects a repeated call.
   */
  protected T target;

  /**
   * The views that received the click listener, kept so unbind can detach exactly those.
   */
  private View[] clickViews;

  @UiThread
  public HistoryActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field when the id is absent from source
    // or the view is not of the given class, so a layout change shows up at bind time rather than
    // later.
    target.ivBaseBackicon = Utils.findRequiredViewAsType(source, R.id.iv_base_backicon, "field 'ivBaseBackicon'", ImageView.class);
    target.tvBaseBack = Utils.findRequiredViewAsType(source, R.id.tv_base_back, "field 'tvBaseBack'", TextView.class);
    target.llBaseBack = Utils.findRequiredViewAsType(source, R.id.ll_base_back, "field 'llBaseBack'", LinearLayout.class);
    target.tvBaseTitle = Utils.findRequiredViewAsType(source, R.id.tv_base_title, "field 'tvBaseTitle'", TextView.class);
    target.tvBaseRighthandle = Utils.findRequiredViewAsType(source, R.id.tv_base_righthandle, "field 'tvBaseRighthandle'", TextView.class);
    target.llBaseTopbar = Utils.findRequiredViewAsType(source, R.id.ll_base_topbar, "field 'llBaseTopbar'", RelativeLayout.class);
    target.rvHlList = Utils.findRequiredViewAsType(source, R.id.rv_hl_list, "field 'rvHlList'", RecyclerView.class);
    target.tvHlSumTon = Utils.findRequiredViewAsType(source, R.id.tv_hl_sum_ton, "field 'tvHlSumTon'", TextView.class);
    target.tvHlSumTimes = Utils.findRequiredViewAsType(source, R.id.tv_hl_sum_times, "field 'tvHlSumTimes'", TextView.class);
    target.tvHlScreenDriver = Utils.findRequiredViewAsType(source, R.id.tv_hl_screen_driver, "field 'tvHlScreenDriver'", TextView.class);
    target.llHlDriver = Utils.findRequiredViewAsType(source, R.id.ll_hl_driver, "field 'llHlDriver'", LinearLayout.class);
    target.tvHlScreenCar = Utils.findRequiredViewAsType(source, R.id.tv_hl_screen_car, "field 'tvHlScreenCar'", TextView.class);
    target.llHlCar = Utils.findRequiredViewAsType(source, R.id.ll_hl_car, "field 'llHlCar'", LinearLayout.class);
    target.tvHlScreenCompany = Utils.findRequiredViewAsType(source, R.id.tv_hl_screen_company, "field 'tvHlScreenCompany'", TextView.class);
    target.llHlCompany = Utils.findRequiredViewAsType(source, R.id.ll_hl_company, "field 'llHlCompany'", LinearLayout.class);
    target.tvHl1 = Utils.findRequiredViewAsType(source, R.id.tv_hl_1, "field 'tvHl1'", TextView.class);
    target.rvHlPickHistory = Utils.findRequiredViewAsType(source, R.id.rv_hl_pick_history, "field 'rvHlPickHistory'", RecyclerView.class);
    target.rlHlScreen = Utils.findRequiredViewAsType(source, R.id.rl_hl_screen, "field 'rlHlScreen'", RelativeLayout.class);
    target.tvHlClear = Utils.findRequiredViewAsType(source, R.id.tv_hl_clear, "field 'tvHlClear'", TextView.class);
    target.tvHlStartTime = Utils.findRequiredViewAsType(source, R.id.tv_hl_start_time, "field 'tvHlStartTime'", TextView.class);
    target.tvHlEndTime = Utils.findRequiredViewAsType(source, R.id.tv_hl_end_time, "field 'tvHlEndTime'", TextView.class);
    target.llHlScreen = Utils.findRequiredViewAsType(source, R.id.ll_hl_screen, "field 'llHlScreen'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_layout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appBarLayout'", AppBarLayout.class);
    target.llHeaderScreen = Utils.findRequiredViewAsType(source, R.id.ll_header_screen, "field 'llHeaderScreen'", LinearLayout.class);
    target.srlHlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_hl_refresh, "field 'srlHlRefresh'", PtrClassicFrameLayout.class);
    // These three are stored as plain View, so any view type under these ids passes the lookup.
    target.view1 = Utils.findRequiredViewAsType(source, R.id.view_1, "field 'view1'", View.class);
    target.hlScreen = Utils.findRequiredViewAsType(source, R.id.include_hl_screen, "field 'hlScreen'", View.class);
    target.headExpand = Utils.findRequiredViewAsType(source, R.id.include_head_expand, "field 'headExpand'", View.class);

    // A single debouncing listener serves every id. After one click it ignores further clicks
    // until the main thread has run its next queued message, so a quick double tap reaches
    // onViewClicked once.
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    };
    // The six driver, car and company ids ending in 0 or 1 have no field and are looked up only to
    // receive the listener. The other seven are also bound as fields above.
    int[] ids = {R.id.tv_hl_clear, R.id.ll_hl_driver0, R.id.ll_hl_car0, R.id.ll_hl_company0, R.id.ll_hl_company1, R.id.ll_hl_car1, R.id.ll_hl_driver1, R.id.tv_hl_start_time, R.id.tv_hl_end_time, R.id.ll_hl_driver, R.id.ll_hl_car, R.id.ll_hl_company, R.id.ll_base_back};
    clickViews = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      // The description names onViewClicked, so a missing id fails with the method it was meant
      // for.
      clickViews[i] = Utils.findRequiredView(source, ids[i], "method 'onViewClicked'");
      clickViews[i].setOnClickListener(listener);
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Fails fast on a second unbind instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later call sees the binding as already released.
    this.target = null;

    // Dropping every view reference keeps the activity from holding the old views after unbinding.
    target.ivBaseBackicon = null;
    target.tvBaseBack = null;
    target.llBaseBack = null;
    target.tvBaseTitle = null;
    target.tvBaseRighthandle = null;
    target.llBaseTopbar = null;
    target.rvHlList = null;
    target.tvHlSumTon = null;
    target.tvHlSumTimes = null;
    target.tvHlScreenDriver = null;
    target.llHlDriver = null;
    target.tvHlScreenCar = null;
    target.llHlCar = null;
    target.tvHlScreenCompany = null;
    target.llHlCompany = null;
    target.tvHl1 = null;
    target.rvHlPickHistory = null;
    target.rlHlScreen = null;
    target.tvHlClear = null;
    target.tvHlStartTime = null;
    target.tvHlEndTime = null;
    target.llHlScreen = null;
    target.toolbar = null;
    target.collapsingToolbarLayout = null;
    target.appBarLayout = null;
    target.llHeaderScreen = null;
    target.srlHlRefresh = null;
    target.view1 = null;
    target.hlScreen = null;
    target.headExpand = null;

    // Removes the listener from each stored view, so a late click no longer calls onViewClicked on
    // an unbound activity.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
  }
}
