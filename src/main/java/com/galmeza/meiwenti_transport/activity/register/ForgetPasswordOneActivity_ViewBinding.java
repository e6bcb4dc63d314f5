/*
 * Connects ForgetPasswordOneActivity's annotated fields to the views of its layout and wires the
 * click handlers. The constructor looks up each view by id in source and assigns it to the
 * target's field. For the four clickable views it also keeps the view in a field of its own and
 * installs a debouncing listener that forwards to onViewClicked. unbind reverses this: it nulls
 * the target's fields, removes the listeners through the kept views and clears target, so a second
 * call throws.
 */
package com.galmeza.meiwenti_transport.activity.register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmeza.meiwenti_transport.R;

public class ForgetPasswordOneActivity_ViewBinding<T extends ForgetPasswordOneActivity> implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as already cleared.
   */
  protected T target;

  /**
   * The four view fields are kept only so unbind can detach their click listeners.
   */
  private View view2131820817;

  private View view2131821099;

  private View view2131821101;

  private View view2131821102;

  @UiThread
  public ForgetPasswordOneActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted field name in its message when the id is
    // missing from the layout or the view has another type, so a layout mismatch surfaces at bind
    // time.
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.txtBack = Utils.findRequiredViewAsType(source, R.id.txt_back, "field 'txtBack'", TextView.class);
    view = Utils.findRequiredView(source, com.jr.findcoal.R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, com.jr.findcoal.R.id.ll_back, "field 'llBack'", LinearLayout.class);
    view2131820817 = view;
    // The debouncing listener drops a click that comes right after another, so a rapid double tap
    // reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtTitle = Utils.findRequiredViewAsType(source, com.jr.findcoal.R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_clear, "field 'imgClear' and method 'onViewClicked'");
    target.imgClear = Utils.castView(view, R.id.img_clear, "field 'imgClear'", ImageView.class);
    view2131821099 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llEdit = Utils.findRequiredViewAsType(source, R.id.ll_edit, "field 'llEdit'", LinearLayout.class);
    target.editVerNum = Utils.findRequiredViewAsType(source, R.id.edit_ver_num, "field 'editVerNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_get_ver_num, "field 'tvGetVerNum' and method 'onViewClicked'");
    target.tvGetVerNum = Utils.castView(view, R.id.tv_get_ver_num, "field 'tvGetVerNum'", TextView.class);
    view2131821101 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_next, "field 'txtNext' and method 'onViewClicked'");
    target.txtNext = Utils.castView(view, R.id.txt_next, "field 'txtNext'", TextView.class);
    view2131821102 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.activityRegister = Utils.findRequiredViewAsType(source, R.id.activity_register, "field 'activityRegister'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;
    target.txtBack = null;
    target.llBack = null;
    target.txtTitle = null;
    target.editPhone = null;
    target.imgClear = null;
    target.llEdit = null;
    target.editVerNum = null;
    target.tvGetVerNum = null;
    target.txtNext = null;
    target.activityRegister = null;

    // Listeners are removed before the references are dropped, so the views stop forwarding clicks
    // to the activity.
    view2131820817.setOnClickListener(null);
    view2131820817 = null;
    view2131821099.setOnClickListener(null);
    view2131821099 = null;
    view2131821101.setOnClickListener(null);
    view2131821101 = null;
    view2131821102.setOnClickListener(null);
    view2131821102 = null;

    this.target = null;
  }
}
