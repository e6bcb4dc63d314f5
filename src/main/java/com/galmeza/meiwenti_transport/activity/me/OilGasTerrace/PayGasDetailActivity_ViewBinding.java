/*
 * Connects PayGasDetailActivity to its layout. The constructor looks up each view by id and stores
 * it in the matching field of the target. For the back area, the filter button and the popup
 * backdrop, it also installs a click listener that forwards to onViewClicked. It keeps those three
 * views in its own fields so that unbind can detach their listeners, null every target field and
 * then itself. unbind works once; a second call throws.
 */
package com.galmeza.meiwenti_transport.activity.me.OilGasTerrace;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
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

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class PayGasDetailActivity_ViewBinding<T extends PayGasDetailActivity> implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, which is how a repeated unbind
   * is detected.
   */
  protected T target;

  /**
   * These views are kept only so that unbind can remove the click listeners attached to them.
   */
  private View llBaseBackView;

  private View tvBaseRighthandleView;

  private View apgdPopupBgView;

  @UiThread
  public PayGasDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if the id is missing from source or if the view has a different
    // type. A layout mismatch therefore fails at bind time rather than as a null later.
    target.ivBaseBackicon = Utils.findRequiredViewAsType(source, R.id.iv_base_backicon, "field 'ivBaseBackicon'", ImageView.class);
    target.tvBaseBack = Utils.findRequiredViewAsType(source, R.id.tv_base_back, "field 'tvBaseBack'", TextView.class);
    // This view is looked up once and then both cast into its field and given a listener, because
    // it backs a field and also onViewClicked.
    view = Utils.findRequiredView(source, R.id.ll_base_back, "field 'llBaseBack' and method 'onViewClicked'");
    target.llBaseBack = Utils.castView(view, R.id.ll_base_back, "field 'llBaseBack'", LinearLayout.class);
    llBaseBackView = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, so one tap is forwarded once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvBaseTitle = Utils.findRequiredViewAsType(source, R.id.tv_base_title, "field 'tvBaseTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_base_righthandle, "field 'tvBaseRighthandle' and method 'onViewClicked'");
    target.tvBaseRighthandle = Utils.castView(view, R.id.tv_base_righthandle, "field 'tvBaseRighthandle'", TextView.class);
    tvBaseRighthandleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivBaseRighthandle = Utils.findRequiredViewAsType(source, R.id.iv_base_righthandle, "field 'ivBaseRighthandle'", ImageView.class);
    target.llBaseTopbar = Utils.findRequiredViewAsType(source, R.id.ll_base_topbar, "field 'llBaseTopbar'", RelativeLayout.class);
    target.apgdRvList = Utils.findRequiredViewAsType(source, R.id.apgd_rv_list, "field 'apgdRvList'", RecyclerView.class);
    target.apgdPflRefresh = Utils.findRequiredViewAsType(source, R.id.apgd_pfl_refresh, "field 'apgdPflRefresh'", PtrClassicFrameLayout.class);
    view = Utils.findRequiredView(source, R.id.apgd_popup_bg, "field 'apgdPopupBg' and method 'onViewClicked'");
    // The field is typed View, so no cast is needed.
    target.apgdPopupBg = view;
    apgdPopupBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.apgdLl1 = Utils.findRequiredViewAsType(source, R.id.apgd_ll_1, "field 'apgdLl1'", LinearLayout.class);
    target.apgdEtQuickSearch = Utils.findRequiredViewAsType(source, R.id.apgd_et_quickSearch, "field 'apgdEtQuickSearch'", EditText.class);
    target.apgdTvRefuelMoneryTotal = Utils.findRequiredViewAsType(source, R.id.apgd_tv_refuelMoneryTotal, "field 'apgdTvRefuelMoneryTotal'", TextView.class);
    target.apgdTvRefuelLitreTotal = Utils.findRequiredViewAsType(source, R.id.apgd_tv_refuelLitreTotal, "field 'apgdTvRefuelLitreTotal'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBaseBackicon = null;
    target.tvBaseBack = null;
    target.llBaseBack = null;
    target.tvBaseTitle = null;
    target.tvBaseRighthandle = null;
    target.ivBaseRighthandle = null;
    target.llBaseTopbar = null;
    target.apgdRvList = null;
    target.apgdPflRefresh = null;
    target.apgdPopupBg = null;
    target.apgdLl1 = null;
    target.apgdEtQuickSearch = null;
    target.apgdTvRefuelMoneryTotal = null;
    target.apgdTvRefuelLitreTotal = null;

    // Removing the listeners means these views no longer hold references back to the activity
    // through the forwarding callbacks.
    llBaseBackView.setOnClickListener(null);
    llBaseBackView = null;
    tvBaseRighthandleView.setOnClickListener(null);
    tvBaseRighthandleView = null;
    apgdPopupBgView.setOnClickListener(null);
    apgdPopupBgView = null;

    this.target = null;
  }
}
