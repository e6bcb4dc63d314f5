/*
 * Wires CarDetailActivity's delete text view: the constructor finds R.id.acd_tv_delete in the
 * source view, assigns it to target.acdTvDelete and sends its clicks to target.onViewClicked.
 * unbind reverses this by clearing the field, the listener and the target, and a second unbind
 * throws IllegalStateException.
 */
package com.galmeza.meiwenti_transport.activity.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmeza.meiwenti_transport.R;

public class CarDetailActivity_ViewBinding<T extends CarDetailActivity> implements Unbinder {
  protected T target;

  private View deleteView;

  @UiThread
  public CarDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view = Utils.findRequiredView(source, R.id.acd_tv_delete, "field 'acdTvDelete' and method 'onViewClicked'");
    target.acdTvDelete = Utils.castView(view, R.id.acd_tv_delete, "field 'acdTvDelete'", TextView.class);
    deleteView = view;
    // The debouncing listener ignores further clicks that arrive before the first one is handled,
    // so one quick double tap opens one dialog.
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.acdTvDelete = null;

    deleteView.setOnClickListener(null);
    deleteView = null;

    this.target = null;
  }
}
