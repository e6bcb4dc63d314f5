/*
 * Binds the activity's title layout, toolbar and app bar fields by view id when constructed,
 * failing if any required view is missing, and unbind nulls them again.
 */
package com.galmeza.meiwenti_transport.activity.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmeza.meiwenti_transport.R;

/**
 * Holds the target only between construction and unbind.
 */
public class CoorateCompanyDetailActivity_ViewBinding<T extends CoorateCompanyDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CoorateCompanyDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.accd_rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.accd_toolbar, "field 'toolbar'", Toolbar.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.accd_appbar_layout, "field 'appBarLayout'", AppBarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlTitle = null;
    target.toolbar = null;
    target.appBarLayout = null;

    // Dropping the reference marks the binding as cleared for the check above.
    this.target = null;
  }
}
