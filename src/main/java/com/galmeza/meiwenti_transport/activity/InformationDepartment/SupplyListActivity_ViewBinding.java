/*
 * Connects a SupplyListActivity's view fields, including the list and its refresh frame, to the
 * views in its layout and sends clicks on the back row to onViewClicked. unbind reverses this
 * once: it nulls the fields, removes the back row's listener and drops the target, and throws if
 * called again.
 */
package com.galmeza.meiwenti_transport.activity.InformationDepartment;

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

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class SupplyListActivity_ViewBinding<T extends SupplyListActivity> implements Unbinder {
  protected T target;

  /**
   * Only the back row gets a click listener, so it is the only view kept for unbind to detach.
   */
  private View view2131820817;

  @UiThread
  public SupplyListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.txtBack = Utils.findRequiredViewAsType(source, R.id.txt_back, "field 'txtBack'", TextView.class);
    view = Utils.findRequiredView(source, com.jr.findcoal.R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, com.jr.findcoal.R.id.ll_back, "field 'llBack'", LinearLayout.class);
    view2131820817 = view;
    // The debouncing listener drops a repeat click that arrives before the previous one is
    // handled, so a fast double tap on back reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtTitle = Utils.findRequiredViewAsType(source, com.jr.findcoal.R.id.txt_title, "field 'txtTitle'", TextView.class);
    // Both lookups throw if the id is missing or the view has another type, so initView can use
    // aslRv and aslSrl without null checks.
    target.aslRv = Utils.findRequiredViewAsType(source, R.id.asl_rv, "field 'aslRv'", RecyclerView.class);
    target.aslSrl = Utils.findRequiredViewAsType(source, R.id.asl_srl, "field 'aslSrl'", PtrClassicFrameLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;
    target.txtBack = null;
    target.llBack = null;
    target.txtTitle = null;
    target.aslRv = null;
    target.aslSrl = null;

    view2131820817.setOnClickListener(null);
    view2131820817 = null;

    this.target = null;
  }
}
