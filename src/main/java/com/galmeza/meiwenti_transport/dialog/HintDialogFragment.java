/*
 * Builds a titled two-button alert that explains a permission request. newInstance stores the
 * title and message string resource ids and a request code in the arguments Bundle, and
 * onCreateDialog reads them back, so instances must come from newInstance. Each button hands the
 * request code to the callback when one is set, and the alert then closes.
 */
package com.galmeza.meiwenti_transport.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

/**
 * Tells why a permission is needed (title and message from string resources). The buttons report
 * the request code to the callback, if one is set, and close the dialog.
 */
public class HintDialogFragment extends DialogFragment {

    private static final String TITLE = "title";
    private static final String MESSAGE = "message";
    private static final String REQUEST_CODE = "requestCode";

    /**
     * Held only in this field, not in the arguments, so a dialog the system recreates has no
     * callback until it is set again; the null checks then just skip the report.
     */
    private DialogFragmentCallback callback;

    public interface DialogFragmentCallback {
        void doPositiveClick(int requestCode);

        void doNegativeClick(int requestCode);
    }

    public static HintDialogFragment newInstance(@StringRes int title, @StringRes int message, int requestCode) {
        Bundle args = new Bundle();
        args.putInt(TITLE, title);
        args.putInt(MESSAGE, message);
        args.putInt(REQUEST_CODE, requestCode);
        HintDialogFragment fragment = new HintDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setDialogFragmentCallback(DialogFragmentCallback callback) {
        this.callback = callback;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Copied into a final local so both anonymous button listeners can capture it.
        final int requestCode = getArguments().getInt(REQUEST_CODE);
        return new AlertDialog.Builder(getActivity())
                .setTitle(getArguments().getInt(TITLE))
                .setMessage(getArguments().getInt(MESSAGE))
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) callback.doPositiveClick(requestCode);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) callback.doNegativeClick(requestCode);
                    }
                })
                .create();
    }
}
