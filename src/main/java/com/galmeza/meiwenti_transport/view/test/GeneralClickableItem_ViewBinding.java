/*
 * Performs the view lookups for GeneralClickableItem when ButterKnife.bind is called on it. The
 * constructor finds each child by id under source, casts it and stores it in the target's field.
 * unbind sets those fields and its own target back to null.
 */
package com.galmeza.meiwenti_transport.view.test;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmeza.meiwenti_transport.R;

public class GeneralClickableItem_ViewBinding<T extends GeneralClickableItem> implements Unbinder {
  protected T target;

  @UiThread
  public GeneralClickableItem_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not of the given type. The quoted text names the
    // field in that error.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.ivNext = Utils.findRequiredViewAsType(source, R.id.iv_next, "field 'ivNext'", ImageView.class);
    target.llClickitem = Utils.findRequiredViewAsType(source, R.id.ll_clickitem, "field 'llClickitem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, because the end of the first call clears
    // it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivIcon = null;
    target.tvTitle = null;
    target.tvState = null;
    target.ivNext = null;
    target.llClickitem = null;

    this.target = null;
  }
}
