/*
 * Binds a PaySuccessActivity's title TextView and routes clicks on two views, the back layout and
 * aps_tv_back, to the activity's onViewClicked through debouncing listeners. unbind reverses all
 * of it. The two view fields are kept so that unbind can detach exactly the listeners the
 * constructor set.
 */
package com.galmeza.meiwenti_transport.activity.me.OilGasTerrace;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jr.findcoal.R;

public class PaySuccessActivity_ViewBinding<T extends PaySuccessActivity> implements Unbinder {
  protected T target;

  private View view2131690251;

  private View view2131690339;

  @UiThread
  public PaySuccessActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws rather than returning null when the id is missing from source,
    // so a successful binding never leaves txtTitle unset.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    view2131690251 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, com.galmeza.meiwenti_transport.R.id.aps_tv_back, "method 'onViewClicked'");
    view2131690339 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txtTitle = null;

    view2131690251.setOnClickListener(null);
    view2131690251 = null;
    view2131690339.setOnClickListener(null);
    view2131690339 = null;

    this.target = null;
  }
}
