/*
 * Connects a CapitalActivity's view fields to its layout and routes its clicks. The constructor
 * looks up each id under source, casts the view to the field's type and stores it on the target.
 * For the five clickable ids it also keeps the view in a private field and installs a listener
 * that calls target.onViewClicked. unbind reverses all of this: it nulls the target's fields,
 * detaches the five listeners and drops the target, so it can succeed only once per binding.
 */
package com.galmeza.meiwenti_transport.activity.Shopping;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.view.test.GeneralClickableItem;

/**
 * The type bound lets the same binding serve CapitalActivity or any subclass of it.
 */
public class CapitalActivity_ViewBinding<T extends CapitalActivity> implements Unbinder {
    /**
     * Set to null by unbind; a null here marks the binding as already released.
     */
    protected T target;

    /**
     * These five fields keep the clickable views so that unbind can detach their listeners. The
     * constructor fills them in this order: back row, extract button, then the three list items.
     */
    private View view2131820803;
    private View view2131820810;
    private View view2131820814;
    private View view2131820815;
    private View view2131820816;

    @UiThread
    public CapitalActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // view is reused for each clickable id: it is found as a plain View, cast into the typed
        // field, kept in its private field, then given a listener.
        View view;
        // findRequiredViewAsType throws IllegalStateException if the id is absent from source, and
        // also throws if the view has another type; the quoted text only feeds that error message.
        target.acIvBackicon = Utils.findRequiredViewAsType(source, R.id.ac_iv_backicon, "field 'acIvBackicon'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ac_ll_back, "field 'acLlBack' and method 'onViewClicked'");
        target.acLlBack = Utils.castView(view, R.id.ac_ll_back, "field 'acLlBack'", LinearLayout.class);
        view2131820803 = view;
        // DebouncingOnClickListener drops clicks until the re-enable step it posts after an
        // accepted click has run, so only the first of a rapid double tap reaches onViewClicked.
        // p0 is the clicked view, whose id onViewClicked switches on.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.acTvTitle = Utils.findRequiredViewAsType(source, R.id.ac_tv_title, "field 'acTvTitle'", TextView.class);
        target.acLlTitle = Utils.findRequiredViewAsType(source, R.id.ac_ll_title, "field 'acLlTitle'", LinearLayout.class);
        target.acTvCompanyName = Utils.findRequiredViewAsType(source, R.id.ac_tv_company_name, "field 'acTvCompanyName'", TextView.class);
        target.acTvRemaining = Utils.findRequiredViewAsType(source, R.id.ac_tv_remaining, "field 'acTvRemaining'", TextView.class);
        target.acTvRemainingNum = Utils.findRequiredViewAsType(source, R.id.ac_tv_remaining_num, "field 'acTvRemainingNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ac_bt_extract, "field 'acBtExtract' and method 'onViewClicked'");
        // The extract control is bound as a TextView, so changing it in the layout to a type that
        // does not extend TextView makes castView throw.
        target.acBtExtract = Utils.castView(view, R.id.ac_bt_extract, "field 'acBtExtract'", TextView.class);
        view2131820810 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.acTvFreeze = Utils.findRequiredViewAsType(source, R.id.ac_tv_freeze, "field 'acTvFreeze'", TextView.class);
        target.acTvFreezeNum = Utils.findRequiredViewAsType(source, R.id.ac_tv_freeze_num, "field 'acTvFreezeNum'", TextView.class);
        target.acCvMoney = Utils.findRequiredViewAsType(source, R.id.ac_cv_money, "field 'acCvMoney'", CardView.class);
        view = Utils.findRequiredView(source, R.id.ac_gci_zhxq, "field 'acGciZhxq' and method 'onViewClicked'");
        // The three list items must be GeneralClickableItem instances or castView throws here.
        target.acGciZhxq = Utils.castView(view, R.id.ac_gci_zhxq, "field 'acGciZhxq'", GeneralClickableItem.class);
        view2131820814 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ac_gci_zhmx, "field 'acGciZhmx' and method 'onViewClicked'");
        target.acGciZhmx = Utils.castView(view, R.id.ac_gci_zhmx, "field 'acGciZhmx'", GeneralClickableItem.class);
        view2131820815 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ac_gci_txlb, "field 'acGciTxlb' and method 'onViewClicked'");
        target.acGciTxlb = Utils.castView(view, R.id.ac_gci_txlb, "field 'acGciTxlb'", GeneralClickableItem.class);
        view2131820816 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.acCvList = Utils.findRequiredViewAsType(source, R.id.ac_cv_list, "field 'acCvList'", CardView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call fails here, before it can dereference the private view fields that
        // the first call set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing the activity's fields releases its references to the views; after this, any use
        // of them inside CapitalActivity throws NullPointerException.
        target.acIvBackicon = null;
        target.acLlBack = null;
        target.acTvTitle = null;
        target.acLlTitle = null;
        target.acTvCompanyName = null;
        target.acTvRemaining = null;
        target.acTvRemainingNum = null;
        target.acBtExtract = null;
        target.acTvFreeze = null;
        target.acTvFreezeNum = null;
        target.acCvMoney = null;
        target.acGciZhxq = null;
        target.acGciZhmx = null;
        target.acGciTxlb = null;
        target.acCvList = null;

        // Each listener is removed before its reference is dropped, so the views no longer hold
        // the anonymous listeners that capture target.
        view2131820803.setOnClickListener(null);
        view2131820803 = null;
        view2131820810.setOnClickListener(null);
        view2131820810 = null;
        view2131820814.setOnClickListener(null);
        view2131820814 = null;
        view2131820815.setOnClickListener(null);
        view2131820815 = null;
        view2131820816.setOnClickListener(null);
        view2131820816 = null;

        // Clearing target last is what makes the null check above reject a repeat call.
        this.target = null;
    }
}
