/*
 * Binds the password-reset screen's views to its fields. The constructor looks up each required
 * view by id in the source and assigns it to the target's matching field. For the four clickable
 * views (back row, both clear icons and the next button) it also installs a listener that forwards
 * to target.onViewClicked. Those four views are kept here so unbind can detach their listeners.
 * unbind then nulls every field on the target and drops the target itself, which makes a second
 * unbind call throw.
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

public class ForgetPasswordTwoActivity_ViewBinding<T extends ForgetPasswordTwoActivity> implements Unbinder {
  /**
   * Set to null by unbind. The guard at the start of unbind relies on this to detect a second
   * call.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener; the same applies to the three fields below.
   */
  private View llBackView;

  private View imgClearPasswordView;

  private View confirmPasswordClearView;

  private View txtNextView;

  @UiThread
  public ForgetPasswordTwoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.txtBack = Utils.findRequiredViewAsType(source, R.id.txt_back, "field 'txtBack'", TextView.class);
    // The view is looked up and cast in two steps because the uncast reference is also needed as
    // the listener host and the saved view.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous one has been
    // released, so a rapid double tap triggers onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.editPassword = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'editPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_clear_password, "field 'imgClearPassword' and method 'onViewClicked'");
    target.imgClearPassword = Utils.castView(view, R.id.img_clear_password, "field 'imgClearPassword'", ImageView.class);
    imgClearPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llEditPassword = Utils.findRequiredViewAsType(source, R.id.ll_edit_password, "field 'llEditPassword'", LinearLayout.class);
    target.editConfirmPassword = Utils.findRequiredViewAsType(source, R.id.edit_confirm_password, "field 'editConfirmPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.confirm_password_clear, "field 'confirmPasswordClear' and method 'onViewClicked'");
    target.confirmPasswordClear = Utils.castView(view, R.id.confirm_password_clear, "field 'confirmPasswordClear'", ImageView.class);
    confirmPasswordClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llConfirmPassword = Utils.findRequiredViewAsType(source, R.id.ll_confirm_password, "field 'llConfirmPassword'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.txt_next, "field 'txtNext' and method 'onViewClicked'");
    target.txtNext = Utils.castView(view, R.id.txt_next, "field 'txtNext'", TextView.class);
    txtNextView = view;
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
    // unbind may run only once per binding; a second call fails here before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;
    target.txtBack = null;
    target.llBack = null;
    target.txtTitle = null;
    target.editPassword = null;
    target.imgClearPassword = null;
    target.llEditPassword = null;
    target.editConfirmPassword = null;
    target.confirmPasswordClear = null;
    target.llConfirmPassword = null;
    target.txtNext = null;

    // Detaching the listeners stops clicks from reaching a target whose fields have just been
    // cleared.
    llBackView.setOnClickListener(null);
    llBackView = null;
    imgClearPasswordView.setOnClickListener(null);
    imgClearPasswordView = null;
    confirmPasswordClearView.setOnClickListener(null);
    confirmPasswordClearView = null;
    txtNextView.setOnClickListener(null);
    txtNextView = null;

    this.target = null;
  }
}
