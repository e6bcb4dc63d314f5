/*
 * Binds PushCarsActivity's layout views to the activity's fields and sends clicks on the back
 * icon, the select-all icon and the push button to its onViewClicked. The constructor finds each
 * view under the source view and casts it to its field type. For the three clickable views it also
 * keeps a private reference and attaches a debouncing listener. unbind nulls every bound field,
 * detaches those three listeners and clears target, so it must follow construction and can succeed
 * only once.
 */
package com.galmeza.meiwenti_transport.activity.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmeza.meiwenti_transport.R;

public class PushCarsActivity_ViewBinding<T extends PushCarsActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the back icon that got a click listener; the next two fields hold the select-all icon
   * and the push button, so unbind can remove their listeners.
   */
  private View view2131820851;

  private View view2131821392;

  private View view2131821393;

  @UiThread
  public PushCarsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The three clickable views are found untyped and then cast, because the same view is needed
    // both for the field and for setting the listener.
    view = Utils.findRequiredView(source, R.id.iv_base_backicon, "field 'ivBaseBackicon' and method 'onViewClicked'");
    target.ivBaseBackicon = Utils.castView(view, R.id.iv_base_backicon, "field 'ivBaseBackicon'", ImageView.class);
    view2131820851 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are found and cast in one step. A missing id or the wrong view
    // class makes the whole bind fail with the quoted field name.
    target.tvBaseBack = Utils.findRequiredViewAsType(source, R.id.tv_base_back, "field 'tvBaseBack'", TextView.class);
    target.llBaseBack = Utils.findRequiredViewAsType(source, R.id.ll_base_back, "field 'llBaseBack'", LinearLayout.class);
    target.tvBaseTitle = Utils.findRequiredViewAsType(source, R.id.tv_base_title, "field 'tvBaseTitle'", TextView.class);
    target.tvBaseRighthandle = Utils.findRequiredViewAsType(source, R.id.tv_base_righthandle, "field 'tvBaseRighthandle'", TextView.class);
    target.ivBaseRighthandle = Utils.findRequiredViewAsType(source, R.id.iv_base_righthandle, "field 'ivBaseRighthandle'", ImageView.class);
    target.llBaseTopbar = Utils.findRequiredViewAsType(source, R.id.ll_base_topbar, "field 'llBaseTopbar'", RelativeLayout.class);
    target.rvPushList = Utils.findRequiredViewAsType(source, R.id.rv_push_list, "field 'rvPushList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_xuanzhong_all, "field 'ivXuanzhongAll' and method 'onViewClicked'");
    target.ivXuanzhongAll = Utils.castView(view, R.id.iv_xuanzhong_all, "field 'ivXuanzhongAll'", ImageView.class);
    view2131821392 = view;
    // Debouncing drops a click that comes right after another, so a quick double tap on select-all
    // cannot toggle twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_push_car, "field 'tvPushCar' and method 'onViewClicked'");
    target.tvPushCar = Utils.castView(view, R.id.tv_push_car, "field 'tvPushCar'", TextView.class);
    view2131821393 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.refreshPushCarList = Utils.findRequiredViewAsType(source, R.id.refresh_push_car_list, "field 'refreshPushCarList'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBaseBackicon = null;
    target.tvBaseBack = null;
    target.llBaseBack = null;
    target.tvBaseTitle = null;
    target.tvBaseRighthandle = null;
    target.ivBaseRighthandle = null;
    target.llBaseTopbar = null;
    target.rvPushList = null;
    target.ivXuanzhongAll = null;
    target.tvPushCar = null;
    target.refreshPushCarList = null;

    // Listeners are removed through the saved references, because the activity's fields were just
    // set to null.
    view2131820851.setOnClickListener(null);
    view2131820851 = null;
    view2131821392.setOnClickListener(null);
    view2131821392 = null;
    view2131821393.setOnClickListener(null);
    view2131821393 = null;

    // Releases the activity reference, so a later unbind call throws instead of running again.
    this.target = null;
  }
}
