/*
 * Binds the views of the "me" screen's layout to fields of a MyFragment, and sends clicks on
 * eleven of those views to the fragment's single onViewClicked method. The constructor does all
 * lookups and listener setup in one pass over the layout root it is given. It also keeps its own
 * reference to each clicked view, so that unbind can later detach the listeners. unbind reverses
 * this: it nulls every bound field on the fragment, removes the listeners, then drops the target,
 * and throwing on any second call.
 */
package com.galmeza.meiwenti_transport.fragment.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.view.FixRequestDisallowTouchEventPtrFrameLayout;
import com.galmeza.meiwenti_transport.view.SlippingListenerScrollView;
import com.galmeza.meiwenti_transport.view.SwitchView.SwitchView;
import com.galmeza.meiwenti_transport.view.test.GeneralClickableItem;
import com.galmeza.meiwenti_transport.view.waveview.WaveView;

public class MyFragment_ViewBinding<T extends MyFragment> implements Unbinder {
  /**
   * Set by the constructor and cleared last by unbind; a null value is what marks the bindings as
   * already cleared.
   */
  protected T target;

  /**
   * This and the ten fields below each hold a view that was given a click listener. They are kept
   * apart from the fragment's fields because unbind nulls those fields before it detaches the
   * listeners.
   */
  private View llIdentificationCarClickView;

  private View llIdentificationDriverClickView;

  private View carOwnerSwitchClickView;

  private View mycarClickView;

  private View qrClickView;

  private View settingClickView;

  private View gyClickView;

  private View refuelClickView;

  private View papersManagerClickView;

  private View capitalAccountClickView;

  private View orderManagerClickView;

  @UiThread
  public MyFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.civMeHeaderIcon = Utils.findRequiredViewAsType(source, R.id.civ_me_headerIcon, "field 'civMeHeaderIcon'", SimpleDraweeView.class);
    target.flMeHeaderIcon = Utils.findRequiredViewAsType(source, R.id.fl_me_headerIcon, "field 'flMeHeaderIcon'", FrameLayout.class);
    target.tvMeHeaderTxt = Utils.findRequiredViewAsType(source, R.id.tv_me_headerTxt, "field 'tvMeHeaderTxt'", TextView.class);
    target.rlMeHead = Utils.findRequiredViewAsType(source, R.id.rl_me_head, "field 'rlMeHead'", RelativeLayout.class);
    target.ivMeIdentificationCar = Utils.findRequiredViewAsType(source, R.id.iv_me_identification_car, "field 'ivMeIdentificationCar'", ImageView.class);
    target.tvMeIdentificationCar = Utils.findRequiredViewAsType(source, R.id.tv_me_identification_car, "field 'tvMeIdentificationCar'", TextView.class);
    // Reused for each view that needs both a field and a listener: it is found untyped once, cast
    // into the fragment's field, remembered in a field of this class, and then given its listener.
    View view;
    view = Utils.findRequiredView(source, R.id.ll_me_identification_car, "field 'llMeIdentificationCar' and method 'onViewClicked'");
    target.llMeIdentificationCar = Utils.castView(view, R.id.ll_me_identification_car, "field 'llMeIdentificationCar'", LinearLayout.class);
    llIdentificationCarClickView = view;
    // Butter Knife's debouncing listener swallows rapid repeat clicks and then calls doClick. The
    // anonymous class captures target, so the view holds the fragment until the listener is
    // removed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All eleven listeners forward to this same method, so onViewClicked has to tell the
        // sources apart by the id of v.
        target.onViewClicked(v);
      }
    });
    target.ivMeIdentificationDriver = Utils.findRequiredViewAsType(source, R.id.iv_me_identification_driver, "field 'ivMeIdentificationDriver'", ImageView.class);
    target.tvMeIdentificationDriver = Utils.findRequiredViewAsType(source, R.id.tv_me_identification_driver, "field 'tvMeIdentificationDriver'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_me_identification_driver, "field 'llMeIdentificationDriver' and method 'onViewClicked'");
    target.llMeIdentificationDriver = Utils.castView(view, R.id.ll_me_identification_driver, "field 'llMeIdentificationDriver'", LinearLayout.class);
    llIdentificationDriverClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The switch is wired like the row items: its click goes to onViewClicked with the switch
    // itself as v.
    view = Utils.findRequiredView(source, R.id.tb_me_carOwner_switch, "field 'tbCarOwnerSwitch' and method 'onViewClicked'");
    target.tbCarOwnerSwitch = Utils.castView(view, R.id.tb_me_carOwner_switch, "field 'tbCarOwnerSwitch'", SwitchView.class);
    carOwnerSwitchClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound as a field only; no listener is attached, so clicks on this layout are not forwarded
    // by this class.
    target.llMeCarOwnerSwitch = Utils.findRequiredViewAsType(source, R.id.ll_me_carOwner_switch, "field 'llMeCarOwnerSwitch'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_me_mycar, "field 'llMeMycar' and method 'onViewClicked'");
    target.llMeMycar = Utils.castView(view, R.id.ll_me_mycar, "field 'llMeMycar'", GeneralClickableItem.class);
    mycarClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The next four views are bound as fields only, for the fragment's own use, with no listeners.
    target.pflMeRefresh = Utils.findRequiredViewAsType(source, R.id.pfl_me_refresh, "field 'pflMeRefresh'", FixRequestDisallowTouchEventPtrFrameLayout.class);
    target.svDriver = Utils.findRequiredViewAsType(source, R.id.sv_driver, "field 'svDriver'", SlippingListenerScrollView.class);
    target.txt_new_setting = Utils.findRequiredViewAsType(source, R.id.txt_new_setting, "field 'txt_new_setting'", TextView.class);
    target.wvMeWaveview = Utils.findRequiredViewAsType(source, R.id.wv_me_waveview, "field 'wvMeWaveview'", WaveView.class);
    view = Utils.findRequiredView(source, R.id.ll_me_qr, "field 'llMeQr' and method 'onViewClicked'");
    target.llMeQr = Utils.castView(view, R.id.ll_me_qr, "field 'llMeQr'", LinearLayout.class);
    qrClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_me_setting, "field 'llMeSetting' and method 'onViewClicked'");
    target.llMeSetting = Utils.castView(view, R.id.ll_me_setting, "field 'llMeSetting'", LinearLayout.class);
    settingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_me_gy, "field 'llMeGy' and method 'onViewClicked'");
    target.llMeGy = Utils.castView(view, R.id.ll_me_gy, "field 'llMeGy'", LinearLayout.class);
    gyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fm_ll_refuel, "field 'fmLlRefuel' and method 'onViewClicked'");
    target.fmLlRefuel = Utils.castView(view, R.id.fm_ll_refuel, "field 'fmLlRefuel'", GeneralClickableItem.class);
    refuelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fm_papers_manager, "field 'fmPapersManager' and method 'onViewClicked'");
    target.fmPapersManager = Utils.castView(view, R.id.fm_papers_manager, "field 'fmPapersManager'", GeneralClickableItem.class);
    papersManagerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fm_ll_capital_account, "field 'fmLlCapitalAccount' and method 'onViewClicked'");
    target.fmLlCapitalAccount = Utils.castView(view, R.id.fm_ll_capital_account, "field 'fmLlCapitalAccount'", GeneralClickableItem.class);
    capitalAccountClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fm_order_manager, "field 'fmOrderManager' and method 'onViewClicked'");
    target.fmOrderManager = Utils.castView(view, R.id.fm_order_manager, "field 'fmOrderManager'", GeneralClickableItem.class);
    orderManagerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a double unbind; without it, the listener detaching below would hit the
    // already-nulled view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // From here on, the fragment sees null in every bound field, so any fragment code that runs
    // after unbind must not touch these views.
    target.civMeHeaderIcon = null;
    target.flMeHeaderIcon = null;
    target.tvMeHeaderTxt = null;
    target.rlMeHead = null;
    target.ivMeIdentificationCar = null;
    target.tvMeIdentificationCar = null;
    target.llMeIdentificationCar = null;
    target.ivMeIdentificationDriver = null;
    target.tvMeIdentificationDriver = null;
    target.llMeIdentificationDriver = null;
    target.tbCarOwnerSwitch = null;
    target.llMeCarOwnerSwitch = null;
    target.llMeMycar = null;
    target.pflMeRefresh = null;
    target.svDriver = null;
    target.txt_new_setting = null;
    target.wvMeWaveview = null;
    target.llMeQr = null;
    target.llMeSetting = null;
    target.llMeGy = null;
    target.fmLlRefuel = null;
    target.fmPapersManager = null;
    target.fmLlCapitalAccount = null;
    target.fmOrderManager = null;

    // Removing each listener breaks the view-to-fragment reference that the captured target
    // creates; the stored view is then released too.
    llIdentificationCarClickView.setOnClickListener(null);
    llIdentificationCarClickView = null;
    llIdentificationDriverClickView.setOnClickListener(null);
    llIdentificationDriverClickView = null;
    carOwnerSwitchClickView.setOnClickListener(null);
    carOwnerSwitchClickView = null;
    mycarClickView.setOnClickListener(null);
    mycarClickView = null;
    qrClickView.setOnClickListener(null);
    qrClickView = null;
    settingClickView.setOnClickListener(null);
    settingClickView = null;
    gyClickView.setOnClickListener(null);
    gyClickView = null;
    refuelClickView.setOnClickListener(null);
    refuelClickView = null;
    papersManagerClickView.setOnClickListener(null);
    papersManagerClickView = null;
    capitalAccountClickView.setOnClickListener(null);
    capitalAccountClickView = null;
    orderManagerClickView.setOnClickListener(null);
    orderManagerClickView = null;

    // Done last so that the null check at the top catches any later call.
    this.target = null;
  }
}
