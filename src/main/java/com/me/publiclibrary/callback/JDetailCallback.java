/*
 * Unwraps an EntityDetailBase envelope and returns its detail object. convertResponse stores the
 * envelope in detailBase, and onSuccess reads it afterwards to toast the server message when code
 * is not 1. Built without a context, the callback shows no toast.
 */
package com.me.publiclibrary.callback;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.GsonBuilder;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.entity.EntityDetailBase;
import com.lzy.okgo.model.Response;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 *  detail 实体回调
 */
public abstract class JDetailCallback<T> extends AbsCallback<T> {

    private Class<T> className;
    /**
     * Set only by convertResponse; onSuccess relies on it having run for the same response.
     */
    private EntityDetailBase<T> detailBase;
    private Context context;

    public JDetailCallback(Class<T> className) {
        this.className = className;
    }

    public JDetailCallback(Class<T> className, Context context) {
        this.className = className;
        this.context = context;
    }

    @Override
    public void onSuccess(Response<T> response) {
        // Example: a body with code 0 and message M shows M; code 1 shows nothing.
        if (context != null) {
            if (detailBase.getCode() != 1) //请求失败
                Toast.makeText(context, detailBase.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        String g = response.body().string();
        // type below gives Gson EntityDetailBase<className>, so detail is parsed as className
        // instead of a generic map.
        detailBase = fromJson(g, className);
        return detailBase.getDetail();
    }

    private static EntityDetailBase fromJson(String json, Class clazz) {
        return new GsonBuilder().serializeNulls().create().fromJson(json, type(EntityDetailBase.class, clazz));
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
