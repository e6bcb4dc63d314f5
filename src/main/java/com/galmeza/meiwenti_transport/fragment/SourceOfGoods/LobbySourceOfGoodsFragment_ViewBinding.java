/*
 * Binds LobbySourceOfGoodsFragment's four view fields from the inflated layout and wires the
 * message-list entry to onViewClicked through a debounced click listener. The constructor looks up
 * each view by id and casts it to the field's type, and ButterKnife's required lookups throw if a
 * view is missing. unbind reverses this: it nulls the fields, detaches the listener and drops the
 * target, so a second call throws.
 */
package com.galmeza.meiwenti_transport.fragment.SourceOfGoods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmeza.meiwenti_transport.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class LobbySourceOfGoodsFragment_ViewBinding<T extends LobbySourceOfGoodsFragment> implements Unbinder {
  protected T target;

  /**
   * Keeps the message-list view so unbind can remove its click listener.
   */
  private View view2131821622;

  @UiThread
  public LobbySourceOfGoodsFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mIvBaseitemBackicon = Utils.findRequiredViewAsType(source, R.id.iv_baseitem_backicon, "field 'mIvBaseitemBackicon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_fsog_message_list, "field 'mLlFsogMessageList' and method 'onViewClicked'");
    target.mLlFsogMessageList = Utils.castView(view, R.id.ll_fsog_message_list, "field 'mLlFsogMessageList'", LinearLayout.class);
    view2131821622 = view;
    // Debouncing drops rapid repeat taps before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mRvFsogSupplyList = Utils.findRequiredViewAsType(source, R.id.rv_fsog_supply_list, "field 'mRvFsogSupplyList'", RecyclerView.class);
    target.mSrlSupplyRefresh = Utils.findRequiredViewAsType(source, R.id.srl_supply_refresh, "field 'mSrlSupplyRefresh'", PtrClassicFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvBaseitemBackicon = null;
    target.mLlFsogMessageList = null;
    target.mRvFsogSupplyList = null;
    target.mSrlSupplyRefresh = null;

    // Detaching the listener stops it from holding the fragment after unbinding.
    view2131821622.setOnClickListener(null);
    view2131821622 = null;

    this.target = null;
  }
}
