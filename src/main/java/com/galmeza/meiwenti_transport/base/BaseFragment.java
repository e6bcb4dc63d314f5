package com.galmeza.meiwenti_transport.base;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Base of the tab and page fragments. mActivity is the host from onAttach on. Subclasses call the
 * init hooks themselves once their view exists, and handle their clicks in onClick.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    protected Activity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    protected void initView() {
    }

    protected void initView(View rootView) {
    }

    protected void initData() {
    }

    protected void addListener() {
    }
}
