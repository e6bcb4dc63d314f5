/*
 * Binds the views of an order-detail screen onto fields of an InfoPartOrderDetailActivity and
 * clears them again. The constructor looks up each view by resource id inside the source view,
 * casts it to the declared widget type and assigns it to the target's field. Two of them, the
 * protocol text and the create-order text, also get a debounced click listener that forwards to
 * target.onViewClicked. References to those two views are kept in private fields so unbind can
 * remove their listeners. The binding is created on the UI thread, and a second unbind call throws
 * because the first one clears target.
 */
package com.galmeza.meiwenti_transport.activity.InformationDepartment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmeza.meiwenti_transport.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class InfoPartOrderDetailActivity_ViewBinding<T extends InfoPartOrderDetailActivity> implements Unbinder {
  /**
   * The bound activity; non-null from construction until unbind sets it to null, which is how
   * unbind detects a repeated call.
   */
  protected T target;

  /**
   * Kept only so unbind can detach the click listener from the protocol view after the target's
   * own field has been nulled.
   */
  private View viewTvAipodProtocol;

  private View viewTxtCreateOrder;

  @UiThread
  public InfoPartOrderDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.txtBack = Utils.findRequiredViewAsType(source, R.id.txt_back, "field 'txtBack'", TextView.class);
    // ll_back and txt_title are resolved through the com.jr.findcoal R class rather than this
    // app's R, so those ids must exist in that resource package.
    target.llBack = Utils.findRequiredViewAsType(source, com.jr.findcoal.R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, com.jr.findcoal.R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.ivLoadfail = Utils.findRequiredViewAsType(source, R.id.iv_loadfail, "field 'ivLoadfail'", ImageView.class);
    target.tvLoadfail = Utils.findRequiredViewAsType(source, R.id.tv_loadfail, "field 'tvLoadfail'", TextView.class);
    target.llLoadfail = Utils.findRequiredViewAsType(source, R.id.ll_loadfail, "field 'llLoadfail'", LinearLayout.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    target.txtDisTime = Utils.findRequiredViewAsType(source, R.id.txt_dis_time, "field 'txtDisTime'", TextView.class);
    target.txtState = Utils.findRequiredViewAsType(source, R.id.txt_state, "field 'txtState'", TextView.class);
    target.txtPrice = Utils.findRequiredViewAsType(source, R.id.txt_price, "field 'txtPrice'", TextView.class);
    target.txtTip = Utils.findRequiredViewAsType(source, R.id.txt_tip, "field 'txtTip'", TextView.class);
    target.idImgQd = Utils.findRequiredViewAsType(source, R.id.id_img_qd, "field 'idImgQd'", ImageView.class);
    target.idTxtQd = Utils.findRequiredViewAsType(source, R.id.id_txt_qd, "field 'idTxtQd'", TextView.class);
    target.txtSellerName = Utils.findRequiredViewAsType(source, R.id.txt_seller_name, "field 'txtSellerName'", TextView.class);
    target.txtBeginAddress = Utils.findRequiredViewAsType(source, R.id.txt_begin_address, "field 'txtBeginAddress'", TextView.class);
    target.imgSellerDaohang = Utils.findRequiredViewAsType(source, R.id.img_seller_daohang, "field 'imgSellerDaohang'", ImageView.class);
    target.llQd = Utils.findRequiredViewAsType(source, R.id.ll_qd, "field 'llQd'", LinearLayout.class);
    // idView is bound as a plain View with no cast, so a widget of any type with that id is
    // accepted.
    target.idView = Utils.findRequiredView(source, R.id.id_view, "field 'idView'");
    target.idImgZd = Utils.findRequiredViewAsType(source, R.id.id_img_zd, "field 'idImgZd'", ImageView.class);
    target.idTxtZd = Utils.findRequiredViewAsType(source, R.id.id_txt_zd, "field 'idTxtZd'", TextView.class);
    target.txtBuyerName = Utils.findRequiredViewAsType(source, R.id.txt_buyer_name, "field 'txtBuyerName'", TextView.class);
    target.txtEndAddress = Utils.findRequiredViewAsType(source, R.id.txt_end_address, "field 'txtEndAddress'", TextView.class);
    target.imgBuyerDaohang = Utils.findRequiredViewAsType(source, R.id.img_buyer_daohang, "field 'imgBuyerDaohang'", ImageView.class);
    target.llZd = Utils.findRequiredViewAsType(source, R.id.ll_zd, "field 'llZd'", LinearLayout.class);
    target.txtRealName = Utils.findRequiredViewAsType(source, R.id.txt_real_name, "field 'txtRealName'", TextView.class);
    target.txtPhone = Utils.findRequiredViewAsType(source, R.id.txt_phone, "field 'txtPhone'", TextView.class);
    target.imgPhone = Utils.findRequiredViewAsType(source, R.id.img_phone, "field 'imgPhone'", ImageView.class);
    target.txtAddress = Utils.findRequiredViewAsType(source, R.id.txt_address, "field 'txtAddress'", TextView.class);
    target.scrollList = Utils.findRequiredViewAsType(source, R.id.scroll_list, "field 'scrollList'", ScrollView.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", PtrClassicFrameLayout.class);
    // Cast to CheckBox, so the layout element with this id must be a CheckBox or a subclass of it.
    target.ivXuanzhong = Utils.findRequiredViewAsType(source, R.id.iv_xuanzhong, "field 'ivXuanzhong'", CheckBox.class);
    // The view is fetched once as an untyped View so the same reference can be both cast into the
    // field and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_aipod_protocol, "field 'tvAipodProtocol' and method 'onViewClicked'");
    target.tvAipodProtocol = Utils.castView(view, R.id.tv_aipod_protocol, "field 'tvAipodProtocol'", TextView.class);
    viewTvAipodProtocol = view;
    // ButterKnife's debouncing listener ignores further clicks until the current one has been
    // posted back, so a rapid double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view through, so one handler method serves both the protocol view and
        // the create-order view.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_createOrder, "field 'txtCreateOrder' and method 'onViewClicked'");
    target.txtCreateOrder = Utils.castView(view, R.id.txt_createOrder, "field 'txtCreateOrder'", TextView.class);
    viewTxtCreateOrder = view;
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
    // Reading into a local first lets the null check catch a second unbind before anything is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every field releases the view hierarchy from the activity; any later read of these
    // fields in the activity sees null.
    target.imgBack = null;
    target.txtBack = null;
    target.llBack = null;
    target.txtTitle = null;
    target.ivLoadfail = null;
    target.tvLoadfail = null;
    target.llLoadfail = null;
    target.txtName = null;
    target.txtDisTime = null;
    target.txtState = null;
    target.txtPrice = null;
    target.txtTip = null;
    target.idImgQd = null;
    target.idTxtQd = null;
    target.txtSellerName = null;
    target.txtBeginAddress = null;
    target.imgSellerDaohang = null;
    target.llQd = null;
    target.idView = null;
    target.idImgZd = null;
    target.idTxtZd = null;
    target.txtBuyerName = null;
    target.txtEndAddress = null;
    target.imgBuyerDaohang = null;
    target.llZd = null;
    target.txtRealName = null;
    target.txtPhone = null;
    target.imgPhone = null;
    target.txtAddress = null;
    target.scrollList = null;
    target.srlRefresh = null;
    target.ivXuanzhong = null;
    target.tvAipodProtocol = null;
    target.txtCreateOrder = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views stop
    // referencing the activity.
    viewTvAipodProtocol.setOnClickListener(null);
    viewTvAipodProtocol = null;
    viewTxtCreateOrder.setOnClickListener(null);
    viewTxtCreateOrder = null;

    // Cleared last, which marks this binding as spent for the check at the top.
    this.target = null;
  }
}
