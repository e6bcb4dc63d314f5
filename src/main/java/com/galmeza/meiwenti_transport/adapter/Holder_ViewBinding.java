/*
 * Fills a Holder's six view fields from a row view and clears them again on unbind. The
 * constructor looks up each id in the source view and casts it to the field's type. unbind sets
 * those fields to null and drops the target, so a binding can be cleared only once.
 */
package com.galmeza.meiwenti_transport.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galmeza.meiwenti_transport.R;

public class Holder_ViewBinding<T extends Holder> implements Unbinder {

    /**
     * Kept so unbind knows which holder to clear; it is null once the binding has been cleared.
     */
    protected  T target;

    @UiThread
    public Holder_ViewBinding(T target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is missing from source or the view is not of the
        // given class. The quoted field name appears in that error message.
        target.iuiSdvPhoto= Utils.findRequiredViewAsType(source, R.id.iui_sdv_photo, "field 'iuiSdvPhoto'", SimpleDraweeView.class);
        target.iuiIvIcon= Utils.findRequiredViewAsType(source, R.id.iui_iv_icon, "field 'iuiIvIcon'", ImageView.class);
        target.iuiTvDescribe= Utils.findRequiredViewAsType(source, R.id.iui_tv_describe, "field 'iuiTvDescribe'", TextView.class);
        target.iuiLlIcon= Utils.findRequiredViewAsType(source, R.id.iui_ll_icon, "field 'iuiLlIcon'", LinearLayout.class);
        target.iuiIvDelete= Utils.findRequiredViewAsType(source, R.id.iui_iv_delete, "field 'iuiIvDelete'", ImageView.class);
        target.iuiRl= Utils.findRequiredViewAsType(source, R.id.iui_rl, "field 'iuiRl'", RelativeLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // Copying to a local and then checking for null makes a second unbind throw
        // IllegalStateException instead of silently doing nothing.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.iuiSdvPhoto =null;
        target.iuiIvIcon =null;
        target.iuiTvDescribe =null;
        target.iuiLlIcon =null;
        target.iuiIvDelete =null;
        target.iuiRl =null;
        // Clearing target is what marks this binding as finished.
        this.target =null;
    }
}
