/*
 * ButterKnife view binding for SpinnerDialogAdapter.Holder. The constructor looks up three views
 * in the row and assigns them to the holder's fields. unbind nulls those fields and the target, so
 * a second call throws IllegalStateException.
 */
package com.galmeza.meiwenti_transport.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmeza.meiwenti_transport.R;

public class SpinnerDialogAdapter$Holder_ViewBinding<T extends SpinnerDialogAdapter.Holder> implements Unbinder {
  protected T target;
  
  @UiThread
  public SpinnerDialogAdapter$Holder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if an id is missing or its view has another type. The string
    // names the field in that error.
    target.tvCarNum = Utils.findRequiredViewAsType(source, R.id.tv_car_num, "field 'tvCarNum'", TextView.class);
    target.tvCarTruck = Utils.findRequiredViewAsType(source, R.id.tv_car_truck, "field 'tvCarTruck'", TextView.class);
    target.llSpinnerDialog = Utils.findRequiredViewAsType(source, R.id.ll_spinner_dialog, "field 'llSpinnerDialog'", LinearLayout.class);
  }
  
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCarNum = null;
    target.tvCarTruck = null;
    target.llSpinnerDialog = null;
    
    // Clearing the target is what makes a repeated unbind throw.
    this.target = null;
  }
}
