/*
 * Contributes no content: onCreateView returns null, so the fragment has no view, and
 * onViewCreated and onClick add nothing beyond the superclass.
 */
package com.galmeza.meiwenti_transport.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galmeza.meiwenti_transport.base.BaseFragment;

public class ShoppingMarketFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onClick(View v) {

    }

}
