/*
 * Binds views from a ShouYeFragment layout to the fragment's fields and routes clicks on four of
 * them to its onViewClicked method. The constructor looks up each view by id and stores it in the
 * target, keeping the clickable ones in its own fields. unbind later clears the target's fields
 * and the click listeners, and may run only once.
 */
package com.galmeza.meiwenti_transport.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmeza.meiwenti_transport.R;

public class ShouYeFragment_ViewBinding<T extends ShouYeFragment> implements Unbinder {
  protected T target;

  /**
   * The clickable views are held here so unbind can detach their listeners after the target's
   * fields are cleared.
   */
  private View view2131821663;

  private View view2131821664;

  private View view2131821665;

  private View view2131821659;

  @UiThread
  public ShouYeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the field and method, when the id is missing from source, so
    // every bound view must exist in the layout.
    view = Utils.findRequiredView(source, R.id.tv_res, "field 'tvRes' and method 'onViewClicked'");
    target.tvRes = Utils.castView(view, R.id.tv_res, "field 'tvRes'", TextView.class);
    view2131821663 = view;
    // The debouncing listener ignores repeat clicks that arrive before it re-enables itself, then
    // passes the tapped view to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_car, "field 'textCar' and method 'onViewClicked'");
    target.textCar = Utils.castView(view, R.id.text_car, "field 'textCar'", TextView.class);
    view2131821664 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_car, "field 'ivCar' and method 'onViewClicked'");
    target.ivCar = Utils.castView(view, R.id.iv_car, "field 'ivCar'", ImageView.class);
    view2131821665 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_xiaoxi, "field 'rlXiaoxi' and method 'onViewClicked'");
    target.rlXiaoxi = Utils.castView(view, R.id.rl_xiaoxi, "field 'rlXiaoxi'", RelativeLayout.class);
    view2131821659 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Not clickable, so only the field is bound, and no listener or view reference is kept.
    target.fsyNewMessage = Utils.findRequiredViewAsType(source, R.id.fsy_new_message, "field 'fsyNewMessage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvRes = null;
    target.textCar = null;
    target.ivCar = null;
    target.rlXiaoxi = null;
    target.fsyNewMessage = null;

    view2131821663.setOnClickListener(null);
    view2131821663 = null;
    view2131821664.setOnClickListener(null);
    view2131821664 = null;
    view2131821665.setOnClickListener(null);
    view2131821665 = null;
    view2131821659.setOnClickListener(null);
    view2131821659 = null;

    this.target = null;
  }
}
