/*
 * Binds the fragment's @BindView fields and its @OnClick handler to an inflated layout, and undoes
 * both on unbind. The constructor looks up each required view by id, casts it to the field's type
 * and stores it on the target; the four clickable containers also get a debouncing listener that
 * forwards to onViewClicked. Those four views are kept in fields so unbind can detach their
 * listeners after nulling the target's fields. The fragment keeps this object as its Unbinder and
 * calls unbind in onDestroyView.
 */
package com.galmeza.meiwenti_transport.fragment.SourceOfGoods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmeza.meiwenti_transport.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class SourceOfGoodsFragment_ViewBinding<T extends SourceOfGoodsFragment> implements Unbinder {
  /**
   * Set to null by unbind; a null value is how a second unbind is detected.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener from each clickable view.
   */
  private View messageListView;
  private View attentionListView;
  private View subscribeListView;
  private View orderListView;

  @UiThread
  public SourceOfGoodsFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout; the description names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.ll_fsog_message_list, "field 'llFsogMessageList' and method 'onViewClicked'");
    target.llFsogMessageList = Utils.castView(view, R.id.ll_fsog_message_list, "field 'llFsogMessageList'", LinearLayout.class);
    messageListView = view;
    // Repeated clicks in quick succession are dropped before the click reaches onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views take no clicks, so only a typed lookup is needed and no reference is kept here.
    target.llFsHeadNew = Utils.findRequiredViewAsType(source, R.id.ll_fs_head_new, "field 'llFsHeadNew'", LinearLayout.class);
    target.rvFsogSupplyList = Utils.findRequiredViewAsType(source, R.id.rv_fsog_supply_list, "field 'rvFsogSupplyList'", RecyclerView.class);
    target.srlSupplyRefresh = Utils.findRequiredViewAsType(source, R.id.srl_supply_refresh, "field 'srlSupplyRefresh'", PtrClassicFrameLayout.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_attention_list, "field 'mLlAttentionList' and method 'onViewClicked'");
    target.mLlAttentionList = Utils.castView(view, R.id.ll_attention_list, "field 'mLlAttentionList'", LinearLayout.class);
    attentionListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_subscribe_list, "field 'mLlSubscribeList' and method 'onViewClicked'");
    target.mLlSubscribeList = Utils.castView(view, R.id.ll_subscribe_list, "field 'mLlSubscribeList'", LinearLayout.class);
    subscribeListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_order_list, "field 'mLlOrderList' and method 'onViewClicked'");
    target.mLlOrderList = Utils.castView(view, R.id.ll_order_list, "field 'mLlOrderList'", LinearLayout.class);
    orderListView = view;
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
    // A second call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llFsogMessageList = null;
    target.llFsHeadNew = null;
    target.rvFsogSupplyList = null;
    target.srlSupplyRefresh = null;
    target.llTitle = null;
    target.mLlAttentionList = null;
    target.mLlSubscribeList = null;
    target.mLlOrderList = null;

    // Removing the listeners stops the views from calling back into the target after unbinding.
    messageListView.setOnClickListener(null);
    messageListView = null;
    attentionListView.setOnClickListener(null);
    attentionListView = null;
    subscribeListView.setOnClickListener(null);
    subscribeListView = null;
    orderListView.setOnClickListener(null);
    orderListView = null;

    this.target = null;
  }
}
