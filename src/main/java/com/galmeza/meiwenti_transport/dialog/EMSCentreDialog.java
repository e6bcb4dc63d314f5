/*
 * A centred dialog that is set up through chained setters and then shown. create stores a
 * FragmentManager, the setters fill the layout, height, dim, outside-cancel and tag fields, and
 * show passes the stored manager to the base class's show. The base class reads these values back
 * through the overridden getters. bindView forwards the inflated view and dialog to a ViewListener
 * supplied by the caller. Layout, height, dim and outside-cancel are written to the saved-instance
 * bundle and read back in onCreate, so a recreated fragment keeps them.
 */
package com.galmeza.meiwenti_transport.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.View;

public class EMSCentreDialog extends BaseEMSCentreDialog {

    /**
     * Optional callback; while it is null, bindView leaves the inflated view as the layout made
     * it.
     */
    private ViewListener mViewListener;

    /**
     * Bundle keys shared by onSaveInstanceState and onCreate; renaming a key on only one side
     * loses that value on recreation.
     */
    private static final String KEY_LAYOUT_RES = "centre_layout_res";
    private static final String KEY_HEIGHT = "centre_height";
    private static final String KEY_DIM = "centre_dim";
    private static final String KEY_CANCEL_OUTSIDE = "centre_cancel_outside";

    @LayoutRes
    private int mLayoutRes;

    /**
     * This field and the three below start from the base class's values, so a dialog whose setter
     * is never called reports the inherited default.
     */
    private boolean mIsCancelOutside = super.getCancelOutside();

    private String mTag = super.getFragmentTag();

    private float mDimAmount = super.getDimAmount();

    private int mHeight = super.getHeight();

    private FragmentManager mFragmentManager;

    public static EMSCentreDialog create(FragmentManager manager) {

        EMSCentreDialog dialog = new EMSCentreDialog();
        dialog.setFragmentManager(manager);
        return dialog;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bundle is null on first creation, and then the values from the setters stand; only a
        // recreated instance overwrites them from the bundle.
        if (savedInstanceState != null) {
            mLayoutRes = savedInstanceState.getInt(KEY_LAYOUT_RES);
            mHeight = savedInstanceState.getInt(KEY_HEIGHT);
            mDimAmount = savedInstanceState.getFloat(KEY_DIM);
            mIsCancelOutside = savedInstanceState.getBoolean(KEY_CANCEL_OUTSIDE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(KEY_LAYOUT_RES, mLayoutRes);
        outState.putInt(KEY_HEIGHT, mHeight);
        outState.putFloat(KEY_DIM, mDimAmount);
        outState.putBoolean(KEY_CANCEL_OUTSIDE, mIsCancelOutside);
        super.onSaveInstanceState(outState);
    }

    public EMSCentreDialog setFragmentManager(FragmentManager fragmentManager) {
        mFragmentManager = fragmentManager;
        return this;
    }

    @Override
    public int getLayoutRes() {
        return mLayoutRes;
    }

    @Override
    public void bindView(View v, Dialog dialog) {
        if (mViewListener != null) {
            mViewListener.bindView(v, dialog);
        }

    }

    public EMSCentreDialog setViewListener(ViewListener viewListener) {
        mViewListener = viewListener;
        return this;
    }

    public EMSCentreDialog setLayoutRes(@LayoutRes int layoutRes) {
        mLayoutRes = layoutRes;
        return this;
    }

    public EMSCentreDialog setCancelOutside(boolean cancel) {
        mIsCancelOutside = cancel;
        return this;
    }

    public EMSCentreDialog setTag(String tag) {
        mTag = tag;
        return this;
    }

    public EMSCentreDialog setDimAmount(float dim) {
        mDimAmount = dim;
        return this;
    }

    public EMSCentreDialog setHeight(int height) {
        mHeight = height;
        return this;
    }

    @Override
    public float getDimAmount() {
        return mDimAmount;
    }

    @Override
    public int getHeight() {
        return mHeight;
    }

    @Override
    public boolean getCancelOutside() {
        return mIsCancelOutside;
    }

    @Override
    public String getFragmentTag() {
        return mTag;
    }

    /**
     * Needs a FragmentManager from create or setFragmentManager first, and returns this same
     * dialog typed as the base class.
     */
    public BaseEMSCentreDialog show() {
        show(mFragmentManager);
        return this;
    }

    public interface ViewListener {
        void bindView(View v, Dialog dialog);
    }


}
