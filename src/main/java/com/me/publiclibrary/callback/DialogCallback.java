/*
 * Ties a spinner dialog to an OkGo request's lifetime: onStart shows it, onFinish dismisses it,
 * and its dismiss listener cancels the requests under the tag.
 */
package com.me.publiclibrary.callback;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.base.Request;

/**
 * Shows a spinner with the message while the request runs. Dismissing it cancels the requests
 * tagged context + "dialog", or the given tag.
 */
public abstract class DialogCallback<T> extends AbsCallback<T> {

    private ProgressDialog dialog;

    public DialogCallback(Context context, String message) {
        // The default tag is the context's toString followed by "dialog"; only requests tagged
        // with that same string are cancelled on dismiss.
        this(context, message, context + "dialog");
    }

    public DialogCallback(Context context, String message, final String tag) {
        dialog = new ProgressDialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage(message);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // This also runs after the normal dismiss in onFinish, when the request is already
                // done.
                OkGo.getInstance().cancelTag(tag);
            }
        });
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        super.onStart(request);
        // The isShowing checks stop a repeated onStart or onFinish from showing or dismissing the
        // dialog twice.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
