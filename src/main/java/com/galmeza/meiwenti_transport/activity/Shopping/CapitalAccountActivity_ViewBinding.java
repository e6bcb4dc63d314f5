/*
 * Connects a CapitalAccountActivity to its layout. The constructor finds each required view under
 * source, stores it in the activity's fields, and installs debouncing listeners that forward taps
 * on the centre label, the account row and the back area to onViewClicked. It keeps its own
 * references to those three views so unbind can detach their listeners. unbind clears all seven
 * fields and the three listeners, and throws IllegalStateException if called a second time.
 */
package com.galmeza.meiwenti_transport.activity.Shopping;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.view.test.GeneralClickableItem;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class CapitalAccountActivity_ViewBinding<T extends CapitalAccountActivity> implements Unbinder {
  /**
   * Non-null from construction until the first unbind. unbind uses null to detect a repeated call.
   */
  protected T target;

  private View acaTvCenterView;

  private View acaGciAccountView;

  /**
   * The back view is looked up only for its listener. The activity has no field for it, so this is
   * its only reference.
   */
  private View llBackView;

  @UiThread
  public CapitalAccountActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with a message naming this field and method when the id is missing,
    // so a layout lacking any bound id stops binding.
    view = Utils.findRequiredView(source, R.id.aca_tv_center, "field 'acaTvCenter' and method 'onViewClicked'");
    target.acaTvCenter = Utils.castView(view, R.id.aca_tv_center, "field 'acaTvCenter'", TextView.class);
    acaTvCenterView = view;
    // DebouncingOnClickListener ignores further taps until the current one has been handled, so a
    // fast double tap cannot start two activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.acaTvMoney = Utils.findRequiredViewAsType(source, R.id.aca_tv_money, "field 'acaTvMoney'", TextView.class);
    target.acaTvYuan = Utils.findRequiredViewAsType(source, R.id.aca_tv_yuan, "field 'acaTvYuan'", TextView.class);
    target.acaTvDescribe = Utils.findRequiredViewAsType(source, R.id.aca_tv_describe, "field 'acaTvDescribe'", TextView.class);
    view = Utils.findRequiredView(source, R.id.aca_gci_account, "field 'acaGciAccount' and method 'onViewClicked'");
    target.acaGciAccount = Utils.castView(view, R.id.aca_gci_account, "field 'acaGciAccount'", GeneralClickableItem.class);
    acaGciAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.acaRvList = Utils.findRequiredViewAsType(source, R.id.aca_rv_list, "field 'acaRvList'", RecyclerView.class);
    target.acaPflRefresh = Utils.findRequiredViewAsType(source, R.id.aca_pfl_refresh, "field 'acaPflRefresh'", PtrClassicFrameLayout.class);
    // The back id comes from com.jr.findcoal.R, not the app's R, matching the id checked in
    // onViewClicked.
    view = Utils.findRequiredView(source, com.jr.findcoal.R.id.ll_back, "method 'onViewClicked'");
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Once target is null, any further call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.acaTvCenter = null;
    target.acaTvMoney = null;
    target.acaTvYuan = null;
    target.acaTvDescribe = null;
    target.acaGciAccount = null;
    target.acaRvList = null;
    target.acaPflRefresh = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // released activity.
    acaTvCenterView.setOnClickListener(null);
    acaTvCenterView = null;
    acaGciAccountView.setOnClickListener(null);
    acaGciAccountView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
