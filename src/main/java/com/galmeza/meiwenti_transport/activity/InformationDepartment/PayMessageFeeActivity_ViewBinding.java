/*
 * Binds PayMessageFeeActivity's views and click handling, and undoes both in unbind. The pay
 * button and the two option circles are cast into fields and given debounced listeners; ll_back
 * only gets a listener, with no field. All four listeners call target.onViewClicked with the
 * clicked view. The four private View fields exist so unbind can detach those listeners after the
 * target's fields are cleared.
 */
package com.galmeza.meiwenti_transport.activity.InformationDepartment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.view.SelectCircleView;

public class PayMessageFeeActivity_ViewBinding<T extends PayMessageFeeActivity> implements Unbinder {
  protected T target;

  private View viewApmfBtPay;

  private View viewApmfScvZfb;

  private View viewApmfScvWx;

  /**
   * Holds the back view, which has no target field, so this reference is the only way unbind can
   * reach it.
   */
  private View viewLlBack;

  @UiThread
  public PayMessageFeeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Fetched as a plain View first so the same reference can be cast into the field and also
    // given a listener.
    view = Utils.findRequiredView(source, R.id.apmf_bt_pay, "field 'apmfBtPay' and method 'onViewClicked'");
    target.apmfBtPay = Utils.castView(view, R.id.apmf_bt_pay, "field 'apmfBtPay'", Button.class);
    viewApmfBtPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // txt_title is resolved through the com.jr.findcoal R class, as in the activity's @BindView.
    target.txtTitle = Utils.findRequiredViewAsType(source, com.jr.findcoal.R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.apmfTvMessageFee = Utils.findRequiredViewAsType(source, R.id.apmf_tv_message_fee, "field 'apmfTvMessageFee'", TextView.class);
    target.apmfTvTicketFee = Utils.findRequiredViewAsType(source, R.id.apmf_tv_ticket_fee, "field 'apmfTvTicketFee'", TextView.class);
    view = Utils.findRequiredView(source, R.id.apmf_scv_wx, "field 'apmfScvWx' and method 'onViewClicked'");
    target.apmfScvWx = Utils.castView(view, R.id.apmf_scv_wx, "field 'apmfScvWx'", SelectCircleView.class);
    viewApmfScvWx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.apmf_scv_zfb, "field 'apmfScvZfb' and method 'onViewClicked'");
    target.apmfScvZfb = Utils.castView(view, R.id.apmf_scv_zfb, "field 'apmfScvZfb'", SelectCircleView.class);
    viewApmfScvZfb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only the method binding is requested, so the view is not cast and may be any type.
    view = Utils.findRequiredView(source, com.jr.findcoal.R.id.ll_back, "method 'onViewClicked'");
    viewLlBack = view;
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
    // A second unbind finds target null and throws here before touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.apmfBtPay = null;
    target.txtTitle = null;
    target.apmfTvMessageFee = null;
    target.apmfTvTicketFee = null;
    target.apmfScvWx = null;
    target.apmfScvZfb = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer reference the activity.
    viewApmfBtPay.setOnClickListener(null);
    viewApmfBtPay = null;
    viewApmfScvWx.setOnClickListener(null);
    viewApmfScvWx = null;
    viewApmfScvZfb.setOnClickListener(null);
    viewApmfScvZfb = null;
    viewLlBack.setOnClickListener(null);
    viewLlBack = null;

    this.target = null;
  }
}
