/*
 * Looks up the three required buttons bt_1, bt_2 and bt_3 in the source view, stores them in the
 * target's bt1, bt2 and bt3 fields, and sends clicks on all three to the target's single
 * onViewClicked. unbind undoes this by clearing those fields and detaching the listeners. The
 * constructor must run before unbind, and unbind can run only once.
 */
package com.galmeza.meiwenti_transport.activity.register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmeza.meiwenti_transport.R;

public class PosternActivity_ViewBinding<T extends PosternActivity> implements Unbinder {
  protected T target;

  /**
   * Each view is kept here so unbind can still reach it and detach its listener after the target's
   * fields are cleared.
   */
  private View view2131821382;

  private View view2131821383;

  private View view2131821384;

  @UiThread
  public PosternActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.bt_1, "field 'bt1' and method 'onViewClicked'");
    target.bt1 = Utils.castView(view, R.id.bt_1, "field 'bt1'", Button.class);
    view2131821382 = view;
    // The debouncing listener drops rapid repeat taps; the clicked view is passed on so
    // onViewClicked can tell the three buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_2, "field 'bt2' and method 'onViewClicked'");
    target.bt2 = Utils.castView(view, R.id.bt_2, "field 'bt2'", Button.class);
    view2131821383 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_3, "field 'bt3' and method 'onViewClicked'");
    target.bt3 = Utils.castView(view, R.id.bt_3, "field 'bt3'", Button.class);
    view2131821384 = view;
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
    // A null target means unbind already ran, so a second call fails instead of dereferencing the
    // nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bt1 = null;
    target.bt2 = null;
    target.bt3 = null;

    // Listeners are removed so the views stop holding the anonymous listeners, which hold the
    // target.
    view2131821382.setOnClickListener(null);
    view2131821382 = null;
    view2131821383.setOnClickListener(null);
    view2131821383 = null;
    view2131821384.setOnClickListener(null);
    view2131821384 = null;

    this.target = null;
  }
}
