/*
 * Shows a ProgressDialog for the life of a request, parses an EntityDetailRowsBase envelope and
 * returns its rows. Built with an Activity, it toasts a fixed network message on error and the
 * server message when code is not 1; built with the class alone, it has no dialog and shows no
 * toasts. convertResponse must run before onSuccess, which reads the stored envelope.
 */
package com.me.publiclibrary.callback;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.Toast;

import com.google.gson.GsonBuilder;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.entity.EntityDetailRowsBase;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class JDetailRowsCallback<T> extends AbsCallback<T> {

    private Class<T> className;
    /**
     * Null unless the Activity constructor ran; onStart and onFinish check for that.
     */
    private Dialog dialog;
    private Activity context;
    private EntityDetailRowsBase<T> detailBase;

    public JDetailRowsCallback(Class<T> className) {
        this.className = className;
    }

    public JDetailRowsCallback(Class<T> className, final Activity context) {
        this.className = className;
        this.context = context;

        dialog = new ProgressDialog(context);
        dialog.setCancelable(true);

        // Back finishes the Activity and returns true, so the key does not reach the dialog's own
        // cancel handling.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    context.finish();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        super.onStart(request);
        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Dismissal sits in onFinish so it happens after success and error alike.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onError(Response<T> response) {
        super.onError(response);
        // Errors are silent without an Activity.
        if (context != null) {
            Toast.makeText(context, "网络不给力,请稍后再试",
                    Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onSuccess(Response<T> response) {
        super.onSuccess(response);
        // Code 1 counts as success; any other code shows the envelope's message.
        if (context != null) {
            if (detailBase.getCode() != 1) //请求失败
                Toast.makeText(context, detailBase.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        String g = response.body().string();
        // Stored for onSuccess; type gives Gson EntityDetailRowsBase<className> so rows hold
        // className objects.
        detailBase = fromJson(g, className);
        return detailBase.getRows();
    }

    private static EntityDetailRowsBase fromJson(String json, Class clazz) {
        return new GsonBuilder().serializeNulls().create().fromJson(json, type(EntityDetailRowsBase.class, clazz));
    }

    static ParameterizedType type(final Class raw, final Type... args) {
        return new ParameterizedType() {
            public Type getRawType() {
                return raw;
            }

            public Type[] getActualTypeArguments() {
                return args;
            }

            public Type getOwnerType() {
                return null;
            }
        };
    }

}
