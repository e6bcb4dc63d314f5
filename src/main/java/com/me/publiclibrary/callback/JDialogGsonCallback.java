/*
 * Parses a whole response body into the constructor's class with plain Gson while a spinner dialog
 * is on screen. onStart shows the dialog, onFinish hides it, and the dismiss listener cancels OkGo
 * requests by tag, so closing the dialog early can abort the request. Since onFinish also
 * dismisses, the cancel runs after every request as well.
 */
package com.me.publiclibrary.callback;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.base.Request;

import okhttp3.Response;

/**
 * GSON解析,只修改构造函数中的对象,
 * 网络请求框
 */
public abstract class JDialogGsonCallback<T> extends AbsCallback<T> {
    private Class<T> className;
    private Context context;
    private ProgressDialog dialog;

    public JDialogGsonCallback(Class<T> className, Context context, String tips) {
        this.className = className;
        this.context = context;
        //网络请求框
        dialog = new ProgressDialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Touching outside does not close it, so only code or the back key ends the wait.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);//设置样式
        dialog.setMessage(tips);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // The request must carry the same tag, built from the same context object: its
                // toString followed by dialog.
                OkGo.getInstance().cancelTag(context + "dialog");
            }
        });
    }

    public JDialogGsonCallback(Class<T> className, Context context, String tips, final String tag) {
        this.className = className;
        this.context = context;

        //网络请求框
        dialog = new ProgressDialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);//设置样式
        dialog.setMessage(tips);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                OkGo.getInstance().cancelTag(tag);
            }
        });
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        super.onStart(request);
        // The isShowing guards keep a reused callback from showing or dismissing twice.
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

    @Override
    public T convertResponse(Response response) throws Throwable {
        // Parse errors are thrown, unlike in JGsonCallback.
        T t = new Gson().fromJson(response.body().string(), className);
        response.close();
        return t;
    }
}
