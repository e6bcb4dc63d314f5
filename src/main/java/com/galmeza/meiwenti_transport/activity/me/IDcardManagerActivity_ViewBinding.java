/*
 * Connects IDcardManagerActivity to its layout. Four views are stored in fields, and the back area
 * and the top bar's right-hand text send their taps, debounced, to onViewClicked. unbind clears
 * them once; a second call throws.
 */
package com.galmeza.meiwenti_transport.activity.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;
import com.galmeza.meiwenti_transport.view.FixRequestDisallowTouchEventPtrFrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmeza.meiwenti_transport.R;

/**
 * Binds IDcardManagerActivity's fields to views in source and routes the clicks of its @OnClick ids to
 * onViewClicked. unbind() undoes all of it.
 */
public class IDcardManagerActivity_ViewBinding<T extends IDcardManagerActivity> implements Unbinder {
  protected T target;

  private View[] clickViews;

  @UiThread
  public IDcardManagerActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.tv_base_title, "field 'txtTitle'", TextView.class);
    // This right-hand text is also a click target below, so the activity both holds it as a field
    // and receives its taps.
    target.txtFound = Utils.findRequiredViewAsType(source, R.id.tv_base_righthandle, "field 'txtFound'", TextView.class);
    target.iiiSrlRefresh = Utils.findRequiredViewAsType(source, R.id.iii_srl_refresh, "field 'iiiSrlRefresh'", FixRequestDisallowTouchEventPtrFrameLayout.class);
    target.iiiSv = Utils.findRequiredViewAsType(source, R.id.iii_sv, "field 'iiiSv'", ScrollView.class);

    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    };
    // ll_base_back has no field here; it is looked up only to receive the listener.
    int[] ids = {R.id.ll_base_back, R.id.tv_base_righthandle};
    clickViews = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      clickViews[i] = Utils.findRequiredView(source, ids[i], "method 'onViewClicked'");
      clickViews[i].setOnClickListener(listener);
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.txtFound = null;
    target.iiiSrlRefresh = null;
    target.iiiSv = null;

    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
  }
}
