/*
 * Wires AddDriverActivity's annotated fields and click handler to its inflated layout. The
 * constructor finds each id in the source view, casts it to the field's type and stores it on the
 * target. The three clickable views also get a DebouncingOnClickListener that forwards to
 * target.onViewClicked, and are kept in private fields. unbind reverses all of this, nulling every
 * field, removing the listeners and dropping the target, so a second call throws.
 */
package com.galmeza.meiwenti_transport.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmeza.meiwenti_transport.R;

public class AddDriverActivity_ViewBinding<T extends AddDriverActivity> implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener set on this view.
   */
  private View llBaseBackView;

  private View tvAddDriverBesureView;

  private View llAddDriverQrView;

  @UiThread
  public AddDriverActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The lookup throws with a message naming the field when the id is missing from the layout or
    // has another view type, so layout and field declarations must stay in step.
    target.ivBaseBackicon = Utils.findRequiredViewAsType(source, R.id.iv_base_backicon, "field 'ivBaseBackicon'", ImageView.class);
    target.tvBaseBack = Utils.findRequiredViewAsType(source, R.id.tv_base_back, "field 'tvBaseBack'", TextView.class);
    // For views that also carry a click handler, the message names both the field and
    // onViewClicked, so a missing id reports which binding broke.
    view = Utils.findRequiredView(source, R.id.ll_base_back, "field 'llBaseBack' and method 'onViewClicked'");
    target.llBaseBack = Utils.castView(view, R.id.ll_base_back, "field 'llBaseBack'", LinearLayout.class);
    llBaseBackView = view;
    // DebouncingOnClickListener drops clicks that follow too closely on an earlier one, so a quick
    // double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvBaseTitle = Utils.findRequiredViewAsType(source, R.id.tv_base_title, "field 'tvBaseTitle'", TextView.class);
    target.tvBaseRighthandle = Utils.findRequiredViewAsType(source, R.id.tv_base_righthandle, "field 'tvBaseRighthandle'", TextView.class);
    target.llBaseTopbar = Utils.findRequiredViewAsType(source, R.id.ll_base_topbar, "field 'llBaseTopbar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_addDriver_besure, "field 'tvAddDriverBesure' and method 'onViewClicked'");
    target.tvAddDriverBesure = Utils.castView(view, R.id.tv_addDriver_besure, "field 'tvAddDriverBesure'", TextView.class);
    tvAddDriverBesureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etAddDriverPhone = Utils.findRequiredViewAsType(source, R.id.et_addDriver_phone, "field 'etAddDriverPhone'", EditText.class);
    target.llAddDriverPhone = Utils.findRequiredViewAsType(source, R.id.ll_addDriver_phone, "field 'llAddDriverPhone'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_addDriver_qr, "field 'llAddDriverQr' and method 'onViewClicked'");
    target.llAddDriverQr = Utils.castView(view, R.id.ll_addDriver_qr, "field 'llAddDriverQr'", LinearLayout.class);
    llAddDriverQrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The null check makes unbind single-use: a second call throws instead of touching views
    // already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBaseBackicon = null;
    target.tvBaseBack = null;
    target.llBaseBack = null;
    target.tvBaseTitle = null;
    target.tvBaseRighthandle = null;
    target.llBaseTopbar = null;
    target.tvAddDriverBesure = null;
    target.etAddDriverPhone = null;
    target.llAddDriverPhone = null;
    target.llAddDriverQr = null;

    // Each listener is removed before its view reference is dropped, so the view no longer holds
    // an anonymous listener that reaches the activity.
    llBaseBackView.setOnClickListener(null);
    llBaseBackView = null;
    tvAddDriverBesureView.setOnClickListener(null);
    tvAddDriverBesureView = null;
    llAddDriverQrView.setOnClickListener(null);
    llAddDriverQrView = null;

    this.target = null;
  }
}
