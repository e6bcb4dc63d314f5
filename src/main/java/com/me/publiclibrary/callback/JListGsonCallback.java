/*
 * Parses a paged EntityListPaging envelope around the constructor's class and returns its rows,
 * after copying records and code into static Config fields. Those fields are shared by every
 * request, so they describe only the latest response parsed and should be read right after it.
 */
package com.me.publiclibrary.callback;

import com.google.gson.GsonBuilder;
import com.lzy.okgo.Config;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.entity.EntityListPaging;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Response;

/**
 * GSON解析,只修改构造函数中的对象,
 * list数组解析
 */
public abstract class JListGsonCallback<T> extends AbsCallback<List<T>> {
    private Class<T> className;

    public JListGsonCallback(Class<T> className) {
        this.className = className;
    }


    @Override
    public List<T> convertResponse(Response response) throws Throwable {
        String g = response.body().string();
        EntityListPaging pack = fromJson(g, className);
        // Set before the return so code reading Config once parsing is done sees this response's
        // values.
        Config.records = pack.getRecords();
        Config.code = pack.getCode();
        return pack.getRows();
    }

    public static EntityListPaging fromJson(String json, Class clazz) {
        // type makes Gson build EntityListPaging<clazz>.
        return new GsonBuilder().serializeNulls().create().fromJson(json, type(EntityListPaging.class, clazz));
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
