/*
 * Binds a PapersManagerActivity's layout views to its fields and sends clicks on the back row and
 * the three GeneralClickableItem rows to the activity's single onViewClicked handler. The
 * constructor finds each required view under the source view, casts it to the field's type and
 * stores it in the activity. For each clickable view it also keeps a private reference, so unbind
 * can detach the listener after the activity's fields are cleared. unbind must follow construction
 * and works only once, because a second call finds the target already null and throws.
 */
package com.galmeza.meiwenti_transport.activity.me;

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
import com.galmeza.meiwenti_transport.view.test.GeneralClickableItem;

public class PapersManagerActivity_ViewBinding<T extends PapersManagerActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the back row that was given a click listener; the three fields below do the same for the
   * three item rows, and unbind uses them to remove the listeners.
   */
  private View view2131820817;

  private View view2131821333;

  private View view2131821334;

  private View view2131821335;

  @UiThread
  public PapersManagerActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has a different class, and the quoted
    // description names the field in that error.
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.txtBack = Utils.findRequiredViewAsType(source, R.id.txt_back, "field 'txtBack'", TextView.class);
    // The back row is both assigned to a field and made clickable, so it is looked up untyped
    // first and then cast with castView.
    view = Utils.findRequiredView(source, com.jr.findcoal.R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, com.jr.findcoal.R.id.ll_back, "field 'llBack'", LinearLayout.class);
    view2131820817 = view;
    // DebouncingOnClickListener drops a click that arrives right after another one, so a double
    // tap cannot call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtTitle = Utils.findRequiredViewAsType(source, com.jr.findcoal.R.id.txt_title, "field 'txtTitle'", TextView.class);
    // The local variable view is reused for each clickable row, so each row is saved to its own
    // field before the next lookup overwrites it.
    view = Utils.findRequiredView(source, R.id.apm_gci_IDcard, "field 'apmGciIDcard' and method 'onViewClicked'");
    target.apmGciIDcard = Utils.castView(view, R.id.apm_gci_IDcard, "field 'apmGciIDcard'", GeneralClickableItem.class);
    view2131821333 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.apm_gci_drive, "field 'apmGciDrive' and method 'onViewClicked'");
    target.apmGciDrive = Utils.castView(view, R.id.apm_gci_drive, "field 'apmGciDrive'", GeneralClickableItem.class);
    view2131821334 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.apm_gci_travel, "field 'apmGciTravel' and method 'onViewClicked'");
    target.apmGciTravel = Utils.castView(view, R.id.apm_gci_travel, "field 'apmGciTravel'", GeneralClickableItem.class);
    view2131821335 = view;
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
    // A second unbind finds target already null and fails here instead of dereferencing null
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;
    target.txtBack = null;
    target.llBack = null;
    target.txtTitle = null;
    target.apmGciIDcard = null;
    target.apmGciDrive = null;
    target.apmGciTravel = null;

    // The listeners are detached through the saved references, because the activity's fields were
    // already set to null just above.
    view2131820817.setOnClickListener(null);
    view2131820817 = null;
    view2131821333.setOnClickListener(null);
    view2131821333 = null;
    view2131821334.setOnClickListener(null);
    view2131821334 = null;
    view2131821335.setOnClickListener(null);
    view2131821335 = null;

    // Clearing target releases the activity and makes any later unbind call throw.
    this.target = null;
  }
}
