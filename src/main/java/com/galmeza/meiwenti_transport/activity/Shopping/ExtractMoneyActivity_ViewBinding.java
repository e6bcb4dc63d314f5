/*
 * Connects an ExtractMoneyActivity's eleven view fields to its layout and routes three clickable
 * ids to onViewClicked. The back row and the all-extract text are stored in typed fields and also
 * kept privately. The extract control has no field and is found only to receive a listener. unbind
 * nulls the eleven fields, detaches all three listeners and drops the target, so it succeeds only
 * once.
 */
package com.galmeza.meiwenti_transport.activity.Shopping;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

public class ExtractMoneyActivity_ViewBinding<T extends ExtractMoneyActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so that unbind can detach the listeners. The extract control is held only here, since
     * the activity has no field for it.
     */
    private View view2131821093;
    private View view2131821098;
    private View view2131822049;

    @UiThread
    public ExtractMoneyActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.ivBaseBackicon = Utils.findRequiredViewAsType(source, R.id.iv_base_backicon, "field 'ivBaseBackicon'", ImageView.class);
        target.tvBaseBack = Utils.findRequiredViewAsType(source, R.id.tv_base_back, "field 'tvBaseBack'", TextView.class);
        // The text after "and" names onViewClicked only for the error message if the back row is
        // missing.
        view = Utils.findRequiredView(source, R.id.ll_base_back, "field 'llBaseBack' and method 'onViewClicked'");
        target.llBaseBack = Utils.castView(view, R.id.ll_base_back, "field 'llBaseBack'", LinearLayout.class);
        view2131822049 = view;
        // A debouncing listener forwards only the first of several rapid taps, so one double tap
        // on back calls finish once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvBaseTitle = Utils.findRequiredViewAsType(source, R.id.tv_base_title, "field 'tvBaseTitle'", TextView.class);
        target.tvBaseRighthandle = Utils.findRequiredViewAsType(source, R.id.tv_base_righthandle, "field 'tvBaseRighthandle'", TextView.class);
        target.llBaseTopbar = Utils.findRequiredViewAsType(source, R.id.ll_base_topbar, "field 'llBaseTopbar'", RelativeLayout.class);
        target.aemTvBank = Utils.findRequiredViewAsType(source, R.id.aem_tv_bank, "field 'aemTvBank'", TextView.class);
        target.aemTvCardNum = Utils.findRequiredViewAsType(source, R.id.aem_tv_card_num, "field 'aemTvCardNum'", TextView.class);
        target.aemEtMoney = Utils.findRequiredViewAsType(source, R.id.aem_et_money, "field 'aemEtMoney'", EditText.class);
        view = Utils.findRequiredView(source, R.id.aem_tv_all_extract, "field 'aemTvAllExtract' and method 'onViewClicked'");
        target.aemTvAllExtract = Utils.castView(view, R.id.aem_tv_all_extract, "field 'aemTvAllExtract'", TextView.class);
        view2131821093 = view;
        // The all-extract text gets the same debounced listener as the other controls, so its taps
        // arrive at onViewClicked under its own id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.aemTvMaxMoney = Utils.findRequiredViewAsType(source, R.id.aem_tv_max_money, "field 'aemTvMaxMoney'", TextView.class);
        // The description names only the method because this view has no field. A missing
        // aem_tv_extract in the layout still makes construction throw.
        view = Utils.findRequiredView(source, R.id.aem_tv_extract, "method 'onViewClicked'");
        view2131821098 = view;
        // Routing through onViewClicked rather than calling extract directly keeps all three click
        // paths in one switch.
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
        // A second call fails here instead of reaching the nulled private view fields below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivBaseBackicon = null;
        target.tvBaseBack = null;
        target.llBaseBack = null;
        target.tvBaseTitle = null;
        target.tvBaseRighthandle = null;
        target.llBaseTopbar = null;
        target.aemTvBank = null;
        target.aemTvCardNum = null;
        target.aemEtMoney = null;
        target.aemTvAllExtract = null;
        target.aemTvMaxMoney = null;

        // Each listener is removed before its reference is dropped, so no view keeps a listener
        // that captures the activity.
        view2131822049.setOnClickListener(null);
        view2131822049 = null;
        view2131821093.setOnClickListener(null);
        view2131821093 = null;
        view2131821098.setOnClickListener(null);
        view2131821098 = null;

        // Clearing target last is what makes a repeated unbind hit the null check above.
        this.target = null;
    }
}
