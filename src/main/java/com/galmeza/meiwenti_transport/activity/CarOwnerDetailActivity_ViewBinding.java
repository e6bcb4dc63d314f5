/*
 * Connects CarOwnerDetailActivity's annotated fields and click handler to the views in its layout;
 * ButterKnife.bind(this) in that activity builds an instance with the activity as both target and
 * source. The constructor looks up each id, casts it to the field's type and stores it on the
 * target. For the four clickable views it also installs a listener that forwards to onViewClicked.
 * unbind undoes all of this exactly once, clearing the fields and removing the four listeners kept
 * in the view fields.
 */
package com.galmeza.meiwenti_transport.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galmeza.meiwenti_transport.R;

public class CarOwnerDetailActivity_ViewBinding<T extends CarOwnerDetailActivity> implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind call finds null and throws.
   */
  protected T target;

  /**
   * Each view that received a click listener is kept here so unbind can remove exactly those
   * listeners.
   */
  private View backIconView;

  private View phoneView;

  private View revocationView;

  private View loadFailView;

  @UiThread
  public CarOwnerDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, and this description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_base_backicon, "field 'ivBaseBackicon' and method 'onViewClicked'");
    target.ivBaseBackicon = Utils.castView(view, R.id.iv_base_backicon, "field 'ivBaseBackicon'", ImageView.class);
    backIconView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous click's reset has
    // run, so a rapid double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views without click handlers are looked up and cast in a single step.
    target.tvBaseBack = Utils.findRequiredViewAsType(source, R.id.tv_base_back, "field 'tvBaseBack'", TextView.class);
    target.llBaseBack = Utils.findRequiredViewAsType(source, R.id.ll_base_back, "field 'llBaseBack'", LinearLayout.class);
    target.tvBaseTitle = Utils.findRequiredViewAsType(source, R.id.tv_base_title, "field 'tvBaseTitle'", TextView.class);
    target.tvBaseRighthandle = Utils.findRequiredViewAsType(source, R.id.tv_base_righthandle, "field 'tvBaseRighthandle'", TextView.class);
    target.llBaseTopbar = Utils.findRequiredViewAsType(source, R.id.ll_base_topbar, "field 'llBaseTopbar'", RelativeLayout.class);
    target.civCarownerPhoto = Utils.findRequiredViewAsType(source, R.id.civ_carowner_photo, "field 'civCarownerPhoto'", SimpleDraweeView.class);
    target.tvCarownerDetailName = Utils.findRequiredViewAsType(source, R.id.tv_carowner_detail_name, "field 'tvCarownerDetailName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_carowner_detail_phone, "field 'tvCarownerDetailPhone' and method 'onViewClicked'");
    target.tvCarownerDetailPhone = Utils.castView(view, R.id.tv_carowner_detail_phone, "field 'tvCarownerDetailPhone'", TextView.class);
    phoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvCarownerDetailLicNumber = Utils.findRequiredViewAsType(source, R.id.tv_carowner_detail_lic_number, "field 'tvCarownerDetailLicNumber'", TextView.class);
    target.ivBaseRighthandle = Utils.findRequiredViewAsType(source, R.id.iv_base_righthandle, "field 'ivBaseRighthandle'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_carowner_detail_revocation, "field 'tvCarownerDetailRevocation' and method 'onViewClicked'");
    target.tvCarownerDetailRevocation = Utils.castView(view, R.id.tv_carowner_detail_revocation, "field 'tvCarownerDetailRevocation'", TextView.class);
    revocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_loadfail, "field 'llLoadfail' and method 'onViewClicked'");
    target.llLoadfail = Utils.castView(view, R.id.ll_loadfail, "field 'llLoadfail'", LinearLayout.class);
    loadFailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice: target is cleared just below, so a repeat call finds null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the activity release its view references after unbind.
    target.ivBaseBackicon = null;
    target.tvBaseBack = null;
    target.llBaseBack = null;
    target.tvBaseTitle = null;
    target.tvBaseRighthandle = null;
    target.llBaseTopbar = null;
    target.civCarownerPhoto = null;
    target.tvCarownerDetailName = null;
    target.tvCarownerDetailPhone = null;
    target.tvCarownerDetailLicNumber = null;
    target.ivBaseRighthandle = null;
    target.tvCarownerDetailRevocation = null;
    target.llLoadfail = null;

    // Listeners are removed before the view references are dropped, so these views no longer call
    // back into the target.
    backIconView.setOnClickListener(null);
    backIconView = null;
    phoneView.setOnClickListener(null);
    phoneView = null;
    revocationView.setOnClickListener(null);
    revocationView = null;
    loadFailView.setOnClickListener(null);
    loadFailView = null;
  }
}
