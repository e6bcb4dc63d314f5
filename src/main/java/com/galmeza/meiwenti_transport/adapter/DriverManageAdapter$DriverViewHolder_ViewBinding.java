/*
 * Binds the four views of a DriverManageAdapter.DriverViewHolder from its item view, and clears
 * them again on unbind. The constructor looks up each id and casts it to the field's type; a
 * missing view or a wrong type fails there with a message naming the field. unbind nulls the
 * fields and then the target.
 */
package com.galmeza.meiwenti_transport.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galmeza.meiwenti_transport.R;

public class DriverManageAdapter$DriverViewHolder_ViewBinding<T extends DriverManageAdapter.DriverViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public DriverManageAdapter$DriverViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.civItemDriverPhoto = Utils.findRequiredViewAsType(source, R.id.civ_item_driver_Photo, "field 'civItemDriverPhoto'", SimpleDraweeView.class);
    target.tvItemDriverName = Utils.findRequiredViewAsType(source, R.id.tv_item_driver_name, "field 'tvItemDriverName'", TextView.class);
    target.tvItemDriverTruck = Utils.findRequiredViewAsType(source, R.id.tv_item_driver_truck, "field 'tvItemDriverTruck'", TextView.class);
    target.tvItemDriverNum = Utils.findRequiredViewAsType(source, R.id.tv_item_driver_num, "field 'tvItemDriverNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second unbind call throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.civItemDriverPhoto = null;
    target.tvItemDriverName = null;
    target.tvItemDriverTruck = null;
    target.tvItemDriverNum = null;

    this.target = null;
  }
}
