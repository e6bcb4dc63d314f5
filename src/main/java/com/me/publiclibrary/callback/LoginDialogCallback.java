/*
 * Parses a login response into EntityLoginInfo under DialogCallback's loading dialog, replacing
 * parse failures with an error object.
 */
package com.me.publiclibrary.callback;

import android.app.ProgressDialog;
import android.content.Context;

import com.google.gson.Gson;
import com.lzy.okgo.entity.EntityLoginInfo;

import okhttp3.Response;

/**
 * 登录回调
 */
public abstract class LoginDialogCallback extends DialogCallback<EntityLoginInfo> {

    private Context context;
    private ProgressDialog dialog;


    public LoginDialogCallback(Context context, String message) {
        super(context, message);
    }

    @Override
    public EntityLoginInfo convertResponse(Response response) throws Throwable {
        EntityLoginInfo t =null;
        try {
            Gson gson = new Gson();
            t = gson.fromJson(response.body().string(), EntityLoginInfo.class);
        } catch (Exception e) {
            // On any exception callers get code 0 with a parse-error message instead of a thrown
            // error, so they can check code uniformly.
            t= new EntityLoginInfo();
            t.code="0";
            t.message="数据解析异常";
        }

        return t;
    }

}
