/*
 * Connects a CapitalAccountDetailActivity to its layout. The constructor finds each required view
 * under source and stores it in the activity's fields. It installs debouncing listeners on the
 * back area and on the select label, and both call onViewClicked. unbind clears the six fields and
 * the two listeners, using target as a once-only guard.
 */
package com.galmeza.meiwenti_transport.activity.Shopping;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmeza.meiwenti_transport.R;

public class CapitalAccountDetailActivity_ViewBinding<T extends CapitalAccountDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Held so unbind can detach the listener set in the constructor.
   */
  private View llBackView;

  private View acadTvSelectView;

  @UiThread
  public CapitalAccountDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.txtBack = Utils.findRequiredViewAsType(source, R.id.txt_back, "field 'txtBack'", TextView.class);
    // The back and title ids come from com.jr.findcoal.R, while the others use the app's R. All of
    // them must exist in the inflated layout or binding fails.
    view = Utils.findRequiredView(source, com.jr.findcoal.R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, com.jr.findcoal.R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtTitle = Utils.findRequiredViewAsType(source, com.jr.findcoal.R.id.txt_title, "field 'txtTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.acad_tv_select, "field 'acadTvSelect' and method 'onViewClicked'");
    target.acadTvSelect = Utils.castView(view, R.id.acad_tv_select, "field 'acadTvSelect'", TextView.class);
    acadTvSelectView = view;
    // A tap here reaches onViewClicked, which opens the filter popup. The popup's own options are
    // wired in the activity, not here.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.acadRvList = Utils.findRequiredViewAsType(source, R.id.acad_rv_list, "field 'acadRvList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.txtBack = null;
    target.llBack = null;
    target.txtTitle = null;
    target.acadTvSelect = null;
    target.acadRvList = null;

    // Listeners are detached before the view references are dropped.
    llBackView.setOnClickListener(null);
    llBackView = null;
    acadTvSelectView.setOnClickListener(null);
    acadTvSelectView = null;
  }
}
