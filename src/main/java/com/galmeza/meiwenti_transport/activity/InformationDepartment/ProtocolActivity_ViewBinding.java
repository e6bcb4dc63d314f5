/*
 * Connects a ProtocolActivity's view fields to the views in its layout and routes clicks on the
 * back row and on the load-failure image and text to onViewClicked. The constructor fills every
 * field from the source view. unbind later clears those fields, detaches the three click listeners
 * and drops the target, and may run only once.
 */
package com.galmeza.meiwenti_transport.activity.InformationDepartment;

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

public class ProtocolActivity_ViewBinding<T extends ProtocolActivity> implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as already cleared.
   */
  protected T target;

  /**
   * Each clickable view is kept so that unbind can remove its listener.
   */
  private View view2131820817;

  private View view2131821356;

  private View view2131821357;

  @UiThread
  public ProtocolActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from source or the view has another type,
    // so a layout that drops one of these ids fails at bind time.
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.txtBack = Utils.findRequiredViewAsType(source, R.id.txt_back, "field 'txtBack'", TextView.class);
    view = Utils.findRequiredView(source, com.jr.findcoal.R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, com.jr.findcoal.R.id.ll_back, "field 'llBack'", LinearLayout.class);
    view2131820817 = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so a fast double tap does not start two retries.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtTitle = Utils.findRequiredViewAsType(source, com.jr.findcoal.R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.tvApContent = Utils.findRequiredViewAsType(source, R.id.tv_ap_content, "field 'tvApContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_loadfail, "field 'ivLoadfail' and method 'onViewClicked'");
    target.ivLoadfail = Utils.castView(view, R.id.iv_loadfail, "field 'ivLoadfail'", ImageView.class);
    view2131821356 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_loadfail, "field 'tvLoadfail' and method 'onViewClicked'");
    target.tvLoadfail = Utils.castView(view, R.id.tv_loadfail, "field 'tvLoadfail'", TextView.class);
    view2131821357 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llLoadfail = Utils.findRequiredViewAsType(source, R.id.ll_loadfail, "field 'llLoadfail'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // The local copy is needed because this.target is nulled only at the end; a second unbind
    // finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;
    target.txtBack = null;
    target.llBack = null;
    target.txtTitle = null;
    target.tvApContent = null;
    target.ivLoadfail = null;
    target.tvLoadfail = null;
    target.llLoadfail = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which reach the
    // activity through the captured target.
    view2131820817.setOnClickListener(null);
    view2131820817 = null;
    view2131821356.setOnClickListener(null);
    view2131821356 = null;
    view2131821357.setOnClickListener(null);
    view2131821357 = null;

    this.target = null;
  }
}
