/*
 * Binds the three views of a ChangeCarAdapter row holder by id and clears them again. The
 * constructor looks up tv_truck, tv_owner_order and iv_xuanzhong in the row view and assigns them
 * to the holder's fields. unbind nulls those fields and drops the target, and may run only once
 * per binding.
 */
package com.galmeza.meiwenti_transport.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmeza.meiwenti_transport.R;

public class ChangeCarAdapter$ViewHolder_ViewBinding<T extends ChangeCarAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ChangeCarAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvTruck = Utils.findRequiredViewAsType(source, R.id.tv_truck, "field 'tvTruck'", TextView.class);
    target.tvOwnerOrder = Utils.findRequiredViewAsType(source, R.id.tv_owner_order, "field 'tvOwnerOrder'", TextView.class);
    target.ivXuanzhong = Utils.findRequiredViewAsType(source, R.id.iv_xuanzhong, "field 'ivXuanzhong'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding must be unbound at
    // most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTruck = null;
    target.tvOwnerOrder = null;
    target.ivXuanzhong = null;

    this.target = null;
  }
}
