/*
 * Attaches BindInformationActivity's annotated view fields to views found in the source layout,
 * and forwards clicks on the finish, select-all and bind views to onViewClicked. The constructor
 * looks up each id; for the three clickable ids it casts the view, keeps it in a field and sets a
 * debouncing listener. unbind undoes this: it nulls every target field, removes the three
 * listeners and drops target. After that, a second unbind throws IllegalStateException.
 */
package com.galmeza.meiwenti_transport.activity.InformationDepartment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.view.SelectCircleView;

public class BindInformationActivity_ViewBinding<T extends BindInformationActivity> implements Unbinder {
  /**
   * Becomes null in unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener from this view.
   */
  private View view2131820795;

  private View view2131820792;

  private View view2131820786;

  @UiThread
  public BindInformationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The required-view lookups throw if the id is missing from the layout or the view has a
    // different type.
    target.tvAbiCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_abi_company_name, "field 'tvAbiCompanyName'", TextView.class);
    target.tvAbiUserName = Utils.findRequiredViewAsType(source, R.id.tv_abi_user_name, "field 'tvAbiUserName'", TextView.class);
    target.tvAbiPhone = Utils.findRequiredViewAsType(source, R.id.tv_abi_phone, "field 'tvAbiPhone'", TextView.class);
    target.tvAbiAddress = Utils.findRequiredViewAsType(source, R.id.tv_abi_address, "field 'tvAbiAddress'", TextView.class);
    target.tvAbiSelectAll = Utils.findRequiredViewAsType(source, R.id.tv_abi_select_all, "field 'tvAbiSelectAll'", TextView.class);
    target.rvAbiList = Utils.findRequiredViewAsType(source, R.id.rv_abi_list, "field 'rvAbiList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_abi_bind, "field 'tvAbiBind' and method 'onViewClicked'");
    target.tvAbiBind = Utils.castView(view, R.id.tv_abi_bind, "field 'tvAbiBind'", Button.class);
    view2131820795 = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, so a fast double tap on bind does not send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_abi_select_all, "field 'ivAbiSelectAll' and method 'onViewClicked'");
    target.ivAbiSelectAll = Utils.castView(view, R.id.iv_abi_select_all, "field 'ivAbiSelectAll'", SelectCircleView.class);
    view2131820792 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_abi_finish, "field 'tvAbiFinish' and method 'onViewClicked'");
    target.tvAbiFinish = Utils.castView(view, R.id.tv_abi_finish, "field 'tvAbiFinish'", TextView.class);
    view2131820786 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llAbiSelectAll = Utils.findRequiredViewAsType(source, R.id.ll_abi_select_all, "field 'llAbiSelectAll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Only one unbind is allowed per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvAbiCompanyName = null;
    target.tvAbiUserName = null;
    target.tvAbiPhone = null;
    target.tvAbiAddress = null;
    target.tvAbiSelectAll = null;
    target.rvAbiList = null;
    target.tvAbiBind = null;
    target.ivAbiSelectAll = null;
    target.tvAbiFinish = null;
    target.llAbiSelectAll = null;

    // Removing the listeners stops the views from calling back into an activity whose fields are
    // already null.
    view2131820795.setOnClickListener(null);
    view2131820795 = null;
    view2131820792.setOnClickListener(null);
    view2131820792 = null;
    view2131820786.setOnClickListener(null);
    view2131820786 = null;

    this.target = null;
  }
}
