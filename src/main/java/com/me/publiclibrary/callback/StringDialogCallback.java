/*
 * Shows a modal spinner while an OkGo request runs: a constructor builds the dialog, onStart shows
 * it and onFinish dismisses it. Every dismissal, whether from onFinish or from the user backing
 * out, runs a listener that cancels the OkGo requests carrying a given tag, so only requests sent
 * with that same tag stop with the dialog. convertResponse parses the body into EntityBasic, and
 * onError adds a toast after the base handling.
 */
package com.me.publiclibrary.callback;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;
import android.widget.Toast;

import com.google.gson.GsonBuilder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.entity.EntityBasic;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public abstract class StringDialogCallback extends BaseCallback<EntityBasic> {


    private Context context;
    private ProgressDialog dialog;

    /**
     * The tag to cancel is the context's string form followed by "dialog", so a request is
     * cancelled only if it was tagged with the same concatenation built from the same context
     * object.
     */
    public StringDialogCallback(Activity context) {
        this.context = context;
        dialog = new ProgressDialog(context);
        // This runs before the first show, as Android requires for window features.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage("发送中...");
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                OkGo.getInstance().cancelTag(context + "dialog");
            }
        });
    }
    public StringDialogCallback(Context context, String msg) {
        this.context = context;
        dialog = new ProgressDialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage(msg);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                OkGo.getInstance().cancelTag(context + "dialog");
            }
        });
    }
    /**
     * Unlike the other two constructors, dismissal here cancels requests whose tag equals okTag,
     * not the context-derived tag.
     */
    public StringDialogCallback(Context context, String msg, String okTag){
        this.context = context;
        dialog = new ProgressDialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage(msg);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                OkGo.getInstance().cancelTag(okTag);
            }
        });
    }

    @Override
    public void onStart(Request<EntityBasic, ? extends Request> request) {
        super.onStart(request);
        if (dialog != null && !dialog.isShowing()){
            dialog.show();
        }
    }

    @Override
    public void onSuccess(Response<EntityBasic> response) {
        super.onSuccess(response);
    }

    @Override
    public void onError(Response<EntityBasic> response) {
        super.onError(response);
        Toast.makeText(context, "网络出错，请稍后再尝试", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Dismissing here also fires the dismiss listener, so the tagged requests are cancelled
        // after this one has finished.
        if (dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
    }

    @Override
    public EntityBasic convertResponse(okhttp3.Response response) throws Throwable {
        try {
            return (new GsonBuilder()).serializeNulls().create().fromJson(response.body().string(), EntityBasic.class);
        } catch (Exception e) {
            EntityBasic jsonResult = new EntityBasic();
            jsonResult.setCode(0);
            jsonResult.setMessage("数据解析异常");
            return jsonResult;
        }
    }
}
