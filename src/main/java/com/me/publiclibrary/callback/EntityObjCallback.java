/*
 * Parses a body shaped as EntityObjData around the class given to the constructor and hands only
 * its data to OkGo. type builds the EntityObjData<clazz> type at run time so Gson fills the
 * generic data field with clazz objects rather than generic maps.
 */
package com.me.publiclibrary.callback;

import com.google.gson.GsonBuilder;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.entity.EntityObjData;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * entityObj 单个对象解析回调
 */
public class EntityObjCallback<T> extends AbsCallback<T> {

    private Class<T> className;
    /**
     * Holds the envelope from the latest convertResponse; each response replaces it.
     */
    private EntityObjData<T> obj;

    public EntityObjCallback(Class<T> className) {
        this.className = className;
    }

    @Override
    public T convertResponse(Response response) throws Throwable {
        String g = response.body().string();

        obj = fromJson(g, className);

        return obj.getData();
    }

    private static EntityObjData fromJson(String json, Class clazz) {
        return new GsonBuilder().serializeNulls().create().fromJson(json, type(EntityObjData.class, clazz));
    }

    /**
     * Owner type null suits a top-level raw class.
     */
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
