/*
 * Binds ShowTravelActivity's back controls, title, list and refresh layout from its layout, and
 * releases them in unbind. Both back views, txtBack and llBack, forward clicks to onViewClicked,
 * and only those two are kept for listener removal. A missing id or a wrong view type makes the
 * constructor fail with the quoted field description.
 */
package com.galmeza.meiwenti_transport.activity.me;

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
import com.galmeza.meiwenti_transport.view.FixRequestDisallowTouchEventPtrFrameLayout;

public class ShowTravelActivity_ViewBinding<T extends ShowTravelActivity> implements Unbinder {
    protected T target;

    private View view2131822013;

    private View view2131820817;

    @UiThread
    public ShowTravelActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.txt_back, "field 'txtBack' and method 'onViewClicked'");
        target.txtBack = Utils.castView(view, R.id.txt_back, "field 'txtBack'", TextView.class);
        view2131822013 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // llBack and txtTitle are looked up through a second R class, so these ids must exist in
        // that module's resources and in the inflated layout.
        view = Utils.findRequiredView(source, com.jr.findcoal.R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
        target.llBack = Utils.castView(view, com.jr.findcoal.R.id.ll_back, "field 'llBack'", LinearLayout.class);
        view2131820817 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.txtTitle = Utils.findRequiredViewAsType(source, com.jr.findcoal.R.id.txt_title, "field 'txtTitle'", TextView.class);
        target.iidRvList = Utils.findRequiredViewAsType(source, R.id.iid_rv_list, "field 'iidRvList'", RecyclerView.class);
        // The refresh container must be a FixRequestDisallowTouchEventPtrFrameLayout; any other
        // view type fails the cast when binding.
        target.astSrlRefresh = Utils.findRequiredViewAsType(source, R.id.ast_srl_refresh, "field 'astSrlRefresh'", FixRequestDisallowTouchEventPtrFrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.imgBack = null;
        target.txtBack = null;
        target.llBack = null;
        target.txtTitle = null;
        target.iidRvList = null;
        target.astSrlRefresh = null;

        // Detaches both click listeners after the fields are cleared; the two views are still
        // reachable through these private fields at this point.
        view2131822013.setOnClickListener(null);
        view2131822013 = null;
        view2131820817.setOnClickListener(null);
        view2131820817 = null;

        this.target = null;
    }
}
