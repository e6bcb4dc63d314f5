/*
 * Looks up seven header and load-fail views in the source view by id and stores them in the
 * matching fields of a ChangeCarActivity. unbind sets those fields and its own target back to
 * null, so it can run once per binding.
 */
package com.galmeza.meiwenti_transport.activity.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmeza.meiwenti_transport.R;

public class ChangeCarActivity_ViewBinding<T extends ChangeCarActivity> implements Unbinder {
    protected T target;

    @UiThread
    public ChangeCarActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.ivBaseBackicon = Utils.findRequiredViewAsType(source, R.id.iv_base_backicon, "field 'ivBaseBackicon'", ImageView.class);
        target.tvBaseBack = Utils.findRequiredViewAsType(source, R.id.tv_base_back, "field 'tvBaseBack'", TextView.class);
        target.llBaseBack = Utils.findRequiredViewAsType(source, R.id.ll_base_back, "field 'llBaseBack'", LinearLayout.class);
        target.tvBaseTitle = Utils.findRequiredViewAsType(source, R.id.tv_base_title, "field 'tvBaseTitle'", TextView.class);
        target.tvBaseRighthandle = Utils.findRequiredViewAsType(source, R.id.tv_base_righthandle, "field 'tvBaseRighthandle'", TextView.class);
        target.ivLoadfail = Utils.findRequiredViewAsType(source, R.id.iv_loadfail, "field 'ivLoadfail'", ImageView.class);
        target.tvLoadfail = Utils.findRequiredViewAsType(source, R.id.tv_loadfail, "field 'tvLoadfail'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.ivBaseBackicon = null;
        target.tvBaseBack = null;
        target.llBaseBack = null;
        target.tvBaseTitle = null;
        target.tvBaseRighthandle = null;
        target.ivLoadfail = null;
        target.tvLoadfail = null;

        // Dropping the target reference marks the binding as cleared for the check above.
        this.target = null;
    }
}
