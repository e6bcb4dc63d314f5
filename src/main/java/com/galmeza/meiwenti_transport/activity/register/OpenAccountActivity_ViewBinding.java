/*
 * Binds OpenAccountActivity's views with ButterKnife. The constructor finds each annotated view in
 * the source view, casts it into the activity's field, and wires ll_back and txt_publish to
 * onViewClicked; unbind reverses all of that. The source must contain every listed id, and unbind
 * may run only once.
 */
package com.galmeza.meiwenti_transport.activity.register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jr.findcoal.R;

public class OpenAccountActivity_ViewBinding<T extends OpenAccountActivity> implements Unbinder {
  protected T target;

  /**
   * Held so unbind can detach the click listener from the back view.
   */
  private View view2131820817;

  /**
   * Held so unbind can detach the click listener from the publish view, which has no field of its
   * own in the activity.
   */
  private View view2131822016;

  @UiThread
  public OpenAccountActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    view2131820817 = view;
    // DebouncingOnClickListener ignores repeat clicks until its reset runs, so a quick double tap
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views with no click handler are found and cast in one step.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.aoaTvName = Utils.findRequiredViewAsType(source, com.galmeza.meiwenti_transport.R.id.aoa_tv_name, "field 'aoaTvName'", TextView.class);
    target.aoaTvPhone = Utils.findRequiredViewAsType(source, com.galmeza.meiwenti_transport.R.id.aoa_tv_phone, "field 'aoaTvPhone'", TextView.class);
    target.aoaEtLicensePlate = Utils.findRequiredViewAsType(source, com.galmeza.meiwenti_transport.R.id.aoa_et_licensePlate, "field 'aoaEtLicensePlate'", EditText.class);
    target.aoaEtIdcard = Utils.findRequiredViewAsType(source, com.galmeza.meiwenti_transport.R.id.aoa_et_idcard, "field 'aoaEtIdcard'", EditText.class);
    target.aoaRvMust = Utils.findRequiredViewAsType(source, com.galmeza.meiwenti_transport.R.id.aoa_rv_must, "field 'aoaRvMust'", RecyclerView.class);
    view = Utils.findRequiredView(source, com.galmeza.meiwenti_transport.R.id.txt_publish, "method 'onViewClicked'");
    view2131822016 = view;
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
    // A second unbind throws, because the first one nulls target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llBack = null;
    target.txtTitle = null;
    target.aoaTvName = null;
    target.aoaTvPhone = null;
    target.aoaEtLicensePlate = null;
    target.aoaEtIdcard = null;
    target.aoaRvMust = null;

    // Removing the listeners drops their reference to target, so these views stop calling into the
    // activity.
    view2131820817.setOnClickListener(null);
    view2131820817 = null;
    view2131822016.setOnClickListener(null);
    view2131822016 = null;

    this.target = null;
  }
}
