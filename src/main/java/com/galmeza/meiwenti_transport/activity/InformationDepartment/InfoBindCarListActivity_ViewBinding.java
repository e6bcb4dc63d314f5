/*
 * Binds the views of InfoBindCarListActivity to its fields and sends clicks on the back row to the
 * activity's onViewClicked. The constructor looks up each required view in the source view and
 * stores it on the target. unbind reverses this: it clears those fields, removes the back row's
 * listener and drops the target. It may be called only once.
 */
package com.galmeza.meiwenti_transport.activity.InformationDepartment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmeza.meiwenti_transport.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class InfoBindCarListActivity_ViewBinding<T extends InfoBindCarListActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener from the same view after the target's llBack
   * field has been cleared.
   */
  private View llBackView;

  @UiThread
  public InfoBindCarListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.txtBack = Utils.findRequiredViewAsType(source, R.id.txt_back, "field 'txtBack'", TextView.class);
    // The back row is first fetched as a plain View because it needs both a typed field and a
    // listener. The debouncing listener then forwards the click to onViewClicked.
    View view = Utils.findRequiredView(source, com.jr.findcoal.R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, com.jr.findcoal.R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtTitle = Utils.findRequiredViewAsType(source, com.jr.findcoal.R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.rvAibcl = Utils.findRequiredViewAsType(source, R.id.rv_aibcl, "field 'rvAibcl'", RecyclerView.class);
    target.srlAibcl = Utils.findRequiredViewAsType(source, R.id.srl_aibcl, "field 'srlAibcl'", PtrClassicFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind, so a second call fails here instead of touching
    // released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;
    target.txtBack = null;
    target.llBack = null;
    target.txtTitle = null;
    target.rvAibcl = null;
    target.srlAibcl = null;

    llBackView.setOnClickListener(null);
    llBackView = null;

    this.target = null;
  }
}
