/*
 * A bottom dialog that shows agreement text with a "read" checkbox and enables the next button
 * only while the box is checked. The content and two ids come from the constructor and survive
 * recreation through onSaveInstanceState and onCreate under matching string keys. bindView looks
 * up the views and sets the next button's starting state from the checkbox. onResume then sets the
 * text and wires the checkbox, next and close listeners, so it relies on bindView having filled
 * the view fields.
 */
package com.galmeza.meiwenti_transport.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.me.publiclibrary.Dialog.BaseBottomDialog;
import com.galmeza.meiwenti_transport.R;

/**
 * Content and ids arrive through the constructor rather than fragment arguments, so lint's
 * fragment-constructor check is suppressed. The framework rebuilds the dialog through the empty
 * constructor and gets them back from the saved state.
 */
@SuppressLint("ValidFragment")
public class InforPartCooperationAgreementDialog extends BaseBottomDialog {
    private TextView txtClose,txtNext;
    private TextView txtContent;
    private CheckBox cbIsRead;

    /**
     * Agreement text, placed into txtContent on each resume.
     */
    private String content;

    private String id;
    private String company_id;

    public InforPartCooperationAgreementDialog(String content, String id, String company_id) {
        this.content = content;
        this.id = id;
        this.company_id = company_id;
    }

    public InforPartCooperationAgreementDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null on first creation, when the constructor values stand; after recreation the empty
        // constructor leaves these fields null until they are read back here.
        if (savedInstanceState != null) {
            content = savedInstanceState.getString("content");
            id = savedInstanceState.getString("id");
            company_id = savedInstanceState.getString("company_id");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("content", content);
        outState.putString("id", id);
        outState.putString("company_id", company_id);
    }

    @Override
    public float getDimAmount() {
        return 0.5f;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_infor_part_cooperation_agreement;
    }

    @Override
    public void bindView(View v) {
        txtClose = (TextView) v.findViewById(R.id.txt_close);
        txtContent = (TextView) v.findViewById(R.id.txt_content);
        cbIsRead = (CheckBox) v.findViewById(R.id.cb_isRead);
        txtNext = (TextView) v.findViewById(R.id.txt_next);
        // Repeats the checkbox listener's logic so that a checkbox which starts checked gives an
        // enabled button before any change event fires.
        if (cbIsRead.isChecked()){
            txtNext.setEnabled(true);
            txtNext.setSelected(true);
        }else {
            txtNext.setEnabled(false);
            txtNext.setSelected(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the text is set again and the listeners are replaced each time
        // the dialog comes back to the foreground.
        txtContent.setText(content);
        cbIsRead.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Enabled and selected always change together, following the checked flag b.
                if (b){
                    txtNext.setEnabled(true);
                    txtNext.setSelected(true);
                }else {
                    txtNext.setEnabled(false);
                    txtNext.setSelected(false);
                }
            }
        });
        txtNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        txtClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Qualified with the outer class because a bare dismiss call would be looked up on
                // the anonymous listener first.
                InforPartCooperationAgreementDialog.this.dismiss();
            }
        });
    }
}
