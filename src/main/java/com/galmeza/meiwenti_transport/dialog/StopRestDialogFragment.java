/*
 * A centred dialog that asks the user to retype the code shown by a VerificationCodeView, and
 * fires a callback from the caller only when the typed code matches. The host calls setText and
 * setOnConfirmClick before the dialog is shown. bindView finds the views, calls refreshCode and
 * copies the stored text into the label. onResume then attaches the handlers for close, redraw and
 * confirm. The code comparison ignores case, and it ignores spaces around the typed entry.
 */
package com.galmeza.meiwenti_transport.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.view.VerificationCodeView;

public class StopRestDialogFragment extends BaseCentreDialog {

    private TextView txt_confirm;
    private ImageView iv_close;
    private VerificationCodeView verifycodeview;
    private EditText edit_code;
    private OnConfirmClick onConfirmClick;
    private TextView tv_close_switch;
    /**
     * Read only once, in bindView. A call to setText after the views are bound does not change the
     * label on screen.
     */
    private String text;

    public void setOnConfirmClick(OnConfirmClick onConfirmClick) {
        this.onConfirmClick = onConfirmClick;
    }

    @Override
    public void bindView(View view) {
        txt_confirm = view.findViewById(R.id.txt_confirm);
        iv_close = view.findViewById(R.id.iv_close);
        verifycodeview = (VerificationCodeView) view.findViewById(R.id.verifycodeview);
        verifycodeview.refreshCode();
        edit_code = view.findViewById(R.id.edit_code);
        tv_close_switch = view.findViewById(R.id.tv_close_switch);
        tv_close_switch.setText(text);

    }

    public void setText(String text) {
        this.text = text;
    }


    @Override
    public void onResume() {
        super.onResume();
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        verifycodeview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifycodeview.refreshCode();
            }
        });
        txt_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both sides are lowercased, so a typed "aB3" matches a drawn "Ab3". trim removes
                // surrounding spaces from the typed entry only.
                String edit_str = edit_code.getText().toString().trim().toLowerCase();
                String str = verifycodeview.getvCode().toLowerCase();
                if (TextUtils.isEmpty(edit_str)) {
                    Toast.makeText(getContext(), "验证码不能为空", Toast.LENGTH_SHORT).show();
                } else if (!edit_str.equals(str)) {
                    Toast.makeText(getContext(), "验证码不正确", Toast.LENGTH_SHORT).show();
                } else if (edit_str.equals(str)) {
                    // A matching code with no callback set does nothing. The dialog is never
                    // dismissed in this handler, on any branch.
                    if (onConfirmClick != null) {
                        onConfirmClick.onClick();
                    }
                }
            }
        });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_stop_rest_dialog;
    }

    public interface OnConfirmClick {
        void onClick();
    }
}
