/*
 * Shows a spinner from onBefore until onAfter and turns the body into an EntityBasic with Gson. A
 * body that cannot be parsed still gives an object, so onSuccess runs rather than onError.
 */
package com.me.publiclibrary.okgo.callback;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.Window;

import com.google.gson.Gson;
import com.me.publiclibrary.okgo.entity.EntityBasic;
import com.me.publiclibrary.okgo.request.BaseRequest;

import okhttp3.Response;

/**
 * Shows a spinner with the message while the request runs and parses the body into EntityBasic;
 * a body that does not parse gives code 0 with "数据解析异常".
 */
public abstract class StringDialogCallback extends BaseCallback<EntityBasic> {

    private ProgressDialog dialog;

    public StringDialogCallback(Context context, String msg) {
        dialog = new ProgressDialog(context);
        // Window features must be requested before the dialog is shown.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage(msg);
    }

    @Override
    public void onBefore(BaseRequest request) {
        super.onBefore(request);
        // The isShowing checks keep a second show or dismiss from repeating on the same dialog.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void onAfter(EntityBasic entityBasic, Exception e) {
        super.onAfter(entityBasic, e);
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public EntityBasic convertSuccess(Response response) throws Exception {
        try {
            // Parsing runs on the network thread, inside BaseRequest's onResponse, before anything
            // is delivered to the main thread.
            return new Gson().fromJson(response.body().string(), EntityBasic.class);
        } catch (Exception e) {
            EntityBasic result = new EntityBasic();
            result.setCode(0);
            result.setMessage("数据解析异常");
            return result;
        }
    }
}
