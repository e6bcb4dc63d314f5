/*
 * Parses an unpaged EntityListNoPag envelope around the constructor's class and returns its row
 * list. Only Config.code is updated, so Config.records keeps whatever an earlier paged request
 * left there.
 */
package com.me.publiclibrary.callback;

import com.google.gson.GsonBuilder;
import com.lzy.okgo.Config;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.entity.EntityListNoPag;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Response;

/**
 * list列表解析 无分页
 */
public abstract class JListNoPadCallback<T> extends AbsCallback<List<T>> {

    private Class<T> className;

    public JListNoPadCallback(Class<T> className) {
        this.className = className;
    }

    @Override
    public List<T> convertResponse(Response response) throws Throwable {
        // The body is read once as a string.
        String g = response.body().string();
        EntityListNoPag pack = fromJson(g, className);

        // Config.code is static and shared, so a later response overwrites it.
        Config.code = pack.getCode();
        return pack.getRow();
    }

    public static EntityListNoPag fromJson(String json, Class clazz) {
        // type gives Gson EntityListNoPag<clazz>, letting the list hold clazz objects rather than
        // generic maps.
        return new GsonBuilder().serializeNulls().create().fromJson(json, type(EntityListNoPag.class, clazz));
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
