/*
 * Parses an EntityListRows envelope around the constructor's class and returns its rows, copying
 * the envelope code into the shared static Config.code. Config.records is left as it was.
 */
package com.me.publiclibrary.callback;

import com.google.gson.GsonBuilder;
import com.lzy.okgo.Config;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.entity.EntityListRows;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Response;

/**
 * rows 列表解析
 */
public abstract class JListRowsCallback<T> extends AbsCallback<List<T>> {

    private Class<T> className;

    public JListRowsCallback(Class<T> className) {
        this.className = className;
    }

    @Override
    public List<T> convertResponse(Response response) throws Throwable {
        String g = response.body().string();
        EntityListRows pack = fromJson(g, className);

        // Overwritten by every response parsed this way or by the other list callbacks that set
        // it.
        Config.code = pack.getCode();
        return pack.getRows();
    }

    public static EntityListRows fromJson(String json, Class clazz) {
        // type gives Gson EntityListRows<clazz>, so rows are clazz objects rather than generic
        // maps.
        return new GsonBuilder().serializeNulls().create().fromJson(json, type(EntityListRows.class, clazz));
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
