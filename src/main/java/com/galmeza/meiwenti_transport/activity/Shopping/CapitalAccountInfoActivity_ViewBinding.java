/*
 * Connects a CapitalAccountInfoActivity to its layout. The constructor finds each required view
 * under source and stores it in the activity's fields. Only the back area gets a debouncing
 * listener, which calls onViewClicked. unbind clears all eleven fields and that listener, and
 * throws IllegalStateException if the bindings are already gone.
 */
package com.galmeza.meiwenti_transport.activity.Shopping;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.view.DetailRowView;

public class CapitalAccountInfoActivity_ViewBinding<T extends CapitalAccountInfoActivity> implements Unbinder {
  /**
   * Non-null until the first unbind, which relies on this to reject a repeat.
   */
  protected T target;

  /**
   * The only view kept for unbind, since it is the only one given a listener.
   */
  private View llBackView;

  @UiThread
  public CapitalAccountInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType both looks up and casts the view. A missing id or a wrong view class
    // stops binding with a message naming the field.
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.txtBack = Utils.findRequiredViewAsType(source, R.id.txt_back, "field 'txtBack'", TextView.class);
    view = Utils.findRequiredView(source, com.jr.findcoal.R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, com.jr.findcoal.R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    // The debouncing listener drops further taps until the current one is handled, so a double tap
    // calls finish once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtTitle = Utils.findRequiredViewAsType(source, com.jr.findcoal.R.id.txt_title, "field 'txtTitle'", TextView.class);
    // The seven detail rows are bound as DetailRowView. A layout using another view class for any
    // of these ids fails the cast.
    target.acdDrvHybh = Utils.findRequiredViewAsType(source, R.id.acd_drv_hybh, "field 'acdDrvHybh'", DetailRowView.class);
    target.acdDrvXnZhmc = Utils.findRequiredViewAsType(source, R.id.acd_drv_xn_zhmc, "field 'acdDrvXnZhmc'", DetailRowView.class);
    target.acdDrvZhh = Utils.findRequiredViewAsType(source, R.id.acd_drv_zhh, "field 'acdDrvZhh'", DetailRowView.class);
    target.acdDrvXnZhzt = Utils.findRequiredViewAsType(source, R.id.acd_drv_xn_zhzt, "field 'acdDrvXnZhzt'", DetailRowView.class);
    target.acdDrvStZhmc = Utils.findRequiredViewAsType(source, R.id.acd_drv_st_zhmc, "field 'acdDrvStZhmc'", DetailRowView.class);
    target.acdDrvZh = Utils.findRequiredViewAsType(source, R.id.acd_drv_zh, "field 'acdDrvZh'", DetailRowView.class);
    target.acdDrvStZhzt = Utils.findRequiredViewAsType(source, R.id.acd_drv_st_zhzt, "field 'acdDrvStZhzt'", DetailRowView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields are cleared, so a repeated unbind throws instead of
    // clearing twice.
    this.target = null;

    target.imgBack = null;
    target.txtBack = null;
    target.llBack = null;
    target.txtTitle = null;
    target.acdDrvHybh = null;
    target.acdDrvXnZhmc = null;
    target.acdDrvZhh = null;
    target.acdDrvXnZhzt = null;
    target.acdDrvStZhmc = null;
    target.acdDrvZh = null;
    target.acdDrvStZhzt = null;

    // The listener is removed before the reference is dropped, so the back view no longer calls
    // into the released activity.
    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
