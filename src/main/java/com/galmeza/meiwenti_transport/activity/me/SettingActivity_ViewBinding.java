/*
 * Generated ButterKnife binder for SettingActivity: the constructor finds apm_gci_travel, stores
 * it in the activity's field and forwards its clicks to onViewClicked, and unbind undoes both.
 */
package com.galmeza.meiwenti_transport.activity.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.view.test.GeneralClickableItem;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the bound view so unbind can detach its listener.
   */
  private View view2131821335;

  @UiThread
  public SettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.apm_gci_travel, "field 'apmGciTravel' and method 'onViewClicked'");
    target.apmGciTravel = Utils.castView(view, R.id.apm_gci_travel, "field 'apmGciTravel'", GeneralClickableItem.class);
    view2131821335 = view;
    // DebouncingOnClickListener ignores repeated clicks that arrive in quick succession, so a
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.apmGciTravel = null;

    view2131821335.setOnClickListener(null);
    view2131821335 = null;

    this.target = null;
  }
}
