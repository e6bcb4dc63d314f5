/*
 * Binds ExtractListActivity's five view fields from source and sends clicks on the back row to
 * onViewClicked through a debouncing listener. unbind nulls those fields, detaches that one
 * listener and drops the target. Like the other bindings, it throws if called a second time.
 */
package com.galmeza.meiwenti_transport.activity.Shopping;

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

public class ExtractListActivity_ViewBinding<T extends ExtractListActivity> implements Unbinder {
    /**
     * Null after unbind, which is how a repeated unbind is detected.
     */
    protected T target;

    /**
     * Holds the back row so that unbind can remove its click listener.
     */
    private View view2131820817;
    @UiThread
    public ExtractListActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
        target.txtBack = Utils.findRequiredViewAsType(source, R.id.txt_back, "field 'txtBack'", TextView.class);
        // The back row and title ids come from com.jr.findcoal.R rather than this package's R.
        // This matches the ids used by the activity's annotations and by onViewClicked.
        view = Utils.findRequiredView(source, com.jr.findcoal.R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
        target.llBack = Utils.castView(view, com.jr.findcoal.R.id.ll_back, "field 'llBack'", LinearLayout.class);
        view2131820817 = view;
        // The debouncing listener lets only the first of several rapid taps call onViewClicked, so
        // finish is not triggered twice from one double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.txtTitle = Utils.findRequiredViewAsType(source, com.jr.findcoal.R.id.txt_title, "field 'txtTitle'", TextView.class);
        target.aelRvList = Utils.findRequiredViewAsType(source, R.id.ael_rv_list, "field 'aelRvList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A repeat call stops here instead of dereferencing the already-nulled view field below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.imgBack = null;
        target.txtBack = null;
        target.llBack = null;
        target.txtTitle = null;
        target.aelRvList = null;

        // Detaching the listener first stops the back row from keeping the anonymous listener, and
        // through it the activity, reachable.
        view2131820817.setOnClickListener(null);
        view2131820817 = null;

        this.target = null;
    }
}
