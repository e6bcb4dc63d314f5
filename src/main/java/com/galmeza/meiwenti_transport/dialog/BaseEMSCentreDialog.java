/*
 * Abstract DialogFragment base for centred dialogs: subclasses supply a layout and bindView, and
 * may override the dim, cancel-outside, height and tag hooks. onCreateView drops the title,
 * applies the cancel-outside flag, inflates the layout and hands it to bindView with the dialog;
 * onStart later sizes the window.
 */
package com.galmeza.meiwenti_transport.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.galmeza.meiwenti_transport.util.DisplayUtils;

public abstract class BaseEMSCentreDialog extends DialogFragment {

    private static final String TAG = "base_centre_dialog";

    private static final float DEFAULT_DIM = 0.2f;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window attributes are applied in onStart, after the dialog and its window exist.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Width is 70% of the display, for example 1080 px gives 756 px; the int cast drops any
        // fraction.
        params.width = (int) (DisplayUtils.getDisplaySize(getActivity()).x * 0.7);
        params.dimAmount = getDimAmount();
        // Any height of zero or less, including the default -1, means wrap content.
        if (getHeight() > 0) {
            params.height = getHeight();
        } else {
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }

        window.setAttributes(params);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title feature must be requested before the dialog content is set, so it happens here
        // rather than in onStart.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(getCancelOutside());
        View v = inflater.inflate(getLayoutRes(), container, false);
        bindView(v, getDialog());
        return v;
    }

    public abstract void bindView(View v, Dialog dialog);

    @LayoutRes
    public abstract int getLayoutRes();

    public float getDimAmount() {
        return DEFAULT_DIM;
    }

    public void show(FragmentManager fragmentManager) {
        this.show(fragmentManager, getFragmentTag());
    }

    public String getFragmentTag() {
        return TAG;
    }

    /**
     * 使用这个方法设置可点击外部取消,默认可点击外部取消
     *
     * @return 是否可以点击外部取消
     */
    public boolean getCancelOutside() {
        return true;
    }

    /**
     * 高度px
     *
     * @return
     */
    public int getHeight() {
        return -1;
    }
}
