/*
 * Gives BaseCentreDialog the dialog_mes_edit layout through getLayoutRes and attaches no listeners
 * or data in bindView.
 */
package com.galmeza.meiwenti_transport.dialog;

import android.view.View;

import com.galmeza.meiwenti_transport.R;

/**
 * 类描述：留言编辑
 */
public class DialogMesEditFragment extends BaseCentreDialog{
    @Override
    public int getLayoutRes() {
        return R.layout.dialog_mes_edit;
    }

    @Override
    public void bindView(View v) {

    }
}
